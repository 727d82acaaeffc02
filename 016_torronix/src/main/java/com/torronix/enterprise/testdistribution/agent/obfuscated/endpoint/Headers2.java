/*
 * Header names and content types used by endpoint calls. sessionTokenHeader chooses which session
 * token header an endpoint sends, based on whether it uses a build cache session.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint;

import io.netty.util.AsciiString;

public final class Headers2 {

    public static final String BUILD_CACHE_SESSION_TOKEN_HEADER = "X-Build-Cache-Node-Session-Token";
    public static final String RPC_SESSION_TOKEN_HEADER = "X-Rpc-Session-Token";
    public static final String RPC_METADATA_HEADER = "X-Rpc-Metadata";
    public static final AsciiString SMILE_CONTENT_TYPE = AsciiString.of("application/x-jackson-smile");
    public static final AsciiString RAW_STREAM_CONTENT_TYPE = AsciiString.of("application/x-raw-stream");

    /**
     * Endpoints that keep the default usesBuildCacheSession of false get the RPC session token
     * header.
     */
    public static String sessionTokenHeader(Endpoint<?, ?> endpoint) {
        if (endpoint.usesBuildCacheSession()) {
            return BUILD_CACHE_SESSION_TOKEN_HEADER;
        } else {
            return RPC_SESSION_TOKEN_HEADER;
        }
    }

    /**
     * Private so this constants holder is never instantiated.
     */
    private Headers2() {

    }
}
