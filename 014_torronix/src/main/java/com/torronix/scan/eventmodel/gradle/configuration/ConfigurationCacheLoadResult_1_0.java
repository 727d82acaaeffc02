/*
 * Records the outcome of loading a configuration cache entry: the entry size and an optional id of
 * the build invocation it came from. The constructor stores both values as given, and the other
 * methods compare, hash and print them.
 */
package com.torronix.scan.eventmodel.gradle.configuration;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;

import java.util.Objects;

public class ConfigurationCacheLoadResult_1_0 {
    public final long cacheEntrySize;
    /**
     * This may be null; the constructor accepts null without any check.
     */
    @Nullable
    public final String originBuildInvocationId;

    @JsonCreator
    public ConfigurationCacheLoadResult_1_0(long cacheEntrySize, @Nullable String originBuildInvocationId) {
        // The size is not range-checked, so zero or a negative value is stored unchanged.
        this.cacheEntrySize = cacheEntrySize;
        this.originBuildInvocationId = originBuildInvocationId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConfigurationCacheLoadResult_1_0 that = (ConfigurationCacheLoadResult_1_0) o;
        // Objects.equals treats two null ids as equal.
        return cacheEntrySize == that.cacheEntrySize && Objects.equals(originBuildInvocationId, that.originBuildInvocationId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cacheEntrySize, originBuildInvocationId);
    }

    @Override
    public String toString() {
        // A null id is printed as null inside the quotes.
        return "ConfigurationCacheLoadResult_1_0{" +
                "cacheEntrySize=" + cacheEntrySize +
                ", originBuildInvocationId='" + originBuildInvocationId + '\'' +
                '}';
    }
}
