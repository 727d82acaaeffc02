/*
 * Callbacks for test events read during execution, each a no-op by default. As declared,
 * onFinished receives TestOutputReported and onOutput receives TestFinished.
 */
package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestFinished;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestOutputReported;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestStarted;

public interface TestEventListener {

    default void onProgress(TestStarted event) {
    }

    default void onFinished(TestOutputReported event) {
    }

    default void onOutput(TestFinished event) {
    }
}
