package com.torronix.enterprise.testdistribution.client.executor;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

import com.torronix.enterprise.testdistribution.client.executor.TestExecutor.ExecutorDescriptor;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestId;
import com.torronix.enterprise.testdistribution.obfuscated.protocol.TestInfo;

@ParametersAreNonnullByDefault
@Generated(
        from = "PartitionExecutionDescriptor",
        generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
final class PartitionExecutionDescriptorImpl
        implements TestExecution {

    private final int partitionNumber;
    private final ExecutorDescriptor testExecutorDescriptor;

    private PartitionExecutionDescriptorImpl() {
        this.partitionNumber = 0;
        this.testExecutorDescriptor = null;
    }

    private PartitionExecutionDescriptorImpl(
            int partitionNumber,
            ExecutorDescriptor testExecutorDescriptor) {
        this.partitionNumber = partitionNumber;
        this.testExecutorDescriptor =
                Objects.requireNonNull(testExecutorDescriptor, "testExecutorDescriptor");
    }

    @Override
    public int getPartitionNumber() {
        return partitionNumber;
    }

    @Override
    public ExecutorDescriptor getTestExecutorDescriptor() {
        return testExecutorDescriptor;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof PartitionExecutionDescriptorImpl
                && equalTo((PartitionExecutionDescriptorImpl) another);
    }

    private boolean equalTo(PartitionExecutionDescriptorImpl another) {
        return partitionNumber == another.partitionNumber
                && testExecutorDescriptor.equals(another.testExecutorDescriptor);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + partitionNumber;
        h += (h << 5) + testExecutorDescriptor.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "PartitionExecutionDescriptor{"
                + "partitionNumber=" + partitionNumber
                + ", testExecutorDescriptor=" + testExecutorDescriptor
                + "}";
    }

    private transient TestId testId;
    private transient TestInfo testInfo;
    private transient String displayName;
    private transient String testIdString;
    private transient volatile long lazyInitBits;

    @Override
    public TestId getTestId() {
        if ((lazyInitBits & 0x1L) == 0) {
            synchronized (this) {
                if ((lazyInitBits & 0x1L) == 0) {
                    this.testId = Objects.requireNonNull(TestExecution.super.getTestId(), "toTestId");
                    lazyInitBits |= 0x1L;
                }
            }
        }
        return testId;
    }

    @Override
    public TestInfo getTestInfo() {
        if ((lazyInitBits & 0x2L) == 0) {
            synchronized (this) {
                if ((lazyInitBits & 0x2L) == 0) {
                    this.testInfo = Objects.requireNonNull(TestExecution.super.getTestInfo(), "toTestInfo");
                    lazyInitBits |= 0x2L;
                }
            }
        }
        return testInfo;
    }

    @Override
    public String getDisplayName() {
        if ((lazyInitBits & 0x4L) == 0) {
            synchronized (this) {
                if ((lazyInitBits & 0x4L) == 0) {
                    this.displayName = Objects.requireNonNull(TestExecution.super.getDisplayName(), "toDisplayName");
                    lazyInitBits |= 0x4L;
                }
            }
        }
        return displayName;
    }

    @Override
    public String getTestIdString() {
        if ((lazyInitBits & 0x8L) == 0) {
            synchronized (this) {
                if ((lazyInitBits & 0x8L) == 0) {
                    this.testIdString = Objects.requireNonNull(TestExecution.super.getTestIdString(), "toTestIdString");
                    lazyInitBits |= 0x8L;
                }
            }
        }
        return testIdString;
    }

    public static TestExecution of(int partitionNumber, ExecutorDescriptor testExecutorDescriptor) {
        return new PartitionExecutionDescriptorImpl(partitionNumber, testExecutorDescriptor);
    }
}
