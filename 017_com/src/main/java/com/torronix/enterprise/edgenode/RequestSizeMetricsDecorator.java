/*
 * Wraps an HTTP service so that, once the request log reports lengths, GET and HEAD responses are
 * recorded as served sizes and PUT and POST requests as submitted sizes. Each sample is tagged
 * with the log's service name.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.MoreObjects;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.common.HttpMethod;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.logging.RequestLogAccess;
import com.linecorp.armeria.common.logging.RequestLogProperty;
import com.linecorp.armeria.server.DecoratingHttpServiceFunction;
import com.linecorp.armeria.server.HttpService;
import com.linecorp.armeria.server.ServiceRequestContext;

/**
 * Records size metrics for submitted requests and served responses per service.
 */
@Singleton
public class RequestSizeMetricsDecorator implements DecoratingHttpServiceFunction {


    private final EntrySizeMetrics metrics;

    @Inject
    protected RequestSizeMetricsDecorator(EntrySizeMetrics metrics) {
        this.metrics = metrics;
    }

    @Override
    public HttpResponse serve(HttpService delegate, ServiceRequestContext ctx, HttpRequest req) throws Exception {
        RequestLogAccess access = ctx.log();

        // The callbacks run later, when the property becomes available, so the delegate's response
        // is returned without waiting for the body to finish.
        access.whenAvailable(RequestLogProperty.RESPONSE_LENGTH).thenAccept(log -> {
            if (ctx.method() == HttpMethod.GET || ctx.method() == HttpMethod.HEAD) {
                // A missing service name is recorded as "unknown", so every sample still gets a
                // tag value.
                String s = MoreObjects.firstNonNull(log.serviceName(), "unknown");
                metrics.recordServed(s, log.responseLength());
            }
        });

        // Other methods, such as DELETE, record nothing in either callback.
        access.whenAvailable(RequestLogProperty.REQUEST_LENGTH).thenAccept(log -> {
            if (ctx.method() == HttpMethod.PUT || ctx.method() == HttpMethod.POST) {
                String s = MoreObjects.firstNonNull(log.serviceName(), "unknown");
                metrics.recordSubmitted(s, log.requestLength());
            }
        });

        return delegate.serve(ctx, req);
    }
}
