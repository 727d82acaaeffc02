/*
 * Watches requests for missing auth declarations. When the declaration feature is enabled, it
 * hooks each request's close and passes the AuthDeclaration left in that request's execution to
 * every injected auditor. The handler never responds itself; it only registers the callback and
 * calls next. It must therefore sit before the handlers whose requests it should observe.
 */
package com.torronix.endpoint.auth;

import com.google.inject.Inject;

import java.util.Optional;
import java.util.Set;

import ratpack.exec.Execution;
import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.handling.RequestOutcome;
import ratpack.http.Status;

public final class EndpointAuthHandler implements Handler {

    private final EndpointAuthDeclarationFeature feature;
    private final Set<EndpointAuthAuditor> auditors;

    @Inject
    EndpointAuthHandler(EndpointAuthDeclarationFeature feature, Set<EndpointAuthAuditor> auditors) {
        this.feature = feature;
        this.auditors = auditors;
    }

    @Override
    public void handle(Context ctx) throws Exception {
        if (feature.isEnabled()) {
            // The feature is read once per request. The callback runs after the response
            // completes, by which time endpoint handlers have registered any declaration.
            ctx.onClose(outcome -> notifyAuditors(outcome, ctx.getExecution()));
        }
        ctx.next();
    }

    private void notifyAuditors(RequestOutcome outcome, Execution execution) {
        // Responses in the 4xx or 5xx range, such as a 404 or 500, are not audited; 1xx, 2xx and
        // 3xx responses are.
        if (!isErrorResponse(outcome)) {
            // The execution that the handlers registered into; this yields empty when no endpoint
            // declared.
            Optional<AuthDeclaration> declared = execution.maybeGet(AuthDeclaration.class);
            auditors.forEach(a -> a.audit(outcome, declared));
        }
    }

    private static boolean isErrorResponse(RequestOutcome outcome) {
        Status status = outcome.getResponse().getStatus();
        return status.is4xx() || status.is5xx();
    }

}
