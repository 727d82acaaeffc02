/*
 * Bundles everything needed to send one request: client settings, target endpoint, method, an
 * optional body and the ResponseReader that turns the response into a T.
 */
package com.torronix.scan.agent.http.client;

import com.torronix.scan.agent.transport.ServerUrl;
import com.torronix.scan.agent.http.client2.ResponseReader;

import java.util.Optional;

public final class HttpRequest<T> {
    public final HttpClientConfig config;
    public final ServerUrl endpoint;
    public final HttpMethod method;
    /**
     * Empty when the request carries no body.
     */
    public final Optional<RequestBody> body;
    public final ResponseReader<T> responseReader;

    public HttpRequest(
            HttpClientConfig config, ServerUrl endpoint,
            HttpMethod method, Optional<RequestBody> body,
            ResponseReader<T> responseReader
    ) {
        this.config = config;
        this.endpoint = endpoint;
        this.method = method;
        this.body = body;
        this.responseReader = responseReader;
    }

    public enum HttpMethod {
        POST(true),
        GET(false);

        /**
         * True only for POST; GET is marked as not carrying a body.
         */
        public final boolean mayHaveBody;

        HttpMethod(boolean mayHaveBody) {
            this.mayHaveBody = mayHaveBody;
        }
    }
}
