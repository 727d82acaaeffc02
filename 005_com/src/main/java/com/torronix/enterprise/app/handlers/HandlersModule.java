package com.torronix.enterprise.app.handlers;

import com.torronix.enterprise.auth.request.AuthRequestModule;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.ChainHandler;
import com.torronix.enterprise.miniprofiler.request.MiniprofilerModule;

public final class HandlersModule extends BaseModule {

    @Override
    protected void configure() {
        // Installs the modules behind the auth and profiler handlers the root chain inserts.
        install(new AuthRequestModule());
        install(new MiniprofilerModule());

        bind(LandingRedirectHandler.class);
        bind(RootHandlerChain.class);

        // Extension points for domain modules to insert handlers at specific points in the root chain during its initialization
        ChainHandler.declareSet(binder(), PreBrowserAuthHandler.class);
        ChainHandler.declareSet(binder(), PreRootPathHandler.class);

        // The profiler handlers join the pre-browser-auth set, ahead of auth.
        ChainHandler.addToSet(binder(), PreBrowserAuthHandler.class, EnterpriseAppMiniprofilerHandlers.class);
    }

}
