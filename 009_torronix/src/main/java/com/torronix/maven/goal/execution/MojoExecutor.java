/*
 * Innermost stage: calls the mojo's own execute method and lets its failure and execution
 * exceptions propagate to the outer stages.
 */
package com.torronix.maven.goal.execution;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

class MojoExecutor implements GoalExecutor {

    @Override
    public void execute(GoalExecutionContext context) throws MojoFailureException, MojoExecutionException {
        context.getMojo().execute();
    }

}
