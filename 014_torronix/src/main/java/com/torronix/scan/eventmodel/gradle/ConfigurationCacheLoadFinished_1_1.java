/*
 * Adds a load result and a failure id that may be null to the configuration cache load-finished
 * event. Both are stored as immutable fields set by the JSON creator constructor.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationCacheLoadResult_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "7.5")
@PluginVersion(since = "3.17")
public class ConfigurationCacheLoadFinished_1_1 extends ConfigurationCacheLoadFinished_1_0 {

    public final ConfigurationCacheLoadResult_1_0 result;
    /**
     * This is a boxed Long so the field can hold null. Objects.equals and Objects.hash treat two
     * nulls as equal and give them a fixed hash.
     */
    public final Long failureId;

    @JsonCreator
    public ConfigurationCacheLoadFinished_1_1(ConfigurationCacheLoadResult_1_0 result, @HashId Long failureId) {
        this.result = result;
        this.failureId = failureId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // This runs after the exact-class check, so both sides are of this class when the
        // superclass comparison runs.
        if (!super.equals(o)) return false;
        ConfigurationCacheLoadFinished_1_1 that = (ConfigurationCacheLoadFinished_1_1) o;
        return Objects.equals(result, that.result) && Objects.equals(failureId, that.failureId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), result, failureId);
    }

    @Override
    public String toString() {
        return "ConfigurationCacheLoadFinished_1_1{" +
               "result=" + result +
               ", failureId=" + failureId +
               '}';
    }

}
