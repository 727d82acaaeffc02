/*
 * Mutable builder that assembles an RpcCall from a base URI, a descriptor, a request and an
 * optional session-token header override. Setters return the builder for chaining. build checks
 * the three required fields and captures their current values in an anonymous RpcCall, so setter
 * calls after build do not change calls already built.
 */
package com.torronix.enterprise.app.rpc.client;

import com.torronix.enterprise.buildcachenode.RpcDescriptor;
import com.torronix.enterprise.buildcachenode.SessionToken;

import java.net.URI;
import java.util.Objects;
import java.util.Optional;

/**
 * Builds {@link RpcCall}s.
 */
public final class RpcCallBuilders {

    private RpcCallBuilders() {
    }

    public static <REQ, RES> Builder<REQ, RES> builder() {
        return new Builder<>();
    }

    public static final class Builder<REQ, RES> implements RpcCall.RpcCallBuilder<REQ, RES> {
        private URI baseUri;
        private RpcDescriptor<REQ, RES> descriptor;
        private REQ request;
        private Optional<SessionToken> headerOverride = Optional.empty();

        public Builder<REQ, RES> baseUri(URI baseUri) {
            this.baseUri = baseUri;
            return this;
        }

        /**
         * Rebinds the builder's type parameters to the descriptor's through an unchecked cast of
         * this. Call it before request so the request is typed against this descriptor; a request
         * set earlier is kept without any type check.
         */
        public <Q, S> Builder<Q, S> descriptor(RpcDescriptor<Q, S> descriptor) {
            @SuppressWarnings("unchecked")
            Builder<Q, S> self = (Builder<Q, S>) this;
            self.descriptor = descriptor;
            return self;
        }

        public Builder<REQ, RES> request(REQ request) {
            this.request = request;
            return this;
        }

        /**
         * The default is an empty Optional, which means the call carries no override token.
         */
        public Builder<REQ, RES> headerOverride(Optional<SessionToken> headerOverride) {
            this.headerOverride = headerOverride;
            return this;
        }

        @Override
        public Builder<REQ, RES> setIdempotent(boolean idempotent) {
            // Only a mark (see RpcCall.RpcCallBuilder.idempotent): retries follow the descriptor's isIdempotent.
            return this;
        }

        /**
         * Throws NullPointerException naming the first missing field, checked in the order
         * baseUri, descriptor, request; headerOverride is not checked.
         */
        public RpcCall<REQ, RES> build() {
            URI baseUri = Objects.requireNonNull(this.baseUri, "baseUri");
            RpcDescriptor<REQ, RES> descriptor = Objects.requireNonNull(this.descriptor, "descriptor");
            REQ request = Objects.requireNonNull(this.request, "request");
            // Copied into a local so the anonymous call captures this value rather than reading
            // the builder's field later.
            Optional<SessionToken> headerOverride = this.headerOverride;
            return new RpcCall<>() {
                @Override
                public URI getBaseUri() {
                    return baseUri;
                }

                @Override
                public RpcDescriptor<REQ, RES> getDescriptor() {
                    return descriptor;
                }

                @Override
                public REQ getRequest() {
                    return request;
                }

                @Override
                public Optional<SessionToken> getHeaderOverride() {
                    return headerOverride;
                }
            };
        }
    }
}
