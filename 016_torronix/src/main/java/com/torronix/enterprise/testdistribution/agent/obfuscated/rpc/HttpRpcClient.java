/*
 * Sends typed requests to a server over HTTP POST and decodes the replies, with both bodies
 * encoded in Jackson's binary Smile format. Both invoke overloads go through execute. It resolves
 * the endpoint path against the server address, sends the serialized request with an optional
 * session-token header, and decodes the body only when the status is 200. A single ObjectMapper is
 * shared by serialize and parseResponse, so requests and responses are read and written with the
 * same settings.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.rpc;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.dataformat.smile.SmileFactory;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;
import com.fasterxml.jackson.module.paramnames.ParameterNamesModule;
import com.torronix.enterprise.app.rpc.client.RpcTransportException;
import com.torronix.enterprise.app.rpc.serialize.SerializationException;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.Endpoint;
import com.torronix.enterprise.testdistribution.agent.obfuscated.concurrency.ExecutionErrors;
import com.torronix.nullability.Nullable;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.client.HttpClient;
import org.eclipse.jetty.client.api.ContentProvider;
import org.eclipse.jetty.client.api.ContentResponse;
import org.eclipse.jetty.client.api.Request;
import org.eclipse.jetty.client.util.BytesContentProvider;
import org.eclipse.jetty.http.HttpMethod;

public class HttpRpcClient implements RpcClient {

    private final HttpClient httpClient;
    private final Duration timeout;

    /**
     * Empty beans serialize instead of failing. Deserialization fails when a creator (constructor)
     * property is absent, and ParameterNamesModule lets constructor parameter names bind to
     * properties. Numeric java.time timestamps are written and read as milliseconds rather than
     * nanoseconds.
     */
    private final ObjectMapper mapper = new ObjectMapper(new SmileFactory())
        .registerModule(new ParameterNamesModule())
        .registerModule(new JavaTimeModule())
        .disable(SerializationFeature.FAIL_ON_EMPTY_BEANS)
        .enable(DeserializationFeature.FAIL_ON_MISSING_CREATOR_PROPERTIES)
        .disable(SerializationFeature.WRITE_DATE_TIMESTAMPS_AS_NANOSECONDS)
        .disable(DeserializationFeature.READ_DATE_TIMESTAMPS_AS_NANOSECONDS);

    public HttpRpcClient(HttpClient httpClient) {
        this.httpClient = httpClient;
        // Without an explicit timeout, each request is limited to 5 seconds.
        this.timeout = Duration.ofSeconds(5);
    }

    public HttpRpcClient(HttpClient httpClient, Duration timeout) {
        this.httpClient = httpClient;
        this.timeout = timeout;
    }

    @Override
    public <REQ, RES, T extends Endpoint<REQ, RES>> RES invoke(URI serverAddress, T endpoint, REQ request) throws Exception {
        return execute(serverAddress, endpoint, request, null);
    }

    @Override
    public <REQ, RES, T extends Endpoint<REQ, RES>> RES invoke(URI serverAddress, T endpoint, REQ request, String sessionToken) throws Exception {
        return execute(serverAddress, endpoint, request, sessionToken);
    }

    private <REQ, RES, T extends Endpoint<REQ, RES>> RES execute(URI serverAddress, T endpoint, REQ request, @Nullable String sessionToken) throws Exception {
        URI uri = resolveUri(serverAddress, endpoint);

        ContentResponse response = sendRequest(request, uri, sessionToken);

        int status = response.getStatus();
        // Only exactly 200 counts as success. Any other status, including other 2xx codes, throws
        // without reading the body.
        if (status == 200) {
            return parseResponse(endpoint, response);
        } else {
            throw new RpcTransportException("Unexpected status for " + uri + ": " + status, null);
        }
    }

    private <REQ, RES, T extends Endpoint<REQ, RES>> RES parseResponse(T endpoint, ContentResponse response) {
        try {
            // A full JavaType is built from the endpoint's response type, so generic parameters
            // such as element types of a list are kept during decoding. IOException is rethrown as
            // SerializationException.
            return mapper.readValue(response.getContent(), mapper.getTypeFactory().constructType(endpoint.responseType.getType()));
        } catch (IOException error) {
            throw new SerializationException(error);
        }
    }

    private ContentResponse sendRequest(Object requestBody, URI endpointUri, @Nullable String sessionToken) throws Exception {
        try {
            // The body is serialized before the request goes out, so a serialization failure
            // throws before anything is sent. The timeout is converted to milliseconds and bounds
            // the whole exchange.
            Request request = httpClient.newRequest(endpointUri)
                .method(HttpMethod.POST)
                .content(createBody(requestBody))
                .accept("application/x-jackson-smile")
                .timeout(timeout.toMillis(), TimeUnit.MILLISECONDS);
            if (sessionToken != null) {
                request.header("X-Rpc-Session-Token", sessionToken);
            }
            // send blocks until the full response arrives or the timeout expires. Timeout and
            // interruption exceptions propagate unchanged.
            return request.send();
        } catch (ExecutionException e) {
            // The ExecutionException from send is passed to ExecutionErrors.unwrapException, and
            // whatever that returns is thrown.
            throw ExecutionErrors.unwrapException(e);
        }
    }

    private static URI resolveUri(URI serverAddress, Endpoint<?, ?> endpoint) {
        return serverAddress.resolve("/" + endpoint.fullPath);
    }

    private ContentProvider createBody(Object object) {
        return new BytesContentProvider("application/x-jackson-smile", serialize(object));
    }

    private byte[] serialize(Object object) {
        try {
            return mapper.writeValueAsBytes(object);
        } catch (JsonProcessingException e) {
            throw new SerializationException(e);
        }
    }

}
