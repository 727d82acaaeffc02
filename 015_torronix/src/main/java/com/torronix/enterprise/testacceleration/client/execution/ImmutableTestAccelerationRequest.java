package com.torronix.enterprise.testacceleration.client.execution;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.testacceleration.client.model.RequestIdentifier;
import com.torronix.enterprise.testacceleration.client.model.TestTargetIdentifier;
import com.torronix.enterprise.testacceleration.client.executor.WorkspaceOptions;
import com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand;
import com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRetryConfig;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestAccelerationRequest", generator = "Immutables")
@SuppressFBWarnings
final class ImmutableTestAccelerationRequest extends TestExecutionRequest {
    private final RequestIdentifier requestIdentifier;
    private final TestTargetIdentifier testTargetIdentifier;
    private final DiscoverTestsCommand discoverTestsCommand;
    private final WorkspaceOptions workspaceOptions;
    private final ForkOptions forkOptions;
    private final @Nullable Long forkEvery;
    private final TestRetryConfig retryConfig;
    private final boolean isCaptureTrimmedStackTraces;
    private final ExecutionConfig2 testDistributionConfig;
    private final ExecutionConfig predictiveTestSelectionConfig;

    private ImmutableTestAccelerationRequest() {
        this.requestIdentifier = null;
        this.testTargetIdentifier = null;
        this.discoverTestsCommand = null;
        this.workspaceOptions = null;
        this.forkOptions = null;
        this.forkEvery = null;
        this.retryConfig = null;
        this.isCaptureTrimmedStackTraces = false;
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
            TestRetryConfig retryConfig,
            boolean isCaptureTrimmedStackTraces,
            ExecutionConfig2 testDistributionConfig,
            ExecutionConfig predictiveTestSelectionConfig) {
        this.requestIdentifier = Objects.requireNonNull(requestIdentifier, "requestIdentifier");
        this.testTargetIdentifier = Objects.requireNonNull(testTargetIdentifier, "testTargetIdentifier");
        this.discoverTestsCommand = Objects.requireNonNull(discoverTestsCommand, "discoverTestsCommand");
        this.workspaceOptions = Objects.requireNonNull(workspaceOptions, "workspaceOptions");
        this.forkOptions = Objects.requireNonNull(forkOptions, "forkOptions");
        this.forkEvery = forkEvery;
        this.retryConfig = Objects.requireNonNull(retryConfig, "retryConfig");
        this.isCaptureTrimmedStackTraces = isCaptureTrimmedStackTraces;
        this.testDistributionConfig = Objects.requireNonNull(testDistributionConfig, "testDistributionConfig");
        this.predictiveTestSelectionConfig = Objects.requireNonNull(predictiveTestSelectionConfig, "predictiveTestSelectionConfig");
    }

    private ImmutableTestAccelerationRequest(Builder builder) {
        this.requestIdentifier = builder.requestIdentifier;
        this.testTargetIdentifier = builder.testTargetIdentifier;
        this.discoverTestsCommand = builder.discoverTestsCommand;
        this.workspaceOptions = builder.workspaceOptions;
        this.forkOptions = builder.forkOptions;
        this.forkEvery = builder.forkEvery;
        this.retryConfig = builder.retryConfig;
        this.isCaptureTrimmedStackTraces = builder.isCaptureTrimmedStackTraces;
        this.testDistributionConfig = builder.testDistributionConfig;
        this.predictiveTestSelectionConfig = builder.predictiveTestSelectionConfig;
    }

    @Override
    public RequestIdentifier requestIdentifier() {
        return requestIdentifier;
    }

    @Override
    public TestTargetIdentifier testTarget() {
        return testTargetIdentifier;
    }

    @Override
    public DiscoverTestsCommand discoverTestsCommand() {
        return discoverTestsCommand;
    }

    @Override
    public WorkspaceOptions workspaceOptions() {
        return workspaceOptions;
    }

    @Override
    public ForkOptions forkOptions() {
        return forkOptions;
    }

    @Override
    public @Nullable Long forkEvery() {
        return forkEvery;
    }

    @Override
    public TestRetryConfig retryConfig() {
        return retryConfig;
    }

    @Override
    public boolean captureTrimmedStackTraces() {
        return isCaptureTrimmedStackTraces;
    }

    @Override
    public ExecutionConfig2 testDistributionConfig() {
        return testDistributionConfig;
    }

    @Override
    public ExecutionConfig predictiveTestSelectionConfig() {
        return predictiveTestSelectionConfig;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableTestAccelerationRequest} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableTestAccelerationRequest
                && equalTo(0, (ImmutableTestAccelerationRequest) another);
    }

    private boolean equalTo(int synthetic, ImmutableTestAccelerationRequest another) {
        return requestIdentifier.equals(another.requestIdentifier)
                && testTargetIdentifier.equals(another.testTargetIdentifier)
                && discoverTestsCommand.equals(another.discoverTestsCommand)
                && workspaceOptions.equals(another.workspaceOptions)
                && forkOptions.equals(another.forkOptions)
                && Objects.equals(forkEvery, another.forkEvery)
                && retryConfig.equals(another.retryConfig)
                && isCaptureTrimmedStackTraces == another.isCaptureTrimmedStackTraces
                && testDistributionConfig.equals(another.testDistributionConfig)
                && predictiveTestSelectionConfig.equals(another.predictiveTestSelectionConfig);
    }

    /**
     * Computes a hash code from attributes: {@code requestIdentifier}, {@code testTargetIdentifier}, {@code discoverTestsCommand}, {@code workspaceOptions}, {@code forkOptions}, {@code forkEvery}, {@code retryConfig}, {@code isCaptureTrimmedStackTraces}, {@code testDistributionConfig}, {@code predictiveTestSelectionConfig}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + requestIdentifier.hashCode();
        h += (h << 5) + testTargetIdentifier.hashCode();
        h += (h << 5) + discoverTestsCommand.hashCode();
        h += (h << 5) + workspaceOptions.hashCode();
        h += (h << 5) + forkOptions.hashCode();
        h += (h << 5) + Objects.hashCode(forkEvery);
        h += (h << 5) + retryConfig.hashCode();
        h += (h << 5) + Boolean.hashCode(isCaptureTrimmedStackTraces);
        h += (h << 5) + testDistributionConfig.hashCode();
        h += (h << 5) + predictiveTestSelectionConfig.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code TestAccelerationRequest} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "TestAccelerationRequest{requestIdentifier=" + requestIdentifier
                + ", testTargetIdentifier=" + testTargetIdentifier
                + ", discoverTestsCommand=" + discoverTestsCommand
                + ", workspaceOptions=" + workspaceOptions
                + ", forkOptions=" + forkOptions
                + ", forkEvery=" + forkEvery
                + ", retryConfig=" + retryConfig
                + ", isCaptureTrimmedStackTraces=" + isCaptureTrimmedStackTraces
                + ", testDistributionConfig=" + testDistributionConfig
                + ", predictiveTestSelectionConfig=" + predictiveTestSelectionConfig
                + "}";
    }

    /**
     * Construct a new immutable {@code TestAccelerationRequest} instance.
     * @param requestIdentifier The value for the {@code requestIdentifier} attribute
     * @param testTargetIdentifier The value for the {@code testTargetIdentifier} attribute
     * @param discoverTestsCommand The value for the {@code discoverTestsCommand} attribute
     * @param workspaceOptions The value for the {@code workspaceOptions} attribute
     * @param forkOptions The value for the {@code forkOptions} attribute
     * @param forkEvery The value for the {@code forkEvery} attribute
     * @param retryConfig The value for the {@code retryConfig} attribute
     * @param isCaptureTrimmedStackTraces The value for the {@code isCaptureTrimmedStackTraces} attribute
     * @param testDistributionConfig The value for the {@code testDistributionConfig} attribute
     * @param predictiveTestSelectionConfig The value for the {@code predictiveTestSelectionConfig} attribute
     * @return An immutable TestAccelerationRequest instance
     */
    public static TestExecutionRequest of(
            RequestIdentifier requestIdentifier,
            TestTargetIdentifier testTargetIdentifier,
            DiscoverTestsCommand discoverTestsCommand,
            WorkspaceOptions workspaceOptions,
            ForkOptions forkOptions,
            @Nullable Long forkEvery,
            TestRetryConfig retryConfig,
            boolean isCaptureTrimmedStackTraces,
            ExecutionConfig2 testDistributionConfig,
            ExecutionConfig predictiveTestSelectionConfig) {
        return new ImmutableTestAccelerationRequest(
                requestIdentifier,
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

    /**
     * Creates a builder for {@link ImmutableTestAccelerationRequest ImmutableTestAccelerationRequest}.
     * <pre>
     * ImmutableTestAccelerationRequest.builder()
     *    .setRequestIdentifier(com.torronix.enterprise.testacceleration.client.model.RequestIdentifier) // required {@link TestExecutionRequest#requestIdentifier() requestIdentifier}
     *    .setTestTargetIdentifier(com.torronix.enterprise.testacceleration.client.model.TestTargetIdentifier) // required {@link TestExecutionRequest#testTarget() testTarget}
     *    .setDiscoverTestsCommand(com.torronix.enterprise.testdistribution.launcher.protocol.message.DiscoverTestsCommand) // required {@link TestExecutionRequest#discoverTestsCommand() discoverTestsCommand}
     *    .setWorkspaceOptions(com.torronix.enterprise.testacceleration.client.executor.WorkspaceOptions) // required {@link TestExecutionRequest#workspaceOptions() workspaceOptions}
     *    .setForkOptions(com.torronix.enterprise.testdistribution.launcher.javaexec.ForkOptions) // required {@link TestExecutionRequest#forkOptions() forkOptions}
     *    .setForkEvery(@com.torronix.annotation.Nullable Long) // optional {@link TestExecutionRequest#forkEvery() forkEvery}
     *    .setRetryConfig(com.torronix.enterprise.testdistribution.launcher.protocol.message.TestRetryConfig) // required {@link TestExecutionRequest#retryConfig() retryConfig}
     *    .setIsCaptureTrimmedStackTraces(boolean) // required {@link TestExecutionRequest#captureTrimmedStackTraces() isCaptureTrimmedStackTraces}
     *    .setTestDistributionConfig(com.torronix.enterprise.testacceleration.client.execution.ExecutionConfig2) // required {@link TestExecutionRequest#testDistributionConfig() testDistributionConfig}
     *    .setPredictiveTestSelectionConfig(com.torronix.enterprise.testacceleration.client.execution.ExecutionConfig) // required {@link TestExecutionRequest#predictiveTestSelectionConfig() predictiveTestSelectionConfig}
     *    .build();
     * </pre>
     * @return A new ImmutableTestAccelerationRequest builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds instances of type {@link ImmutableTestAccelerationRequest ImmutableTestAccelerationRequest}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "TestAccelerationRequest", generator = "Immutables")
    public static final class Builder {
        private static final long INIT_BIT_REQUEST_IDENTIFIER = 0x1L;
        private static final long INIT_BIT_TEST_TARGET_IDENTIFIER = 0x2L;
        private static final long INIT_BIT_DISCOVER_TESTS_COMMAND = 0x4L;
        private static final long INIT_BIT_WORKSPACE_OPTIONS = 0x8L;
        private static final long INIT_BIT_FORK_OPTIONS = 0x10L;
        private static final long INIT_BIT_RETRY_CONFIG = 0x20L;
        private static final long INIT_BIT_IS_CAPTURE_TRIMMED_STACK_TRACES = 0x40L;
        private static final long INIT_BIT_TEST_DISTRIBUTION_CONFIG = 0x80L;
        private static final long INIT_BIT_PREDICTIVE_TEST_SELECTION_CONFIG = 0x100L;
        private long initBits = 0x1ff;

        private RequestIdentifier requestIdentifier;
        private TestTargetIdentifier testTargetIdentifier;
        private DiscoverTestsCommand discoverTestsCommand;
        private WorkspaceOptions workspaceOptions;
        private ForkOptions forkOptions;
        private Long forkEvery;
        private TestRetryConfig retryConfig;
        private boolean isCaptureTrimmedStackTraces;
        private ExecutionConfig2 testDistributionConfig;
        private ExecutionConfig predictiveTestSelectionConfig;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code TestAccelerationRequest} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(TestExecutionRequest instance) {
            Objects.requireNonNull(instance, "instance");
            setRequestIdentifier(instance.requestIdentifier());
            setTestTargetIdentifier(instance.testTarget());
            setDiscoverTestsCommand(instance.discoverTestsCommand());
            setWorkspaceOptions(instance.workspaceOptions());
            setForkOptions(instance.forkOptions());
            @Nullable Long forkEventValue = instance.forkEvery();
            if (forkEventValue != null) {
                setForkEvery(forkEventValue);
            }
            setRetryConfig(instance.retryConfig());
            setIsCaptureTrimmedStackTraces(instance.captureTrimmedStackTraces());
            setTestDistributionConfig(instance.testDistributionConfig());
            setPredictiveTestSelectionConfig(instance.predictiveTestSelectionConfig());
            return this;
        }

        /**
         * Initializes the value for the {@link TestExecutionRequest#requestIdentifier() requestIdentifier} attribute.
         * @param requestIdentifier The value for requestIdentifier 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setRequestIdentifier(RequestIdentifier requestIdentifier) {
            this.requestIdentifier = Objects.requireNonNull(requestIdentifier, "requestIdentifier");
            initBits &= ~INIT_BIT_REQUEST_IDENTIFIER;
            return this;
        }

        /**
         * Initializes the value for the {@link TestExecutionRequest#testTarget() testTarget} attribute.
         * @param testTargetIdentifier The value for testTarget 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setTestTargetIdentifier(TestTargetIdentifier testTargetIdentifier) {
            this.testTargetIdentifier = Objects.requireNonNull(testTargetIdentifier, "testTargetIdentifier");
            initBits &= ~INIT_BIT_TEST_TARGET_IDENTIFIER;
            return this;
        }

        /**
         * Initializes the value for the {@link TestExecutionRequest#discoverTestsCommand() discoverTestsCommand} attribute.
         * @param discoverTestsCommand The value for discoverTestsCommand 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setDiscoverTestsCommand(DiscoverTestsCommand discoverTestsCommand) {
            this.discoverTestsCommand = Objects.requireNonNull(discoverTestsCommand, "discoverTestsCommand");
            initBits &= ~INIT_BIT_DISCOVER_TESTS_COMMAND;
            return this;
        }

        /**
         * Initializes the value for the {@link TestExecutionRequest#workspaceOptions() workspaceOptions} attribute.
         * @param workspaceOptions The value for workspaceOptions 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setWorkspaceOptions(WorkspaceOptions workspaceOptions) {
            this.workspaceOptions = Objects.requireNonNull(workspaceOptions, "workspaceOptions");
            initBits &= ~INIT_BIT_WORKSPACE_OPTIONS;
            return this;
        }

        /**
         * Initializes the value for the {@link TestExecutionRequest#forkOptions() forkOptions} attribute.
         * @param forkOptions The value for forkOptions 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setForkOptions(ForkOptions forkOptions) {
            this.forkOptions = Objects.requireNonNull(forkOptions, "forkOptions");
            initBits &= ~INIT_BIT_FORK_OPTIONS;
            return this;
        }

        /**
         * Initializes the value for the {@link TestExecutionRequest#forkEvery() forkEvery} attribute.
         * @param forkEvery The value for forkEvery (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setForkEvery(@Nullable Long forkEvery) {
            this.forkEvery = forkEvery;
            return this;
        }

        /**
         * Initializes the value for the {@link TestExecutionRequest#retryConfig() retryConfig} attribute.
         * @param retryConfig The value for retryConfig 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setRetryConfig(TestRetryConfig retryConfig) {
            this.retryConfig = Objects.requireNonNull(retryConfig, "retryConfig");
            initBits &= ~INIT_BIT_RETRY_CONFIG;
            return this;
        }

        /**
         * Initializes the value for the {@link TestExecutionRequest#captureTrimmedStackTraces() isCaptureTrimmedStackTraces} attribute.
         * @param isCaptureTrimmedStackTraces The value for isCaptureTrimmedStackTraces 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setIsCaptureTrimmedStackTraces(boolean isCaptureTrimmedStackTraces) {
            this.isCaptureTrimmedStackTraces = isCaptureTrimmedStackTraces;
            initBits &= ~INIT_BIT_IS_CAPTURE_TRIMMED_STACK_TRACES;
            return this;
        }

        /**
         * Initializes the value for the {@link TestExecutionRequest#testDistributionConfig() testDistributionConfig} attribute.
         * @param testDistributionConfig The value for testDistributionConfig 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setTestDistributionConfig(ExecutionConfig2 testDistributionConfig) {
            this.testDistributionConfig = Objects.requireNonNull(testDistributionConfig, "testDistributionConfig");
            initBits &= ~INIT_BIT_TEST_DISTRIBUTION_CONFIG;
            return this;
        }

        /**
         * Initializes the value for the {@link TestExecutionRequest#predictiveTestSelectionConfig() predictiveTestSelectionConfig} attribute.
         * @param predictiveTestSelectionConfig The value for predictiveTestSelectionConfig 
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder setPredictiveTestSelectionConfig(ExecutionConfig predictiveTestSelectionConfig) {
            this.predictiveTestSelectionConfig = Objects.requireNonNull(predictiveTestSelectionConfig, "predictiveTestSelectionConfig");
            initBits &= ~INIT_BIT_PREDICTIVE_TEST_SELECTION_CONFIG;
            return this;
        }

        /**
         * Builds a new {@link ImmutableTestAccelerationRequest ImmutableTestAccelerationRequest}.
         * @return An immutable instance of TestAccelerationRequest
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public TestExecutionRequest build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableTestAccelerationRequest(this);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_REQUEST_IDENTIFIER) != 0) attributes.add("requestIdentifier");
            if ((initBits & INIT_BIT_TEST_TARGET_IDENTIFIER) != 0) attributes.add("testTargetIdentifier");
            if ((initBits & INIT_BIT_DISCOVER_TESTS_COMMAND) != 0) attributes.add("discoverTestsCommand");
            if ((initBits & INIT_BIT_WORKSPACE_OPTIONS) != 0) attributes.add("workspaceOptions");
            if ((initBits & INIT_BIT_FORK_OPTIONS) != 0) attributes.add("forkOptions");
            if ((initBits & INIT_BIT_RETRY_CONFIG) != 0) attributes.add("retryConfig");
            if ((initBits & INIT_BIT_IS_CAPTURE_TRIMMED_STACK_TRACES) != 0) attributes.add("isCaptureTrimmedStackTraces");
            if ((initBits & INIT_BIT_TEST_DISTRIBUTION_CONFIG) != 0) attributes.add("testDistributionConfig");
            if ((initBits & INIT_BIT_PREDICTIVE_TEST_SELECTION_CONFIG) != 0) attributes.add("predictiveTestSelectionConfig");
            return "Cannot build TestAccelerationRequest, some of required attributes are not set " + attributes;
        }
    }
}
