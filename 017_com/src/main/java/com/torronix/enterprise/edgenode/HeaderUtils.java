/*
 * Collects header names, Cache-Control values and helpers used by handlers. It writes cache and
 * buffering headers through a Context and resolves the client address. It also copies or logs
 * Ratpack headers through their underlying Netty headers.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Strings;

import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.util.AsciiString;

import java.net.http.HttpHeaders;
import java.time.Duration;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;

import ratpack.handling.Context;
import ratpack.http.Headers;
import ratpack.http.MutableHeaders;
import ratpack.http.Request;
import ratpack.http.internal.NettyHeadersBackedHeaders;

public final class HeaderUtils {

    public static final CharSequence AJAX_REQUEST_HEADER = AsciiString.of("X-Gradle-Enterprise-Ajax-Request");
    public static final CharSequence FORWARDED_FOR_HEADER = AsciiString.of("x-forwarded-for");

    private static final CharSequence CACHE_TAG_HEADER = AsciiString.of("cache-tag");

    /**
     * Set to 'no' to ask a proxy not to buffer the response.
     */
    public static final CharSequence ACCEL_BUFFERING_HEADER = AsciiString.of("x-accel-buffering");

    /**
     * A content type for JWT payloads.
     */
    public static final CharSequence JWT_CONTENT_TYPE = AsciiString.of("application/jwt");

    /**
     * Joins to "no-cache, no-store, must-revalidate"; CacheControlHandler applies it, or
     * PRIVATE_CACHE_CONTROL, when a response sets no Cache-Control of its own.
     */
    public static final String NO_CACHE_CONTROL = HttpHeaderValues.NO_CACHE + ", " + HttpHeaderValues.NO_STORE + ", " + HttpHeaderValues.MUST_REVALIDATE;
    private static final String PRIVATE_CACHE_CONTROL = HttpHeaderValues.PRIVATE + ", " + HttpHeaderValues.MUST_REVALIDATE;

    private HeaderUtils() {
    }

    static void setPrivateCache(Context ctx) {
        ctx.header(HttpHeaderNames.CACHE_CONTROL, PRIVATE_CACHE_CONTROL);
    }

    public static void setNoCache(Context ctx) {
        ctx.header(HttpHeaderNames.CACHE_CONTROL, NO_CACHE_CONTROL)
            .header(HttpHeaderNames.PRAGMA, HttpHeaderValues.NO_CACHE)
            .header(HttpHeaderNames.EXPIRES, HttpHeaderValues.ZERO);
    }

    /**
     * getSeconds truncates, and the result is raised to at least 1. So a zero, negative or 500 ms
     * duration yields max-age=1, and 90 s yields max-age=90.
     */
    public static void setMaxAge(Context ctx, Duration cacheFor) {
        ctx.header(HttpHeaderNames.CACHE_CONTROL, "max-age=" + Math.max(1, cacheFor.getSeconds()));
    }

    public static String getClientAddress(Context ctx) {
        return getClientAddress(ctx.getRequest());
    }

    /**
     * The forwarded-for value is returned unchanged, so a list of several hops comes back as one
     * string. A missing or empty header falls back to the host of the connection's remote address.
     */
    public static String getClientAddress(Request request) {
        return Optional.ofNullable(request.getHeaders().get(FORWARDED_FOR_HEADER))
            .map(Strings::emptyToNull)
            .orElseGet(() -> request.getRemoteAddress().getHost());
    }

    public static void disableBuffering(Context ctx) {
        HeaderUtils.disableBuffering(ctx.getResponse().getHeaders());
    }

    public static void disableBuffering(MutableHeaders headers) {
        headers.set(ACCEL_BUFFERING_HEADER, NO_VALUE);
    }

    /**
     * Besides setting the header this passes control to the next handler, so callers must not call
     * next again afterwards.
     */
    public static void addCacheTag(Context ctx, String tag) {
        ctx.header(CACHE_TAG_HEADER, tag);
        ctx.next();
    }

    /**
     * Only an exact, case-sensitive "no" counts; any other value or a missing header leaves
     * buffering enabled.
     */
    public static boolean isBufferingDisabled(Headers headers) {
        return headers.contains(ACCEL_BUFFERING_HEADER) && headers.get(ACCEL_BUFFERING_HEADER).contentEquals(NO_VALUE);
    }

    /**
     * Only the first value of the header in the java.net.http headers is compared.
     */
    public static boolean isBufferingDisabled(HttpHeaders headers) {
        return headers.firstValue(ACCEL_BUFFERING_HEADER.toString())
            .map(value -> value.contentEquals(NO_VALUE))
            .orElse(false);
    }

    private static final CharSequence TRUE_VALUE = AsciiString.of("true");

    public static final CharSequence NO_VALUE = AsciiString.of("no");

    /**
     * Removals are made on a copy of the Netty headers, so the source headers are never changed.
     */
    public static Headers copyExcept(Headers headers, CharSequence... except) {
        io.netty.handler.codec.http.HttpHeaders headersCopy = headers.getNettyHeaders().copy();
        for (CharSequence e : except) {
            headersCopy.remove(e);
        }
        return new NettyHeadersBackedHeaders(headersCopy);
    }

    /**
     * Example: headers a=1 and b=2 produce "a: 1, b: 2". The trailing ", " is cut off, and no
     * headers produce an empty string.
     */
    public static String toLogString(Headers headers) {
        Iterator<Map.Entry<String, String>> it = headers.getNettyHeaders().iteratorAsString();
        StringBuilder builder = new StringBuilder();
        while (it.hasNext()) {
            Map.Entry<String, String> e = it.next();
            builder.append(e.getKey()).append(": ").append(e.getValue()).append(", ");
        }
        if (builder.length() > 0) {
            builder.setLength(builder.length() - 2);
        }
        return builder.toString();
    }
}
