/*
 * Wires the parent-node session. It installs configuration and binds ParentNodeSessionConfig as a
 * config value. Both ParentNodeSessionManager and ParentNodeGateway resolve to
 * DefaultParentNodeSessionManager. It also declares a listener set for SessionEstablishedEvent.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.torronix.buildcache.common.parent.DefaultParentNodeSessionManager;
import com.torronix.buildcache.common.parent.ParentNodeSessionConfig;

public final class EdgeParentNodeSessionModule extends AbstractModule {

    @Override
    protected void configure() {
        install(new ConfigModule());

        ConfigValue.bindConfig(binder(), ParentNodeSessionConfig.class);

        bind(ParentNodeSessionManager.class).to(DefaultParentNodeSessionManager.class);
        bind(DefaultParentNodeSessionManager.class);

        ExecutionEvent.declareListenerSet(binder(), SessionEstablishedEvent.class);

        bind(ParentNodeGateway.class).to(DefaultParentNodeSessionManager.class);
    }
}
