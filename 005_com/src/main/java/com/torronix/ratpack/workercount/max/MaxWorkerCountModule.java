/*
 * Binds the maximum worker count configuration and its provider so both can be injected wherever a
 * worker count is calculated.
 */
package com.torronix.ratpack.workercount.max;

import com.torronix.enterprise.edgenode.BaseModule;
import com.torronix.enterprise.edgenode.ConfigValue;

public class MaxWorkerCountModule extends BaseModule {

    @Override
    protected void configure() {
        ConfigValue.bindConfig(binder(), MaxWorkerCountConfig.class);
        bind(MaxWorkerCountProvider.class);
    }

}
