/*
 * Holds a single configuration binding and nothing else; installing it is what makes
 * EdgeNodeConfig injectable.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.edge.node.app.EdgeNodeConfig;

/**
 * Binds EdgeNodeConfig from configuration through ConfigValue.
 */
public class EdgeNodeConfigModule extends BaseModule {
    @Override
    protected void configure() {
        ConfigValue.bindConfig(binder(), EdgeNodeConfig.class);
    }
}
