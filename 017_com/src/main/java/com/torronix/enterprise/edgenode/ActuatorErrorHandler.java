/*
 * Logs actuator client and server errors, with request details placed in the execution MDC, and
 * then sends an empty response with a matching status. Server errors always become 500. A client
 * 403 is masked as 404, and other client codes pass through unchanged.
 */
package com.torronix.enterprise.edgenode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.error.ClientErrorHandler;
import ratpack.error.ServerErrorHandler;
import ratpack.handling.Context;
import ratpack.http.Request;
import ratpack.http.Status;

final class ActuatorErrorHandler implements ClientErrorHandler, ServerErrorHandler {

    private static final Logger LOG = LoggerFactory.getLogger(ActuatorErrorHandler.class);

    @Override
    public void error(Context ctx, Throwable throwable) {
        // The MDC values are set before logging so that the log line carries the referer, user
        // agent and URI.
        logRequestHeaders(ctx);
        LOG.error("Uncaught server error", throwable);
        ctx.getResponse().status(Status.INTERNAL_SERVER_ERROR).send();
    }

    @Override
    public void error(Context ctx, int statusCode) {
        logRequestHeaders(ctx);

        // Example: a 413 takes the second branch, which logs the content length against the
        // configured maximum, and is then sent back as 413.
        Status status = Status.of(statusCode);
        Request request = ctx.getRequest();
        if (status.equals(Status.FORBIDDEN)) {
            // A 403 is answered as a 404, as the log message says.
            statusCode = Status.NOT_FOUND.getCode();
            LOG.info("Handler returned {} response while accessing {}, returning a {} to client", Status.FORBIDDEN.getCode(), request.getUri(), Status.NOT_FOUND.getCode());
        } else if (status.equals(Status.PAYLOAD_TOO_LARGE)) {
            LOG.warn("Too large request sent to {} of {} bytes (max allowed: {})", request.getUri(), request.getContentLength(), request.getMaxContentLength());
        } else {
            LOG.warn("A client error {} occurred while accessing {}", status.getCode(), request.getUri());
        }

        // The client receives the status code it was given, except that a 403 becomes a 404.
        ctx.getResponse().status(statusCode).send();
    }

    /**
     * A missing Referer or User-Agent header is recorded as "[none]" rather than left out.
     */
    private static void logRequestHeaders(Context ctx) {
        ExecutionMdc.putMdc("referer", ctx.header("Referer").orElse("[none]"));
        ExecutionMdc.putMdc("userAgent", ctx.header("User-Agent").orElse("[none]"));
        ExecutionMdc.putMdc("uri", ctx.getRequest().getUri());
    }
}
