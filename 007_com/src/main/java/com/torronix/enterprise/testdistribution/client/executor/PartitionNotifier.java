/*
 * Binds one TestExecution to a shared ExecutionEventListener. Each partition start, failure,
 * output and finish callback is passed on with that execution added, so the listener can tell
 * which partition and executor an event came from. PartitionRequest.of creates one notifier per
 * request.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.launcher.LauncherEventListener;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestFailure;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.OutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestOutput;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionStarted;

public class PartitionNotifier implements LauncherEventListener {

    /**
     * Fixed at construction, so every event forwarded by this notifier carries the same execution.
     */
    private final TestExecution testExecution;
    private final ExecutionEventListener listener;

    public PartitionNotifier(TestExecution testExecution, ExecutionEventListener listener) {
        this.testExecution = testExecution;
        this.listener = listener;
    }

    public void onPartitionStarted(TestPartitionStarted event) {
        listener.onPartitionStarted(testExecution, event);
    }

    @Override
    public void onTestFailure(TestFailure event) {
        listener.onTestFailure(testExecution, event);
    }

    @Override
    public void onOutputEvent(OutputEvent event) {
        listener.onOutputEvent(testExecution, event);
    }

    @Override
    public void onTestOutput(TestOutput event) {
        listener.onTestOutput(testExecution, event);
    }

    public void onPartitionFinished(TestPartitionFinished event) {
        listener.onPartitionFinished(testExecution, event);
    }
}
