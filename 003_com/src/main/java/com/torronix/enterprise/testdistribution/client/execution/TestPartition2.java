package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.ExecuteTestsCommand;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestPartition", generator = "Immutables")
@SuppressFBWarnings
final class TestPartition2 implements TestPartition {
    private final int partitionNumber;
    private final Duration estimatedDuration;
    private final ExecuteTestsCommand executeTestsCommand;

    private TestPartition2() {
        partitionNumber = 0;
        estimatedDuration = null;
        executeTestsCommand = null;
    }

    private TestPartition2(int partitionNumber, Duration estimatedDuration, ExecuteTestsCommand executeTestsCommand) {
        this.partitionNumber = partitionNumber;
        this.estimatedDuration = Objects.requireNonNull(estimatedDuration, "estimatedDuration");
        this.executeTestsCommand = Objects.requireNonNull(executeTestsCommand, "executeTestsCommand");
    }

    @Override
    public int getPartitionNumber() {
        return partitionNumber;
    }

    @Override
    public Duration getEstimatedDuration() {
        return estimatedDuration;
    }

    @Override
    public ExecuteTestsCommand getExecuteTestsCommand() {
        return executeTestsCommand;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof TestPartition2 && equalTo((TestPartition2) another);
    }

    private boolean equalTo(TestPartition2 another) {
        return partitionNumber == another.partitionNumber && estimatedDuration.equals(another.estimatedDuration)
                && executeTestsCommand.equals(another.executeTestsCommand);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + partitionNumber;
        h += (h << 5) + estimatedDuration.hashCode();
        h += (h << 5) + executeTestsCommand.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "TestPartition{partitionNumber=" + partitionNumber + ", estimatedDuration=" + estimatedDuration
                + ", executeTestsCommand=" + executeTestsCommand + "}";
    }

    public static TestPartition of(int partitionNumber, Duration estimatedDuration,
            ExecuteTestsCommand executeTestsCommand) {
        return new TestPartition2(partitionNumber, estimatedDuration, executeTestsCommand);
    }
}
