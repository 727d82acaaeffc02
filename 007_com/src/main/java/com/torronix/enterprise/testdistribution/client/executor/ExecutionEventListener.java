/*
 * Receives the start, failure, output and finish events of test partitions, each paired with the
 * TestExecution it belongs to. Because of that pairing, one listener can serve many partitions at
 * once. PartitionNotifier forwards its own events here, adding its bound execution.
 */
package com.torronix.enterprise.testdistribution.client.executor;

import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestFailure;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.OutputEvent;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestOutput;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionStarted;

public interface ExecutionEventListener {

    void onPartitionStarted(TestExecution testExecution, TestPartitionStarted event);
    void onTestFailure(TestExecution testExecution, TestFailure event);
    void onOutputEvent(TestExecution testExecution, OutputEvent event);
    void onTestOutput(TestExecution testExecution, TestOutput event);
    void onPartitionFinished(TestExecution testExecution, TestPartitionFinished event);

}
