/*
 * Holds the controller settings that Jackson binds from the /controller config path through the
 * single constructor. Both addresses are required and fail fast with NullPointerException when
 * absent, while the token and the four durations are optional. A missing duration falls back to
 * its static default, so every Duration field is non-null after construction. The broker status
 * pusher reads statusUpdateDelay as its pacing interval.
 */
package com.torronix.enterprise.testdistribution.broker.controller;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.Nullable;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.net.URI;
import java.time.Duration;
import java.util.Objects;

@KeepName
@KeepProperties
@ConfigPath("/controller")
public final class DistributionControllerConfig {

    private static final Duration defaultStatusUpdateDelay = Duration.ofSeconds(3);

    private static final Duration defaultRegistrationErrorTtl = Duration.ofSeconds(5);
    private static final Duration defaultRegistrationFailureTtl = Duration.ofMinutes(1);
    private static final Duration defaultRegistrationSuccessTtl = Duration.ofMinutes(1);

    public final URI internalAddress;
    public final URI publicAddress;
    @Nullable
    public final String token;
    public final Duration statusUpdateDelay;
    public final Duration registrationErrorTtl;
    public final Duration registrationFailureTtl;
    public final Duration registrationSuccessTtl;

    @JsonCreator
    public DistributionControllerConfig(
        URI internalAddress,
        URI publicAddress,
        @Nullable String token,
        @Nullable Duration statusUpdateDelay,
        @Nullable Duration registrationErrorTtl,
        @Nullable Duration registrationFailureTtl,
        @Nullable Duration registrationSuccessTtl
    ) {
        this.internalAddress = Objects.requireNonNull(internalAddress, "DistributionControllerConfig.internalAddress must not be null");
        this.publicAddress = Objects.requireNonNull(publicAddress, "DistributionControllerConfig.publicAddress must not be null");
        // Strips leading and trailing whitespace, so a null token stays null and a whitespace-only
        // token becomes an empty string rather than null.
        this.token = token == null ? null : token.strip();
        // firstNonNull picks the supplied value or the default, so an omitted statusUpdateDelay
        // becomes 3 seconds and an omitted registrationErrorTtl becomes 5 seconds.
        this.statusUpdateDelay = MoreObjects.firstNonNull(statusUpdateDelay, defaultStatusUpdateDelay);
        this.registrationErrorTtl = MoreObjects.firstNonNull(registrationErrorTtl, defaultRegistrationErrorTtl);
        this.registrationFailureTtl = MoreObjects.firstNonNull(registrationFailureTtl, defaultRegistrationFailureTtl);
        this.registrationSuccessTtl = MoreObjects.firstNonNull(registrationSuccessTtl, defaultRegistrationSuccessTtl);
    }

}
