package com.torronix.enterprise.buildcachenode;

import java.util.Optional;

import ratpack.handling.Context;

/**
 * The client address a proxy reports in the standard {@code Forwarded} header ({@code for=}),
 * empty when there is none.
 */
public final class RemoteAddressDeterminer {

    public Optional<String> determine(Context ctx) {
        return ctx.header("Forwarded").flatMap(value -> {
            for (String part : value.split(",")[0].split(";")) {
                String pair = part.trim();
                if (pair.regionMatches(true, 0, "for=", 0, 4)) {
                    return Optional.of(pair.substring(4).replace("\"", "")).filter(s -> !s.isEmpty());
                }
            }
            return Optional.empty();
        });
    }
}
