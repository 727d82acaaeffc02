/*
 * Immutable trace context whose ids are fixed when it is built; ExecTraceContext.getOrCreate
 * builds one from the request headers and a newly generated execution id.
 */
package com.torronix.enterprise.edgenode;

import java.util.Optional;

final class FixedExecTraceContext implements ExecTraceContext {

    private final String executionId;
    /**
     * Held as Optional; the header lookup gives an empty one when the header is missing or there
     * is no request.
     */
    private final Optional<String> requestId;
    private final Optional<String> correlationId;

    FixedExecTraceContext(String executionId, Optional<String> requestId, Optional<String> correlationId) {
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
