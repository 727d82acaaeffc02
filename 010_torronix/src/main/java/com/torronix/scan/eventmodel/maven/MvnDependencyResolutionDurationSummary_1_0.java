/*
 * Immutable event record that splits dependency resolution time into three millisecond counts:
 * project, plugin and unknown. Jackson builds it through the annotated constructor, and toString
 * prints the three values.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;

@MavenVersion
@MavenExtensionVersion
public class MvnDependencyResolutionDurationSummary_1_0 implements EventData {

    /**
     * Plain longs with no checks; the constructor does not verify that they are non-negative or
     * that they add up to any total.
     */
    public final long projectMillis;
    public final long pluginMillis;
    public final long unknownMillis;

    @JsonCreator
    public MvnDependencyResolutionDurationSummary_1_0(long projectMillis, long pluginMillis, long unknownMillis) {
        this.projectMillis = projectMillis;
        this.pluginMillis = pluginMillis;
        this.unknownMillis = unknownMillis;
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
