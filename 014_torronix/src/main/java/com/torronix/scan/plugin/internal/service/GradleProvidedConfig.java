/*
 * Describes a request from Gradle: its state, whether it is enabled, an optional suppression
 * reason, and whether it was automatic or explicit.
 */
package com.torronix.scan.plugin.internal.service;

import java.util.Optional;

public interface GradleProvidedConfig {

    enum RequestState {
        NONE,
        REQUESTED,
        SUPPRESSED,
    }

    RequestState getRequestState();

    boolean isEnabled();

    Optional<String> getSuppressionReason();


    RequestSource getOrigin();

    enum RequestSource {
        UNKNOWN,
        AUTOMATIC,
        EXPLICIT,
    }
}
