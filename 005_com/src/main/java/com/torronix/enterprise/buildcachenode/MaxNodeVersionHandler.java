/*
 * Ratpack handler that replies with the highest node version as plain text, with no authentication
 * needed. The number is turned into text once, in the constructor, so each request only renders
 * the stored string.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.endpoint.auth.AuthDeclaration;

import io.netty.util.AsciiString;

import ratpack.handling.Context;
import ratpack.handling.Handler;

public final class MaxNodeVersionHandler implements Handler {

    public static final String MAX_NODE_VERSION_PATH = "cache-admin/node-api/max-node-version";
    public static final AsciiString MAX_NODE_VERSION_HEADER = AsciiString.cached("X-Max-Node-Version");

    private final String version;

    /**
     * Any int is accepted, including zero or negatives; for example 3 is stored as "3".
     */
    public MaxNodeVersionHandler(int maxNodeVersion) {
        this.version = Integer.toString(maxNodeVersion);
    }

    @Override
    public void handle(Context ctx) {
        AuthDeclaration.UNAUTHENTICATED.register(ctx); // allow access without authentication
        ctx.header(MAX_NODE_VERSION_HEADER, MAX_NODE_VERSION_HEADER)
                .render(version);
    }
}
