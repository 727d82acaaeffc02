/*
 * Defines the "/auth" configuration section as an Immutables value type with client credentials,
 * base URIs and endpoint paths. Retry settings and paths get defaults when not configured. The
 * authorize and token URLs are derived from the base URIs plus the paths. clientConfig builds an
 * admin client configuration only when both admin credentials are present. The validate check
 * rewrites an admin or logout path that lacks a leading slash.
 */
package com.torronix.enterprise.auth.config;

import com.torronix.enterprise.edgenode.ConfigBase;
import com.torronix.enterprise.edgenode.ConfigFactory;
import com.torronix.enterprise.edgenode.ConfigImmutable;
import com.torronix.enterprise.edgenode.ConfigProcessor;
import com.torronix.enterprise.edgenode.ConfigSection;
import com.torronix.enterprise.edgenode.ConfigStyle;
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

@ConfigSection("/auth")
@ConfigStyle
@ConfigProcessor
@ConfigImmutable
@KeepNameAndProperties
public abstract class EnterpriseAuthConfig implements ConfigBase<EnterpriseAuthConfig, AuthConfigSpec, AuthConfigSpec.Builder> {

    @SuppressWarnings("checkstyle:visibilitymodifier")
    interface Factory extends ConfigFactory<EnterpriseAuthConfig, AuthConfigSpec.Builder> {}

    public abstract String clientId();

    public abstract String clientSecret();

    public abstract URI authBaseUri();

    public abstract URI tokenBaseUri();

    /**
     * Unless overridden, retries multiply the wait by 2.0 up to 25 seconds, with RetryConfig's
     * defaults for everything else.
     */
    @Value.Default
    public RetryConfig authRetry() {
        return ConfigBase.create(RetryConfig.class, builder ->
            builder.multiplier(2.0)
                .maxWait(Duration.ofSeconds(25)));
    }

    @Value.Default
    public RetryConfig tokenRetry() {
        return ConfigBase.create(RetryConfig.class, builder ->
            builder.multiplier(2.0)
                .maxWait(Duration.ofSeconds(25)));
    }

    @Value.Default
    public String authorizeEndpointPath() {
        return "/realms/gradle-enterprise/protocol/openid-connect/auth";
    }

    /**
     * Derived from authBaseUri and the path, so both must be set before this value is computed.
     */
    @Value.Derived
    public URI authorizeUrl() {
        return HttpUrlBuilder.base(authBaseUri())
            .path(authorizeEndpointPath())
            .build();
    }

    @Value.Default
    public boolean enabled() {
        return true;
    }

    /**
     * Defaults to tokenBaseUri. Note that tokenUrl is built from tokenBaseUri, not from this
     * value.
     */
    @Value.Default
    public URI tokenBase() {
        return tokenBaseUri();
    }

    @Value.Default
    public String tokenEndpointPath() {
        return "/realms/gradle-enterprise/protocol/openid-connect/token";
    }

    @Value.Derived
    public URI tokenUrl() {
        return HttpUrlBuilder.base(tokenBaseUri())
            .path(tokenEndpointPath())
            .build();
    }

    @Value.Default
    protected String adminPathPrefix() {
        return "/admin";
    }

    @Value.Default
    protected String logoutEndpointPath() {
        return "/realms/gradle-enterprise/protocol/openid-connect/logout";
    }

    protected abstract Optional<String> adminUsername();

    protected abstract Optional<String> adminPassword();

    /**
     * Not a configured attribute. It is recomputed on each call from the admin credentials and the
     * endpoint settings.
     */
    @Value.NonAttribute
    Optional<ClientConfig> clientConfig() {
        //noinspection rawtypes
        ImmutableClientConfig.Builder builder = (ImmutableClientConfig.Builder) ConfigBase.newBuilder(ClientConfig.class);
        // Both admin username and password must be present; with either one missing, no client
        // config exists.
        if (adminUsername().isEmpty() || adminPassword().isEmpty()) {
            return Optional.empty();
        }
        builder.adminPath(adminPathPrefix());
        builder.clientId(clientId());
        builder.logoutUri(HttpUrlBuilder.base(authBaseUri())
            .path(logoutEndpointPath())
            .build());
        builder.adminUsername(adminUsername().get());
        builder.adminPassword(adminPassword().get());
        // Derived from the client id. For example, "my-client" becomes "MY_CLIENT_IDENTITY".
        builder.identityKey(clientId().replace("-", "_").toUpperCase(Locale.ROOT) + "_IDENTITY");
        return Optional.of(builder.build());
    }

    /**
     * Prefixes the first value that does not start with a slash and returns the rebuilt config.
     */
    @Value.Check
    EnterpriseAuthConfig validate() {
        // Starts from a builder holding this instance's values, so only the path being fixed
        // changes.
        AuthConfigSpec.Builder specBuilder = toBuilder();
        for (Pair<Supplier<String>, Consumer<String>> prop : Arrays.asList(
            Pair.of((Supplier<String>) this::adminPathPrefix, (Consumer<String>) specBuilder::adminPathPrefix),
            Pair.of((Supplier<String>) this::logoutEndpointPath, (Consumer<String>) specBuilder::logoutEndpointPath))) {
            String value = prop.left.get();
            if (!value.startsWith("/")) {
                // Returns right after the first fix. For example, adminPathPrefix "admin" becomes
                // "/admin", and logoutEndpointPath is not examined in this pass.
                prop.right.accept("/" + value);
                return specBuilder.build();
            }
        }
        // Returning this means both paths already start with a slash.
        return this;
    }

}
