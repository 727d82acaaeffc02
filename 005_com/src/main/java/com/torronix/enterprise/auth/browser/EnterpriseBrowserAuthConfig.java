package com.torronix.enterprise.auth.browser;

import com.torronix.enterprise.buildcachenode.ConfigAnnotation;
import com.torronix.enterprise.buildcachenode.ConfigBuilderBase;
import com.torronix.enterprise.buildcachenode.ConfigDefinition;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.MountPath;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.ratpack.retry.RetryConfig;

import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.immutables.value.Value;

import ratpack.func.Pair;
import ratpack.http.HttpUrlBuilder;

/**
 * Common configuration of the OIDC login for the browser-client.
 */
@MountPath("/auth")
@ConfigMarker
@ConfigAnnotation
@KeepNameAndProperties
public interface EnterpriseBrowserAuthConfig extends ConfigDefinition<EnterpriseBrowserAuthConfig, ConfigValues, ConfigValues.ConfigValuesBuilder> {
    /**
     * An identifier for the client to obtain tokens with the Identity Provider (IdP)
     *
     * @return the client ID for the client
     */
    String clientId();

    /**
     * The secret of the client.
     *
     * @return the client secret
     */
    String clientSecret();

    /**
     * The base URI of the issuer, used for the authorization and logout endpoints.
     */
    URI issuerUri();

    /**
     * Base URI for the token endpoint, which may differ from the issuer itself.
     */
    URI authServerUri();

    /**
     * Retry configuration for requests to the authorization server.
     */
    default RetryConfig authRetryConfig() {
        // Each retry delay is 2.0 times the previous one, capped at 25 seconds.
        return ConfigDefinition.create(RetryConfig.class, builder -> builder
                .backoffMultiplier(2.0)
                .maxDelay(Duration.ofSeconds(25))
        );
    }

    /**
     * Retry configuration, defaulting to the same values as {@link #authRetryConfig()}.
     */
    default RetryConfig tokenRetryConfig() {
        // These values are a copy, not a reference: changing the defaults in authRetryConfig()
        // leaves this one unchanged.
        return ConfigDefinition.create(RetryConfig.class, builder -> builder
            .backoffMultiplier(2.0)
            .maxDelay(Duration.ofSeconds(25))
        );
    }

    default String adminPath() {
        return "/admin";
    }

    /**
     * The relative path to get authorization codes
     *
     * @return the authorization path
     */
    default String authPath() {
        return "/realms/gradle-enterprise/protocol/openid-connect/auth";
    }

    /**
     * Authorization and logout URLs are built on issuerUri, while the token URL is built on
     * authServerUri.
     */
    @Value.Derived
    default URI authUrl() {
        return HttpUrlBuilder.base(issuerUri()).path(authPath()).build();
    }

    default boolean isEnabled() {
        return true;
    }

    /**
     * The address the client should use if it needs to talk to the token server
     *
     * @return the token server address, defaulting to {@link #authServerUri()}
     */
    default URI authServerBaseUri() {
        // tokenUrl() is built from authServerUri() directly, so overriding this value does not
        // move the token endpoint.
        return authServerUri();
    }

    /**
     * The relative path to obtain access token
     *
     * @return the token path
     */
    default String tokenPath() {
        return "/realms/gradle-enterprise/protocol/openid-connect/token";
    }

    @Value.Derived
    default URI tokenUrl() {
        return HttpUrlBuilder.base(authServerUri()).path(tokenPath()).build();
    }

    /**
     * A path relative to {@code issuerUri} to invoke to sign out of a session
     */
    default String logoutEndpointPath() {
        return "/realms/gradle-enterprise/protocol/openid-connect/logout";
    }

    @Value.Derived
    default URI logoutUrl() {
        return HttpUrlBuilder.base(issuerUri()).path(logoutEndpointPath()).build();
    }


    /**
     * A path relative to {@code publicAddress} to which the identity provider redirects to complete a login attempt.
     *
     * @return the relative address of the callback handler
     */
    String loginRoutePath();

    @Value.Derived
    default URI loginUrl() {
        return HttpUrlBuilder.base(authServerUri()).path(loginRoutePath()).build();
    }

    /**
     * A path relative to {@code publicAddress} to use to initiate logging out
     *
     * @return the relative address of the address logout handler
     */
    String logoutRoutePath();

    default String homePath() {
        return "/";
    }

    /**
     * A path relative to {@code publicAddress} to use to initiate a login attempt.
     *
     * @return the relative address of the login handler
     */
    String callbackRoutePath();

    /**
     * Key derived from the client ID.
     *
     * Converts from the client-id representation of the deployed application.
     */
    @Value.Derived
    default String identityKey() {
        // Hyphens become underscores and the result is upper-cased with Locale.ROOT, so the key
        // does not depend on the default locale. For example, "my-client" gives
        // "MY_CLIENT_IDENTITY".
        return clientId()
            .replace("-", "_")
            .toUpperCase(Locale.ROOT) + "_IDENTITY";
    }

    /**
     * Route handlers strip the first character of these paths, so each one must start with "/". A
     * path without it gets "/" prepended.
     */
    @Value.Check
    default EnterpriseBrowserAuthConfig validate() {
        final ConfigValues.ConfigValuesBuilder validatingBuilder = toBuilder();
        for (final Pair<Supplier<String>, Consumer<String>> routePath : Arrays.asList(
            Pair.of((Supplier<String>) this::loginRoutePath, (Consumer<String>) validatingBuilder::loginRoutePath),
            Pair.of((Supplier<String>) this::logoutRoutePath, (Consumer<String>) validatingBuilder::logoutRoutePath),
            Pair.of((Supplier<String>) this::homePath, (Consumer<String>) validatingBuilder::homePath),
            Pair.of((Supplier<String>) this::callbackRoutePath, (Consumer<String>) validatingBuilder::callbackRoutePath)
        )) {
            final String route = routePath.getLeft().get();
            // Only the first path without a leading slash is fixed before a rebuilt copy is
            // returned. An instance whose paths all start with "/" is returned unchanged.
            if (!route.startsWith("/")) {
                routePath.getRight().accept("/" + route);
                return validatingBuilder.build();
            }
        }
        return this;
    }

    interface Builder extends ConfigBuilderBase<EnterpriseBrowserAuthConfig, ConfigValues.ConfigValuesBuilder> {
    }
}
