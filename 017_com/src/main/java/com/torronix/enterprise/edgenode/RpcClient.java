/*
 * Sends RpcCall requests as HTTP POSTs through Ratpack's HttpClient and turns the replies into
 * typed results or exceptions. execute builds the URL, picks a body configurer (a serialized Smile
 * buffer or a raw stream) and a response executor (a buffered Smile document, a raw stream or a
 * server-sent event stream), then send wraps the configurer with POST, timeouts, TLS and headers.
 * Idempotent calls not marked noRetry go through the retry support, and each attempt re-runs send.
 * The body configurer is closed only after the whole promise, retries included, completes. Each
 * attempt records one metrics entry and carries its own request id in the logging context.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;
import com.torronix.ratpack.retry.RetryTiming;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.util.ReferenceCounted;

import jakarta.validation.ConstraintViolationException;

import java.net.URI;
import java.nio.file.Path;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Optional;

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
 * Inner classes below are non-static where they need the serialization codec, allocator, clock or
 * metrics sink of this instance.
 */
final class RpcClient implements RpcClient2 {

    private static final Logger log = LoggerFactory.getLogger(RpcClient.class);

    /**
     * Used only as the logging-context key; the HTTP header actually sent is X-Request-Id.
     */
    private static final String REQUEST_ID_HEADER = "rpcRequestId";

    /**
     * Supplies two clients; send uses the upload client when the call reports isUpload, otherwise
     * the regular one.
     */
    private final HttpClientPair httpService;
    final RpcPayloadCodec serialization;
    private final RpcMetricsSink metricsSink;
    final ByteBufAllocator allocator;
    final Duration readTimeout;
    final Duration connectTimeout;
    /**
     * Applied only by DirectRequestExecutor, which buffers the whole response; streamed responses
     * are not capped here.
     */
    final int maxResponseLength;
    final SslContextAction tlsConfig;

    /**
     * Gives each attempt's start instant and the end instant used for metric durations, so both
     * ends come from the same clock.
     */
    private final Clock clock;
    private final RetrySupport retryService;


    /**
     * Passed to the retry support only for idempotent calls that are not marked noRetry.
     */
    private final RetryTiming retryConfig;

    RpcClient(
            HttpClientPair httpService,
            RpcPayloadCodec serialization,
            RpcMetricsSink metricsSink,
            ByteBufAllocator allocator,
            Duration connectTimeout,
            Duration readTimeout,
            int maxResponseLength,
            boolean allowUntrustedSsl,
            Optional<Path> x509PemCertificateSetPath,
            Clock clock,
            RetrySupport retryService,
            RetryTiming retryConfig,
            @Nullable String endpointIdentificationAlgorithm
    ) {
        this.httpService = httpService;
        this.serialization = serialization;
        this.metricsSink = metricsSink;
        this.allocator = allocator;
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
        this.maxResponseLength = maxResponseLength;
        // Built once here and applied to every request in send.
        tlsConfig = SslContextAction.create(allowUntrustedSsl, x509PemCertificateSetPath, endpointIdentificationAlgorithm);
        this.clock = clock;
        this.retryService = retryService;
        this.retryConfig = retryConfig;
    }

    @Override
    public <REQ, RES> Promise<RES> execute(RpcCall<REQ, RES> call) {
        // Promise.flatten defers all setup until the promise is subscribed, so the
        // IllegalArgumentException from buildConfigurer and serialization errors in
        // BufferBodyConfigurer fail the promise instead of being thrown from execute.
        return Promise.flatten(() -> {

            // The descriptor's base and path are appended to the call's base address as path
            // segments; for example base segment svc and path ping give <address>/svc/ping.
            URI uri = HttpUrlBuilder.base(call.baseAddress())
                    .path(call.descriptor().base)
                    .path(call.descriptor().path)
                    .build();
            RequestConfigurer configurer = buildConfigurer(call);
            RequestExecutor<RES> requester = buildRequestExecutor(call);
            // Only errors that are RpcClientException and judged retryable by
            // RpcClientException.isRetryable are retried; any other failure ends the call at once.
            // Each retry calls send again, so it gets a fresh request id and start time while
            // reusing the same configurer.
            if (call.descriptor().isIdempotent() && !call.noRetry()) {
                // close(configurer) sits outside the retry so the body buffer stays alive for
                // every attempt and is released once at the end.
                return send(call, uri, configurer, requester).apply(retryService.retry(
                    retryConfig,
                    builder -> builder.retryIf(r -> r.isError() && r.getThrowable() instanceof RpcClientException && RpcClientException.isRetryable((RpcClientException)r.getThrowable())).logRetries(
                        log,
                        Level.WARN,
                        "RPC request to " + uri,
                        false
                    ))
                ).close(configurer);
            } else {
                return send(call, uri, configurer, requester).close(configurer);
            }
        });
    }

    /**
     * A document body is serialized once up front; a raw-stream body is cast to RawStream and read
     * per request; any other descriptor kind is rejected.
     */
    private RequestConfigurer buildConfigurer(RpcCall<?, ?> call) {
        if (call.descriptor().isRequestDocument()) {
            return new BufferBodyConfigurer(call.requestBody());
        } else if (call.descriptor().isRequestRawStream()) {
            return new StreamBodyConfigurer((RawStream<?>)call.requestBody());
        } else {
            throw new IllegalArgumentException("HTTP client does not support request type of descriptor " + call.descriptor());
        }
    }

    /**
     * The two stream executors produce RawStream or EventStream values, so they are wrapped in
     * DelegatingRequestExecutor to present them as RES; all other descriptors get the buffered
     * Smile decoder.
     */
    private <RES> RequestExecutor<RES> buildRequestExecutor(RpcCall<?, RES> call) {
        if (call.descriptor().isResponseRawStream()) {
            return new DelegatingRequestExecutor<>(new RawStreamRequestExecutor<>(Types.cast(call)));
        } else if (call.descriptor().isResponseEventStream()) {
            return new DelegatingRequestExecutor<>(new EventStreamRequestExecutor<>(Types.cast(call)));
        } else {
            return new DirectRequestExecutor<>(call);
        }
    }

    private <REQ, RES> Promise<RES> send(RpcCall<REQ, RES> call, URI uri, RequestConfigurer configurer, RequestExecutor<RES> requester) throws Exception {
        // One id per attempt, sent in the X-Request-Id header and placed in the logging context.
        String requestId = RequestIds.next();
        // Wraps the body configurer with the common request settings and headers
        return requester.execute(call.isUpload() ? httpService.uploadClient() : httpService.client(), uri, clock.instant(), new RequestConfigurer() {
            @Override
            public <T> Promise<T> configure(Function<? super ConfigurerHandle, Promise<T>> response) throws Exception {
                // The body configurer's handle is wrapped so the shared settings and headers are
                // applied first and the body-specific settings last, inside the same request spec.
                return configurer.configure(handle -> response.apply(new ConfigurerHandle() {
                    @Override
                    public void apply(RequestSpec requestSpec) throws Exception {
                        requestSpec.post();
                        requestSpec.readTimeout(readTimeout);
                        requestSpec.connectTimeout(connectTimeout);
                        tlsConfig.configure(requestSpec);
                        requestSpec.headers(headers -> {
                            headers.add(HttpHeaderNames.CONTENT_TYPE, RpcProtocol.smileMediaType);
                            // The session token header is added only when the call carries a
                            // token, under a name chosen from the descriptor.
                            call.header().ifPresent(token -> headers.add(RpcProtocol.sessionHeaderName(call.descriptor()), token.value));
                            headers.add(HttpHeaderNames.ACCEPT_ENCODING, HttpHeaderValues.GZIP_DEFLATE);
                            headers.add("X-Request-Id", requestId);
                        });
                        // Runs after the common settings so the body configurer can override them,
                        // for example StreamBodyConfigurer setting X-Rpc-Metadata.
                        handle.apply(requestSpec);
                    }

                    @Override
                    public int contentLength() {
                        return handle.contentLength();
                    }
                }));
            }
        }).timeResult((result, duration) -> {
            if (result.isSuccess()) {
                log.debug("success response in {}ms", duration.toMillis());
            } else {
                log.debug("error response in {}ms ({})", duration.toMillis(), result.getThrowable().toString());
            }
        }).onYield(() -> LoggingContext.put(REQUEST_ID_HEADER, requestId))
                .close(() -> LoggingContext.remove(REQUEST_ID_HEADER));
    }

    /**
     * The configure method works in continuation style: it hands a handle to the response function
     * rather than returning one, which lets StreamBodyConfigurer keep the stream's read scope open
     * for the whole request. close does nothing by default.
     */
    interface RequestConfigurer extends AutoCloseable {

        <RES> Promise<RES> configure(Function<? super ConfigurerHandle, Promise<RES>> response) throws Exception;

        interface ConfigurerHandle {
            void apply(RequestSpec requestSpec) throws Exception;

            /**
             * Request body size, used only for metrics.
             */
            int contentLength();
        }

        @Override
        default void close() {
        }
    }

    /**
     * Serializes the payload to a Smile buffer once, at construction, and resends that same buffer
     * on every attempt.
     */
    final class BufferBodyConfigurer implements RequestConfigurer {

        final ByteBuf payload;

        BufferBodyConfigurer(Object payload) {
            this.payload = serialization.toSmileBuffer(payload, allocator);
        }

        @Override
        public <RES> Promise<RES> configure(Function<? super ConfigurerHandle, Promise<RES>> response) throws Exception {
            return response.apply(new ConfigurerHandle() {
                @Override
                public void apply(RequestSpec requestSpec) {
                    // A retained slice gives each attempt its own reference count and reader
                    // index, so sending it neither consumes nor frees the original buffer needed
                    // by later retries.
                    requestSpec.getBody().buffer(payload.retainedSlice());
                }

                @Override
                public int contentLength() {
                    // Reading slices does not move the original's reader index, so this stays the
                    // full serialized size on every attempt.
                    return payload.readableBytes();
                }
            });

        }

        @Override
        public void close() {
            // The constructor created the buffer with one reference and each request attempt sends
            // only a retained slice, so this release drops the constructor's reference. Slices still
            // held by the HTTP client are released by the client itself.
            payload.release();
        }
    }

    /**
     * Sends a RawStream body; reading the stream yields a handle carrying optional metadata, a
     * declared length and the body publisher.
     */
    final class StreamBodyConfigurer implements RequestConfigurer {
        private final RawStream<?> stream;

        StreamBodyConfigurer(RawStream<?> stream) {
            this.stream = stream;
        }

        @Override
        public <RES> Promise<RES> configure(Function<? super ConfigurerHandle, Promise<RES>> response) {
            return stream.read(handle ->
                response.apply(new ConfigurerHandle() {
                    @Override
                    public void apply(RequestSpec requestSpec) {
                        Object o = handle.getData();
                        // Non-Unit metadata travels as a base64 Smile header; Unit means there is
                        // no metadata, so no header is set.
                        if (!(o instanceof RawStream.Unit)) {
                            requestSpec.getHeaders().set("X-Rpc-Metadata", serialization.toBase64Smile(o, allocator));
                        }
                        long contentLength = handle.getContentLength();
                        // A length of 0 sends no body; a positive length streams with that fixed
                        // length; a negative one, such as -1, streams with unknown length.
                        if (contentLength != 0) {
                            if (contentLength > 0) {
                                requestSpec.getBody().stream(handle.getBody(), contentLength);
                            } else {
                                requestSpec.getBody().streamUnknownLength(handle.getBody());
                            }
                        }
                    }

                    @Override
                    public int contentLength() {
                        // Reports the handle's declared length, so an unknown-length stream is
                        // counted as a negative size in metrics.
                        return (int)handle.getContentLength();
                    }
                })
            );
        }
    }

    interface RequestExecutor<RES> {
        Promise<RES> execute(HttpClient client, URI uri, Instant startTime, RequestConfigurer requestConfigurer) throws Exception;
    }

    /**
     * Buffers the whole response, up to maxResponseLength, and decodes it as a Smile document of
     * the descriptor's response type.
     */
    class DirectRequestExecutor<RES> implements RequestExecutor<RES> {
        private final RpcCall<?, RES> call;

        DirectRequestExecutor(RpcCall<?, RES> call) {
            this.call = call;
        }

        @Override
        public Promise<RES> execute(HttpClient client, URI uri, Instant startTime, RequestConfigurer requestConfigurer) throws Exception {
            return requestConfigurer.configure(configurerHandle ->
                client.request(uri, requestSpec -> {
                    configurerHandle.apply(requestSpec);
                    // Set after the configurer handle is applied, so the response cap and Accept
                    // header are always present.
                    requestSpec.maxContentLength(maxResponseLength);
                    requestSpec.getHeaders().set(HttpHeaderNames.ACCEPT, RpcProtocol.smileMediaType);
                }).mapError(throwable -> {
                    recordMetrics(call.descriptor(), configurerHandle.contentLength(), -1L, startTime, true);
                    throw toClientException(throwable, uri);
                }).map(resp -> {
                    // The buffer is released in the finally block on every path, including success
                    // after deserialization.
                    ByteBuf buffer = resp.getBody().getBuffer();
                    int responseSize = buffer.readableBytes();
                    try {
                        String contentType = resp.getHeaders().get(HttpHeaderNames.CONTENT_TYPE);
                        // parseErrorBody ends in a throw on every path, so a non-200 status always
                        // fails here and is counted by the catch below.
                        if (resp.getStatusCode() != HttpResponseStatus.OK.code()) {
                            return parseErrorBody(call.descriptor(), buffer, contentType, resp.getStatusCode(), resp.getHeaders());
                        }

                        // The Content-Type must equal the Smile media type exactly; any other
                        // value, or a missing header, is rejected.
                        if (!RpcProtocol.smileMediaType.toString().equals(contentType)) {
                            throw unexpectedResponse(call.descriptor(), "expected smile response", resp);
                        }

                        try {
                            RES deserialized = serialization.fromSmileBuffer(call.descriptor().responseType, buffer);
                            recordMetrics(call.descriptor(), configurerHandle.contentLength(), responseSize, startTime, false);
                            return deserialized;
                        } catch (RpcWrapperException ex) {
                            // Bad or invalid response bodies are wrapped as non-retryable so the
                            // retry policy does not repeat the call.
                            throw new NonRetryableRpcException(call.descriptor() + " - Failed to deserialize response to type: " + call.descriptor().responseType, ex);
                        } catch (ConstraintViolationException cve) {
                            throw new NonRetryableRpcException(call.descriptor() + " - Failed to validate response", cve);
                        }

                    } catch (Exception ex) {
                        recordMetrics(call.descriptor(), configurerHandle.contentLength(), responseSize, startTime, true);
                        throw ex;
                    } finally {
                        buffer.release();
                    }
                })
            );
        }
    }

    /**
     * Forwards to the wrapped executor and casts its result to RES without checking it at runtime.
     */
    static final class DelegatingRequestExecutor<RES> implements RequestExecutor<RES> {
        private final RequestExecutor<?> delegate;

        DelegatingRequestExecutor(RequestExecutor<?> delegate) {
            this.delegate = delegate;
        }

        @Override
        public Promise<RES> execute(HttpClient client, URI uri, Instant startTime, RequestConfigurer requestConfigurer) throws Exception {
            return delegate.execute(client, uri, startTime, requestConfigurer).map(Types::cast);
        }
    }

    /**
     * Shared flow for streamed responses: it sends the request, checks the status and
     * Content-Type, records metrics when the headers arrive and leaves body handling to
     * readStream. Metric durations therefore measure the time until the headers, not the time
     * until the stream is consumed.
     */
    abstract class StreamRequestExecutor<T> implements RequestExecutor<T> {

        private final EndpointDescriptor<?, ?> descriptor;
        private final CharSequence contentType;

        StreamRequestExecutor(EndpointDescriptor<?, ?> descriptor, CharSequence contentType) {
            this.descriptor = descriptor;
            this.contentType = contentType;
        }

        @Override
        public final Promise<T> execute(HttpClient client, URI uri, Instant startTime, RequestConfigurer requestConfigurer) throws Exception {
            return requestConfigurer.configure(configurerHandle ->
                    client.requestStream(uri, req -> {
                        configurerHandle.apply(req);
                        req.getHeaders().add(HttpHeaderNames.ACCEPT, contentType);
                    }).mapError(throwable -> {
                        recordMetrics(descriptor, configurerHandle.contentLength(), -1L, startTime, true);
                        throw toClientException(throwable, uri);
                    }).flatMap(resp -> {
                        String contentType = resp.getHeaders().get(HttpHeaderNames.CONTENT_TYPE);
                        // A missing Content-Length, as with chunked responses, is treated as -1.
                        long contentLength = Optional.ofNullable(resp.getHeaders().get(HttpHeaderNames.CONTENT_LENGTH)).map(Long::valueOf).orElse(-1L);
                        // Error bodies are collected into one buffer by readBody, whose parsing
                        // always throws.
                        if (resp.getStatusCode() != HttpResponseStatus.OK.code()) {
                            recordMetrics(descriptor, configurerHandle.contentLength(), contentLength, startTime, true);
                            return readBody(descriptor, resp, contentType);
                        }
                        // this.contentType is the expected media type; the local contentType is
                        // the value the server sent.
                        if (!this.contentType.toString().equals(contentType)) {
                            recordMetrics(descriptor, configurerHandle.contentLength(), contentLength, startTime, true);
                            throw unexpectedResponse(descriptor, "expected raw stream response", resp.getStatusCode(), resp.getHeaders());
                        }

                        recordMetrics(descriptor, configurerHandle.contentLength(), contentLength, startTime, false);
                        return readStream(resp, contentLength);
                    })
            );
        }

        abstract Promise<T> readStream(StreamedResponse resp, long contentLength);
    }

    final class RawStreamRequestExecutor<T> extends StreamRequestExecutor<RawStream<T>> {

        private final RpcCall<?, ? extends RawStream<T>> call;

        RawStreamRequestExecutor(RpcCall<?, ? extends RawStream<T>> call) {
            super(call.descriptor(), RpcProtocol.rawStreamMediaType);
            this.call = call;
        }

        @Override
        Promise<RawStream<T>> readStream(StreamedResponse resp, long contentLength) {
            // Metadata is decoded from the header before the stream is returned, so a missing or
            // bad header fails the call before any body is read.
            T metadata = readMetadataValue(resp, call.descriptor());
            return Promise.<RawStream<T>>value(new RawStream<T>() {
                @Override
                public <R> Promise<R> read(Function<? super Chunk<T>, ? extends Promise<R>> reader) {
                    // Hands the reader one chunk built from the response length, the decoded
                    // metadata and the unread body publisher.
                    return Promise.flatten(() -> reader.apply(Chunk.of(contentLength, metadata, resp.getBody())));
                }
            }).map(Types::cast);
        }
    }

    /**
     * Turns a server-sent event stream into typed events: each event's name picks an enum
     * constant, and the constant's type decides how the JSON data is decoded.
     */
    class EventStreamRequestExecutor<E extends Enum<E> & EventType> extends StreamRequestExecutor<EventStream<E>> {

        private final RpcCall<?, ? extends EventStream<E>> call;

        EventStreamRequestExecutor(RpcCall<?, ? extends EventStream<E>> call) {
            super(call.descriptor(), HttpHeaderConstants.TEXT_EVENT_STREAM_CHARSET_UTF_8);
            this.call = call;
        }

        @Override
        Promise<EventStream<E>> readStream(StreamedResponse resp, long contentLength) {
            //noinspection unchecked
            Class<E> eventClass = (Class<E>) EventStream.eventTypeOf(call.descriptor().responseType);
            // Body buffers discarded before reaching the decoder are released via bindExec. Each
            // decoded event is closed by the try-with-resources, and its joined data buffer is
            // released by applyAndRelease after JSON decoding.
            return Promise.<EventStream<E>>value(c -> c.execute(new ServerSentEventDecodingPublisher(PublisherSupport.yieldingPublisher(resp.getBody().bindExec(ReferenceCounted::release)), allocator).map(event -> {
                try (event) {
                    // The event name must match a constant of E exactly; an event named X maps to
                    // constant X, and an unknown name makes Enum.valueOf throw
                    // IllegalArgumentException.
                    E eventType = Enum.valueOf(eventClass, event.getEventAsString());
                    //noinspection CodeBlock2Expr
                    return RefCounting.applyAndRelease(eventData(event), buf -> {
                        //noinspection rawtypes,unchecked
                        return Event2.of(eventType, serialization.fromJsonBuffer(((EventType) eventType).getType(), buf));
                    });
                }
            })));
        }
    }

    /**
     * Returns a buffer the caller owns: a single data part is retained so the caller's release
     * balances it while the event is closed separately, and several parts are joined into one
     * buffer.
     */
    static ByteBuf eventData(ServerSentEvent event) {
        List<ByteBuf> data = event.getData();
        if (data.size() == 1) {
            return event.getData().getFirst().retain();
        } else {
            return ServerSentEvent.join(data);
        }
    }

    /**
     * Network errors are wrapped with the request URL; any other throwable passes through
     * Exceptions.toException.
     */
    static Exception toClientException(Throwable throwable, URI url) {
        if (RpcNetworkException.isNetworkError(throwable)) {
            return new RpcNetworkException("Request to " + url + " failed", throwable);
        } else {
            return Exceptions.toException(throwable);
        }
    }

    <T> T readMetadataValue(StreamedResponse resp, EndpointDescriptor<?, ? extends RawStream<T>> descriptor) {
        // Metadata is read from the X-Rpc-Metadata header as base64 Smile. If the header is
        // absent, this is allowed only when the metadata type is RawStream.Unit; otherwise the
        // response is rejected.
        String base64 = resp.getHeaders().get("X-Rpc-Metadata");
        TypeToken<T> metadataType = RawStream.elementTypeOf(descriptor.responseType);
        if (base64 != null) {
            return serialization.fromBase64Smile(metadataType, base64);
        } else {
            if (metadataType.equals(RawStream.Unit.token)) {
                return (T) RawStream.Unit.instance;
            } else {
                throw unexpectedResponse(descriptor, "missing X-Rpc-Metadata", resp.getStatusCode(), resp.getHeaders());
            }
        }
    }

    /**
     * Duration runs from the attempt's start instant to now; a size of -1 marks a response body
     * that was not received.
     */
    void recordMetrics(EndpointDescriptor<?, ?> descriptor, long requestBodySize, long responseBodySize, Instant startTime, boolean isError) {
        metricsSink.recordSent(
                descriptor,
                new RpcStats(
                        requestBodySize,
                        responseBodySize,
                        Duration.between(startTime, clock.instant()),
                        isError
                )
        );
    }

    <RES> Promise<RES> readBody(EndpointDescriptor<?, ?> descriptor, StreamedResponse resp, String contentType) {
        // Collects the whole streamed error body into one buffer, releases it after parsing, and
        // still produces a failed promise.
        return ByteBufStreams.compose(resp.getBody(), allocator).map(body -> {
            try {
                return parseErrorBody(descriptor, body, contentType, resp.getStatusCode(), resp.getHeaders());
            } finally {
                body.release();
            }
        });
    }

    <RES> RES parseErrorBody(EndpointDescriptor<?, ?> descriptor, ByteBuf body, String contentType, int statusCode, Headers headers) {
        // A JSON body becomes an RpcErrorException carrying the decoded ErrorResponse; malformed
        // or invalid JSON becomes non-retryable; any other content type becomes an
        // RpcHttpException with the status. The generic return type lets callers use the result
        // where RES is expected.
        if (HttpHeaderValues.APPLICATION_JSON.toString().equals(contentType)) {
            try {
                ErrorResponse errorResponse = serialization.fromJsonBuffer(ErrorResponse.TYPE, body);
                throw new RpcErrorException(errorResponse);
            } catch (RpcWrapperException ex) {
                throw new NonRetryableRpcException(descriptor + " - Expected error response for non 200 JSON response, failed to deserialize ", ex);
            } catch (ConstraintViolationException cve) {
                throw new NonRetryableRpcException(descriptor + " - Failed to validate error response", cve);
            }
        } else {
            throw unexpectedResponse(descriptor, "expected JSON response", statusCode, headers);
        }
    }

    static RpcHttpException unexpectedResponse(EndpointDescriptor<?, ?> descriptor, String message, ReceivedResponse response) {
        return unexpectedResponse(descriptor, message, response.getStatusCode(), response.getHeaders());
    }

    /**
     * Returns, without throwing, an exception whose message reads like: <descriptor> - expected
     * JSON response (status: 503, headers: [...]); it has no cause and carries the status code.
     */
    static RpcHttpException unexpectedResponse(EndpointDescriptor<?, ?> descriptor, String message, int statusCode, Headers headers) {
        return new RpcHttpException(
                descriptor + " - " + message + " " + describeResponse(statusCode, headers), null, Optional.of(statusCode));
    }

    private static String describeResponse(int statusCode, Headers headers) {
        return "(status: " + statusCode + ", headers: [" + describeHeaders(headers) + "])";
    }

    private static String describeHeaders(Headers headers) {
        // The Date header is dropped, so the logged header list shows only headers other than
        // Date.
        return HeaderUtils.toLogString(HeaderUtils.copyExcept(headers, HttpHeaderNames.DATE));
    }
}
