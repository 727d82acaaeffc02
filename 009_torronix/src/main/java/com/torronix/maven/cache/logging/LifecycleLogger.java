/*
 * Counts goal executions and cache loads during a Maven build, and prints a message per goal plus
 * a summary at the end. Build operation callbacks feed it: a start with OutcomeSource details
 * counts a goal, and a finish with a MojoExecutionResult records a cache load or a skip. As an
 * EventSpy it reads the thread count from the execution request and prints the summary when the
 * execution result arrives. The same instance must therefore get both kinds of callback.
 */
package com.torronix.maven.cache.logging;

import com.torronix.maven.common.logging.Logger;
import com.torronix.maven.common.logging.Loggers;
import com.torronix.maven.common.result.TaskOutcomes.MojoExecutionResult;
import com.torronix.maven.common.result.TaskOutcomes.OutcomeSource;

import java.time.Duration;
import java.time.Instant;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.maven.eventspy.AbstractEventSpy;
import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.execution.MavenExecutionResult;
import org.shared.base.operations.BuildOperation;
import org.shared.base.operations.OperationFinishEvent;
import org.shared.base.operations.OperationStartEvent;

class LifecycleLogger extends AbstractEventSpy implements BuildOperationListener {

    private final static Logger logger = Loggers.getLogger("gradle.goal.lifecycle");
    
    /**
     * The counters are atomic so that updates from different threads are not lost.
     */
    private final AtomicInteger totalGoals;
    private final AtomicInteger cachedGoals;
    private final AtomicLong timeSavedMillis;
    private final AtomicInteger degreeOfConcurrency;

    LifecycleLogger() {
        totalGoals = new AtomicInteger(0);
        cachedGoals = new AtomicInteger(0);
        timeSavedMillis = new AtomicLong(0);
        // Concurrency starts at 1, so the summary has a divisor even if no request event was seen.
        degreeOfConcurrency = new AtomicInteger(1);
    }

    @Override
    public void onBuildOperationStart(BuildOperation buildOperation, OperationStartEvent startEvent) {
        if (buildOperation.getDetails() instanceof OutcomeSource) {
            countGoalStarted();
        }
    }

    @Override
    public void onBuildOperationFinish(BuildOperation buildOperation, OperationFinishEvent finishEvent) {
        if (finishEvent.getResult() instanceof MojoExecutionResult) {
            recordCacheHit((MojoExecutionResult) finishEvent.getResult(), Duration.between(Instant.ofEpochMilli(finishEvent.getStartTime()), Instant.ofEpochMilli(finishEvent.getEndTime())));
        }
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof MavenExecutionRequest) {
            recordConcurrency((MavenExecutionRequest) event);
        } else if (event instanceof MavenExecutionResult) {
            logStatistics();
        }
    }

    private void recordConcurrency(MavenExecutionRequest event) {
        degreeOfConcurrency.set(event.getDegreeOfConcurrency());
    }

    private void countGoalStarted() {
        totalGoals.incrementAndGet();
    }

    private void recordCacheHit(MojoExecutionResult result, Duration duration) {
        String originBuildId = result.getOriginBuildId();
        // A non-null origin build id marks a goal whose outputs were loaded from the cache.
        if (originBuildId != null) {
            cachedGoals.incrementAndGet();

            // A cached result must carry its origin time; otherwise requireNonNull throws
            // NullPointerException.
            Duration originExecutionTime = java.time.Duration.ofMillis(Objects.requireNonNull(result.getOriginExecutionTime()));
            // Saved time is the original run time minus this load: 5000 ms and 1200 ms give 3800
            // ms, logged as 3s:800ms. Negative savings still lower the running total but are
            // printed without an amount.
            Duration timeSaved = originExecutionTime.minus(duration);
            timeSavedMillis.addAndGet(timeSaved.toMillis());
            if (!timeSaved.isNegative() && !timeSaved.isZero()) {
                logger.lifecycle("Loaded from the build cache, saving " + DurationFormatter.formatMillis(timeSaved.toMillis()));
            } else {
                logger.lifecycle("Loaded from the build cache");
            }
        } else if (result.getOutcome() == MojoExecutionResult.Outcome.SKIPPED) {
            logger.lifecycle("Skipped");
        }
    }

    private void logStatistics() {
        int mojosTotal = totalGoals.get();
        int mojosFromCache = cachedGoals.get();
        int degreeOfConcurrency = this.degreeOfConcurrency.get();
        // The summed saving is divided by the number of threads the build ran with
        long secondsSaved = timeSavedMillis.get() / 1000 / degreeOfConcurrency;

        // With 10 goals, 3 from cache and 9500 ms saved on 4 threads, the integer divisions give 9
        // and then 2 seconds. The line reads: 10 goals, 7 executed, 3 from cache, saving at least
        // 2s.
        StringBuilder statistics = new StringBuilder()
                .append(mojosTotal)
                .append(" goals, ")
                .append(mojosTotal - mojosFromCache)
                .append(" executed");

        if (mojosFromCache > 0) {
            statistics.append(", ")
                    .append(mojosFromCache)
                    .append(" from cache");
        }

        // Savings under one second are left out. Only whole seconds are passed, so no ms part is
        // printed.
        if (secondsSaved >= 1) {
            statistics.append(", saving at least ")
                    .append(DurationFormatter.formatMillis(secondsSaved * 1000));
        }

        logger.lifecycle(statistics.toString());
    }

}
