/*
 * Runs the indexed health checks as a service and keeps the latest results. onStart captures the
 * registry and builds the check index from the providers and the configured excludes. runChecks
 * evaluates every indexed check against that registry, dispatches a HealthCheckResultsEvent and
 * stores the results that getResults returns. findProvider reads the same index, so runChecks and
 * findProvider both need onStart to have run first.
 */
package com.torronix.ratpack.health.exec;

import com.google.common.collect.Iterables;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.AbstractService;
import com.torronix.enterprise.buildcachenode.ControlReference;
import com.torronix.enterprise.buildcachenode.Holder;
import com.torronix.enterprise.edgenode.EventDispatcher;
import com.torronix.enterprise.edgenode.HealthCheckProvider;
import com.torronix.enterprise.edgenode.InjectableSet;

import java.util.Optional;
import java.util.Set;

import ratpack.exec.ExecController;
import ratpack.exec.Operation;
import ratpack.health.HealthCheck;
import ratpack.health.HealthCheckResults;
import ratpack.registry.Registry;
import ratpack.service.DependsOn;
import ratpack.service.StartEvent;

@Singleton
@DependsOn(HealthCheckProvider.class)
final class HealthCheckExecutor extends AbstractService implements HealthCheckRunner {

    private final HealthCheckExecConfig config;
    private final EventDispatcher eventDispatcher;
    private final Set<HealthCheckProvider> healthCheckProviders;

    /**
     * Filled in onStart rather than the constructor, because the registry only becomes available
     * with the start event.
     */
    private final Holder<CheckIndex> checkIndex = ControlReference.create();
    private final Holder<Registry> registry = ControlReference.create();

    private HealthCheckResults results;

    @Inject
    HealthCheckExecutor(
        ExecController execController,
        HealthCheckExecConfig config,
        EventDispatcher appEventDispatcher,
        InjectableSet<HealthCheckProvider> healthCheckProviders
    ) {
        // The configured frequency is handed to the base service, and the name identifies it.
        super("health-check-executer", execController, config.getFrequency());

        this.config = config;
        this.eventDispatcher = appEventDispatcher;
        this.healthCheckProviders = healthCheckProviders;
        this.results = HealthCheckResults.empty();
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        this.registry.set(event.getRegistry());
        this.checkIndex.set(CheckIndex.create(healthCheckProviders, config.getExcludes()));
        // Both holders are set before the base start, so anything that start triggers already sees
        // them.
        super.onStart(event);
    }

    @Override
    protected void execute() {
        // Calling then() subscribes the operation; a Ratpack Operation does nothing until it is
        // subscribed.
        runChecks().then();
    }

    @Override
    public Operation runChecks() {
        // nextOp waits for the event dispatch to complete before the results are stored, so
        // getResults changes only after listeners have run, and a failing dispatch skips the
        // store.
        return HealthCheck.checkAll(registry.get(), Iterables.concat(checkIndex.get().checksByName.values()))
            .nextOp(results -> eventDispatcher.dispatch(new HealthCheckResultsEvent(results)))
            .operation(operationResults -> this.results = operationResults);
    }

    @Override
    public Optional<HealthCheckProvider> findProvider(String healthCheckName) {
        // Empty for unknown names and for checks removed by an exclude pattern.
        return Optional.ofNullable(checkIndex.get().providersByCheckName.get(healthCheckName));
    }

    @Override
    public HealthCheckResults getResults() {
        // Holds empty results until the first run completes.
        return results;
    }
}
