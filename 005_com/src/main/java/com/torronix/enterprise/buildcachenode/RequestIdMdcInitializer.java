package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.edgenode.IdGenerators;

import java.util.Optional;

import ratpack.exec.Execution;
import ratpack.handling.Context;

public final class RequestIdMdcInitializer implements MdcInitializer {

    private static final String requestIdKey = "rid"; // request id header, not inherited
    private static final String correlationIdKey = "cid"; // correlation id header, inherited by child executions
    private static final String parentExecIdKey = "peid"; // execution id of the parent execution
    private static final String execIdKey = "eid"; // unique id of this execution

    @Override
    public void initialize(Execution execution, MdcContext execMdc) {
        // Only executions running a request have a Context; for the others, the request id and
        // correlation id are both empty.
        Optional<Context> maybeContext = execution.maybeGet(Context.TYPE);
        Optional<String> requestId = maybeContext.flatMap(it -> it.header(RequestIdentity.requestHeader));
        Optional<String> correlationId = maybeContext.flatMap(it -> it.header(RequestIdentity.correlationHeader));

        // register a unique request identity
        RequestIdentity identity = new DefaultRequestIdentity(IdGenerators.randomLongId(), requestId, correlationId);
        // Registered under the token that CurrentRequestIdentity reads, so those lookups resolve
        // to this identity.
        execution.add(CurrentRequestIdentity.token, identity);

        // these values must be setup prior to starting the execution
        execMdc.putLocalInherited(execIdKey, identity.executionId(), parentExecIdKey);
        // the correlation id is inherited by child executions, the request id is not
        correlationId.ifPresent(it -> execMdc.putInheritable(correlationIdKey, it));
        // The request id is put locally only, so children do not see it.
        requestId.ifPresent(it -> execMdc.putLocal(requestIdKey, it));
    }

}
