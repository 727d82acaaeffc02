/*
 * Decorates a service so that responses with status 200 carry deprecation and sunset dates, while
 * responses with any other status pass through unchanged. Only the response headers are rewritten;
 * the body is streamed from the delegate as is.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.server.DecoratingHttpServiceFunction;
import com.linecorp.armeria.server.HttpService;
import com.linecorp.armeria.server.ServiceRequestContext;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * Adds {@code Deprecation} and {@code Sunset} response headers to responses with status 200 OK.
 *
 * <p>The sunset date is twelve months after {@link #DEPRECATION_DATE}.
 */
@Singleton
public class DeprecationHeaderFunction implements DecoratingHttpServiceFunction {

    static final LocalDate DEPRECATION_DATE = LocalDate.of(2026, 9, 22);

    /**
     * Derived once at class load and fixed for the life of the process.
     */
    static final LocalDate SUNSET_DATE = DEPRECATION_DATE.plusMonths(12);

    static final String DEPRECATION_HEADER = "Deprecation";

    static final String SUNSET_HEADER = "Sunset";

    private static final DateTimeFormatter HTTP_DATE_FORMAT = DateTimeFormatter.RFC_1123_DATE_TIME;

    @Override
    public HttpResponse serve(HttpService delegate, ServiceRequestContext ctx, HttpRequest req) throws Exception {
        // Headers are rewritten only for an exact OK status, so 204, 206 and error responses carry
        // neither header.
        return delegate.serve(ctx, req).mapHeaders(headers -> headers.status() == HttpStatus.OK
            ? headers.toBuilder()
            .add(DEPRECATION_HEADER, formatHttpDate(DEPRECATION_DATE))
            .add(SUNSET_HEADER, formatHttpDate(SUNSET_DATE))
            .build()
            : headers
        );
    }

    /**
     * Each date is formatted as midnight UTC, so the header holds a day with time 00:00:00 and
     * zone GMT.
     */
    private static String formatHttpDate(LocalDate date) {
        return date.atStartOfDay(ZoneOffset.UTC).format(HTTP_DATE_FORMAT);
    }
}
