package com.torronix.ratpack.auth;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.torronix.d.c;
import com.torronix.d.d;
import com.torronix.ratpack.f.a;

import java.net.URI;

import ratpack.http.HttpUrlBuilder;

/**
 * Provides support for both Oauth2 authorization code flow and Oidc.
 * <P>
 * This means redirecting to an OIDC idp (e.g. Keycloak) for login with the authorization code flow.
 */
@c
public interface OidcAuthFeature extends a<OidcAuthFeature.OidcConfig> {

    /**
     * Returns a feature that reports itself disabled but still hands out a config whose fields are
     * all null, except the empty logout redirect path and cookie name.
     */
    static OidcAuthFeature disabled() {
        return new OidcAuthFeature() {
            @Override
            public OidcConfig conf() {
                // A fresh config is built on every call, so callers get equal-valued but distinct
                // instances.
                return new OidcConfig();
            }

            @Override
            public boolean isEnabled() {
                return false;
            }
        };
    }

    @c
    @d
    public static class OidcConfig {

        private static final String AUTHORIZATION_PATH = "/realms/gradle-enterprise/protocol/openid-connect/auth";
        private static final String TOKEN_PATH = "/realms/gradle-enterprise/protocol/openid-connect/token";
        private static final String LOGOUT_PATH = "/realms/gradle-enterprise/protocol/openid-connect/logout";
        private static final String JWK_PROVIDER_PATH = "/realms/gradle-enterprise/protocol/openid-connect/certs";
        private static final String JWT_ISSUER_PATH = "/realms/gradle-enterprise";

        public final String clientId;

        public final String clientSecret;

        /**
         * Built from the public Keycloak address, so it can be reached by the user's browser.
         */
        public final URI authorizationUrl;

        /**
         * Built from the private Keycloak address, reachable from the server.
         */
        public final URI tokenUrl;

        public final URI jwkProviderUrl;
        public final URI logoutUrl;

        /**
         * The expected JWT issuer, based on the public Keycloak address.
         */
        public final String jwtPublicIssuer;
        /**
         * The expected JWT issuer, based on the private Keycloak address.
         */
        public final String jwtPrivateIssuer;

        /**
         * The path, from the root site, where the idp should redirect back to.
         */
        public final String appAuthorizationCallbackPath;

        /**
         * An app path that when hit, will log out.
         */
        public final String appLogoutPath;
        /**
         * The path to go to after logging out. Empty if not given.
         */
        public final String appLogoutRedirectPath;

        /**
         * App path that when hit, will start the authorization process to log into the site
         */
        public final String appLoginPath;

        /**
         * The name of the cookie to store the details in
         */
        public final String authSessionCookieName;

        /**
         * All-null config used by the disabled feature. With null addresses, every derived URL and
         * issuer stays null.
         */
        public OidcConfig() {
            this(null, null, null, null, null, null, null, null, null, null, null, null, null);
        }

        /**
         * Jackson entry point. The Keycloak endpoint paths are fixed to the constants above, so
         * only the two base addresses vary by deployment.
         */
        @JsonCreator
        public OidcConfig(String clientId,
                          String clientSecret,
                          URI keycloakPublicAddress,
                          URI keycloakPrivateAddress,
                          String appAuthorizationCallbackPath,
                          String appLogoutPath,
                          String appLogoutRedirectPath,
                          String appLoginPath) {
            this(clientId,
                    clientSecret,
                    keycloakPublicAddress,
                    keycloakPrivateAddress,
                    AUTHORIZATION_PATH,
                    TOKEN_PATH,
                    LOGOUT_PATH,
                    JWK_PROVIDER_PATH,
                    JWT_ISSUER_PATH,
                    appAuthorizationCallbackPath,
                    appLogoutPath,
                    appLogoutRedirectPath,
                    appLoginPath);
        }

        public OidcConfig(String clientId,
                          String clientSecret,
                          URI keycloakPublicAddress,
                          URI keycloakPrivateAddress,
                          String authorizationPath,
                          String tokenPath,
                          String logoutPath,
                          String jwkProviderPath,
                          String jwtIssuerPath,
                          String appAuthorizationCallbackPath,
                          String appLogoutPath,
                          String appLogoutRedirectPath,
                          String appLoginPath) {
            this.clientId = clientId;
            this.clientSecret = clientSecret;

            // Browser-facing endpoints and the public issuer come from the public address. A null
            // address leaves all three null rather than failing.
            if (keycloakPublicAddress != null) {
                this.authorizationUrl = HttpUrlBuilder.base(keycloakPublicAddress).path(authorizationPath).build();
                this.logoutUrl = HttpUrlBuilder.base(keycloakPublicAddress).path(logoutPath).build();
                // The issuer is kept as an ASCII string so it can be compared directly with the
                // issuer claim in a token.
                this.jwtPublicIssuer = HttpUrlBuilder.base(keycloakPublicAddress).path(jwtIssuerPath).build().toASCIIString();
            } else {
                this.authorizationUrl = null;
                this.logoutUrl = null;
                this.jwtPublicIssuer = null;
            }

            // Server-to-server endpoints, the key set and the private issuer come from the private
            // address. Both issuers are kept so tokens naming either one can be matched.
            if (keycloakPrivateAddress != null) {
                this.tokenUrl = HttpUrlBuilder.base(keycloakPrivateAddress).path(tokenPath).build();
                this.jwkProviderUrl = HttpUrlBuilder.base(keycloakPrivateAddress).path(jwkProviderPath).build();
                this.jwtPrivateIssuer = HttpUrlBuilder.base(keycloakPrivateAddress).path(jwtIssuerPath).build().toASCIIString();
            } else {
                this.tokenUrl = null;
                this.jwkProviderUrl = null;
                this.jwtPrivateIssuer = null;
            }
            this.appAuthorizationCallbackPath = appAuthorizationCallbackPath;
            this.appLogoutPath = appLogoutPath;
            // A missing logout redirect becomes "", so readers never see null here.
            this.appLogoutRedirectPath = MoreObjects.firstNonNull(appLogoutRedirectPath, "");
            this.appLoginPath = appLoginPath;
            // Derived from the client id, for example "build-scan" gives "BUILD_SCAN_IDENTITY". A
            // null client id gives "", which cannot name a real cookie.
            this.authSessionCookieName = clientId == null ? "" : clientId.replace("-", "_").toUpperCase() + "_IDENTITY";
        }

    }
}
