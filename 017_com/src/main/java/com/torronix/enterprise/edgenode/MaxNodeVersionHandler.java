/*
 * Serves the maximum node version as text at MAX_NODE_VERSION_PATH and declares the request
 * unauthenticated. The int is converted to a string once, in the constructor, so a handler built
 * with 12 renders "12" on every request.
 */
package com.torronix.enterprise.edgenode;

import io.netty.util.AsciiString;

import ratpack.handling.Context;
import ratpack.handling.Handler;

public final class MaxNodeVersionHandler implements Handler {

    public static final String MAX_NODE_VERSION_PATH = Endpoints.BASE_PATH + "/max-node-version";

    public static final AsciiString MAX_NODE_VERSION_HEADER = AsciiString.cached("X-Max-Node-Version");

    private final String maxVersion;

    public MaxNodeVersionHandler(int maxVersion) {
        this.maxVersion = Integer.toString(maxVersion);
    }

    @Override
    public void handle(Context ctx) {
        AuthDeclaration.UNAUTHENTICATED.declareFor(ctx);
        ctx
            .header(MAX_NODE_VERSION_HEADER, MAX_NODE_VERSION_HEADER)
            .render(maxVersion);
    }
}
