/*
 * Adds a store result and a failure id that may be null to the configuration cache store-finished
 * event. Both are set once by the constructor Jackson uses when reading JSON.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationCacheStoreResult_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "7.5")
@PluginVersion(since = "3.17")
public class ConfigurationCacheStoreFinished_1_1 extends ConfigurationCacheStoreFinished_1_0 {

    public final ConfigurationCacheStoreResult_1_0 result;
    /**
     * Declared as Long rather than long so that absence can be represented by null. Equals and
     * hashCode use Objects helpers that accept null.
     */
    public final Long failureId;

    @JsonCreator
    public ConfigurationCacheStoreFinished_1_1(ConfigurationCacheStoreResult_1_0 result, @HashId Long failureId) {
        this.result = result;
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        ConfigurationCacheStoreFinished_1_1 that = (ConfigurationCacheStoreFinished_1_1) o;
        return Objects.equals(result, that.result) && Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        // The superclass hash is passed as the first element, so whatever the superclass hashes is
        // mixed in alongside result and failureId.
        return Objects.hash(super.hashCode(), result, failureId);
    }

    @Override
    public String toString() {
        return "ConfigurationCacheStoreFinished_1_1{" +
               "result=" + result +
               ", failureId=" + failureId +
               '}';
    }

}
