package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import ratpack.exec.Result;

@ParametersAreNonnullByDefault
@org.immutables.value.Generated(from = "RetryState", generator = "Immutables")
@SuppressFBWarnings
@Immutable
@CheckReturnValue
public final class ImmutableRetryState<T>
        implements Attempt<T> {
    private final RetryPolicy<T> spec;
    private final Result<T> result;
    private final int retries;
    private final Duration duration;
    private final Attempt.StopReason type;

    ImmutableRetryState(
            RetryPolicy<T> spec,
            Result<T> result,
            int retries,
            Duration duration,
            Attempt.StopReason type) {
        this.spec = spec;
        this.result = result;
        this.retries = retries;
        this.duration = duration;
        this.type = type;
    }

    /**
     * @return The value of the {@code spec} attribute
     */
    @JsonProperty(value = "spec", required = true)
    @Override
    public RetryPolicy<T> attributes() {
        return spec;
    }

    /**
     * @return The value of the {@code result} attribute
     */
    @JsonProperty(value = "result", required = true)
    @Override
    public Result<T> result() {
        return result;
    }

    /**
     * @return The value of the {@code retries} attribute
     */
    @JsonProperty(value = "retries", required = true)
    @Override
    public int attempt() {
        return retries;
    }

    /**
     * @return The value of the {@code duration} attribute
     */
    @JsonProperty(value = "duration", required = true)
    @Override
    public Duration delay() {
        return duration;
    }

    /**
     * @return The value of the {@code type} attribute
     */
    @JsonProperty(value = "type", required = true)
    @Override
    public Attempt.StopReason stopReason() {
        return type;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Attempt#attributes() spec} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for spec
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRetryState<T> withSpec(RetryPolicy<T> value) {
        if (this.spec == value) {
            return this;
        }
        RetryPolicy<T> newValue = Objects.requireNonNull(value, "spec");
        return new ImmutableRetryState<>(newValue, this.result, this.retries, this.duration, this.type);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Attempt#result() result} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for result
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRetryState<T> withResult(Result<T> value) {
        if (this.result == value) {
            return this;
        }
        Result<T> newValue = Objects.requireNonNull(value, "result");
        return new ImmutableRetryState<>(this.spec, newValue, this.retries, this.duration, this.type);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Attempt#attempt() retries} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for retries
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRetryState<T> withRetries(int value) {
        if (this.retries == value) {
            return this;
        }
        return new ImmutableRetryState<>(this.spec, this.result, value, this.duration, this.type);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Attempt#delay() duration} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for duration
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRetryState<T> withDuration(Duration value) {
        if (this.duration == value) {
            return this;
        }
        Duration newValue = Objects.requireNonNull(value, "duration");
        return new ImmutableRetryState<>(this.spec, this.result, this.retries, newValue, this.type);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link Attempt#stopReason() type} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for type
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableRetryState<T> withType(Attempt.StopReason value) {
        if (this.type == value) {
            return this;
        }
        Attempt.StopReason newValue = Objects.requireNonNull(value, "type");
        return new ImmutableRetryState<>(this.spec, this.result, this.retries, this.duration, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableRetryState} that have equal attribute values.
     *
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof ImmutableRetryState<?>
                && equalTo((ImmutableRetryState<?>) another);
    }

    private boolean equalTo(ImmutableRetryState<?> another) {
        return spec.equals(another.spec)
                && result.equals(another.result)
                && retries == another.retries
                && duration.equals(another.duration)
                && type.equals(another.type);
    }

    /**
     * Computes a hash code from attributes: {@code spec}, {@code result}, {@code retries}, {@code duration}, {@code type}.
     *
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + spec.hashCode();
        h += (h << 5) + result.hashCode();
        h += (h << 5) + retries;
        h += (h << 5) + duration.hashCode();
        h += (h << 5) + type.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code RetryState} with attribute values.
     *
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("RetryState")
                .omitNullValues()
                .add("spec", spec)
                .add("result", result)
                .add("retries", retries)
                .add("duration", duration)
                .add("type", type)
                .toString();
    }

    /**
     * Utility type used to correctly read immutable object from JSON representation.
     *
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonDeserialize
    @org.immutables.value.Generated(from = "RetryState", generator = "Immutables")
    static final class ImmutableRetryStateJson<T>
            implements Attempt<T> {
        @Nullable
        @JsonIgnore
        RetryPolicy<T> spec;
        @Nullable
        @JsonIgnore
        Result<T> result;
        @JsonIgnore
        int retries;
        @JsonIgnore
        boolean retriesSet;
        @Nullable
        @JsonIgnore
        Duration duration;
        @Nullable
        @JsonIgnore
        Attempt.StopReason type;

        @JsonProperty(value = "spec", required = true)
        public void setSpec(RetryPolicy<T> spec) {
            this.spec = spec;
        }

        @JsonProperty(value = "result", required = true)
        public void setResult(Result<T> result) {
            this.result = result;
        }

        @JsonProperty(value = "retries", required = true)
        public void setRetries(int retries) {
            this.retries = retries;
            this.retriesSet = true;
        }

        @JsonProperty(value = "duration", required = true)
        public void setDuration(Duration duration) {
            this.duration = duration;
        }

        @JsonProperty(value = "type", required = true)
        public void setType(Attempt.StopReason type) {
            this.type = type;
        }

        @Override
        public RetryPolicy<T> attributes() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Result<T> result() {
            throw new UnsupportedOperationException();
        }

        @Override
        public int attempt() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Duration delay() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Attempt.StopReason stopReason() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static <T> ImmutableRetryState<T> fromJson(ImmutableRetryStateJson<T> json) {
        ImmutableRetryStateBuilder<T> builder = ImmutableRetryState.builder();
        if (json.spec != null) {
            builder.setSpec(json.spec);
        }
        if (json.result != null) {
            builder.setResult(json.result);
        }
        if (json.retriesSet) {
            builder.setRetries(json.retries);
        }
        if (json.duration != null) {
            builder.setDuration(json.duration);
        }
        if (json.type != null) {
            builder.setType(json.type);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link Attempt} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     *
     * @param instance The instance to copy
     * @return A copied immutable RetryState instance
     */
    public static <T> ImmutableRetryState<T> copyOf(Attempt<T> instance) {
        if (instance instanceof ImmutableRetryState<?>) {
            @SuppressWarnings("unchecked")
            ImmutableRetryState<T> cast = (ImmutableRetryState<T>) instance;
            return cast;
        }
        return ImmutableRetryState.<T>builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a new builder for {@link ImmutableRetryState ImmutableRetryState}.
     * <pre>
     * ImmutableRetryState.&lt;T&gt;builder()
     *    .setSpec(com.torronix.enterprise.edgenode.RetryPolicy&lt;T&gt;) // required {@link Attempt#attributes() spec}
     *    .setResult(ratpack.exec.Result&lt;T&gt;) // required {@link Attempt#result() result}
     *    .setRetries(int) // required {@link Attempt#attempt() retries}
     *    .setDuration(java.time.Duration) // required {@link Attempt#delay() duration}
     *    .setType(com.torronix.enterprise.edgenode.Attempt.StopReason) // required {@link Attempt#stopReason() type}
     *    .build();
     * </pre>
     *
     * @return A new ImmutableRetryState builder
     */
    public static <T> ImmutableRetryStateBuilder<T> builder() {
        return new ImmutableRetryStateBuilder<>();
    }

    /**
     * Builds instances of type {@link ImmutableRetryState ImmutableRetryState}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code ImmutableRetryStateBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @org.immutables.value.Generated(from = "RetryState", generator = "Immutables")
    public static final class ImmutableRetryStateBuilder<T> implements Attempt.Builder {
        private static final long SPEC_BIT = 0x1L;
        private static final long RESULT_BIT = 0x2L;
        private static final long RETRIES_BIT = 0x4L;
        private static final long DURATION_BIT = 0x8L;
        private static final long TYPE_BIT = 0x10L;
        private long initBits = 0x1fL;

        private @Nullable RetryPolicy<T> spec;
        private @Nullable Result<T> result;
        private int retries;
        private @Nullable Duration duration;
        @Nullable
        private Attempt.StopReason.StopReasonBuilder typeBuilder;

        ImmutableRetryStateBuilder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code instance}.
         * Regular attribute values will be replaced with those from the given instance.
         *
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final ImmutableRetryStateBuilder<T> from(Attempt<T> instance) {
            Objects.requireNonNull(instance, "instance");
            setSpec(instance.attributes());
            setResult(instance.result());
            setRetries(instance.attempt());
            setDuration(instance.delay());
            setType(instance.stopReason());
            return this;
        }

        /**
         * Initializes the value for the {@link Attempt#attributes() spec} attribute.
         *
         * @param spec The value for spec
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "spec", required = true)
        @CanIgnoreReturnValue
        public final ImmutableRetryStateBuilder<T> setSpec(RetryPolicy<T> spec) {
            this.spec = Objects.requireNonNull(spec, "spec");
            initBits &= ~SPEC_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link Attempt#result() result} attribute.
         *
         * @param result The value for result
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "result", required = true)
        @CanIgnoreReturnValue
        public final ImmutableRetryStateBuilder<T> setResult(Result<T> result) {
            this.result = Objects.requireNonNull(result, "result");
            initBits &= ~RESULT_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link Attempt#attempt() retries} attribute.
         *
         * @param retries The value for retries
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "retries", required = true)
        @CanIgnoreReturnValue
        public final ImmutableRetryStateBuilder<T> setRetries(int retries) {
            this.retries = retries;
            initBits &= ~RETRIES_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link Attempt#delay() duration} attribute.
         *
         * @param duration The value for duration
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "duration", required = true)
        @CanIgnoreReturnValue
        public final ImmutableRetryStateBuilder<T> setDuration(Duration duration) {
            this.duration = Objects.requireNonNull(duration, "duration");
            initBits &= ~DURATION_BIT;
            return this;
        }

        /**
         * Initializes the value for the {@link Attempt#stopReason() type} attribute.
         *
         * @param type The value for type
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "type", required = true)
        @CanIgnoreReturnValue
        public final ImmutableRetryStateBuilder<T> setType(Attempt.StopReason type) {
            this.typeBuilder = new Attempt.StopReason.StopReasonBuilder(
                    Objects.requireNonNull(type, "type"));
            initBits &= ~TYPE_BIT;
            return this;
        }

        /**
         * Sets or replaces builder for the {@link Attempt#stopReason() type} attribute.
         *
         * @param consumer The builder consumer
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "type", required = true)
        public final ImmutableRetryStateBuilder<T> configureType(Consumer<Attempt.StopReason.StopReasonBuilder> consumer) {
            if (typeBuilder == null) {
                this.typeBuilder = new Attempt.StopReason.StopReasonBuilder();
            }
            this.initBits &= ~TYPE_BIT;
            consumer.accept(typeBuilder);
            return this;
        }

        /**
         * Obtain builder for the {@link Attempt#stopReason() type} attribute.
         * Initializes the attribute with an empty builder
         * if it is not already defined.
         *
         * @return builder for the attribute
         */
        @JsonProperty(value = "type", required = true)
        public final Attempt.StopReason.StopReasonBuilder getTypeBuilder() {
            if (typeBuilder == null) {
                this.typeBuilder = new Attempt.StopReason.StopReasonBuilder();
            }
            this.initBits &= ~TYPE_BIT;
            return typeBuilder;
        }

        /**
         * Sets a builder for the {@link Attempt#stopReason() type} attribute,
         * which can be either created or an existing one.
         *
         * @param type The builder value
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "type", required = true)
        @CanIgnoreReturnValue
        public final ImmutableRetryStateBuilder<T> setType(Attempt.StopReason.StopReasonBuilder type) {
            this.typeBuilder = type;
            initBits &= ~TYPE_BIT;
            return this;
        }

        /**
         * Clears the value of this builder and makes it equivalent to a newly created empty builder.
         *
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public ImmutableRetryStateBuilder<T> clear() {
            initBits = 0x1fL;
            spec = null;
            result = null;
            retries = 0;
            duration = null;
            typeBuilder = null;
            return this;
        }

        /**
         * Creates an immutable instance of {@link ImmutableRetryState ImmutableRetryState} using the
         * current values of this builder.
         * The builder can still be used and modified afterwards.
         *
         * @return An immutable instance of RetryState
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutableRetryState<T> build() {
            if (initBits != 0) {
                throw new IllegalStateException(missingAttributes());
            }
            return new ImmutableRetryState<>(
                    spec,
                    result,
                    retries,
                    duration,
                    buildType(typeBuilder));
        }

        private String missingAttributes() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & SPEC_BIT) != 0) {
                attributes.add("spec");
            }
            if ((initBits & RESULT_BIT) != 0) {
                attributes.add("result");
            }
            if ((initBits & RETRIES_BIT) != 0) {
                attributes.add("retries");
            }
            if ((initBits & DURATION_BIT) != 0) {
                attributes.add("duration");
            }
            if ((initBits & TYPE_BIT) != 0) {
                attributes.add("type");
            }
            return "Cannot build RetryState, some of required attributes are not set " + attributes;
        }

        @Nullable
        private static Attempt.StopReason buildType(
                @Nullable Attempt.StopReason.StopReasonBuilder builder) {
            return builder == null ? null : builder.reason();
        }

        @Nullable
        private static Attempt.StopReason copyType(
                @Nullable Attempt.StopReason instance) {
            return instance == null ? null : new Attempt.StopReason.StopReasonBuilder(
                    instance).reason();
        }

        @Nullable
        private static Attempt.StopReason.StopReasonBuilder toTypeBuilder(
                @Nullable Attempt.StopReason instance) {
            return instance == null ? null : new Attempt.StopReason.StopReasonBuilder(instance);
        }

        /**
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue
        public ValueBuilder from(BuildableValue instance) {
            return from((Attempt<T>) instance);
        }

        public BuildableValue buildValue() {
            return build();
        }
    }

    /**
     * The Successful property.
     */
    @CheckReturnValue
    @org.immutables.value.Generated(from = "RetryState.Successful", generator = "Immutables")
    @Immutable
    public static final class ImmutableSuccessful
            implements Attempt.Success {
        ImmutableSuccessful(ImmutableSuccessfulBuilder builder) {
        }

        /**
         * This instance is equal to all instances of {@code Successful} that have equal attribute values.
         *
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) {
                return true;
            }
            return another instanceof ImmutableSuccessful
                    && equalTo((ImmutableSuccessful) another);
        }

        private boolean equalTo(ImmutableSuccessful another) {
            return true;
        }

        /**
         * Returns a constant hash code value.
         *
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            return 1016337515;
        }

        /**
         * Prints the immutable value {@code Successful}.
         *
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return "Successful{}";
        }

        /**
         * Utility type used to correctly read immutable object from JSON representation.
         *
         * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
         */
        @Deprecated
        @JsonDeserialize
        @org.immutables.value.Generated(from = "RetryState.Successful", generator = "Immutables")
        static final class ImmutableSuccessfulJson
                implements Attempt.Success {
        }

        /**
         * @param json A JSON-bindable data structure
         * @return An immutable value type
         * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
         */
        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static ImmutableSuccessful fromJson(ImmutableSuccessfulJson json) {
            ImmutableSuccessful.ImmutableSuccessfulBuilder builder = ImmutableSuccessful.builder();
            return builder.build();
        }

        /**
         * Creates an immutable copy of a {@link Attempt.Success} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         *
         * @param instance The instance to copy
         * @return A copied immutable Successful instance
         */
        public static ImmutableSuccessful copyOf(Attempt.Success instance) {
            if (instance instanceof ImmutableSuccessful) {
                return (ImmutableSuccessful) instance;
            }
            return ImmutableSuccessful.builder()
                    .from(instance)
                    .build();
        }

        /**
         * Creates a new builder for {@link ImmutableSuccessful ImmutableSuccessful}.
         * <pre>
         * ImmutableSuccessful.builder()
         *    .build();
         * </pre>
         *
         * @return A new ImmutableSuccessful builder
         */
        public static ImmutableSuccessful.ImmutableSuccessfulBuilder builder() {
            return new ImmutableSuccessful.ImmutableSuccessfulBuilder();
        }

        /**
         * Builds instances of type {@link ImmutableSuccessful ImmutableSuccessful}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p><em>{@code ImmutableSuccessfulBuilder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @org.immutables.value.Generated(from = "RetryState.Successful", generator = "Immutables")
        public static final class ImmutableSuccessfulBuilder {

            ImmutableSuccessfulBuilder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code instance}.
             *
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableSuccessfulBuilder from(Attempt.Success instance) {
                Objects.requireNonNull(instance, "instance");
                return this;
            }

            /**
             * Clears the value of this builder and makes it equivalent to a newly created empty builder.
             *
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public ImmutableSuccessfulBuilder clear() {
                return this;
            }

            /**
             * Creates an immutable instance of {@link ImmutableSuccessful ImmutableSuccessful} using the
             * current values of this builder.
             * The builder can still be used and modified afterwards.
             *
             * @return An immutable instance of Successful
             */
            public ImmutableSuccessful build() {
                return new ImmutableSuccessful(this);
            }
        }
    }

    /**
     * The Retryable property.
     */
    @CheckReturnValue
    @org.immutables.value.Generated(from = "RetryState.Retryable", generator = "Immutables")
    @Immutable
    public static final class ImmutableRetryable
            implements Attempt.Delayed {
        private final Duration delay;

        ImmutableRetryable(Duration delay) {
            this.delay = delay;
        }

        /**
         * @return The value of the {@code delay} attribute
         */
        @JsonProperty(value = "delay", required = true)
        @Override
        public Duration reason() {
            return delay;
        }

        /**
         * Copy the current immutable object by setting a value for the {@link Attempt.Delayed#reason() delay} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         *
         * @param value A new value for delay
         * @return A modified copy of the {@code this} object
         */
        public final ImmutableRetryable withDelay(Duration value) {
            if (this.delay == value) {
                return this;
            }
            Duration newValue = Objects.requireNonNull(value, "delay");
            return new ImmutableRetryable(newValue);
        }

        /**
         * This instance is equal to all instances of {@code Retryable} that have equal attribute values.
         *
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) {
                return true;
            }
            return another instanceof ImmutableRetryable
                    && equalTo((ImmutableRetryable) another);
        }

        private boolean equalTo(ImmutableRetryable another) {
            return delay.equals(another.delay);
        }

        /**
         * Computes a hash code from attributes: {@code delay}.
         *
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + delay.hashCode();
            return h;
        }

        /**
         * Prints the immutable value {@code Retryable} with attribute values.
         *
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("Retryable")
                    .omitNullValues()
                    .add("delay", delay)
                    .toString();
        }

        /**
         * Utility type used to correctly read immutable object from JSON representation.
         *
         * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
         */
        @Deprecated
        @JsonDeserialize
        @org.immutables.value.Generated(from = "RetryState.Retryable", generator = "Immutables")
        static final class ImmutableRetryableJson
                implements Attempt.Delayed {
            @Nullable
            @JsonIgnore
            Duration delay;

            @JsonProperty(value = "delay", required = true)
            public void setDelay(Duration delay) {
                this.delay = delay;
            }

            @Override
            public Duration reason() {
                throw new UnsupportedOperationException();
            }
        }

        /**
         * @param json A JSON-bindable data structure
         * @return An immutable value type
         * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
         */
        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static ImmutableRetryable fromJson(ImmutableRetryable.ImmutableRetryableJson json) {
            ImmutableRetryable.ImmutableRetryableBuilder builder = ImmutableRetryable.builder();
            if (json.delay != null) {
                builder.setDelay(json.delay);
            }
            return builder.build();
        }

        /**
         * Creates an immutable copy of a {@link Attempt.Delayed} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         *
         * @param instance The instance to copy
         * @return A copied immutable Retryable instance
         */
        public static ImmutableRetryable copyOf(Attempt.Delayed instance) {
            if (instance instanceof ImmutableRetryable) {
                return (ImmutableRetryable) instance;
            }
            return ImmutableRetryable.builder()
                    .from(instance)
                    .build();
        }

        /**
         * Creates a new builder for {@link ImmutableRetryable ImmutableRetryable}.
         * <pre>
         * ImmutableRetryable.builder()
         *    .setDelay(java.time.Duration) // required {@link Attempt.Delayed#reason() delay}
         *    .build();
         * </pre>
         *
         * @return A new ImmutableRetryable builder
         */
        public static ImmutableRetryable.ImmutableRetryableBuilder builder() {
            return new ImmutableRetryable.ImmutableRetryableBuilder();
        }

        /**
         * Builds instances of type {@link ImmutableRetryable ImmutableRetryable}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p><em>{@code ImmutableRetryableBuilder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @org.immutables.value.Generated(from = "RetryState.Retryable", generator = "Immutables")
        public static final class ImmutableRetryableBuilder {
            private static final long DELAY_BIT = 0x1L;
            private long initBits = 0x1L;

            private @Nullable Duration delay;

            ImmutableRetryableBuilder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code instance}.
             *
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableRetryableBuilder from(Attempt.Delayed instance) {
                Objects.requireNonNull(instance, "instance");
                setDelay(instance.reason());
                return this;
            }

            /**
             * Initializes the value for the {@link Attempt.Delayed#reason() delay} attribute.
             *
             * @param delay The value for delay
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty(value = "delay", required = true)
            @CanIgnoreReturnValue
            public final ImmutableRetryableBuilder setDelay(Duration delay) {
                this.delay = Objects.requireNonNull(delay, "delay");
                initBits &= ~DELAY_BIT;
                return this;
            }

            /**
             * Clears the value of this builder and makes it equivalent to a newly created empty builder.
             *
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public ImmutableRetryableBuilder clear() {
                initBits = 0x1L;
                delay = null;
                return this;
            }

            /**
             * Creates an immutable instance of {@link ImmutableRetryable ImmutableRetryable} using the
             * current values of this builder.
             * The builder can still be used and modified afterwards.
             *
             * @return An immutable instance of Retryable
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            public ImmutableRetryable build() {
                if (initBits != 0) {
                    throw new IllegalStateException(missingAttributes());
                }
                return new ImmutableRetryable(delay);
            }

            private String missingAttributes() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & DELAY_BIT) != 0) {
                    attributes.add("delay");
                }
                return "Cannot build Retryable, some of required attributes are not set " + attributes;
            }
        }
    }

    /**
     * The Exhausted property.
     */
    @CheckReturnValue
    @org.immutables.value.Generated(from = "RetryState.Exhausted", generator = "Immutables")
    @Immutable
    public static final class ImmutableExhausted
            implements Attempt.Exhausted {
        private final Attempt.Exhausted.ExhaustedReason val;

        ImmutableExhausted(Attempt.Exhausted.ExhaustedReason val) {
            this.val = val;
        }

        /**
         * @return The value of the {@code reason} attribute
         */
        @JsonProperty(value = "reason", required = true)
        @Override
        public Attempt.Exhausted.ExhaustedReason reason() {
            return val;
        }

        /**
         * Copy the current immutable object by setting a value for the {@link Attempt.Exhausted#reason() reason} attribute.
         * A value equality check is used to prevent copying of the same value by returning {@code this}.
         *
         * @param value A new value for reason
         * @return A modified copy of the {@code this} object
         */
        public final ImmutableExhausted withReason(Attempt.Exhausted.ExhaustedReason value) {
            Attempt.Exhausted.ExhaustedReason newValue = Objects.requireNonNull(value, "reason");
            if (this.val == newValue) {
                return this;
            }
            return new ImmutableExhausted(newValue);
        }

        /**
         * This instance is equal to all instances of {@code Exhausted} that have equal attribute values.
         *
         * @return {@code true} if {@code this} is equal to {@code another} instance
         */
        @Override
        public boolean equals(@Nullable Object another) {
            if (this == another) {
                return true;
            }
            return another instanceof ImmutableExhausted
                    && equalTo((ImmutableExhausted) another);
        }

        private boolean equalTo(ImmutableExhausted another) {
            return val.equals(another.val);
        }

        /**
         * Computes a hash code from attributes: {@code reason}.
         *
         * @return hashCode value
         */
        @Override
        public int hashCode() {
            int h = 5381;
            h += (h << 5) + val.hashCode();
            return h;
        }

        /**
         * Prints the immutable value {@code Exhausted} with attribute values.
         *
         * @return A string representation of the value
         */
        @Override
        public String toString() {
            return MoreObjects.toStringHelper("Exhausted")
                    .omitNullValues()
                    .add("reason", val)
                    .toString();
        }

        /**
         * Utility type used to correctly read immutable object from JSON representation.
         *
         * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
         */
        @Deprecated
        @JsonDeserialize
        @org.immutables.value.Generated(from = "RetryState.Exhausted", generator = "Immutables")
        static final class ImmutableExhaustedJson
                implements Attempt.Exhausted {
            @Nullable
            @JsonIgnore
            Attempt.Exhausted.ExhaustedReason reason;

            @JsonProperty(value = "reason", required = true)
            public void setReason(Attempt.Exhausted.ExhaustedReason reason) {
                this.reason = reason;
            }

            @Override
            public Attempt.Exhausted.ExhaustedReason reason() {
                throw new UnsupportedOperationException();
            }
        }

        /**
         * @param json A JSON-bindable data structure
         * @return An immutable value type
         * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
         */
        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static ImmutableExhausted fromJson(ImmutableExhausted.ImmutableExhaustedJson json) {
            ImmutableExhausted.ImmutableExhaustedBuilder builder = ImmutableExhausted.builder();
            if (json.reason != null) {
                builder.setReason(json.reason);
            }
            return builder.build();
        }

        /**
         * Creates an immutable copy of a {@link Attempt.Exhausted} value.
         * Uses accessors to get values to initialize the new immutable instance.
         * If an instance is already immutable, it is returned as is.
         *
         * @param instance The instance to copy
         * @return A copied immutable Exhausted instance
         */
        public static ImmutableExhausted copyOf(Attempt.Exhausted instance) {
            if (instance instanceof ImmutableExhausted) {
                return (ImmutableExhausted) instance;
            }
            return ImmutableExhausted.builder()
                    .from(instance)
                    .build();
        }

        /**
         * Creates a new builder for {@link ImmutableExhausted ImmutableExhausted}.
         * <pre>
         * ImmutableExhausted.builder()
         *    .setReason(com.torronix.enterprise.edgenode.Attempt.Exhausted.ExhaustedReason) // required {@link Attempt.Exhausted#reason() reason}
         *    .build();
         * </pre>
         *
         * @return A new ImmutableExhausted builder
         */
        public static ImmutableExhausted.ImmutableExhaustedBuilder builder() {
            return new ImmutableExhausted.ImmutableExhaustedBuilder();
        }

        /**
         * Builds instances of type {@link ImmutableExhausted ImmutableExhausted}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p><em>{@code ImmutableExhaustedBuilder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @org.immutables.value.Generated(from = "RetryState.Exhausted", generator = "Immutables")
        public static final class ImmutableExhaustedBuilder {
            private static final long REASON_BIT = 0x1L;
            private long initBits = 0x1L;

            @Nullable
            private Attempt.Exhausted.ExhaustedReason val;

            ImmutableExhaustedBuilder() {
            }

            /**
             * Fill a builder with attribute values from the provided {@code instance}.
             *
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableExhausted.ImmutableExhaustedBuilder from(Attempt.Exhausted instance) {
                Objects.requireNonNull(instance, "instance");
                setReason(instance.reason());
                return this;
            }

            /**
             * Initializes the value for the {@link Attempt.Exhausted#reason() reason} attribute.
             *
             * @param reason The value for reason
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty(value = "reason", required = true)
            @CanIgnoreReturnValue
            public final ImmutableExhausted.ImmutableExhaustedBuilder setReason(Attempt.Exhausted.ExhaustedReason reason) {
                this.val = Objects.requireNonNull(reason, "reason");
                initBits &= ~REASON_BIT;
                return this;
            }

            /**
             * Clears the value of this builder and makes it equivalent to a newly created empty builder.
             *
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public ImmutableExhausted.ImmutableExhaustedBuilder clear() {
                initBits = 0x1L;
                val = null;
                return this;
            }

            /**
             * Creates an immutable instance of {@link ImmutableExhausted ImmutableExhausted} using the
             * current values of this builder.
             * The builder can still be used and modified afterwards.
             *
             * @return An immutable instance of Exhausted
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            public ImmutableExhausted build() {
                if (initBits != 0) {
                    throw new IllegalStateException(missingAttributes());
                }
                return new ImmutableExhausted(val);
            }

            private String missingAttributes() {
                List<String> attributes = new ArrayList<>();
                if ((initBits & REASON_BIT) != 0) {
                    attributes.add("reason");
                }
                return "Cannot build Exhausted, some of required attributes are not set " + attributes;
            }
        }
    }

    @Nullable
    private static Attempt.StopReason buildType(
            @Nullable Attempt.StopReason.StopReasonBuilder builder) {
        return builder == null ? null : builder.reason();
    }

    @Nullable
    private static Attempt.StopReason copyType(
            @Nullable Attempt.StopReason instance) {
        return instance == null ? null : new Attempt.StopReason.StopReasonBuilder(
                instance).reason();
    }

    @Nullable
    private static Attempt.StopReason.StopReasonBuilder toTypeBuilder(
            @Nullable Attempt.StopReason instance) {
        return instance == null ? null : new Attempt.StopReason.StopReasonBuilder(instance);
    }
}
