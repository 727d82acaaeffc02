/*
 * Gathers the server's shared setup into one Guice module by installing a fixed list of other
 * modules, such as the app path, crypto, assets, browser security, CSP, session, CSRF, HTTP client
 * and shutdown modules. Its only own binding is UriValidationHandler, which ChainConfigurer looks
 * up by class. The session storage type comes in through the constructor and is passed only to
 * SessionModule. The installs all happen inside one configure() call.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.ratpack.apppath.AppPathModule;
import com.torronix.ratpack.asset.AssetModule;
import com.torronix.ratpack.browsersecurity.BrowserSecurityModule;
import com.torronix.ratpack.browsersecurity.csp.ContentSecurityPolicyModule;
import com.torronix.ratpack.csrf.CsrfModule;
import com.torronix.ratpack.feature.FeatureModule;
import com.torronix.ratpack.health.info.HealthCheckInfoModule;
import com.torronix.ratpack.http.client.HttpClientModule;
import com.torronix.ratpack.internalinfo.InternalInfoModule;
import com.torronix.ratpack.memmon.MemoryMonitorModule;
import com.torronix.ratpack.session.SessionModule;
import com.torronix.ratpack.session.SessionStorageType;
import com.torronix.ratpack.syntherror.SyntheticErrorModule;

/**
 * A module installing the cross-functional/core concerns (e.g. session, security, health info).
 */
public final class CoreModule2 extends BaseModule {

    /**
     * Chosen by whoever builds this module; passed unchanged to SessionModule.
     */
    private final SessionStorageType sessionStorageType;

    public CoreModule2(SessionStorageType sessionStorageType) {
        this.sessionStorageType = sessionStorageType;
    }

    @Override
    protected void configure() {
        // Needed because ChainConfigurer adds UriValidationHandler to the chain by class, which
        // resolves it from the injector.
        bind(UriValidationHandler.class);
        install(new AppPathModule());
        install(new CryptoModule());
        install(new AssetModule());
        install(new BrowserSecurityModule());
        install(new ContentSecurityPolicyModule());
        install(new SyntheticErrorModule());
        install(new CookieSecurityModule());
        install(new CacheControlModule());
        install(new StorageModule());
        // The only install that depends on constructor input; every other module here is built
        // with no arguments.
        install(new SessionModule(sessionStorageType));
        install(new FeatureModule());
        install(new HealthCheckInfoModule());
        install(new MemoryMonitorModule());
        install(new InternalInfoModule());
        install(new NotFoundModule());
        install(new MetricsReportersModule());
        install(new KeyTransactionAppModule());
        install(new RequestTimingModule());
        install(new ServicesModule());
        install(new BufferAllocatorModule());
        install(new CsrfModule());
        install(new HttpClientModule());
        install(new ShutdownModule());
        install(new CoreServicesModule());
    }

}
