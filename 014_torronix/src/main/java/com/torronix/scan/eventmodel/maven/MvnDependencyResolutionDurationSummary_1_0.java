/*
 * Holds three millisecond totals, for project, plugin and unknown time, as immutable event data.
 * All three are primitive longs, so none can be null.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.9")
public class MvnDependencyResolutionDurationSummary_1_0 implements EventData {
    /**
     * No range check or cross-check with the other two totals is made, so negative values are
     * stored as given.
     */
    public final long projectMillis;
    public final long pluginMillis;
    public final long unknownMillis;

    @JsonCreator
    public MvnDependencyResolutionDurationSummary_1_0(
            long projectMillis,
            long pluginMillis,
            long unknownMillis) {
        this.projectMillis = projectMillis;
        this.pluginMillis = pluginMillis;
        this.unknownMillis = unknownMillis;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnDependencyResolutionDurationSummary_1_0 that = (MvnDependencyResolutionDurationSummary_1_0) o;
        // All three totals must match exactly under ==.
        return projectMillis == that.projectMillis &&
                pluginMillis == that.pluginMillis &&
                unknownMillis == that.unknownMillis;
    }

    @Override
    public int hashCode() {
        // For small values a Long hashes to itself. So totals 1, 2 and 3 give 31*(31*(31+1)+2)+3 =
        // 31*994+3 = 30817.
        return Objects.hash(projectMillis, pluginMillis, unknownMillis);
    }

    @Override
    public String toString() {
        return "MvnDependencyResolutionDurationSummary_1_0{" +
                "projectMillis=" + projectMillis +
                ", pluginMillis=" + pluginMillis +
                ", unknownMillis=" + unknownMillis +
                '}';
    }
}
