package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.ratpack.servicemetrics.LoggingConfig;

import java.time.Duration;
import java.util.Objects;

import javax.annotation.Nullable;

/**
 * Immutable implementation of {@link LoggingConfig}; an unset threshold takes the interface default.
 */
public final class ImmutableLoggingConfig implements LoggingConfig {

    private final Duration serviceStartWarningThreshold;

    private ImmutableLoggingConfig(@Nullable Duration serviceStartWarningThreshold) {
        this.serviceStartWarningThreshold = serviceStartWarningThreshold != null
            ? serviceStartWarningThreshold
            : LoggingConfig.super.getServiceStartWarningThreshold();
    }

    @JsonCreator
    static ImmutableLoggingConfig fromJson(@JsonProperty("serviceStartWarningThreshold") @Nullable Duration serviceStartWarningThreshold) {
        return new ImmutableLoggingConfig(serviceStartWarningThreshold);
    }

    @Override
    public Duration getServiceStartWarningThreshold() {
        return serviceStartWarningThreshold;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        return another instanceof ImmutableLoggingConfig other && serviceStartWarningThreshold.equals(other.serviceStartWarningThreshold);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serviceStartWarningThreshold);
    }

    public static final class Builder implements LoggingConfig.Builder {
        @Nullable
        private Duration serviceStartWarningThreshold;

        public Builder setServiceStartWarningThreshold(Duration serviceStartWarningThreshold) {
            this.serviceStartWarningThreshold = serviceStartWarningThreshold;
            return this;
        }

        @Override
        public Builder from(LoggingConfig instance) {
            return setServiceStartWarningThreshold(instance.getServiceStartWarningThreshold());
        }

        @Override
        public ImmutableLoggingConfig build() {
            return new ImmutableLoggingConfig(serviceStartWarningThreshold);
        }
    }
}
