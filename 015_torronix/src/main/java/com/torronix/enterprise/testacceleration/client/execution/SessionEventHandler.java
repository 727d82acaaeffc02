/*
 * Callbacks for the lifecycle of a test session: requests with their output, start, status
 * changes, release and close. The session passed along with a request may be null.
 */
package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.testacceleration.client.session.Session;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputMessage;

public interface SessionEventHandler {

    void onRequest(OutputMessage output, @Nullable Session session);

    void onSessionStarted(SessionStartedEvent event);

    void onSessionStatusChanged(SessionStatusEvent event);

    void onSessionReleased(SessionStartedEvent event);

    void onSessionClosed(SessionStartedEvent event);

}
