/*
 * Immutable auth settings read from the /auth config location: client credentials, a public
 * keycloakUri and an internalUri, two retry policies and overridable path defaults. From these it
 * derives the authorize and token URLs and, when both app paths are given, an optional browser
 * config. The two derived URLs are built on different bases: authUrl on keycloakUri, tokenUrl on
 * internalUri. backendUri also defaults to internalUri. A check step prefixes "/" onto app login
 * and logout paths that lack it.
 */
package com.torronix.enterprise.auth.config;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigModel;
import com.torronix.enterprise.buildcachenode.ConfigTypeMarker;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.ratpack.retry.RetryConfig;

import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.immutables.value.Value;

import ratpack.func.Pair;
import ratpack.http.HttpUrlBuilder;

@ConfigLocation(path = "/auth")
@ConfigModel
@ConfigTypeMarker
@ApiDto
@KeepNameAndProperties
abstract public class EnterpriseAuthConfig implements Buildable<EnterpriseAuthConfig, ImmutableEnterpriseAuthConfig, ImmutableEnterpriseAuthConfig.EnterpriseAuthConfigBuilderImpl> {
    abstract public String clientId();

    abstract public String clientSecret();

    abstract public URI keycloakUri();

    abstract public URI internalUri();

    @Value.Default
    public RetryConfig authRetryConfig() {
        // Only the backoff multiplier of 2.0 and the 25-second maximum delay are set here;
        // tokenRetryConfig repeats the same values.
        return Buildable.create(RetryConfig.class, builder -> builder.withBackoffMultiplier(2.0).withMaxDelay(Duration.ofSeconds(25L)));
    }

    @Value.Default
    public RetryConfig tokenRetryConfig() {
        return Buildable.create(RetryConfig.class, builder -> builder.withBackoffMultiplier(2.0).withMaxDelay(Duration.ofSeconds(25L)));
    }

    @Value.Default
    public String authPath() {
        return "/realms/gradle-enterprise/protocol/openid-connect/auth";
    }

    @Value.Derived
    public URI authUrl() {
        // Being derived, this cannot be set on its own; change keycloakUri or authPath instead.
        return HttpUrlBuilder.base(keycloakUri())
                .path(authPath())
                .build();
    }

    @Value.Default
    public boolean verifyTls() {
        return true;
    }

    @Value.Default
    public URI backendUri() {
        // Falls back to internalUri when not configured, so OidcClientConfig gets the internal
        // address unless overridden.
        return internalUri();
    }

    @Value.Default
    public String tokenPath() {
        return "/realms/gradle-enterprise/protocol/openid-connect/token";
    }

    @Value.Derived
    public URI tokenUrl() {
        // Built on internalUri rather than keycloakUri, so the token URL can point at a different
        // host than authUrl.
        return HttpUrlBuilder.base(internalUri())
                .path(tokenPath())
                .build();
    }

    @Value.Default
    protected String adminPath() {
        return "/admin";
    }

    @Value.Default
    protected String logoutPath() {
        return "/realms/gradle-enterprise/protocol/openid-connect/logout";
    }

    protected abstract Optional<String> appLogoutPath();

    protected abstract Optional<String> appLoginPath();

    @Value.NonAttribute
    Optional<EnterpriseBrowserAuthConfig> browserConfig() {
        var builder = Buildable.newBuilder(EnterpriseBrowserAuthConfig.class);
        // Browser settings exist only when both app paths are configured; if either is missing,
        // the result is empty.
        if (appLogoutPath().isEmpty() || appLoginPath().isEmpty()) {
            return Optional.empty();
        }

        builder.withSystemUserRedirect(adminPath());
        builder.withClientId(clientId());
        // The logout URL uses keycloakUri, the same base as authUrl, with the overridable
        // logoutPath.
        builder.withLogoutUrl(HttpUrlBuilder.base(keycloakUri())
                .path(logoutPath())
                .build());
        builder.withAppLogoutPath(appLogoutPath().get());
        builder.withAppLoginPath(appLoginPath().get());
        // Example: clientId "build-cache" becomes "BUILD_CACHE_IDENTITY". Locale.ROOT keeps the
        // uppercasing the same under any default locale.
        builder.withAuthSessionCookieName(clientId().replace("-", "_").toUpperCase(Locale.ROOT) + "_IDENTITY");

        return Optional.of(builder.build());
    }


    // Ensures the app paths start with "/", rebuilding the config if one had to be prefixed.
    @Value.Check
    EnterpriseAuthConfig validate() {
        var builder = toBuilder();

        var corrections =
                Arrays.asList(Pair.<Supplier<Optional<String>>, Consumer<String>>of(this::appLogoutPath, builder::withAppLogoutPath),
                        Pair.<Supplier<Optional<String>>, Consumer<String>>of(this::appLoginPath, builder::withAppLoginPath));
        // Stops at the first path it corrects. The rebuilt value passes through this check again,
        // which is when the other path gets fixed. Example: appLoginPath "login" becomes "/login".
        for (var corr : corrections) {
            var optional = corr.left.get();
            if (optional.isPresent() && !optional.get().startsWith("/")) {
                corr.right.accept("/" + optional.get());
                return builder.build();
            }
        }

        // Returning the same instance signals that both paths already start with "/" or are
        // absent.
        return this;
    }

    interface EnterpriseAuthConfigBuilder extends ConfigBuilder<EnterpriseAuthConfig, ImmutableEnterpriseAuthConfig.EnterpriseAuthConfigBuilderImpl> {
    }

}
