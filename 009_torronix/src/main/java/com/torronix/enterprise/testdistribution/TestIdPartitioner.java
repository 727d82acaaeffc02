package com.torronix.enterprise.testdistribution;

import com.torronix.enterprise.testdistribution.launcher.protocol.messages.TestId;

import java.time.Duration;
import java.util.Set;

/**
 * Holds the value type that EstimatedPartition implements: one planned partition with its index,
 * tests and estimated duration.
 */
final class TestIdPartitioner {

    interface EstimatedPartitionValue {
        int index();

        Set<TestId> testIds();

        Duration duration();
    }

    private TestIdPartitioner() {
    }
}
