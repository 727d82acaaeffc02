/*
 * Guice wiring that installs the crypto and public-key modules, then binds the access token
 * verifier.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.multibindings.OptionalBinder;

public final class AccessTokenVerifierModule extends BaseModule {

    @Override
    protected void configure() {
        install(new CryptoModule());
        install(new PublicKeyModule());

        // setDefault lets another module's setBinding on this optional binder replace
        // DefaultAccessTokenVerifier without a duplicate-binding error.
        OptionalBinder.newOptionalBinder(binder(), AccessTokenVerifier.class)
                .setDefault().to(DefaultAccessTokenVerifier.class);
    }

}
