/*
 * Backs StateAccess with a service provider, fetching the provider's service and its state again
 * on every getState call. All other behaviour comes from the interface defaults.
 */
package com.torronix.scan.plugin.internal;

import com.torronix.scan.plugin.internal.service.PluginState;
import com.torronix.scan.plugin.internal.service.ServiceProvider;

final class ServiceBackedStateAccess implements StateAccess {

    private final ServiceProvider serviceProvider;

    ServiceBackedStateAccess(ServiceProvider pluginServiceRef) {
        this.serviceProvider = pluginServiceRef;
    }

    @Override
    public PluginState getState() {
        return serviceProvider.get().getState();
    }

}
