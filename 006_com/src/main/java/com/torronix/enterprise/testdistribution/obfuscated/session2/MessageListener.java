/*
 * MessageListener receives test started, output and finished events; every default ignores the
 * event, so an implementor overrides only what it handles.
 */
package com.torronix.enterprise.testdistribution.obfuscated.session2;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputReported;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStarted;

import javax.annotation.concurrent.NotThreadSafe;

/**
 * Marked not thread-safe, so calls must not arrive concurrently.
 */
@NotThreadSafe
public interface MessageListener {
    default void onEvent(TestStarted message) { /*Empty implementation. Intentionally ignored */ }
    default void onEvent(TestOutputReported message) { /*Empty implementation. Intentionally ignored */ }
    default void onEvent(TestFinished message) { /*Empty implementation. Intentionally ignored */ }
}
