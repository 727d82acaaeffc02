/*
 * Bundles everything for one HTTP call: the shared settings, the target URL, the method, an
 * optional typed body and the reader that turns the response into a T.
 */
package com.torronix.scan.agent.common.http.request;

import com.torronix.scan.agent.common.http.response.ResponseReader;

import java.net.URL;
import java.util.Optional;

public final class Request<T> {

    public final RequestConfig base;
    public final URL destination;
    public final Method method;
    public final Optional<TypedPayload> body;
    public final ResponseReader<T> responseReader;

    public Request(RequestConfig base, URL destination, Method method, Optional<TypedPayload> body, ResponseReader<T> responseReader) {
        this.base = base;
        this.destination = destination;
        this.method = method;
        this.body = body;
        this.responseReader = responseReader;
    }

    /**
     * POST is the only method, and it allows a body.
     */
    public enum Method {
        POST(true);

        public final boolean mayHaveBody;

        Method(boolean mayHaveBody) {
            this.mayHaveBody = mayHaveBody;
        }
    }

}
