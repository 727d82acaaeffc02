/*
 * Dependency-injection module that installs the crypto, feature, cache and support modules and
 * binds both authenticator config types. It routes PackageAccessKeyAuthenticator to
 * CachingAccessKeyAuthenticator and AccessCredentialAuthenticator to CompositeAuthenticator.
 */
package com.torronix.enterprise.auth.key;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.CacheModule;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.CryptoModule;
import com.torronix.enterprise.buildcachenode.SupportModule;
import com.torronix.ratpack.feature.FeatureModule;

public final class AuthenticatorModule extends BaseModule {

    @Override
    protected void configure() {
        install(new CryptoModule());
        install(new FeatureModule());
        install(new CacheModule());
        install(new SupportModule());

        // Declares that AccessKeyAuthenticator must be bound by another module, since this module
        // never binds it.
        requireBinding(AccessKeyAuthenticator.class);

        ConfigBinder.bindConfig(binder(), AccessKeyAuthenticatorConfig.class);
        bind(PackageAccessKeyAuthenticator.class).to(CachingAccessKeyAuthenticator.class);
        ConfigBinder.bindConfig(binder(), AccessCredentialAuthenticatorConfig.class);
        bind(AccessCredentialAuthenticator.class).to(CompositeAuthenticator.class);
    }
}
