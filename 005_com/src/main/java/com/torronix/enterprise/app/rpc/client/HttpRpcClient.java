/*
 * Sends RPC calls over HTTP and turns the replies into typed documents, raw byte streams or
 * server-sent event streams. execute builds the endpoint URI from the call, then picks a
 * RequestConfigurer that supplies the request body and a Requester that matches the response kind.
 * It runs sendRequest once, or under the retryer for idempotent calls. sendRequest wraps the
 * configurer so that every request is a POST with the configured timeouts, SSL setup and fixed
 * headers, and it tags the exchange with a random request id in the MDC. Requesters record sizes,
 * duration and failure through the metrics sink, and parseErrorResponse maps any non-200 reply to
 * an exception.
 */
package com.torronix.enterprise.app.rpc.client;

import com.google.common.reflect.TypeToken;
import com.torronix.enterprise.app.rpc.serialize.RpcPayloadSerializer;
import com.torronix.enterprise.app.rpc.serialize.SerializationException;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.ErrorResponse;
import com.torronix.enterprise.edgenode.Event2;
import com.torronix.enterprise.edgenode.EventStream;
import com.torronix.enterprise.edgenode.EventType;
import com.torronix.enterprise.buildcachenode.HeaderUtils;
import com.torronix.enterprise.buildcachenode.MdcContext;
import com.torronix.enterprise.buildcachenode.NodeSettings;
import com.torronix.enterprise.edgenode.RawStream;
import com.torronix.enterprise.buildcachenode.RpcDescriptor;
import com.torronix.enterprise.edgenode.SessionHeaders;
import com.torronix.enterprise.edgenode.RpcMetricsSink;
import com.torronix.enterprise.edgenode.RpcStats;
import com.torronix.ratpack.exec.monitoring.YieldSupport;
import com.torronix.ratpack.http.client.HttpClientProvider;
import com.torronix.ratpack.http.client.SslRequestConfigurer;
import com.torronix.ratpack.retry.Retryer;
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
import ratpack.sse.internal.ServerSentEventDecodingPublisher;
import ratpack.stream.bytebuf.ByteBufStreams;
import ratpack.util.Exceptions;
import ratpack.util.Types;

/**
 * A RPC client backed by Ratpack's {@link HttpClient}.
 */
final class HttpRpcClient implements RpcClient {

    private static final Logger log = LoggerFactory.getLogger(HttpRpcClient.class);
    /**
     * MDC key that holds the per-request id while the promise runs; sendRequest puts it on yield
     * and removes it on close.
     */
    private static final String REQUEST_ID_KEY = "rpcRequestId";

    /**
     * Supplies two clients: sendRequest uses the proxy client when the call's isPost is true and
     * the default client otherwise.
     */
    private final HttpClientProvider httpService;
    final RpcPayloadSerializer serialization;
    private final RpcMetricsSink metricsSink;
    final ByteBufAllocator allocator;
    final Duration readTimeout;
    final Duration connectTimeout;
    /**
     * Cap on the size of a buffered document response body; only DocumentRequester applies it, so
     * streamed responses are not capped here.
     */
    private final int maxResponseLength;
    final SslRequestConfigurer sslConfigurer;
    private final Clock clock;
    /**
     * Used only for calls whose descriptor is idempotent and whose retries are not disabled; other
     * calls make a single attempt.
     */
    private final Retryer retryService;
    private final RetryTiming retryConfig;

    HttpRpcClient(HttpClientProvider httpService,
                  RpcPayloadSerializer serialization,
                  RpcMetricsSink metricsSink,
                  ByteBufAllocator allocator,
                  Duration connectTimeout,
                  Duration readTimeout,
                  int maxResponseLength,
                  boolean allowUntrustedSsl,
                  Optional<Path> x509PemCertificateSetPath,
                  Clock clock,
                  Retryer retryService,
                  RetryTiming retryConfig) {
        this.httpService = httpService;
        this.serialization = serialization;
        this.metricsSink = metricsSink;
        this.allocator = allocator;
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
        this.maxResponseLength = maxResponseLength;
        // Built once from the trust flag and the optional PEM certificate path, then applied to
        // every request in sendRequest.
        this.sslConfigurer = SslRequestConfigurer.create(allowUntrustedSsl, x509PemCertificateSetPath);
        this.clock = clock;
        this.retryService = retryService;
        this.retryConfig = retryConfig;
    }

    @Override
    public <REQ, RES> Promise<RES> execute(RpcCall<REQ, RES> call) {
        // Promise.flatten defers building the URI, serializing the body and choosing the requester
        // until the promise is subscribed, so a failure such as an unsupported request type
        // becomes the promise's error instead of being thrown by execute.
        return Promise.flatten(() -> {
            URI uri = HttpUrlBuilder.base(call.getBaseUri())
                .path(call.getDescriptor().base)
                .path(call.getDescriptor().path)
                .build();

            // The configurer is shared by all attempts and closed once the request completes.
            RequestConfigurer requestConfigurer = newRequestConfigurer(call);
            // The requester is chosen once per execute, so every attempt parses the response the
            // same way.
            Requester<RES> requester = newRequester(call);

            // Only idempotent descriptors are retried, and the caller can still opt out. A retry
            // happens only when the failure is a RpcException that reports itself
            // retryable; any other error ends the call at once.
            if (call.getDescriptor().isIdempotent() && !call.isRetryDisabled()) {
                // close is placed after the retry wrapper, so the configurer, and with it any
                // buffered body, stays alive across every attempt and is released only when the
                // retried promise settles.
                return sendRequest(call, uri, requestConfigurer, requester)
                    .apply(retryService.retryWithTimingAndSpec(
                        retryConfig,
                        spec -> spec
                            .retryIf(result -> result.isError()
                                                   && result.getThrowable() instanceof RpcException
                                                   && RpcException.isRetryable((RpcException) result.getThrowable()))
                            .logRetries(log, Level.WARN, "RPC request to " + uri, false)
                    ))
                    .close(requestConfigurer);
            } else {
                // Single attempt; the configurer is released as soon as that attempt settles,
                // whether it succeeds or fails.
                return sendRequest(call, uri, requestConfigurer, requester)
                    .close(requestConfigurer);
            }
        });
    }

    /**
     * Picks the body strategy from the descriptor: document requests are serialized to a Smile
     * buffer, raw stream requests pass the stream through unread, and any other request type
     * throws IllegalArgumentException.
     */
    private RequestConfigurer newRequestConfigurer(RpcCall<?, ?> call) {
        if (call.getDescriptor().isRequestDocument()) {
            // Serialization happens here, before any attempt is made, so a payload that cannot be
            // serialized fails the call without a request being sent.
            return new BufferedBodyConfigurer(call.getRequest());
        } else if (call.getDescriptor().isRequestRawStream()) {
            return new StreamBodyConfigurer((RawStream<?>) call.getRequest());
        }
        throw new IllegalArgumentException("HTTP client does not support request type of descriptor " + call.getDescriptor());
    }

    /**
     * The raw stream check runs before the event stream check, and anything else is read as a
     * document; the two streaming requesters are wrapped in MappingRequester so that their stream
     * results are cast back to RES.
     */
    private <RES> Requester<RES> newRequester(RpcCall<?, RES> call) {
        if (call.getDescriptor().isResponseRawStream()) {
            return new MappingRequester<>(new RawStreamRequester<>(Types.cast(call)));
        } else if (call.getDescriptor().isResponseEventStream()) {
            return new MappingRequester<>(new EventStreamRequester<>(Types.cast(call)));
        } else {
            return new DocumentRequester<>(call);
        }
    }

    private <REQ, RES> Promise<RES> sendRequest(RpcCall<REQ, RES> call, URI uri, RequestConfigurer configurer, Requester<RES> requester) throws Exception {
        // A fresh random id is drawn for each sendRequest call; it goes out as the X-Request-Id
        // header and into the MDC for log lines written during the exchange.
        String requestId = NodeSettings.instance().randomName();

        // The choice only changes which client carries the request; the method is still set to
        // POST in writeTo below.
        HttpClient http = call.isPost() ? httpService.getProxyClient() : httpService.getDefaultClient();

        // The anonymous configurer wraps the caller's one so that the BodyWriter seen by the
        // requester first applies the common settings and headers and only then calls the inner
        // writer; headers or a body set by the inner writer therefore come after the common ones.
        return requester.request(http, uri, clock.instant(), new RequestConfigurer() {
                @Override
                public <T> Promise<T> send(Function<? super BodyWriter, Promise<T>> response) throws Exception {
                    return configurer.send(writer ->
                        response.apply(new BodyWriter() {
                            @Override
                            public void writeTo(RequestSpec requestSpec) throws Exception {
                                // Every RPC is sent as a POST, whichever client is used and
                                // whatever the body kind.
                                requestSpec.post();
                                requestSpec.readTimeout(readTimeout);
                                requestSpec.connectTimeout(connectTimeout);
                                sslConfigurer.execute(requestSpec);
                                requestSpec.headers(headers -> {
                                    headers.add(HttpHeaderNames.CONTENT_TYPE, SessionHeaders.smileMediaType);
                                    // The session token header is added only when the call carries
                                    // an override token, and its name is derived from the call's
                                    // descriptor.
                                    call.getHeaderOverride().ifPresent(token -> headers.add(SessionHeaders.sessionTokenHeaderFor(call.getDescriptor()), token.value));
                                    // The server may compress the reply, and the client is told it
                                    // accepts gzip or deflate.
                                    headers.add(HttpHeaderNames.ACCEPT_ENCODING, HttpHeaderValues.GZIP_DEFLATE);
                                    headers.add("X-Request-Id", requestId);
                                });
                                writer.writeTo(requestSpec);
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
            .onYield(() -> MdcContext.put(REQUEST_ID_KEY, requestId))
            .close(() -> MdcContext.remove(REQUEST_ID_KEY));
    }

    private static Exception toClientException(Throwable e, URI uri) {
        // Only connection failures are wrapped in RpcTransportException with the URI. Other
        // throwables are passed on as exceptions unchanged.
        if (RpcTransportException.isTransient(e)) {
            return new RpcTransportException("Request to " + uri + " failed", e);
        } else {
            return Exceptions.toException(e);
        }
    }

    /**
     * Decodes the stream metadata of a streamed response: the header value is base64 text that
     * serialization.fromBase64 turns into the element type taken from the descriptor's response
     * type.
     */
    private <T> T readMetadataResponse(StreamedResponse response, RpcDescriptor<?, ? extends RawStream<T>> descriptor) {
        String s = response.getHeaders().get("X-Rpc-Metadata");
        TypeToken<T> token = RawStream.elementTypeOf(descriptor.responseType);
        // A missing X-Rpc-Metadata header is valid only when the stream's element type is
        // Unit2; any other element type fails as a malformed response.
        if (s == null) {
            if (token.equals(RawStream.Unit2.token)) {
                return Types.cast(RawStream.Unit2.instance);
            } else {
                throw newError(descriptor, "missing X-Rpc-Metadata", response.getStatusCode(), response.getHeaders());
            }
        }
        return serialization.fromBase64(token, s);
    }

    /**
     * The elapsed time runs from requestStart to now on the same clock; a received size of -1 is
     * passed when no response arrived, and failed marks every outcome other than a parsed success.
     */
    private void recordMetrics(RpcDescriptor<?, ?> descriptor, long sentBodySize, long receivedBodySize, Instant requestStart, boolean failed) {
        metricsSink.recordSent(descriptor, new RpcStats(sentBodySize, receivedBodySize, Duration.between(requestStart, clock.instant()), failed));
    }

    /**
     * Gathers the whole streamed body into one buffer and hands it to parseErrorResponse; the
     * buffer is released in finally even though parsing always throws, so the promise always ends
     * in an error.
     */
    private <RES> Promise<RES> readBody(RpcDescriptor<?, ?> descriptor, StreamedResponse response, String contentType) {
        return ByteBufStreams.compose(response.getBody(), allocator)
            .map(buf -> {
                try {
                    return parseErrorResponse(descriptor, buf, contentType, response.getStatusCode(), response.getHeaders());
                } finally {
                    buf.release();
                }
            });
    }

    /**
     * This method always throws. A JSON body becomes RpcErrorException, an unparseable or
     * invalid JSON body becomes RpcFatalException, and any other content type becomes
     * RpcProtocolException.
     */
    private <RES> RES parseErrorResponse(RpcDescriptor<?, ?> descriptor, ByteBuf body, String contentType, int statusCode, Headers headers) {
        // The Content-Type must equal application/json exactly, so a reply labelled
        // "application/json; charset=utf-8" skips JSON parsing and becomes an
        // RpcProtocolException.
        if (HttpHeaderValues.APPLICATION_JSON.toString().equals(contentType)) {
            try {
                ErrorResponse errorResponse = serialization.fromJsonBuffer(ErrorResponse.TYPE, body);
                throw new RpcErrorException(errorResponse);
            } catch (SerializationException e) {
                throw new RpcFatalException(descriptor + " - Expected error response for non 200 JSON response, failed to deserialize ", e);
            } catch (ConstraintViolationException e ) {
                throw new RpcFatalException(descriptor + " - Failed to validate error response", e);
            }
        }
        // The status code and the response headers are included in the message so that the failed
        // reply can be identified from the exception alone.
        throw newError(descriptor, "expected JSON response", statusCode, headers);
    }

    private static RpcProtocolException newErrorFromResponse(RpcDescriptor<?, ?> descriptor, String message, ReceivedResponse response) {
        return newError(descriptor, message, response.getStatusCode(), response.getHeaders());
    }

    private static RpcProtocolException newError(RpcDescriptor<?, ?> descriptor, String message, int statusCode, Headers headers) {
        // The message joins the descriptor, the reason and the response summary, for example
        // "<descriptor> - expected JSON response (status: 500, headers: [...])", and the exception
        // has no cause.
        return new RpcProtocolException(descriptor + " - " + message + " " + describeResponse(statusCode, headers), null);
    }

    private static String describeResponse(int statusCode, Headers headers) {
        return "(status: " + statusCode + ", headers: [" + formatDateHeader(headers) + "])";
    }

    private static String formatDateHeader(Headers headers) {
        // Lists every response header except Date.
        return HeaderUtils.headersToString(HeaderUtils.copyHeadersExcept(headers, HttpHeaderNames.DATE));
    }

    /**
     * Contract for supplying a request body: send hands the function a BodyWriter and returns the
     * function's promise, and close releases whatever the configurer holds once all attempts are
     * over.
     */
    interface RequestConfigurer extends AutoCloseable {

        interface BodyWriter {

            /**
             * Sets the headers and body to be sent with this request.
             *
             * @param spec The request to modify.
             */
            void writeTo(RequestSpec spec) throws Exception;

            /**
             * The number of bytes to be transmitted.
             */
            int contentLength();
        }

        <RES> Promise<RES> send(Function<? super BodyWriter, Promise<RES>> response) throws Exception;

        /**
         * No-op by default for configurers that hold nothing, such as the wrapper built in
         * sendRequest and StreamBodyConfigurer.
         */
        default void close() {
        }
    }

    /**
     * Holds one serialized request body that is shared by every attempt of a call.
     */
    final class BufferedBodyConfigurer implements RequestConfigurer {

        private final ByteBuf body;

        BufferedBodyConfigurer(Object payload) {
            this.body = serialization.toSmileBuffer(payload, allocator);
        }

        @Override
        public <RES> Promise<RES> send(Function<? super BodyWriter, Promise<RES>> response) throws Exception {
            return response.apply(new BodyWriter() {
                @Override
                public void writeTo(RequestSpec requestSpec) {
                    // Each write gets a retained slice with its own reader index over the same
                    // bytes, so a retry resends the full body and the client's release of its
                    // slice leaves the configurer's reference intact.
                    requestSpec.getBody().buffer(body.retainedSlice());
                }

                @Override
                public int contentLength() {
                    // Measured on the shared buffer, whose reader index the slices do not move, so
                    // every attempt reports the same size.
                    return body.readableBytes();
                }
            });
        }

        @Override
        public void close() {
            // Close drops the configurer's own reference. Slices still held by the HTTP client
            // are released by the client itself.
            body.release();
        }
    }

    final class StreamBodyConfigurer implements RequestConfigurer {

        private final RawStream<?> stream;

        StreamBodyConfigurer(RawStream<?> stream) {
            this.stream = stream;
        }

        @Override
        public <RES> Promise<RES> send(Function<? super BodyWriter, Promise<RES>> response) {
            // The stream is read only once. Unlike the buffered body, it cannot be replayed on a
            // retry. Ratpack 1.9 sends a request body from one buffer, so the stream is gathered
            // into one first.
            return stream.read(handle -> ByteBufStreams.compose(handle.getBody(), allocator).flatMap(body ->
                response.apply(new BodyWriter() {

                    @Override
                    public void writeTo(RequestSpec requestSpec) {
                        // The handle's data is the stream's metadata object, which is carried in a
                        // header rather than in the body.
                        Object o = handle.getData();
                        if (!(o instanceof RawStream.Unit2)) {
                            // Stream metadata travels base64-encoded in X-Rpc-Metadata.
                            // Unit2 metadata is sent as no header, which matches how
                            // readMetadataResponse decodes it.
                            requestSpec.getHeaders().set("X-Rpc-Metadata", serialization.toSmileBase64(o, allocator));
                        }
                        long length = handle.getContentLength();
                        // A length of 0 sends no body; otherwise the gathered stream is the body.
                        if (length != 0) {
                            requestSpec.getBody().buffer(body);
                        } else {
                            // With a length of 0 the gathered buffer is never given to the client,
                            // so it is released here instead.
                            body.release();
                        }
                    }

                    @Override
                    public int contentLength() {
                        // Reports the length declared by the stream handle, not the size of the
                        // gathered buffer, cast to int.
                        return (int) handle.getContentLength();
                    }
                }))
            );
        }
    }

    /**
     * Performs one HTTP exchange with the given client, URI, start time and configurer, and turns
     * the response into the call's result type.
     */
    interface Requester<RES> {

        Promise<RES> request(HttpClient http, URI uri, Instant requestStart, RequestConfigurer requestModifier) throws Exception;
    }

    /**
     * Reads the entire response into memory and deserializes it into the descriptor's response
     * type.
     */
    class DocumentRequester<RES> implements Requester<RES> {

        private final RpcCall<?, RES> call;

        DocumentRequester(RpcCall<?, RES> call) {
            this.call = call;
        }

        @Override
        public Promise<RES> request(HttpClient http, URI uri, Instant requestStart, RequestConfigurer configurer) throws Exception {
            return configurer.send(writer ->
                http.request(uri, spec -> {
                        writer.writeTo(spec);
                        // maxContentLength bounds the buffered response body, and the Accept
                        // header asks for Smile.
                        spec.maxContentLength(maxResponseLength);
                        spec.getHeaders().set(HttpHeaderNames.ACCEPT, SessionHeaders.smileMediaType);
                    })
                    .mapError(e -> {
                        recordMetrics(call.getDescriptor(), writer.contentLength(), -1, requestStart, true);
                        throw toClientException(e, uri);
                    })
                    .map(response -> {
                        // This buffer belongs to this block and is released in finally on every
                        // path, including a successful deserialization.
                        ByteBuf buffer = response.getBody().getBuffer();
                        // The size is read before deserialization, which may move the reader
                        // index.
                        int readableBytes = buffer.readableBytes();
                        try {
                            String s = response.getHeaders().get(HttpHeaderNames.CONTENT_TYPE);
                            // Only 200 counts as success; any other status, including other 2xx
                            // codes, is handled as an error reply.
                            if (response.getStatusCode() == HttpResponseStatus.OK.code()) {
                                // Compared by exact string equality with the Smile media type, so
                                // a value with added parameters is rejected.
                                if (SessionHeaders.smileMediaType.toString().equals(s)) {
                                    try {
                                        RES rv = serialization.fromSmileBuffer(call.getDescriptor().responseType, buffer);
                                        recordMetrics(call.getDescriptor(), writer.contentLength(), readableBytes, requestStart, false);
                                        return rv;
                                    } catch (SerializationException e) {
                                        throw new RpcFatalException(call.getDescriptor() + " - Failed to deserialize response to type: " + call.getDescriptor().responseType, e);
                                    } catch (ConstraintViolationException e) {
                                        throw new RpcFatalException(call.getDescriptor() + " - Failed to validate response", e);
                                    }
                                } else {
                                    throw newErrorFromResponse(call.getDescriptor(), "expected smile response", response);
                                }
                            } else {
                                // parseErrorResponse always throws, so this return never yields a
                                // value; the throw reaches the catch below and records a failed
                                // metric.
                                return parseErrorResponse(call.getDescriptor(), buffer, s, response.getStatusCode(), response.getHeaders());
                            }
                        } catch (Exception e) {
                            recordMetrics(call.getDescriptor(), writer.contentLength(), readableBytes, requestStart, true);
                            throw e;
                        } finally {
                            buffer.release();
                        }
                    }));
        }
    }

    /**
     * Delegates the exchange unchanged and only casts the stream result to the type the caller
     * asked for.
     */
    private static final class MappingRequester<RES> implements Requester<RES> {

        private final Requester<?> delegate;

        MappingRequester(Requester<?> delegate) {
            this.delegate = delegate;
        }

        @Override
        public Promise<RES> request(HttpClient http, URI uri, Instant requestStart, RequestConfigurer requestModifier) throws Exception {
            return delegate.request(http, uri, requestStart, requestModifier).map(Types::cast);
        }

    }

    /**
     * Handles the status and Content-Type checks that raw and event streams share; subclasses read
     * the body only after a 200 reply with the expected content type.
     */
    abstract class StreamingRequester<T> implements Requester<T> {

        private final RpcDescriptor<?, ?> descriptor;
        private final CharSequence contentType;

        StreamingRequester(RpcDescriptor<?, ?> descriptor, CharSequence contentType) {
            this.descriptor = descriptor;
            this.contentType = contentType;
        }

        @Override
        public final Promise<T> request(HttpClient http, URI uri, Instant requestStart, RequestConfigurer configurer) throws Exception {
            return configurer.send(writer ->
                http.requestStream(uri, spec -> {
                        writer.writeTo(spec);
                        spec.getHeaders().add(HttpHeaderNames.ACCEPT, contentType);
                    })
                        .mapError(e -> {
                            recordMetrics(descriptor, writer.contentLength(), -1, requestStart, true);
                            throw toClientException(e, uri);
                        })
                .flatMap(response -> {
                    String s = response.getHeaders().get(HttpHeaderNames.CONTENT_TYPE);
                    // The declared Content-Length is used as the received size; when the header is
                    // missing, as in a chunked reply, -1 is used.
                    long length = Optional.ofNullable(response.getHeaders().get(HttpHeaderNames.CONTENT_LENGTH)).map(Long::valueOf).orElse(-1L);

                    if (response.getStatusCode() == HttpResponseStatus.OK.code()) {
                        if (contentType.toString().equals(s)) {
                            // The success metric is recorded once the headers arrive and before
                            // the body is read, so its duration and size describe the response
                            // head and the declared length.
                            recordMetrics(descriptor, writer.contentLength(), length, requestStart, false);
                            return read(response, length);
                        } else {
                            recordMetrics(descriptor, writer.contentLength(), length, requestStart, true);
                            // A 200 reply with the wrong content type is still read into one
                            // buffer and released before the protocol error is raised.
                            return ByteBufStreams.compose(response.getBody(), allocator)
                                .<T>map(buf -> {
                                    buf.release();
                                    throw newError(descriptor, "expected raw stream response", response.getStatusCode(), response.getHeaders());
                                });
                        }
                    } else {
                        recordMetrics(descriptor, writer.contentLength(), length, requestStart, true);
                        // readBody always ends in an error built from the reply body.
                        return readBody(descriptor, response, s);
                    }
                })
            );
        }

        /**
         * The length is the declared Content-Length, or -1 when the response gave none.
         */
        abstract Promise<T> read(StreamedResponse response, long contextLength);

    }

    private final class RawStreamRequester<T> extends StreamingRequester<RawStream<T>> {

        private final RpcCall<?, ? extends RawStream<T>> call;

        RawStreamRequester(RpcCall<?, ? extends RawStream<T>> call) {
            super(call.getDescriptor(), SessionHeaders.rawStreamMediaType);
            this.call = call;
        }

        @Override
        Promise<RawStream<T>> read(StreamedResponse response, long contentLength) {
            // Metadata is decoded from the header before the stream is returned, so a missing
            // header for an element type other than Unit2 fails the promise here.
            T metadata = readMetadataResponse(response, call.getDescriptor());
            // The returned stream wraps the live response body; reading it is left to the caller's
            // reader, which runs inside Promise.flatten so its exceptions become promise errors.
            return Promise.value((RawStream<T>) new RawStream<T>() {
                @Override
                public <R> Promise<R> read(Function<? super Chunk<T>, ? extends Promise<R>> reader) {
                    return Promise.flatten(() -> reader.apply(RawStream.Chunk.of(contentLength, metadata, response.getBody())));
                }
            }).map(Types::cast);
        }
    }

    private class EventStreamRequester<E extends Enum<E> & EventType> extends StreamingRequester<EventStream<E>> {

        private final RpcCall<?, ? extends EventStream<E>> call;

        EventStreamRequester(RpcCall<?, ? extends EventStream<E>> call) {
            super(call.getDescriptor(), HttpHeaderConstants.TEXT_EVENT_STREAM_CHARSET_UTF_8);
            this.call = call;
        }

        @Override
        Promise<EventStream<E>> read(StreamedResponse response, long contextLength) {
            // The enum class of event types is taken from the descriptor's response type.
            Class<E> eventClass = EventStream.eventTypeOf(call.getDescriptor().responseType);
            // Chunks dropped by the decoder are released. Each event's type name must exactly match
            // an enum constant, or valueOf throws; Ratpack 1.9 decodes its data as text.
            return Promise.value(action -> action.execute(new ServerSentEventDecodingPublisher(YieldSupport.yieldingStream(response.getBody().bindExec(ReferenceCounted::release)), allocator)
                .map(event -> {
                    E type = Enum.valueOf(eventClass, event.getEvent());
                    return Event2.of(type, serialization.fromJsonString(type.getType(), event.getData()));
                })
            ));
        }
    }

}
