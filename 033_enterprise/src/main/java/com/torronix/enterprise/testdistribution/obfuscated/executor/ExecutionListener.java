package com.torronix.enterprise.testdistribution.obfuscated.executor;

import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionFinished;
import com.torronix.enterprise.testdistribution.obfuscated.events.TestPartitionStarted;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestStarted;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestOutput;
import com.torronix.enterprise.testdistribution.obfuscated.model.TestCompletedMessage;

/**
 * Receives the lifecycle of a partition run; every method defaults to a no-op, so implementers
 * override only what they need.
 */
public interface ExecutionListener {

    /**
     * Each event carries the execution so listeners can tell which partition and executor it came
     * from.
     */
    default void onEvent(PartitionExecution execution, TestPartitionStarted event) {
    }

    default void onEvent(PartitionExecution execution, TestStarted event) {
    }

    default void onEvent(PartitionExecution execution, TestOutput event) {
    }

    default void onEvent(PartitionExecution execution, TestCompletedMessage event) {
    }

    default void onEvent(PartitionExecution execution, TestPartitionFinished event) {
    }
}
