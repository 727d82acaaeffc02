/*
 * Seeds each execution's MDC with its trace ids: the execution id under eid, the correlation id
 * under cid and the request id under rid.
 */
package com.torronix.enterprise.edgenode;

import ratpack.exec.Execution;

public final class ExecTraceMdcInitializer implements MdcInitializer {

    private static final String requestIdKey = "rid";
    private static final String correlationIdKey = "cid";
    private static final String parentExecIdKey = "peid";
    private static final String execIdKey = "eid";

    @Override
    public void initialize(Execution execution, ExecutionMdc execMdc) {
        ExecTraceContext context = ExecTraceContext.acquire(execution);

        // Child executions get this execution id under peid, because the inheritable entry maps
        // the name peid to the source eid.
        execMdc.putInherited(execIdKey, context.executionId(), parentExecIdKey);

        // cid passes to child executions under the same key, while rid stays with this execution
        // only.
        context.correlationId().ifPresent(s -> execMdc.putInheritableValue(correlationIdKey, s));
        context.requestId().ifPresent(s -> execMdc.putValue(requestIdKey, s));
    }

}
