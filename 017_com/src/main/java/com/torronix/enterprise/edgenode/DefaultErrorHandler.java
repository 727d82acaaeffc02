/*
 * Turns request failures into HTTP error responses. Server errors are logged with the Referer and
 * User-Agent in the MDC, answered with 500, and rendered as an HTML RequestErrorPage or a JSON
 * map, depending on what the client accepts. Client errors pass through logClientError and have
 * 403 rewritten to 404. A title, message and details are then picked by status and rendered as
 * HTML, JSON or plain text.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.error.ClientErrorLoggingFeature;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.handling.Context;
import ratpack.http.Request;
import ratpack.http.Status;
import ratpack.http.internal.HttpHeaderConstants;
import ratpack.jackson.Jackson;

@Singleton
public final class DefaultErrorHandler implements ErrorHandler {
    private final static Logger log = LoggerFactory.getLogger(DefaultErrorHandler.class);

    /**
     * Gate for client error logging; logClientError writes nothing unless this feature's ifEnabled
     * runs the callback.
     */
    private final ClientErrorLoggingFeature clientErrorLogging;

    @Inject
    DefaultErrorHandler(ClientErrorLoggingFeature clientErrorLoggingFeature) {
        this.clientErrorLogging = clientErrorLoggingFeature;
    }

    @Override
    public void error(Context ctx, Throwable throwable) throws Exception {
        // The MDC entries are set before logging so that the error line carries the referer and
        // user agent.
        addRequestHeaders(ctx);
        log.error("Uncaught server error", throwable);
        ctx.getResponse().status(Status.INTERNAL_SERVER_ERROR);
        ctx.byContent(spec -> spec
                .html(() -> {
                    ctx.getResponse().contentType(HttpHeaderConstants.HTML_UTF_8);
                    ctx.render(new RequestErrorPage("Something went wrong"));
                })
                .json(() -> ctx.render(Jackson.json(errorBody("A server error occurred.", null)))));
    }

    @Override
    public void error(Context ctx, int statusCode) throws Exception {
        Status status = Status.of(statusCode);
        // This logs the original status, so a 403 still shows as 403 in the logs even though the
        // client receives 404 below.
        logClientError(ctx, status);
        // Rewriting 403 to 404 makes a forbidden page look the same as a missing one, and the 404
        // details text says so.
        if (status.equals(Status.FORBIDDEN)) {
            status = Status.NOT_FOUND;
        }
        String title;
        String message;
        String details;
        if (Status.UNAUTHORIZED.equals(status)) {
            title = "Unauthorized";
            message = "You do not have permission to access this page.";
            details = null;
        } else if (Status.NOT_FOUND.equals(status)) {
            title = "Page Not Found";
            message = "This page does not exist.";
            details = "(or you do not have permission to view it)";
        } else {
            title = "Error";
            message = "Something was wrong with your request.";
            details = null;
        }
        ctx.getResponse().status(status);
        ctx.byContent(spec -> spec
            .html(() -> {
                ctx.getResponse().contentType(HttpHeaderConstants.HTML_UTF_8);
                ctx.render(new RequestErrorPage(title, message, details));
            })
            .json(() -> ctx.render(Jackson.json(errorBody(message, details))))
            .noMatch(() -> ctx.render("Error message: " + message + ", Error details: " + details))
        );
    }

    /**
     * Builds the JSON body. The errorDetails key is added only when details is non-null, so a 401
     * yields just {"errorMessage": "You do not have permission to access this page."}.
     */
    private static Map<String, String> errorBody(String message, @Nullable String details) {
        Map<String, String> map = new HashMap<>();
        map.put("errorMessage", message);
        if (details != null) {
            map.put("errorDetails", details);
        }
        return map;
    }

    private void logClientError(Context ctx, Status status) {
        // Everything in this callback, including the MDC headers, runs only when the feature is
        // enabled.
        clientErrorLogging.ifEnabled(() -> {
            addRequestHeaders(ctx);
            log.warn("A client error {} occurred while accessing {}.", status.getCode(), ctx.getRequest().getPath());
            if (status.equals(Status.FORBIDDEN)) {
                log.info("Handler returned " + Status.FORBIDDEN.getCode() + " response while accessing {}, returning a " + Status.NOT_FOUND.getCode() + " to client.", ctx.getRequest().getPath());
            } else if (status.equals(Status.PAYLOAD_TOO_LARGE)) {
                Request request = ctx.getRequest();
                // Reports the declared request size next to the configured maximum, so an
                // oversized upload can be matched to its limit.
                log.warn("Too large request sent to {} of {} bytes (max allowed: {})", request.getUri(), request.getContentLength(), request.getMaxContentLength());
            }
        });
    }

    private static void addRequestHeaders(Context ctx) {
        // A missing header is recorded as "[none]" rather than left out, so both MDC keys are
        // present after every call.
        ExecutionMdc.putMdc("referer", ctx.header("Referer").orElse("[none]"));
        ExecutionMdc.putMdc("userAgent", ctx.header("User-Agent").orElse("[none]"));
    }
}
