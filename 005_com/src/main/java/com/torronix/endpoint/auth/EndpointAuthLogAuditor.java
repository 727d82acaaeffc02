/*
 * Logs, for each audited request, whether the endpoint declared its authentication. It writes a
 * debug line naming the declaration, or an error line when none was registered. Each line carries
 * the application's metrics id, HTTP method and path.
 */
package com.torronix.endpoint.auth;

import com.google.inject.Inject;
import com.torronix.ratpack.appmeta.version.ApplicationIdentity;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.handling.RequestOutcome;
import ratpack.http.HttpMethod;

final class EndpointAuthLogAuditor implements EndpointAuthAuditor {

    private static final Logger LOG = LoggerFactory.getLogger(EndpointAuthLogAuditor.class);

    private final ApplicationIdentity identity;
    private final EndpointAuthDeclarationFeature feature;

    @Inject
    EndpointAuthLogAuditor(ApplicationIdentity identity, EndpointAuthDeclarationFeature feature) {
        this.identity = identity;
        this.feature = feature;
    }

    @Override
    public void audit(RequestOutcome outcome, Optional<AuthDeclaration> declared) {
        // The feature is checked again at audit time, independently of the handler's check.
        if (feature.isEnabled()) {
            logOutcome(outcome, declared);
        }
    }

    private void logOutcome(RequestOutcome outcome, Optional<AuthDeclaration> declared) {
        String metricsId = identity.metricsId;
        HttpMethod method = outcome.getRequest().getMethod();
        // Ratpack request paths omit the leading slash, so one is added; for example, path api/x
        // logs as /api/x.
        String path = "/" + outcome.getRequest().getPath();
        declared.ifPresentOrElse(
            d -> LOG.debug("{} endpoint \"{} {}\" has auth declaration {}", metricsId, method, path, d),
            () -> LOG.error("{} endpoint \"{} {}\" has no auth declaration; please report to the Versatility team", metricsId, method, path)
        );
    }

}
