package com.torronix.enterprise.testdistribution.obfuscated.executor;

import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.FileTransferStarted;

/**
 * Callbacks for file-transfer events of one executor, in start, finish and update phases, each
 * with started and finished event overloads. Every method defaults to a no-op.
 */
public interface TestExecutorListener {

    default void onStart(TestExecutor.TestExecutorDescriptor executor, FileTransferStarted event) {
    }

    default void onStart(TestExecutor.TestExecutorDescriptor executor, FileTransferFinished event) {
    }

    default void onFinish(TestExecutor.TestExecutorDescriptor executor, FileTransferStarted event) {
    }

    default void onFinish(TestExecutor.TestExecutorDescriptor executor, FileTransferFinished event) {
    }

    default void onUpdate(TestExecutor.TestExecutorDescriptor executor, FileTransferStarted event) {
    }

    default void onUpdate(TestExecutor.TestExecutorDescriptor executor, FileTransferFinished event) {
    }

}
