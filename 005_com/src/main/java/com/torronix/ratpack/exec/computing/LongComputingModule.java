/*
 * Wires up the long-computing service: it installs the modules it depends on, binds
 * LongComputingConfiguration from configuration, and exposes LongComputingService both under its
 * own type and as the ComputingApi implementation, also registering it for metrics.
 */
package com.torronix.ratpack.exec.computing;

import com.torronix.enterprise.buildcachenode.ComputingApi;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.CryptoModule;
import com.torronix.enterprise.buildcachenode.ExecutionModule;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.MetricsContributor;
import com.torronix.enterprise.buildcachenode.ServicesModule;
import com.torronix.ratpack.workercount.max.MaxWorkerCountModule;

public class LongComputingModule extends BaseModule {

    @Override
    protected void configure() {
        install(new CryptoModule());
        install(new ServicesModule());
        install(new MaxWorkerCountModule());
        install(new ExecutionModule());

        ConfigBinder.bindConfig(binder(), LongComputingConfiguration.class);

        bind(LongComputingService.class);
        // Anyone asking for ComputingApi is given LongComputingService, so that one class answers
        // to two keys.
        bind(ComputingApi.class).to(LongComputingService.class);

        MetricsContributor.contributesMetrics(binder(), LongComputingService.class);
    }

}
