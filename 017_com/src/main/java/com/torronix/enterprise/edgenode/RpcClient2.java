package com.torronix.enterprise.edgenode;

import java.net.URI;
import java.util.Optional;

import ratpack.exec.Promise;

/**
 * Builds every call as an RpcCall and hands it to execute, so implementations only need to handle
 * that one method.
 */
public interface RpcClient2 {
    default <REQ, RES> Promise<RES> send(
        URI baseAddress,
        EndpointDescriptor<REQ, RES> descriptor,
        REQ request,
        @Nullable2 SessionToken token
    ) {
        return execute(RpcCall.request(baseAddress, descriptor, request).token(Optional.ofNullable(token)).build());
    }

    default <REQ, RES> Promise<RES> sendExternal(
        URI baseAddress,
        EndpointDescriptor<REQ, RES> descriptor,
        REQ request,
        @Nullable2 SessionToken token
    ) {
        // Only external is set true here; noRetry keeps its default, and execute picks the HTTP
        // client by the external flag.
        return execute(
            RpcCall.request(baseAddress, descriptor, request)
                .token(Optional.ofNullable(token))
                .external(true)
                .build()
        );
    }

    <REQ, RES> Promise<RES> execute(RpcCall<REQ, RES> call);
}
