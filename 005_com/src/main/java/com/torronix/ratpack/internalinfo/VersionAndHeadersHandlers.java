/*
 * Adds non-sensitive internal-info routes to whatever chain it is given. "version" serves the file
 * buildStamp.json. When the headers feature is enabled, "headers" echoes the request's headers as
 * JSON with every Cookie header left out.
 */
package com.torronix.ratpack.internalinfo;

import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.edgenode.InternalInfoChainAction;

import io.netty.handler.codec.http.HttpHeaderNames;

import java.util.function.Predicate;

import ratpack.handling.Chain;
import ratpack.jackson.Jackson;
import ratpack.util.MultiValueMap;

@Singleton
public final class VersionAndHeadersHandlers implements InternalInfoChainAction {
    private final InfoHeadersFeature headersFeature;

    @Inject
    VersionAndHeadersHandlers(InfoHeadersFeature infoHeadersFeature) {
        headersFeature = infoHeadersFeature;
    }

    public void registerRoutes(Chain chain) {
        chain.get("version", ctx -> ctx.render(ctx.file("buildStamp.json")));

        // Checked once at registration, so toggling the feature later does not add or remove the
        // route.
        if (headersFeature.isEnabled()) {
            chain.get("headers", ctx -> {
                String cookie = HttpHeaderNames.COOKIE.toString();
                MultiValueMap<String, String> headers = ctx.getRequest().getHeaders().asMultiValueMap();

                // Case-insensitive match, so "cookie" and "COOKIE" are both dropped; filterKeys
                // gives a filtered view that is rendered at once.
                Predicate<String> neq = input -> !input.equalsIgnoreCase(cookie);
                ctx.render(Jackson.json(Maps.filterKeys(headers, neq::test)));
            });
        }
    }

    @Override
    public void execute(Chain chain) throws Exception {
        registerRoutes(chain);
    }
}
