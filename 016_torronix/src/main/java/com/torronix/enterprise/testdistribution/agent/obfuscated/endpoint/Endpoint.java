/*
 * Describes one endpoint by base URL and path and classifies its request and response types. The
 * constructor captures REQ and RES from the concrete subclass with Guava TypeTokens and records
 * once whether each is a RawStream ("wrapped") or an EventStream ("stream"). The flag accessors
 * and the unwrap and cast helpers then answer from those flags without further type checks.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint;

import com.torronix.enterprise.testdistribution.agent.obfuscated.stream.EventStream;
import com.torronix.enterprise.testdistribution.agent.obfuscated.stream.RawStream;
import com.google.common.reflect.TypeToken;

import java.util.Optional;

import ratpack.util.Types;

public abstract class Endpoint<REQ, RES> {
    public final String baseUrl;
    public final String path;
    public final String fullPath;
    public final TypeToken<REQ> requestType;
    private final boolean requestIsWrapped;
    private final boolean requestIsStream;
    public final TypeToken<RES> responseType;
    private final boolean responseIsWrapped;
    private final boolean responseIsStream;

    @SuppressWarnings("serial")
    protected Endpoint(String base, String path) {
        this.baseUrl = base;
        this.path = path;
        // Joined with a single slash and no normalisation: base "api" and path "ping" give
        // "api/ping", but base "api/" gives "api//ping".
        this.fullPath = base + "/" + path;

        // The anonymous subclass with getClass() resolves REQ against the runtime subclass, e.g.
        // an endpoint declared as extending Endpoint<String, X> gets String; a subclass that
        // leaves REQ unbound yields a type variable and both request flags stay false.
        this.requestType = new TypeToken<REQ>(getClass()) {};
        // True when the request type is RawStream or a subtype of it.
        this.requestIsWrapped = RawStream.STREAM_TOKEN.isSupertypeOf(requestType);
        this.requestIsStream = EventStream.TYPE_TOKEN.isSupertypeOf(requestType);

        this.responseType = new TypeToken<RES>(getClass()) {};
        this.responseIsWrapped = RawStream.STREAM_TOKEN.isSupertypeOf(responseType);
        this.responseIsStream = EventStream.TYPE_TOKEN.isSupertypeOf(responseType);
    }

    /**
     * Simple means neither a raw stream nor an event stream.
     */
    public boolean isSimpleRequest() {
        return !isRequestStream() && !isRequestWrapped();
    }

    public boolean isRequestWrapped() {
        return requestIsWrapped;
    }

    public boolean isRequestStream() {
        return requestIsStream;
    }

    /**
     * Casts the value without checking it, relying on the flag computed from the declared type.
     */
    public Optional<? extends RawStream<?>> unwrapRequest(REQ request) {
        return requestIsWrapped ? Optional.of((RawStream<?>) Types.cast(request)) : Optional.empty();
    }

    public Optional<TypeToken<RawStream<?>>> getRequestWrapperType() {
        return requestIsWrapped ? Optional.of(Types.cast(requestType)) : Optional.empty();
    }

    public boolean isSimpleResponse() {
        return !isResponseStream() && !isResponseWrapped();
    }

    public boolean isResponseWrapped() {
        return responseIsWrapped;
    }


    public boolean isResponseStream() {
        return responseIsStream;
    }

    public Optional<? extends RawStream<?>> unwrapResponse(RES response) {
        return responseIsWrapped ? Optional.of((RawStream<?>) Types.cast(response)) : Optional.empty();
    }

    /**
     * Same pattern as unwrapResponse, but keyed on the event stream flag.
     */
    public Optional<? extends EventStream<?>> asResponseStream(RES response) {
        return responseIsStream ? Optional.of((EventStream<?>) Types.cast(response)) : Optional.empty();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }

    /**
     * Defaults to false, so Headers2.sessionTokenHeader picks the RPC session header unless a
     * subclass overrides this.
     */
    public boolean usesBuildCacheSession() {
        return false;
    }

    public boolean isStreamingBody() {
        return false;
    }

    public String getFullPath() {
        return fullPath;
    }
}
