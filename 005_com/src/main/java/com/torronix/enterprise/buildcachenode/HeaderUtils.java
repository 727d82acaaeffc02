package com.torronix.enterprise.buildcachenode;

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

    private HeaderUtils() {
    }

    public static final CharSequence AJAX_REQUEST_HEADER = AsciiString.of("X-Gradle-Enterprise-Ajax-Request");
    public static final CharSequence X_FORWARDED_FOR = AsciiString.of("x-forwarded-for");
    private static final CharSequence CACHE_TAG = AsciiString.of("cache-tag");
    public static final CharSequence X_ACCEL_BUFFERING = AsciiString.of("x-accel-buffering");
    public static final CharSequence JWT_CONTENT_TYPE = AsciiString.of("application/jwt");

    /**
     * Evaluates to "no-cache, no-store, must-revalidate".
     */
    public static final String NO_CACHE_NO_STORE_REVALIDATE =
        HttpHeaderValues.NO_CACHE + ", "
            + HttpHeaderValues.NO_STORE + ", "
            + HttpHeaderValues.MUST_REVALIDATE;

    private static final CharSequence TRUE_VALUE = AsciiString.of("true");
    public static final CharSequence NO_VALUE = AsciiString.of("no");

    static void setPrivateCache(Context ctx) {
        ctx.header(HttpHeaderNames.CACHE_CONTROL, HttpHeaderValues.PRIVATE);
    }

    public static void setNoCache(Context ctx) {
        ctx
            .header(HttpHeaderNames.CACHE_CONTROL, HeaderUtils.NO_CACHE_NO_STORE_REVALIDATE)
            .header(HttpHeaderNames.PRAGMA, HttpHeaderValues.NO_CACHE)
            .header(HttpHeaderNames.EXPIRES, HttpHeaderValues.ZERO);
    }

    public static void setMaxAge(Context ctx, Duration cacheFor) {
        // Clamped to at least one second, with sub-second parts dropped: Duration.ZERO gives
        // max-age=1, 1.5 seconds gives max-age=1 and 90 seconds gives max-age=90.
        long maxAgeSeconds = Math.max(1, cacheFor.getSeconds());
        ctx.header(HttpHeaderNames.CACHE_CONTROL, "max-age=" + maxAgeSeconds);
    }

    public static String getClientAddress(Context ctx) {
        return getClientAddress(ctx.getRequest());
    }

    public static String getClientAddress(Request request) {
        // A non-empty X-Forwarded-For is returned whole as sent, so a proxy chain comes back as
        // its comma-separated list; otherwise the host of the socket peer is used.
        return Optional.ofNullable(request.getHeaders().get(X_FORWARDED_FOR))
            .map(Strings::emptyToNull)
            .orElseGet(() -> request.getRemoteAddress().getHost());
    }

    public static void disableBuffering(Context ctx) {
        disableBuffering(ctx.getResponse().getHeaders());
    }

    public static void disableBuffering(MutableHeaders headers) {
        // Sets x-accel-buffering: no, the exact value that both isBufferingDisabled overloads test
        // for.
        headers.set(X_ACCEL_BUFFERING, NO_VALUE);
    }

    public static void tagResponse(Context ctx, String tag) {
        ctx.header(HeaderUtils.CACHE_TAG, tag);
        // Calls next itself, so the calling handler must not delegate again.
        ctx.next();
    }

    public static boolean isBufferingDisabled(Headers headers) {
        // contains is checked first so that get is dereferenced only when the header exists. The
        // value must equal "no" exactly, case included.
        return headers.contains(X_ACCEL_BUFFERING) && headers.get(X_ACCEL_BUFFERING).contentEquals(NO_VALUE);
    }

    public static boolean isBufferingDisabled(HttpHeaders headers) {
        // Only the first x-accel-buffering value is compared; a missing header gives false.
        return headers.firstValue(X_ACCEL_BUFFERING.toString()).map(value -> value.contentEquals(NO_VALUE)).orElse(false);
    }

    public static Headers copyHeadersExcept(Headers headers, CharSequence... except) {
        // Works on a copy of the underlying Netty headers, so the headers passed in stay
        // unchanged. Names are removed ignoring case, and a name that is not present is ignored.
        io.netty.handler.codec.http.HttpHeaders copied = headers.getNettyHeaders().copy();
        for (CharSequence remove : except) {
            copied.remove(remove);
        }
        return new NettyHeadersBackedHeaders(copied);
    }

    public static String headersToString(Headers headers) {
        // Each value of a multi-valued header is its own entry.
        Iterator<Map.Entry<String, String>> iter = headers.getNettyHeaders().iteratorAsString();
        StringBuilder sb = new StringBuilder();
        while (iter.hasNext()) {
            Map.Entry<String, String> entry = iter.next();
            sb.append(entry.getKey()).append(": ").append(entry.getValue()).append(", ");
        }
        // Drops the trailing ", " separator, so two headers give "a: 1, b: 2" and no headers give
        // an empty string.
        if (sb.length() >= 2) {
            sb.setLength(sb.length() - 2);
        }
        return sb.toString();
    }
}
