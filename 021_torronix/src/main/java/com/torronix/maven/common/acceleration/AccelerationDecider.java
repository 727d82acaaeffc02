/*
 * Contract for deciding whether one goal execution should be accelerated, from its mojo, the
 * execution and the acceleration settings; implementations may throw Maven's mojo exceptions.
 */
package com.torronix.maven.common.acceleration;

import com.torronix.enterprise.testacceleration.client.config.AccelerationConfig;
import com.torronix.maven.common.execution.GoalExecution;

import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

public interface AccelerationDecider {

    boolean shouldAccelerate(Mojo mojo, GoalExecution mojoExecution, AccelerationConfig accelerationConfig) throws MojoExecutionException, MojoFailureException;

}
