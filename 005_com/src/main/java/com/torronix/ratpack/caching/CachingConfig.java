/*
 * Holds a required cache base name plus an optional suffix read from the DYNO environment variable
 * at construction.
 */
package com.torronix.ratpack.caching;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.annotations.VisibleForTesting;

import java.util.Objects;

@com.torronix.d.b
@com.torronix.d.c
public final class CachingConfig {
    public final String baseName;
    public final String discriminatorName;

    @JsonCreator
    @VisibleForTesting
    public CachingConfig(String baseName) {
        this.baseName = Objects.requireNonNull(baseName, "CachingConfig.baseName cannot be null");
        this.discriminatorName = System.getenv("DYNO");
    }

    String nameWithDiscriminator() {
        // With DYNO set to x and baseName cache, this returns cache-x; if DYNO is unset, it
        // returns cache.
        return discriminatorName != null ? baseName + "-" + discriminatorName : baseName;
    }

}
