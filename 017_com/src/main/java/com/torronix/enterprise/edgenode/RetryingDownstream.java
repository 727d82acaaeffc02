/*
 * Wraps an upstream so that each success or error is judged by the retry policy, recorded as an
 * Attempt, and either retried after a delay or handed on. handleResult builds the Attempt from the
 * policy, the result, the elapsed time and the attempt count. It then classifies the Attempt as
 * not retryable, exhausted by count, exhausted by time, or delayed. Every Attempt goes to the
 * policy's andThen callback first. A delayed Attempt sleeps and reconnects the same upstream to
 * this object; any other outcome delivers the last result downstream.
 */
package com.torronix.enterprise.edgenode;

import java.time.Duration;
import java.util.Optional;
import java.util.function.Consumer;

import ratpack.exec.Downstream;
import ratpack.exec.Execution;
import ratpack.exec.Result;
import ratpack.exec.Upstream;

final class RetryingDownstream<T> implements Downstream<T> {
    private final Upstream<? extends T> upstream;
    private final Downstream<? super T> downstream;
    private final RetryPolicy<T> spec;
    /**
     * Read once at construction, so the elapsed time spans all attempts, not just the latest one.
     */
    private final long startNanos;
    /**
     * Zero for the first upstream result; it is incremented only after a retry sleep has finished.
     */
    private int attempt;

    RetryingDownstream(Upstream<? extends T> up, Downstream<? super T> down, RetryPolicy<T> spec) {
        this.upstream = up;
        this.downstream = down;
        this.startNanos = spec.ticker().read();
        this.spec = spec;
    }

    @Override
    public void success(T value) {
        try {
            handleResult(Result.success(value));
        } catch (Throwable t) {
            // Failures raised while judging the result, such as from the retry predicate, end the
            // chain as errors.
            downstream.error(t);
        }
    }

    @Override
    public void error(Throwable throwable) {
        try {
            handleResult(Result.error(throwable));
        } catch (Throwable t) {
            downstream.error(t);
        }
    }

    @Override
    public void complete() {
        // Completion is passed straight through and is never retried.
        downstream.complete();
    }

    private void handleResult(Result<T> result) {
        Duration duration = Duration.ofNanos(spec.ticker().read() - startNanos);
        boolean test = spec.getRetryOn().test(result);
        final ImmutableRetryState.ImmutableRetryStateBuilder<T> builder = ImmutableRetryState.<T>builder()
                .setSpec(spec)
                .setResult(result)
                .setDuration(duration)
                .setRetries(attempt);
        final Attempt<T> next;
        if (test) {
            // With maxAttempts 3, results at attempt 0, 1 and 2 are retried, and at 3 the Attempt
            // is exhausted. An empty maxAttempts allows up to Integer.MAX_VALUE.
            if (attempt >= spec.maxAttempts().orElse(Integer.MAX_VALUE)) {
                next = ((ImmutableRetryState.ImmutableRetryStateBuilder<T>) builder.configure(
                        (Consumer<ImmutableRetryState.ImmutableRetryStateBuilder<T>>) attemptBuilder -> attemptBuilder.getTypeBuilder().exhaustedBuilder().
                        setReason(Attempt.Exhausted.ExhaustedReason.RETRIES)))
                        .build();
            } else {
                final Duration delay;
                try {
                    delay = spec.getDelayCalculator().calculate(result, attempt);
                } catch (Exception ex) {
                    // A failing delay calculator ends the chain with its error, and andThen is
                    // skipped.
                    downstream.error(ex);
                    return;
                }
                // Elapsed 800 ms plus a 300 ms delay gives 1.1 s, which exceeds a 1 s maxDelay, so
                // the Attempt is exhausted by duration. An empty maxDelay never exhausts.
                if (spec.maxDelay().map(maxDelay -> Comparisons.isGreaterThan(duration.plus(delay), maxDelay)).orElse(false)) {
                    next = ((ImmutableRetryState.ImmutableRetryStateBuilder<T>) builder.configure(
                            (Consumer<ImmutableRetryState.ImmutableRetryStateBuilder<T>>) ab -> ab.getTypeBuilder().exhaustedBuilder().
                            setReason(Attempt.Exhausted.ExhaustedReason.DURATION)))
                            .build();
                } else {
                    next = ((ImmutableRetryState.ImmutableRetryStateBuilder<T>) builder.configure(
                            (Consumer<ImmutableRetryState.ImmutableRetryStateBuilder<T>>) ab -> ab.getTypeBuilder().successBuilder().setDelay(delay)))
                            .build();
                }
            }
        } else {
            next = ((ImmutableRetryState.ImmutableRetryStateBuilder<T>) builder.configure(
                    (Consumer<ImmutableRetryState.ImmutableRetryStateBuilder<T>>) ab -> ab.getTypeBuilder().reasonBuilder()))
                    .build();
        }
        try {
            // If the callback throws, the error replaces the result and no retry happens.
            spec.getAndThen().accept(next);
        } catch (Throwable t) {
            downstream.error(t);
            return;
        }
        // Sleep for the computed delay and retry, or pass the final result on
        next.asDelayed().ifPresentOrElse(delayed -> Execution.sleep(delayed.reason()).promise().
                        around(
                                () -> {
                                    // The jitter token, when present, is marked both before and
                                    // after the sleep.
                                    Optional<CancellationToken> optional = spec.jitter();
                                    optional.ifPresent(CancellationToken::mark);
                                    return optional;
                                },
                                (optional, outcome) -> {
                                    optional.ifPresent(CancellationToken::mark);
                                    return outcome;
                                })
                        .connect(downstream.onSuccess(v -> {
                            // The count is raised before reconnecting, so the next result is
                            // judged with the new attempt number.
                            attempt++;
                            upstream.connect(this);
                        }))
                , () -> downstream.accept(result));
    }
}
