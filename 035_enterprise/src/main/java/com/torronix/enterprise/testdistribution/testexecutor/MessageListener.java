package com.torronix.enterprise.testdistribution.testexecutor;

import com.torronix.enterprise.testdistribution.obfuscated.protocol.LogMessage;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.OutputMessage;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestEventMessage;

/**
 * Callbacks run on the thread that reads results; the empty defaults let listeners ignore message
 * kinds they do not use.
 */
public interface MessageListener {
    default void onOutputMessage(OutputMessage event) {
    }

    default void onLogMessage(LogMessage event) {
    }

    default void onTestEventMessage(TestEventMessage event) {
    }
}
