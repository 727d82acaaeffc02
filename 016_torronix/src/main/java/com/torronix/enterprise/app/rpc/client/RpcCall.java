/*
 * Describes one RPC call: a base address, an endpoint descriptor, a request, an optional session
 * token, and external and noRetry flags that default to false. The static builder pre-fills the
 * three required values. Builder.asNoRetry sets noRetry and hands back the concrete immutable
 * builder.
 */
package com.torronix.enterprise.app.rpc.client;

import com.torronix.enterprise.immutables.NonDefaultable;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.Endpoint;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.SessionToken;

import java.net.URI;
import java.util.Optional;

@NonDefaultable
public interface RpcCall<REQ, RES> {
    static <REQ, RES> ImmutableRpcCall.ImmutableRpcCallBuilder<REQ, RES> builder(URI baseAddress, Endpoint<REQ, RES> descriptor, REQ request) {
        return ImmutableRpcCall.<REQ, RES>builder()
            .setBaseAddress(baseAddress)
            .setDescriptor(descriptor)
            .setRequest(request);
    }

    URI getBaseAddress();

    Endpoint<REQ, RES> getDescriptor();

    REQ getRequest();

    Optional<SessionToken> getToken();

    default boolean isExternal() {
        return false;
    }

    default boolean isNoRetry() {
        return false;
    }

    interface Builder<REQ, RES> {
        Builder<REQ, RES> setNoRetry(boolean noRetry);

        @SuppressWarnings("unchecked")
        default ImmutableRpcCall.ImmutableRpcCallBuilder<REQ, RES> asNoRetry() {
            setNoRetry(true);
            return (ImmutableRpcCall.ImmutableRpcCallBuilder<REQ, RES>) this;
        }
    }
}
