package com.torronix.enterprise.buildcachenode;

/**
 * Installed by the controller session module: what its services inject (the controller client,
 * the clock, the node instance id) comes from the controller client module, so nothing more is
 * bound here.
 */
public final class ControllerSupportModule extends BaseModule {

    @Override
    protected void configure() {
    }
}
