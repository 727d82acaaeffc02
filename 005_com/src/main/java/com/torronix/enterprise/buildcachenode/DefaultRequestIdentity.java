/*
 * Immutable identity of one execution, built per execution by RequestIdMdcInitializer from a
 * random execution id and the optional request and correlation headers, and later read back
 * through CurrentRequestIdentity.
 */
package com.torronix.enterprise.buildcachenode;

import java.util.Optional;

final class DefaultRequestIdentity implements RequestIdentity {

    private final String executionId;
    private final Optional<String> requestId;
    private final Optional<String> correlationId;

    DefaultRequestIdentity(String executionId, Optional<String> requestId, Optional<String> correlationId) {
        this.executionId = executionId;
        this.requestId = requestId;
        this.correlationId = correlationId;
    }

    @Override
    public String executionId() {
        return executionId;
    }

    @Override
    public Optional<String> requestId() {
        return requestId;
    }

    @Override
    public Optional<String> correlationId() {
        return correlationId;
    }

}
