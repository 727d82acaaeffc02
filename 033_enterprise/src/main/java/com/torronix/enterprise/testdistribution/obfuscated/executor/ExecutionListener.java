/*
 * Callback for the events of one partition run: partition start and finish, test events, test
 * output and test-finished events. Every overload is tied to the PartitionExecution it came from
 * and defaults to doing nothing, so an implementer overrides only the events it handles.
 */
package com.torronix.enterprise.testdistribution.obfuscated.executor;

import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionStarted;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestEvent;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestOutput;
import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestFinishedEvent;

public interface ExecutionListener {

    default void onEvent(PartitionExecution execution, TestPartitionStarted event) {
    }

    default void onEvent(PartitionExecution execution, TestEvent event) {
    }

    default void onEvent(PartitionExecution execution, TestOutput event) {
    }

    default void onEvent(PartitionExecution execution, TestFinishedEvent event) {
    }

    default void onEvent(PartitionExecution execution, TestPartitionFinished event) {
    }
}
