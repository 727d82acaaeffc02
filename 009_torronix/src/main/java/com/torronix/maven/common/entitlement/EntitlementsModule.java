/*
 * Guice module that binds EntitlementsClient to a CachedEntitlementsClient wrapping
 * HttpEntitlementsClient, so injected callers always get the cache in front of the HTTP fetch.
 */
package com.torronix.maven.common.entitlement;

import com.google.inject.Provides;
import com.torronix.maven.common.inject.ExtensionModuleBase;

public class EntitlementsModule extends ExtensionModuleBase {

    @Override
    protected void configure() {
    }

    @Provides
    EntitlementsClient provideEntitlementsClient(TokenCache jwtCache, TokenVerifier geTokenVerifier, HttpEntitlementsClient httpGeConnectivityService) {
        return new CachedEntitlementsClient(jwtCache, geTokenVerifier, httpGeConnectivityService);
    }
}
