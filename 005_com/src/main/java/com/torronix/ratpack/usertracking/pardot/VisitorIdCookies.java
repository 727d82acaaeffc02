/*
 * Extracts a Pardot visitor id from the request cookies.
 */
package com.torronix.ratpack.usertracking.pardot;

import com.torronix.enterprise.buildcachenode.Nullable;

import io.netty.handler.codec.http.cookie.Cookie;

import java.util.regex.Pattern;

import ratpack.handling.Context;

public final class VisitorIdCookies {

    /**
     * matches() tests the whole name: "visitor_id123" qualifies, while "visitor_id" or
     * "xvisitor_id1" do not.
     */
    private static final Pattern VISITOR_ID_PATTERN = Pattern.compile("visitor_id\\d+$");

    @Nullable
    public static String getVisitorId(Context ctx) {
        // Returns the value of the first matching cookie in the request's cookie order, or null if
        // no cookie matches.
        return ctx.getRequest().getCookies().stream()
            .filter(cookie -> VISITOR_ID_PATTERN.matcher(cookie.name()).matches())
            .map(Cookie::value)
            .findFirst()
            .orElse(null);
    }

    private VisitorIdCookies() {}
}
