/*
 * Carries the node settings and dispatches each OperationListener by letting it build its
 * Operation from this object, which gives the listener access to config.
 */
package com.torronix.enterprise.buildcachenode;

import ratpack.exec.Operation;

public final class ConfiguredOperation extends BindingHelper<ConfiguredOperation.OperationListener> {
    public final CacheNodeSettings config;


    public ConfiguredOperation(CacheNodeSettings config) {
        this.config = config;
    }

    @Override
    public Operation dispatch(OperationListener item) {
        return item.createOperation(this);
    }

    public interface OperationListener {
        Operation createOperation(ConfiguredOperation c);
    }
}
