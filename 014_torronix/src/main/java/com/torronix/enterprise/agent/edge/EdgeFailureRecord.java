/*
 * Immutable record of one Edge failure: its identifier, display name, message and timestamp. Only
 * the display name and message can be read back, through package-private getters.
 */
package com.torronix.enterprise.agent.edge;

/**
 * A failure information record indicating a failed Edge and the failure message.
 */
class EdgeFailureRecord {

    private final String edgeId;

    private final String displayName;

    private final String failureMessage;

    private final long timestampMs;

    EdgeFailureRecord(String edgeId, String edgeDisplayName, String failureMessage, long timestampMs) {
        this.edgeId = edgeId;
        this.displayName = edgeDisplayName;
        this.failureMessage = failureMessage;
        this.timestampMs = timestampMs;
    }

    /**
     * Copied into EdgeFailure entries when failures are listed in error messages.
     */
    String getDisplayName() {
        return displayName;
    }

    String getFailureMessage() {
        return failureMessage;
    }
}
