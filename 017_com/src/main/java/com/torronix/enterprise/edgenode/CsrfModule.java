/*
 * Wires CSRF protection. It installs the session, config and hook modules, binds the /csrf config,
 * the handler and the generator, and maps the store factory to its session-backed version. One
 * listener type is registered for both start-up and shutdown hooks. requireBinding makes injector
 * creation fail unless some module supplies a SessionStore.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.torronix.ratpack.csrf.CsrfConfig;
import com.torronix.ratpack.csrf.CsrfToken;

import java.time.Instant;

import ratpack.session.SessionModule;
import ratpack.session.SessionStore;

public final class CsrfModule extends AbstractModule {

    @Override
    protected void configure() {
        install(new SessionStoreModule());
        install(new ConfigModule());
        install(new HookEventModule());

        ConfigValue.bindConfig(binder(), "/csrf", CsrfConfig.class);

        requireBinding(SessionStore.class);
        bind(CsrfTokenHandler.class);
        bind(CsrfTokenGenerator.class);
        bind(CsrfTokenStoreFactory.class).to(SessionCsrfTokenStoreFactory.class);
        ExecutionEvent.bindListenerType(binder(), StartupHook.class, CsrfTokenRegenerationListener.class);
        ExecutionEvent.bindListenerType(binder(), ShutdownHook.class, CsrfTokenRegenerationListener.class);
        // Allowed session types
        SessionModule.allowTypes(binder(), CsrfToken.class, UniqueId.class, Instant.class);
    }
}
