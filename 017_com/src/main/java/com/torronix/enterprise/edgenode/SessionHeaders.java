/*
 * Holds header names and media types shared by session and RPC requests, plus the rule that
 * chooses the session token header for an endpoint.
 */
package com.torronix.enterprise.edgenode;

import io.netty.util.AsciiString;

public final class SessionHeaders {

    public static final String sessionTokenHeader = "X-Build-Cache-Node-Session-Token";
    public static final String rpcSessionTokenHeader = "X-Rpc-Session-Token";
    public static final String rpcMetadataHeader = "X-Rpc-Metadata";
    public static final AsciiString smileMediaType = AsciiString.of("application/x-jackson-smile");
    public static final AsciiString rawStreamMediaType = AsciiString.of("application/x-raw-stream");

    /**
     * Endpoints without a body carry the token in the plain session header; all others use the RPC
     * header.
     */
    public static String sessionTokenHeaderFor(EndpointDescriptor<?, ?> descriptor) {
        if (descriptor.hasNoBody()) {
            return sessionTokenHeader;
        } else {
            return rpcSessionTokenHeader;
        }
    }

    private SessionHeaders() {
    }

}
