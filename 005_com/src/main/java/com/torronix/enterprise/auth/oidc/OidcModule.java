/*
 * Guice module that installs the modules the OIDC classes depend on and binds the token service
 * and authorizer interfaces to their implementations. OidcClientConfig is not bound here, and
 * requireBinding makes injector creation fail unless another module supplies it.
 */
package com.torronix.enterprise.auth.oidc;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.BuildCacheModule;
import com.torronix.enterprise.buildcachenode.CommonModule;
import com.torronix.enterprise.buildcachenode.CryptoModule;
import com.torronix.ratpack.http.client.HttpClientModule;
import com.torronix.ratpack.retry.RetryModule;

public final class OidcModule extends BaseModule {
    @Override
    protected void configure() {
        install(new CryptoModule());
        install(new BuildCacheModule());
        install(new HttpClientModule());
        install(new RetryModule());
        install(new CommonModule());
        requireBinding(OidcClientConfig.class);
        bind(OidcTokenService.class).to(OidcTokenClient.class);
        bind(OidcAuthorizer.class).to(OidcAuthorizerImpl.class);
    }
}
