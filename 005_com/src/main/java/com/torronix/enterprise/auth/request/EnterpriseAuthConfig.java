package com.torronix.enterprise.auth.request;

import com.torronix.enterprise.buildcachenode.ClassConfigStyle;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigPath;
import com.torronix.enterprise.buildcachenode.ConfigType;
import com.torronix.enterprise.buildcachenode.Configuration;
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

/**
 * Bound under "/auth". Derived and default values are computed from the other attributes when the
 * value is built.
 */
@ConfigPath(path = "/auth")
@ConfigType
@ClassConfigStyle
@KeepNameAndProperties
public abstract class EnterpriseAuthConfig implements Configuration<EnterpriseAuthConfig, EnterpriseAuthValue, EnterpriseAuthValue.Builder> {

    public abstract String getClientId();
    public abstract String getClientSecret();

    /**
     * Base url for the authorize and logout urls.
     * @return the base url.
     */
    public abstract URI getBaseUrl();

    /**
     * Issuer base url, used for the token url.
     * @return the issuer url.
     */
    public abstract URI getIssuerUrl();

    /**
     * Starts from the RetryConfig defaults and overrides only the multiplier (2.0) and the maximum
     * delay (25 s).
     */
    @Value.Default
    public RetryConfig getAuthRetryConfig() {
        return Configuration.create(RetryConfig.class, builder ->
                builder
                        .multiplier(2.0d)
                        .maxDelay(Duration.ofSeconds(25)));
    }

    @Value.Default
    public RetryConfig getTokenRetryConfig() {
        return Configuration.create(RetryConfig.class, builder ->
                builder
                        .multiplier(2.0d)
                        .maxDelay(Duration.ofSeconds(25)));
    }

    /**
     * Path of the authorization endpoint.
     *
     * @return the authorize path
     */
    @Value.Default
    public String getAuthorizePath() {
        return "/realms/gradle-enterprise/protocol/openid-connect/auth";
    }

    /**
     * The authorize path resolved against the base url.
     * @return the authorize {@link URI}.
     */
    @Value.Derived
    public URI getAuthorizeUrl() {
        return HttpUrlBuilder
                .base(getBaseUrl())
                .path(getAuthorizePath())
                .build();
    }

    @Value.Default
    public boolean isEnabled() {
        return true;
    }

    /**
     * Base url for the token fetch.
     * If unspecified it will default to the {@code getIssuerUrl()}.
     *
     * @return a base {@link URI} for the token path.
     */
    @Value.Default
    public URI getTokenBaseUrl() {
        // Follows getIssuerUrl unless it is set explicitly.
        return getIssuerUrl();
    }

    /**
     * Path of the token endpoint.
     * @return the token path.
     */
    @Value.Default
    public String getTokenPath() {
        return "/realms/gradle-enterprise/protocol/openid-connect/token";
    }

    /**
     * The token path resolved against the token base url.
     * @return the full URL.
     */
    @Value.Derived
    public URI getTokenUrl() {
        // Built from getTokenBaseUrl, which defaults to getIssuerUrl.
        return HttpUrlBuilder
                .base(getTokenBaseUrl())
                .path(getTokenPath())
                .build();
    }

    @Value.Default
    protected String getAdminPath() {
        return "/admin";
    }

    @Value.Default
    protected String getLogoutPath() {
        return "/realms/gradle-enterprise/protocol/openid-connect/logout";
    }

    protected abstract Optional<String> getUsername();

    protected abstract Optional<String> getPassword();

    @Value.Default
    protected String getRootPath() {
        return "/";
    }

    protected abstract Optional<String> getRealm();

    /**
     * The browser authentication config, present only when username, password and realm are all set.
     * @return optional {@link BrowserAuthConfig}.
     */
    @Value.NonAttribute
    Optional<BrowserAuthConfig> getBrowserAuthConfig() {
        // The builder is created before the presence check, so it is simply dropped when the
        // result is empty.
        BrowserAuthConfigBuilder.Builder builder = (BrowserAuthConfigBuilder.Builder) Configuration.builder(BrowserAuthConfig.class);
        // All three of username, password and realm are required. If any one is missing, browser
        // auth is off.
        if (getUsername().isEmpty() || getPassword().isEmpty() || getRealm().isEmpty()) {
            return Optional.empty();
        } else {
            builder.adminPath(getAdminPath());
            builder.clientId(getClientId());
            builder.logoutUrl(HttpUrlBuilder.base(getBaseUrl()).path(getLogoutPath()).build());
            builder.username(getUsername().get());
            // Appends the username as a path under the issuer URL. After validate, the username
            // starts with "/".
            builder.userUrl(HttpUrlBuilder.base(getIssuerUrl()).path(getUsername().get()).build());
            builder.password(getPassword().get());
            builder.rootPath(getRootPath());
            builder.realm(getRealm().get());
            // Example: client id "my-client" gives "MY_CLIENT_IDENTITY". Locale.ROOT keeps
            // upper-casing the same on every platform locale.
            builder.identityName(getClientId().replace("-", "_").toUpperCase(Locale.ROOT) + "_IDENTITY");
            return Optional.of(builder.build());
        }
    }

    /**
     * Prefixes the first input lacking a leading '/' with one and returns the rebuilt value.
     * @return this value, or a rebuilt one.
     */
    @Value.Check
    EnterpriseAuthConfig validate() {
        // Holds a copy of this value, so a changed input can be rebuilt without mutating this one.
        EnterpriseAuthValue.Builder builder = toBuilder();

        // Checked in order: username, password, realm. Only the first one that lacks "/" is
        // prefixed before returning, and any later inputs are left as they were.
        for (Pair<Supplier<Optional<String>>, Consumer<String>> optionalInput:
                Arrays.asList(
                        Pair.of((Supplier<Optional<String>>) this::getUsername, (Consumer<String>) builder::username),
                        Pair.of((Supplier<Optional<String>>) this::getPassword, (Consumer<String>) builder::password),
                        Pair.of((Supplier<Optional<String>>) this::getRealm, (Consumer<String>) builder::realm))) {
            Optional<String> provided = optionalInput.left.get();
            if (provided.isPresent() && !provided.get().startsWith("/")) {
                optionalInput.right.accept("/" + provided.get());
                return builder.build();
            }
        }

        for (Pair<Supplier<String>, Consumer<String>> input:
                Arrays.asList(
                        Pair.of((Supplier<String>) this::getRootPath, (Consumer<String>) builder::rootPath))) {
            String provided = input.left.get();
            if (!provided.startsWith("/")) {
                input.right.accept("/" + provided);
                return builder.build();
            }
        }

        // Reached only when every checked input already starts with "/", so nothing is rebuilt.
        return this;
    }

    interface Builder extends ConfigBuilder<EnterpriseAuthConfig, EnterpriseAuthValue.Builder> {
    }
}
