/*
 * Callbacks for a session's lifecycle: output messages (whose session may be null), start, end and
 * error events, and the final status with its result.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.agent.Session2;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionOutputEvent;
import com.torronix.nullability.Nullable;

public interface SessionListener {
    void onMessage(SessionOutputEvent message, @Nullable Session2 session);
    void onSessionStart(SessionEvent event);
    void onSessionEnd(SessionEvent event);
    void onSessionError(SessionEvent event);
    void onSessionStatus(SessionResult status);
}
