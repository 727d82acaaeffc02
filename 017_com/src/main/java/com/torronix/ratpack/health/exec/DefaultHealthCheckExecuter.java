/*
 * Runs the registered health checks on a fixed interval and keeps the latest results. On start it
 * captures the server registry and builds an index from the providers and the configured excludes.
 * The inherited interval service then calls execute, which starts runChecks. runChecks runs every
 * indexed check against the captured registry, stores the results, then dispatches them as an
 * event. The registry and index are set in onStart, before runChecks or findProvider can use them.
 */
package com.torronix.ratpack.health.exec;

import com.google.common.collect.Iterables;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.Holder;
import com.torronix.enterprise.buildcachenode.Holders;
import com.torronix.enterprise.edgenode.EventDispatcher;
import com.torronix.enterprise.edgenode.HealthCheckExecuter;
import com.torronix.enterprise.edgenode.HealthCheckIndex;
import com.torronix.enterprise.edgenode.HealthCheckProvider;
import com.torronix.enterprise.edgenode.HealthCheckResultsEvent;
import com.torronix.enterprise.edgenode.InjectableSet;
import com.torronix.ratpack.exec.recurring.IntervalRecurringService;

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
public final class DefaultHealthCheckExecuter extends IntervalRecurringService implements HealthCheckExecuter {

    private final HealthCheckExecConfig config;
    private final EventDispatcher eventDispatcher;
    private final Set<HealthCheckProvider> healthCheckProviders;
    /**
     * Filled once in onStart; runChecks reads its checks and findProvider its name-to-provider
     * map.
     */
    private final Holder<HealthCheckIndex> providerSnapshot = Holders.newHolder();
    private final Holder<Registry> registryRef = Holders.newHolder();
    /**
     * volatile because getResults may read it while a check run on another thread writes it; it
     * starts as empty results so there is a value before the first run finishes.
     */
    private volatile HealthCheckResults lastResults;

    @Inject
    DefaultHealthCheckExecuter(
        ExecController execController,
        HealthCheckExecConfig config,
        EventDispatcher appEventDispatcher,
        InjectableSet<HealthCheckProvider> healthCheckProviders
    ) {
        super("health-check-executer", execController, config.getFrequency());
        this.config = config;
        this.eventDispatcher = appEventDispatcher;
        this.healthCheckProviders = healthCheckProviders;
        this.lastResults = HealthCheckResults.empty();
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        registryRef.set(event.getRegistry());
        // Both holders are filled before delegating to the base start, so anything the base
        // triggers finds them set.
        providerSnapshot.set(HealthCheckIndex.create(healthCheckProviders, config.getExcludes()));
        super.onStart(event);
    }

    @Override
    public void execute() {
        // then() subscribes with no handler, so the outcome is seen only through lastResults and
        // the dispatched event.
        runChecks().then();
    }

    @Override
    public Operation runChecks() {
        return HealthCheck.checkAll(
            registryRef.get(), Iterables.concat(providerSnapshot.get().checks.values())
        ).next(checked -> {
            // Results are stored before the event is dispatched, so a listener calling getResults
            // sees this run's values.
            this.lastResults = checked;
        }).flatOp(results -> eventDispatcher.dispatch(new HealthCheckResultsEvent(results)));
    }

    @Override
    public Optional<HealthCheckProvider> findProvider(String healthCheckName) {
        // Looks the name up in the index built at start; gives an empty Optional when the index
        // has no provider under that name.
        return Optional.ofNullable(providerSnapshot.get().providers.get(healthCheckName));
    }

    @Override
    public HealthCheckResults getResults() {
        return lastResults;
    }

}
