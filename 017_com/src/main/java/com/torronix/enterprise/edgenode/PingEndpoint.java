/*
 * Serves GET /edge/ping with 200 OK and a fixed JSON body reporting status UP, without consulting
 * any health check, so it only shows that the server answers.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.MediaType;
import com.linecorp.armeria.server.annotation.Get;

@Singleton
final class PingEndpoint implements AnnotatedService {

    private static final String PING_BODY = "{\"status\":\"UP\"}";

    @Get("/edge/ping")
    public HttpResponse ping(HttpRequest req) {
        return HttpResponse.of(HttpStatus.OK, MediaType.JSON_UTF_8, PING_BODY);
    }
}
