/*
 * Auditor that logs, per request, which auth declaration the endpoint carried. A found declaration
 * is logged at debug. A missing one is logged at debug for OPTIONS and HEAD and at error for every
 * other method. Each line carries the application's metrics ID, the method and the path.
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

final class AuthDeclarationLogger implements AuthAuditor {

    private final static Logger LOGGER = LoggerFactory.getLogger(AuthDeclarationLogger.class);
    /**
     * Methods for which a missing declaration is expected, so it is only logged at debug.
     */
    private final static Set<HttpMethod> EXPECTED_ABSENT_METHODS = Set.of(HttpMethod.OPTIONS, HttpMethod.HEAD);

    private final ApplicationIdentity applicationIdentity;
    private final EndpointAuthDeclarationFeature feature;

    @Inject
    AuthDeclarationLogger(ApplicationIdentity appId, EndpointAuthDeclarationFeature feature) {
        this.applicationIdentity = appId;
        this.feature = feature;
    }

    @Override
    public void audit(RequestOutcome outcome, Optional<AuthDeclaration> maybeDeclaration) {
        // Checks the same feature flag as AuthDeclarationHandler again. If the flag turns off
        // between registration and close, nothing is logged.
        if (feature.isEnabled()) {
            logOutcome(outcome, maybeDeclaration);
        }
    }

    private void logOutcome(RequestOutcome outcome, Optional<AuthDeclaration> maybeDeclaration) {
        var appId = applicationIdentity.metricsId;
        var method = outcome.getRequest().getMethod();
        // Ratpack's request path has no leading slash, so one is prepended, giving for example
        // /artifact-cache/check-in in the log.
        var path = "/" + outcome.getRequest().getPath();

        maybeDeclaration.ifPresentOrElse(
                declaration ->
                        LOGGER.debug("{} endpoint \"{} {}\" has auth declaration {}",
                                appId, method, path, declaration),
                () -> {
                    // Example: an OPTIONS request without a declaration logs at debug, while a GET
                    // or PUT without one logs at error.
                    if (EXPECTED_ABSENT_METHODS.contains(method)) {
                        LOGGER.debug("{} endpoint \"{} {}\" has no auth declaration", appId, method, path);
                    } else {
                        LOGGER.error("{} endpoint \"{} {}\" has no auth declaration; please report to the Versatility team",
                                appId, method, path);
                    }
                }
        );
    }
}
