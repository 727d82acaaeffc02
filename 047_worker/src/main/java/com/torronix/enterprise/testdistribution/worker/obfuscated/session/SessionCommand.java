package com.torronix.enterprise.testdistribution.worker.obfuscated.session;

import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.WorkerMessage;

/**
 * Common supertype of the session commands and their replies.
 */
public interface SessionCommand extends WorkerMessage {
}
