/*
 * Contract for running a check-in with keys from an access key registry and for naming the server
 * address it contacts.
 */
package com.torronix.enterprise.agent.checkin;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.agent.checkin.edge.CheckinResult;
import com.torronix.scan.agent.transport.ServerAddress;

public interface CheckInClient {
    CheckinResult checkIn(AccessKeyRegistry accessKeyRegistry);
    ServerAddress serverAddress();
}
