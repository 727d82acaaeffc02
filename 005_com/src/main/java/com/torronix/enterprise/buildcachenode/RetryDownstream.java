/*
 * Wraps a downstream so that each result from the upstream, success or error, is classified
 * against a RetrySpec: kept as final, retried after a delay, or stopped because the retry count or
 * the time budget ran out. handleResult builds an immutable attempt record holding the spec,
 * result, elapsed time and retry count, and passes it to the spec's listener. For a delayed retry
 * it then sleeps and reconnects the same upstream to this same object. One instance therefore
 * carries the attempt counter and start time across all attempts.
 */
package com.torronix.enterprise.buildcachenode;

import java.time.Duration;
import java.util.function.Consumer;

import ratpack.exec.Downstream;
import ratpack.exec.Execution;
import ratpack.exec.Result;
import ratpack.exec.Upstream;

final class RetryDownstream<T> implements Downstream<T>
{
    private final Upstream<? extends T> upstream;
    private final Downstream<? super T> downstream;
    private final RetrySpec<T> spec;
    /**
     * Read once at construction, so every attempt's duration is measured from the first
     * subscription, not from the latest retry.
     */
    private final long startNanos;
    /**
     * Starts at 0 and is raised only after a retry delay ends, so it equals the number of retries
     * already made.
     */
    private int attempt;

    RetryDownstream(
            Upstream<? extends T> upstream,
            Downstream<? super T> downstream,
            RetrySpec<T> spec
    ) {
        this.upstream = upstream;
        this.downstream = downstream;
        this.startNanos = spec.ticker().read();
        this.spec = spec;
    }

    @Override
    public void success(T value)
    {
        // Failures inside handleResult, such as a throwing predicate or builder, end the chain as
        // a downstream error instead of escaping to the upstream.
        try
        {
            handleResult(Result.success(value));
        }
        catch (Throwable ex)
        {
            downstream.error(ex);
        }
    }

    @Override
    public void error(Throwable throwable)
    {
        try
        {
            handleResult(Result.error(throwable));
        }
        catch (Throwable ex)
        {
            downstream.error(ex);
        }
    }

    @Override
    public void complete()
    {
        // Completion without a value is forwarded as is; the predicate never sees it.
        downstream.complete();
    }

    private void handleResult(Result<T> result)
    {
        Duration duration = Duration.ofNanos(spec.ticker().read() - startNanos);
        boolean shouldRetry = spec.retryPredicate().test(result);
        ImmutableRetryState.RetryStateBuilder<T> builder = ImmutableRetryState.<T>builder()
                .setSpec(spec)
                .setResult(result)
                .setDuration(duration)
                .setRetries(attempt);

        RetryAttempt<T> next;
        if (shouldRetry)
        {
            // With no maxRetries the cap is Integer.MAX_VALUE. With maxRetries 3, attempts 0, 1
            // and 2 may retry, and attempt 3 stops with RETRIES, giving at most four upstream
            // connections.
            boolean maxRetriesReached = attempt >= spec.maxRetries().orElse(Integer.MAX_VALUE);
            if (maxRetriesReached)
            {
                next = ((ImmutableRetryState.RetryStateBuilder<T>) builder.apply(
                        (Consumer<ImmutableRetryState.RetryStateBuilder<T>>) b -> b.getTypeBuilder()
                                .asDelayed()
                                .setReason(RetryAttempt.Stopped.StopReason.RETRIES)))
                        .buildState();
            }
            else
            {
                Duration delay;
                try
                {
                    // If the delay cannot be computed, the chain ends with that exception and the
                    // listener is not called.
                    delay = spec.delayStrategy().calculate(result, attempt);
                }
                catch (Exception ex)
                {
                    downstream.error(ex);
                    return;
                }

                // The planned delay counts toward the budget: 8s elapsed plus a 3s delay is 11s,
                // which against a 10s maxDuration stops with DURATION instead of retrying.
                boolean isMaxDurationReached = spec.maxDuration().map(maxDuration -> Durations.isLongerThan(
                        duration.plus(delay),
                        maxDuration
                )).orElse(false);
                if (isMaxDurationReached)
                {
                    next = ((ImmutableRetryState.RetryStateBuilder<T>) builder.apply(
                            (Consumer<ImmutableRetryState.RetryStateBuilder<T>>) b -> b.getTypeBuilder()
                                    .asDelayed()
                                    .setReason(RetryAttempt.Stopped.StopReason.DURATION)))
                            .buildState();
                }
                else
                {
                    next = ((ImmutableRetryState.RetryStateBuilder<T>) builder.apply(
                            (Consumer<ImmutableRetryState.RetryStateBuilder<T>>) b -> b.getTypeBuilder()
                                    .asRetry()
                                    .setDelay(delay)))
                            .buildState();
                }
            }
        }
        else
        {
            next = ((ImmutableRetryState.RetryStateBuilder<T>) builder.apply(
                    (Consumer<ImmutableRetryState.RetryStateBuilder<T>>) b -> b.getTypeBuilder().asSuccessful()))
                    .buildState();
        }

        try
        {
            // The listener sees every attempt before any sleep or hand-off; if it throws, the
            // chain ends with that error even when a retry was planned.
            spec.listener().accept(next);
        }
        catch (Throwable ex)
        {
            downstream.error(ex);
            return;
        }

        // a delayed outcome re-subscribes upstream after the delay, any other outcome passes the result on
        next.findDelayed()
                .ifPresentOrElse(delayed -> Execution.sleep(delayed.delayValue())
                        .promise()
                        .around(
                                () -> {
                                    // The cancellation token, if present, is checked before the
                                    // sleep starts and again after it ends, before the next
                                    // attempt.
                                    var optional = spec.cancellationToken();
                                    optional.ifPresent(CancellationToken2::check);
                                    return optional;
                                },
                                (optional, value) -> {
                                    optional.ifPresent(CancellationToken2::check);
                                    return value;
                                }
                        )
                        .connect(downstream.onSuccess(value -> {
                    // The counter is raised before reconnecting, so the next result is recorded
                    // with one more retry while the original start time is kept.
                    attempt++;
                    upstream.connect(this);
                })), () -> downstream.accept(result));
    }

}
