/*
 * Callbacks for a session's lifecycle. TestSessionPool calls onOpening, then onOpened only if
 * opening succeeded, then onClosing and onClosed; executor messages arrive through onMessage.
 */
package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.testacceleration.client.model.TestSession;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecutorMessage;

public interface SessionListener {

    void onMessage(ExecutorMessage message, @Nullable TestSession testSession);

    void onOpening(SessionEvent event);

    void onOpened(SessionEvent event);

    void onClosing(SessionEvent event);

    void onClosed(SessionResult result);
}
