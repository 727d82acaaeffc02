/*
 * Guice wiring for the node: it installs the core services, binds ControllerConnectionTracker and
 * registers that tracker as the handler for both controller status-changed and
 * connection-recovered events, then runs the base module's own configuration last.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.common.node.controller.client.ConnectionRecoveredEvent;
import com.torronix.buildcache.common.node.controller.client.ControllerStatusChangedEvent;

public class BuildCacheNodeModule2 extends BaseModule {
    @Override
    protected void configure() {
        install(new CoreServicesModule());
        bind(ControllerConnectionTracker.class);
        BindingHelper.bindHandler(binder(), ControllerStatusChangedEvent.class, ControllerConnectionTracker.class);
        BindingHelper.bindHandler(binder(), ConnectionRecoveredEvent.class, ControllerConnectionTracker.class);

        super.configure();
    }

}
