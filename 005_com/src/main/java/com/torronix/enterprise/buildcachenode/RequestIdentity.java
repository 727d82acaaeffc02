/*
 * Identity of one execution, with the header names its optional request and correlation ids come
 * from.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.Optional;

public interface RequestIdentity {

    /**
     * Returns a unique execution ID for logging purposes
     */
    String executionId();

    Optional<String> requestId();

    Optional<String> correlationId();

    /**
     * No correlation id yields the execution id.
     */
    default String identityKey() {
        return correlationId().orElseGet(this::executionId);
    }

    String correlationHeader = "X-Correlation-Id";
    String requestHeader = "X-Request-Id";
}
