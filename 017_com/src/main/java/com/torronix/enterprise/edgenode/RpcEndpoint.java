/*
 * Describes one RPC endpoint: its URL path and its request and response types, resolved from the
 * subclass's type arguments. It also records whether each side is a plain document, a RawStream or
 * an EventStream. The constructor captures the types once and precomputes the stream flags that
 * the query methods return. Caching and idempotence default to false for subclasses to override.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;

import java.util.Optional;

import ratpack.util.Types;

public abstract class RpcEndpoint<REQ, RES> {

    public final String base;
    public final String path;
    public final String fullPath;
    public final TypeToken<REQ> requestType;
    private final boolean rawStreamRequest;
    private final boolean eventStreamRequest;
    public final TypeToken<RES> responseType;
    private final boolean rawStreamResponse;
    private final boolean eventStreamResponse;

    protected RpcEndpoint(String base, String path) {
        this.base = base;
        this.path = path;
        // With base "rpc" and path "get", fullPath is "rpc/get".
        this.fullPath = base + "/" + path;

        // The anonymous TypeToken resolves REQ against the runtime subclass, so a concrete
        // subclass must bind REQ for this token to hold a real type.
        this.requestType = new TypeToken<>(getClass()) { };
        // The flag is true when the request type is RawStream or a subtype of it.
        this.rawStreamRequest = RawStream.TYPE.isSupertypeOf(requestType);
        this.eventStreamRequest = EventStream.TYPE.isSupertypeOf(requestType);

        this.responseType = new TypeToken<>(getClass()) { };
        this.rawStreamResponse = RawStream.TYPE.isSupertypeOf(responseType);
        this.eventStreamResponse = EventStream.TYPE.isSupertypeOf(responseType);
    }

    public boolean isRequestDocument() {
        return !isRequestEventStream() && !isRequestRawStream();
    }

    public boolean isRequestRawStream() {
        return rawStreamRequest;
    }

    public boolean isRequestEventStream() {
        return eventStreamRequest;
    }

    /**
     * The unchecked cast is guarded by the flag, and a non-stream request yields an empty
     * Optional.
     */
    public Optional<? extends RawStream<?>> asRequestRawStream(REQ request) {
        return rawStreamRequest ? Optional.of(Types.cast(request)) : Optional.empty();
    }

    public Optional<TypeToken<RawStream<?>>> requestRawStreamType() {
        return rawStreamRequest ? Optional.of(Types.cast(requestType)) : Optional.empty();
    }

    public boolean isResponseDocument() {
        return !isResponseEventStream() && !isResponseRawStream();
    }

    public boolean isResponseRawStream() {
        return rawStreamResponse;
    }

    public boolean isResponseEventStream() {
        return eventStreamResponse;
    }

    public Optional<? extends RawStream<?>> asResponseRawStream(RES response) {
        return rawStreamResponse ? Optional.of(Types.cast(response)) : Optional.empty();
    }

    public Optional<? extends EventStream<?>> asResponseEventStream(RES response) {
        return eventStreamResponse ? Optional.of(Types.cast(response)) : Optional.empty();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    public boolean supportsCaching() {
        return false;
    }

    public boolean isIdempotent() {
        return false;
    }

    public String getFullPath() {
        return fullPath;
    }
}
