package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestMessage;

/**
 * Common supertype of the session commands and their replies.
 */
public interface SessionCommand extends TestMessage {
}
