package com.torronix.enterprise.edgenode;

import com.google.common.base.Ticker;

import java.time.Duration;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.event.Level;

import ratpack.exec.Result;

@JsonValueStyle
public interface RetryPolicy<T> extends BuildableValue<RetryPolicy<T>, ImmutableRetrySpec<T>, ImmutableRetrySpec.Builder<T>> {

    static <T> RetryPolicyBuilder<T> builder() {
        return ImmutableRetrySpec.builder();
    }

    /**
     * Maximum number of retries after the initial attempt.
     */
    Optional<Integer> maxAttempts();

    Optional<Duration> maxDelay();

    /**
     * Source of time used when timing attempts.
     */
    Ticker ticker();

    Optional<CancellationToken> jitter();

    /**
     * A {@link Predicate} which determine if a new attempt should be performed.
     * <p>
     * Defaults to performing an attempt only when an error is encountered.
     */
    default Predicate<? super Result<T>> getRetryOn() {
        // Only errors trigger a retry by default; any successful result ends the attempts.
        return Result::isError;
    }

    /**
     * A {@link Consumer} which is notified of each attempt.
     * <p>
     * Defaults to noop operation.
     */
    default Consumer<? super Attempt<T>> getAndThen() {
        return __ -> {
        };
    }

    /**
     * An {@link DelayCalculator} which will be used to determine the delay between attempts.
     * <p>
     * Defaults to no delay.
     */
    default DelayCalculator<T> getDelayCalculator() {
        // With the default calculator, attempts follow each other with no delay at all.
        return (r, i) -> Duration.ZERO;
    }

    /**
     * Given a result of an attempt and the index of the attempt, determines what is the duration to
     * wait before the next attempt.
     */
    interface DelayCalculator<T> {
        Duration calculate(Result<T> result, int attemptIndex);
    }


    @SuppressWarnings("UnusedReturnValue")
    interface RetryPolicyBuilder<T> extends ValueBuilder<RetryPolicy<T>, ImmutableRetrySpec.Builder<T>> {
        /**
         * Sets {@link #maxAttempts()}.
         */
        RetryPolicyBuilder<T> withMaxAttempts(int maxAttempts);

        /**
         * Sets {@link #maxAttempts()}.
         */
        RetryPolicyBuilder<T> withMaxAttemptsOptional(Optional<Integer> maxAttempts);

        RetryPolicyBuilder<T> withDelay(Duration delay);

        /**
         * Sets {@link #getDelayCalculator()} to a function which will provide delay using the exponential
         * formula 'initial * (factor ^ (attempt - 1))'.
         */
        default RetryPolicyBuilder<T> withExponentialDelay(
            Duration initialDelay,
            double delayFactor
        ) {
            return self()
                .withExponentialDelayCapped(initialDelay, delayFactor, Optional.empty());
        }

        /**
         * Sets {@link #getDelayCalculator()} to a function which will provide delay using the exponential
         * formula 'initial * (factor ^ (attempt - 1))', capped at maxDelay when present.
         */
        default RetryPolicyBuilder<T> withExponentialDelayCapped(
            Duration initialDelay,
            double delayFactor,
            Optional<Duration> maxDelay
        ) {
            return self().setRetryDelay((result, i) -> {
                // Here i is the attempt index, so the first retry uses the initial delay
                // unchanged; with 100 ms and factor 2, indexes 1, 2 and 3 give 100, 200 and 400
                // ms. The fraction is truncated by the cast to long.
                Duration computed = Duration.ofMillis((long) (initialDelay.toMillis() * Math.pow(delayFactor, i - 1)));
                // The cap is applied after the computation, so large indexes that grow the
                // computed value past maxDelay are clamped to it.
                return maxDelay.map(max -> Comparisons.min(max, computed)).orElse(computed);
            });
        }

        /**
         * Sets {@link #getDelayCalculator()} to a function which will provide fixed delay between attempts
         */
        default RetryPolicyBuilder<T> withFixedDelay(Duration delay) {
            return self().setRetryDelay((r, i) -> delay);
        }

        /**
         * Sets {@link #ticker()}.
         */
        RetryPolicyBuilder<T> withTicker(Ticker ticker);

        /**
         * Sets {@link #jitter()}.
         */
        RetryPolicyBuilder<T> withJitter(CancellationToken cancellationToken);

        /**
         * Sets {@link #jitter()}.
         */
        RetryPolicyBuilder<T> withJitterOptional(Optional<? extends CancellationToken> cancellationToken);

        /**
         * Sets {@link #maxDelay()}.
         */
        RetryPolicyBuilder<T> withMaxDelay(Optional<? extends Duration> maxDelay);

        /**
         * Sets {@link #getRetryOn()}.
         */
        RetryPolicyBuilder<T> retryOn(Predicate<? super Result<T>> retryIf);

        /**
         * Sets {@link #getAndThen()}.
         */
        RetryPolicyBuilder<T> onAttempt(Consumer<? super Attempt<T>> onAttempt);

        /**
         * Sets {@link #getDelayCalculator()}.
         */
        RetryPolicyBuilder<T> withDelayCalculator(DelayCalculator<T> delayCalculator);

        RetryPolicyBuilder<T> clear();

        /**
         * Convenience method: combines {@link #getAndThen()} with logging of exceptions
         */
        default RetryPolicyBuilder<T> logAttempts(Logger logger, Level level, String operation, boolean logExceptions) {
            return logAttemptsThen(logger, level, operation, logExceptions, NoOpConsumers.noOpConsumer());
        }

        /**
         * Convenience method: combines {@link #getAndThen()} with logging of exceptions
         */
        default RetryPolicyBuilder<T> logAttemptsThen(
            Logger logger,
            Level level, String userFacing, boolean includeException,
            Consumer<? super Attempt<T>> andThen
        ) {
            return logRetryAttempts(logger, level, userFacing, includeException, false, andThen);
        }

        /**
         * Convenience method: combines {@link #getAndThen()} with logging of exceptions
         */
        default RetryPolicyBuilder<T> logErrors(Logger logger, Level level, String userFacing, boolean includeException) {
            return logErrorsThen(logger, level, userFacing, includeException, NoOpConsumers.noOpConsumer());
        }

        /**
         * Convenience method: combines {@link #getAndThen()} with logging of exceptions
         */
        default RetryPolicyBuilder<T> logErrorsThen(
            Logger logger,
            Level level, String userFacing, boolean includeException,
            Consumer<? super Attempt<T>> andThen
        ) {
            return logRetryAttempts(logger, level, userFacing, includeException, true, andThen);
        }

        /**
         * Convenience method: combines {@link #getAndThen()} with logging of exceptions
         */
        default RetryPolicyBuilder<T> logRetryAttempts(
            Logger logger,
            Level level, String operation, boolean logException, boolean onlyErrors,
            Consumer<? super Attempt<T>> andThen
        ) {
            // Logging happens only for attempts that are not successes; the supplied consumer is
            // always called afterwards, whatever the outcome.
            return self().setOnAttempt((Consumer<Attempt<T>>) attempt -> {
                if (attempt.isNotSuccess()) {
                    RetryPolicy<T> policy = attempt.attributes();
                    // Joins the attempt limit and the maximum delay with " / "; when neither is
                    // set the joined string is empty and becomes "unlimited attempts". For
                    // maxAttempts 2 and maxDelay 30 s this gives "3 attempts / PT30S".
                    String attemptsText = Optional.ofNullable(Strings2.emptyToNull(
                        Stream.of(
                            policy.maxAttempts().map(limit -> limit + 1 + " attempts").orElse(null),
                            policy.maxDelay().map(Duration::toString).orElse(null)
                        )
                            .filter(Objects::nonNull)
                            .collect(Collectors.joining(" / "))
                    )).orElse("unlimited attempts");
                    // The attempt number is shown one-based next to its delay, for example "1 /
                    // PT0S" for the first attempt.
                    String position = String.join(" / ",
                        String.valueOf(attempt.attempt() + 1),
                        attempt.delay().toString()
                    );
                    if (attempt.result().isError()) {
                        Throwable throwable = attempt.result().getThrowable();
                        Throwable cause = throwable.getCause();
                        // The cause message is appended in parentheses only when both the cause
                        // and its message are present.
                        String causeSuffix = cause == null || cause.getMessage() == null
                            ? ""
                            : " (" + cause.getMessage() + ")";

                        // Passing the throwable as the last argument after all placeholders lets
                        // the logger print its stack trace; otherwise only its toString appears
                        // inline.
                        if (logException) {
                            LevelLogger.log(
                                logger,
                                level,
                                "{} attempt {} failed out of {}{}",
                                operation,
                                position,
                                attemptsText,
                                causeSuffix,
                                throwable
                            );
                        } else {
                            LevelLogger.log(
                                logger,
                                level,
                                "{} attempt {} failed out of {}: {}{}",
                                operation,
                                position,
                                attemptsText,
                                throwable.toString(),
                                causeSuffix
                            );
                        }
                    } else if (!onlyErrors) {
                        LevelLogger.log(
                            logger,
                            level, "{} attempt {} failed out of {}", operation, position, attemptsText
                        );
                    }
                }
                andThen.accept(attempt);
            }
            );
        }
    }
}
