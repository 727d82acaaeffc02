/*
 * One stage of the goal-execution chain: it receives the shared context, may mutate it, and lets
 * mojo exceptions propagate.
 */
package com.torronix.maven.goal.execution;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

public interface GoalExecutor {
    void execute(GoalExecutionContext context) throws MojoExecutionException, MojoFailureException;
}
