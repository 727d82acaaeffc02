/*
 * Guice wiring for the parent session. It binds the config and registers a listener binding for
 * ParentSessionEstablishedEvent. SessionController and ParentSessionAccess both resolve to
 * ParentNodeSessionManager, which is a @Singleton, so they share one session state.
 */
package com.torronix.buildcache.common.parent;

import com.google.inject.AbstractModule;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.BindingHelper;
import com.torronix.enterprise.buildcachenode.ConfigBinder;

public final class ParentNodeSessionModule extends AbstractModule {

    @Override
    protected void configure() {
        install(new BaseModule() {});

        ConfigBinder.bind(binder(), ParentNodeSessionConfig.class);

        bind(SessionController.class).to(ParentNodeSessionManager.class);
        bind(ParentNodeSessionManager.class);

        BindingHelper.bindListener(binder(), ParentSessionEstablishedEvent.class);

        bind(ParentSessionAccess.class).to(ParentNodeSessionManager.class);
    }

}
