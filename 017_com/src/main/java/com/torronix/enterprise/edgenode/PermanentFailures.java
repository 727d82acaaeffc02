package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.HttpStatus;

/**
 * Centralizes classification of upload failures that cannot be resolved by retrying.
 */
final class PermanentFailures {

    private PermanentFailures() {
    }

    /**
     * Whether the given status code indicates a failure that will not resolve on retry.
     * <p>
     * Only {@code 400 Bad Request} and {@code 403 Forbidden} qualify.
     */
    static boolean isPermanentFailure(@Nullable HttpStatus status) {
        // With no status, for example when the failure happened before any response, the failure
        // is treated as one that a retry may resolve.
        if (status == null) {
            return false;
        }
        return status.equals(HttpStatus.BAD_REQUEST)
            || status.equals(HttpStatus.FORBIDDEN);
    }

}
