package com.torronix.develocity.agent.maven.api.scan;

import java.util.function.Predicate;

/**
 * When a build scan is published.
 */
public interface BuildScanPublishing {

    /**
     * Publishes only when the condition holds for the finished build.
     */
    BuildScanPublishing onlyIf(Predicate<PublishingContext> onlyIf);

    interface PublishingContext {

        BuildResult getBuildResult();

        boolean isAuthenticated();
    }
}
