package com.torronix.enterprise.config.model.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.torronix.enterprise.buildcachenode.Buildable;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(
        from = "EnvironmentAwsCredentials",
        generator = "Immutables"
)
@ParametersAreNonnullByDefault
@CheckReturnValue
@SuppressFBWarnings
@Immutable
public final class ImmutableEnvironmentAwsCredentials implements EnvironmentAwsCredentials {
    private ImmutableEnvironmentAwsCredentials() {
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof ImmutableEnvironmentAwsCredentials && this.equalTo(0, (ImmutableEnvironmentAwsCredentials)another);
        }
    }

    private boolean equalTo(int synthetic, ImmutableEnvironmentAwsCredentials another) {
        return true;
    }

    @Override
    public int hashCode() {
        return -2024615794;
    }

    @Override
    public String toString() {
        return "EnvironmentAwsCredentials{}";
    }

    @Deprecated
    @JsonDeserialize
    @JsonTypeInfo(
            use = JsonTypeInfo.Id.NONE
    )
    @JsonAutoDetect(
            fieldVisibility = JsonAutoDetect.Visibility.NONE
    )
    @Generated(
            from = "EnvironmentAwsCredentials",
            generator = "Immutables"
    )
    static final class EnvironmentAwsCredentialsJson implements EnvironmentAwsCredentials {
        EnvironmentAwsCredentialsJson() {
        }
    }

    @Deprecated
    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    static ImmutableEnvironmentAwsCredentials fromJson(EnvironmentAwsCredentialsJson json) {
        ImmutableEnvironmentAwsCredentials.EnvironmentAwsCredentialsBuilder builder = builder();
        return builder.build();
    }

    private static final ImmutableEnvironmentAwsCredentials DEFAULT_INSTANCE = intern(new ImmutableEnvironmentAwsCredentials());

    public static ImmutableEnvironmentAwsCredentials defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static ImmutableEnvironmentAwsCredentials intern(ImmutableEnvironmentAwsCredentials instance) {
        return DEFAULT_INSTANCE != null && DEFAULT_INSTANCE.equalTo(0, instance) ? DEFAULT_INSTANCE : instance;
    }

    public static ImmutableEnvironmentAwsCredentials copyOf(EnvironmentAwsCredentials instance) {
        return instance instanceof ImmutableEnvironmentAwsCredentials ? (ImmutableEnvironmentAwsCredentials)instance : builder().from(instance).build();
    }

    public static ImmutableEnvironmentAwsCredentials.EnvironmentAwsCredentialsBuilder builder() {
        return new ImmutableEnvironmentAwsCredentials.EnvironmentAwsCredentialsBuilder();
    }

    @Generated(
            from = "EnvironmentAwsCredentials",
            generator = "Immutables"
    )
    @NotThreadSafe
    public static final class EnvironmentAwsCredentialsBuilder implements EnvironmentAwsCredentials.Builder {
        private EnvironmentAwsCredentialsBuilder() {
        }

        @Override
        @CanIgnoreReturnValue
        public final ImmutableEnvironmentAwsCredentials.EnvironmentAwsCredentialsBuilder from(EnvironmentAwsCredentials instance) {
            Objects.requireNonNull(instance, "instance");
            return this;
        }

        @CanIgnoreReturnValue
        public ImmutableEnvironmentAwsCredentials.EnvironmentAwsCredentialsBuilder clear() {
            return this;
        }

        public ImmutableEnvironmentAwsCredentials build() {
            return ImmutableEnvironmentAwsCredentials.defaultInstance();
        }

        @Override
        public Buildable buildConfig() {
            return this.build();
        }
    }
}
