/*
 * Puts the request path, the method and, when present, the trace header value into the execution
 * MDC before delegating, so that log lines written while handling the request carry them.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.server.DecoratingHttpServiceFunction;
import com.linecorp.armeria.server.HttpService;
import com.linecorp.armeria.server.ServiceRequestContext;

import java.util.Optional;

@Singleton
public class RequestLoggingDecorator implements DecoratingHttpServiceFunction {

    @Inject
    public RequestLoggingDecorator() {
    }

    @Override
    public HttpResponse serve(HttpService delegate, ServiceRequestContext ctx, HttpRequest req) throws Exception {
        ExecutionMdc.putMdc("requestPath", ctx.path());
        ExecutionMdc.putMdc("requestMethod", ctx.method().name());
        // With no trace header, no MDC key is added at all, rather than an empty value.
        getAmazonTraceId(ctx).ifPresent(s -> ExecutionMdc.putMdc("amazonTraceId", s));

        // The MDC entries are set before delegate.serve so that any logging inside the delegate
        // sees them.
        return delegate.serve(ctx, req);
    }

    private static Optional<String> getAmazonTraceId(ServiceRequestContext ctx) {
        return Optional.ofNullable(ctx.request().headers().get(TraceHeaders.TRACE_ID));
    }
}
