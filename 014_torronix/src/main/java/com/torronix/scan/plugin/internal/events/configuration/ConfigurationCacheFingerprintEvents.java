/*
 * Listens for configuration cache fingerprint check operations and turns them into start and
 * finish events. The start handler sends an empty started event at the operation's start time. The
 * finish handler maps the Gradle check status to the event model's status and, depending on it,
 * copies either build-level or project-level invalidation reasons as plain message lists before
 * sending the finished event at the finish time.
 */
package com.torronix.scan.plugin.internal.events.configuration;

import com.torronix.scan.eventmodel.gradle.ConfigurationCacheCheckFingerprintFinished_1_0;
import com.torronix.scan.eventmodel.gradle.ConfigurationCacheCheckFingerprintStarted_1_0;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationCacheBuildInvalidationReasons_1_0;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationCacheCheckFingerprintStatus_1;
import com.torronix.scan.eventmodel.gradle.configuration.ConfigurationCacheProjectInvalidationReasons_1_0;
import com.torronix.scan.plugin.internal.events.EventSink;
import com.torronix.scan.plugin.internal.operations.listeners.BuildOperationRegistry;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.gradle.operations.configuration.ConfigurationCacheCheckFingerprintBuildOperationType;

/**
 * Publish events associated to configuration cache fingerprint checking.
 */
final class ConfigurationCacheFingerprintEvents {
    static void register(EventSink eventSink, BuildOperationRegistry buildOperationRegistry) {
        buildOperationRegistry.forType(ConfigurationCacheCheckFingerprintBuildOperationType.class)
            .onStart((operationContext, details) -> {
                eventSink.send(operationContext.getStartTime(), new ConfigurationCacheCheckFingerprintStarted_1_0());
            })
            .onFinish((operationContext, details, result, failure) -> {
                // A finish without a result produces no finished event at all; the failure
                // argument is not inspected, so such a check leaves only the started event.
                if (result != null) {
                    final ConfigurationCacheCheckFingerprintStatus_1 status = toFingerprintStatus(result.getStatus());
                    // Both lists default to empty, so statuses other than INVALID and PARTIAL send
                    // empty reason lists rather than null.
                    List<ConfigurationCacheBuildInvalidationReasons_1_0> invalidReasons = Collections.emptyList();
                    List<ConfigurationCacheProjectInvalidationReasons_1_0> projectReasons = Collections.emptyList();
                    switch (status) {
                        // A fully invalid entry reports reasons per build: each build path with
                        // the messages of its invalidation reasons, so one build with two reasons
                        // yields one entry holding two strings.
                        case INVALID:
                            invalidReasons =
                                result.getBuildInvalidationReasons().stream()
                                    .map(rs -> new ConfigurationCacheBuildInvalidationReasons_1_0(
                                        rs.getBuildPath(),
                                        rs.getInvalidationReasons().stream()
                                            .map(ConfigurationCacheCheckFingerprintBuildOperationType.FingerprintInvalidationReason::getMessage)
                                            .collect(Collectors.toList())
                                    ))
                                    .collect(Collectors.toList());
                            break;
                        // A partial match reports reasons per project, keyed by build path and
                        // project path, while the build-level list stays empty.
                        case PARTIAL:
                            projectReasons =
                                result.getProjectInvalidationReasons().stream()
                                    .map(rs -> new ConfigurationCacheProjectInvalidationReasons_1_0(
                                        rs.getBuildPath(),
                                        rs.getProjectPath(),
                                        rs.getInvalidationReasons().stream()
                                            .map(ConfigurationCacheCheckFingerprintBuildOperationType.FingerprintInvalidationReason::getMessage)
                                            .collect(Collectors.toList())
                                    ))
                                    .collect(Collectors.toList());
                            break;
                        default:
                            break;
                    }
                    eventSink.send(operationContext.getFinishTime(), new ConfigurationCacheCheckFingerprintFinished_1_0(
                        status,
                        invalidReasons,
                        projectReasons
                    ));
                }
            });
    }

    /**
     * Maps each known Gradle check status to the event model constant of the same name; any other
     * constant becomes UNKNOWN instead of failing, which sends the switch in the finish handler to
     * its default branch.
     */
    private static ConfigurationCacheCheckFingerprintStatus_1 toFingerprintStatus(ConfigurationCacheCheckFingerprintBuildOperationType.CheckStatus checkStatus) {
        switch (checkStatus) {
            case NOT_FOUND:
                return ConfigurationCacheCheckFingerprintStatus_1.NOT_FOUND;
            case INVALID:
                return ConfigurationCacheCheckFingerprintStatus_1.INVALID;
            case PARTIAL:
                return ConfigurationCacheCheckFingerprintStatus_1.PARTIAL;
            case VALID:
                return ConfigurationCacheCheckFingerprintStatus_1.VALID;
            default:
                return ConfigurationCacheCheckFingerprintStatus_1.UNKNOWN;
        }
    }
}
