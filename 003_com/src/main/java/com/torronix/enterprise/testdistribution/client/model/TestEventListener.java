/*
 * Receives each test session's lifecycle: opening, opened, output tagged with its session,
 * closing, and closed with a final status, as the session pool reports them.
 */
package com.torronix.enterprise.testdistribution.client.model;

import com.torronix.enterprise.testdistribution.client.session.TestSession;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.OutputEvent;

/**
 * Raw observer of test sessions.
 */
public interface TestEventListener {

    void onClosed(TestSessionClosed sessionClosed);

    void onOpening(TestSessionEvent sessionOpening);

    void onOutput(TestSession session, OutputEvent event);

    void onOpened(TestSessionEvent sessionOpened);

    void onClosing(TestSessionEvent sessionClosing);
}
