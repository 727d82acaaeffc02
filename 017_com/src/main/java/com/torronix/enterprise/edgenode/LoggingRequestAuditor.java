/*
 * Logs, when a request closes, whether the endpoint that served it declared an auth strategy,
 * tagging each line with the application's metrics id. It logs nothing while the endpoint auth
 * declaration feature is off.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.endpoint.auth.EndpointAuthDeclarationFeature;
import com.torronix.ratpack.appmeta.version.ApplicationIdentity;

import java.util.Optional;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.handling.RequestOutcome;
import ratpack.http.HttpMethod;

final class LoggingRequestAuditor implements RequestAuditor {
    private static final Logger logger = LoggerFactory.getLogger(LoggingRequestAuditor.class);

    /**
     * These HTTP methods don't require an endpoint to declare an auth strategy
     */
    private static final Set<HttpMethod> quietMethods = Set.of(HttpMethod.OPTIONS, HttpMethod.HEAD);

    private final ApplicationIdentity identity;
    private final EndpointAuthDeclarationFeature authFeature;

    @Inject
    LoggingRequestAuditor(ApplicationIdentity appId, EndpointAuthDeclarationFeature feature) {
        this.identity = appId;
        this.authFeature = feature;
    }

    @Override
    public void audit(RequestOutcome outcome, Optional<AuthDeclaration> maybeDeclaration) {
        // Checks the feature itself, so it stays silent when the feature is off even if a caller
        // did not check first.
        if (authFeature.isEnabled()) {
            logOutcome(outcome, maybeDeclaration);
        }
    }

    private void logOutcome(RequestOutcome outcome, Optional<AuthDeclaration> maybeDeclaration) {
        String metricsId = identity.metricsId;
        HttpMethod method = outcome.getRequest().getMethod();
        // Ratpack request paths have no leading slash, so one is added to print the path as
        // requested.
        String s = "/" + outcome.getRequest().getPath();

        // A present declaration is logged at debug. A missing one on OPTIONS or HEAD is also
        // debug, while a missing one on any other method, such as GET /status, is logged as an
        // error.
        maybeDeclaration.ifPresentOrElse(declaration ->
            logger.debug("{} endpoint \"{} {}\" has auth declaration {}", metricsId, method, s, declaration), () -> {
            if (quietMethods.contains(method)) {
                logger.debug("{} endpoint \"{} {}\" has no auth declaration", metricsId, method, s);
            } else {
                logger.error("{} endpoint \"{} {}\" has no auth declaration; please report to the Versatility team",
                    metricsId, method, s);
            }
        });
    }
}
