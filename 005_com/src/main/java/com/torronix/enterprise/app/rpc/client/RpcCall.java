package com.torronix.enterprise.app.rpc.client;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.RpcDescriptor;
import com.torronix.enterprise.buildcachenode.SessionToken;

import java.net.URI;
import java.util.Optional;

@ApiDto
public interface RpcCall<REQ, RES> {

    /**
     * The builder is pre-filled with the three required values. Idempotency, header override and
     * the retry and proxy flags are set afterwards.
     */
    static <REQ, RES> RpcCallBuilders.Builder<REQ, RES> newBuilder(URI baseAddress, RpcDescriptor<REQ, RES> descriptor, REQ request) {
        return RpcCallBuilders.builder()
            .baseUri(baseAddress)
            .descriptor(descriptor)
            .request(request);
    }

    /**
     * Base address of the server to be contacted
     *
     * @return base address
     */
    URI getBaseUri();

    /**
     * Descriptor of the request endpoint
     *
     * @return descriptor of the request endpoint
     */
    RpcDescriptor<REQ, RES> getDescriptor();

    /**
     * Request payload
     *
     * @return request payload
     */
    REQ getRequest();

    /**
     * Overrides the token use to generate session token header for the call
     *
     * @return optional token
     */
    Optional<SessionToken> getHeaderOverride();

    /**
     * RPC call builder interface.
     *
     * @see RpcCallBuilders
     *
     * @param <REQ> client request type
     * @param <RES> client response type
     */
    interface RpcCallBuilder<REQ, RES> {

        /**
         * If the RPC endpoint is idempotent.
         *
         * @return the builder instance.
         */
        default RpcCallBuilders.Builder<REQ, RES> idempotent() {
            // This only marks the builder. HttpRpcClient retries only when the descriptor itself
            // reports isIdempotent, and only if retries are not disabled.
            setIdempotent(true);
            // The cast assumes every RpcCallBuilder is an RpcCallBuilders.Builder. Any other
            // implementation fails here with a ClassCastException.
            return (RpcCallBuilders.Builder<REQ, RES>) this;
        }

        /**
         * Set the idempotent of the endpoint.
         *
         * @param idempotent Whether or not the endpoint is idempotent.
         * @return the builder instance.
         */
        RpcCallBuilder<REQ, RES> setIdempotent(boolean idempotent);
    }

    /**
     * If the call should be sent through the proxy client instead of the default client.
     *
     * False by default.
     *
     * @return if the proxy client is used
     */
    default boolean isPost() {
        // Despite the name, this decides the client choice: true routes through the proxy client.
        // Every request is sent as a POST either way.
        return false;
    }

    /**
     * If we should disable retries on the client side
     *
     * @return if client side retries should be disabled
     */
    default boolean isRetryDisabled() {
        // This takes effect only for idempotent descriptors, because non-idempotent calls are
        // never retried.
        return false;
    }

}
