/*
 * Health-check endpoint that answers GET /ping with status 200 and a plain-text UTF-8 body. The
 * module registers its single shared instance into the endpoint set.
 */
package com.torronix.develocity.app.http.server;

import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.MediaType;
import com.linecorp.armeria.server.annotation.Get;
import com.linecorp.armeria.server.annotation.ServiceName;

@ServiceName("ping")
final class PingEndpoint implements HttpEndpoint {

    /**
     * With the private constructor below, this is the only instance.
     */
    static final HttpEndpoint INSTANCE = new PingEndpoint();

    private static final String SUCCESS_BODY = "SUCCESS";

    private PingEndpoint() {
    }

    @Get("/ping")
    public HttpResponse ping(HttpRequest req) {
        // Body is plain text; callers only need the 200 status.
        return HttpResponse.of(HttpStatus.OK, MediaType.PLAIN_TEXT_UTF_8, SUCCESS_BODY);
    }

}
