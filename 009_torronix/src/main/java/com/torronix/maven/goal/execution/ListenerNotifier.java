/*
 * Brackets the inner chain with listener callbacks. The after-callbacks run in a finally block, so
 * they fire when the mojo throws and also when a before-callback throws, which skips the remaining
 * before-callbacks. The notifier sits inside CachingGoalExecutor, so cache hits and skipped goals
 * produce no callbacks.
 */
package com.torronix.maven.goal.execution;

import com.torronix.maven.common.execution.GoalExecutionListener;

import java.util.List;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

class ListenerNotifier implements GoalExecutor {

    private final List<GoalExecutionListener> listeners;
    private final GoalExecutor delegate;

    ListenerNotifier(List<GoalExecutionListener> listeners, GoalExecutor delegate) {
        this.listeners = listeners;
        this.delegate = delegate;
    }

    @Override
    public void execute(GoalExecutionContext context) throws MojoFailureException, MojoExecutionException {
        try {
            listeners.forEach(l -> l.beforeExecution(context.getMojo(), context.getExecution()));

            delegate.execute(context);
        } finally {
            listeners.forEach(l -> l.afterExecution(context.getMojo(), context.getExecution()));
        }
    }
}
