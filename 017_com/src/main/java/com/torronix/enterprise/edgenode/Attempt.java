/*
 * Models one run of a retried operation as an immutable value: the policy it ran under, the Result
 * it produced, the attempt count, the delay, and why retrying stopped. StopReason has three
 * subtypes: Success, Delayed carrying a Duration, and Exhausted carrying an enum cause. The
 * default as* accessors narrow stopReason() to one of these subtypes and return an Optional.
 * StopReasonBuilder picks which generated subtype builder to fill, and construct() then yields the
 * finished reason.
 */
package com.torronix.enterprise.edgenode;

import java.time.Duration;
import java.util.Optional;

import org.immutables.value.Value;

import ratpack.exec.Result;

@JsonValueStyle
@Value.Enclosing
public
interface Attempt<T> extends BuildableValue<Attempt<T>, ImmutableRetryState<T>, ImmutableRetryState.Builder<T>> {

    /**
     * Binds the ValueBuilder type parameters to Attempt and the generated ImmutableRetryState
     * builder.
     */
    interface Builder<T> extends ValueBuilder<Attempt<T>, ImmutableRetryState.Builder<T>> {

    }

   RetryPolicy<T> attributes();

    Result<T> result();

    int attempt();

    Duration delay();

    StopReason stopReason();

    @Value.NonAttribute
    default Optional<Success> asSuccess() {
        return OptionalCasts.castIfInstance(Success.class, stopReason());
    }

    @Value.NonAttribute
    default boolean isNotSuccess() {
        // True exactly when asSuccess() returns an empty Optional, so it rests on the same subtype
        // check of stopReason().
        return asSuccess().isEmpty();
    }

    @Value.NonAttribute
    default Optional<Delayed> asDelayed() {
        return OptionalCasts.castIfInstance(Delayed.class, stopReason());
    }

    @Value.NonAttribute
    default Optional<Exhausted> asExhausted() {
        return OptionalCasts.castIfInstance(Exhausted.class, stopReason());
    }

    /**
     * The reason a retry stopped.
     */

    interface StopReason {

        final class StopReasonBuilder
                extends ValueBuilderBase {

            public StopReasonBuilder() {
            }

            public StopReasonBuilder(StopReason original) {
                super(original);
            }

            public ImmutableRetryState.ImmutableSuccessful.ImmutableSuccessfulBuilder reasonBuilder() {
                // Hands subtype() the generated class, its builder class, a factory for an empty
                // builder, a function that fills a new builder from an existing reason, and the
                // build step; this one targets ImmutableSuccessful.
                return subtype(
                        ImmutableRetryState.ImmutableSuccessful.class,
                        ImmutableRetryState.ImmutableSuccessful.ImmutableSuccessfulBuilder.class,
                        ImmutableRetryState.ImmutableSuccessful::builder,
                        stopReason -> {
                            ImmutableRetryState.ImmutableSuccessful.ImmutableSuccessfulBuilder immutableSuccessfulBuilder = ImmutableRetryState.ImmutableSuccessful.builder();
                            return immutableSuccessfulBuilder.from(stopReason);
                        },
                        ImmutableRetryState.ImmutableSuccessful.ImmutableSuccessfulBuilder::build
                );

            }

            public ImmutableRetryState.ImmutableRetryable.ImmutableRetryableBuilder successBuilder() {
                // Same pattern as reasonBuilder(), but targeting ImmutableRetryable.
                return subtype(
                        ImmutableRetryState.ImmutableRetryable.class,
                        ImmutableRetryState.ImmutableRetryable.ImmutableRetryableBuilder.class,
                        ImmutableRetryState.ImmutableRetryable::builder,
                        stopReason -> {
                            ImmutableRetryState.ImmutableRetryable.ImmutableRetryableBuilder immutableRetryableBuilder = ImmutableRetryState.ImmutableRetryable.builder();
                            return immutableRetryableBuilder.from(stopReason);
                        },
                        ImmutableRetryState.ImmutableRetryable.ImmutableRetryableBuilder::build
                );
            }

            public ImmutableRetryState.ImmutableExhausted.ImmutableExhaustedBuilder exhaustedBuilder() {
                // Same pattern again, targeting ImmutableExhausted.
                return subtype(
                        ImmutableRetryState.ImmutableExhausted.class,
                        ImmutableRetryState.ImmutableExhausted.ImmutableExhaustedBuilder.class,
                        ImmutableRetryState.ImmutableExhausted::builder,
                        stopReason -> {
                            ImmutableRetryState.ImmutableExhausted.ImmutableExhaustedBuilder immutableExhaustedBuilder = ImmutableRetryState.ImmutableExhausted.builder();
                            return immutableExhaustedBuilder.from(stopReason);
                        },
                        ImmutableRetryState.ImmutableExhausted.ImmutableExhaustedBuilder::build
                );
            }

            public StopReason reason() {
                // construct() is typed as Object here; if the selected builder produced something
                // that is not a StopReason, this cast throws ClassCastException.
                return (StopReason) super.construct();
            }

            @Override
            public Object buildObject() {
                return reason();
            }
        }
    }

    /**
     * Retrying stopped because the operation was successful.
     */
    @JsonValueStyle
    interface Success extends StopReason {
    }

    @JsonValueStyle
    interface Delayed extends StopReason {
        /**
         * Unlike Exhausted, whose reason() is an enum cause, this subtype carries a Duration.
         */
        Duration reason();
    }

    /**
     * Retrying stopped because either the maximum number of retries was reached, or the maximum duration of retries
     * was reached.
     */
    @JsonValueStyle
    interface Exhausted extends StopReason {

        enum ExhaustedReason {
            RETRIES,
            DURATION
        }

        ExhaustedReason reason();
    }


}
