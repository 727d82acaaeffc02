package com.torronix.buildcache.rpc.controller2node;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;
import com.google.common.primitives.Booleans;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.buildcache.rpc.controller2node.HealthCheck.HealthCheckResponse;
import com.torronix.buildcache.rpc.controller2node.HealthCheck.HealthCheckResponse.CheckResult;
import com.torronix.buildcache.rpc.controller2node.HealthCheck.HealthCheckResponse.ConfigCheck;
import com.torronix.buildcache.rpc.controller2node.HealthCheck.HealthCheckResponse.ConfigCheck.ConfigCheckBuilder;
import com.torronix.buildcache.rpc.controller2node.HealthCheck.HealthCheckResponse.ReplicationCheck;
import com.torronix.buildcache.rpc.controller2node.HealthCheck.HealthCheckResponse.ReplicationCheck.ReplicationCheckBuilder;
import com.torronix.buildcache.rpc.controller2node.HealthCheck.HealthCheckResponse.ReplicationCheck.ReplicationCheckType;
import com.torronix.buildcache.rpc.controller2node.HealthCheck.HealthCheckResponse.ResponseBuilder;
import com.torronix.buildcache.rpc.controller2node.HealthCheck.HealthCheckResponse.SecurityCheck1;
import com.torronix.buildcache.rpc.controller2node.HealthCheck.HealthCheckResponse.SecurityCheck1.SecurityCheck1Flag;
import com.torronix.buildcache.rpc.controller2node.HealthCheck.HealthCheckResponse.SecurityCheck1.SecurityCheckBuilder;
import com.torronix.buildcache.rpc.controller2node.HealthCheck.HealthCheckResponse.SecurityCheck2;
import com.torronix.buildcache.rpc.controller2node.HealthCheck.HealthCheckResponse.SecurityCheck2.ExtendedSecurityCheckBuilder;
import com.torronix.buildcache.rpc.controller2node.HealthCheck.HealthCheckResponse.SecurityCheck2.SecurityCheck2Flag;
import com.torronix.buildcache.rpc.controller2node.HealthCheck.HealthCheckResponse.StartupCheck;
import com.torronix.buildcache.rpc.controller2node.HealthCheck.HealthCheckResponse.StartupCheck.StartupCheckBuilder;
import com.torronix.buildcache.rpc.controller2node.HealthCheck.HealthCheckResponse.StartupCheck.StartupCheckFlag;
import com.torronix.buildcache.rpc.controller2node.HealthCheck.HealthCheckResponse.StorageCheck1;
import com.torronix.buildcache.rpc.controller2node.HealthCheck.HealthCheckResponse.StorageCheck1.StorageCheckBuilder;
import com.torronix.buildcache.rpc.controller2node.HealthCheck.HealthCheckResponse.StorageCheck2;
import com.torronix.buildcache.rpc.controller2node.HealthCheck.HealthCheckResponse.StorageCheck2.ExtendedStorageCheckBuilder;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.SignInEndpoint.SignInResult.SignInFailure;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/** Immutable implementations of the {@link HealthCheck} response types. */
@Generated(from = "HealthCheck_1", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
public final class ImmutableHealthCheck {

    private ImmutableHealthCheck() {}

    /**
     * Immutable implementation of {@link HealthCheckResponse}.
     *
     * Use the builder to create immutable instances:
     * {@code ImmutableResponse.builder()}.
     */
    @Generated(from = "HealthCheck_1.Response", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class ImmutableResponse implements HealthCheckResponse {
        private final Instant timestamp;
        private final ImmutableList<CheckResult> checks;

        private ImmutableResponse(
                Instant timestamp,
                ImmutableList<CheckResult> checks) {
            this.timestamp = timestamp;
            this.checks = checks;
        }

        /**
         * @return The value of the {@code timestamp} attribute
         */
        @JsonProperty("timestamp")
        @Override
        public Instant timestamp() {
            return timestamp;
        }

        /**
         * @return The value of the {@code checks} attribute
         */
        @JsonProperty("checks")
        public ImmutableList<CheckResult> checks() {
            return checks;
        }

        /**
         * Copy the current immutable object by setting a value for the {@link HealthCheckResponse#timestamp() timestamp} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for timestamp
         * @return A modified copy of the {@code this} object
         */
        public final ImmutableResponse withTimestamp(Instant value) {
            if (this.timestamp == value) return this;
            Instant newValue = Objects.requireNonNull(value, "timestamp");
            return new ImmutableResponse(newValue, this.checks);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link HealthCheckResponse#checksList() checks}.
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final ImmutableResponse withChecks(CheckResult... elements) {
            ImmutableList<CheckResult> newValue = ImmutableList.copyOf(elements);
            return new ImmutableResponse(this.timestamp, newValue);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link HealthCheckResponse#checksList() checks}.
         * A shallow reference equality check is used on unboxed {@code Iterable} to prevent copying of the same value by returning {@code this}.
         * @param elements An iterable of checks elements to set
         * @return A modified copy of {@code this} object
         */
        public final ImmutableResponse withChecks(Iterable<? extends CheckResult> elements) {
            if (this.checks == elements) return this;
            ImmutableList<CheckResult> newValue = ImmutableList.copyOf(elements);
            return new ImmutableResponse(this.timestamp, newValue);
        }

        /**
         * This instance is equal to all instances of {@code ImmutableResponse} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof ImmutableResponse
                && equalTo(0, (ImmutableResponse) another);
        }

        private boolean equalTo(int synthetic, ImmutableResponse another) {
            return timestamp.equals(another.timestamp)
                && checks.equals(another.checks);
        }

        /**
         * Computes a hash code from attributes: {@code timestamp}, {@code checks}.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + timestamp.hashCode();
            h += (h << 5) + checks.hashCode();
            return h;
        }

        /**
         * Prints the immutable value {@code Response} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("Response")
                .omitNullValues()
                .add("timestamp", timestamp)
                .add("checks", checks)
                .toString();
        }

        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static ImmutableResponse fromJson(ImmutableResponseJson json) {
            ImmutableResponseBuilder builder = builder();
            if (json.timestamp != null) {
                builder.timestamp(json.timestamp);
            }
            if (json.checks != null) {
                builder.addAllChecks(json.checks);
            }
            return builder.build();
        }

        /**
         * Construct a new immutable {@code Response} instance.
         * @param instance The instance to copy
         * @return A copied immutable Response instance
         */
        public static ImmutableResponse of(HealthCheckResponse instance) {
            if (instance instanceof ImmutableResponse) {
                return (ImmutableResponse) instance;
            }
            return ImmutableResponse.builder()
                .from(instance)
                .build();
        }

        /**
         * Creates a builder for {@link HealthCheckResponse.ResponseBuilder ResponseBuilder}.
         *
         * @return A new Response builder
         */
        public static ImmutableResponseBuilder builder() {
            return new ImmutableResponseBuilder();
        }

        /**
         * @return The value of the {@code checks} attribute as a list
         */
        @Override
        @JsonProperty("checks")
        public List<CheckResult> checksList() {
            return checks();
        }

        @Deprecated
        @JsonDeserialize
        @JsonAutoDetect(
            fieldVisibility = JsonAutoDetect.Visibility.NONE
        )
        @Generated(from = "HealthCheck_1.Response", generator = "Immutables")
        static final class ImmutableResponseJson implements HealthCheckResponse {
            @Nullable Instant timestamp;
            @Nullable List<CheckResult> checks = ImmutableList.of();

            @JsonProperty("timestamp")
            public void setTimestamp(Instant timestamp) {
                this.timestamp = timestamp;
            }

            @JsonProperty("checks")
            public void setChecks(List<CheckResult> checks) {
                this.checks = checks;
            }

            @Override
            public Instant timestamp() {
                throw new UnsupportedOperationException();
            }

            @Override
            public List<CheckResult> checksList() {
                throw new UnsupportedOperationException();
            }
        }

        /** Builds instances of type {@link HealthCheckResponse Response}. */
        @Generated(from = "HealthCheck_1.Response", generator = "Immutables")
        @NotThreadSafe
        public static final class ImmutableResponseBuilder implements ResponseBuilder {
            private static final long INIT_BIT_TIMESTAMP = 0x1L;
            private long initBits = 0x1L;

            private @Nullable Instant timestamp;
            private ImmutableList.Builder<CheckResult> checks = ImmutableList.builder();

            private ImmutableResponseBuilder() {}

            /**
             * Fill a builder with attribute values from the provided {@code Response} instance.
             * Regular attribute values will be replaced with those from the given instance.
             *
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @Override
            @CanIgnoreReturnValue
            public final ImmutableResponseBuilder from(HealthCheckResponse instance) {
                Objects.requireNonNull(instance, "instance");
                timestamp(instance.timestamp());
                addAllChecks(instance.checksList());
                return this;
            }

            /**
             * Initializes the value for the {@link HealthCheckResponse#timestamp() timestamp} attribute.
             *
             * @param timestamp The value for timestamp
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("timestamp")
            @CanIgnoreReturnValue
            public final ImmutableResponseBuilder timestamp(Instant timestamp) {
                this.timestamp = Objects.requireNonNull(timestamp, "timestamp");
                initBits &= ~INIT_BIT_TIMESTAMP;
                return this;
            }

            /**
             * Adds one element to {@link HealthCheckResponse#checksList() checks} list.
             *
             * @param element A checks element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableResponseBuilder addChecks(CheckResult element) {
                this.checks.add(element);
                return this;
            }

            /**
             * Adds elements to {@link HealthCheckResponse#checksList() checks} list.
             *
             * @param elements An array of checks elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableResponseBuilder addChecks(CheckResult... elements) {
                this.checks.add(elements);
                return this;
            }

            /**
             * Sets or replaces all elements for {@link HealthCheckResponse#checksList() checks} list.
             *
             * @param elements An iterable of checks elements
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("checks")
            @CanIgnoreReturnValue
            public final ImmutableResponseBuilder checks(Iterable<? extends CheckResult> elements) {
                this.checks = ImmutableList.builder();
                return addAllChecks(elements);
            }

            /**
             * Adds elements to {@link HealthCheckResponse#checksList() checks} list.
             *
             * @param elements An iterable of checks elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableResponseBuilder addAllChecks(Iterable<? extends CheckResult> elements) {
                this.checks.addAll(elements);
                return this;
            }

            /**
             * Builds a new {@link ImmutableResponse ImmutableResponse}.
             * @return An immutable instance of Response
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            public ImmutableResponse build() {
                if (initBits != 0) {
                    throw new IllegalStateException(formatRequiredAttributesMessage());
                }
                return new ImmutableResponse(timestamp, checks.build());
            }

            private String formatRequiredAttributesMessage() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & INIT_BIT_TIMESTAMP) != 0) attributes.add("timestamp");
                return "Cannot build Response, some of required attributes are not set " + attributes;
            }

            /**
             * Builds the value as a {@link Buildable}.
             * @return An immutable instance of Response
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            @Override
            public Buildable buildValue() {
                return build();
            }
        }
    }

    /**
     * Immutable implementation of {@link StartupCheck}.
     *
     * Use the builder to create immutable instances:
     * {@code ImmutableStartupCheck.builder()}.
     */
    @Generated(from = "HealthCheck_1.Response.StartupCheck_1", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class ImmutableStartupCheck implements StartupCheck {
        private final Duration uptime;
        private final String dataDir;
        private final ImmutableList<StartupCheckFlag> warnings;

        private ImmutableStartupCheck(
                Duration uptime,
                String dataDir,
                ImmutableList<StartupCheckFlag> warnings) {
            this.uptime = uptime;
            this.dataDir = dataDir;
            this.warnings = warnings;
        }

        /**
         * @return The value of the {@code uptime} attribute
         */
        @JsonProperty("uptime")
        @Override
        public Duration uptime() {
            return uptime;
        }

        /**
         * @return The value of the {@code dataDir} attribute
         */
        @JsonProperty("dataDir")
        @Override
        public String dataDir() {
            return dataDir;
        }

        /**
         * @return The value of the {@code warnings} attribute
         */
        @JsonProperty("warnings")
        public ImmutableList<StartupCheckFlag> warnings() {
            return warnings;
        }

        /**
         * Copy the current immutable object by setting a value for the {@link StartupCheck#uptime() uptime} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for uptime
         * @return A modified copy of the {@code this} object
         */
        public final ImmutableStartupCheck withUptime(Duration value) {
            if (this.uptime == value) return this;
            Duration newValue = Objects.requireNonNull(value, "uptime");
            return new ImmutableStartupCheck(newValue, this.dataDir, this.warnings);
        }

        /**
         * Copy the current immutable object by setting a value for the {@link StartupCheck#dataDir() dataDir} attribute.
         * An equals check used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for dataDir
         * @return A modified copy of the {@code this} object
         */
        public final ImmutableStartupCheck withDataDir(String value) {
            String newValue = Objects.requireNonNull(value, "dataDir");
            if (this.dataDir.equals(newValue)) return this;
            return new ImmutableStartupCheck(this.uptime, newValue, this.warnings);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link StartupCheck#warningsList() warnings}.
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStartupCheck withWarnings(StartupCheckFlag... elements) {
            ImmutableList<StartupCheckFlag> newValue = ImmutableList.copyOf(elements);
            return new ImmutableStartupCheck(this.uptime, this.dataDir, newValue);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link StartupCheck#warningsList() warnings}.
         * A shallow reference equality check is used on unboxed {@code Iterable} to prevent copying of the same value by returning {@code this}.
         * @param elements An iterable of warnings elements to set
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStartupCheck withWarnings(Iterable<? extends StartupCheckFlag> elements) {
            if (this.warnings == elements) return this;
            ImmutableList<StartupCheckFlag> newValue = ImmutableList.copyOf(elements);
            return new ImmutableStartupCheck(this.uptime, this.dataDir, newValue);
        }

        /**
         * This instance is equal to all instances of {@code ImmutableStartupCheck} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof ImmutableStartupCheck
                && equalTo(0, (ImmutableStartupCheck) another);
        }

        private boolean equalTo(int synthetic, ImmutableStartupCheck another) {
            return uptime.equals(another.uptime)
                && dataDir.equals(another.dataDir)
                && warnings.equals(another.warnings);
        }

        /**
         * Computes a hash code from attributes: {@code uptime}, {@code dataDir}, {@code warnings}.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + uptime.hashCode();
            h += (h << 5) + dataDir.hashCode();
            h += (h << 5) + warnings.hashCode();
            return h;
        }

        /**
         * Prints the immutable value {@code StartupCheck_1} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("StartupCheck_1")
                .omitNullValues()
                .add("uptime", uptime)
                .add("dataDir", dataDir)
                .add("warnings", warnings)
                .toString();
        }

        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static ImmutableStartupCheck fromJson(ImmutableStartupCheckJson json) {
            ImmutableStartupCheckBuilder builder = builder();
            if (json.uptime != null) {
                builder.uptime(json.uptime);
            }
            if (json.dataDir != null) {
                builder.dataDir(json.dataDir);
            }
            if (json.warnings != null) {
                builder.addAllWarnings(json.warnings);
            }
            return builder.build();
        }

        /**
         * Construct a new immutable {@code StartupCheck_1} instance.
         * @param instance The instance to copy
         * @return A copied immutable StartupCheck_1 instance
         */
        public static ImmutableStartupCheck of(StartupCheck instance) {
            if (instance instanceof ImmutableStartupCheck) {
                return (ImmutableStartupCheck) instance;
            }
            return ImmutableStartupCheck.builder()
                .from(instance)
                .build();
        }

        /**
         * Creates a builder for {@link StartupCheck.StartupCheckBuilder StartupCheckBuilder}.
         *
         * @return A new StartupCheck_1 builder
         */
        public static ImmutableStartupCheckBuilder builder() {
            return new ImmutableStartupCheckBuilder();
        }

        /**
         * @return The value of the {@code warnings} attribute as a list
         */
        @Override
        @JsonProperty("warnings")
        public List<StartupCheckFlag> warningsList() {
            return warnings();
        }

        /** Builds instances of type {@link StartupCheck StartupCheck_1}. */
        @Generated(from = "HealthCheck_1.Response.StartupCheck_1", generator = "Immutables")
        @NotThreadSafe
        public static final class ImmutableStartupCheckBuilder implements StartupCheckBuilder {
            private static final long INIT_BIT_UPTIME = 0x1L;
            private static final long INIT_BIT_DATA_DIR = 0x2L;
            private long initBits = 0x3L;

            private @Nullable Duration uptime;
            private @Nullable String dataDir;
            private ImmutableList.Builder<StartupCheckFlag> warnings = ImmutableList.builder();

            private ImmutableStartupCheckBuilder() {}

            /**
             * Fill a builder with attribute values from the provided {@code StartupCheck_1} instance.
             * Regular attribute values will be replaced with those from the given instance.
             *
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @Override
            @CanIgnoreReturnValue
            public final ImmutableStartupCheckBuilder from(StartupCheck instance) {
                Objects.requireNonNull(instance, "instance");
                uptime(instance.uptime());
                dataDir(instance.dataDir());
                addAllWarnings(instance.warningsList());
                return this;
            }

            /**
             * Initializes the value for the {@link StartupCheck#uptime() uptime} attribute.
             *
             * @param uptime The value for uptime
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("uptime")
            @CanIgnoreReturnValue
            public final ImmutableStartupCheckBuilder uptime(Duration uptime) {
                this.uptime = Objects.requireNonNull(uptime, "uptime");
                initBits &= ~INIT_BIT_UPTIME;
                return this;
            }

            /**
             * Initializes the value for the {@link StartupCheck#dataDir() dataDir} attribute.
             *
             * @param dataDir The value for dataDir
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("dataDir")
            @CanIgnoreReturnValue
            public final ImmutableStartupCheckBuilder dataDir(String dataDir) {
                this.dataDir = Objects.requireNonNull(dataDir, "dataDir");
                initBits &= ~INIT_BIT_DATA_DIR;
                return this;
            }

            /**
             * Adds one element to {@link StartupCheck#warningsList() warnings} list.
             *
             * @param element A warnings element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableStartupCheckBuilder addWarnings(StartupCheckFlag element) {
                this.warnings.add(element);
                return this;
            }

            /**
             * Adds elements to {@link StartupCheck#warningsList() warnings} list.
             *
             * @param elements An array of warnings elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableStartupCheckBuilder addWarnings(StartupCheckFlag... elements) {
                this.warnings.add(elements);
                return this;
            }

            /**
             * Sets or replaces all elements for {@link StartupCheck#warningsList() warnings} list.
             *
             * @param elements An iterable of warnings elements
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("warnings")
            @CanIgnoreReturnValue
            public final ImmutableStartupCheckBuilder warnings(Iterable<? extends StartupCheckFlag> elements) {
                this.warnings = ImmutableList.builder();
                return addAllWarnings(elements);
            }

            /**
             * Adds elements to {@link StartupCheck#warningsList() warnings} list.
             *
             * @param elements An iterable of warnings elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableStartupCheckBuilder addAllWarnings(Iterable<? extends StartupCheckFlag> elements) {
                this.warnings.addAll(elements);
                return this;
            }

            /**
             * Builds a new {@link ImmutableStartupCheck ImmutableStartupCheck}.
             * @return An immutable instance of StartupCheck_1
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            public ImmutableStartupCheck build() {
                if (initBits != 0) {
                    throw new IllegalStateException(formatRequiredAttributesMessage());
                }
                return new ImmutableStartupCheck(uptime, dataDir, warnings.build());
            }

            private String formatRequiredAttributesMessage() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & INIT_BIT_UPTIME) != 0) attributes.add("uptime");
                if ((initBits & INIT_BIT_DATA_DIR) != 0) attributes.add("dataDir");
                return "Cannot build StartupCheck_1, some of required attributes are not set " + attributes;
            }

            /**
             * Builds the value as a {@link Buildable}.
             * @return An immutable instance of StartupCheck_1
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            @Override
            public Buildable buildValue() {
                return build();
            }
        }

        @Deprecated
        @JsonDeserialize
        @JsonTypeInfo(
            use = JsonTypeInfo.Id.NONE
        )
        @JsonAutoDetect(
            fieldVisibility = JsonAutoDetect.Visibility.NONE
        )
        @Generated(from = "HealthCheck_1.Response.StartupCheck_1", generator = "Immutables")
        static final class ImmutableStartupCheckJson implements StartupCheck {
            @Nullable Duration uptime;
            @Nullable String dataDir;
            @Nullable List<StartupCheckFlag> warnings = ImmutableList.of();

            @JsonProperty("uptime")
            public void setUptime(Duration uptime) {
                this.uptime = uptime;
            }

            @JsonProperty("dataDir")
            public void setDataDir(String dataDir) {
                this.dataDir = dataDir;
            }

            @JsonProperty("warnings")
            public void setWarnings(List<StartupCheckFlag> warnings) {
                this.warnings = warnings;
            }

            @Override
            public Duration uptime() {
                throw new UnsupportedOperationException();
            }

            @Override
            public String dataDir() {
                throw new UnsupportedOperationException();
            }

            @Override
            public List<StartupCheckFlag> warningsList() {
                throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Immutable implementation of {@link ConfigCheck}.
     *
     * Use the builder to create immutable instances:
     * {@code ImmutableConfigCheck.builder()}.
     */
    @Generated(from = "HealthCheck_1.Response.ConfigCheck_1", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class ImmutableConfigCheck implements ConfigCheck {
        private final boolean isRunning;
        private final @Nullable CacheSettings error;

        private ImmutableConfigCheck(
                boolean isRunning,
                @Nullable CacheSettings error) {
            this.isRunning = isRunning;
            this.error = error;
        }

        /**
         * @return The value of the {@code isRunning} attribute
         */
        @JsonProperty("isRunning")
        @Override
        public boolean isRunning() {
            return isRunning;
        }

        /**
         * @return The value of the {@code error} attribute
         */
        @JsonProperty("error")
        @Override
        public Optional<CacheSettings> error() {
            return Optional.ofNullable(error);
        }

        /**
         * Copy the current immutable object by setting a value for the {@link ConfigCheck#isRunning() isRunning} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for isRunning
         * @return A modified copy of the {@code this} object
         */
        public final ImmutableConfigCheck withIsRunning(boolean value) {
            if (this.isRunning == value) return this;
            return new ImmutableConfigCheck(value, this.error);
        }

        /**
         * Copy the current immutable object by setting a present value for the optional {@link ConfigCheck#error() error} attribute.
         * @param value The value for error
         * @return A modified copy of {@code this} object
         */
        public final ImmutableConfigCheck withError(CacheSettings value) {
            CacheSettings newValue = Objects.requireNonNull(value, "error");
            if (this.error == newValue) return this;
            return new ImmutableConfigCheck(this.isRunning, newValue);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link ConfigCheck#error() error} attribute.
         * A shallow reference equality check is used on the inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for error
         * @return A modified copy of {@code this} object
         */
        public final ImmutableConfigCheck withError(Optional<? extends CacheSettings> optional) {
            CacheSettings value = optional.orElse(null);
            if (this.error == value) return this;
            return new ImmutableConfigCheck(this.isRunning, value);
        }

        /**
         * This instance is equal to all instances of {@code ImmutableConfigCheck} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof ImmutableConfigCheck
                && equalTo(0, (ImmutableConfigCheck) another);
        }

        private boolean equalTo(int synthetic, ImmutableConfigCheck another) {
            return isRunning == another.isRunning
                && Objects.equals(error, another.error);
        }

        /**
         * Computes a hash code from attributes: {@code isRunning}, {@code error}.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + Booleans.hashCode(isRunning);
            h += (h << 5) + Objects.hashCode(error);
            return h;
        }

        /**
         * Prints the immutable value {@code ConfigCheck_1} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("ConfigCheck_1")
                .omitNullValues()
                .add("isRunning", isRunning)
                .add("error", error)
                .toString();
        }

        @Deprecated
        @JsonDeserialize
        @JsonTypeInfo(
            use = JsonTypeInfo.Id.NONE
        )
        @JsonAutoDetect(
            fieldVisibility = JsonAutoDetect.Visibility.NONE
        )
        @Generated(from = "HealthCheck_1.Response.ConfigCheck_1", generator = "Immutables")
        static final class ImmutableConfigCheckJson implements ConfigCheck {
            boolean isRunning;
            boolean isRunningSet;
            @Nullable Optional<CacheSettings> error = Optional.empty();

            @JsonProperty("isRunning")
            public void setIsRunning(boolean isRunning) {
                this.isRunning = isRunning;
                this.isRunningSet = true;
            }

            @JsonProperty("error")
            public void setError(Optional<CacheSettings> error) {
                this.error = error;
            }

            @Override
            public boolean isRunning() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Optional<CacheSettings> error() {
                throw new UnsupportedOperationException();
            }
        }

        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static ImmutableConfigCheck fromJson(ImmutableConfigCheckJson json) {
            ImmutableConfigCheckBuilder builder = builder();
            if (json.isRunningSet) {
                builder.isRunning(json.isRunning);
            }
            if (json.error != null) {
                builder.error(json.error);
            }
            return builder.build();
        }

        /**
         * Construct a new immutable {@code ConfigCheck_1} instance.
         * @param instance The instance to copy
         * @return A copied immutable ConfigCheck_1 instance
         */
        public static ImmutableConfigCheck of(ConfigCheck instance) {
            if (instance instanceof ImmutableConfigCheck) {
                return (ImmutableConfigCheck) instance;
            }
            return ImmutableConfigCheck.builder()
                .from(instance)
                .build();
        }

        /**
         * Creates a builder for {@link ConfigCheck.ConfigCheckBuilder ConfigCheckBuilder}.
         *
         * @return A new ConfigCheck_1 builder
         */
        public static ImmutableConfigCheckBuilder builder() {
            return new ImmutableConfigCheckBuilder();
        }

        /** Builds instances of type {@link ConfigCheck ConfigCheck_1}. */
        @Generated(from = "HealthCheck_1.Response.ConfigCheck_1", generator = "Immutables")
        @NotThreadSafe
        public static final class ImmutableConfigCheckBuilder implements ConfigCheckBuilder {
            private static final long INIT_BIT_IS_RUNNING = 0x1L;
            private long initBits = 0x1L;

            private boolean isRunning;
            private @Nullable CacheSettings error;

            private ImmutableConfigCheckBuilder() {}

            /**
             * Fill a builder with attribute values from the provided {@code ConfigCheck_1} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
             *
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @Override
            @CanIgnoreReturnValue
            public final ImmutableConfigCheckBuilder from(ConfigCheck instance) {
                Objects.requireNonNull(instance, "instance");
                isRunning(instance.isRunning());
                Optional<CacheSettings> errorOptional = instance.error();
                if (errorOptional.isPresent()) {
                    error(errorOptional);
                }
                return this;
            }

            /**
             * Initializes the value for the {@link ConfigCheck#isRunning() isRunning} attribute.
             *
             * @param isRunning The value for isRunning
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("isRunning")
            @CanIgnoreReturnValue
            public final ImmutableConfigCheckBuilder isRunning(boolean isRunning) {
                this.isRunning = isRunning;
                initBits &= ~INIT_BIT_IS_RUNNING;
                return this;
            }

            /**
             * Initializes the optional value {@link ConfigCheck#error() error} to error.
             *
             * @param error The value for error
             * @return {@code this} builder for chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableConfigCheckBuilder error(CacheSettings error) {
                this.error = Objects.requireNonNull(error, "error");
                return this;
            }

            /**
             * Sets or replaces an optional value for the {@link ConfigCheck#error() error} attribute.
             *
             * @param error An optional value for error
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("error")
            @CanIgnoreReturnValue
            public final ImmutableConfigCheckBuilder error(Optional<? extends CacheSettings> error) {
                this.error = error.orElse(null);
                return this;
            }

            /**
             * Builds a new {@link ImmutableConfigCheck ImmutableConfigCheck}.
             * @return An immutable instance of ConfigCheck_1
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            public ImmutableConfigCheck build() {
                if (initBits != 0) {
                    throw new IllegalStateException(formatRequiredAttributesMessage());
                }
                return new ImmutableConfigCheck(isRunning, error);
            }

            private String formatRequiredAttributesMessage() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & INIT_BIT_IS_RUNNING) != 0) attributes.add("isRunning");
                return "Cannot build ConfigCheck_1, some of required attributes are not set " + attributes;
            }

            /**
             * Builds the value as a {@link Buildable}.
             * @return An immutable instance of ConfigCheck_1
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            @Override
            public Buildable buildValue() {
                return build();
            }
        }
    }

    /**
     * Immutable implementation of {@link StorageCheck1}.
     *
     * Use the builder to create immutable instances:
     * {@code ImmutableStorageCheck1.builder()}.
     */
    @Generated(from = "HealthCheck_1.Response.StorageCheck_1", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class ImmutableStorageCheck1 implements StorageCheck1 {
        private final @Nullable Long effectiveTargetCacheSize;
        private final @Nullable Long requestedTargetCacheSize;
        private final @Nullable Long requestedFreeSpaceBufferSize;
        private final @Nullable Long currentSize;
        private final @Nullable Long freeSpace;

        private ImmutableStorageCheck1(
                @Nullable Long effectiveTargetCacheSize,
                @Nullable Long requestedTargetCacheSize,
                @Nullable Long requestedFreeSpaceBufferSize,
                @Nullable Long currentSize,
                @Nullable Long freeSpace) {
            this.effectiveTargetCacheSize = effectiveTargetCacheSize;
            this.requestedTargetCacheSize = requestedTargetCacheSize;
            this.requestedFreeSpaceBufferSize = requestedFreeSpaceBufferSize;
            this.currentSize = currentSize;
            this.freeSpace = freeSpace;
        }

        /**
         * @return The value of the {@code effectiveTargetCacheSize} attribute
         */
        @JsonProperty("effectiveTargetCacheSize")
        @Override
        public Optional<Long> effectiveTargetCacheSize() {
            return Optional.ofNullable(effectiveTargetCacheSize);
        }

        /**
         * @return The value of the {@code requestedTargetCacheSize} attribute
         */
        @JsonProperty("requestedTargetCacheSize")
        @Override
        public Optional<Long> requestedTargetCacheSize() {
            return Optional.ofNullable(requestedTargetCacheSize);
        }

        /**
         * @return The value of the {@code requestedFreeSpaceBufferSize} attribute
         */
        @JsonProperty("requestedFreeSpaceBufferSize")
        @Override
        public Optional<Long> requestedFreeSpaceBufferSize() {
            return Optional.ofNullable(requestedFreeSpaceBufferSize);
        }

        /**
         * @return The value of the {@code currentSize} attribute
         */
        @JsonProperty("currentSize")
        @Override
        public Optional<Long> currentSize() {
            return Optional.ofNullable(currentSize);
        }

        /**
         * @return The value of the {@code freeSpace} attribute
         */
        @JsonProperty("freeSpace")
        @Override
        public Optional<Long> freeSpace() {
            return Optional.ofNullable(freeSpace);
        }

        /**
         * Copy the current immutable object by setting a present value for the optional {@link StorageCheck1#effectiveTargetCacheSize() effectiveTargetCacheSize} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value The value for effectiveTargetCacheSize
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck1 withEffectiveTargetCacheSize(long value) {
            @Nullable Long newValue = value;
            if (Objects.equals(this.effectiveTargetCacheSize, newValue)) return this;
            return new ImmutableStorageCheck1(
                    newValue,
                    this.requestedTargetCacheSize,
                    this.requestedFreeSpaceBufferSize,
                    this.currentSize,
                    this.freeSpace);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link StorageCheck1#effectiveTargetCacheSize() effectiveTargetCacheSize} attribute.
         * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for effectiveTargetCacheSize
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck1 withEffectiveTargetCacheSize(Optional<Long> optional) {
            @Nullable Long value = optional.orElse(null);
            if (Objects.equals(this.effectiveTargetCacheSize, value)) return this;
            return new ImmutableStorageCheck1(
                    value,
                    this.requestedTargetCacheSize,
                    this.requestedFreeSpaceBufferSize,
                    this.currentSize,
                    this.freeSpace);
        }

        /**
         * Copy the current immutable object by setting a present value for the optional {@link StorageCheck1#requestedTargetCacheSize() requestedTargetCacheSize} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value The value for requestedTargetCacheSize
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck1 withRequestedTargetCacheSize(long value) {
            @Nullable Long newValue = value;
            if (Objects.equals(this.requestedTargetCacheSize, newValue)) return this;
            return new ImmutableStorageCheck1(
                    this.effectiveTargetCacheSize,
                    newValue,
                    this.requestedFreeSpaceBufferSize,
                    this.currentSize,
                    this.freeSpace);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link StorageCheck1#requestedTargetCacheSize() requestedTargetCacheSize} attribute.
         * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for requestedTargetCacheSize
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck1 withRequestedTargetCacheSize(Optional<Long> optional) {
            @Nullable Long value = optional.orElse(null);
            if (Objects.equals(this.requestedTargetCacheSize, value)) return this;
            return new ImmutableStorageCheck1(
                    this.effectiveTargetCacheSize,
                    value,
                    this.requestedFreeSpaceBufferSize,
                    this.currentSize,
                    this.freeSpace);
        }

        /**
         * Copy the current immutable object by setting a present value for the optional {@link StorageCheck1#requestedFreeSpaceBufferSize() requestedFreeSpaceBufferSize} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value The value for requestedFreeSpaceBufferSize
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck1 withRequestedFreeSpaceBufferSize(long value) {
            @Nullable Long newValue = value;
            if (Objects.equals(this.requestedFreeSpaceBufferSize, newValue)) return this;
            return new ImmutableStorageCheck1(
                    this.effectiveTargetCacheSize,
                    this.requestedTargetCacheSize,
                    newValue,
                    this.currentSize,
                    this.freeSpace);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link StorageCheck1#requestedFreeSpaceBufferSize() requestedFreeSpaceBufferSize} attribute.
         * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for requestedFreeSpaceBufferSize
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck1 withRequestedFreeSpaceBufferSize(Optional<Long> optional) {
            @Nullable Long value = optional.orElse(null);
            if (Objects.equals(this.requestedFreeSpaceBufferSize, value)) return this;
            return new ImmutableStorageCheck1(
                    this.effectiveTargetCacheSize,
                    this.requestedTargetCacheSize,
                    value,
                    this.currentSize,
                    this.freeSpace);
        }

        /**
         * Copy the current immutable object by setting a present value for the optional {@link StorageCheck1#currentSize() currentSize} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value The value for currentSize
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck1 withCurrentSize(long value) {
            @Nullable Long newValue = value;
            if (Objects.equals(this.currentSize, newValue)) return this;
            return new ImmutableStorageCheck1(
                    this.effectiveTargetCacheSize,
                    this.requestedTargetCacheSize,
                    this.requestedFreeSpaceBufferSize,
                    newValue,
                    this.freeSpace);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link StorageCheck1#currentSize() currentSize} attribute.
         * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for currentSize
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck1 withCurrentSize(Optional<Long> optional) {
            @Nullable Long value = optional.orElse(null);
            if (Objects.equals(this.currentSize, value)) return this;
            return new ImmutableStorageCheck1(
                    this.effectiveTargetCacheSize,
                    this.requestedTargetCacheSize,
                    this.requestedFreeSpaceBufferSize,
                    value,
                    this.freeSpace);
        }

        /**
         * Copy the current immutable object by setting a present value for the optional {@link StorageCheck1#freeSpace() freeSpace} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value The value for freeSpace
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck1 withFreeSpace(long value) {
            @Nullable Long newValue = value;
            if (Objects.equals(this.freeSpace, newValue)) return this;
            return new ImmutableStorageCheck1(
                    this.effectiveTargetCacheSize,
                    this.requestedTargetCacheSize,
                    this.requestedFreeSpaceBufferSize,
                    this.currentSize,
                    newValue);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link StorageCheck1#freeSpace() freeSpace} attribute.
         * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for freeSpace
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck1 withFreeSpace(Optional<Long> optional) {
            @Nullable Long value = optional.orElse(null);
            if (Objects.equals(this.freeSpace, value)) return this;
            return new ImmutableStorageCheck1(
                    this.effectiveTargetCacheSize,
                    this.requestedTargetCacheSize,
                    this.requestedFreeSpaceBufferSize,
                    this.currentSize,
                    value);
        }

        /**
         * This instance is equal to all instances of {@code ImmutableStorageCheck1} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof ImmutableStorageCheck1
                && equalTo(0, (ImmutableStorageCheck1) another);
        }

        private boolean equalTo(int synthetic, ImmutableStorageCheck1 another) {
            return Objects.equals(effectiveTargetCacheSize, another.effectiveTargetCacheSize)
                && Objects.equals(requestedTargetCacheSize, another.requestedTargetCacheSize)
                && Objects.equals(requestedFreeSpaceBufferSize, another.requestedFreeSpaceBufferSize)
                && Objects.equals(currentSize, another.currentSize)
                && Objects.equals(freeSpace, another.freeSpace);
        }

        /**
         * Computes a hash code from attributes: {@code effectiveTargetCacheSize}, {@code requestedTargetCacheSize}, {@code requestedFreeSpaceBufferSize}, {@code currentSize}, {@code freeSpace}.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + Objects.hashCode(effectiveTargetCacheSize);
            h += (h << 5) + Objects.hashCode(requestedTargetCacheSize);
            h += (h << 5) + Objects.hashCode(requestedFreeSpaceBufferSize);
            h += (h << 5) + Objects.hashCode(currentSize);
            h += (h << 5) + Objects.hashCode(freeSpace);
            return h;
        }

        /**
         * Prints the immutable value {@code StorageCheck_1} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("StorageCheck_1")
                .omitNullValues()
                .add("effectiveTargetCacheSize", effectiveTargetCacheSize)
                .add("requestedTargetCacheSize", requestedTargetCacheSize)
                .add("requestedFreeSpaceBufferSize", requestedFreeSpaceBufferSize)
                .add("currentSize", currentSize)
                .add("freeSpace", freeSpace)
                .toString();
        }

        @Deprecated
        @JsonDeserialize
        @JsonTypeInfo(
            use = JsonTypeInfo.Id.NONE
        )
        @JsonAutoDetect(
            fieldVisibility = JsonAutoDetect.Visibility.NONE
        )
        @Generated(from = "HealthCheck_1.Response.StorageCheck_1", generator = "Immutables")
        static final class ImmutableStorageCheck1Json implements StorageCheck1 {
            @Nullable Optional<Long> effectiveTargetCacheSize = Optional.empty();
            @Nullable Optional<Long> requestedTargetCacheSize = Optional.empty();
            @Nullable Optional<Long> requestedFreeSpaceBufferSize = Optional.empty();
            @Nullable Optional<Long> currentSize = Optional.empty();
            @Nullable Optional<Long> freeSpace = Optional.empty();

            @JsonProperty("effectiveTargetCacheSize")
            public void setEffectiveTargetCacheSize(Optional<Long> effectiveTargetCacheSize) {
                this.effectiveTargetCacheSize = effectiveTargetCacheSize;
            }

            @JsonProperty("requestedTargetCacheSize")
            public void setRequestedTargetCacheSize(Optional<Long> requestedTargetCacheSize) {
                this.requestedTargetCacheSize = requestedTargetCacheSize;
            }

            @JsonProperty("requestedFreeSpaceBufferSize")
            public void setRequestedFreeSpaceBufferSize(Optional<Long> requestedFreeSpaceBufferSize) {
                this.requestedFreeSpaceBufferSize = requestedFreeSpaceBufferSize;
            }

            @JsonProperty("currentSize")
            public void setCurrentSize(Optional<Long> currentSize) {
                this.currentSize = currentSize;
            }

            @JsonProperty("freeSpace")
            public void setFreeSpace(Optional<Long> freeSpace) {
                this.freeSpace = freeSpace;
            }

            @Override
            public Optional<Long> effectiveTargetCacheSize() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Optional<Long> requestedTargetCacheSize() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Optional<Long> requestedFreeSpaceBufferSize() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Optional<Long> currentSize() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Optional<Long> freeSpace() {
                throw new UnsupportedOperationException();
            }
        }

        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static ImmutableStorageCheck1 fromJson(ImmutableStorageCheck1Json json) {
            ImmutableStorageCheck1Builder builder = builder();
            if (json.effectiveTargetCacheSize != null) {
                builder.effectiveTargetCacheSize(json.effectiveTargetCacheSize);
            }
            if (json.requestedTargetCacheSize != null) {
                builder.requestedTargetCacheSize(json.requestedTargetCacheSize);
            }
            if (json.requestedFreeSpaceBufferSize != null) {
                builder.requestedFreeSpaceBufferSize(json.requestedFreeSpaceBufferSize);
            }
            if (json.currentSize != null) {
                builder.currentSize(json.currentSize);
            }
            if (json.freeSpace != null) {
                builder.freeSpace(json.freeSpace);
            }
            return builder.build();
        }

        /**
         * Construct a new immutable {@code StorageCheck_1} instance.
         * @param instance The instance to copy
         * @return A copied immutable StorageCheck_1 instance
         */
        public static ImmutableStorageCheck1 of(StorageCheck1 instance) {
            if (instance instanceof ImmutableStorageCheck1) {
                return (ImmutableStorageCheck1) instance;
            }
            return ImmutableStorageCheck1.builder()
                .from(instance)
                .build();
        }

        /**
         * Creates a builder for {@link StorageCheck1.StorageCheckBuilder StorageCheckBuilder}.
         *
         * @return A new StorageCheck_1 builder
         */
        public static ImmutableStorageCheck1Builder builder() {
            return new ImmutableStorageCheck1Builder();
        }

        /** Builds instances of type {@link StorageCheck1 StorageCheck_1}. */
        @Generated(from = "HealthCheck_1.Response.StorageCheck_1", generator = "Immutables")
        @NotThreadSafe
        public static final class ImmutableStorageCheck1Builder implements StorageCheckBuilder {

            private @Nullable Long effectiveTargetCacheSize;
            private @Nullable Long requestedTargetCacheSize;
            private @Nullable Long requestedFreeSpaceBufferSize;
            private @Nullable Long currentSize;
            private @Nullable Long freeSpace;

            private ImmutableStorageCheck1Builder() {}

            /**
             * Fill a builder with attribute values from the provided {@code StorageCheck_1} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
             *
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @Override
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck1Builder from(StorageCheck1 instance) {
                Objects.requireNonNull(instance, "instance");
                Optional<Long> effectiveTargetCacheSizeOptional = instance.effectiveTargetCacheSize();
                if (effectiveTargetCacheSizeOptional.isPresent()) {
                    effectiveTargetCacheSize(effectiveTargetCacheSizeOptional);
                }
                Optional<Long> requestedTargetCacheSizeOptional = instance.requestedTargetCacheSize();
                if (requestedTargetCacheSizeOptional.isPresent()) {
                    requestedTargetCacheSize(requestedTargetCacheSizeOptional);
                }
                Optional<Long> requestedFreeSpaceBufferSizeOptional = instance.requestedFreeSpaceBufferSize();
                if (requestedFreeSpaceBufferSizeOptional.isPresent()) {
                    requestedFreeSpaceBufferSize(requestedFreeSpaceBufferSizeOptional);
                }
                Optional<Long> currentSizeOptional = instance.currentSize();
                if (currentSizeOptional.isPresent()) {
                    currentSize(currentSizeOptional);
                }
                Optional<Long> freeSpaceOptional = instance.freeSpace();
                if (freeSpaceOptional.isPresent()) {
                    freeSpace(freeSpaceOptional);
                }
                return this;
            }

            /**
             * Initializes the optional value {@link StorageCheck1#effectiveTargetCacheSize() effectiveTargetCacheSize} to effectiveTargetCacheSize.
             *
             * @param effectiveTargetCacheSize The value for effectiveTargetCacheSize
             * @return {@code this} builder for chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck1Builder effectiveTargetCacheSize(long effectiveTargetCacheSize) {
                this.effectiveTargetCacheSize = effectiveTargetCacheSize;
                return this;
            }

            /**
             * Sets or replaces an optional value for the {@link StorageCheck1#effectiveTargetCacheSize() effectiveTargetCacheSize} attribute.
             *
             * @param effectiveTargetCacheSize An optional value for effectiveTargetCacheSize
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("effectiveTargetCacheSize")
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck1Builder effectiveTargetCacheSize(Optional<Long> effectiveTargetCacheSize) {
                this.effectiveTargetCacheSize = effectiveTargetCacheSize.orElse(null);
                return this;
            }

            /**
             * Initializes the optional value {@link StorageCheck1#requestedTargetCacheSize() requestedTargetCacheSize} to requestedTargetCacheSize.
             *
             * @param requestedTargetCacheSize The value for requestedTargetCacheSize
             * @return {@code this} builder for chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck1Builder requestedTargetCacheSize(long requestedTargetCacheSize) {
                this.requestedTargetCacheSize = requestedTargetCacheSize;
                return this;
            }

            /**
             * Sets or replaces an optional value for the {@link StorageCheck1#requestedTargetCacheSize() requestedTargetCacheSize} attribute.
             *
             * @param requestedTargetCacheSize An optional value for requestedTargetCacheSize
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("requestedTargetCacheSize")
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck1Builder requestedTargetCacheSize(Optional<Long> requestedTargetCacheSize) {
                this.requestedTargetCacheSize = requestedTargetCacheSize.orElse(null);
                return this;
            }

            /**
             * Initializes the optional value {@link StorageCheck1#requestedFreeSpaceBufferSize() requestedFreeSpaceBufferSize} to requestedFreeSpaceBufferSize.
             *
             * @param requestedFreeSpaceBufferSize The value for requestedFreeSpaceBufferSize
             * @return {@code this} builder for chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck1Builder requestedFreeSpaceBufferSize(long requestedFreeSpaceBufferSize) {
                this.requestedFreeSpaceBufferSize = requestedFreeSpaceBufferSize;
                return this;
            }

            /**
             * Sets or replaces an optional value for the {@link StorageCheck1#requestedFreeSpaceBufferSize() requestedFreeSpaceBufferSize} attribute.
             *
             * @param requestedFreeSpaceBufferSize An optional value for requestedFreeSpaceBufferSize
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("requestedFreeSpaceBufferSize")
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck1Builder requestedFreeSpaceBufferSize(Optional<Long> requestedFreeSpaceBufferSize) {
                this.requestedFreeSpaceBufferSize = requestedFreeSpaceBufferSize.orElse(null);
                return this;
            }

            /**
             * Initializes the optional value {@link StorageCheck1#currentSize() currentSize} to currentSize.
             *
             * @param currentSize The value for currentSize
             * @return {@code this} builder for chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck1Builder currentSize(long currentSize) {
                this.currentSize = currentSize;
                return this;
            }

            /**
             * Sets or replaces an optional value for the {@link StorageCheck1#currentSize() currentSize} attribute.
             *
             * @param currentSize An optional value for currentSize
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("currentSize")
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck1Builder currentSize(Optional<Long> currentSize) {
                this.currentSize = currentSize.orElse(null);
                return this;
            }

            /**
             * Initializes the optional value {@link StorageCheck1#freeSpace() freeSpace} to freeSpace.
             *
             * @param freeSpace The value for freeSpace
             * @return {@code this} builder for chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck1Builder freeSpace(long freeSpace) {
                this.freeSpace = freeSpace;
                return this;
            }

            /**
             * Sets or replaces an optional value for the {@link StorageCheck1#freeSpace() freeSpace} attribute.
             *
             * @param freeSpace An optional value for freeSpace
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("freeSpace")
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck1Builder freeSpace(Optional<Long> freeSpace) {
                this.freeSpace = freeSpace.orElse(null);
                return this;
            }

            /**
             * Builds a new {@link ImmutableStorageCheck1 ImmutableStorageCheck1}.
             * @return An immutable instance of StorageCheck_1
             */
            public ImmutableStorageCheck1 build() {
                return new ImmutableStorageCheck1(
                        effectiveTargetCacheSize,
                        requestedTargetCacheSize,
                        requestedFreeSpaceBufferSize,
                        currentSize,
                        freeSpace);
            }

            /**
             * Builds the value as a {@link Buildable}.
             * @return An immutable instance of StorageCheck_1
             */
            @Override
            public Buildable buildValue() {
                return build();
            }
        }
    }

    /**
     * Immutable implementation of {@link StorageCheck2}.
     *
     * Use the builder to create immutable instances:
     * {@code ImmutableStorageCheck2.builder()}.
     */
    @Generated(from = "HealthCheck_1.Response.StorageCheck_2", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class ImmutableStorageCheck2 implements StorageCheck2 {
        private final @Nullable Long effectiveTargetCacheSize;
        private final @Nullable Long requestedTargetCacheSize;
        private final @Nullable Long requestedFreeSpaceBufferSize;
        private final @Nullable Long currentSize;
        private final @Nullable Long freeSpace;
        private final @Nullable Long effectiveMaxArtifactSize;
        private final @Nullable Long requestedMaxArtifactSize;

        private ImmutableStorageCheck2(
                @Nullable Long effectiveTargetCacheSize,
                @Nullable Long requestedTargetCacheSize,
                @Nullable Long requestedFreeSpaceBufferSize,
                @Nullable Long currentSize,
                @Nullable Long freeSpace,
                @Nullable Long effectiveMaxArtifactSize,
                @Nullable Long requestedMaxArtifactSize) {
            this.effectiveTargetCacheSize = effectiveTargetCacheSize;
            this.requestedTargetCacheSize = requestedTargetCacheSize;
            this.requestedFreeSpaceBufferSize = requestedFreeSpaceBufferSize;
            this.currentSize = currentSize;
            this.freeSpace = freeSpace;
            this.effectiveMaxArtifactSize = effectiveMaxArtifactSize;
            this.requestedMaxArtifactSize = requestedMaxArtifactSize;
        }

        /**
         * @return The value of the {@code effectiveTargetCacheSize} attribute
         */
        @JsonProperty("effectiveTargetCacheSize")
        @Override
        public Optional<Long> effectiveTargetCacheSize() {
            return Optional.ofNullable(effectiveTargetCacheSize);
        }

        /**
         * @return The value of the {@code requestedTargetCacheSize} attribute
         */
        @JsonProperty("requestedTargetCacheSize")
        @Override
        public Optional<Long> requestedTargetCacheSize() {
            return Optional.ofNullable(requestedTargetCacheSize);
        }

        /**
         * @return The value of the {@code requestedFreeSpaceBufferSize} attribute
         */
        @JsonProperty("requestedFreeSpaceBufferSize")
        @Override
        public Optional<Long> requestedFreeSpaceBufferSize() {
            return Optional.ofNullable(requestedFreeSpaceBufferSize);
        }

        /**
         * @return The value of the {@code currentSize} attribute
         */
        @JsonProperty("currentSize")
        @Override
        public Optional<Long> currentSize() {
            return Optional.ofNullable(currentSize);
        }

        /**
         * @return The value of the {@code freeSpace} attribute
         */
        @JsonProperty("freeSpace")
        @Override
        public Optional<Long> freeSpace() {
            return Optional.ofNullable(freeSpace);
        }

        /**
         * @return The value of the {@code effectiveMaxArtifactSize} attribute
         */
        @JsonProperty("effectiveMaxArtifactSize")
        @Override
        public Optional<Long> effectiveMaxArtifactSize() {
            return Optional.ofNullable(effectiveMaxArtifactSize);
        }

        /**
         * @return The value of the {@code requestedMaxArtifactSize} attribute
         */
        @JsonProperty("requestedMaxArtifactSize")
        @Override
        public Optional<Long> requestedMaxArtifactSize() {
            return Optional.ofNullable(requestedMaxArtifactSize);
        }

        /**
         * Copy the current immutable object by setting a present value for the optional {@link StorageCheck2#effectiveTargetCacheSize() effectiveTargetCacheSize} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value The value for effectiveTargetCacheSize
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck2 withEffectiveTargetCacheSize(long value) {
            @Nullable Long newValue = value;
            if (Objects.equals(this.effectiveTargetCacheSize, newValue)) return this;
            return new ImmutableStorageCheck2(
                    newValue,
                    this.requestedTargetCacheSize,
                    this.requestedFreeSpaceBufferSize,
                    this.currentSize,
                    this.freeSpace,
                    this.effectiveMaxArtifactSize,
                    this.requestedMaxArtifactSize);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link StorageCheck2#effectiveTargetCacheSize() effectiveTargetCacheSize} attribute.
         * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for effectiveTargetCacheSize
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck2 withEffectiveTargetCacheSize(Optional<Long> optional) {
            @Nullable Long value = optional.orElse(null);
            if (Objects.equals(this.effectiveTargetCacheSize, value)) return this;
            return new ImmutableStorageCheck2(
                    value,
                    this.requestedTargetCacheSize,
                    this.requestedFreeSpaceBufferSize,
                    this.currentSize,
                    this.freeSpace,
                    this.effectiveMaxArtifactSize,
                    this.requestedMaxArtifactSize);
        }

        /**
         * Copy the current immutable object by setting a present value for the optional {@link StorageCheck2#requestedTargetCacheSize() requestedTargetCacheSize} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value The value for requestedTargetCacheSize
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck2 withRequestedTargetCacheSize(long value) {
            @Nullable Long newValue = value;
            if (Objects.equals(this.requestedTargetCacheSize, newValue)) return this;
            return new ImmutableStorageCheck2(
                    this.effectiveTargetCacheSize,
                    newValue,
                    this.requestedFreeSpaceBufferSize,
                    this.currentSize,
                    this.freeSpace,
                    this.effectiveMaxArtifactSize,
                    this.requestedMaxArtifactSize);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link StorageCheck2#requestedTargetCacheSize() requestedTargetCacheSize} attribute.
         * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for requestedTargetCacheSize
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck2 withRequestedTargetCacheSize(Optional<Long> optional) {
            @Nullable Long value = optional.orElse(null);
            if (Objects.equals(this.requestedTargetCacheSize, value)) return this;
            return new ImmutableStorageCheck2(
                    this.effectiveTargetCacheSize,
                    value,
                    this.requestedFreeSpaceBufferSize,
                    this.currentSize,
                    this.freeSpace,
                    this.effectiveMaxArtifactSize,
                    this.requestedMaxArtifactSize);
        }

        /**
         * Copy the current immutable object by setting a present value for the optional {@link StorageCheck2#requestedFreeSpaceBufferSize() requestedFreeSpaceBufferSize} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value The value for requestedFreeSpaceBufferSize
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck2 withRequestedFreeSpaceBufferSize(long value) {
            @Nullable Long newValue = value;
            if (Objects.equals(this.requestedFreeSpaceBufferSize, newValue)) return this;
            return new ImmutableStorageCheck2(
                    this.effectiveTargetCacheSize,
                    this.requestedTargetCacheSize,
                    newValue,
                    this.currentSize,
                    this.freeSpace,
                    this.effectiveMaxArtifactSize,
                    this.requestedMaxArtifactSize);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link StorageCheck2#requestedFreeSpaceBufferSize() requestedFreeSpaceBufferSize} attribute.
         * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for requestedFreeSpaceBufferSize
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck2 withRequestedFreeSpaceBufferSize(Optional<Long> optional) {
            @Nullable Long value = optional.orElse(null);
            if (Objects.equals(this.requestedFreeSpaceBufferSize, value)) return this;
            return new ImmutableStorageCheck2(
                    this.effectiveTargetCacheSize,
                    this.requestedTargetCacheSize,
                    value,
                    this.currentSize,
                    this.freeSpace,
                    this.effectiveMaxArtifactSize,
                    this.requestedMaxArtifactSize);
        }

        /**
         * Copy the current immutable object by setting a present value for the optional {@link StorageCheck2#currentSize() currentSize} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value The value for currentSize
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck2 withCurrentSize(long value) {
            @Nullable Long newValue = value;
            if (Objects.equals(this.currentSize, newValue)) return this;
            return new ImmutableStorageCheck2(
                    this.effectiveTargetCacheSize,
                    this.requestedTargetCacheSize,
                    this.requestedFreeSpaceBufferSize,
                    newValue,
                    this.freeSpace,
                    this.effectiveMaxArtifactSize,
                    this.requestedMaxArtifactSize);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link StorageCheck2#currentSize() currentSize} attribute.
         * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for currentSize
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck2 withCurrentSize(Optional<Long> optional) {
            @Nullable Long value = optional.orElse(null);
            if (Objects.equals(this.currentSize, value)) return this;
            return new ImmutableStorageCheck2(
                    this.effectiveTargetCacheSize,
                    this.requestedTargetCacheSize,
                    this.requestedFreeSpaceBufferSize,
                    value,
                    this.freeSpace,
                    this.effectiveMaxArtifactSize,
                    this.requestedMaxArtifactSize);
        }

        /**
         * Copy the current immutable object by setting a present value for the optional {@link StorageCheck2#freeSpace() freeSpace} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value The value for freeSpace
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck2 withFreeSpace(long value) {
            @Nullable Long newValue = value;
            if (Objects.equals(this.freeSpace, newValue)) return this;
            return new ImmutableStorageCheck2(
                    this.effectiveTargetCacheSize,
                    this.requestedTargetCacheSize,
                    this.requestedFreeSpaceBufferSize,
                    this.currentSize,
                    newValue,
                    this.effectiveMaxArtifactSize,
                    this.requestedMaxArtifactSize);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link StorageCheck2#freeSpace() freeSpace} attribute.
         * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for freeSpace
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck2 withFreeSpace(Optional<Long> optional) {
            @Nullable Long value = optional.orElse(null);
            if (Objects.equals(this.freeSpace, value)) return this;
            return new ImmutableStorageCheck2(
                    this.effectiveTargetCacheSize,
                    this.requestedTargetCacheSize,
                    this.requestedFreeSpaceBufferSize,
                    this.currentSize,
                    value,
                    this.effectiveMaxArtifactSize,
                    this.requestedMaxArtifactSize);
        }

        /**
         * Copy the current immutable object by setting a present value for the optional {@link StorageCheck2#effectiveMaxArtifactSize() effectiveMaxArtifactSize} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value The value for effectiveMaxArtifactSize
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck2 withEffectiveMaxArtifactSize(long value) {
            @Nullable Long newValue = value;
            if (Objects.equals(this.effectiveMaxArtifactSize, newValue)) return this;
            return new ImmutableStorageCheck2(
                    this.effectiveTargetCacheSize,
                    this.requestedTargetCacheSize,
                    this.requestedFreeSpaceBufferSize,
                    this.currentSize,
                    this.freeSpace,
                    newValue,
                    this.requestedMaxArtifactSize);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link StorageCheck2#effectiveMaxArtifactSize() effectiveMaxArtifactSize} attribute.
         * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for effectiveMaxArtifactSize
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck2 withEffectiveMaxArtifactSize(Optional<Long> optional) {
            @Nullable Long value = optional.orElse(null);
            if (Objects.equals(this.effectiveMaxArtifactSize, value)) return this;
            return new ImmutableStorageCheck2(
                    this.effectiveTargetCacheSize,
                    this.requestedTargetCacheSize,
                    this.requestedFreeSpaceBufferSize,
                    this.currentSize,
                    this.freeSpace,
                    value,
                    this.requestedMaxArtifactSize);
        }

        /**
         * Copy the current immutable object by setting a present value for the optional {@link StorageCheck2#requestedMaxArtifactSize() requestedMaxArtifactSize} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value The value for requestedMaxArtifactSize
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck2 withRequestedMaxArtifactSize(long value) {
            @Nullable Long newValue = value;
            if (Objects.equals(this.requestedMaxArtifactSize, newValue)) return this;
            return new ImmutableStorageCheck2(
                    this.effectiveTargetCacheSize,
                    this.requestedTargetCacheSize,
                    this.requestedFreeSpaceBufferSize,
                    this.currentSize,
                    this.freeSpace,
                    this.effectiveMaxArtifactSize,
                    newValue);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link StorageCheck2#requestedMaxArtifactSize() requestedMaxArtifactSize} attribute.
         * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for requestedMaxArtifactSize
         * @return A modified copy of {@code this} object
         */
        public final ImmutableStorageCheck2 withRequestedMaxArtifactSize(Optional<Long> optional) {
            @Nullable Long value = optional.orElse(null);
            if (Objects.equals(this.requestedMaxArtifactSize, value)) return this;
            return new ImmutableStorageCheck2(
                    this.effectiveTargetCacheSize,
                    this.requestedTargetCacheSize,
                    this.requestedFreeSpaceBufferSize,
                    this.currentSize,
                    this.freeSpace,
                    this.effectiveMaxArtifactSize,
                    value);
        }

        /**
         * This instance is equal to all instances of {@code ImmutableStorageCheck2} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof ImmutableStorageCheck2
                && equalTo(0, (ImmutableStorageCheck2) another);
        }

        private boolean equalTo(int synthetic, ImmutableStorageCheck2 another) {
            return Objects.equals(effectiveTargetCacheSize, another.effectiveTargetCacheSize)
                && Objects.equals(requestedTargetCacheSize, another.requestedTargetCacheSize)
                && Objects.equals(requestedFreeSpaceBufferSize, another.requestedFreeSpaceBufferSize)
                && Objects.equals(currentSize, another.currentSize)
                && Objects.equals(freeSpace, another.freeSpace)
                && Objects.equals(effectiveMaxArtifactSize, another.effectiveMaxArtifactSize)
                && Objects.equals(requestedMaxArtifactSize, another.requestedMaxArtifactSize);
        }

        /**
         * Computes a hash code from attributes: {@code effectiveTargetCacheSize}, {@code requestedTargetCacheSize}, {@code requestedFreeSpaceBufferSize}, {@code currentSize}, {@code freeSpace}, {@code effectiveMaxArtifactSize}, {@code requestedMaxArtifactSize}.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + Objects.hashCode(effectiveTargetCacheSize);
            h += (h << 5) + Objects.hashCode(requestedTargetCacheSize);
            h += (h << 5) + Objects.hashCode(requestedFreeSpaceBufferSize);
            h += (h << 5) + Objects.hashCode(currentSize);
            h += (h << 5) + Objects.hashCode(freeSpace);
            h += (h << 5) + Objects.hashCode(effectiveMaxArtifactSize);
            h += (h << 5) + Objects.hashCode(requestedMaxArtifactSize);
            return h;
        }

        /**
         * Prints the immutable value {@code StorageCheck_2} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("StorageCheck_2")
                .omitNullValues()
                .add("effectiveTargetCacheSize", effectiveTargetCacheSize)
                .add("requestedTargetCacheSize", requestedTargetCacheSize)
                .add("requestedFreeSpaceBufferSize", requestedFreeSpaceBufferSize)
                .add("currentSize", currentSize)
                .add("freeSpace", freeSpace)
                .add("effectiveMaxArtifactSize", effectiveMaxArtifactSize)
                .add("requestedMaxArtifactSize", requestedMaxArtifactSize)
                .toString();
        }

        @Deprecated
        @JsonDeserialize
        @JsonTypeInfo(
            use = JsonTypeInfo.Id.NONE
        )
        @JsonAutoDetect(
            fieldVisibility = JsonAutoDetect.Visibility.NONE
        )
        @Generated(from = "HealthCheck_1.Response.StorageCheck_2", generator = "Immutables")
        static final class ImmutableStorageCheck2Json implements StorageCheck2 {
            @Nullable Optional<Long> effectiveTargetCacheSize = Optional.empty();
            @Nullable Optional<Long> requestedTargetCacheSize = Optional.empty();
            @Nullable Optional<Long> requestedFreeSpaceBufferSize = Optional.empty();
            @Nullable Optional<Long> currentSize = Optional.empty();
            @Nullable Optional<Long> freeSpace = Optional.empty();
            @Nullable Optional<Long> effectiveMaxArtifactSize = Optional.empty();
            @Nullable Optional<Long> requestedMaxArtifactSize = Optional.empty();

            @JsonProperty("effectiveTargetCacheSize")
            public void setEffectiveTargetCacheSize(Optional<Long> effectiveTargetCacheSize) {
                this.effectiveTargetCacheSize = effectiveTargetCacheSize;
            }

            @JsonProperty("requestedTargetCacheSize")
            public void setRequestedTargetCacheSize(Optional<Long> requestedTargetCacheSize) {
                this.requestedTargetCacheSize = requestedTargetCacheSize;
            }

            @JsonProperty("requestedFreeSpaceBufferSize")
            public void setRequestedFreeSpaceBufferSize(Optional<Long> requestedFreeSpaceBufferSize) {
                this.requestedFreeSpaceBufferSize = requestedFreeSpaceBufferSize;
            }

            @JsonProperty("currentSize")
            public void setCurrentSize(Optional<Long> currentSize) {
                this.currentSize = currentSize;
            }

            @JsonProperty("freeSpace")
            public void setFreeSpace(Optional<Long> freeSpace) {
                this.freeSpace = freeSpace;
            }

            @JsonProperty("effectiveMaxArtifactSize")
            public void setEffectiveMaxArtifactSize(Optional<Long> effectiveMaxArtifactSize) {
                this.effectiveMaxArtifactSize = effectiveMaxArtifactSize;
            }

            @JsonProperty("requestedMaxArtifactSize")
            public void setRequestedMaxArtifactSize(Optional<Long> requestedMaxArtifactSize) {
                this.requestedMaxArtifactSize = requestedMaxArtifactSize;
            }

            @Override
            public Optional<Long> effectiveTargetCacheSize() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Optional<Long> requestedTargetCacheSize() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Optional<Long> requestedFreeSpaceBufferSize() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Optional<Long> currentSize() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Optional<Long> freeSpace() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Optional<Long> effectiveMaxArtifactSize() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Optional<Long> requestedMaxArtifactSize() {
                throw new UnsupportedOperationException();
            }
        }

        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static ImmutableStorageCheck2 fromJson(ImmutableStorageCheck2Json json) {
            ImmutableStorageCheck2Builder builder = builder();
            if (json.effectiveTargetCacheSize != null) {
                builder.effectiveTargetCacheSize(json.effectiveTargetCacheSize);
            }
            if (json.requestedTargetCacheSize != null) {
                builder.requestedTargetCacheSize(json.requestedTargetCacheSize);
            }
            if (json.requestedFreeSpaceBufferSize != null) {
                builder.requestedFreeSpaceBufferSize(json.requestedFreeSpaceBufferSize);
            }
            if (json.currentSize != null) {
                builder.currentSize(json.currentSize);
            }
            if (json.freeSpace != null) {
                builder.freeSpace(json.freeSpace);
            }
            if (json.effectiveMaxArtifactSize != null) {
                builder.effectiveMaxArtifactSize(json.effectiveMaxArtifactSize);
            }
            if (json.requestedMaxArtifactSize != null) {
                builder.requestedMaxArtifactSize(json.requestedMaxArtifactSize);
            }
            return builder.build();
        }

        /**
         * Construct a new immutable {@code StorageCheck_2} instance.
         * @param instance The instance to copy
         * @return A copied immutable StorageCheck_2 instance
         */
        public static ImmutableStorageCheck2 of(StorageCheck2 instance) {
            if (instance instanceof ImmutableStorageCheck2) {
                return (ImmutableStorageCheck2) instance;
            }
            return ImmutableStorageCheck2.builder()
                .from(instance)
                .build();
        }

        /**
         * Creates a builder for {@link StorageCheck2.ExtendedStorageCheckBuilder ExtendedStorageCheckBuilder}.
         *
         * @return A new StorageCheck_2 builder
         */
        public static ImmutableStorageCheck2Builder builder() {
            return new ImmutableStorageCheck2Builder();
        }

        /** Builds instances of type {@link StorageCheck2 StorageCheck_2}. */
        @Generated(from = "HealthCheck_1.Response.StorageCheck_2", generator = "Immutables")
        @NotThreadSafe
        public static final class ImmutableStorageCheck2Builder implements ExtendedStorageCheckBuilder {

            private @Nullable Long effectiveTargetCacheSize;
            private @Nullable Long requestedTargetCacheSize;
            private @Nullable Long requestedFreeSpaceBufferSize;
            private @Nullable Long currentSize;
            private @Nullable Long freeSpace;
            private @Nullable Long effectiveMaxArtifactSize;
            private @Nullable Long requestedMaxArtifactSize;

            private ImmutableStorageCheck2Builder() {}

            /**
             * Fill a builder with attribute values from the provided {@code StorageCheck_2} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
             *
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @Override
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck2Builder from(StorageCheck2 instance) {
                Objects.requireNonNull(instance, "instance");
                Optional<Long> effectiveTargetCacheSizeOptional = instance.effectiveTargetCacheSize();
                if (effectiveTargetCacheSizeOptional.isPresent()) {
                    effectiveTargetCacheSize(effectiveTargetCacheSizeOptional);
                }
                Optional<Long> requestedTargetCacheSizeOptional = instance.requestedTargetCacheSize();
                if (requestedTargetCacheSizeOptional.isPresent()) {
                    requestedTargetCacheSize(requestedTargetCacheSizeOptional);
                }
                Optional<Long> requestedFreeSpaceBufferSizeOptional = instance.requestedFreeSpaceBufferSize();
                if (requestedFreeSpaceBufferSizeOptional.isPresent()) {
                    requestedFreeSpaceBufferSize(requestedFreeSpaceBufferSizeOptional);
                }
                Optional<Long> currentSizeOptional = instance.currentSize();
                if (currentSizeOptional.isPresent()) {
                    currentSize(currentSizeOptional);
                }
                Optional<Long> freeSpaceOptional = instance.freeSpace();
                if (freeSpaceOptional.isPresent()) {
                    freeSpace(freeSpaceOptional);
                }
                Optional<Long> effectiveMaxArtifactSizeOptional = instance.effectiveMaxArtifactSize();
                if (effectiveMaxArtifactSizeOptional.isPresent()) {
                    effectiveMaxArtifactSize(effectiveMaxArtifactSizeOptional);
                }
                Optional<Long> requestedMaxArtifactSizeOptional = instance.requestedMaxArtifactSize();
                if (requestedMaxArtifactSizeOptional.isPresent()) {
                    requestedMaxArtifactSize(requestedMaxArtifactSizeOptional);
                }
                return this;
            }

            /**
             * Initializes the optional value {@link StorageCheck2#effectiveTargetCacheSize() effectiveTargetCacheSize} to effectiveTargetCacheSize.
             *
             * @param effectiveTargetCacheSize The value for effectiveTargetCacheSize
             * @return {@code this} builder for chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck2Builder effectiveTargetCacheSize(long effectiveTargetCacheSize) {
                this.effectiveTargetCacheSize = effectiveTargetCacheSize;
                return this;
            }

            /**
             * Sets or replaces an optional value for the {@link StorageCheck2#effectiveTargetCacheSize() effectiveTargetCacheSize} attribute.
             *
             * @param effectiveTargetCacheSize An optional value for effectiveTargetCacheSize
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("effectiveTargetCacheSize")
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck2Builder effectiveTargetCacheSize(Optional<Long> effectiveTargetCacheSize) {
                this.effectiveTargetCacheSize = effectiveTargetCacheSize.orElse(null);
                return this;
            }

            /**
             * Initializes the optional value {@link StorageCheck2#requestedTargetCacheSize() requestedTargetCacheSize} to requestedTargetCacheSize.
             *
             * @param requestedTargetCacheSize The value for requestedTargetCacheSize
             * @return {@code this} builder for chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck2Builder requestedTargetCacheSize(long requestedTargetCacheSize) {
                this.requestedTargetCacheSize = requestedTargetCacheSize;
                return this;
            }

            /**
             * Sets or replaces an optional value for the {@link StorageCheck2#requestedTargetCacheSize() requestedTargetCacheSize} attribute.
             *
             * @param requestedTargetCacheSize An optional value for requestedTargetCacheSize
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("requestedTargetCacheSize")
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck2Builder requestedTargetCacheSize(Optional<Long> requestedTargetCacheSize) {
                this.requestedTargetCacheSize = requestedTargetCacheSize.orElse(null);
                return this;
            }

            /**
             * Initializes the optional value {@link StorageCheck2#requestedFreeSpaceBufferSize() requestedFreeSpaceBufferSize} to requestedFreeSpaceBufferSize.
             *
             * @param requestedFreeSpaceBufferSize The value for requestedFreeSpaceBufferSize
             * @return {@code this} builder for chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck2Builder requestedFreeSpaceBufferSize(long requestedFreeSpaceBufferSize) {
                this.requestedFreeSpaceBufferSize = requestedFreeSpaceBufferSize;
                return this;
            }

            /**
             * Sets or replaces an optional value for the {@link StorageCheck2#requestedFreeSpaceBufferSize() requestedFreeSpaceBufferSize} attribute.
             *
             * @param requestedFreeSpaceBufferSize An optional value for requestedFreeSpaceBufferSize
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("requestedFreeSpaceBufferSize")
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck2Builder requestedFreeSpaceBufferSize(Optional<Long> requestedFreeSpaceBufferSize) {
                this.requestedFreeSpaceBufferSize = requestedFreeSpaceBufferSize.orElse(null);
                return this;
            }

            /**
             * Initializes the optional value {@link StorageCheck2#currentSize() currentSize} to currentSize.
             *
             * @param currentSize The value for currentSize
             * @return {@code this} builder for chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck2Builder currentSize(long currentSize) {
                this.currentSize = currentSize;
                return this;
            }

            /**
             * Sets or replaces an optional value for the {@link StorageCheck2#currentSize() currentSize} attribute.
             *
             * @param currentSize An optional value for currentSize
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("currentSize")
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck2Builder currentSize(Optional<Long> currentSize) {
                this.currentSize = currentSize.orElse(null);
                return this;
            }

            /**
             * Initializes the optional value {@link StorageCheck2#freeSpace() freeSpace} to freeSpace.
             *
             * @param freeSpace The value for freeSpace
             * @return {@code this} builder for chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck2Builder freeSpace(long freeSpace) {
                this.freeSpace = freeSpace;
                return this;
            }

            /**
             * Sets or replaces an optional value for the {@link StorageCheck2#freeSpace() freeSpace} attribute.
             *
             * @param freeSpace An optional value for freeSpace
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("freeSpace")
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck2Builder freeSpace(Optional<Long> freeSpace) {
                this.freeSpace = freeSpace.orElse(null);
                return this;
            }

            /**
             * Initializes the optional value {@link StorageCheck2#effectiveMaxArtifactSize() effectiveMaxArtifactSize} to effectiveMaxArtifactSize.
             *
             * @param effectiveMaxArtifactSize The value for effectiveMaxArtifactSize
             * @return {@code this} builder for chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck2Builder effectiveMaxArtifactSize(long effectiveMaxArtifactSize) {
                this.effectiveMaxArtifactSize = effectiveMaxArtifactSize;
                return this;
            }

            /**
             * Sets or replaces an optional value for the {@link StorageCheck2#effectiveMaxArtifactSize() effectiveMaxArtifactSize} attribute.
             *
             * @param effectiveMaxArtifactSize An optional value for effectiveMaxArtifactSize
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("effectiveMaxArtifactSize")
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck2Builder effectiveMaxArtifactSize(Optional<Long> effectiveMaxArtifactSize) {
                this.effectiveMaxArtifactSize = effectiveMaxArtifactSize.orElse(null);
                return this;
            }

            /**
             * Initializes the optional value {@link StorageCheck2#requestedMaxArtifactSize() requestedMaxArtifactSize} to requestedMaxArtifactSize.
             *
             * @param requestedMaxArtifactSize The value for requestedMaxArtifactSize
             * @return {@code this} builder for chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck2Builder requestedMaxArtifactSize(long requestedMaxArtifactSize) {
                this.requestedMaxArtifactSize = requestedMaxArtifactSize;
                return this;
            }

            /**
             * Sets or replaces an optional value for the {@link StorageCheck2#requestedMaxArtifactSize() requestedMaxArtifactSize} attribute.
             *
             * @param requestedMaxArtifactSize An optional value for requestedMaxArtifactSize
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("requestedMaxArtifactSize")
            @CanIgnoreReturnValue
            public final ImmutableStorageCheck2Builder requestedMaxArtifactSize(Optional<Long> requestedMaxArtifactSize) {
                this.requestedMaxArtifactSize = requestedMaxArtifactSize.orElse(null);
                return this;
            }

            /**
             * Builds a new {@link ImmutableStorageCheck2 ImmutableStorageCheck2}.
             * @return An immutable instance of StorageCheck_2
             */
            public ImmutableStorageCheck2 build() {
                return new ImmutableStorageCheck2(
                        effectiveTargetCacheSize,
                        requestedTargetCacheSize,
                        requestedFreeSpaceBufferSize,
                        currentSize,
                        freeSpace,
                        effectiveMaxArtifactSize,
                        requestedMaxArtifactSize);
            }

            /**
             * Builds the value as a {@link Buildable}.
             * @return An immutable instance of StorageCheck_2
             */
            @Override
            public Buildable buildValue() {
                return build();
            }
        }
    }

    /**
     * Immutable implementation of {@link SecurityCheck1}.
     *
     * Use the builder to create immutable instances:
     * {@code ImmutableSecurityCheck1.builder()}.
     */
    @Generated(from = "HealthCheck_1.Response.SecurityCheck_1", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class ImmutableSecurityCheck1 implements SecurityCheck1 {
        private final ImmutableList<SecurityCheck1Flag> warnings;

        private ImmutableSecurityCheck1(
                ImmutableList<SecurityCheck1Flag> warnings) {
            this.warnings = warnings;
        }

        /**
         * @return The value of the {@code warnings} attribute
         */
        @JsonProperty("warnings")
        public ImmutableList<SecurityCheck1Flag> warnings() {
            return warnings;
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link SecurityCheck1#warningsList() warnings}.
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final ImmutableSecurityCheck1 withWarnings(SecurityCheck1Flag... elements) {
            ImmutableList<SecurityCheck1Flag> newValue = ImmutableList.copyOf(elements);
            return new ImmutableSecurityCheck1(newValue);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link SecurityCheck1#warningsList() warnings}.
         * A shallow reference equality check is used on unboxed {@code Iterable} to prevent copying of the same value by returning {@code this}.
         * @param elements An iterable of warnings elements to set
         * @return A modified copy of {@code this} object
         */
        public final ImmutableSecurityCheck1 withWarnings(Iterable<? extends SecurityCheck1Flag> elements) {
            if (this.warnings == elements) return this;
            ImmutableList<SecurityCheck1Flag> newValue = ImmutableList.copyOf(elements);
            return new ImmutableSecurityCheck1(newValue);
        }

        /**
         * This instance is equal to all instances of {@code ImmutableSecurityCheck1} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof ImmutableSecurityCheck1
                && equalTo(0, (ImmutableSecurityCheck1) another);
        }

        private boolean equalTo(int synthetic, ImmutableSecurityCheck1 another) {
            return warnings.equals(another.warnings);
        }

        /**
         * Computes a hash code from attributes: {@code warnings}.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + warnings.hashCode();
            return h;
        }

        /**
         * Prints the immutable value {@code SecurityCheck_1} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("SecurityCheck_1")
                .omitNullValues()
                .add("warnings", warnings)
                .toString();
        }

        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static ImmutableSecurityCheck1 fromJson(ImmutableSecurityCheck1Json json) {
            ImmutableSecurityCheck1Builder builder = builder();
            if (json.warnings != null) {
                builder.addAllWarnings(json.warnings);
            }
            return builder.build();
        }

        /**
         * Construct a new immutable {@code SecurityCheck_1} instance.
         * @param instance The instance to copy
         * @return A copied immutable SecurityCheck_1 instance
         */
        public static ImmutableSecurityCheck1 of(SecurityCheck1 instance) {
            if (instance instanceof ImmutableSecurityCheck1) {
                return (ImmutableSecurityCheck1) instance;
            }
            return ImmutableSecurityCheck1.builder()
                .from(instance)
                .build();
        }

        /**
         * Creates a builder for {@link SecurityCheck1.SecurityCheckBuilder SecurityCheckBuilder}.
         *
         * @return A new SecurityCheck_1 builder
         */
        public static ImmutableSecurityCheck1Builder builder() {
            return new ImmutableSecurityCheck1Builder();
        }

        /**
         * @return The value of the {@code warnings} attribute as a list
         */
        @Override
        @JsonProperty("warnings")
        public List<SecurityCheck1Flag> warningsList() {
            return warnings();
        }

        /** Builds instances of type {@link SecurityCheck1 SecurityCheck_1}. */
        @Generated(from = "HealthCheck_1.Response.SecurityCheck_1", generator = "Immutables")
        @NotThreadSafe
        public static final class ImmutableSecurityCheck1Builder implements SecurityCheckBuilder {
            private ImmutableList.Builder<SecurityCheck1Flag> warnings = ImmutableList.builder();

            private ImmutableSecurityCheck1Builder() {}

            /**
             * Fill a builder with attribute values from the provided {@code SecurityCheck_1} instance.
             * Regular attribute values will be replaced with those from the given instance.
             *
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @Override
            @CanIgnoreReturnValue
            public final ImmutableSecurityCheck1Builder from(SecurityCheck1 instance) {
                Objects.requireNonNull(instance, "instance");
                addAllWarnings(instance.warningsList());
                return this;
            }

            /**
             * Adds one element to {@link SecurityCheck1#warningsList() warnings} list.
             *
             * @param element A warnings element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableSecurityCheck1Builder addWarnings(SecurityCheck1Flag element) {
                this.warnings.add(element);
                return this;
            }

            /**
             * Adds elements to {@link SecurityCheck1#warningsList() warnings} list.
             *
             * @param elements An array of warnings elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableSecurityCheck1Builder addWarnings(SecurityCheck1Flag... elements) {
                this.warnings.add(elements);
                return this;
            }

            /**
             * Sets or replaces all elements for {@link SecurityCheck1#warningsList() warnings} list.
             *
             * @param elements An iterable of warnings elements
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("warnings")
            @CanIgnoreReturnValue
            public final ImmutableSecurityCheck1Builder warnings(Iterable<? extends SecurityCheck1Flag> elements) {
                this.warnings = ImmutableList.builder();
                return addAllWarnings(elements);
            }

            /**
             * Adds elements to {@link SecurityCheck1#warningsList() warnings} list.
             *
             * @param elements An iterable of warnings elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableSecurityCheck1Builder addAllWarnings(Iterable<? extends SecurityCheck1Flag> elements) {
                this.warnings.addAll(elements);
                return this;
            }

            /**
             * Builds a new {@link ImmutableSecurityCheck1 ImmutableSecurityCheck1}.
             * @return An immutable instance of SecurityCheck_1
             */
            public ImmutableSecurityCheck1 build() {
                return new ImmutableSecurityCheck1(warnings.build());
            }

            /**
             * Builds the value as a {@link Buildable}.
             * @return An immutable instance of SecurityCheck_1
             */
            @Override
            public Buildable buildValue() {
                return build();
            }
        }

        @Deprecated
        @JsonDeserialize
        @JsonTypeInfo(
            use = JsonTypeInfo.Id.NONE
        )
        @JsonAutoDetect(
            fieldVisibility = JsonAutoDetect.Visibility.NONE
        )
        @Generated(from = "HealthCheck_1.Response.SecurityCheck_1", generator = "Immutables")
        static final class ImmutableSecurityCheck1Json implements SecurityCheck1 {
            @Nullable List<SecurityCheck1Flag> warnings = ImmutableList.of();

            @JsonProperty("warnings")
            public void setWarnings(List<SecurityCheck1Flag> warnings) {
                this.warnings = warnings;
            }

            @Override
            public List<SecurityCheck1Flag> warningsList() {
                throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Immutable implementation of {@link SecurityCheck2}.
     *
     * Use the builder to create immutable instances:
     * {@code ImmutableSecurityCheck2.builder()}.
     */
    @Generated(from = "HealthCheck_1.Response.SecurityCheck_2", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class ImmutableSecurityCheck2 implements SecurityCheck2 {
        private final ImmutableList<SecurityCheck2Flag> warnings;

        private ImmutableSecurityCheck2(
                ImmutableList<SecurityCheck2Flag> warnings) {
            this.warnings = warnings;
        }

        /**
         * @return The value of the {@code warnings} attribute
         */
        @JsonProperty("warnings")
        public ImmutableList<SecurityCheck2Flag> warnings() {
            return warnings;
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link SecurityCheck2#warningsList() warnings}.
         * @param elements The elements to set
         * @return A modified copy of {@code this} object
         */
        public final ImmutableSecurityCheck2 withWarnings(SecurityCheck2Flag... elements) {
            ImmutableList<SecurityCheck2Flag> newValue = ImmutableList.copyOf(elements);
            return new ImmutableSecurityCheck2(newValue);
        }

        /**
         * Copy the current immutable object with elements that replace the content of {@link SecurityCheck2#warningsList() warnings}.
         * A shallow reference equality check is used on unboxed {@code Iterable} to prevent copying of the same value by returning {@code this}.
         * @param elements An iterable of warnings elements to set
         * @return A modified copy of {@code this} object
         */
        public final ImmutableSecurityCheck2 withWarnings(Iterable<? extends SecurityCheck2Flag> elements) {
            if (this.warnings == elements) return this;
            ImmutableList<SecurityCheck2Flag> newValue = ImmutableList.copyOf(elements);
            return new ImmutableSecurityCheck2(newValue);
        }

        /**
         * This instance is equal to all instances of {@code ImmutableSecurityCheck2} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof ImmutableSecurityCheck2
                && equalTo(0, (ImmutableSecurityCheck2) another);
        }

        private boolean equalTo(int synthetic, ImmutableSecurityCheck2 another) {
            return warnings.equals(another.warnings);
        }

        /**
         * Computes a hash code from attributes: {@code warnings}.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + warnings.hashCode();
            return h;
        }

        /**
         * Prints the immutable value {@code SecurityCheck_2} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("SecurityCheck_2")
                .omitNullValues()
                .add("warnings", warnings)
                .toString();
        }

        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static ImmutableSecurityCheck2 fromJson(ImmutableSecurityCheck2Json json) {
            ImmutableSecurityCheck2Builder builder = builder();
            if (json.warnings != null) {
                builder.addAllWarnings(json.warnings);
            }
            return builder.build();
        }

        /**
         * Construct a new immutable {@code SecurityCheck_2} instance.
         * @param instance The instance to copy
         * @return A copied immutable SecurityCheck_2 instance
         */
        public static ImmutableSecurityCheck2 of(SecurityCheck2 instance) {
            if (instance instanceof ImmutableSecurityCheck2) {
                return (ImmutableSecurityCheck2) instance;
            }
            return ImmutableSecurityCheck2.builder()
                .from(instance)
                .build();
        }

        /**
         * Creates a builder for {@link SecurityCheck2.ExtendedSecurityCheckBuilder ExtendedSecurityCheckBuilder}.
         *
         * @return A new SecurityCheck_2 builder
         */
        public static ImmutableSecurityCheck2Builder builder() {
            return new ImmutableSecurityCheck2Builder();
        }

        /**
         * @return The value of the {@code warnings} attribute as a list
         */
        @Override
        @JsonProperty("warnings")
        public List<SecurityCheck2Flag> warningsList() {
            return warnings();
        }

        /** Builds instances of type {@link SecurityCheck2 SecurityCheck_2}. */
        @Generated(from = "HealthCheck_1.Response.SecurityCheck_2", generator = "Immutables")
        @NotThreadSafe
        public static final class ImmutableSecurityCheck2Builder implements ExtendedSecurityCheckBuilder {
            private ImmutableList.Builder<SecurityCheck2Flag> warnings = ImmutableList.builder();

            private ImmutableSecurityCheck2Builder() {}

            /**
             * Fill a builder with attribute values from the provided {@code SecurityCheck_2} instance.
             * Regular attribute values will be replaced with those from the given instance.
             *
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @Override
            @CanIgnoreReturnValue
            public final ImmutableSecurityCheck2Builder from(SecurityCheck2 instance) {
                Objects.requireNonNull(instance, "instance");
                addAllWarnings(instance.warningsList());
                return this;
            }

            /**
             * Adds one element to {@link SecurityCheck2#warningsList() warnings} list.
             *
             * @param element A warnings element
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableSecurityCheck2Builder addWarnings(SecurityCheck2Flag element) {
                this.warnings.add(element);
                return this;
            }

            /**
             * Adds elements to {@link SecurityCheck2#warningsList() warnings} list.
             *
             * @param elements An array of warnings elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableSecurityCheck2Builder addWarnings(SecurityCheck2Flag... elements) {
                this.warnings.add(elements);
                return this;
            }

            /**
             * Sets or replaces all elements for {@link SecurityCheck2#warningsList() warnings} list.
             *
             * @param elements An iterable of warnings elements
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("warnings")
            @CanIgnoreReturnValue
            public final ImmutableSecurityCheck2Builder warnings(Iterable<? extends SecurityCheck2Flag> elements) {
                this.warnings = ImmutableList.builder();
                return addAllWarnings(elements);
            }

            /**
             * Adds elements to {@link SecurityCheck2#warningsList() warnings} list.
             *
             * @param elements An iterable of warnings elements
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableSecurityCheck2Builder addAllWarnings(Iterable<? extends SecurityCheck2Flag> elements) {
                this.warnings.addAll(elements);
                return this;
            }

            /**
             * Builds a new {@link ImmutableSecurityCheck2 ImmutableSecurityCheck2}.
             * @return An immutable instance of SecurityCheck_2
             */
            public ImmutableSecurityCheck2 build() {
                return new ImmutableSecurityCheck2(warnings.build());
            }

            /**
             * Builds the value as a {@link Buildable}.
             * @return An immutable instance of SecurityCheck_2
             */
            @Override
            public Buildable buildValue() {
                return build();
            }
        }

        @Deprecated
        @JsonDeserialize
        @JsonTypeInfo(
            use = JsonTypeInfo.Id.NONE
        )
        @JsonAutoDetect(
            fieldVisibility = JsonAutoDetect.Visibility.NONE
        )
        @Generated(from = "HealthCheck_1.Response.SecurityCheck_2", generator = "Immutables")
        static final class ImmutableSecurityCheck2Json implements SecurityCheck2 {
            @Nullable List<SecurityCheck2Flag> warnings = ImmutableList.of();

            @JsonProperty("warnings")
            public void setWarnings(List<SecurityCheck2Flag> warnings) {
                this.warnings = warnings;
            }

            @Override
            public List<SecurityCheck2Flag> warningsList() {
                throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Immutable implementation of {@link ReplicationCheck}.
     *
     * Use the builder to create immutable instances:
     * {@code ImmutableReplicationCheck.builder()}.
     */
    @Generated(from = "HealthCheck_1.Response.ReplicationCheck_1", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class ImmutableReplicationCheck implements ReplicationCheck {
        private final @Nullable String parentKey;
        private final @Nullable Instant parentSetAt;
        private final boolean hasSession;
        private final boolean preemptiveUnsupported;
        private final @Nullable Instant inSyncAt;
        private final @Nullable Instant errorSince;
        private final @Nullable SignInFailure signInFailure;
        private final @Nullable ReplicationCheckType lastErrorType;

        private ImmutableReplicationCheck(ImmutableReplicationCheckBuilder builder) {
            this.parentKey = builder.parentKey;
            this.parentSetAt = builder.parentSetAt;
            this.inSyncAt = builder.inSyncAt;
            this.errorSince = builder.errorSince;
            this.signInFailure = builder.signInFailure;
            this.lastErrorType = builder.lastErrorType;
            if (builder.hasSessionSet()) {
                initShim.setHasSession(builder.hasSession);
            }
            if (builder.preemptiveUnsupportedSet()) {
                initShim.setPreemptiveUnsupported(builder.preemptiveUnsupported);
            }
            this.hasSession = initShim.hasSession();
            this.preemptiveUnsupported = initShim.preemptiveUnsupported();
            this.initShim = null;
        }

        private ImmutableReplicationCheck(
                @Nullable String parentKey,
                @Nullable Instant parentSetAt,
                boolean hasSession,
                boolean preemptiveUnsupported,
                @Nullable Instant inSyncAt,
                @Nullable Instant errorSince,
                @Nullable SignInFailure signInFailure,
                @Nullable ReplicationCheckType lastErrorType) {
            this.parentKey = parentKey;
            this.parentSetAt = parentSetAt;
            this.hasSession = hasSession;
            this.preemptiveUnsupported = preemptiveUnsupported;
            this.inSyncAt = inSyncAt;
            this.errorSince = errorSince;
            this.signInFailure = signInFailure;
            this.lastErrorType = lastErrorType;
            this.initShim = null;
        }

        private static final byte STAGE_INITIALIZING = -1;
        private static final byte STAGE_UNINITIALIZED = 0;
        private static final byte STAGE_INITIALIZED = 1;
        private transient volatile InitShim initShim = new InitShim();

        /** Resolves defaulted attributes during construction and detects initializer cycles. */
        @Generated(from = "HealthCheck_1.Response.ReplicationCheck_1", generator = "Immutables")
        private final class InitShim {
            private byte hasSessionBuildStage = STAGE_UNINITIALIZED;
            private boolean hasSession;

            boolean hasSession() {
                if (hasSessionBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
                if (hasSessionBuildStage == STAGE_UNINITIALIZED) {
                    hasSessionBuildStage = STAGE_INITIALIZING;
                    this.hasSession = initHasSession();
                    hasSessionBuildStage = STAGE_INITIALIZED;
                }
                return this.hasSession;
            }

            void setHasSession(boolean hasSession) {
                this.hasSession = hasSession;
                hasSessionBuildStage = STAGE_INITIALIZED;
            }

            private byte preemptiveUnsupportedBuildStage = STAGE_UNINITIALIZED;
            private boolean preemptiveUnsupported;

            boolean preemptiveUnsupported() {
                if (preemptiveUnsupportedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
                if (preemptiveUnsupportedBuildStage == STAGE_UNINITIALIZED) {
                    preemptiveUnsupportedBuildStage = STAGE_INITIALIZING;
                    this.preemptiveUnsupported = initPreemptiveUnsupported();
                    preemptiveUnsupportedBuildStage = STAGE_INITIALIZED;
                }
                return this.preemptiveUnsupported;
            }

            void setPreemptiveUnsupported(boolean preemptiveUnsupported) {
                this.preemptiveUnsupported = preemptiveUnsupported;
                preemptiveUnsupportedBuildStage = STAGE_INITIALIZED;
            }

            private String formatInitCycleMessage() {
                List<String> attributes = new ArrayList<>();
                if (hasSessionBuildStage == STAGE_INITIALIZING) attributes.add("hasSession");
                if (preemptiveUnsupportedBuildStage == STAGE_INITIALIZING) attributes.add("preemptiveUnsupported");
                return "Cannot build ReplicationCheck_1, attribute initializers form cycle " + attributes;
            }
        }

        private boolean initHasSession() {
            return ReplicationCheck.super.hasSession();
        }

        private boolean initPreemptiveUnsupported() {
            return ReplicationCheck.super.preemptiveUnsupported();
        }

        /**
         * @return The value of the {@code parentKey} attribute
         */
        @JsonProperty("parentKey")
        @Override
        public Optional<String> parentKey() {
            return Optional.ofNullable(parentKey);
        }

        /**
         * @return The value of the {@code parentSetAt} attribute
         */
        @JsonProperty("parentSetAt")
        @Override
        public Optional<Instant> parentSetAt() {
            return Optional.ofNullable(parentSetAt);
        }

        /**
         * @return The value of the {@code hasSession} attribute
         */
        @JsonProperty("hasSession")
        @Override
        public boolean hasSession() {
            InitShim shim = this.initShim;
            return shim != null
                    ? shim.hasSession()
                    : this.hasSession;
        }

        /**
         * @return The value of the {@code preemptiveUnsupported} attribute
         */
        @JsonProperty("preemptiveUnsupported")
        @Override
        public boolean preemptiveUnsupported() {
            InitShim shim = this.initShim;
            return shim != null
                    ? shim.preemptiveUnsupported()
                    : this.preemptiveUnsupported;
        }

        /**
         * @return The value of the {@code inSyncAt} attribute
         */
        @JsonProperty("inSyncAt")
        @Override
        public Optional<Instant> inSyncAt() {
            return Optional.ofNullable(inSyncAt);
        }

        /**
         * @return The value of the {@code errorSince} attribute
         */
        @JsonProperty("errorSince")
        @Override
        public Optional<Instant> errorSince() {
            return Optional.ofNullable(errorSince);
        }

        /**
         * @return The value of the {@code signInFailure} attribute
         */
        @JsonProperty("signInFailure")
        @Override
        public Optional<SignInFailure> signInFailure() {
            return Optional.ofNullable(signInFailure);
        }

        /**
         * @return The value of the {@code lastErrorType} attribute
         */
        @JsonProperty("lastErrorType")
        @Override
        public Optional<ReplicationCheckType> lastErrorType() {
            return Optional.ofNullable(lastErrorType);
        }

        /**
         * Copy the current immutable object by setting a present value for the optional {@link ReplicationCheck#parentKey() parentKey} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value The value for parentKey
         * @return A modified copy of {@code this} object
         */
        public final ImmutableReplicationCheck withParentKey(String value) {
            @Nullable String newValue = Objects.requireNonNull(value, "parentKey");
            if (Objects.equals(this.parentKey, newValue)) return this;
            return new ImmutableReplicationCheck(
                    newValue,
                    this.parentSetAt,
                    this.hasSession,
                    this.preemptiveUnsupported,
                    this.inSyncAt,
                    this.errorSince,
                    this.signInFailure,
                    this.lastErrorType);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link ReplicationCheck#parentKey() parentKey} attribute.
         * An equality check is used on inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for parentKey
         * @return A modified copy of {@code this} object
         */
        public final ImmutableReplicationCheck withParentKey(Optional<String> optional) {
            @Nullable String value = optional.orElse(null);
            if (Objects.equals(this.parentKey, value)) return this;
            return new ImmutableReplicationCheck(
                    value,
                    this.parentSetAt,
                    this.hasSession,
                    this.preemptiveUnsupported,
                    this.inSyncAt,
                    this.errorSince,
                    this.signInFailure,
                    this.lastErrorType);
        }

        /**
         * Copy the current immutable object by setting a present value for the optional {@link ReplicationCheck#parentSetAt() parentSetAt} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value The value for parentSetAt
         * @return A modified copy of {@code this} object
         */
        public final ImmutableReplicationCheck withParentSetAt(Instant value) {
            @Nullable Instant newValue = Objects.requireNonNull(value, "parentSetAt");
            if (this.parentSetAt == newValue) return this;
            return new ImmutableReplicationCheck(
                    this.parentKey,
                    newValue,
                    this.hasSession,
                    this.preemptiveUnsupported,
                    this.inSyncAt,
                    this.errorSince,
                    this.signInFailure,
                    this.lastErrorType);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link ReplicationCheck#parentSetAt() parentSetAt} attribute.
         * A shallow reference equality check is used on the inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for parentSetAt
         * @return A modified copy of {@code this} object
         */
        public final ImmutableReplicationCheck withParentSetAt(Optional<? extends Instant> optional) {
            @Nullable Instant value = optional.orElse(null);
            if (this.parentSetAt == value) return this;
            return new ImmutableReplicationCheck(
                    this.parentKey,
                    value,
                    this.hasSession,
                    this.preemptiveUnsupported,
                    this.inSyncAt,
                    this.errorSince,
                    this.signInFailure,
                    this.lastErrorType);
        }

        /**
         * Copy the current immutable object by setting a value for the {@link ReplicationCheck#hasSession() hasSession} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for hasSession
         * @return A modified copy of the {@code this} object
         */
        public final ImmutableReplicationCheck withHasSession(boolean value) {
            if (this.hasSession == value) return this;
            return new ImmutableReplicationCheck(
                    this.parentKey,
                    this.parentSetAt,
                    value,
                    this.preemptiveUnsupported,
                    this.inSyncAt,
                    this.errorSince,
                    this.signInFailure,
                    this.lastErrorType);
        }

        /**
         * Copy the current immutable object by setting a value for the {@link ReplicationCheck#preemptiveUnsupported() preemptiveUnsupported} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for preemptiveUnsupported
         * @return A modified copy of the {@code this} object
         */
        public final ImmutableReplicationCheck withPreemptiveUnsupported(boolean value) {
            if (this.preemptiveUnsupported == value) return this;
            return new ImmutableReplicationCheck(
                    this.parentKey,
                    this.parentSetAt,
                    this.hasSession,
                    value,
                    this.inSyncAt,
                    this.errorSince,
                    this.signInFailure,
                    this.lastErrorType);
        }

        /**
         * Copy the current immutable object by setting a present value for the optional {@link ReplicationCheck#inSyncAt() inSyncAt} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value The value for inSyncAt
         * @return A modified copy of {@code this} object
         */
        public final ImmutableReplicationCheck withInSyncAt(Instant value) {
            @Nullable Instant newValue = Objects.requireNonNull(value, "inSyncAt");
            if (this.inSyncAt == newValue) return this;
            return new ImmutableReplicationCheck(
                    this.parentKey,
                    this.parentSetAt,
                    this.hasSession,
                    this.preemptiveUnsupported,
                    newValue,
                    this.errorSince,
                    this.signInFailure,
                    this.lastErrorType);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link ReplicationCheck#inSyncAt() inSyncAt} attribute.
         * A shallow reference equality check is used on the inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for inSyncAt
         * @return A modified copy of {@code this} object
         */
        public final ImmutableReplicationCheck withInSyncAt(Optional<? extends Instant> optional) {
            @Nullable Instant value = optional.orElse(null);
            if (this.inSyncAt == value) return this;
            return new ImmutableReplicationCheck(
                    this.parentKey,
                    this.parentSetAt,
                    this.hasSession,
                    this.preemptiveUnsupported,
                    value,
                    this.errorSince,
                    this.signInFailure,
                    this.lastErrorType);
        }

        /**
         * Copy the current immutable object by setting a present value for the optional {@link ReplicationCheck#errorSince() errorSince} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value The value for errorSince
         * @return A modified copy of {@code this} object
         */
        public final ImmutableReplicationCheck withErrorSince(Instant value) {
            @Nullable Instant newValue = Objects.requireNonNull(value, "errorSince");
            if (this.errorSince == newValue) return this;
            return new ImmutableReplicationCheck(
                    this.parentKey,
                    this.parentSetAt,
                    this.hasSession,
                    this.preemptiveUnsupported,
                    this.inSyncAt,
                    newValue,
                    this.signInFailure,
                    this.lastErrorType);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link ReplicationCheck#errorSince() errorSince} attribute.
         * A shallow reference equality check is used on the inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for errorSince
         * @return A modified copy of {@code this} object
         */
        public final ImmutableReplicationCheck withErrorSince(Optional<? extends Instant> optional) {
            @Nullable Instant value = optional.orElse(null);
            if (this.errorSince == value) return this;
            return new ImmutableReplicationCheck(
                    this.parentKey,
                    this.parentSetAt,
                    this.hasSession,
                    this.preemptiveUnsupported,
                    this.inSyncAt,
                    value,
                    this.signInFailure,
                    this.lastErrorType);
        }

        /**
         * Copy the current immutable object by setting a present value for the optional {@link ReplicationCheck#signInFailure() signInFailure} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value The value for signInFailure
         * @return A modified copy of {@code this} object
         */
        public final ImmutableReplicationCheck withSignInFailure(SignInFailure value) {
            @Nullable SignInFailure newValue = Objects.requireNonNull(value, "signInFailure");
            if (this.signInFailure == newValue) return this;
            return new ImmutableReplicationCheck(
                    this.parentKey,
                    this.parentSetAt,
                    this.hasSession,
                    this.preemptiveUnsupported,
                    this.inSyncAt,
                    this.errorSince,
                    newValue,
                    this.lastErrorType);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link ReplicationCheck#signInFailure() signInFailure} attribute.
         * A shallow reference equality check is used on the inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for signInFailure
         * @return A modified copy of {@code this} object
         */
        public final ImmutableReplicationCheck withSignInFailure(Optional<? extends SignInFailure> optional) {
            @Nullable SignInFailure value = optional.orElse(null);
            if (this.signInFailure == value) return this;
            return new ImmutableReplicationCheck(
                    this.parentKey,
                    this.parentSetAt,
                    this.hasSession,
                    this.preemptiveUnsupported,
                    this.inSyncAt,
                    this.errorSince,
                    value,
                    this.lastErrorType);
        }

        /**
         * Copy the current immutable object by setting a present value for the optional {@link ReplicationCheck#lastErrorType() lastErrorType} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value The value for lastErrorType
         * @return A modified copy of {@code this} object
         */
        public final ImmutableReplicationCheck withLastErrorType(ReplicationCheckType value) {
            @Nullable ReplicationCheckType newValue = Objects.requireNonNull(value, "lastErrorType");
            if (this.lastErrorType == newValue) return this;
            return new ImmutableReplicationCheck(
                    this.parentKey,
                    this.parentSetAt,
                    this.hasSession,
                    this.preemptiveUnsupported,
                    this.inSyncAt,
                    this.errorSince,
                    this.signInFailure,
                    newValue);
        }

        /**
         * Copy the current immutable object by setting an optional value for the {@link ReplicationCheck#lastErrorType() lastErrorType} attribute.
         * A shallow reference equality check is used on the inner value to prevent copying of the same value by returning {@code this}.
         * @param optional A value for lastErrorType
         * @return A modified copy of {@code this} object
         */
        public final ImmutableReplicationCheck withLastErrorType(Optional<? extends ReplicationCheckType> optional) {
            @Nullable ReplicationCheckType value = optional.orElse(null);
            if (this.lastErrorType == value) return this;
            return new ImmutableReplicationCheck(
                    this.parentKey,
                    this.parentSetAt,
                    this.hasSession,
                    this.preemptiveUnsupported,
                    this.inSyncAt,
                    this.errorSince,
                    this.signInFailure,
                    value);
        }

        /**
         * This instance is equal to all instances of {@code ImmutableReplicationCheck} that have equal attribute values.
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) return true;
            return another instanceof ImmutableReplicationCheck
                && equalTo(0, (ImmutableReplicationCheck) another);
        }

        private boolean equalTo(int synthetic, ImmutableReplicationCheck another) {
            return Objects.equals(parentKey, another.parentKey)
                && Objects.equals(parentSetAt, another.parentSetAt)
                && hasSession == another.hasSession
                && preemptiveUnsupported == another.preemptiveUnsupported
                && Objects.equals(inSyncAt, another.inSyncAt)
                && Objects.equals(errorSince, another.errorSince)
                && Objects.equals(signInFailure, another.signInFailure)
                && Objects.equals(lastErrorType, another.lastErrorType);
        }

        /**
         * Computes a hash code from attributes: {@code parentKey}, {@code parentSetAt}, {@code hasSession}, {@code preemptiveUnsupported}, {@code inSyncAt}, {@code errorSince}, {@code signInFailure}, {@code lastErrorType}.
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + Objects.hashCode(parentKey);
            h += (h << 5) + Objects.hashCode(parentSetAt);
            h += (h << 5) + Booleans.hashCode(hasSession);
            h += (h << 5) + Booleans.hashCode(preemptiveUnsupported);
            h += (h << 5) + Objects.hashCode(inSyncAt);
            h += (h << 5) + Objects.hashCode(errorSince);
            h += (h << 5) + Objects.hashCode(signInFailure);
            h += (h << 5) + Objects.hashCode(lastErrorType);
            return h;
        }

        /**
         * Prints the immutable value {@code ReplicationCheck_1} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("ReplicationCheck_1")
                .omitNullValues()
                .add("parentKey", parentKey)
                .add("parentSetAt", parentSetAt)
                .add("hasSession", hasSession)
                .add("preemptiveUnsupported", preemptiveUnsupported)
                .add("inSyncAt", inSyncAt)
                .add("errorSince", errorSince)
                .add("signInFailure", signInFailure)
                .add("lastErrorType", lastErrorType)
                .toString();
        }

        @Deprecated
        @JsonDeserialize
        @JsonTypeInfo(
            use = JsonTypeInfo.Id.NONE
        )
        @JsonAutoDetect(
            fieldVisibility = JsonAutoDetect.Visibility.NONE
        )
        @Generated(from = "HealthCheck_1.Response.ReplicationCheck_1", generator = "Immutables")
        static final class ImmutableReplicationCheckJson implements ReplicationCheck {
            @Nullable Optional<String> parentKey = Optional.empty();
            @Nullable Optional<Instant> parentSetAt = Optional.empty();
            boolean hasSession;
            boolean hasSessionSet;
            boolean preemptiveUnsupported;
            boolean preemptiveUnsupportedSet;
            @Nullable Optional<Instant> inSyncAt = Optional.empty();
            @Nullable Optional<Instant> errorSince = Optional.empty();
            @Nullable Optional<SignInFailure> signInFailure = Optional.empty();
            @Nullable Optional<ReplicationCheckType> lastErrorType = Optional.empty();

            @JsonProperty("parentKey")
            public void setParentKey(Optional<String> parentKey) {
                this.parentKey = parentKey;
            }

            @JsonProperty("parentSetAt")
            public void setParentSetAt(Optional<Instant> parentSetAt) {
                this.parentSetAt = parentSetAt;
            }

            @JsonProperty("hasSession")
            public void setHasSession(boolean hasSession) {
                this.hasSession = hasSession;
                this.hasSessionSet = true;
            }

            @JsonProperty("preemptiveUnsupported")
            public void setPreemptiveUnsupported(boolean preemptiveUnsupported) {
                this.preemptiveUnsupported = preemptiveUnsupported;
                this.preemptiveUnsupportedSet = true;
            }

            @JsonProperty("inSyncAt")
            public void setInSyncAt(Optional<Instant> inSyncAt) {
                this.inSyncAt = inSyncAt;
            }

            @JsonProperty("errorSince")
            public void setErrorSince(Optional<Instant> errorSince) {
                this.errorSince = errorSince;
            }

            @JsonProperty("signInFailure")
            public void setSignInFailure(Optional<SignInFailure> signInFailure) {
                this.signInFailure = signInFailure;
            }

            @JsonProperty("lastErrorType")
            public void setLastErrorType(Optional<ReplicationCheckType> lastErrorType) {
                this.lastErrorType = lastErrorType;
            }

            @Override
            public Optional<String> parentKey() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Optional<Instant> parentSetAt() {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean hasSession() {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean preemptiveUnsupported() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Optional<Instant> inSyncAt() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Optional<Instant> errorSince() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Optional<SignInFailure> signInFailure() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Optional<ReplicationCheckType> lastErrorType() {
                throw new UnsupportedOperationException();
            }
        }

        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static ImmutableReplicationCheck fromJson(ImmutableReplicationCheckJson json) {
            ImmutableReplicationCheckBuilder builder = builder();
            if (json.parentKey != null) {
                builder.parentKey(json.parentKey);
            }
            if (json.parentSetAt != null) {
                builder.parentSetAt(json.parentSetAt);
            }
            if (json.hasSessionSet) {
                builder.hasSession(json.hasSession);
            }
            if (json.preemptiveUnsupportedSet) {
                builder.preemptiveUnsupported(json.preemptiveUnsupported);
            }
            if (json.inSyncAt != null) {
                builder.inSyncAt(json.inSyncAt);
            }
            if (json.errorSince != null) {
                builder.errorSince(json.errorSince);
            }
            if (json.signInFailure != null) {
                builder.signInFailure(json.signInFailure);
            }
            if (json.lastErrorType != null) {
                builder.lastErrorType(json.lastErrorType);
            }
            return builder.build();
        }

        /**
         * Construct a new immutable {@code ReplicationCheck_1} instance.
         * @param instance The instance to copy
         * @return A copied immutable ReplicationCheck_1 instance
         */
        public static ImmutableReplicationCheck of(ReplicationCheck instance) {
            if (instance instanceof ImmutableReplicationCheck) {
                return (ImmutableReplicationCheck) instance;
            }
            return ImmutableReplicationCheck.builder()
                .from(instance)
                .build();
        }

        /**
         * Creates a builder for {@link ReplicationCheck.ReplicationCheckBuilder ReplicationCheckBuilder}.
         *
         * @return A new ReplicationCheck_1 builder
         */
        public static ImmutableReplicationCheckBuilder builder() {
            return new ImmutableReplicationCheckBuilder();
        }

        /** Builds instances of type {@link ReplicationCheck ReplicationCheck_1}. */
        @Generated(from = "HealthCheck_1.Response.ReplicationCheck_1", generator = "Immutables")
        @NotThreadSafe
        public static final class ImmutableReplicationCheckBuilder implements ReplicationCheckBuilder {
            private static final long OPT_BIT_HAS_SESSION = 0x1L;
            private static final long OPT_BIT_PREEMPTIVE_UNSUPPORTED = 0x2L;
            private long optBits;

            private @Nullable String parentKey;
            private @Nullable Instant parentSetAt;
            private boolean hasSession;
            private boolean preemptiveUnsupported;
            private @Nullable Instant inSyncAt;
            private @Nullable Instant errorSince;
            private @Nullable SignInFailure signInFailure;
            private @Nullable ReplicationCheckType lastErrorType;

            private ImmutableReplicationCheckBuilder() {}

            /**
             * Fill a builder with attribute values from the provided {@code ReplicationCheck_1} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
             *
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @Override
            @CanIgnoreReturnValue
            public final ImmutableReplicationCheckBuilder from(ReplicationCheck instance) {
                Objects.requireNonNull(instance, "instance");
                Optional<String> parentKeyOptional = instance.parentKey();
                if (parentKeyOptional.isPresent()) {
                    parentKey(parentKeyOptional);
                }
                Optional<Instant> parentSetAtOptional = instance.parentSetAt();
                if (parentSetAtOptional.isPresent()) {
                    parentSetAt(parentSetAtOptional);
                }
                hasSession(instance.hasSession());
                preemptiveUnsupported(instance.preemptiveUnsupported());
                Optional<Instant> inSyncAtOptional = instance.inSyncAt();
                if (inSyncAtOptional.isPresent()) {
                    inSyncAt(inSyncAtOptional);
                }
                Optional<Instant> errorSinceOptional = instance.errorSince();
                if (errorSinceOptional.isPresent()) {
                    errorSince(errorSinceOptional);
                }
                Optional<SignInFailure> signInFailureOptional = instance.signInFailure();
                if (signInFailureOptional.isPresent()) {
                    signInFailure(signInFailureOptional);
                }
                Optional<ReplicationCheckType> lastErrorTypeOptional = instance.lastErrorType();
                if (lastErrorTypeOptional.isPresent()) {
                    lastErrorType(lastErrorTypeOptional);
                }
                return this;
            }

            /**
             * Initializes the optional value {@link ReplicationCheck#parentKey() parentKey} to parentKey.
             *
             * @param parentKey The value for parentKey
             * @return {@code this} builder for chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableReplicationCheckBuilder parentKey(String parentKey) {
                this.parentKey = Objects.requireNonNull(parentKey, "parentKey");
                return this;
            }

            /**
             * Sets or replaces an optional value for the {@link ReplicationCheck#parentKey() parentKey} attribute.
             *
             * @param parentKey An optional value for parentKey
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("parentKey")
            @CanIgnoreReturnValue
            public final ImmutableReplicationCheckBuilder parentKey(Optional<String> parentKey) {
                this.parentKey = parentKey.orElse(null);
                return this;
            }

            /**
             * Initializes the optional value {@link ReplicationCheck#parentSetAt() parentSetAt} to parentSetAt.
             *
             * @param parentSetAt The value for parentSetAt
             * @return {@code this} builder for chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableReplicationCheckBuilder parentSetAt(Instant parentSetAt) {
                this.parentSetAt = Objects.requireNonNull(parentSetAt, "parentSetAt");
                return this;
            }

            /**
             * Sets or replaces an optional value for the {@link ReplicationCheck#parentSetAt() parentSetAt} attribute.
             *
             * @param parentSetAt An optional value for parentSetAt
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("parentSetAt")
            @CanIgnoreReturnValue
            public final ImmutableReplicationCheckBuilder parentSetAt(Optional<? extends Instant> parentSetAt) {
                this.parentSetAt = parentSetAt.orElse(null);
                return this;
            }

            /**
             * Initializes the value for the {@link ReplicationCheck#hasSession() hasSession} attribute.
             *
             * <p>If this method is not called, the default value of {@link ReplicationCheck#hasSession()} is used.
             *
             * @param hasSession The value for hasSession
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("hasSession")
            @CanIgnoreReturnValue
            public final ImmutableReplicationCheckBuilder hasSession(boolean hasSession) {
                this.hasSession = hasSession;
                optBits |= OPT_BIT_HAS_SESSION;
                return this;
            }

            /**
             * Initializes the value for the {@link ReplicationCheck#preemptiveUnsupported() preemptiveUnsupported} attribute.
             *
             * <p>If this method is not called, the default value of {@link ReplicationCheck#preemptiveUnsupported()} is used.
             *
             * @param preemptiveUnsupported The value for preemptiveUnsupported
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("preemptiveUnsupported")
            @CanIgnoreReturnValue
            public final ImmutableReplicationCheckBuilder preemptiveUnsupported(boolean preemptiveUnsupported) {
                this.preemptiveUnsupported = preemptiveUnsupported;
                optBits |= OPT_BIT_PREEMPTIVE_UNSUPPORTED;
                return this;
            }

            /**
             * Initializes the optional value {@link ReplicationCheck#inSyncAt() inSyncAt} to inSyncAt.
             *
             * @param inSyncAt The value for inSyncAt
             * @return {@code this} builder for chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableReplicationCheckBuilder inSyncAt(Instant inSyncAt) {
                this.inSyncAt = Objects.requireNonNull(inSyncAt, "inSyncAt");
                return this;
            }

            /**
             * Sets or replaces an optional value for the {@link ReplicationCheck#inSyncAt() inSyncAt} attribute.
             *
             * @param inSyncAt An optional value for inSyncAt
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("inSyncAt")
            @CanIgnoreReturnValue
            public final ImmutableReplicationCheckBuilder inSyncAt(Optional<? extends Instant> inSyncAt) {
                this.inSyncAt = inSyncAt.orElse(null);
                return this;
            }

            /**
             * Initializes the optional value {@link ReplicationCheck#errorSince() errorSince} to errorSince.
             *
             * @param errorSince The value for errorSince
             * @return {@code this} builder for chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableReplicationCheckBuilder errorSince(Instant errorSince) {
                this.errorSince = Objects.requireNonNull(errorSince, "errorSince");
                return this;
            }

            /**
             * Sets or replaces an optional value for the {@link ReplicationCheck#errorSince() errorSince} attribute.
             *
             * @param errorSince An optional value for errorSince
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("errorSince")
            @CanIgnoreReturnValue
            public final ImmutableReplicationCheckBuilder errorSince(Optional<? extends Instant> errorSince) {
                this.errorSince = errorSince.orElse(null);
                return this;
            }

            /**
             * Initializes the optional value {@link ReplicationCheck#signInFailure() signInFailure} to signInFailure.
             *
             * @param signInFailure The value for signInFailure
             * @return {@code this} builder for chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableReplicationCheckBuilder signInFailure(SignInFailure signInFailure) {
                this.signInFailure = Objects.requireNonNull(signInFailure, "signInFailure");
                return this;
            }

            /**
             * Sets or replaces an optional value for the {@link ReplicationCheck#signInFailure() signInFailure} attribute.
             *
             * @param signInFailure An optional value for signInFailure
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("signInFailure")
            @CanIgnoreReturnValue
            public final ImmutableReplicationCheckBuilder signInFailure(Optional<? extends SignInFailure> signInFailure) {
                this.signInFailure = signInFailure.orElse(null);
                return this;
            }

            /**
             * Initializes the optional value {@link ReplicationCheck#lastErrorType() lastErrorType} to lastErrorType.
             *
             * @param lastErrorType The value for lastErrorType
             * @return {@code this} builder for chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableReplicationCheckBuilder lastErrorType(ReplicationCheckType lastErrorType) {
                this.lastErrorType = Objects.requireNonNull(lastErrorType, "lastErrorType");
                return this;
            }

            /**
             * Sets or replaces an optional value for the {@link ReplicationCheck#lastErrorType() lastErrorType} attribute.
             *
             * @param lastErrorType An optional value for lastErrorType
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("lastErrorType")
            @CanIgnoreReturnValue
            public final ImmutableReplicationCheckBuilder lastErrorType(Optional<? extends ReplicationCheckType> lastErrorType) {
                this.lastErrorType = lastErrorType.orElse(null);
                return this;
            }

            /**
             * Builds a new {@link ImmutableReplicationCheck ImmutableReplicationCheck}.
             * @return An immutable instance of ReplicationCheck_1
             * @throws java.lang.IllegalStateException if the attribute initializers form a cycle
             */
            public ImmutableReplicationCheck build() {
                return new ImmutableReplicationCheck(this);
            }

            private boolean hasSessionSet() {
                return (optBits & OPT_BIT_HAS_SESSION) != 0;
            }

            private boolean preemptiveUnsupportedSet() {
                return (optBits & OPT_BIT_PREEMPTIVE_UNSUPPORTED) != 0;
            }

            /**
             * Builds the value as a {@link Buildable}.
             * @return An immutable instance of ReplicationCheck_1
             * @throws java.lang.IllegalStateException if the attribute initializers form a cycle
             */
            @Override
            public Buildable buildValue() {
                return build();
            }
        }
    }
}
