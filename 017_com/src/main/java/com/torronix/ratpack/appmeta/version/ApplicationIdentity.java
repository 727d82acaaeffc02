/*
 * Holds the running application's identity, built from four optional strings with a default filled
 * in for each missing one. The description and metrics id are derived from the resolved name, and
 * the support start date falls back to LocalDate.EPOCH.
 */
package com.torronix.ratpack.appmeta.version;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.base.MoreObjects;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import java.time.LocalDate;
import java.util.Locale;
import java.util.Optional;

/**
 * Versioning info for the currently running application.
 */
@KeepName
@KeepProperties
@ConfigPath("/appId")
public final class ApplicationIdentity {
    public final String name;
    public final String metricsId;

    @Nullable2
    public final String version;
    public final String description;

    public final LocalDate supportStartedAt;

    /**
     * Any argument may be null. A non-null supportStartDate must be ISO-8601 (e.g. 2024-01-31) or
     * LocalDate.parse throws DateTimeParseException; null gives EPOCH.
     */
    @JsonCreator
    public ApplicationIdentity(@Nullable2 String name, @Nullable2 String metricsId, @Nullable2 String version, @Nullable2 String supportStartDate) {
        this.name = MoreObjects.firstNonNull(name, "Develocity");
        // Derived from the resolved name, so it must run after name is assigned. For example, "My
        // App" becomes "my-app" (lower-cased with the root locale).
        this.metricsId = Optional.ofNullable(metricsId).orElseGet(() -> this.name.toLowerCase(Locale.ROOT).replace(" ", "-"));
        this.version = version;
        // Name "App" with version "1.2" gives "App 1.2", and a null version gives just "App".
        this.description = version == null ? this.name : this.name + " " + version;
        this.supportStartedAt = Optional.ofNullable(supportStartDate).map(LocalDate::parse).orElse(LocalDate.EPOCH);
    }

    /**
     * Passes EPOCH as a string, which parses back to LocalDate.EPOCH, so this gives the same
     * result as a null support date.
     */
    public ApplicationIdentity(@Nullable2 String name, @Nullable2 String metricsId, @Nullable2 String version) {
        this(name, metricsId, version, LocalDate.EPOCH.toString());
    }
}
