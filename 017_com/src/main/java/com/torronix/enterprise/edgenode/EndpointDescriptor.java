/*
 * Describes an endpoint by its path and by the request and response types of the concrete
 * subclass. At construction it works out once whether each side is a raw stream, an event stream
 * or a plain document. Callers use these flags to choose how to handle a body, and the as-methods
 * to narrow a value to its stream type.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;

import java.util.Optional;

import ratpack.util.Types;

public abstract class EndpointDescriptor<REQ, RES> {
    public final String base;
    public final String path;
    public final String fullPath;
    public final TypeToken<REQ> requestType;

    private final boolean rawRequestFlag;
    private final boolean eventRequestFlag;

    public final TypeToken<RES> responseType;

    private final boolean rawResponseFlag;
    private final boolean eventResponseFlag;

    protected EndpointDescriptor(String base, String path) {
        this.base = base;
        this.path = path;
        // Joined with one slash and no normalisation: base "cache" and path "get" give
        // "cache/get", while a base ending in a slash gives a double slash.
        this.fullPath = base + "/" + path;

        // The anonymous TypeToken resolves REQ against the runtime subclass, so a subclass must
        // fix REQ and RES to concrete types for the stream checks below to see them.
        this.requestType = new TypeToken<REQ>(getClass()) {
        };
        // True when the request type is RawStream or a subtype of it. The event flag is worked out
        // the same way against EventStream.
        this.rawRequestFlag = RawStream.TOKEN.isSupertypeOf(requestType);
        this.eventRequestFlag = EventStream.TOKEN.isSupertypeOf(requestType);

        this.responseType = new TypeToken<RES>(getClass()) {
        };
        this.rawResponseFlag = RawStream.TOKEN.isSupertypeOf(responseType);
        this.eventResponseFlag = EventStream.TOKEN.isSupertypeOf(responseType);
    }

    /**
     * Is the request a document? If false, the request is a {@link RawStream} or an {@link EventStream}
     */
    public boolean isRequestDocument() {
        return !isRequestEventStream() && !isRequestRawStream();
    }

    public boolean isRequestRawStream() {
        return rawRequestFlag;
    }

    public boolean isRequestEventStream() {
        return eventRequestFlag;
    }

    public Optional<? extends RawStream<?>> asRawRequest(REQ req) {
        return rawRequestFlag ? Optional.of(Types.cast(req)) : Optional.empty();
    }

    public Optional<TypeToken<RawStream<?>>> rawRequestType() {
        return rawRequestFlag ? Optional.of(Types.cast(requestType)) : Optional.empty();
    }

    /**
     * Is the response a document? If false, the response is a {@link RawStream} or an {@link EventStream}
     */
    public boolean isResponseDocument() {
        return !isResponseEventStream() && !isResponseRawStream();
    }

    public boolean isResponseRawStream() {
        return rawResponseFlag;
    }

    public boolean isResponseEventStream() {
        return eventResponseFlag;
    }

    public Optional<? extends RawStream<?>> asRawResponse(RES res) {
        return rawResponseFlag ? Optional.of(Types.cast(res)) : Optional.empty();
    }

    public Optional<? extends EventStream<?>> asEventResponse(RES res) {
        return eventResponseFlag ? Optional.of(Types.cast(res)) : Optional.empty();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    /**
     * Defaults to false. SessionHeaders chooses the plain session token header only when a
     * subclass returns true here.
     */
    public boolean hasNoBody() {
        return false;
    }

    public boolean isIdempotent() {
        return false;
    }

    public String getFullPath() {
        return fullPath;
    }

}
