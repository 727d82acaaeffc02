package com.torronix.enterprise.edgenode;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(
    from = "SentryConfiguration",
    generator = "Immutables"
)
@SuppressWarnings({"all"})
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
final class ImmutableSentryConfig implements SentryConfig {
    private final boolean enabled;
    private final boolean enableExternalConfiguration;
    private final @Nullable String dsn;
    private final @Nullable String frontendLoaderUri;
    private final @Nullable String release;
    private final @Nullable String appId;
    private final @Nullable String environment;
    private final @Nullable String serverName;

    private ImmutableSentryConfig() {
        this.enabled = false;
        this.enableExternalConfiguration = false;
        this.dsn = null;
        this.frontendLoaderUri = null;
        this.release = null;
        this.appId = null;
        this.environment = null;
        this.serverName = null;
    }

    private ImmutableSentryConfig(boolean isEnabled, boolean enableExternalConfiguration, Optional<String> dsn, Optional<String> frontendLoaderUri, Optional<String> release, Optional<String> appId, Optional<String> environment, Optional<String> serverName) {
        this.enabled = isEnabled;
        this.enableExternalConfiguration = enableExternalConfiguration;
        this.dsn = dsn.orElse(null);
        this.frontendLoaderUri = frontendLoaderUri.orElse(null);
        this.release = release.orElse(null);
        this.appId = appId.orElse(null);
        this.environment = environment.orElse(null);
        this.serverName = serverName.orElse(null);
    }

    ImmutableSentryConfig(Builder builder) {
        this.enabled = builder.enabled;
        this.enableExternalConfiguration = builder.enableExternalConfiguration;
        this.dsn = builder.dsn;
        this.frontendLoaderUri = builder.frontendLoaderUri;
        this.release = builder.release;
        this.appId = builder.appId;
        this.environment = builder.environment;
        this.serverName = builder.serverName;
    }

    @Override
    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public boolean getEnableExternalConfiguration() {
        return enableExternalConfiguration;
    }

    /**
    @return The value of the {@code dsn} attribute */
    @Override
    public Optional<String> getDsn() {
        return Optional.ofNullable(dsn);
    }

    /**
    @return The value of the {@code frontendLoaderUri} attribute */
    @Override
    public Optional<String> getFrontendLoaderUri() {
        return Optional.ofNullable(frontendLoaderUri);
    }

    /**
    @return The value of the {@code release} attribute */
    @Override
    public Optional<String> getRelease() {
        return Optional.ofNullable(release);
    }

    /**
    @return The value of the {@code appId} attribute */
    @Override
    public Optional<String> getAppId() {
        return Optional.ofNullable(appId);
    }

    /**
    @return The value of the {@code environment} attribute */
    @Override
    public Optional<String> getEnvironment() {
        return Optional.ofNullable(environment);
    }

    /**
    @return The value of the {@code serverName} attribute */
    @Override
    public Optional<String> getServerName() {
        return Optional.ofNullable(serverName);
    }

    /**
    This instance is equal to all instances of {@code ImmutableSentryConfig} that have equal attribute values.
    @return {@code true} if {@code this} is equal to {@code another} instance
    */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableSentryConfig
            && sameAs((ImmutableSentryConfig) another);
    }

    private boolean sameAs(ImmutableSentryConfig another) {
        return enabled == another.enabled
            && enableExternalConfiguration == another.enableExternalConfiguration
            && Objects.equals(dsn, another.dsn)
            && Objects.equals(frontendLoaderUri, another.frontendLoaderUri)
            && Objects.equals(release, another.release)
            && Objects.equals(appId, another.appId)
            && Objects.equals(environment, another.environment)
            && Objects.equals(serverName, another.serverName);
    }

    /**
    Computes a hash code from attributes: {@code isEnabled}, {@code enableExternalConfiguration}, {@code dsn}, {@code frontendLoaderUri}, {@code release}, {@code appId}, {@code environment}, {@code serverName}.
    @return hashCode value
    */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Boolean.hashCode(enabled);
        h += (h << 5) + Boolean.hashCode(enableExternalConfiguration);
        h += (h << 5) + Objects.hashCode(dsn);
        h += (h << 5) + Objects.hashCode(frontendLoaderUri);
        h += (h << 5) + Objects.hashCode(release);
        h += (h << 5) + Objects.hashCode(appId);
        h += (h << 5) + Objects.hashCode(environment);
        h += (h << 5) + Objects.hashCode(serverName);
        return h;
    }

    /**
    Prints the immutable value {@code SentryConfiguration} with attribute values.
    @return A string representation of the value
    */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SentryConfiguration{");
        builder.append("isEnabled=").append(enabled);
        builder.append(", ");
        builder.append("enableExternalConfiguration=").append(enableExternalConfiguration);
        if (dsn != null) {
            builder.append(", ");
            builder.append("dsn=").append(dsn);
        }
        if (frontendLoaderUri != null) {
            builder.append(", ");
            builder.append("frontendLoaderUri=").append(frontendLoaderUri);
        }
        if (release != null) {
            builder.append(", ");
            builder.append("release=").append(release);
        }
        if (appId != null) {
            builder.append(", ");
            builder.append("appId=").append(appId);
        }
        if (environment != null) {
            builder.append(", ");
            builder.append("environment=").append(environment);
        }
        if (serverName != null) {
            builder.append(", ");
            builder.append("serverName=").append(serverName);
        }
        return builder.append("}").toString();
    }

    /**
    Construct a new immutable {@code SentryConfiguration} instance.
    @param isEnabled The value for the {@code isEnabled} attribute
    @param enableExternalConfiguration The value for the {@code enableExternalConfiguration} attribute
    @param dsn The value for the {@code dsn} attribute
    @param frontendLoaderUri The value for the {@code frontendLoaderUri} attribute
    @param release The value for the {@code release} attribute
    @param appId The value for the {@code appId} attribute
    @param environment The value for the {@code environment} attribute
    @param serverName The value for the {@code serverName} attribute
    @return An immutable SentryConfiguration instance
    */
    public static SentryConfig create(boolean isEnabled, boolean enableExternalConfiguration, Optional<String> dsn, Optional<String> frontendLoaderUri, Optional<String> release, Optional<String> appId, Optional<String> environment, Optional<String> serverName) {
        return new ImmutableSentryConfig(isEnabled, enableExternalConfiguration, dsn, frontendLoaderUri, release, appId, environment, serverName);
    }

    /**
    Creates a builder for {@link ImmutableSentryConfig ImmutableSentryConfig}.
    <pre>
    ImmutableSentryConfig.builder()
       .enabled(boolean) // required {@link SentryConfig#getEnabled() isEnabled}
       .enableExternalConfiguration(boolean) // required {@link SentryConfig#getEnableExternalConfiguration() enableExternalConfiguration}
       .dsn(String) // optional {@link SentryConfig#getDsn() dsn}
       .frontendLoaderUri(String) // optional {@link SentryConfig#getFrontendLoaderUri() frontendLoaderUri}
       .release(String) // optional {@link SentryConfig#getRelease() release}
       .appId(String) // optional {@link SentryConfig#getAppId() appId}
       .environment(String) // optional {@link SentryConfig#getEnvironment() environment}
       .serverName(String) // optional {@link SentryConfig#getServerName() serverName}
       .build();
    </pre>
    @return A new ImmutableSentryConfig builder
    */
    public static Builder builder() {
        return new Builder();
    }

    /**
    Builds instances of type {@link ImmutableSentryConfig ImmutableSentryConfig}.
    Initialize attributes and then invoke the {@link #build()} method to create an
    immutable instance.
    <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
    but instead used immediately to create instances.</em>
    */
    @Generated(
        from = "SentryConfiguration",
        generator = "Immutables"
    )
    @SuppressWarnings({"all"})
    public static final class Builder {
        private static final long INIT_BIT_ENABLED = 0x1L;
        private static final long INIT_BIT_ENABLE_EXTERNAL_CONFIGURATION = 0x2L;
        private long initBits = 0x3L;

        boolean enabled;
        boolean enableExternalConfiguration;
        @Nullable String dsn;
        @Nullable String frontendLoaderUri;
        @Nullable String release;
        @Nullable String appId;
        @Nullable String environment;
        @Nullable String serverName;

        Builder() {
        }

        /**
        Fill a builder with attribute values from the provided {@code SentryConfiguration} instance.
        Regular attribute values will be replaced with those from the given instance.
        Absent optional values will not replace present values.
        @param instance The instance from which to copy values
        @return {@code this} builder for use in a chained invocation
        */
        @CanIgnoreReturnValue
        public final Builder from(SentryConfig instance) {
            Objects.requireNonNull(instance, "instance");
            enabled(instance.getEnabled());
            enableExternalConfiguration(instance.getEnableExternalConfiguration());
            Optional<String> dsnOptional = instance.getDsn();
            if (dsnOptional.isPresent()) {
                dsn(dsnOptional);
            }
            Optional<String> frontendLoaderUriOptional = instance.getFrontendLoaderUri();
            if (frontendLoaderUriOptional.isPresent()) {
                frontendLoaderUri(frontendLoaderUriOptional);
            }
            Optional<String> releaseOptional = instance.getRelease();
            if (releaseOptional.isPresent()) {
                release(releaseOptional);
            }
            Optional<String> appIdOptional = instance.getAppId();
            if (appIdOptional.isPresent()) {
                appId(appIdOptional);
            }
            Optional<String> environmentOptional = instance.getEnvironment();
            if (environmentOptional.isPresent()) {
                environment(environmentOptional);
            }
            Optional<String> serverNameOptional = instance.getServerName();
            if (serverNameOptional.isPresent()) {
                serverName(serverNameOptional);
            }
            return this;
        }

        /**
        Initializes the value for the {@link SentryConfig#getEnabled() isEnabled} attribute.
        @param isEnabled The value for isEnabled
        @return {@code this} builder for use in a chained invocation
        */
        @CanIgnoreReturnValue
        public final Builder enabled(boolean isEnabled) {
            this.enabled = isEnabled;
            initBits &= ~INIT_BIT_ENABLED;
            return this;
        }

        /**
        Initializes the value for the {@link SentryConfig#getEnableExternalConfiguration() enableExternalConfiguration} attribute.
        @param enableExternalConfiguration The value for enableExternalConfiguration
        @return {@code this} builder for use in a chained invocation
        */
        @CanIgnoreReturnValue
        public final Builder enableExternalConfiguration(boolean enableExternalConfiguration) {
            this.enableExternalConfiguration = enableExternalConfiguration;
            initBits &= ~INIT_BIT_ENABLE_EXTERNAL_CONFIGURATION;
            return this;
        }

        /**
        Initializes the optional value {@link SentryConfig#getDsn() dsn} to dsn.
        @param dsn The value for dsn
        @return {@code this} builder for chained invocation
        */
        @CanIgnoreReturnValue
        public final Builder dsn(String dsn) {
            this.dsn = Objects.requireNonNull(dsn, "dsn");
            return this;
        }

        /**
        Initializes the optional value {@link SentryConfig#getDsn() dsn} to dsn.
        @param dsn The value for dsn
        @return {@code this} builder for use in a chained invocation
        */
        @CanIgnoreReturnValue
        public final Builder dsn(Optional<String> dsn) {
            this.dsn = dsn.orElse(null);
            return this;
        }

        /**
        Initializes the optional value {@link SentryConfig#getFrontendLoaderUri() frontendLoaderUri} to frontendLoaderUri.
        @param frontendLoaderUri The value for frontendLoaderUri
        @return {@code this} builder for chained invocation
        */
        @CanIgnoreReturnValue
        public final Builder frontendLoaderUri(String frontendLoaderUri) {
            this.frontendLoaderUri = Objects.requireNonNull(frontendLoaderUri, "frontendLoaderUri");
            return this;
        }

        /**
        Initializes the optional value {@link SentryConfig#getFrontendLoaderUri() frontendLoaderUri} to frontendLoaderUri.
        @param frontendLoaderUri The value for frontendLoaderUri
        @return {@code this} builder for use in a chained invocation
        */
        @CanIgnoreReturnValue
        public final Builder frontendLoaderUri(Optional<String> frontendLoaderUri) {
            this.frontendLoaderUri = frontendLoaderUri.orElse(null);
            return this;
        }

        /**
        Initializes the optional value {@link SentryConfig#getRelease() release} to release.
        @param release The value for release
        @return {@code this} builder for chained invocation
        */
        @CanIgnoreReturnValue
        public final Builder release(String release) {
            this.release = Objects.requireNonNull(release, "release");
            return this;
        }

        /**
        Initializes the optional value {@link SentryConfig#getRelease() release} to release.
        @param release The value for release
        @return {@code this} builder for use in a chained invocation
        */
        @CanIgnoreReturnValue
        public final Builder release(Optional<String> release) {
            this.release = release.orElse(null);
            return this;
        }

        /**
        Initializes the optional value {@link SentryConfig#getAppId() appId} to appId.
        @param appId The value for appId
        @return {@code this} builder for chained invocation
        */
        @CanIgnoreReturnValue
        public final Builder appId(String appId) {
            this.appId = Objects.requireNonNull(appId, "appId");
            return this;
        }

        /**
        Initializes the optional value {@link SentryConfig#getAppId() appId} to appId.
        @param appId The value for appId
        @return {@code this} builder for use in a chained invocation
        */
        @CanIgnoreReturnValue
        public final Builder appId(Optional<String> appId) {
            this.appId = appId.orElse(null);
            return this;
        }

        /**
        Initializes the optional value {@link SentryConfig#getEnvironment() environment} to environment.
        @param environment The value for environment
        @return {@code this} builder for chained invocation
        */
        @CanIgnoreReturnValue
        public final Builder environment(String environment) {
            this.environment = Objects.requireNonNull(environment, "environment");
            return this;
        }

        /**
        Initializes the optional value {@link SentryConfig#getEnvironment() environment} to environment.
        @param environment The value for environment
        @return {@code this} builder for use in a chained invocation
        */
        @CanIgnoreReturnValue
        public final Builder environment(Optional<String> environment) {
            this.environment = environment.orElse(null);
            return this;
        }

        /**
        Initializes the optional value {@link SentryConfig#getServerName() serverName} to serverName.
        @param serverName The value for serverName
        @return {@code this} builder for chained invocation
        */
        @CanIgnoreReturnValue
        public final Builder serverName(String serverName) {
            this.serverName = Objects.requireNonNull(serverName, "serverName");
            return this;
        }

        /**
        Initializes the optional value {@link SentryConfig#getServerName() serverName} to serverName.
        @param serverName The value for serverName
        @return {@code this} builder for use in a chained invocation
        */
        @CanIgnoreReturnValue
        public final Builder serverName(Optional<String> serverName) {
            this.serverName = serverName.orElse(null);
            return this;
        }

        /**
        Builds a new {@link ImmutableSentryConfig ImmutableSentryConfig}.
        @return An immutable instance of SentryConfig
        @throws java.lang.IllegalStateException if any required attributes are missing
        */
        public SentryConfig build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableSentryConfig(this);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_ENABLED) != 0) attributes.add("isEnabled");
            if ((initBits & INIT_BIT_ENABLE_EXTERNAL_CONFIGURATION) != 0) attributes.add("enableExternalConfiguration");
            return "Cannot build SentryConfiguration, some of required attributes are not set " + attributes;
        }
    }
}
