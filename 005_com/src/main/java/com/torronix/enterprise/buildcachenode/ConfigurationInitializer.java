package com.torronix.enterprise.buildcachenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.service.Service;
import ratpack.service.StartEvent;
import ratpack.service.StopEvent;

/**
 * Loads the node configuration file at start through NodeConfigurator; services that need the
 * loaded configuration (AccessControlHandler) depend on it.
 */
@Singleton
final class ConfigurationInitializer implements Service {

    private final NodeConfigurator configurator;
    private final ConfigHolder holder;

    @Inject
    ConfigurationInitializer(NodeConfigurator configurator, ConfigHolder holder) {
        this.configurator = configurator;
        this.holder = holder;
    }

    @Override
    public void onStart(StartEvent event) {
        configurator.start().then();
    }

    // A load that is still retrying gives up when the node stops.
    @Override
    public void onStop(StopEvent event) {
        holder.stopRetrying();
    }
}
