/*
 * Measures the wall-clock milliseconds the inner chain takes and stores them on the context, where
 * CachingGoalExecutor passes them to the cache store. There is no finally block, so if the
 * delegate throws, no time is recorded and the context's execution time stays null.
 */
package com.torronix.maven.goal.execution;

import com.torronix.maven.extension.internal.dep.com.google.common.base.Stopwatch;

import java.util.concurrent.TimeUnit;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

class ExecutionTimer implements GoalExecutor {
    private final GoalExecutor delegate;

    ExecutionTimer(GoalExecutor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(GoalExecutionContext context) throws MojoExecutionException, MojoFailureException {
        Stopwatch timer = Stopwatch.createStarted();

        delegate.execute(context);

        long executionTime = timer.elapsed(TimeUnit.MILLISECONDS);
        context.setExecutionTime(executionTime);
    }
}
