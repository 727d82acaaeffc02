/*
 * Serves as both the server and the client error handler. Each path marks its own meter, records
 * Referer and User-Agent in the logging context, sets the response status and renders either an
 * HTML error page or a JSON body, depending on content negotiation. A 403 is logged as such but
 * sent to the client as 404, so forbidden resources look absent. The same singleton also
 * contributes metrics through ErrorModule.
 */
package com.torronix.ratpack.error;

import com.codahale.metrics.Meter;
import com.codahale.metrics.MetricRegistry;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.MdcContext;
import com.torronix.enterprise.buildcachenode.MetricsContributor;
import com.torronix.enterprise.buildcachenode.Nullable2;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.handling.Context;
import ratpack.http.Request;
import ratpack.http.Response;
import ratpack.http.Status;
import ratpack.http.internal.HttpHeaderConstants;
import ratpack.jackson.Jackson;

/**
 * A client and server error handler that records error metrics and logs errors.
 * Client error logging is controlled by {@link ClientErrorLoggingFeature}; server errors are always logged.
 */
@Singleton
public final class LoggingErrorHandler implements MetricsContributor, CombinedErrorHandler {

    private static final Logger logger = LoggerFactory.getLogger(LoggingErrorHandler.class);

    /**
     * Meters in the shared registry, marked once per handled error.
     */
    private final Meter serverErrorMeter;
    private final Meter clientErrorMeter;

    private final ClientErrorLoggingFeature loggingFeature;

    @Inject
    LoggingErrorHandler(MetricRegistry metricRegistry, ClientErrorLoggingFeature loggingFeature) {
        // meter() returns the already registered meter when the name exists, so repeated
        // construction reuses the same counters.
        this.serverErrorMeter = metricRegistry.meter("error.general.server");
        this.clientErrorMeter = metricRegistry.meter("error.general.client");

        this.loggingFeature = loggingFeature;
    }

    @Override
    public void error(Context context, Throwable throwable) throws Exception {
        serverErrorMeter.mark();
        // Runs before logger.error so the referer and user agent are set when the error is logged.
        logRequestHeaders(context);

        logger.error("Uncaught server error", throwable);
        Response response = context.getResponse();
        response.status(Status.INTERNAL_SERVER_ERROR);
        // Only HTML and JSON are handled here; a request accepting neither gets Ratpack's default
        // no-match response.
        context.byContent(byContentSpec -> {
            byContentSpec
                .html(() -> {
                    response.contentType(HttpHeaderConstants.HTML_UTF_8);
                    context.render(new RequestErrorPage("Something went wrong"));
                })
                .json(() -> context.render(Jackson.json(buildErrorBody("A server error occurred.", null))));
        });
    }

    @Override
    public void error(Context context, int statusCode) throws Exception {
        clientErrorMeter.mark();
        Status status = Status.of(statusCode);

        // Logged with the original status, so the log still shows 403 although the client receives
        // 404.
        logClientError(context, status);

        // Replace 403 Forbidden with 404 Not Found for the outgoing response.
        if (status.equals(Status.FORBIDDEN)) {
            status = Status.NOT_FOUND;
        }

        // Prepare response based on HTML or JSON.
        String errorTitle;
        String errorMessage;
        @Nullable2 String errorDetails;

        // The branch checks the rewritten status, so a 403 lands in the Page Not Found case, e.g.
        // 403 yields status 404 with the details text about permission.
        if (Status.UNAUTHORIZED.equals(status)) {
            errorTitle = "Unauthorized";
            errorMessage = "You do not have permission to access this page.";
            errorDetails = null;
        } else if (Status.NOT_FOUND.equals(status)) {
            errorTitle = "Page Not Found";
            errorMessage = "This page does not exist.";
            errorDetails = "(or you do not have permission to view it)";
        } else {
            // Any other code, e.g. 400 or 413, keeps its own status and gets the generic message.
            errorTitle = "Error";
            errorMessage = "Something was wrong with your request.";
            errorDetails = null;
        }

        Response response = context.getResponse();
        response.status(status);
        context.byContent(byContentSpec -> {
            byContentSpec
                .html(() -> {
                    response.contentType(HttpHeaderConstants.HTML_UTF_8);
                    context.render(new RequestErrorPage(errorTitle, errorMessage, errorDetails));
                })
                .json(() -> {
                    context.render(Jackson.json(buildErrorBody(errorMessage, errorDetails)));
                })
                .noMatch(() -> {
                    // Fallback for other content types: a plain string in which null details print
                    // as the word null.
                    context.render("Error message: " + errorMessage + ", Error details: " + errorDetails);
                });
        });
    }

    private static Map<String, String> buildErrorBody(String errorMessage, @Nullable2 String errorDetails) {
        // Mutable map so the details key can be left out when there are none.
        Map<String, String> body = new HashMap<String, String>();
        body.put("errorMessage", errorMessage);
        if (errorDetails != null) {
            body.put("errorDetails", errorDetails);
        }
        return body;
    }

    private void logClientError(Context context, Status status) {
        // All client error logging, including the context fields, happens only when the feature is
        // enabled.
        loggingFeature.ifEnabled(() -> {
            logRequestHeaders(context);
            logger.warn("A client error {} occurred while accessing {}.", status.getCode(), context.getRequest().getPath());
            if (status.equals(Status.FORBIDDEN)) {
                // status is still the original code here, so this branch sees the 403 before it is
                // rewritten.
                logger.info("Handler returned " + Status.FORBIDDEN.getCode() + " response while accessing {}, returning a " + Status.NOT_FOUND.getCode() + " to client.", context.getRequest().getPath());
            } else if (status.equals(Status.PAYLOAD_TOO_LARGE)) {
                Request request = context.getRequest();
                // Logs the received content length next to the configured maximum.
                logger.warn("Too large request sent to {} of {} bytes (max allowed: {})", request.getUri(), request.getContentLength(), request.getMaxContentLength());
            }
        });
    }

    private static void logRequestHeaders(Context context) {
        // Missing headers are recorded as [none] so both keys are set on every call.
        MdcContext.put("referer", context.header("Referer").orElse("[none]"));
        MdcContext.put("userAgent", context.header("User-Agent").orElse("[none]"));
    }

}
