/*
 * Holds the HTTP header names and content types used by node requests. sessionTokenHeaderFor picks
 * the session-token header by whether the endpoint supports caching.
 */
package com.torronix.enterprise.edgenode;

import io.netty.util.AsciiString;

public final class NodeHeaders {

    public static final String SESSION_TOKEN_HEADER = "X-Build-Cache-Node-Session-Token";
    public static final String RPC_SESSION_TOKEN_HEADER = "X-Rpc-Session-Token";
    public static final String RPC_METADATA_HEADER = "X-Rpc-Metadata";

    public static final AsciiString SMILE_CONTENT_TYPE = AsciiString.of("application/x-jackson-smile");
    public static final AsciiString RAW_STREAM_CONTENT_TYPE = AsciiString.of("application/x-raw-stream");

    public static String sessionTokenHeaderFor(RpcEndpoint<?, ?> descriptor) {
        // The base RpcEndpoint returns false, so the RPC header is chosen unless a subclass
        // overrides supportsCaching.
        if (descriptor.supportsCaching()) {
            return SESSION_TOKEN_HEADER;
        } else {
            return RPC_SESSION_TOKEN_HEADER;
        }
    }

    private NodeHeaders() {}
}
