package com.torronix.enterprise.testdistribution.client.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

import com.torronix.enterprise.testdistribution.obfuscated.protocol.ExecuteTestsCommand;

@ParametersAreNonnullByDefault
@Generated(
        from = "TestPartition",
        generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
final class TestPartitionImpl
        implements TestPartition {

    private final int partitionNumber;
    private final Duration estimatedDuration;
    private final ExecuteTestsCommand executeTestsCommand;

    private TestPartitionImpl() {
        this.partitionNumber = 0;
        this.estimatedDuration = null;
        this.executeTestsCommand = null;
    }

    private TestPartitionImpl(
            int partitionNumber,
            Duration estimatedDuration,
            ExecuteTestsCommand executeTestsCommand) {
        this.partitionNumber = partitionNumber;
        this.estimatedDuration =
                Objects.requireNonNull(estimatedDuration, "estimatedDuration");
        this.executeTestsCommand =
                Objects.requireNonNull(executeTestsCommand, "executeTestsCommand");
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
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof TestPartitionImpl
                && equalTo((TestPartitionImpl) another);
    }

    private boolean equalTo(TestPartitionImpl another) {
        return partitionNumber == another.partitionNumber
                && estimatedDuration.equals(another.estimatedDuration)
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
        return "TestPartition{"
                + "partitionNumber=" + partitionNumber
                + ", estimatedDuration=" + estimatedDuration
                + ", executeTestsCommand=" + executeTestsCommand
                + "}";
    }

    public static TestPartition of(
            int partitionNumber,
            Duration estimatedDuration,
            ExecuteTestsCommand executeTestsCommand) {
        return new TestPartitionImpl(partitionNumber, estimatedDuration, executeTestsCommand);
    }
}
