/*
 * Turns exceptions from the build tool interface into responses with headers and no body. Closed
 * streams go on to the next handler, LightweightException becomes 400, gRPC unavailability becomes
 * 503, and anything else is logged and becomes 500. Every response built here carries the trust
 * classification header taken from the request context.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.common.stream.ClosedStreamException;
import com.linecorp.armeria.server.ServiceRequestContext;
import com.linecorp.armeria.server.annotation.ExceptionHandlerFunction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BuildToolExceptionHandler implements ExceptionHandlerFunction {
    private static final Logger LOG = LoggerFactory.getLogger(BuildToolExceptionHandler.class);

    @Override
    public HttpResponse handleException(ServiceRequestContext ctx, HttpRequest req, Throwable cause) {
        // Let the next exception handler deal with closed streams.
        if (cause instanceof ClosedStreamException) {
            // The call throws, so a closed stream never reaches the status checks below.
            ExceptionHandlerFunction.fallthrough();
        }

        // Not logged, because it maps straight to a client error.
        if (cause instanceof LightweightException) {
            return errorResponse(ctx, req, HttpStatus.BAD_REQUEST);
        }

        // Special case the GRPC errors that look like they shouldn't be a 500.
        if (GrpcErrors.isUnavailable(cause)) {
            return errorResponse(ctx, req, HttpStatus.SERVICE_UNAVAILABLE);
        }

        LOG.error("Build tool interface request error", cause);

        return errorResponse(ctx, req, HttpStatus.INTERNAL_SERVER_ERROR);
    }

    private static HttpResponse errorResponse(
        ServiceRequestContext ctx,
        HttpRequest req,
        HttpStatus status
    ) {
        var builder = ResponseHeaders.builder(status);
        // Copies whatever classification was applied to this request onto the error headers, so
        // the client still sees it when the request fails.
        var classification = TrustClassificationAttributes.getAppliedClassification(ctx);
        TrustClassificationAttributes.addClassificationHeader(builder, classification);
        var headers = builder.build();
        return HttpResponse.of(headers);
    }
}
