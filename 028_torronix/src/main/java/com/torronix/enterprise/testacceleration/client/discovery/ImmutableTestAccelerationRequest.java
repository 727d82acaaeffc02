package com.torronix.enterprise.testacceleration.client.discovery;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.testacceleration.client.execution.WorkspaceOptions;
import com.torronix.enterprise.testacceleration.client.identifier.RequestIdentifier;
import com.torronix.enterprise.testacceleration.client.identifier.TestTargetIdentifier;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.RetryConfig;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(
        from = "TestAccelerationRequest",
        generator = "Immutables"
)
@SuppressFBWarnings
final class ImmutableTestAccelerationRequest extends ExecutionRequest {
    private final RequestIdentifier requestIdentifier;
    private final TestTargetIdentifier testTargetIdentifier;
    private final DiscoverTestsCommand discoverTestsCommand;
    private final WorkspaceOptions workspaceOptions;
    private final ForkOptions forkOptions;
    @Nullable
    private final Long forkEvery;
    private final RetryConfig retryConfig;
    private final boolean captureTrimmedStackTraces;
    private final TestDistributionConfig testDistributionConfig;
    private final PredictiveTestSelectionConfig predictiveTestSelectionConfig;

    private ImmutableTestAccelerationRequest() {
        this.requestIdentifier = null;
        this.testTargetIdentifier = null;
        this.discoverTestsCommand = null;
        this.workspaceOptions = null;
        this.forkOptions = null;
        this.forkEvery = null;
        this.retryConfig = null;
        this.captureTrimmedStackTraces = false;
        this.testDistributionConfig = null;
        this.predictiveTestSelectionConfig = null;
    }

    private ImmutableTestAccelerationRequest(
            RequestIdentifier requestIdentifier,
            TestTargetIdentifier testTargetIdentifier,
            DiscoverTestsCommand discoverTestsCommand,
            WorkspaceOptions workspaceOptions,
            ForkOptions forkOptions,
            @Nullable Long forkEvery,
            RetryConfig retryConfig,
            boolean isCaptureTrimmedStackTraces,
            TestDistributionConfig testDistributionConfig,
            PredictiveTestSelectionConfig predictiveTestSelectionConfig) {
        this.requestIdentifier = Objects.requireNonNull(requestIdentifier, "requestIdentifier");
        this.testTargetIdentifier = Objects.requireNonNull(testTargetIdentifier, "testTargetIdentifier");
        this.discoverTestsCommand = Objects.requireNonNull(discoverTestsCommand, "discoverTestsCommand");
        this.workspaceOptions = Objects.requireNonNull(workspaceOptions, "workspaceOptions");
        this.forkOptions = Objects.requireNonNull(forkOptions, "forkOptions");
        this.forkEvery = forkEvery;
        this.retryConfig = Objects.requireNonNull(retryConfig, "retryConfig");
        this.captureTrimmedStackTraces = isCaptureTrimmedStackTraces;
        this.testDistributionConfig = Objects.requireNonNull(testDistributionConfig, "testDistributionConfig");
        this.predictiveTestSelectionConfig = Objects.requireNonNull(predictiveTestSelectionConfig, "predictiveTestSelectionConfig");
    }

    private ImmutableTestAccelerationRequest(ImmutableTestAccelerationRequest.Builder builder) {
        this.requestIdentifier = builder.requestIdentifier;
        this.testTargetIdentifier = builder.testTargetIdentifier;
        this.discoverTestsCommand = builder.discoverTestsCommand;
        this.workspaceOptions = builder.workspaceOptions;
        this.forkOptions = builder.forkOptions;
        this.forkEvery = builder.forkEvery;
        this.retryConfig = builder.retryConfig;
        this.captureTrimmedStackTraces = builder.captureTrimmedStackTraces;
        this.testDistributionConfig = builder.testDistributionConfig;
        this.predictiveTestSelectionConfig = builder.predictiveTestSelectionConfig;
    }

    @Override
    public RequestIdentifier getRequestIdentifier() {
        return this.requestIdentifier;
    }

    @Override
    public TestTargetIdentifier getTestTarget() {
        return this.testTargetIdentifier;
    }

    @Override
    public DiscoverTestsCommand getDiscoverTestsCommand() {
        return this.discoverTestsCommand;
    }

    @Override
    public WorkspaceOptions getWorkspaceOptions() {
        return this.workspaceOptions;
    }

    @Override
    public ForkOptions getForkOptions() {
        return this.forkOptions;
    }

    @Override
    @Nullable
    public Long getForkEvery() {
        return this.forkEvery;
    }

    @Override
    public RetryConfig getRetryConfig() {
        return this.retryConfig;
    }

    @Override
    public boolean isCaptureTrimmedStackTraces() {
        return this.captureTrimmedStackTraces;
    }

    @Override
    public TestDistributionConfig getTestDistributionConfig() {
        return this.testDistributionConfig;
    }

    @Override
    public PredictiveTestSelectionConfig getPredictiveTestSelectionConfig() {
        return this.predictiveTestSelectionConfig;
    }

    @Override
    public boolean equals(final Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableTestAccelerationRequest && this.equalTo(0, (ImmutableTestAccelerationRequest) another);
    }

    private boolean equalTo(final int synthetic, final ImmutableTestAccelerationRequest another) {
        return this.requestIdentifier.equals(another.requestIdentifier)
                && this.testTargetIdentifier.equals(another.testTargetIdentifier)
                && this.discoverTestsCommand.equals(another.discoverTestsCommand)
                && this.workspaceOptions.equals(another.workspaceOptions)
                && this.forkOptions.equals(another.forkOptions)
                && Objects.equals(this.forkEvery, another.forkEvery)
                && this.retryConfig.equals(another.retryConfig)
                && this.captureTrimmedStackTraces == another.captureTrimmedStackTraces
                && this.testDistributionConfig.equals(another.testDistributionConfig)
                && this.predictiveTestSelectionConfig.equals(another.predictiveTestSelectionConfig);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.requestIdentifier.hashCode();
        h += (h << 5) + this.testTargetIdentifier.hashCode();
        h += (h << 5) + this.discoverTestsCommand.hashCode();
        h += (h << 5) + this.workspaceOptions.hashCode();
        h += (h << 5) + this.forkOptions.hashCode();
        h += (h << 5) + Objects.hashCode(this.forkEvery);
        h += (h << 5) + this.retryConfig.hashCode();
        h += (h << 5) + Boolean.hashCode(this.captureTrimmedStackTraces);
        h += (h << 5) + this.testDistributionConfig.hashCode();
        h += (h << 5) + this.predictiveTestSelectionConfig.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "TestAccelerationRequest{requestIdentifier=" + this.requestIdentifier +
                ", testTargetIdentifier="+ this.testTargetIdentifier +
                ", discoverTestsCommand="+ this.discoverTestsCommand +
                ", workspaceOptions="+ this.workspaceOptions +
                ", forkOptions="+ this.forkOptions +
                ", forkEvery="+ this.forkEvery +
                ", retryConfig="+ this.retryConfig +
                ", isCaptureTrimmedStackTraces="+ this.captureTrimmedStackTraces +
                ", testDistributionConfig="+ this.testDistributionConfig +
                ", predictiveTestSelectionConfig="+ this.predictiveTestSelectionConfig + "}";
    }

    public static ExecutionRequest create(
            RequestIdentifier requestIdentifier,
            TestTargetIdentifier testTargetIdentifier,
            DiscoverTestsCommand discoverTestsCommand,
            WorkspaceOptions workspaceOptions,
            ForkOptions forkOptions,
            @Nullable Long forkEvery,
            RetryConfig retryConfig,
            boolean isCaptureTrimmedStackTraces,
            TestDistributionConfig testDistributionConfig,
            PredictiveTestSelectionConfig predictiveTestSelectionConfig
    ) {
        return new ImmutableTestAccelerationRequest(requestIdentifier,
                testTargetIdentifier,
                discoverTestsCommand,
                workspaceOptions,
                forkOptions,
                forkEvery,
                retryConfig,
                isCaptureTrimmedStackTraces,
                testDistributionConfig,
                predictiveTestSelectionConfig);
    }

    public static ImmutableTestAccelerationRequest.Builder builder() {
        return new ImmutableTestAccelerationRequest.Builder();
    }

    @Generated(
            from = "TestAccelerationRequest",
            generator = "Immutables"
    )
    public static final class Builder {
        private long initBits = 511L;
        private RequestIdentifier requestIdentifier;
        private TestTargetIdentifier testTargetIdentifier;
        private DiscoverTestsCommand discoverTestsCommand;
        private WorkspaceOptions workspaceOptions;
        private ForkOptions forkOptions;
        private Long forkEvery;
        private RetryConfig retryConfig;
        private boolean captureTrimmedStackTraces;
        private TestDistributionConfig testDistributionConfig;
        private PredictiveTestSelectionConfig predictiveTestSelectionConfig;

        private Builder() {
        }

        public final ImmutableTestAccelerationRequest.Builder from(ExecutionRequest instance) {
            Objects.requireNonNull(instance, "instance");
            this.setRequestIdentifier(instance.getRequestIdentifier());
            this.setTestTargetIdentifier(instance.getTestTarget());
            this.setDiscoverTestsCommand(instance.getDiscoverTestsCommand());
            this.setWorkspaceOptions(instance.getWorkspaceOptions());
            this.setForkOptions(instance.getForkOptions());
            Long forkEveryValue = instance.getForkEvery();
            if (forkEveryValue != null) {
                this.setForkEvery(forkEveryValue);
            }
            this.setRetryConfig(instance.getRetryConfig());
            this.setCaptureTrimmedStackTraces(instance.isCaptureTrimmedStackTraces());
            this.setTestDistributionConfig(instance.getTestDistributionConfig());
            this.setPredictiveTestSelectionConfig(instance.getPredictiveTestSelectionConfig());
            return this;
        }

        public final ImmutableTestAccelerationRequest.Builder setRequestIdentifier(RequestIdentifier requestIdentifier) {
            this.requestIdentifier = Objects.requireNonNull(requestIdentifier, "requestIdentifier");
            this.initBits &= -2L;
            return this;
        }

        public final ImmutableTestAccelerationRequest.Builder setTestTargetIdentifier(TestTargetIdentifier testTargetIdentifier) {
            this.testTargetIdentifier = Objects.requireNonNull(testTargetIdentifier, "testTargetIdentifier");
            this.initBits &= -3L;
            return this;
        }

        public final ImmutableTestAccelerationRequest.Builder setDiscoverTestsCommand(DiscoverTestsCommand discoverTestsCommand) {
            this.discoverTestsCommand = Objects.requireNonNull(discoverTestsCommand, "discoverTestsCommand");
            this.initBits &= -5L;
            return this;
        }

        public final ImmutableTestAccelerationRequest.Builder setWorkspaceOptions(WorkspaceOptions workspaceOptions) {
            this.workspaceOptions = Objects.requireNonNull(workspaceOptions, "workspaceOptions");
            this.initBits &= -9L;
            return this;
        }

        public final ImmutableTestAccelerationRequest.Builder setForkOptions(ForkOptions forkOptions) {
            this.forkOptions = Objects.requireNonNull(forkOptions, "forkOptions");
            this.initBits &= -17L;
            return this;
        }

        public final ImmutableTestAccelerationRequest.Builder setForkEvery(@Nullable Long forkEvery) {
            this.forkEvery = forkEvery;
            return this;
        }

        public final ImmutableTestAccelerationRequest.Builder setRetryConfig(RetryConfig retryConfig) {
            this.retryConfig = Objects.requireNonNull(retryConfig, "retryConfig");
            this.initBits &= -33L;
            return this;
        }

        public final ImmutableTestAccelerationRequest.Builder setCaptureTrimmedStackTraces(boolean isCaptureTrimmedStackTraces) {
            this.captureTrimmedStackTraces = isCaptureTrimmedStackTraces;
            this.initBits &= -65L;
            return this;
        }

        public final ImmutableTestAccelerationRequest.Builder setTestDistributionConfig(TestDistributionConfig testDistributionConfig) {
            this.testDistributionConfig = Objects.requireNonNull(testDistributionConfig, "testDistributionConfig");
            this.initBits &= -129L;
            return this;
        }

        public final ImmutableTestAccelerationRequest.Builder setPredictiveTestSelectionConfig(PredictiveTestSelectionConfig predictiveTestSelectionConfig) {
            this.predictiveTestSelectionConfig = Objects.requireNonNull(predictiveTestSelectionConfig, "predictiveTestSelectionConfig");
            this.initBits &= -257L;
            return this;
        }

        public ExecutionRequest build() {
            if (this.initBits != 0L) {
                throw new IllegalStateException(this.describeMissingAttributes());
            }
            return new ImmutableTestAccelerationRequest(this);
        }

        private String describeMissingAttributes() {
            List<String> attributes = new ArrayList<>();
            if ((this.initBits & 1L) != 0L) {
                attributes.add("requestIdentifier");
            }

            if ((this.initBits & 2L) != 0L) {
                attributes.add("testTargetIdentifier");
            }

            if ((this.initBits & 4L) != 0L) {
                attributes.add("discoverTestsCommand");
            }

            if ((this.initBits & 8L) != 0L) {
                attributes.add("workspaceOptions");
            }

            if ((this.initBits & 16L) != 0L) {
                attributes.add("forkOptions");
            }

            if ((this.initBits & 32L) != 0L) {
                attributes.add("retryConfig");
            }

            if ((this.initBits & 64L) != 0L) {
                attributes.add("isCaptureTrimmedStackTraces");
            }

            if ((this.initBits & 128L) != 0L) {
                attributes.add("testDistributionConfig");
            }

            if ((this.initBits & 256L) != 0L) {
                attributes.add("predictiveTestSelectionConfig");
            }

            return "Cannot build TestAccelerationRequest, some of required attributes are not set " + attributes;
        }
    }
}
