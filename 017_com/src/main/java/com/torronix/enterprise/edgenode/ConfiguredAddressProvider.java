/*
 * Supplies the Develocity URL from the current Edge node config when there is one, and otherwise
 * the controller's public address, which is captured once at construction.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.testdistribution.broker.controller.DistributionControllerConfig;

import java.net.URI;
import java.util.Optional;

/**
 * An {@link AddressProvider} using the Develocity address from the Edge's configuration,
 * falling back to the controller's configured public address.
 */
@Singleton
final class ConfiguredAddressProvider implements AddressProvider {

    private final EdgeNodeConfigHolder edgeConfigHolder;
    private final URI controllerAddress;

    @Inject
    ConfiguredAddressProvider(EdgeNodeConfigHolder edgeConfigHolder, DistributionControllerConfig controllerConfig) {
        this.edgeConfigHolder = edgeConfigHolder;
        this.controllerAddress = controllerConfig.publicAddress;
    }

    @Override
    public URI address() {
        // The holder is read on every call, so a later config carrying a Develocity URL takes
        // effect at once. A null config or an absent URL falls back to controllerAddress.
        return Optional
            .ofNullable(edgeConfigHolder.getConfig())
            .flatMap(EdgeNodeConfig3::getDevelocityUrl)
            .orElse(controllerAddress);
    }

}
