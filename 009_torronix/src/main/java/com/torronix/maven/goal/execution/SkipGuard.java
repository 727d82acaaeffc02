/*
 * Ends the chain when the descriptor marks the goal skipped, so neither fingerprinting, caching
 * nor the mojo runs, and getOutcome reports SKIPPED.
 */
package com.torronix.maven.goal.execution;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

class SkipGuard implements GoalExecutor {

    private final GoalExecutor delegate;

    SkipGuard(GoalExecutor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(GoalExecutionContext context) throws MojoExecutionException, MojoFailureException {
        if (!context.getProperties().isSkip()) {
            delegate.execute(context);
        }
    }

}
