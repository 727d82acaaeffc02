package com.torronix.develocity.agent.gradle.scan;

import org.gradle.api.specs.Spec;

/**
 * When a build scan is published: always, unless a condition is given; with conditions, when one
 * of them holds for the finished build.
 */
public interface BuildScanPublishingConfiguration {

    void onlyIf(Spec<? super PublishingContext> predicate);

    interface PublishingContext {

        BuildResult getBuildResult();
    }
}
