package com.torronix.maven.cache.mojo;

import com.torronix.maven.caching.goal.MojoGoalDescriptor;
import com.torronix.maven.caching.goal.extraction.ExtractorChain;
import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.mojo.property.ExecutionHook;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.maven.plugin.Mojo;

/**
 * Describes goal executions for the cache: every registered hook declares on the goal's context
 * what it knows of the mojo. A goal no hook enables stays not supported and runs as usual.
 */
@Singleton
public class DefaultExtractorChain implements ExtractorChain {

    private final List<ExecutionHook> hooks;

    @Inject
    public DefaultExtractorChain(List<ExecutionHook> hooks) {
        this.hooks = hooks;
    }

    @Override
    public MojoGoalDescriptor extract(Mojo mojo, GoalExecution execution) {
        MojoTaskContext context = new MojoTaskContext(mojo, execution);
        hooks.forEach(hook -> hook.apply(context));
        return context.toExecutionSpec();
    }
}
