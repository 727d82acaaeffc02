/*
 * Hooks request completion so that every bound auditor sees the auth declaration of each non-error
 * request. handle registers a close callback and passes the request on. That callback reads the
 * declaration from the execution and hands it to each AuthAuditor.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.endpoint.auth.EndpointAuthDeclarationFeature;

import java.util.Set;

import ratpack.exec.Execution;
import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.handling.RequestOutcome;

public final class AuthDeclarationHandler implements Handler {
    private final EndpointAuthDeclarationFeature feature;
    private final Set<AuthAuditor> auditors;

    @Inject
    AuthDeclarationHandler(EndpointAuthDeclarationFeature feature, Set<AuthAuditor> auditors) {
        this.feature = feature;
        this.auditors = auditors;
    }

    @Override
    public void handle(Context ctx) throws Exception {
        if (feature.isEnabled()) {
            // The feature flag is checked per request, so a request started while it is off is
            // never audited.
            ctx.onClose(outcome -> onRequestClose(outcome, ctx.getExecution()));
        }
        ctx.next();
    }

    private void onRequestClose(RequestOutcome outcome, Execution execution) {
        // Responses with a 4xx or 5xx status are skipped, so auditors only see non-error outcomes.
        if (!isErrorResponse(outcome)) {
            var decl = execution.maybeGet(AuthDeclaration.class);
            auditors.forEach(auditor -> auditor.audit(outcome, decl));
        }
    }

    private static boolean isErrorResponse(RequestOutcome outcome) {
        var status = outcome.getResponse().getStatus();
        return status.is4xx() || status.is5xx();
    }
}
