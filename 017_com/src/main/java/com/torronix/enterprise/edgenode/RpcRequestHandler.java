/*
 * Serves one RPC endpoint over HTTP POST: handle picks the request format from Content-Type and
 * the response format from Accept. respond then chains session resolution, request decoding, the
 * endpoint's own handling and response writing as Ratpack promises. The chosen formats and the
 * session token are stored in the request registry so later steps can read them back. Responses go
 * out as a JSON or Smile document, a raw byte stream with an optional metadata header, or a
 * server-sent event stream. An onClose hook reports size, latency and failure to the metrics sink.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;
import com.torronix.enterprise.app.rpc.server.RpcServerConfig;
import com.torronix.enterprise.java.storage.StorageSize;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.util.AsciiString;

import jakarta.validation.ConstraintViolationException;

import java.time.Clock;
import java.time.Duration;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Action;
import ratpack.func.Function;
import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.http.Request;
import ratpack.http.internal.HttpHeaderConstants;
import ratpack.sse.ServerSentEvent;
import ratpack.sse.ServerSentEvents;
import ratpack.stream.Streams;
import ratpack.stream.TransformablePublisher;
import ratpack.util.Types;

final class RpcRequestHandler<REQ, RES, SES> implements Handler {

    private static final Logger LOG = LoggerFactory.getLogger(RpcRequestHandler.class);

    private final RpcEndpoint<REQ, RES, SES> endpoint;
    private final RpcPayloadCodec serialization;
    private final RpcMetricsSink metricsSink;
    private final ByteBufAllocator allocator;
    private final SessionResolver<SES> sessionValidator;
    private final StreamCancellationHandler closeConnectionOnShutdownService;
    private final RpcServerConfig config;
    private final Clock clock;

    RpcRequestHandler(
        RpcEndpoint<REQ, RES, SES> endpoint,
        RpcPayloadCodec serialization,
        RpcMetricsSink metricsSink, ByteBufAllocator allocator,
        SessionResolver<SES> sessionValidator,
        StreamCancellationHandler closeConnectionOnShutdownService,
        RpcServerConfig config,
        Clock clock
    ) {
        this.endpoint = endpoint;
        this.metricsSink = metricsSink;
        this.serialization = serialization;
        this.allocator = allocator;
        this.sessionValidator = sessionValidator;
        this.closeConnectionOnShutdownService = closeConnectionOnShutdownService;
        this.config = config;
        this.clock = clock;
    }

    @Override
    public void handle(Context ctx) throws Exception {

        LOG.debug("received request from {} to {} of {} bytes",
            HeaderUtils.getClientAddress(ctx),
            ctx.getRequest().getPath(),
            ctx.header(HttpHeaderNames.CONTENT_LENGTH).map(Long::parseLong).orElse(-1L)
        );

        ctx.getResponse().noCompress();

        // Runs once the exchange ends, whichever path was taken. The response size comes from its
        // Content-Length header and is -1 when that is absent, and any status other than 200
        // counts as a failure, e.g. the 415 sent by the format check below.
        ctx.onClose(requestOutcome -> {
            endpoint.onOutcome(ctx, requestOutcome);
            long contentLength = Optional.ofNullable(requestOutcome.getResponse().getHeaders().get(HttpHeaderNames.CONTENT_LENGTH))
                .map(Long::valueOf)
                .orElse(-1L);
            metricsSink.recordReceived(
                endpoint.descriptor,
                new RpcStats(
                    contentLength,
                    ctx.getRequest().getContentLength(),
                    Duration.between(ctx.getRequest().getTimestamp(), clock.instant()),
                    requestOutcome.getResponse().getStatus().getCode() != 200
                )
            );
        });

        // Registered before any format check, so a non-null session config applies even to
        // requests later rejected with 415.
        KeyTransactionType transactionType = endpoint.getSessionConfig();
        if (transactionType != null) {
            transactionType.register();
        }

        // Matching is exact string equality, so a header such as application/json; charset=utf-8
        // matches neither format and gets 415.
        final String contentType = ctx.getRequest().getHeaders().get(HttpHeaderNames.CONTENT_TYPE);
        RequestFormat format;
        if (HttpHeaderValues.APPLICATION_JSON.toString().equals(contentType)) {
            format = RequestFormat.JSON;
        } else if (SessionHeaders.smileMediaType.toString().equals(contentType)) {
            format = RequestFormat.SMILE;
        } else {
            ctx.clientError(HttpResponseStatus.UNSUPPORTED_MEDIA_TYPE.code());
            return;
        }

        // Kept in the request registry; readRequest reads it back to choose the decoder.
        ctx.getRequest().add(format);

        // Negotiates on the Accept header: a stream response offers only its own media type. A
        // document response offers JSON first and Smile second, recording the pick as a
        // ResponseFormat that writeResponse reads back.
        ctx.byContent(byContentSpec -> {
            // if the response should be an event stream or raw stream we don't require conformance with the usual application/smile accepts convention
            if (endpoint.descriptor.isResponseRawStream()) {
                byContentSpec.type(SessionHeaders.rawStreamMediaType.toString(), () -> {
                    respond(ctx);
                });
            } else if (endpoint.descriptor.isResponseEventStream()) {
                byContentSpec.type(HttpHeaderConstants.TEXT_EVENT_STREAM_CHARSET_UTF_8.toString(), () -> {
                    respond(ctx);
                });
            } else {
                byContentSpec.json(() -> {
                    ctx.getRequest().add(ResponseFormat.JSON);
                    respond(ctx);
                });
                byContentSpec.type(SessionHeaders.smileMediaType.toString(), () -> {
                    ctx.getRequest().add(ResponseFormat.SMILE);
                    respond(ctx);
                });
            }
        });
    }

    /**
     * The session comes first because readRequest chooses its body limit by whether a session
     * exists; the endpoint runs only after decoding succeeds, and its result goes to
     * writeResponse.
     */
    private void respond(Context ctx) {
        resolveSession(ctx)
            .then(sess -> readRequest(ctx, sess)
                .flatMap(req -> endpoint.handle(ctx, req, sess)) // handle the request
                .then(res -> writeResponse(ctx, res))            // write the response
            );
    }

    /**
     * Resolves to null when the endpoint needs no auth, or when no token header is sent and no
     * session is required. With a token, the resolver's Optional passes through
     * PromiseUtils.orElseThrowRuntime with an INVALID_SESSION failure, and authorize then runs.
     */
    private Promise<SES> resolveSession(Context ctx) {
        final RpcAuthRequirement authRequirement = endpoint.authRequirement();
        if (!authRequirement.shouldDoAuth) {
            return Promise.ofNull();
        }

        AuthDeclaration.AUTHENTICATED.declare(ctx);

        final String sessionTokenHeader = SessionHeaders.sessionTokenHeaderFor(this.endpoint.descriptor);
        final String sessionTokenValueHeader = ctx.header(sessionTokenHeader).orElse(null);
        // With no header, a required session and no default fails as INVALID_SESSION; a default
        // session, when present, is used and still goes through authorize.
        if (sessionTokenValueHeader == null) {
            if (authRequirement.requireSession && authRequirement.defaultSession.isEmpty()) {
                throw new RpcFailureException(ErrorResponse.ErrorType.INVALID_SESSION, "No " + sessionTokenHeader + " provided");
            } else if (!authRequirement.defaultSession.isEmpty()) {
                return Promise.flatten(authRequirement.defaultSession.get()).nextOp(this::authorize);
            }
            return Promise.ofNull();
        }

        // Added to the request registry so later code in this request can read the raw token.
        SessionToken sessionToken = new SessionToken(sessionTokenValueHeader);
        ctx.getRequest().add(sessionToken);
        return sessionValidator.resolve(sessionToken)
            .apply(PromiseUtils.orElseThrowRuntime(() -> new RpcFailureException(
                ErrorResponse.ErrorType.INVALID_SESSION, "Invalid session token"))
            )
            .nextOp(this::authorize);
    }

    /**
     * operation() drops the mapped value and nextOp keeps the original session, so this step only
     * fails the chain, with UNAUTHORIZED, when checkSession yields false.
     */
    private Operation authorize(SES sess) {
        return endpoint.checkSession(sess)
            .map(authResult -> {
                if (authResult) {
                    return sess;
                }
                throw new RpcFailureException(ErrorResponse.ErrorType.UNAUTHORIZED, "Session token is not authorized for operation");
            })
            .operation();
    }

    @SuppressWarnings("unchecked")
    private Promise<REQ> readRequest(Context ctx, SES session) {
        // Document bodies are read into memory up to the size limit and decoded with the format
        // stored by handle. RpcWrapperException and ConstraintViolationException from decoding
        // become INVALID_REQUEST failures, the latter keeping the violation message.
        if (endpoint.descriptor.isRequestDocument()) {
            return Promise.flatten(() -> {
                    final Request req = ctx.getRequest();
                    final RequestFormat format = req.get(RequestFormat.class);
                    return req.getBody(bodyLimit(session != null).getBytes())
                        .map(t -> {
                            if (format == RequestFormat.JSON) {
                                return serialization.fromJsonBuffer(endpoint.descriptor.requestType, t.getBuffer());
                            } else if (format == RequestFormat.SMILE) {
                                return serialization.fromSmileBuffer(endpoint.descriptor.requestType, t.getBuffer());
                            } else {
                                throw new UnsupportedOperationException();
                            }
                        });
                })
                .onError(RpcWrapperException.class, throwable -> {
                    throw new RpcFailureException(ErrorResponse.ErrorType.INVALID_REQUEST, "unable to deserialize request payload");
                })
                .onError(ConstraintViolationException.class, throwable -> {
                    throw new RpcFailureException(
                        ErrorResponse.ErrorType.INVALID_REQUEST, "validation of request body failed: " + throwable.getMessage());
                });
        } else {
            // Non-document requests must declare a raw stream type; the casts only bridge the
            // generic type of the returned promise.
            Optional<TypeToken<RawStream<?>>> maybeRequestType = endpoint.descriptor.rawRequestType();
            if (maybeRequestType.isPresent()) {
                return Types.cast(rawStreamRequest(ctx, Types.cast(maybeRequestType.get())));
            } else {
                throw new UnsupportedOperationException("unsupported request type: " + endpoint.descriptor.requestType);
            }
        }
    }

    /**
     * A default session counts as authenticated here, since the caller only checks whether a
     * session object exists.
     */
    private StorageSize bodyLimit(boolean authenticated) {
        if (authenticated) {
            return config.authenticatedRequestBodyLimit();
        } else {
            return config.anonymousRequestBodyLimit();
        }
    }

    /**
     * Metadata is read at once, so a missing X-Rpc-Metadata header fails before the endpoint runs.
     * The body stream is opened only when the endpoint calls read, and it has no size limit,
     * unlike document bodies.
     */
    private <T> Promise<RawStream<T>> rawStreamRequest(Context ctx, TypeToken<RawStream<T>> requestType) {
        return Promise.sync(() -> {
            T metadata = readMetadata(ctx, requestType);
            return new RawStream<T>() {
                @Override
                public <R> Promise<R> read(Function<Chunk<T>, Promise<R>> reader) {
                    return Promise.flatten(() ->
                        reader.apply(
                            Chunk.of(
                                ctx.getRequest().getContentLength(),
                                metadata,
                                ctx.getRequest().getBodyStream(Long.MAX_VALUE)
                            )
                        )
                    );
                }
            };
        });
    }

    /**
     * The header holds Base64 Smile of the stream's element type. Without the header, only a
     * RawStream.Unit2 element type is accepted, receiving its shared instance; any other type
     * fails with an RpcHttpException.
     */
    private <T> T readMetadata(Context ctx, TypeToken<? extends RawStream<T>> requestType) {
        var elementTypeToken = RawStream.elementTypeOf(requestType);
        return ctx.header("X-Rpc-Metadata")
            .map(v -> serialization.fromBase64Smile(elementTypeToken, v))
            .orElseGet(() -> {
                if (elementTypeToken.equals(RawStream.Unit2.token)) {
                    return Types.cast(RawStream.Unit2.instance);
                } else {
                    throw httpError(endpoint.descriptor, "missing X-Rpc-Metadata");
                }
            });
    }

    /**
     * Document responses use the ResponseFormat recorded during negotiation. Otherwise the
     * descriptor tries the raw stream view first, then the event stream view, and a response
     * fitting neither raises IllegalStateException.
     */
    private void writeResponse(Context ctx, RES response) throws Exception {
        if (endpoint.descriptor.isResponseDocument()) {
            ResponseFormat responseFormat = ctx.getRequest().get(ResponseFormat.class);
            final AsciiString contentType;
            final ByteBuf buf;
            if (responseFormat == ResponseFormat.JSON) {
                contentType = HttpHeaderValues.APPLICATION_JSON;
                buf = serialization.toJsonBuffer(response, allocator);
            } else if (responseFormat == ResponseFormat.SMILE) {
                contentType = SessionHeaders.smileMediaType;
                buf = serialization.toSmileBuffer(response, allocator);
            } else {
                throw new UnsupportedOperationException();
            }
            if (LOG.isDebugEnabled()) {
                LOG.debug("sending response of {} bytes ({}ms)", buf.readableBytes(), elapsed(ctx).toMillis());
            }
            ctx.getResponse().contentType(contentType).send(buf);
        } else {
            Optional<RawStream<RawStream.Unit2>> maybeRawResponse = endpoint.descriptor.asRawResponse(response);
            if (maybeRawResponse.isPresent()) {
                writeRawStream(maybeRawResponse.get(), ctx);
            } else {
                Optional<EventStream<?>> maybeEventResponse = endpoint.descriptor.asEventResponse(response);
                if (maybeEventResponse.isPresent()) {
                    writeEventStream(maybeEventResponse.get(), ctx);
                } else {
                    throw new IllegalStateException("Unhandled response type for descriptor: " + endpoint.descriptor);
                }
            }
        }
    }

    /**
     * Metadata other than Unit2 is echoed in the X-Rpc-Metadata header before the chunk is served.
     */
    private void writeRawStream(RawStream<?> stream, Context ctx) {
        Promise<Void> done = stream.read(chunk -> {
            Object data = chunk.getData();
            if (!(data instanceof RawStream.Unit2)) {
                ctx.header("X-Rpc-Metadata", serialization.toBase64Smile(data, allocator));
            }
            ctx.getResponse().noCompress();
            return chunk.serve(ctx).promise();
        });
        // Subscribing with a no-op is what starts the read, since a Ratpack promise does nothing
        // until subscribed.
        done.then(Action.noop());
    }

    /**
     * Buffering is disabled and the idle timeout set to zero so the long-lived connection is not
     * cut for inactivity. Each event becomes one SSE named after its kind, with the JSON payload
     * as data, and the connection is tracked before rendering.
     */
    private void writeEventStream(EventStream<?> eventStream, Context ctx) throws Exception {
        HeaderUtils.disableBuffering(ctx);
        ctx.getRequest().setIdleTimeout(Duration.ZERO);

        eventStream.read(eventPublisher -> {
            closeConnectionOnShutdownService.trackChannel(ctx);
            TransformablePublisher<? extends ServerSentEvent> transformedStream = Streams.map(
                CooperativeYield.yieldingPublisher(PublisherUtils.forkPublisher(eventPublisher, 0, 1, Action.noop())),
                e -> ServerSentEvent.builder()
                    .event(e.kind().name())
                    .unsafeDataLines(List.of(serialization.toJsonBuffer(e.payload(), allocator)))
                    .build()
            );
            // Removes any Content-Type already on the response so that the event stream renderer
            // supplies its own.
            ctx.getResponse().getHeaders().remove(HttpHeaderConstants.CONTENT_TYPE);
            ctx.render(
                ServerSentEvents.builder()
                    .keepAlive(config.streamHeartbeatIdleInterval())
                    .buffered(config.eventStreamBufferSize().getBytesAsInt(), config.eventStreamBufferWindow())
                    .build(transformedStream)
            );
        });
    }

    /**
     * Prefixes the message with the descriptor's text and sets no cause.
     */
    private static RpcHttpException httpError(EndpointDescriptor<?, ?> endpoint, String message) {
        return new RpcHttpException(endpoint + " - " + message, null);
    }

    /**
     * Recorded per request by handle and read back by readRequest.
     */
    enum RequestFormat {
        JSON, SMILE
    }

    /**
     * Recorded only when a document response is negotiated.
     */
    enum ResponseFormat {
        JSON, SMILE
    }

    private Duration elapsed(Context ctx) {
        return Duration.between(ctx.getRequest().getTimestamp(), clock.instant());
    }
}
