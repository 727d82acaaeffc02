/*
 * Contract for running a Maven mojo for a goal execution while test results are reported to the
 * given listener; what the returned boolean means is up to each implementation.
 */
package com.torronix.maven.common.mojo;

import com.torronix.enterprise.testdistribution.client.listener.TestListener;
import com.torronix.maven.common.execution.GoalExecution;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

public interface MojoExecutor {

    boolean execute(Mojo mojo, GoalExecution goalExecution, TestListener testListener) throws MojoExecutionException, MojoFailureException;

}
