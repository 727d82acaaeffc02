/*
 * Works out the keycloak base URI and the realm URI, preferring the configured keycloakUri and
 * otherwise falling back to the public address resolved against ROOT_PATH.
 */
package com.torronix.enterprise.auth.config;

import com.google.inject.Inject;

import java.net.URI;
import java.util.Optional;

import ratpack.server.PublicAddress;

public final class AuthUrlResolver {
    private static final String ROOT_PATH = "/keycloak";

    private static final String REALM_PATH = ROOT_PATH + "/realms/gradle-enterprise";
    private final Optional<PublicAddress> publicAddress;
    private final Optional<EnterpriseAuthConfig> authConfig;

    @Inject
    public AuthUrlResolver(Optional<PublicAddress> publicAddress, Optional<EnterpriseAuthConfig> enterpriseAuthConfig) {
        this.publicAddress = publicAddress;
        this.authConfig = enterpriseAuthConfig;
    }

    public URI resolveKeycloakUri() {
        // Throws NoSuchElementException from orElseThrow when neither auth config nor a public
        // address is bound.
        return authConfig.map(EnterpriseAuthConfig::keycloakUri).orElseGet(() ->
                publicAddress
                        .map(a -> a.get().resolve(ROOT_PATH))
                        .orElseThrow());
    }

    public URI resolveRealmUri() {
        return resolveKeycloakUri().resolve(REALM_PATH);
    }
}
