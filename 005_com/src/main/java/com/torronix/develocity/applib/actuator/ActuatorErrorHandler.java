/*
 * Handles errors from the actuator handlers. Both callbacks first put the request's referer, user
 * agent and URI into the MDC, then log and send an empty response. Uncaught exceptions become a
 * 500. Client errors are logged according to their kind and answered with their own status, except
 * that a 403 is answered as a 404.
 */
package com.torronix.develocity.applib.actuator;

import com.torronix.enterprise.buildcachenode.MdcContext;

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
    putRequestMdc(ctx);
    LOG.error("Uncaught server error", throwable);
    ctx.getResponse().status(Status.INTERNAL_SERVER_ERROR).send();
  }

  @Override
  public void error(Context ctx, int statusCode) {
    putRequestMdc(ctx);
    Status status = Status.of(statusCode);
    Request request = ctx.getRequest();
    // A 403 is logged as such, and the response below sends a 404 in its place.
    if (status.equals(Status.FORBIDDEN)) {
      statusCode = Status.NOT_FOUND.getCode();
      LOG.info("Handler returned {} response while accessing {}, returning a {} to client",
          Status.FORBIDDEN.getCode(),
          request.getUri(),
          Status.NOT_FOUND.getCode());

    } else if (status.equals(Status.PAYLOAD_TOO_LARGE)) {
      // Logs the declared content length against the configured maximum; the response keeps the
      // 413 status.
      LOG.warn("Too large request sent to {} of {} bytes (max allowed: {})",
          request.getUri(),
          request.getContentLength(),
          request.getMaxContentLength()
      );
    } else {
      LOG.warn("A client error {} occurred while accessing {}", status.getCode(), request.getUri());
    }
    // statusCode may have been rewritten above, so a 403 leaves here as 404 while every other code
    // passes through unchanged.
    ctx.getResponse().status(statusCode).send();
  }

  private static void putRequestMdc(Context ctx) {
    // Missing headers are recorded as "[none]", so each key always has a value in the log context.
    MdcContext.put("referer", ctx.header("Referer").orElse("[none]"));
    MdcContext.put("userAgent", ctx.header("User-Agent").orElse("[none]"));
    MdcContext.put("uri", ctx.getRequest().getUri());
  }
}
