/*
 * Records the outcome of checking the configuration cache fingerprint: a status plus build-level
 * and project-level invalidation reasons, held immutably and read from JSON. The constructor
 * normalizes the two reason lists, and equals, hashCode and toString all work over the same three
 * fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationCacheBuildInvalidationReasons_1_0;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationCacheCheckFingerprintStatus_1;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationCacheProjectInvalidationReasons_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "8.10")
@PluginVersion(since = "3.18")
public class ConfigurationCacheCheckFingerprintFinished_1_0 implements EventData {

    /**
     * Compared by reference in equals, unlike the two lists, which are compared with
     * Objects.equals.
     */
    public final ConfigurationCacheCheckFingerprintStatus_1 status;
    public final List<ConfigurationCacheBuildInvalidationReasons_1_0> buildInvalidationReasons;
    public final List<ConfigurationCacheProjectInvalidationReasons_1_0> projectInvalidationReasons;

    @JsonCreator
    public ConfigurationCacheCheckFingerprintFinished_1_0(
        ConfigurationCacheCheckFingerprintStatus_1 status,
        List<ConfigurationCacheBuildInvalidationReasons_1_0> buildInvalidationReasons,
        List<ConfigurationCacheProjectInvalidationReasons_1_0> projectInvalidationReasons
    ) {
        this.status = Preconditions.checkNotNull(status);
        // Each reason list is first passed to Preconditions.defaultEmpty, and that result then
        // goes to checkNotNull. The two helpers therefore apply in that order before the field is
        // set.
        this.buildInvalidationReasons = Preconditions.checkNotNull(Preconditions.defaultEmpty(buildInvalidationReasons));
        this.projectInvalidationReasons = Preconditions.checkNotNull(Preconditions.defaultEmpty(projectInvalidationReasons));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ConfigurationCacheCheckFingerprintFinished_1_0 that = (ConfigurationCacheCheckFingerprintFinished_1_0) o;
        // Status is checked first with ==. The lists are then compared element by element in
        // order, so the same reasons listed in a different order make two events unequal.
        return status == that.status &&
               Objects.equals(buildInvalidationReasons, that.buildInvalidationReasons) &&
               Objects.equals(projectInvalidationReasons, that.projectInvalidationReasons);
    }

    @Override
    public int hashCode() {
        return Objects.hash(status, buildInvalidationReasons, projectInvalidationReasons);
    }

    @Override
    public String toString() {
        return "ConfigurationCacheFingerprintResult_1_0{" +
               "status=" + status +
               ", buildInvalidationReasons=" + buildInvalidationReasons +
               ", projectInvalidationReasons=" + projectInvalidationReasons +
               '}';
    }
}
