/*
 * Bundles what is needed to send one HTTP request: client settings, target URL, method, optional
 * body and the reader that turns the response into a T.
 */
package com.torronix.scan.agent.http.request;

import com.torronix.scan.agent.http.response.ResponseReader;

import java.net.URL;
import java.util.Optional;

public final class HttpRequest2<T> {

    public final ClientConfig config;
    public final URL url;
    public final HttpMethod method;
    public final Optional<RequestBody> body;
    public final ResponseReader<T> responseReader;

    public HttpRequest2(ClientConfig config, URL url, HttpMethod method, Optional<RequestBody> body, ResponseReader<T> responseReader) {
        this.config = config;
        this.url = url;
        this.method = method;
        this.body = body;
        this.responseReader = responseReader;
    }

    /**
     * POST is the only method, and it allows a body.
     */
    public enum HttpMethod {
        POST(true);

        public final boolean mayHaveBody;

        HttpMethod(boolean mayHaveBody) {
            this.mayHaveBody = mayHaveBody;
        }
    }
}
