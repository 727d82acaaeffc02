/*
 * Immutable event payload that reports how much time dependency resolution took, split three ways:
 * inside projects, inside plugins, and time that could not be attributed to either. Jackson builds
 * it through the annotated constructor, and the three totals are stored exactly as given, with no
 * check that they are non-negative.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Signals the durations of dependency resolution spent within plugins or projects.
 *
 * All durations are in milliseconds.
 */
@MavenVersion
@MavenExtensionVersion
@SuppressWarnings("WeakerAccess")
public class MvnDependencyResolutionDurationSummary_1_0 implements EventData {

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
