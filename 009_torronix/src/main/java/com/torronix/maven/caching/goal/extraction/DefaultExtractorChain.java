package com.torronix.maven.caching.goal.extraction;

import com.torronix.maven.caching.goal.CacheabilityLevel;
import com.torronix.maven.caching.goal.MojoGoalDescriptor;
import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableMap;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSortedSet;
import com.torronix.maven.extension.internal.dep.com.google.common.util.concurrent.Runnables;

import javax.inject.Singleton;

import org.apache.maven.plugin.Mojo;

/**
 * Describes goal executions for the cache. No goal of this line has a description of its inputs
 * and outputs, so every goal is described as not supported (with its name in the reason) and
 * runs as usual.
 */
@Singleton
public class DefaultExtractorChain implements ExtractorChain {

    @Override
    public MojoGoalDescriptor extract(Mojo mojo, GoalExecution execution) {
        return new MojoGoalDescriptor(execution, mojo.getClass(), false, ImmutableSortedSet.of(), ImmutableSortedSet.of(), ImmutableSortedSet.of(),
            ImmutableSortedSet.of(), ImmutableSortedSet.of(), Runnables.doNothing(),
            CacheabilityLevel.forUnsupportedGoal(execution.getMojoExecution().getMojoDescriptor().getFullGoalName()), ImmutableMap.of());
    }
}
