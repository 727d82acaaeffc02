/*
 * Turns exceptions thrown by annotated handlers such as CheckInHandler into header-only error
 * responses. Argument failures and validation errors become 400. Anything else is logged at error
 * level and becomes 500. Both responses carry the trust-classification header taken from the
 * request context.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.server.ServiceRequestContext;
import com.linecorp.armeria.server.annotation.ExceptionHandlerFunction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class CacheExceptionHandler implements ExceptionHandlerFunction {

    private static final Logger log = LoggerFactory.getLogger(CacheExceptionHandler.class);

    @Override
    public HttpResponse handleException(ServiceRequestContext ctx, HttpRequest req, Throwable cause) {
        // The guard avoids gathering path parameters and the client address when debug is off.
        // SLF4J treats the trailing cause as the exception to print with its stack trace, not as a
        // placeholder value.
        if (log.isDebugEnabled()) {
            log.debug(
                "Error processing request on path [{}], with path params [{}] from client [{}]",
                ctx.path(),
                ctx.pathParams(),
                ctx.clientAddress(),
                cause
            );
        }
        return (cause instanceof ArgumentFailureException || cause instanceof ArgumentValidationException)
            ? errorResponse(ctx, HttpStatus.BAD_REQUEST)
            : verificationFailed(ctx, cause);
    }

    private static HttpResponse verificationFailed(final ServiceRequestContext ctx, final Throwable cause) {
        log.error("Artifact and Setup cache verification error", cause);
        return errorResponse(ctx, HttpStatus.INTERNAL_SERVER_ERROR);
    }

    private static HttpResponse errorResponse(ServiceRequestContext ctx, HttpStatus status) {
        // No body is written; the response is only the status plus the classification header.
        final var builder = ResponseHeaders.builder(status);
        TrustClassificationAttributes.addClassificationHeader(builder, TrustClassificationAttributes.getAppliedClassification(ctx));
        return HttpResponse.of(builder.build());
    }
}
