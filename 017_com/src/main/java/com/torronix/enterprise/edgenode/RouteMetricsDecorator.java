/*
 * Counts check-in outcomes per route by watching the response headers of the wrapped service;
 * create builds one instance for each route tag.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.server.DecoratingHttpServiceFunction;
import com.linecorp.armeria.server.HttpService;
import com.linecorp.armeria.server.ServiceRequestContext;

/**
 * Records a check-in outcome for an issuance route, classifying the response status
 * (2xx success, 403 forbidden, everything else error).
 */
final class RouteMetricsDecorator implements DecoratingHttpServiceFunction {

    private final UniversalCacheMetrics metrics;
    private final UniversalCacheMetrics.CheckInRoute route;

    private RouteMetricsDecorator(UniversalCacheMetrics metrics, UniversalCacheMetrics.CheckInRoute route) {
        this.metrics = metrics;
        this.route = route;
    }

    static RouteMetricsDecorator create(UniversalCacheMetrics metrics, UniversalCacheMetrics.CheckInRoute route) {
        return new RouteMetricsDecorator(metrics, route);
    }

    @Override
    public HttpResponse serve(HttpService delegate, ServiceRequestContext ctx, HttpRequest req) throws Exception {
        // The callback runs once the response headers exist, after the status is decided, so 400
        // and 500 answers from CacheExceptionHandler are counted too. The headers are passed on
        // unchanged.
        return delegate.serve(ctx, req)
            .mapHeaders(headers -> {
                metrics.recordCheckIn(route, classify(headers.status()));
                return headers;
            });
    }

    private static UniversalCacheMetrics.CheckInOutcome classify(HttpStatus status) {
        // Success is tested first, so any 2xx counts as success and 403 as forbidden; others, such
        // as 400 or 500, count as error.
        return status.isSuccess() ? UniversalCacheMetrics.CheckInOutcome.success :
               status == HttpStatus.FORBIDDEN ? UniversalCacheMetrics.CheckInOutcome.forbidden :
               UniversalCacheMetrics.CheckInOutcome.error;
    }
}
