/*
 * Holds the OIDC settings of a configured feature and derives ready-to-use values from raw input.
 * The JSON constructor supplies fixed endpoint paths and delegates to the full constructor. The
 * full constructor joins the public address with the authorization and logout paths and the
 * private address with the token path, prefixes app paths with a slash, and derives a session
 * cookie name. disabled() yields a feature that reports itself off and whose config is built from
 * all-null input.
 */
package com.torronix.ratpack.auth.oidc;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;

import com.torronix.annotation.Internal;
import com.torronix.annotation.Surfaced;
import com.torronix.ratpack.feature.ConfiguredFeature;

import java.net.URI;

import ratpack.http.HttpUrlBuilder;

@Surfaced
public interface OidcAuthFeature extends ConfiguredFeature<OidcAuthFeature.OidcConfig> {
    /**
     * The configuration of the OIDC authentication
     */
    @Surfaced
    @Internal
    class OidcConfig {
        public final String clientId;
        public final String clientSecret;
        public final String systemUserRedirect;
        public final URI authorizationUrl;
        public final URI tokenUrl;
        public final URI logoutUrl;
        public final String appAuthorizationCallbackPath;
        public final String appLogoutPath;
        public final String appLogoutRedirectPath;
        public final String appLoginPath;
        public final String authSessionCookieName;

        /**
         * These are the fixed endpoint paths used by the JSON constructor; the full constructor
         * accepts other paths in their place.
         */
        private static final String authorizationPath = "/realms/gradle-enterprise/protocol/openid-connect/auth";
        private static final String tokenPath = "/realms/gradle-enterprise/protocol/openid-connect/token";
        private static final String logoutPath = "/realms/gradle-enterprise/protocol/openid-connect/logout";

        public OidcConfig() {
            // All-null input gives null URLs and app paths, except appLogoutRedirectPath "/", an
            // empty cookie name and systemUserRedirect "/admin".
            this(null, null, null, null, null, null, null, null, null, null, null, null);
        }

        @JsonCreator
        public OidcConfig(
                String clientId,
                String clientSecret,
                URI keycloakPublicAddress,
                URI keycloakPrivateAddress,
                String appAuthorizationCallbackPath,
                String appLogoutPath,
                String appLogoutRedirectPath,
                String appLoginPath,
                String systemUserRedirect) {
            this(clientId, clientSecret, keycloakPublicAddress, keycloakPrivateAddress, authorizationPath, tokenPath, logoutPath, appAuthorizationCallbackPath, appLogoutPath, appLogoutRedirectPath, appLoginPath, systemUserRedirect);
        }

        public OidcConfig(
                String clientId,
                String clientSecret,
                URI keycloakPublicAddress,
                URI keycloakPrivateAddress,
                String authorizationPath,
                String tokenPath,
                String logoutPath,
                String appAuthorizationCallbackPath,
                String appLogoutPath,
                String appLogoutRedirectPath,
                String appLoginPath,
                String systemUserRedirect) {

            this.clientId = clientId;
            this.clientSecret = clientSecret;

            // Authorization and logout URLs are built on the public address, and the token URL on
            // the private one; a null address leaves its URLs null.
            if (keycloakPublicAddress != null) {
                this.authorizationUrl = HttpUrlBuilder.base(keycloakPublicAddress).path(authorizationPath).build();
                this.logoutUrl = HttpUrlBuilder.base(keycloakPublicAddress).path(logoutPath).build();
            } else {
                this.authorizationUrl = null;
                this.logoutUrl = null;
            }

            if (keycloakPrivateAddress != null) {
                this.tokenUrl = HttpUrlBuilder.base(keycloakPrivateAddress).path(tokenPath).build();
            } else {
                this.tokenUrl = null;
            }

            // normalizePath returns null for null, so these three app paths may stay null;
            // OidcAuthHandlers strips their first character, so they need values when the feature
            // is enabled.
            this.appAuthorizationCallbackPath = normalizePath(appAuthorizationCallbackPath);
            this.appLogoutPath = normalizePath(appLogoutPath);
            // A null logout redirect path becomes "" and then "/" after normalizing, so this field
            // is never null.
            this.appLogoutRedirectPath = normalizePath(MoreObjects.firstNonNull(appLogoutRedirectPath, ""));
            this.appLoginPath = normalizePath(appLoginPath);

            // For example, clientId "my-app" gives "MY_APP_IDENTITY", and a null clientId gives an
            // empty name.
            this.authSessionCookieName = clientId == null ? "" : clientId.replace("-", "_").toUpperCase() + "_IDENTITY";
            this.systemUserRedirect = MoreObjects.firstNonNull(systemUserRedirect, "/admin");
        }

        /**
         * For example, "callback" becomes "/callback", "/callback" is returned unchanged, and ""
         * becomes "/".
         */
        private static String normalizePath(String appPath) {
            if (appPath == null) {
                return null;
            }

            if (!appPath.startsWith("/")) {
                return "/" + appPath;
            }

            return appPath;
        }
    }

    /**
     * Each config() call builds a new all-default OidcConfig, which conf() returns. isEnabled()
     * reports false, so OidcAuthHandlers registers no routes.
     */
    static OidcAuthFeature disabled() {
        return new OidcAuthFeature() {
            public OidcConfig config() {
                return new OidcConfig();
            }

            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public Object conf() {
                return config();
            }
        };
    }
}
