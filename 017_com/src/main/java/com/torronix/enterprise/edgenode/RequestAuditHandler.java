/*
 * Ratpack handler that, while the endpoint auth declaration feature is on, registers a close
 * callback. The callback passes each outcome without a 4xx or 5xx status, with its auth
 * declaration, to every bound auditor.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.endpoint.auth.EndpointAuthDeclarationFeature;

import java.util.Optional;
import java.util.Set;

import ratpack.exec.Execution;
import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.handling.RequestOutcome;
import ratpack.http.Status;

public final class RequestAuditHandler implements Handler {

    private final EndpointAuthDeclarationFeature authFeature;
    private final Set<RequestAuditor> auditors;

    @Inject
    RequestAuditHandler(EndpointAuthDeclarationFeature feature, Set<RequestAuditor> auditors) {
        this.authFeature = feature;
        this.auditors = auditors;
    }

    @Override
    public void handle(Context ctx) throws Exception {
        if (authFeature.isEnabled()) {
            // Registered before next() so the callback is in place whatever later handlers do. The
            // execution is captured now for the declaration lookup at close.
            ctx.onClose(outcome -> auditOutcome(outcome, ctx.getExecution()));
        }
        ctx.next();
    }

    private void auditOutcome(RequestOutcome outcome, Execution execution) {
        if (!isErrorResponse(outcome)) {
            // Reads the declaration from the execution that served the request, which may no longer
            // be the current one when the close callback runs.
            Optional<AuthDeclaration> maybeDeclaration = execution.maybeGet(AuthDeclaration.class);
            auditors.forEach(auditor -> auditor.audit(outcome, maybeDeclaration));
        }
    }

    /**
     * A 404 or a 503 skips auditing, while 2xx and 3xx outcomes are audited.
     */
    private static boolean isErrorResponse(RequestOutcome outcome) {
        Status status = outcome.getResponse().getStatus();
        return status.is4xx() || status.is5xx();
    }
}
