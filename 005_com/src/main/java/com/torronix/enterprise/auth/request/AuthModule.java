/*
 * Assembles the dependency-injection wiring for request authentication. It installs the modules
 * this feature depends on and insists that an HTTP client and a session are bound. It binds the
 * login-session, refresh-token and username/password components and exposes a browser authorizer
 * as the optional AuthenticationContext. That authorizer comes from the provider method below,
 * which picks an enabled or a disabled implementation from the enterprise auth feature flag.
 */
package com.torronix.enterprise.auth.request;

import com.google.inject.Provider;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.auth.config.EnterpriseAuthFeature;
import com.torronix.enterprise.auth.key.AuthenticatorModule;
import com.torronix.enterprise.auth.oidc.OidcModule;
import com.torronix.enterprise.auth.project.ProjectAccessModule;
import com.torronix.enterprise.auth.project.ProjectModule;
import com.torronix.enterprise.auth.project.ProjectResolverModule;
import com.torronix.enterprise.buildcachenode.AuthSupportModule;
import com.torronix.enterprise.buildcachenode.AuthenticationContext;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.BuildCacheModule;
import com.torronix.enterprise.buildcachenode.BuildCacheNodeModule7;
import com.torronix.enterprise.buildcachenode.CacheModule;
import com.torronix.enterprise.buildcachenode.CommonModule;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.CoreServicesModule;
import com.torronix.enterprise.buildcachenode.CryptoModule;
import com.torronix.enterprise.buildcachenode.HttpSupportModule;
import com.torronix.enterprise.buildcachenode.ListenersModule;
import com.torronix.ratpack.http.client.HttpClientModule;
import com.torronix.ratpack.retry.RetryModule;

import ratpack.http.client.HttpClient;
import ratpack.session.Session;
import ratpack.session.SessionModule;

public final class AuthModule extends BaseModule {
    @Override
    protected void configure() {
        install(new BuildCacheNodeModule7());
        install(new com.torronix.enterprise.auth.config.AuthModule());
        install(new AuthSupportModule());
        install(new CryptoModule());
        install(new BuildCacheModule());
        install(new CacheModule());
        install(new CoreServicesModule());
        install(new ListenersModule());
        install(new HttpSupportModule());
        install(new HttpClientModule());
        install(new RetryModule());
        install(new CommonModule());
        install(new com.torronix.enterprise.auth.config.AuthModule());
        install(new ProjectModule());
        install(new com.torronix.enterprise.buildcachenode.AuthModule());
        install(new ProjectResolverModule());
        install(new ProjectAccessModule());
        // requireBinding makes injector creation fail if nothing binds HttpClient or Session,
        // instead of failing later at the first injection point.
        requireBinding(HttpClient.class);
        requireBinding(Session.class);

        // session management
        install(new OidcModule());
        install(new AuthenticatorModule());

        bind(LoginInitiator.class).to(LoginInitiatorImpl.class);
        bind(LoginSessionManager.class).to(LoginSessionManagerImpl.class);
        bind(LoginSessionStore.class).to(LoginSessionStoreImpl.class);
        bind(RefreshTokenStore.class).to(CookieRefreshTokenStore.class);

        // username/password auth
        ConfigBinder.bindConfig(binder(), UsernamePasswordAuthConfig.class);
        bind(UsernamePasswordAuthenticator.class);

        bind(AuthorizationHandlers.class);
        bind(EnterpriseBrowserAuthHandlers.class);
        bind(CredentialInfoFactory.class);

        // Ratpack sessions only serialize allow-listed types, so the login initiator state and the
        // redirect record must be registered here before handlers can store them in a session.
        SessionModule.allowTypes(
            binder(),
            LoginInitiatorImpl.State.class,
            EnterpriseBrowserAuthHandlers.LoginRedirect.class
        );

        // setBinding replaces any default binding of the optional AuthenticationContext, so
        // consumers of that slot receive the BrowserAuth built by the provider method below.
        OptionalBinder.newOptionalBinder(binder(), AuthenticationContext.class).setBinding().to(BrowserAuth.class);
    }

    @Provides
    @Singleton
    static BrowserAuth provideAuthorizer(EnterpriseAuthFeature feature,
                                         Provider<BrowserEnabledAuth> impl,
                                         Provider<BrowserDisabledAuth> noop
    ) {
        // Being a singleton, the feature flag is read once, at first provisioning, and a later
        // change of the flag does not switch implementations; only the chosen Provider is called,
        // so the other implementation is never constructed.
        return new FeatureSwitchedBrowserAuth(feature.isEnabled() ? impl.get() : noop.get());
    }
}
