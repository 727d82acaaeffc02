/*
 * Installs the trace and clock modules, binds ExecutionCompletionConfig from configuration and
 * binds the tracker that waits for executions when the server stops.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.OptionalBinder;
import com.torronix.ratpack.exec.completion.ExecutionCompletionConfig;

import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;

public final class ExecutionCompletionModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ExecTraceModule());
        install(new ClockModule());

        ConfigValue.bindConfig(binder(), ExecutionCompletionConfig.class);
        // The registry is optional, so the tracker is still built without one and then registers
        // no counter.
        OptionalBinder.newOptionalBinder(binder(), PrometheusMeterRegistry.class);

        bind(IncompleteExecutionTracker.class);
    }
}
