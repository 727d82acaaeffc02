package com.torronix.ratpack.workercount.max;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.ConfigBinder;

public class MaxWorkerCountModule extends BaseModule {

    /**
     * Binds the configuration and the provider that reads it.
     */
    @Override
    protected void configure() {
        ConfigBinder.bindConfig(binder(), MaxWorkerCountConfig.class);
        bind(MaxWorkerCountProvider.class);
    }

}
