/*
 * Defines the RPC client contract. execute runs a built RpcCall and returns a Promise of its
 * response. send and sendExternal are shortcuts that build that call from an address, an endpoint,
 * a request and a nullable token.
 */
package com.torronix.enterprise.app.rpc.client;

import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.Endpoint;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.SessionToken;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.util.Optional;

import ratpack.exec.Promise;

public interface RpcClient {
    default <REQ, RES> Promise<RES> send(URI baseAddress, Endpoint<REQ, RES> descriptor, REQ request, @Nullable SessionToken sessionToken) {
        return execute(RpcCall.builder(baseAddress, descriptor, request)
            .setOptionalToken(Optional.ofNullable(sessionToken))
            .build()
        );
    }

    default <REQ, RES> Promise<RES> sendExternal(URI baseAddress, Endpoint<REQ, RES> descriptor, REQ request, @Nullable SessionToken sessionToken) {
        // Same as send but marks the call external. A null token leaves the token absent.
        return execute(RpcCall.builder(baseAddress, descriptor, request)
            .setOptionalToken(Optional.ofNullable(sessionToken))
            .setExternal(true)
            .build()
        );
    }

    <REQ, RES> Promise<RES> execute(RpcCall<REQ, RES> rpcCall);
}
