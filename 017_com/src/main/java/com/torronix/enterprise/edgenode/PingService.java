/*
 * Fixed JSON UP reply for /ping that ignores the request and any health state.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.MediaType;
import com.linecorp.armeria.server.annotation.Get;

final class PingService implements AnnotatedService, ActuatorMarker {

    /**
     * The single instance, bound into both the default and the actuator service sets, so it
     * answers /ping and /actuator/ping.
     */
    static final PingService INSTANCE = new PingService();

    private static final String PING_BODY = "{\"status\":\"UP\"}";

    private PingService() {
    }

    @Get("/ping")
    public HttpResponse ping(HttpRequest req) {
        return HttpResponse.of(HttpStatus.OK, MediaType.JSON_UTF_8, PING_BODY);
    }
}
