package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

import ratpack.exec.Result;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "RetryState", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableRetryState<T> implements RetryAttempt<T>
{
    private final RetrySpec<T> spec;
    private final Result<T> result;
    private final int retries;
    private final Duration duration;
    private final RetryAttempt.Outcome type;

    private ImmutableRetryState(RetrySpec<T> spec, Result<T> result, int retries, Duration duration, RetryAttempt.Outcome type)
    {
        this.spec = spec;
        this.result = result;
        this.retries = retries;
        this.duration = duration;
        this.type = type;
    }

    @Override
    @JsonProperty("spec")
    public RetrySpec<T> spec()
    {
        return spec;
    }

    @Override
    @JsonProperty("result")
    public Result<T> result()
    {
        return result;
    }

    @Override
    @JsonProperty("retries")
    public int retries()
    {
        return retries;
    }

    @Override
    @JsonProperty("duration")
    public Duration duration()
    {
        return duration;
    }

    @Override
    @JsonProperty("type")
    public RetryAttempt.Outcome type()
    {
        return type;
    }

    public final ImmutableRetryState<T> withSpec(RetrySpec<T> value)
    {
        if (this.spec == value)
        {
            return this;
        }
        RetrySpec<T> newValue = Objects.requireNonNull(value, "spec");
        return new ImmutableRetryState<>(newValue, this.result, this.retries, this.duration, this.type);
    }

    public final ImmutableRetryState<T> withResult(Result<T> value)
    {
        if (this.result == value)
        {
            return this;
        }
        Result<T> newValue = Objects.requireNonNull(value, "result");
        return new ImmutableRetryState<>(this.spec, newValue, this.retries, this.duration, this.type);
    }

    public final ImmutableRetryState<T> withRetries(int value)
    {
        if (this.retries == value)
        {
            return this;
        }
        return new ImmutableRetryState<>(this.spec, this.result, value, this.duration, this.type);
    }

    public final ImmutableRetryState<T> withDuration(Duration value)
    {
        if (this.duration == value)
        {
            return this;
        }
        Duration newValue = Objects.requireNonNull(value, "duration");
        return new ImmutableRetryState<>(this.spec, this.result, this.retries, newValue, this.type);
    }

    public final ImmutableRetryState<T> withType(RetryAttempt.Outcome value)
    {
        if (this.type == value)
        {
            return this;
        }
        RetryAttempt.Outcome newValue = Objects.requireNonNull(value, "type");
        return new ImmutableRetryState<>(this.spec, this.result, this.retries, this.duration, newValue);
    }

    @Override
    public boolean equals(@Nullable Object another)
    {
        if (this == another)
        {
            return true;
        }
        return another instanceof ImmutableRetryState && equalTo(0, (ImmutableRetryState<?>) another);
    }

    private boolean equalTo(int synthetic, ImmutableRetryState<?> another)
    {
        return spec.equals(another.spec)
                && result.equals(another.result)
                && retries == another.retries
                && duration.equals(another.duration)
                && type.equals(another.type);
    }

    @Override
    public int hashCode()
    {
        int h = 5381;
        h += (h << 5) + spec.hashCode();
        h += (h << 5) + result.hashCode();
        h += (h << 5) + retries;
        h += (h << 5) + duration.hashCode();
        h += (h << 5) + type.hashCode();
        return h;
    }

    @Override
    public String toString()
    {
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
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em> binding
     */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "RetryState", generator = "Immutables")
    static final class JsonRetryState<T> implements RetryAttempt<T>
    {
        @Nullable RetrySpec<T> spec;
        @Nullable Result<T> result;
        int retries;
        boolean retriesSet;
        @Nullable Duration duration;
        @Nullable RetryAttempt.Outcome type;

        @JsonProperty("spec")
        public void setSpec(RetrySpec<T> spec)
        {
            this.spec = spec;
        }

        @JsonProperty("result")
        public void setResult(Result<T> result)
        {
            this.result = result;
        }

        @JsonProperty("retries")
        public void setRetries(int retries)
        {
            this.retries = retries;
            this.retriesSet = true;
        }

        @JsonProperty("duration")
        public void setDuration(Duration duration)
        {
            this.duration = duration;
        }

        @JsonProperty("type")
        public void setType(RetryAttempt.Outcome type)
        {
            this.type = type;
        }

        @Override
        public RetrySpec<T> spec()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Result<T> result()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public int retries()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public Duration duration()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public RetryAttempt.Outcome type()
        {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em> binding
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static <T> ImmutableRetryState<T> fromJson(JsonRetryState<T> json)
    {
        RetryStateBuilder<T> builder = builder();
        if (json.spec != null)
        {
            builder.setSpec(json.spec);
        }
        if (json.result != null)
        {
            builder.setResult(json.result);
        }
        if (json.retriesSet)
        {
            builder.setRetries(json.retries);
        }
        if (json.duration != null)
        {
            builder.setDuration(json.duration);
        }
        if (json.type != null)
        {
            builder.setType(json.type);
        }
        return builder.buildState();
    }

    /**
     * Creates an immutable copy of a {@code RetryState} value; an instance that is already immutable is returned as is.
     * @return A immutable copy
     */
    public static <T> ImmutableRetryState<T> copyOf(RetryAttempt<T> instance)
    {
        if (instance instanceof ImmutableRetryState)
        {
            return (ImmutableRetryState<T>) instance;
        }
        return ImmutableRetryState.<T>builder()
                .from(instance)
                .buildState();
    }

    /**
     * Creates a builder for {@link ImmutableRetryState RetryState}.
     * <pre>
     * ImmutableRetryState.&lt;T&gt;builder()
     *    .setSpec(com.torronix.enterprise.buildcachenode.RetrySpec&lt;T&gt;) // required {@link RetryAttempt#spec() spec}
     *    .setResult(ratpack.exec.Result&lt;T&gt;) // required {@link RetryAttempt#result() result}
     *    .setRetries(int) // required {@link RetryAttempt#retries() retries}
     *    .setDuration(java.time.Duration) // required {@link RetryAttempt#duration() duration}
     *    .setType(com.torronix.enterprise.buildcachenode.RetryAttempt.Outcome) // required {@link RetryAttempt#type() type}
     *    .buildState();
     * </pre>
     * @return A new RetryState builder
     */
    public static <T> RetryStateBuilder<T> builder()
    {
        return new RetryStateBuilder<>();
    }

    /**
     * Builds instances of type {@link ImmutableRetryState RetryState}.
     * Initialize attributes and then invoke the {@link #buildState()} method to create an
     * immutable instance.
     * <p><em>{@code RetryStateBuilder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "RetryState", generator = "Immutables")
    @NotThreadSafe
    public static final class RetryStateBuilder<T> implements RetryAttempt.RetryAttemptBuilder
    {
        private static final long specSet = 0x1L;
        private static final long resultSet = 0x2L;
        private static final long retriesSet = 0x4L;
        private static final long durationSet = 0x8L;
        private static final long typeSet = 0x10L;
        // one bit per required attribute that has not been set yet
        private long missingAttributes = 0x1fL;

        private @Nullable RetrySpec<T> spec;
        private @Nullable Result<T> result;
        private int retries;
        private @Nullable Duration duration;
        private @Nullable RetryAttempt.Outcome.OutcomeBuilder typeBuilder;

        private RetryStateBuilder()
        {
        }

        /**
         * Fill a builder with attribute values from the provided {@code RetryState} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public final RetryStateBuilder<T> from(RetryAttempt<T> instance)
        {
            Objects.requireNonNull(instance, "instance");
            setSpec(instance.spec());
            setResult(instance.result());
            setRetries(instance.retries());
            setDuration(instance.duration());
            setType(instance.type());
            return this;
        }

        /**
         * Initializes the value for the {@link RetryAttempt#spec() spec} attribute.
         * @param spec The value for spec 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("spec")
        @CanIgnoreReturnValue
        public final RetryStateBuilder<T> setSpec(RetrySpec<T> spec)
        {
            this.spec = Objects.requireNonNull(spec, "spec");
            missingAttributes &= ~specSet;
            return this;
        }

        /**
         * Initializes the value for the {@link RetryAttempt#result() result} attribute.
         * @param result The value for result 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("result")
        @CanIgnoreReturnValue
        public final RetryStateBuilder<T> setResult(Result<T> result)
        {
            this.result = Objects.requireNonNull(result, "result");
            missingAttributes &= ~resultSet;
            return this;
        }

        /**
         * Initializes the value for the {@link RetryAttempt#retries() retries} attribute.
         * @param retries The value for retries 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("retries")
        @CanIgnoreReturnValue
        public final RetryStateBuilder<T> setRetries(int retries)
        {
            this.retries = retries;
            missingAttributes &= ~retriesSet;
            return this;
        }

        /**
         * Initializes the value for the {@link RetryAttempt#duration() duration} attribute.
         * @param duration The value for duration 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("duration")
        @CanIgnoreReturnValue
        public final RetryStateBuilder<T> setDuration(Duration duration)
        {
            this.duration = Objects.requireNonNull(duration, "duration");
            missingAttributes &= ~durationSet;
            return this;
        }

        /**
         * Initializes the value for the {@link RetryAttempt#type() type} attribute.
         * @param type The value for type 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("type")
        @CanIgnoreReturnValue
        public final RetryStateBuilder<T> setType(RetryAttempt.Outcome type)
        {
            this.typeBuilder = new RetryAttempt.Outcome.OutcomeBuilder(Objects.requireNonNull(type, "type"));
            missingAttributes &= ~typeSet;
            return this;
        }

        /**
         * Returns the builder for the {@link RetryAttempt#type() type} attribute, creating an empty one if none is set.
         * @return A builder for Outcome to set sub-attributes, returned builder is the same each time
         */
        @JsonProperty("type")
        public final RetryAttempt.Outcome.OutcomeBuilder getTypeBuilder()
        {
            if (typeBuilder == null)
            {
                typeBuilder = new RetryAttempt.Outcome.OutcomeBuilder();
            }
            missingAttributes &= ~typeSet;
            return typeBuilder;
        }

        /**
         * Sets and initializes the value for the {@link RetryAttempt#type() type} attribute.
         * @param type The value for type 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("type")
        @CanIgnoreReturnValue
        public final RetryStateBuilder<T> setTypeBuilder(RetryAttempt.Outcome.OutcomeBuilder type)
        {
            this.typeBuilder = type;
            missingAttributes &= ~typeSet;
            return this;
        }

        /**
         * Clears out set values in this builder (excluding collections) and returns it.
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue
        public RetryStateBuilder<T> clear()
        {
            missingAttributes = 0x1fL;
            spec = null;
            result = null;
            retries = 0;
            duration = null;
            typeBuilder = null;
            return this;
        }

        /**
         * Builds a new {@link ImmutableRetryState RetryState}.
         * All attributes are initialized with their configured or default values.
         * @return An immutable instance of RetryState
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutableRetryState<T> buildState()
        {
            if (missingAttributes != 0L)
            {
                throw new IllegalStateException(describeMissing());
            }
            return new ImmutableRetryState<>(spec, result, retries, duration, buildOutcome(typeBuilder));
        }

        private String describeMissing()
        {
            List<String> names = new ArrayList<>();
            if ((missingAttributes & specSet) != 0L)
                names.add("spec");
            if ((missingAttributes & resultSet) != 0L)
                names.add("result");
            if ((missingAttributes & retriesSet) != 0L)
                names.add("retries");
            if ((missingAttributes & durationSet) != 0L)
                names.add("duration");
            if ((missingAttributes & typeSet) != 0L)
                names.add("type");
            return "Cannot build RetryState, some of required attributes are not set " + names;
        }

        @Nullable
        private static RetryAttempt.Outcome buildOutcome(@Nullable RetryAttempt.Outcome.OutcomeBuilder builder)
        {
            return builder == null ? null : builder.asOutcome();
        }

        @Nullable
        private static RetryAttempt.Outcome rebuildOutcome(@Nullable RetryAttempt.Outcome value)
        {
            return value == null ? null : new RetryAttempt.Outcome.OutcomeBuilder(value).asOutcome();
        }

        @Nullable
        private static RetryAttempt.Outcome.OutcomeBuilder toOutcomeBuilder(@Nullable RetryAttempt.Outcome value)
        {
            return value == null ? null : new RetryAttempt.Outcome.OutcomeBuilder(value);
        }

        @Override
        @CanIgnoreReturnValue
        public BuildableBuilder from(Buildable instance)
        {
            return this.from((RetryAttempt<T>) instance);
        }

        @Override
        public Buildable build()
        {
            return this.buildState();
        }
    }

    /**
     * Immutable implementation of {@link RetryAttempt.Retry}.
     * <p>
     * Use the builder to create immutable instances:
     * {@code ImmutableRetryState.Successful.builder()}.
     */
    @Generated(from = "RetryState.Successful", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class Successful implements RetryAttempt.Retry
    {
        private Successful(SuccessfulBuilder builder)
        {
        }

        @Override
        public boolean equals(@Nullable Object another)
        {
            if (this == another)
            {
                return true;
            }
            return another instanceof ImmutableRetryState.Successful && equalTo(0, (ImmutableRetryState.Successful) another);
        }

        private boolean equalTo(int synthetic, ImmutableRetryState.Successful another)
        {
            return true;
        }

        /**
         * Returns a constant hash code value.
         * @return hashCode value
         */
        @Override
        public int hashCode()
        {
            return 1016337515;
        }

        @Override
        public String toString()
        {
            return "Successful{}";
        }

        /**
         * Utility type used to correctly read immutable object from JSON representation.
         * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em> binding
         */
        @Deprecated
        @JsonDeserialize
        @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
        @Generated(from = "RetryState.Successful", generator = "Immutables")
        static final class JsonSuccessful implements RetryAttempt.Retry
        {
        }

        /**
         * @param json A JSON-bindable data structure
         * @return An immutable value type
         * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em> binding
         */
        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static ImmutableRetryState.Successful fromJson(JsonSuccessful json)
        {
            return ImmutableRetryState.Successful.builder().build();
        }

        /**
         * Creates an immutable copy of a {@code Successful} value; an instance that is already immutable is returned as is.
         * @return A immutable copy
         */
        public static ImmutableRetryState.Successful copyOf(RetryAttempt.Retry instance)
        {
            if (instance instanceof ImmutableRetryState.Successful)
            {
                return (ImmutableRetryState.Successful) instance;
            }
            return ImmutableRetryState.Successful.builder()
                    .from(instance)
                    .build();
        }

        /**
         * Creates a builder for {@link ImmutableRetryState.Successful Successful}.
         * <pre>
         * ImmutableRetryState.Successful.builder()
         *    .build();
         * </pre>
         * @return A new Successful builder
         */
        public static ImmutableRetryState.Successful.SuccessfulBuilder builder()
        {
            return new ImmutableRetryState.Successful.SuccessfulBuilder();
        }

        /**
         * Builds instances of type {@link ImmutableRetryState.Successful Successful}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p><em>{@code SuccessfulBuilder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @Generated(from = "RetryState.Successful", generator = "Immutables")
        @NotThreadSafe
        public static final class SuccessfulBuilder
        {

            private SuccessfulBuilder()
            {
            }

            /**
             * Fill a builder with attribute values from the provided {@code Successful} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableRetryState.Successful.SuccessfulBuilder from(RetryAttempt.Retry instance)
            {
                Objects.requireNonNull(instance, "instance");
                return this;
            }

            /**
             * Clears out set values in this builder (excluding collections) and returns it.
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public ImmutableRetryState.Successful.SuccessfulBuilder reset()
            {
                return this;
            }

            /**
             * Builds a new {@link ImmutableRetryState.Successful Successful}.
             * All attributes are initialized with their configured or default values.
             * @return An immutable instance of Successful
             */
            public ImmutableRetryState.Successful build()
            {
                return new ImmutableRetryState.Successful(this);
            }
        }
    }

    /**
     * Immutable implementation of {@link RetryAttempt.Delayed}.
     * <p>
     * Use the builder to create immutable instances:
     * {@code ImmutableRetryState.Retryable.builder()}.
     */
    @Generated(from = "RetryState.Retryable", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class Retryable implements RetryAttempt.Delayed
    {
        private final Duration delay;

        private Retryable(Duration delay)
        {
            this.delay = delay;
        }

        /**
         * @return The value of the {@code delay} attribute
         */
        @Override
        @JsonProperty("delay")
        public Duration delayValue()
        {
            return delay;
        }

        /**
         * Copy the current immutable object by setting a value for the {@link RetryAttempt.Delayed#delayValue() delay} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for delay
         * @return A modified copy of the {@code this} object
         */
        public final ImmutableRetryState.Retryable withDelay(Duration value)
        {
            if (this.delay == value)
            {
                return this;
            }
            Duration newValue = Objects.requireNonNull(value, "delay");
            return new ImmutableRetryState.Retryable(newValue);
        }

        @Override
        public boolean equals(@Nullable Object another)
        {
            if (this == another)
            {
                return true;
            }
            return another instanceof ImmutableRetryState.Retryable && equalTo(0, (ImmutableRetryState.Retryable) another);
        }

        private boolean equalTo(int synthetic, ImmutableRetryState.Retryable another)
        {
            return delay.equals(another.delay);
        }

        /**
         * Computes a hash code from attributes: {@code delay}.
         * @return hashCode value
         */
        @Override
        public int hashCode()
        {
            int h = 5381;
            h += (h << 5) + delay.hashCode();
            return h;
        }

        /**
         * Prints the immutable value {@code Retryable} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString()
        {
            return MoreObjects.toStringHelper("Retryable")
                    .omitNullValues()
                    .add("delay", delay)
                    .toString();
        }

        /**
         * Utility type used to correctly read immutable object from JSON representation.
         * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em> binding
         */
        @Deprecated
        @JsonDeserialize
        @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
        @Generated(from = "RetryState.Retryable", generator = "Immutables")
        static final class JsonRetryable implements RetryAttempt.Delayed
        {
            @Nullable Duration delay;

            @JsonProperty("delay")
            public void setDelay(Duration delay)
            {
                this.delay = delay;
            }

            @Override
            public Duration delayValue()
            {
                throw new UnsupportedOperationException();
            }
        }

        /**
         * @param json A JSON-bindable data structure
         * @return An immutable value type
         * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em> binding
         */
        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static ImmutableRetryState.Retryable fromJson(JsonRetryable json)
        {
            ImmutableRetryState.Retryable.RetryableBuilder builder = ImmutableRetryState.Retryable.builder();
            if (json.delay != null)
            {
                builder.setDelay(json.delay);
            }
            return builder.build();
        }

        /**
         * Creates an immutable copy of a {@code Retryable} value; an instance that is already immutable is returned as is.
         * @return A immutable copy
         */
        public static ImmutableRetryState.Retryable copyOf(RetryAttempt.Delayed instance)
        {
            if (instance instanceof ImmutableRetryState.Retryable)
            {
                return (ImmutableRetryState.Retryable) instance;
            }
            return ImmutableRetryState.Retryable.builder()
                    .from(instance)
                    .build();
        }

        /**
         * Creates a builder for {@link ImmutableRetryState.Retryable Retryable}.
         * <pre>
         * ImmutableRetryState.Retryable.builder()
         *    .setDelay(java.time.Duration) // required {@link RetryAttempt.Delayed#delayValue() delay}
         *    .build();
         * </pre>
         * @return A new Retryable builder
         */
        public static ImmutableRetryState.Retryable.RetryableBuilder builder()
        {
            return new ImmutableRetryState.Retryable.RetryableBuilder();
        }

        /**
         * Builds instances of type {@link ImmutableRetryState.Retryable Retryable}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p><em>{@code RetryableBuilder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @Generated(from = "RetryState.Retryable", generator = "Immutables")
        @NotThreadSafe
        public static final class RetryableBuilder
        {
            private static final long delaySet = 0x1L;
            private long missingAttributes = 0x1L;

            private @Nullable Duration delay;

            private RetryableBuilder()
            {
            }

            /**
             * Fill a builder with attribute values from the provided {@code Retryable} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableRetryState.Retryable.RetryableBuilder from(RetryAttempt.Delayed instance)
            {
                Objects.requireNonNull(instance, "instance");
                setDelay(instance.delayValue());
                return this;
            }

            /**
             * Initializes the value for the {@link RetryAttempt.Delayed#delayValue() delay} attribute.
             * @param delay The value for delay 
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("delay")
            @CanIgnoreReturnValue
            public final ImmutableRetryState.Retryable.RetryableBuilder setDelay(Duration delay)
            {
                this.delay = Objects.requireNonNull(delay, "delay");
                missingAttributes &= ~delaySet;
                return this;
            }

            /**
             * Clears out set values in this builder (excluding collections) and returns it.
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public ImmutableRetryState.Retryable.RetryableBuilder clear()
            {
                missingAttributes = 0x1L;
                delay = null;
                return this;
            }

            /**
             * Builds a new {@link ImmutableRetryState.Retryable Retryable}.
             * All attributes are initialized with their configured or default values.
             * @return An immutable instance of Retryable
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            public ImmutableRetryState.Retryable build()
            {
                if (missingAttributes != 0L)
                {
                    throw new IllegalStateException(describeMissing());
                }
                return new ImmutableRetryState.Retryable(delay);
            }

            private String describeMissing()
            {
                List<String> names = new ArrayList<>();
                if ((missingAttributes & delaySet) != 0L)
                    names.add("delay");
                return "Cannot build Retryable, some of required attributes are not set " + names;
            }
        }
    }

    /**
     * Immutable implementation of {@link RetryAttempt.Stopped}.
     * <p>
     * Use the builder to create immutable instances:
     * {@code ImmutableRetryState.Exhausted.builder()}.
     */
    @Generated(from = "RetryState.Exhausted", generator = "Immutables")
    @Immutable
    @CheckReturnValue
    public static final class Exhausted implements RetryAttempt.Stopped
    {
        private final RetryAttempt.Stopped.StopReason reason;

        private Exhausted(RetryAttempt.Stopped.StopReason reason)
        {
            this.reason = reason;
        }

        /**
         * @return The value of the {@code reason} attribute
         */
        @Override
        @JsonProperty("reason")
        public RetryAttempt.Stopped.StopReason reason()
        {
            return reason;
        }

        /**
         * Copy the current immutable object by setting a value for the {@link RetryAttempt.Stopped#reason() reason} attribute.
         * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
         * @param value A new value for reason
         * @return A modified copy of the {@code this} object
         */
        public final ImmutableRetryState.Exhausted withReason(RetryAttempt.Stopped.StopReason value)
        {
            RetryAttempt.Stopped.StopReason newValue = Objects.requireNonNull(value, "reason");
            if (this.reason == newValue)
            {
                return this;
            }
            return new ImmutableRetryState.Exhausted(newValue);
        }

        @Override
        public boolean equals(@Nullable Object another)
        {
            if (this == another)
            {
                return true;
            }
            return another instanceof ImmutableRetryState.Exhausted && equalTo(0, (ImmutableRetryState.Exhausted) another);
        }

        private boolean equalTo(int synthetic, ImmutableRetryState.Exhausted another)
        {
            return reason.equals(another.reason);
        }

        /**
         * Computes a hash code from attributes: {@code reason}.
         * @return hashCode value
         */
        @Override
        public int hashCode()
        {
            int h = 5381;
            h += (h << 5) + reason.hashCode();
            return h;
        }

        /**
         * Prints the immutable value {@code Exhausted} with attribute values.
         * @return A string representation of the value
         */
        @Override
        public String toString()
        {
            return MoreObjects.toStringHelper("Exhausted")
                    .omitNullValues()
                    .add("reason", reason)
                    .toString();
        }

        /**
         * Utility type used to correctly read immutable object from JSON representation.
         * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em> binding
         */
        @Deprecated
        @JsonDeserialize
        @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
        @Generated(from = "RetryState.Exhausted", generator = "Immutables")
        static final class JsonExhausted implements RetryAttempt.Stopped
        {
            @Nullable RetryAttempt.Stopped.StopReason reason;

            @JsonProperty("reason")
            public void setReason(RetryAttempt.Stopped.StopReason reason)
            {
                this.reason = reason;
            }

            @Override
            public RetryAttempt.Stopped.StopReason reason()
            {
                throw new UnsupportedOperationException();
            }
        }

        /**
         * @param json A JSON-bindable data structure
         * @return An immutable value type
         * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em> binding
         */
        @Deprecated
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        static ImmutableRetryState.Exhausted fromJson(JsonExhausted json)
        {
            ImmutableRetryState.Exhausted.ExhaustedBuilder builder = ImmutableRetryState.Exhausted.builder();
            if (json.reason != null)
            {
                builder.setReason(json.reason);
            }
            return builder.build();
        }

        /**
         * Creates an immutable copy of an {@code Exhausted} value; an instance that is already immutable is returned as is.
         * @return A immutable copy
         */
        public static ImmutableRetryState.Exhausted copyOf(RetryAttempt.Stopped instance)
        {
            if (instance instanceof ImmutableRetryState.Exhausted)
            {
                return (ImmutableRetryState.Exhausted) instance;
            }
            return ImmutableRetryState.Exhausted.builder()
                    .from(instance)
                    .build();
        }

        /**
         * Creates a builder for {@link ImmutableRetryState.Exhausted Exhausted}.
         * <pre>
         * ImmutableRetryState.Exhausted.builder()
         *    .setReason(com.torronix.enterprise.buildcachenode.RetryAttempt.Stopped.StopReason) // required {@link RetryAttempt.Stopped#reason() reason}
         *    .build();
         * </pre>
         * @return A new Exhausted builder
         */
        public static ImmutableRetryState.Exhausted.ExhaustedBuilder builder()
        {
            return new ImmutableRetryState.Exhausted.ExhaustedBuilder();
        }

        /**
         * Builds instances of type {@link ImmutableRetryState.Exhausted Exhausted}.
         * Initialize attributes and then invoke the {@link #build()} method to create an
         * immutable instance.
         * <p><em>{@code ExhaustedBuilder} is not thread-safe and generally should not be stored in a field or collection,
         * but instead used immediately to create instances.</em>
         */
        @Generated(from = "RetryState.Exhausted", generator = "Immutables")
        @NotThreadSafe
        public static final class ExhaustedBuilder
        {
            private static final long reasonSet = 0x1L;
            private long missingAttributes = 0x1L;

            private @Nullable RetryAttempt.Stopped.StopReason reason;

            private ExhaustedBuilder()
            {
            }

            /**
             * Fill a builder with attribute values from the provided {@code Exhausted} instance.
             * Regular attribute values will be replaced with those from the given instance.
             * Absent optional values will not replace present values.
             * @param instance The instance from which to copy values
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public final ImmutableRetryState.Exhausted.ExhaustedBuilder from(RetryAttempt.Stopped instance)
            {
                Objects.requireNonNull(instance, "instance");
                setReason(instance.reason());
                return this;
            }

            /**
             * Initializes the value for the {@link RetryAttempt.Stopped#reason() reason} attribute.
             * @param reason The value for reason 
             * @return {@code this} builder for use in a chained invocation
             */
            @JsonProperty("reason")
            @CanIgnoreReturnValue
            public final ImmutableRetryState.Exhausted.ExhaustedBuilder setReason(RetryAttempt.Stopped.StopReason reason)
            {
                this.reason = Objects.requireNonNull(reason, "reason");
                missingAttributes &= ~reasonSet;
                return this;
            }

            /**
             * Clears out set values in this builder (excluding collections) and returns it.
             * @return {@code this} builder for use in a chained invocation
             */
            @CanIgnoreReturnValue
            public ImmutableRetryState.Exhausted.ExhaustedBuilder clear()
            {
                missingAttributes = 0x1L;
                reason = null;
                return this;
            }

            /**
             * Builds a new {@link ImmutableRetryState.Exhausted Exhausted}.
             * All attributes are initialized with their configured or default values.
             * @return An immutable instance of Exhausted
             * @throws java.lang.IllegalStateException if any required attributes are missing
             */
            public ImmutableRetryState.Exhausted build()
            {
                if (missingAttributes != 0L)
                {
                    throw new IllegalStateException(describeMissing());
                }
                return new ImmutableRetryState.Exhausted(reason);
            }

            private String describeMissing()
            {
                List<String> names = new ArrayList<>();
                if ((missingAttributes & reasonSet) != 0L)
                    names.add("reason");
                return "Cannot build Exhausted, some of required attributes are not set " + names;
            }
        }
    }

    @Nullable
    private static RetryAttempt.Outcome buildOutcome(@Nullable RetryAttempt.Outcome.OutcomeBuilder builder)
    {
        return builder == null ? null : builder.asOutcome();
    }

    @Nullable
    private static RetryAttempt.Outcome rebuildOutcome(@Nullable RetryAttempt.Outcome value)
    {
        return value == null ? null : new RetryAttempt.Outcome.OutcomeBuilder(value).asOutcome();
    }

    @Nullable
    private static RetryAttempt.Outcome.OutcomeBuilder toOutcomeBuilder(@Nullable RetryAttempt.Outcome value)
    {
        return value == null ? null : new RetryAttempt.Outcome.OutcomeBuilder(value);
    }
}
