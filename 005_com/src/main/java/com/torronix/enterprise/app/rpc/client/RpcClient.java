/*
 * Client for node API calls. call builds an RpcCall from its arguments through RpcCall.newBuilder,
 * wraps the nullable session token in an Optional header override and hands the call to execute.
 */
package com.torronix.enterprise.app.rpc.client;

import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.enterprise.buildcachenode.RpcDescriptor;
import com.torronix.enterprise.buildcachenode.SessionToken;

import java.net.URI;
import java.util.Optional;

import ratpack.exec.Promise;

/**
 * Sends node API calls; a null session token sends the call without one.
 */
public interface RpcClient {

    default <REQ, RES> Promise<RES> call(URI baseAddress, RpcDescriptor<REQ, RES> descriptor, REQ request, @Nullable SessionToken sessionToken) {
        return execute(RpcCall.newBuilder(baseAddress, descriptor, request)
            .headerOverride(Optional.ofNullable(sessionToken))
            .build());
    }

    <REQ, RES> Promise<RES> execute(RpcCall<REQ, RES> call);
}
