/*
 * Receives session lifecycle callbacks and session output. SessionPool calls opening, then opened
 * only when opening succeeds, then closing and closed; output may arrive with a null session.
 */
package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.OutputMessage;
import com.torronix.enterprise.testdistribution.obfuscated.descriptors.TestSessionDescriptor;
import com.torronix.nullability.Nullable;

public interface SessionListener {

    void onMessage(OutputMessage message, @Nullable TestSessionDescriptor session);

    void onSessionOpening(SessionEvent event);

    void onSessionOpened(SessionEvent event);

    void onSessionClosing(SessionEvent event);

    void onSessionClosed(SessionEndEvent event);
}
