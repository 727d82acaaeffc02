/*
 * Describes one RPC request: base address, endpoint descriptor, request body and optional session
 * token. The static request method returns a builder already holding the three required values;
 * the token and the no-retry flag are set on the builder afterwards.
 */
package com.torronix.enterprise.edgenode;

import java.net.URI;
import java.util.Optional;

@JsonValueStyle
public interface RpcCall<REQ, RES> {

    URI baseAddress();

    EndpointDescriptor<REQ, RES> descriptor();

    REQ requestBody();

    Optional<SessionToken> header();

    static <REQ, RES> ImmutableRpcCall.Builder<REQ, RES> request(URI baseAddress, EndpointDescriptor<REQ, RES> descriptor, REQ request) {
        return ImmutableRpcCall.<REQ, RES>builder()
                .baseAddress(baseAddress)
                .descriptor(descriptor)
                .requestBody(request);
    }

    interface RpcCallBuilder<REQ, RES> {

        /**
         * Casts itself, so only builders that are ImmutableRpcCall.Builder can use this.
         */
        default ImmutableRpcCall.Builder<REQ, RES> noRetry() {
            setNoRetry(true);
            return (ImmutableRpcCall.Builder<REQ, RES>) this;
        }

        RpcCallBuilder<REQ, RES> setNoRetry(boolean b);
    }

    default boolean isUpload() {
        return false;
    }

    default boolean noRetry() {
        return false;
    }
}
