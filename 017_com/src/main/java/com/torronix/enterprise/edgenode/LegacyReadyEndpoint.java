/*
 * Serves GET /ready from the injected Enablable alone: 200 OK when it is enabled, 503 otherwise.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.server.annotation.Get;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
@Deprecated
public class LegacyReadyEndpoint implements ActuatorMarker {

    private static final Logger log = LoggerFactory.getLogger(LegacyReadyEndpoint.class);

    private final Enablable statusProvider;

    @Inject
    public LegacyReadyEndpoint(final Enablable statusProvider) {
        this.statusProvider = statusProvider;
    }

    @Get("/ready")
    public HttpResponse ready(HttpRequest req) {
        log.warn("The /ready endpoint is deprecated and will be removed in a future release. Please use :9090/actuator/health/readiness instead.");
        // Matches StatusHealthCheck, which consults the same Enablable binding, but ignores the
        // disk, file store and configuration checks, so it can answer 200 while one of those
        // reports DOWN. The warning is logged on every request.
        return HttpResponse.of(statusProvider.isEnabled() ? HttpStatus.OK : HttpStatus.SERVICE_UNAVAILABLE);
    }
}
