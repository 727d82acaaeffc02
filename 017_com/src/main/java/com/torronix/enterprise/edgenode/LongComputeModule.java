/*
 * Wires the long-compute executor. It installs the clock, observability, worker-count, config and
 * observation modules, binds LongComputingConfiguration through ConfigValue, and registers
 * LongComputeExecutor as the ExecutorProvider.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.exec.computing.LongComputingConfiguration;
import com.torronix.ratpack.workercount.max.MaxWorkerCountModule;

public class LongComputeModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ClockModule());
        install(new ObservabilityModule());
        install(new MaxWorkerCountModule());
        install(new ConfigModule());
        install(new ObservationModule());

        ConfigValue.bindConfig(binder(), LongComputingConfiguration.class);

        bind(LongComputeExecutor.class);
        // Because LongComputeExecutor is a Singleton, this linked binding and the direct one share
        // one instance.
        bind(ExecutorProvider.class).to(LongComputeExecutor.class);
    }
}
