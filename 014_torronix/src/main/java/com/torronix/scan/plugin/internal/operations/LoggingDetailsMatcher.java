/*
 * Chooses, once per Gradle version, a predicate over one of two sets of logging progress-detail
 * types that live in different Gradle packages. A value matches when it is an instance of any of
 * the three types in the chosen set.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.enterprise.version.buildagent.BuildToolVersion;
import com.torronix.enterprise.version.releases.BuildFeature;
import org.gradle.internal.operations.logging.LogEventBuildOperationProgressDetails;
import org.gradle.internal.operations.logging.ProgressStartBuildOperationProgressDetails;
import org.gradle.internal.operations.logging.StyledTextBuildOperationProgressDetails;

/**
 * Checks whether build operation progress details are logging details, using the detail types
 * that match the given Gradle version.
 */
interface LoggingDetailsMatcher {
    boolean isLoggingProgressDetails(Object progressDetails);

    static LoggingDetailsMatcher forGradleVersion(BuildToolVersion gradleVersion) {
        // Versions at or above the standard logging details feature use the operations logging
        // types, and older ones use the internal logging event types. The version check runs once
        // here, not on every call.
        return gradleVersion.isAtLeast(BuildFeature.STANDARD_LOGGING_DETAILS)
            ? LoggingDetailsMatcher::isStandardLoggingDetails
            : LoggingDetailsMatcher::isInternalLoggingDetails;
    }

    static boolean isStandardLoggingDetails(Object progressDetails) {
        // Null never matches, since instanceof is false for null.
        return progressDetails instanceof LogEventBuildOperationProgressDetails
            || progressDetails instanceof ProgressStartBuildOperationProgressDetails
            || progressDetails instanceof StyledTextBuildOperationProgressDetails;
    }

    static boolean isInternalLoggingDetails(Object progressDetails) {
        // Fully qualified names are needed because these types share simple names with the
        // imported ones.
        return progressDetails instanceof org.gradle.internal.logging.events.operations.LogEventBuildOperationProgressDetails
            || progressDetails instanceof org.gradle.internal.logging.events.operations.ProgressStartBuildOperationProgressDetails
            || progressDetails instanceof org.gradle.internal.logging.events.operations.StyledTextBuildOperationProgressDetails;
    }
}
