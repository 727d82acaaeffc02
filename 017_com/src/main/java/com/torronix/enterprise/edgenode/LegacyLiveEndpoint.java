/*
 * Serves GET /live, answering 200 OK without consulting any health state. It logs a deprecation
 * warning on every request, so a probe polling it writes one warning per poll.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.server.annotation.Get;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class LegacyLiveEndpoint implements ActuatorMarker {

    private static final Logger log = LoggerFactory.getLogger(LegacyLiveEndpoint.class);

    @Get("/live")
    public HttpResponse live(HttpRequest req) {
        log.warn("The /live endpoint is deprecated and will be removed in a future release. Please use :9090/actuator/health/liveness instead.");
        return HttpResponse.of(HttpStatus.OK);
    }
}
