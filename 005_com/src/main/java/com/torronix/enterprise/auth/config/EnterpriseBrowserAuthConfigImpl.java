package com.torronix.enterprise.auth.config;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.common.base.MoreObjects;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "EnterpriseBrowserAuthConfig", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class EnterpriseBrowserAuthConfigImpl
        implements EnterpriseBrowserAuthConfig {
    private final String systemUserRedirect;
    private final String clientId;
    private final URI logoutUrl;
    private final String appLogoutPath;
    private final String appLoginPath;
    private final String authSessionCookieName;

    private EnterpriseBrowserAuthConfigImpl(
            String systemUserRedirect,
            String clientId,
            URI logoutUrl,
            String appLogoutPath,
            String appLoginPath,
            String authSessionCookieName) {
        this.systemUserRedirect = systemUserRedirect;
        this.clientId = clientId;
        this.logoutUrl = logoutUrl;
        this.appLogoutPath = appLogoutPath;
        this.appLoginPath = appLoginPath;
        this.authSessionCookieName = authSessionCookieName;
    }

    /**
     * @return The value of the {@code systemUserRedirect} attribute
     */
    @JsonProperty("systemUserRedirect")
    @Override
    public String systemUserRedirect() {
        return systemUserRedirect;
    }

    /**
     * @return The value of the {@code clientId} attribute
     */
    @JsonProperty("clientId")
    @Override
    public String clientId() {
        return clientId;
    }

    /**
     * @return The value of the {@code logoutUrl} attribute
     */
    @JsonProperty("logoutUrl")
    @Override
    public URI logoutUrl() {
        return logoutUrl;
    }

    /**
     * @return The value of the {@code appLogoutPath} attribute
     */
    @JsonProperty("appLogoutPath")
    @Override
    public String appLogoutPath() {
        return appLogoutPath;
    }

    /**
     * @return The value of the {@code appLoginPath} attribute
     */
    @JsonProperty("appLoginPath")
    @Override
    public String appLoginPath() {
        return appLoginPath;
    }

    /**
     * @return The value of the {@code authSessionCookieName} attribute
     */
    @JsonProperty("authSessionCookieName")
    @Override
    public String authSessionCookieName() {
        return authSessionCookieName;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EnterpriseBrowserAuthConfig#systemUserRedirect() systemUserRedirect} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for systemUserRedirect
     * @return A modified copy of the {@code this} object
     */
    public final EnterpriseBrowserAuthConfigImpl withSystemUserRedirect(String value) {
        String newValue = Objects.requireNonNull(value, "systemUserRedirect");
        if (this.systemUserRedirect.equals(newValue)) return this;
        return new EnterpriseBrowserAuthConfigImpl(
                newValue,
                this.clientId,
                this.logoutUrl,
                this.appLogoutPath,
                this.appLoginPath,
                this.authSessionCookieName);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EnterpriseBrowserAuthConfig#clientId() clientId} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for clientId
     * @return A modified copy of the {@code this} object
     */
    public final EnterpriseBrowserAuthConfigImpl withClientId(String value) {
        String newValue = Objects.requireNonNull(value, "clientId");
        if (this.clientId.equals(newValue)) return this;
        return new EnterpriseBrowserAuthConfigImpl(
                this.systemUserRedirect,
                newValue,
                this.logoutUrl,
                this.appLogoutPath,
                this.appLoginPath,
                this.authSessionCookieName);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EnterpriseBrowserAuthConfig#logoutUrl() logoutUrl} attribute.
     * A value strict bits equality used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for logoutUrl
     * @return A modified copy of the {@code this} object
     */
    public final EnterpriseBrowserAuthConfigImpl withLogoutUrl(URI value) {
        if (this.logoutUrl == value) return this;
        URI newValue = Objects.requireNonNull(value, "logoutUrl");
        return new EnterpriseBrowserAuthConfigImpl(
                this.systemUserRedirect,
                this.clientId,
                newValue,
                this.appLogoutPath,
                this.appLoginPath,
                this.authSessionCookieName);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EnterpriseBrowserAuthConfig#appLogoutPath() appLogoutPath} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for appLogoutPath
     * @return A modified copy of the {@code this} object
     */
    public final EnterpriseBrowserAuthConfigImpl withAppLogoutPath(String value) {
        String newValue = Objects.requireNonNull(value, "appLogoutPath");
        if (this.appLogoutPath.equals(newValue)) return this;
        return new EnterpriseBrowserAuthConfigImpl(
                this.systemUserRedirect,
                this.clientId,
                this.logoutUrl,
                newValue,
                this.appLoginPath,
                this.authSessionCookieName);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EnterpriseBrowserAuthConfig#appLoginPath() appLoginPath} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for appLoginPath
     * @return A modified copy of the {@code this} object
     */
    public final EnterpriseBrowserAuthConfigImpl withAppLoginPath(String value) {
        String newValue = Objects.requireNonNull(value, "appLoginPath");
        if (this.appLoginPath.equals(newValue)) return this;
        return new EnterpriseBrowserAuthConfigImpl(
                this.systemUserRedirect,
                this.clientId,
                this.logoutUrl,
                this.appLogoutPath,
                newValue,
                this.authSessionCookieName);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link EnterpriseBrowserAuthConfig#authSessionCookieName() authSessionCookieName} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for authSessionCookieName
     * @return A modified copy of the {@code this} object
     */
    public final EnterpriseBrowserAuthConfigImpl withAuthSessionCookieName(String value) {
        String newValue = Objects.requireNonNull(value, "authSessionCookieName");
        if (this.authSessionCookieName.equals(newValue)) return this;
        return new EnterpriseBrowserAuthConfigImpl(
                this.systemUserRedirect,
                this.clientId,
                this.logoutUrl,
                this.appLogoutPath,
                this.appLoginPath,
                newValue);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof EnterpriseBrowserAuthConfigImpl
                && equalTo(0, (EnterpriseBrowserAuthConfigImpl) another);
    }

    private boolean equalTo(int synthetic, EnterpriseBrowserAuthConfigImpl another) {
        return systemUserRedirect.equals(another.systemUserRedirect)
                && clientId.equals(another.clientId)
                && logoutUrl.equals(another.logoutUrl)
                && appLogoutPath.equals(another.appLogoutPath)
                && appLoginPath.equals(another.appLoginPath)
                && authSessionCookieName.equals(another.authSessionCookieName);
    }

    /**
     * Computes a hash code from attributes: {@code systemUserRedirect}, {@code clientId}, {@code logoutUrl}, {@code appLogoutPath}, {@code appLoginPath}, {@code authSessionCookieName}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + systemUserRedirect.hashCode();
        h += (h << 5) + clientId.hashCode();
        h += (h << 5) + logoutUrl.hashCode();
        h += (h << 5) + appLogoutPath.hashCode();
        h += (h << 5) + appLoginPath.hashCode();
        h += (h << 5) + authSessionCookieName.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code EnterpriseBrowserAuthConfig} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper("EnterpriseBrowserAuthConfig")
                .omitNullValues()
                .add("systemUserRedirect", systemUserRedirect)
                .add("clientId", clientId)
                .add("logoutUrl", logoutUrl)
                .add("appLogoutPath", appLogoutPath)
                .add("appLoginPath", appLoginPath)
                .add("authSessionCookieName", authSessionCookieName)
                .toString();
    }

    /** @deprecated Use builder instead. */
    @Deprecated
    @JsonDeserialize
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @Generated(from = "EnterpriseBrowserAuthConfig", generator = "Immutables")
    static final class EnterpriseBrowserAuthConfigJson
            implements EnterpriseBrowserAuthConfig {
        @Nullable String systemUserRedirect;
        @Nullable String clientId;
        @Nullable URI logoutUrl;
        @Nullable String appLogoutPath;
        @Nullable String appLoginPath;
        @Nullable String authSessionCookieName;
        
        @JsonProperty("systemUserRedirect")
        public void setSystemUserRedirect(String systemUserRedirect) {
            this.systemUserRedirect = systemUserRedirect;
        }
        
        @JsonProperty("clientId")
        public void setClientId(String clientId) {
            this.clientId = clientId;
        }
        
        @JsonProperty("logoutUrl")
        public void setLogoutUrl(URI logoutUrl) {
            this.logoutUrl = logoutUrl;
        }
        
        @JsonProperty("appLogoutPath")
        public void setAppLogoutPath(String appLogoutPath) {
            this.appLogoutPath = appLogoutPath;
        }
        
        @JsonProperty("appLoginPath")
        public void setAppLoginPath(String appLoginPath) {
            this.appLoginPath = appLoginPath;
        }
        
        @JsonProperty("authSessionCookieName")
        public void setAuthSessionCookieName(String authSessionCookieName) {
            this.authSessionCookieName = authSessionCookieName;
        }
        
        @Override
        public String systemUserRedirect() { throw new UnsupportedOperationException(); }
        
        @Override
        public String clientId() { throw new UnsupportedOperationException(); }
        
        @Override
        public URI logoutUrl() { throw new UnsupportedOperationException(); }
        
        @Override
        public String appLogoutPath() { throw new UnsupportedOperationException(); }
        
        @Override
        public String appLoginPath() { throw new UnsupportedOperationException(); }
        
        @Override
        public String authSessionCookieName() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     * @deprecated Do not use this method, use the {@link EnterpriseBrowserAuthConfigBuilderImpl} builder.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static EnterpriseBrowserAuthConfigImpl fromJson(EnterpriseBrowserAuthConfigJson json) {

        EnterpriseBrowserAuthConfigImpl.EnterpriseBrowserAuthConfigBuilderImpl builder = EnterpriseBrowserAuthConfigImpl.builder();
        if (json.systemUserRedirect != null) {
            builder.withSystemUserRedirect(json.systemUserRedirect);
        }
        if (json.clientId != null) {
            builder.withClientId(json.clientId);
        }
        if (json.logoutUrl != null) {
            builder.withLogoutUrl(json.logoutUrl);
        }
        if (json.appLogoutPath != null) {
            builder.withAppLogoutPath(json.appLogoutPath);
        }
        if (json.appLoginPath != null) {
            builder.withAppLoginPath(json.appLoginPath);
        }
        if (json.authSessionCookieName != null) {
            builder.withAuthSessionCookieName(json.authSessionCookieName);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link EnterpriseBrowserAuthConfig} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable EnterpriseBrowserAuthConfig instance
     */
    public static EnterpriseBrowserAuthConfigImpl copyOf(EnterpriseBrowserAuthConfig instance) {
        if (instance instanceof EnterpriseBrowserAuthConfigImpl) {
            return (EnterpriseBrowserAuthConfigImpl) instance;
        }
        return EnterpriseBrowserAuthConfigImpl.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link EnterpriseBrowserAuthConfig EnterpriseBrowserAuthConfig}.
     * <pre>
     * EnterpriseBrowserAuthConfigImpl.builder()
     *    .withSystemUserRedirect(String) // required systemUserRedirect
     *    .withClientId(String) // required clientId
     *    .withLogoutUrl(URI) // required logoutUrl
     *    .withAppLogoutPath(String) // required appLogoutPath
     *    .withAppLoginPath(String) // required appLoginPath
     *    .withAuthSessionCookieName(String) // required authSessionCookieName
     *    .build();
     * </pre>
     * @return A new EnterpriseBrowserAuthConfig builder
     */
    public static EnterpriseBrowserAuthConfigImpl.EnterpriseBrowserAuthConfigBuilderImpl builder() {
        return new EnterpriseBrowserAuthConfigImpl.EnterpriseBrowserAuthConfigBuilderImpl();
    }

    /**
     * Builds instances of {@link EnterpriseBrowserAuthConfig EnterpriseBrowserAuthConfig}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code EnterpriseBrowserAuthConfigBuilderImpl} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "EnterpriseBrowserAuthConfig", generator = "Immutables")
    @NotThreadSafe
    public static final class EnterpriseBrowserAuthConfigBuilderImpl
            implements EnterpriseBrowserAuthConfig.EnterpriseBrowserAuthConfigBuilder {
        private static final long INIT_BIT_SYSTEM_USER_REDIRECT = 0x1L;
        private static final long INIT_BIT_CLIENT_ID = 0x2L;
        private static final long INIT_BIT_LOGOUT_URL = 0x4L;
        private static final long INIT_BIT_APP_LOGOUT_PATH = 0x8L;
        private static final long INIT_BIT_APP_LOGIN_PATH = 0x10L;
        private static final long INIT_BIT_AUTH_SESSION_COOKIE_NAME = 0x20L;
        private long initBits = 0x3fL;

        private @Nullable String systemUserRedirect;
        private @Nullable String clientId;
        private @Nullable URI logoutUrl;
        private @Nullable String appLogoutPath;
        private @Nullable String appLoginPath;
        private @Nullable String authSessionCookieName;

        private EnterpriseBrowserAuthConfigBuilderImpl() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code EnterpriseBrowserAuthConfig} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        @Override
        @CanIgnoreReturnValue 
        public final EnterpriseBrowserAuthConfigImpl.EnterpriseBrowserAuthConfigBuilderImpl from(EnterpriseBrowserAuthConfig instance) {
            Objects.requireNonNull(instance, "instance");
            this.withSystemUserRedirect(instance.systemUserRedirect());
            this.withClientId(instance.clientId());
            this.withLogoutUrl(instance.logoutUrl());
            this.withAppLogoutPath(instance.appLogoutPath());
            this.withAppLoginPath(instance.appLoginPath());
            this.withAuthSessionCookieName(instance.authSessionCookieName());
            return this;
        }

        /**
         * Initializes the value for the {@link EnterpriseBrowserAuthConfig#systemUserRedirect() systemUserRedirect} attribute.
         * @param systemUserRedirect The value for systemUserRedirect 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("systemUserRedirect")
        @CanIgnoreReturnValue 
        public final EnterpriseBrowserAuthConfigImpl.EnterpriseBrowserAuthConfigBuilderImpl withSystemUserRedirect(String systemUserRedirect) {
            this.systemUserRedirect = Objects.requireNonNull(systemUserRedirect, "systemUserRedirect");
            initBits &= ~INIT_BIT_SYSTEM_USER_REDIRECT;
            return this;
        }

        /**
         * Initializes the value for the {@link EnterpriseBrowserAuthConfig#clientId() clientId} attribute.
         * @param clientId The value for clientId 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("clientId")
        @CanIgnoreReturnValue 
        public final EnterpriseBrowserAuthConfigImpl.EnterpriseBrowserAuthConfigBuilderImpl withClientId(String clientId) {
            this.clientId = Objects.requireNonNull(clientId, "clientId");
            initBits &= ~INIT_BIT_CLIENT_ID;
            return this;
        }

        /**
         * Initializes the value for the {@link EnterpriseBrowserAuthConfig#logoutUrl() logoutUrl} attribute.
         * @param logoutUrl The value for logoutUrl 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("logoutUrl")
        @CanIgnoreReturnValue 
        public final EnterpriseBrowserAuthConfigImpl.EnterpriseBrowserAuthConfigBuilderImpl withLogoutUrl(URI logoutUrl) {
            this.logoutUrl = Objects.requireNonNull(logoutUrl, "logoutUrl");
            initBits &= ~INIT_BIT_LOGOUT_URL;
            return this;
        }

        /**
         * Initializes the value for the {@link EnterpriseBrowserAuthConfig#appLogoutPath() appLogoutPath} attribute.
         * @param appLogoutPath The value for appLogoutPath 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("appLogoutPath")
        @CanIgnoreReturnValue 
        public final EnterpriseBrowserAuthConfigImpl.EnterpriseBrowserAuthConfigBuilderImpl withAppLogoutPath(String appLogoutPath) {
            this.appLogoutPath = Objects.requireNonNull(appLogoutPath, "appLogoutPath");
            initBits &= ~INIT_BIT_APP_LOGOUT_PATH;
            return this;
        }

        /**
         * Initializes the value for the {@link EnterpriseBrowserAuthConfig#appLoginPath() appLoginPath} attribute.
         * @param appLoginPath The value for appLoginPath 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("appLoginPath")
        @CanIgnoreReturnValue 
        public final EnterpriseBrowserAuthConfigImpl.EnterpriseBrowserAuthConfigBuilderImpl withAppLoginPath(String appLoginPath) {
            this.appLoginPath = Objects.requireNonNull(appLoginPath, "appLoginPath");
            initBits &= ~INIT_BIT_APP_LOGIN_PATH;
            return this;
        }

        /**
         * Initializes the value for the {@link EnterpriseBrowserAuthConfig#authSessionCookieName() authSessionCookieName} attribute.
         * @param authSessionCookieName The value for authSessionCookieName 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("authSessionCookieName")
        @CanIgnoreReturnValue 
        public final EnterpriseBrowserAuthConfigImpl.EnterpriseBrowserAuthConfigBuilderImpl withAuthSessionCookieName(String authSessionCookieName) {
            this.authSessionCookieName = Objects.requireNonNull(authSessionCookieName, "authSessionCookieName");
            initBits &= ~INIT_BIT_AUTH_SESSION_COOKIE_NAME;
            return this;
        }

        /**
         * Clears the builder.
         * @return {@code this} builder for use in a chained invocation
         */
        @CanIgnoreReturnValue 
        public EnterpriseBrowserAuthConfigImpl.EnterpriseBrowserAuthConfigBuilderImpl clear() {
            initBits = 0x3f;
            systemUserRedirect = null;
            clientId = null;
            logoutUrl = null;
            appLogoutPath = null;
            appLoginPath = null;
            authSessionCookieName = null;
            return this;
        }

        /**
         * Builds a new {@link EnterpriseBrowserAuthConfig EnterpriseBrowserAuthConfig}.
         * @return An immutable instance of EnterpriseBrowserAuthConfig
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public EnterpriseBrowserAuthConfigImpl build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new EnterpriseBrowserAuthConfigImpl(
                    systemUserRedirect,
                    clientId,
                    logoutUrl,
                    appLogoutPath,
                    appLoginPath,
                    authSessionCookieName);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_SYSTEM_USER_REDIRECT) != 0) attributes.add("systemUserRedirect");
            if ((initBits & INIT_BIT_CLIENT_ID) != 0) attributes.add("clientId");
            if ((initBits & INIT_BIT_LOGOUT_URL) != 0) attributes.add("logoutUrl");
            if ((initBits & INIT_BIT_APP_LOGOUT_PATH) != 0) attributes.add("appLogoutPath");
            if ((initBits & INIT_BIT_APP_LOGIN_PATH) != 0) attributes.add("appLoginPath");
            if ((initBits & INIT_BIT_AUTH_SESSION_COOKIE_NAME) != 0) attributes.add("authSessionCookieName");
            return "Cannot build EnterpriseBrowserAuthConfig, some of required attributes are not set " + attributes;
        }

    public Buildable buildBase() {
        return build();
    }

    }
}
