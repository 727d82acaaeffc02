/*
 * Describes one attempt of a retry loop: the spec in force, its result, the attempt number, the
 * delay and an outcome. The outcome is a marker type, and the default finders pass it to
 * Instances.ofType with the Retry, Delayed or Stopped type to tell which kind it is.
 * OutcomeBuilder switches between outcome builder kinds through convert and hands back the current
 * value as the outcome.
 */
package com.torronix.enterprise.buildcachenode;

import java.time.Duration;
import java.util.Optional;

import org.immutables.value.Value;

import ratpack.exec.Result;

@ApiDto
@Value.Enclosing
public interface RetryAttempt<T> extends Buildable<RetryAttempt<T>, ImmutableRetryState<T>, ImmutableRetryState.RetryStateBuilder<T>> {

    RetrySpec<T> spec();

    Result<T> result();

    int attempt();

    Duration delay();

    Outcome outcome();

    /**
     * NonAttribute keeps this derived default out of the generated value's attributes, so it is
     * computed from outcome on each call.
     */
    @Value.NonAttribute
    default Optional<Retry> findRetry() {
        return Instances.ofType(Retry.class, outcome());
    }

    @Value.NonAttribute
    default boolean isDone() {
        // True exactly when findRetry is empty, so a Delayed or Stopped outcome that is not also a
        // Retry counts as done.
        return findRetry().isEmpty();
    }

    @ApiDto
    interface Retry extends Outcome {
    }


    interface RetryAttemptBuilder<T> extends ConfigBuilder<RetryAttempt<T>, ImmutableRetryState.RetryStateBuilder<T>> {
    }

    interface Outcome {
        final class OutcomeBuilder extends AbstractBuilder {
            public OutcomeBuilder() {}

            public OutcomeBuilder(Outcome original) {
                super(original);
            }

            public ImmutableRetryState.Successful.SuccessfulBuilder asOutcome() {
                // convert gets the target class, its builder class, a fresh-builder factory, a
                // function that copies from an existing outcome, and the build step.
                return convert(
                        ImmutableRetryState.Successful.class,
                        ImmutableRetryState.Successful.SuccessfulBuilder.class,
                        ImmutableRetryState.Successful::builder,
                        outcome -> ImmutableRetryState.Successful.builder().from(outcome),
                        ImmutableRetryState.Successful.SuccessfulBuilder::build);
            }

            public ImmutableRetryState.Retryable.RetryableBuilder asRetry() {
                return convert(
                        ImmutableRetryState.Retryable.class,
                        ImmutableRetryState.Retryable.RetryableBuilder.class,
                        ImmutableRetryState.Retryable::builder,
                        outcome -> ImmutableRetryState.Retryable.builder().from(outcome),
                        ImmutableRetryState.Retryable.RetryableBuilder::build);
            }

            public ImmutableRetryState.Exhausted.ExhaustedBuilder asDelayed() {
                return convert(
                        ImmutableRetryState.Exhausted.class,
                        ImmutableRetryState.Exhausted.ExhaustedBuilder.class,
                        ImmutableRetryState.Exhausted::builder,
                        outcome -> ImmutableRetryState.Exhausted.builder().from(outcome),
                        ImmutableRetryState.Exhausted.ExhaustedBuilder::build);
            }

            public Outcome getOutcome() {
                // The cast throws ClassCastException if the current value is not an Outcome.
                return (Outcome) current();
            }

            @Override
            public Object build() {
                // Returns the same object as getOutcome, typed as Object to match the overridden
                // method.
                return getOutcome();
            }
        }
    }

    @ApiDto
    interface Delayed extends Outcome {
        Duration delayValue();
    }

    @ApiDto
    interface Stopped extends Outcome {
        StopReason reason();
        enum StopReason {
            RETRIES,
            DURATION
        }
    }

    /**
     * Like findRetry, this reads outcome on each call and stores nothing.
     */
    @Value.NonAttribute
    default Optional<Delayed> findDelayed() {
        return Instances.ofType(Delayed.class, outcome());
    }

    @Value.NonAttribute
    default Optional<Stopped> findStopped() {
        return Instances.ofType(Stopped.class, outcome());
    }
}
