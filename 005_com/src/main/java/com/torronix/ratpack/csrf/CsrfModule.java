/*
 * Guice module for CSRF protection. It binds CsrfConfig from the /csrf config section, the
 * handler, the token generator and the session-backed manager factory. It also registers one
 * listener for both session start and session end, so the token is regenerated at each.
 */
package com.torronix.ratpack.csrf;

import com.google.inject.AbstractModule;
import com.torronix.enterprise.buildcachenode.CryptoModule;
import com.torronix.enterprise.buildcachenode.ListenersModule;
import com.torronix.enterprise.buildcachenode.SessionStartHook;
import com.torronix.enterprise.buildcachenode.SessionEndHook;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.CommonModule;
import com.torronix.enterprise.buildcachenode.NodeSettings;
import com.torronix.enterprise.buildcachenode.BindingHelper;

import java.time.Instant;

import ratpack.session.SessionModule;
import ratpack.session.SessionStore;

public final class CsrfModule extends AbstractModule {

    @Override
    protected void configure() {
        install(new CryptoModule());
        install(new CommonModule());
        install(new ListenersModule());

        ConfigBinder.bind(binder(), "/csrf", CsrfConfig.class);
        // Injector creation fails unless another module binds a SessionStore.
        requireBinding(SessionStore.class);
        bind(CsrfHandler.class);
        bind(CsrfTokenGenerator.class);
        bind(CsrfTokenManagerFactory.class).to(SessionCsrfTokenManagerFactory.class);
        BindingHelper.bindListener(binder(), SessionStartHook.class, CsrfRegenerationListener.class);
        BindingHelper.bindListener(binder(), SessionEndHook.class, CsrfRegenerationListener.class);

        // Lets the session store CsrfToken and the types of its two fields.
        SessionModule.allowTypes(binder(), CsrfToken.class, NodeSettings.class, Instant.class);
    }
}
