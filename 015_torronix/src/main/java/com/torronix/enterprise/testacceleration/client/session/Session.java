package com.torronix.enterprise.testacceleration.client.session;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.SessionId;

/**
 * A test session as the session events hold it (written for the build: no part holds it; the
 * events' generated values named it {@code TestSession}). Only its id is read, by
 * {@code SessionStatusEvent.getSessionInfo()}.
 */
public interface Session {

    SessionId getId();
}
