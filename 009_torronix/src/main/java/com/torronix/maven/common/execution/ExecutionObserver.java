package com.torronix.maven.common.execution;

import org.apache.maven.plugin.Mojo;

/**
 * The role of the components that observe goal executions (the test capture): told before the
 * configured mojo runs and after it has run, failed or not.
 */
public interface ExecutionObserver {

    void beforeMojoExecution(Mojo mojo, GoalExecution execution);

    void afterMojoExecution(Mojo mojo, GoalExecution execution);
}
