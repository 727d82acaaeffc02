/*
 * Sends RPC calls as HTTP POST requests and turns the replies into results or RPC exceptions.
 * `execute` builds the target URI, picks a `RequestConfigurer` that supplies the request body (a
 * serialized payload or a raw stream) and a `RequestExecutor` that reads the reply (one Smile
 * value, a raw stream with metadata in a header, or server-sent events), then `sendRequest` wraps
 * the configurer so every attempt gets the shared method, timeouts, SSL setup and headers. Calls
 * without a streaming body that are not marked no-retry are retried when they fail with a
 * retryable `RpcException`. Each outcome records `CallStats` with the `RpcObserver`, and the
 * request id sits in the MDC while the call runs.
 */
package com.torronix.enterprise.app.rpc.client;

import com.google.common.reflect.TypeToken;
import com.torronix.enterprise.app.rpc.serialize.DeserializationException;
import com.torronix.enterprise.app.rpc.serialize.RpcSerializer;
import com.torronix.enterprise.guavaext.id.TraceId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.Endpoint;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.ErrorResponse;
import com.torronix.enterprise.testdistribution.agent.obfuscated.api.RpcHeaders;
import com.torronix.enterprise.testdistribution.agent.obfuscated.rpcmetrics.CallStats;
import com.torronix.enterprise.testdistribution.agent.obfuscated.rpcmetrics.RpcObserver;
import com.torronix.enterprise.testdistribution.agent.obfuscated.stream.Event;
import com.torronix.enterprise.testdistribution.agent.obfuscated.stream.EventStream;
import com.torronix.enterprise.testdistribution.agent.obfuscated.stream.EventType;
import com.torronix.enterprise.testdistribution.agent.obfuscated.stream.RawStream;
import com.torronix.enterprise.testdistribution.agent.obfuscated.stream.RawStream.StreamBody;
import com.torronix.ratpack.bytebuf.ByteBufs;
import com.torronix.ratpack.exec.logging.mdc.ExecMdc;
import com.torronix.ratpack.http.client.HttpClientService;
import com.torronix.ratpack.http.client.HttpClientSslContextRequestInterceptor;
import com.torronix.ratpack.retry.BaseRetryConfig;
import com.torronix.ratpack.retry.RetryService;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpResponseStatus;

import java.net.URI;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Optional;

import javax.validation.ConstraintViolationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.event.Level;

import ratpack.exec.Promise;
import ratpack.func.Function;
import ratpack.http.Headers;
import ratpack.http.HttpUrlBuilder;
import ratpack.http.client.HttpClient;
import ratpack.http.client.ReceivedResponse;
import ratpack.http.client.RequestSpec;
import ratpack.http.client.StreamedResponse;
import ratpack.http.internal.HttpHeaderConstants;
import ratpack.sse.ServerSentEvent;
import ratpack.sse.internal.ServerSentEventDecodingPublisher;
import ratpack.stream.bytebuf.ByteBufStreams;
import ratpack.util.Exceptions;
import ratpack.util.Types;

/**
 * Shared by every call; per-call state lives only in the configurers and requesters that `execute`
 * creates.
 */
final class HttpRpcClient implements RpcClient {

    private static final Logger log = LoggerFactory.getLogger(HttpRpcClient.class);

    /**
     * MDC key under which `sendRequest` exposes the same id it sends as the X-Request-Id header.
     */
    private static final String REQUEST_ID_KEY = "rpcRequestId";

    private final HttpClientService httpClientService;
    final RpcSerializer serializer;
    private final RpcObserver metricsSink;
    final ByteBufAllocator byteBufAllocator;
    final Duration readTimeout;
    final Duration connectTimeout;
    /**
     * Applied only by `SmileRequester`, which buffers the whole reply; streamed replies have no
     * such cap here.
     */
    private final int maxResponseLength;
    final HttpClientSslContextRequestInterceptor sslInterceptor;
    private final Clock clock;
    private final RetryService retryService;
    private final BaseRetryConfig retryConfig;

    HttpRpcClient(
        HttpClientService httpService,
        RpcSerializer serialization,
        RpcObserver metricsSink,
        ByteBufAllocator allocator,
        Duration connectTimeout,
        Duration readTimeout,
        int maxResponseLength,
        boolean allowUntrustedSsl,
        Clock clock,
        RetryService retryService,
        BaseRetryConfig retryConfig
    ) {
        this.httpClientService = httpService;
        this.serializer = serialization;
        this.metricsSink = metricsSink;
        this.byteBufAllocator = allocator;
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
        this.maxResponseLength = maxResponseLength;
        // Built once from the flag, then applied to every request spec in `sendRequest`.
        this.sslInterceptor = HttpClientSslContextRequestInterceptor.create(allowUntrustedSsl);
        this.clock = clock;
        this.retryService = retryService;
        this.retryConfig = retryConfig;
    }

    @Override
    public <REQ, RES> Promise<RES> execute(RpcCall<REQ, RES> call) {
        // Deferring the work into the promise means a failing URI build, serialization in
        // `PayloadConfigurer` or an unsupported descriptor yields a failed promise rather than an
        // exception thrown from `execute`.
        return Promise.flatten(() -> {
            // The call's base URI is extended by the descriptor's `baseUrl` and then its `path`,
            // in that order.
            URI uri = HttpUrlBuilder.base(call.getBaseUri())
                .path(call.getDescriptor().baseUrl)
                .path(call.getDescriptor().path)
                .build();

            // One configurer per `execute`, so a serialized body is shared by every retry attempt
            // and released once by the `close` below.
            RequestConfigurer configurer = createConfigurer(call);
            RequestExecutor<RES> requester = createRequester(call);
            // Only calls without a streaming body are retried here, and only when the failure is an
            // RpcException marked retryable; the configurer is closed once after all attempts, not
            // per attempt.
            if (!call.getDescriptor().isStreamingBody() && !call.isNoRetry()) {
                return sendRequest(call, uri, configurer, requester)
                    .apply(retryService.retry(retryConfig, builder ->
                        builder.retryIf(result -> result.isError() && result.getThrowable() instanceof RpcException && RpcException.isRetryable(((RpcException)result.getThrowable()))).logAttemptOnFail(log, Level.WARN, "RPC request to " + uri, false)
                    )).close(configurer);
            } else {
                // Streaming bodies are read once and cannot be replayed, so this branch, like
                // no-retry calls, gets exactly one attempt.
                return sendRequest(call, uri, configurer, requester).close(configurer);
            }

        });
    }

    /**
     * Sends one request through the given client and turns the reply into the call's result;
     * `requestStart` feeds the duration in the recorded metrics.
     */
    interface RequestExecutor<RES> {
        Promise<RES> send(
            HttpClient http,
            URI uri,
            Instant requestStart,
            RequestConfigurer configurer
        ) throws Exception;
    }

    /**
     * Owns the request body: `send` hands a `RequestWriter` to the function and returns that
     * function's promise, and `close` frees whatever the body holds once the call is done.
     */
    interface RequestConfigurer extends AutoCloseable {

        <RES> Promise<RES> send(Function<? super RequestWriter, Promise<RES>> response) throws Exception;

        @Override
        default void close() {
            // no op by default
        }

        /**
         * `configure` writes the body into a request spec; `contentLength` gives the sent size
         * reported in metrics.
         */
        interface RequestWriter {
            void configure(RequestSpec requestSpec) throws Exception;

            int contentLength();
        }
    }

    /**
     * The request flags on the descriptor decide how the body is written; a descriptor with
     * neither flag fails the call.
     */
    private RequestConfigurer createConfigurer(RpcCall<?, ?> call) {
        if (call.getDescriptor().isSimpleResponse()) {
            return new PayloadConfigurer(call.getRequest());
        } else if (call.getDescriptor().isRequestWrapped()) {
            // A wrapped request must already be a `RawStream`; any other request object fails this
            // cast with a `ClassCastException`.
            return new StreamConfigurer((RawStream<?>) call.getRequest());
        } else {
            throw new IllegalArgumentException("HTTP client does not support request type of descriptor " + call.getDescriptor());
        }
    }

    /**
     * The response flags choose the reader. Raw-stream and event-stream readers are built from a
     * raw `RpcCall` so their own type parameters can be bound, and `DelegatingRequester` casts
     * their result back to `RES`.
     */
    private <RES> RequestExecutor<RES> createRequester(RpcCall<?, RES> call) {
        if (call.getDescriptor().isResponseWrapped()) {
            return new DelegatingRequester<>(new ReaderRequester<>((RpcCall) Types.cast(call)));
        } else if (call.getDescriptor().isResponseStream()) {
            return new DelegatingRequester<>(new ServerSentEventRequester<>((RpcCall) Types.cast(call)));
        } else {
            return new SmileRequester<>(call);
        }
    }

    private <REQ, RES> Promise<RES> sendRequest(
        RpcCall<REQ, RES> call,
        URI uri,
        RequestConfigurer configurer,
        RequestExecutor<RES> requester
    ) throws Exception {
        // Generated once per `sendRequest`, so any attempt that reuses the returned promise
        // carries the same id, and `requestStart` below is likewise taken once here.
        String requestId = TraceId.generate();
        // External calls use the external HTTP client, all others the internal one.
        return requester.send(call.isExternal() ? httpClientService.external() : httpClientService.internal(), uri, clock.instant(),
                new RequestConfigurer() {
                    @Override
                    public <T> Promise<T> send(Function<? super RequestWriter, Promise<T>> response) throws Exception {
                        return configurer.send(writer -> response.apply(new RequestWriter() {
                            @Override
                            public void configure(RequestSpec requestSpec) throws Exception {
                                requestSpec.post();
                                requestSpec.readTimeout(readTimeout);
                                requestSpec.connectTimeout(connectTimeout);
                                sslInterceptor.execute(requestSpec);
                                requestSpec.headers(headers -> {
                                    headers.add(HttpHeaderNames.CONTENT_TYPE, RpcHeaders.SMILE_CONTENT_TYPE);
                                    // The optional custom header is sent under a name derived from
                                    // the descriptor.
                                    call.getCustomHeader().ifPresent(header -> headers.add(RpcHeaders.headerNameFor(call.getDescriptor()), header.value));
                                    headers.add(HttpHeaderNames.ACCEPT_ENCODING, HttpHeaderValues.GZIP_DEFLATE);
                                    headers.add("X-Request-Id", requestId);
                                });
                                writer.configure(requestSpec);
                            }

                            @Override
                            public int contentLength() {
                                return writer.contentLength();
                            }
                        }));
                    }
                })
            .timeResult((result, duration) -> {
                if (result.isSuccess()) {
                    log.debug("success response in {}ms", duration.toMillis());
                } else {
                    log.debug("error response in {}ms ({})", duration.toMillis(), result.getThrowable().toString());
                }
            })
            .onYield(() -> ExecMdc.putInherited(REQUEST_ID_KEY, requestId))
            .close(() -> ExecMdc.remove(REQUEST_ID_KEY));
    }

    /**
     * Serializes the payload once, at construction, into a buffer that this configurer owns until
     * `close`.
     */
    final class PayloadConfigurer implements RequestConfigurer {

        private final ByteBuf body;

        PayloadConfigurer(Object payload) {
            this.body = serializer.serialize(payload, byteBufAllocator);
        }

        @Override
        public <RES> Promise<RES> send(Function<? super RequestWriter, Promise<RES>> response) throws Exception {
            return response.apply(new RequestWriter() {
                @Override
                public void configure(RequestSpec requestSpec) {
                    // A retained slice gives each send its own reader index and reference, so an
                    // earlier send cannot consume or free the bytes a later retry needs.
                    requestSpec.getBody().buffer(body.retainedSlice());
                }

                @Override
                public int contentLength() {
                    // Read from the original buffer, whose index never moves, so the value stays
                    // correct for every attempt.
                    return body.readableBytes();
                }
            });
        }

        @Override
        public void close() {
            // Drops the configurer's own reference; each request attempt uses its own retained
            // slice, which the HTTP client releases itself.
            body.release();
        }
    }

    /**
     * Hands the body of the call's `RawStream` to the writer; it does not override `close`, so the
     * default no-op is used.
     */
    final class StreamConfigurer implements RequestConfigurer {

        private final RawStream<?> stream;

        StreamConfigurer(RawStream<?> stream) {
            this.stream = stream;
        }

        @Override
        public <RES> Promise<RES> send(Function<? super RequestWriter, Promise<RES>> response) {
            return stream.apply(body -> response.apply(new AEClosure(this, body)));
        }
    }

    /**
     * Reads a single, fully buffered Smile reply and deserializes it into the descriptor's
     * response type.
     */
    class SmileRequester<RES> implements RequestExecutor<RES> {
        private final RpcCall<?, RES> call;

        SmileRequester(RpcCall<?, RES> call) {
            this.call = call;
        }

        @Override
        public Promise<RES> send(HttpClient http, URI uri, Instant requestStart, RequestConfigurer configurer) throws Exception {
            return configurer.send(writer ->
                http.request(uri, spec -> {
                        writer.configure(spec);
                        // Set after `writer.configure`, so the response size cap and Accept header
                        // are applied on top of the shared settings.
                        spec.maxContentLength(maxResponseLength);
                        spec.getHeaders()
                            .set(HttpHeaderNames.ACCEPT, RpcHeaders.SMILE_CONTENT_TYPE);
                    })
                    .mapError(error -> {
                        recordMetrics(call.getDescriptor(), writer.contentLength(), -1, requestStart, true);
                        throw toClientException(error, uri);
                    })
                    .map(response -> {
                        // Released in the `finally` below on every path, including success and
                        // every thrown error.
                        ByteBuf buffer = response.getBody().getBuffer();
                        // Captured before deserialization consumes the buffer, so the metrics
                        // report the full reply size.
                        int readableBytes = buffer.readableBytes();
                        try {
                            String contentType = response.getHeaders().get(HttpHeaderNames.CONTENT_TYPE);
                            // `handleErrorResponse` always throws, so a non-200 status never
                            // reaches deserialization.
                            if (response.getStatusCode() != HttpResponseStatus.OK.code()) {
                                return handleErrorResponse(call.getDescriptor(), buffer, contentType, response.getStatusCode(), response.getHeaders());
                            } else if (!RpcHeaders.SMILE_CONTENT_TYPE.toString().equals(contentType)) {
                                throw unexpectedResponse(call.getDescriptor(), "expected smile response", response);
                            } else {
                                try {
                                    RES result = serializer.deserializeSmile(call.getDescriptor().responseType, buffer);
                                    recordMetrics(call.getDescriptor(), writer.contentLength(), readableBytes, requestStart, false);
                                    return result;
                                } catch (DeserializationException e) {
                                    throw new RpcFatalException(call.getDescriptor() + " - Failed to deserialize response to type: " + call.getDescriptor().responseType, e);
                                } catch (ConstraintViolationException e) {
                                    throw new RpcFatalException(call.getDescriptor() + " - Failed to validate response", e);
                                }
                            }
                        } catch (Exception e) {
                            recordMetrics(call.getDescriptor(), writer.contentLength(), readableBytes, requestStart, true);
                            throw e;
                        } finally {
                            buffer.release();
                        }
                    })
            );

        }
    }

    /**
     * Forwards to an executor with a different result type and casts the result to `RES`; the cast
     * is unchecked, so the inner executor must match the call's declared response type.
     */
    private static final class DelegatingRequester<RES> implements RequestExecutor<RES> {

        private final RequestExecutor<?> delegate;

        DelegatingRequester(RequestExecutor<?> delegate) {
            this.delegate = delegate;
        }

        @Override
        public Promise<RES> send(
            HttpClient http,
            URI uri,
            Instant requestStart,
            RequestConfigurer configurer
        ) throws Exception {
            return delegate
                .send(http, uri, requestStart, configurer)
                .map(Types::<RES>cast);
        }
    }

    /**
     * Shared flow for streamed replies: it checks the status and the exact Content-Type, records
     * metrics, and then lets the subclass wrap the body that has not yet been read.
     */
    abstract class StreamRequester<T> implements RequestExecutor<T> {

        private final Endpoint<?, ?> descriptor;
        private final CharSequence contentType;

        StreamRequester(Endpoint<?, ?> descriptor, CharSequence contentType) {
            this.descriptor = descriptor;
            this.contentType = contentType;
        }

        @Override
        public final Promise<T> send(HttpClient http, URI uri, Instant requestStart, RequestConfigurer configurer) throws Exception {
            return configurer
                .send(writer -> http.requestStream(uri, spec -> {
                        writer.configure(spec);
                        spec.getHeaders().add(HttpHeaderNames.ACCEPT, contentType);
                    })
                    .mapError(error -> {
                        recordMetrics(descriptor, writer.contentLength(), -1, requestStart, true);
                        throw toClientException(error, uri);
                    })
                    .flatMap(response -> {
                        String responseContentType = response.getHeaders().get(HttpHeaderNames.CONTENT_TYPE);
                        // Uses the Content-Length header when present and -1 otherwise, for
                        // example with a chunked reply.
                        long bodyLength = Optional.ofNullable(response.getHeaders().get(HttpHeaderNames.CONTENT_LENGTH)).map(Long::valueOf).orElse(-1L);
                        if (response.getStatusCode() == HttpResponseStatus.OK.code()) {
                            if (contentType.toString().equals(responseContentType)) {
                                // Recorded when the headers arrive, so the duration covers the
                                // time to the first response and not the time to read the stream.
                                recordMetrics(descriptor, writer.contentLength(), bodyLength, requestStart, false);
                                return parseResponse(response, bodyLength);
                            } else {
                                recordMetrics(descriptor, writer.contentLength(), bodyLength, requestStart, true);
                                // The wrong-typed body is read fully and released before the
                                // protocol error is raised, so the connection's body is consumed
                                // and not left open.
                                return ByteBufStreams.compose(response.getBody(), byteBufAllocator)
                                    .<T>map(body -> {
                                        body.release();
                                        throw responseError(descriptor, "expected raw stream response", response.getStatusCode(), response.getHeaders());
                                    });
                            }
                        } else {
                            recordMetrics(descriptor, writer.contentLength(), bodyLength, requestStart, true);
                            // `readBody` always ends in an error: an RPC error when the body
                            // parses as a JSON `ErrorResponse`, otherwise a protocol or fatal
                            // error.
                            return readBody(descriptor, response, responseContentType);
                        }
                    })
                );
        }

        /**
         * Receives a body that has not been read; the returned result takes over the job of
         * consuming it.
         */
        abstract Promise<T> parseResponse(StreamedResponse response, long contentLength);

    }

    /**
     * Returns a `RawStream` whose metadata comes from the X-Rpc-Metadata header and whose body is
     * the streamed response.
     */
    private final class ReaderRequester<T> extends StreamRequester<RawStream<T>> {
        private final RpcCall<?, ? extends RawStream<T>> call;

        ReaderRequester(RpcCall<?, ? extends RawStream<T>> call) {
            super(call.getDescriptor(), RpcHeaders.RAW_STREAM_CONTENT_TYPE);
            this.call = call;
        }

        @Override
        Promise<RawStream<T>> parseResponse(StreamedResponse response, long contentLength) {
            // Decoded eagerly, so missing or invalid metadata fails the call before any reader is
            // applied.
            T decoded = decodeResponse(response, call.getDescriptor());
            return Promise
                .<RawStream<T>>value(new RawStream<T>() {
                    @Override
                    public <R> Promise<R> apply(Function<? super StreamBody<T>, ? extends Promise<R>> reader) {
                        // Each reader gets the same length, metadata and publisher; the response
                        // body can be consumed only once, so only the first reader sees the data.
                        return Promise.flatten(() ->
                            reader.apply(StreamBody.of(contentLength, decoded, response.getBody())));

                    }
                })
                .map(Types::cast);
        }
    }

    /**
     * Reads the metadata header into the type from the response's `RawStream` type; an absent
     * header is allowed only when that type is `EmptyBody`, which yields its shared instance.
     */
    private <T> T decodeResponse(StreamedResponse response, Endpoint<?, ? extends RawStream<T>> descriptor) {
        String metadata = response.getHeaders().get("X-Rpc-Metadata");
        TypeToken<T> token = Types.cast(RawStream.tokenOf(descriptor.responseType));
        if (metadata == null) {
            if (token.equals(RawStream.EmptyBody.TYPE_TOKEN)) {
                return Types.cast(RawStream.EmptyBody.INSTANCE);
            } else {
                throw responseError(descriptor, "missing X-Rpc-Metadata", response.getStatusCode(), response.getHeaders());
            }
        } else {
            return serializer.deserializeMetadata(token, metadata);
        }
    }

    /**
     * Decodes an event stream in which each event's name picks a constant of the enum `E` and that
     * constant's type token drives the decoding of the data.
     */
    private class ServerSentEventRequester<E extends Enum<E> & EventType>
        extends StreamRequester<EventStream<E>> {

        private final RpcCall<?, ? extends EventStream<E>> call;

        ServerSentEventRequester(RpcCall<?, ? extends EventStream<E>> call) {
            super(call.getDescriptor(), HttpHeaderConstants.TEXT_EVENT_STREAM_CHARSET_UTF_8);
            this.call = call;
        }

        @Override
        Promise<EventStream<E>> parseResponse(StreamedResponse response, long contentLength) {
            Class<E> eventClass = EventStream.eventClassOf(call.getDescriptor().responseType);
            // The returned stream forwards each subscription to a fresh decoder over the same
            // body, so it can be subscribed to only once in practice.
            return Promise.<EventStream<E>>value(action ->
                action.execute(new ServerSentEventDecodingPublisher(response.getBody(), byteBufAllocator)
                    .map(rawEvent -> {
                        ServerSentEvent event = (ServerSentEvent) rawEvent;
                        // Closing the event frees its data buffers once this event has been
                        // decoded, whether decoding succeeds or fails.
                        try (event) {
                            // An event name that matches no constant of `E` throws
                            // `IllegalArgumentException` and fails the stream.
                            E eventType = Enum.valueOf(eventClass, event.getEventAsString());
                            return ByteBufs.read(eventData(event), buf ->
                                Event.of(eventType, serializer.deserialize(eventType.typeToken(), buf)));
                        }
                    })
                    .bindExec()));
        }
    }

    /**
     * The duration runs from `requestStart` to now; a size of -1 means it was unknown, such as no
     * reply on a transport error or no Content-Length header.
     */
    private void recordMetrics(
        Endpoint<?, ?> descriptor,
        long sentBodySize,
        long receivedBodySize,
        Instant requestStart,
        boolean failed
    ) {
        metricsSink.recordSent(
            descriptor,
            new CallStats(
                sentBodySize,
                receivedBodySize,
                Duration.between(requestStart, clock.instant()),
                failed
            )
        );
    }

    /**
     * For a single data buffer it takes an extra reference, so closing the event does not free the
     * buffer that is still being read. Two or more buffers are combined by `ServerSentEvent.join`.
     */
    private static ByteBuf eventData(ServerSentEvent event) {
        List<ByteBuf> data = event.getData();
        if (data.size() == 1) {
            return event.getData().get(0).retain();
        } else {
            return ServerSentEvent.join(data);
        }
    }

    /**
     * Buffers the whole error body, passes it to `handleErrorResponse`, and releases it whether or
     * not parsing throws.
     */
    private <RES> Promise<RES> readBody(Endpoint<?, ?> descriptor, StreamedResponse response, String contentType) {
        return ByteBufStreams.compose(response.getBody(), byteBufAllocator)
            .map(body -> {
                try {
                    return handleErrorResponse(descriptor, body, contentType, response.getStatusCode(), response.getHeaders());
                } finally {
                    body.release();
                }
            });
    }

    /**
     * Never returns normally; the generic return type only lets callers use it as an expression. A
     * JSON body becomes `RpcErrorException`, a body that cannot be parsed or validated becomes
     * `RpcFatalException`, and any other content type becomes a protocol error.
     */
    private <RES> RES handleErrorResponse(Endpoint<?, ?> descriptor, ByteBuf body, String contentType, int statusCode, Headers headers) {
        if (HttpHeaderValues.APPLICATION_JSON.toString().equals(contentType)) {
            try {
                ErrorResponse errorResponse = serializer.deserialize(ErrorResponse.TYPE, body);
                throw new RpcErrorException(errorResponse);
            } catch (DeserializationException e) {
                throw new RpcFatalException(descriptor + " - Expected error response for non 200 JSON response, failed to deserialize ", e);
            } catch (ConstraintViolationException e) {
                throw new RpcFatalException(descriptor + " - Failed to validate error response", e);
            }
        } else {
            throw responseError(descriptor, "expected JSON response", statusCode, headers);
        }
    }

    private static RpcProtocolException unexpectedResponse(Endpoint<?, ?> descriptor, String message, ReceivedResponse response) {
        return responseError(descriptor, message, response.getStatusCode(), response.getHeaders());
    }

    private static RpcProtocolException responseError(Endpoint<?, ?> descriptor, String message, int statusCode, Headers headers) {
        // Produces messages such as "<descriptor> - expected JSON response (status: 500, headers:
        // [...])"; the cause is left null.
        return new RpcProtocolException(descriptor + " - " + message + " " + describeResponse(statusCode, headers), null);
    }

    private static String describeResponse(int statusCode, Headers headers) {
        return "(status: " + statusCode + ", headers: [" + formatHeaders(headers) + "])";
    }

    /**
     * The Date header is removed so that the message shows only the headers that describe the
     * reply.
     */
    private static String formatHeaders(Headers headers) {
        return com.torronix.ratpack.http.Headers.format(
            com.torronix.ratpack.http.Headers.filteredCopy(headers, HttpHeaderNames.DATE)
        );
    }

    /**
     * Transient transport errors are wrapped in `RpcTransportException` with the target URI; any
     * other error is passed on as an `Exception` via `Exceptions.toException`.
     */
    private static Exception toClientException(Throwable e, URI uri) {
        if (RpcTransportException.isTransient(e)) {
            return new RpcTransportException("Request to " + uri + " failed", e);
        } else {
            return Exceptions.toException(e);
        }
    }

}
