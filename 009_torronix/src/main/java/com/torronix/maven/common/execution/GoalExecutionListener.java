package com.torronix.maven.common.execution;

import org.apache.maven.plugin.Mojo;

/**
 * Told before and after each goal execution that the extension runs (also when it fails).
 */
public interface GoalExecutionListener {

    void beforeExecution(Mojo mojo, GoalExecution execution);

    void afterExecution(Mojo mojo, GoalExecution execution);
}
