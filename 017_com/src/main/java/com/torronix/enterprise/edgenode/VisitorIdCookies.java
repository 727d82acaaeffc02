package com.torronix.enterprise.edgenode;

import io.netty.handler.codec.http.cookie.Cookie;

import java.util.regex.Pattern;

import ratpack.handling.Context;

/**
 * Utility for handling visitor id cookies, i.e. cookies named {@code visitor_id} followed by digits.
 */
public final class VisitorIdCookies {
    /**
     * matches() requires the whole name, so "visitor_id" alone or with a prefix does not qualify.
     */
    private static final Pattern VISITOR_ID_PATTERN = Pattern.compile("visitor_id\\d+$");

    private VisitorIdCookies() {}

    /**
     * Returns the value of the first visitor id cookie in a given {@link Context},
     * or null if no visitor id cookie is present.
     */
    @Nullable
    public static String findVisitorId(Context ctx) {
        // Only the first matching cookie is used when several are present.
        return ctx.getRequest().getCookies().stream()
                .filter(c -> VISITOR_ID_PATTERN.matcher(c.name()).matches())
                .map(Cookie::value).findFirst().orElse(null);
    }
}
