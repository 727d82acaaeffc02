package com.torronix.maven.caching.goal.extraction;

import com.torronix.maven.caching.goal.MojoGoalDescriptor;
import com.torronix.maven.common.execution.GoalExecution;

import org.apache.maven.plugin.Mojo;

/**
 * Describes a goal execution for the cache: its inputs, outputs, local state and cacheability.
 */
public interface ExtractorChain {

    MojoGoalDescriptor extract(Mojo mojo, GoalExecution execution);
}
