/*
 * Receiver for the three kinds of user data, where each call carries the timestamp the resulting
 * event should have.
 */
package com.torronix.scan.plugin.internal.publishing.userdata;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;

public interface UserDataEventSink {

    void addTag(Timestamp timestamp, UserDataTag userDataTag);

    void addValue(Timestamp timestamp, UserDataValue userDataValue);

    void addLink(Timestamp timestamp, UserDataLink userDataLink);

}
