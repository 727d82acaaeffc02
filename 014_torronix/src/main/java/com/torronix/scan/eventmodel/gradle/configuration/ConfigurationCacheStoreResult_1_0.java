/*
 * Records the size of a stored configuration cache entry, and builds equality, hashing and the
 * text form from that single value.
 */
package com.torronix.scan.eventmodel.gradle.configuration;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

public class ConfigurationCacheStoreResult_1_0 {

    public final long cacheEntrySize;

    @JsonCreator
    public ConfigurationCacheStoreResult_1_0(long cacheEntrySize) {
        this.cacheEntrySize = cacheEntrySize;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConfigurationCacheStoreResult_1_0 that = (ConfigurationCacheStoreResult_1_0) o;
        // Objects.equals boxes both long values and compares them with Long.equals, which gives
        // the same result as ==.
        return Objects.equals(cacheEntrySize, that.cacheEntrySize);
    }

    @Override
    public int hashCode() {
        // For a size of 5, Objects.hash computes 31 * 1 + Long.hashCode(5), which is 36.
        return Objects.hash(cacheEntrySize);
    }

    @Override
    public String toString() {
        return "ConfigurationCacheStoreResult_1_0{" +
                "cacheEntrySize=" + cacheEntrySize +
                '}';
    }

}
