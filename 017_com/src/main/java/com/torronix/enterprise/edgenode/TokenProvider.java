package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.SessionToken;

import java.util.Optional;
import java.util.function.Function;

import ratpack.exec.Promise;

/**
 * The session token the broker's calls to the server carry, absent until the Edge has signed in;
 * TestDistributionBrokerModule provides it from the gRPC session.
 */
@FunctionalInterface
public interface TokenProvider {

    Optional<SessionToken> get();

    /**
     * Makes a call with the current token; without one the call goes without a token (the RPC
     * client's token is nullable) and the server answers as for an unauthenticated caller.
     */
    default <T> Promise<T> withCredential(Function<? super SessionToken, ? extends Promise<T>> call) {
        return Promise.flatten(() -> call.apply(get().orElse(null)));
    }
}
