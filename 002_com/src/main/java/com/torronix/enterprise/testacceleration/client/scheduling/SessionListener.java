/*
 * Callbacks over a session's life: raw launcher messages, whose session may be null, status
 * updates, and start, completion and abort events.
 */
package com.torronix.enterprise.testacceleration.client.scheduling;

import com.torronix.enterprise.testacceleration.client.model.Session;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.LauncherMessage;
import com.torronix.nullability.Nullable;

public interface SessionListener {

    void onMessage(LauncherMessage message, @Nullable Session session);

    void onSessionStatus(SessionStatusEvent event);

    void onSessionStart(SessionEvent event);

    void onSessionComplete(SessionEvent event);

    void onSessionAbort(SessionEvent event);
}
