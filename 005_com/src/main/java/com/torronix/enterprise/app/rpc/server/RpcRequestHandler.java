/*
 * Serves one RPC endpoint over HTTP POST. handle records metrics when the response closes and
 * picks a request format from the exact Content-Type. It then negotiates the response format from
 * Accept and stores both formats in the request registry before calling processRequest.
 * processRequest runs a promise chain: authenticate resolves an optional session, readRequestBody
 * decodes a document or opens a raw stream, the endpoint produces a result, and writeResponse
 * renders it as a JSON/Smile document, a raw byte stream or server-sent events. Errors meant for
 * clients are raised as RpcErrorException.
 */
package com.torronix.enterprise.app.rpc.server;

import com.google.common.reflect.TypeToken;
import com.torronix.endpoint.auth.AuthDeclaration;
import com.torronix.enterprise.app.rpc.client.RpcProtocolException;
import com.torronix.enterprise.app.rpc.serialize.SerializationException;
import com.torronix.enterprise.app.rpc.serialize.RpcPayloadSerializer;
import com.torronix.enterprise.buildcachenode.ChannelTracker;
import com.torronix.enterprise.edgenode.Event2;
import com.torronix.enterprise.edgenode.EventStream;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.ErrorResponse;
import com.torronix.enterprise.buildcachenode.HeaderUtils;
import com.torronix.enterprise.buildcachenode.KeyTransactionType;
import com.torronix.enterprise.edgenode.RawStream;
import com.torronix.enterprise.buildcachenode.RpcDescriptor;
import com.torronix.enterprise.edgenode.SessionHeaders;
import com.torronix.enterprise.edgenode.RpcMetricsSink;
import com.torronix.enterprise.edgenode.RpcStats;
import com.torronix.enterprise.buildcachenode.SessionToken;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.ratpack.exec.monitoring.YieldSupport;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.util.AsciiString;

import jakarta.validation.ConstraintViolationException;

import java.time.Clock;
import java.time.Duration;
import java.util.Optional;

import org.reactivestreams.Publisher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Action;
import ratpack.func.Factory;
import ratpack.func.Function;
import ratpack.handling.ByContentSpec;
import ratpack.handling.Context;
import ratpack.handling.Handler;
import ratpack.http.Request;
import ratpack.http.Response;
import ratpack.http.TypedData;
import ratpack.http.internal.HttpHeaderConstants;
import ratpack.sse.ServerSentEvents;
import ratpack.util.Types;

/**
 * Handles the processing of a {@link RpcEndpoint}.
 * <p>
 * Requests are expected to be HTTP POSTs, with the request body transferred either as a document (JSON or Smile, a binary version of JSON), or
 * as a {@link RawStream}. In the latter case, metadata <em>about</em> the stream content is transferred in a {@code X-Rpc-Metadata} request header as a base64 encoded value, and that metadata may be given a type by the
 * endpoint.
 * <p>
 * Requests are authenticated according to the endpoint's {@link RpcEndpoint#authRequirement()}. Further {@linkplain RpcEndpoint#validateSession(Object) authorization of sessions} is also performed.
 * <p>
 * HTTP responses are one of:
 * <ul>
 *     <li>Document encoded, which is then either JSON or Smile encoded depending on the accept header</li>
 *     <li>{@link RawStream} encoded - metadata for the stream is transferred in the the {@code X-Rpc-Metadata} header, and the content of the stream is transfered in the response body</li>
 *     <li>{@link EventStream} encoded - events are encoded and streamed as <a href="https://html.spec.whatwg.org/multipage/server-sent-events.html#server-sent-events">Server Sent Events</a> (SSE)</li>
 * </ul>
 * <p>
 * This class is stateless and therefore thread safe (assuming the arguments to it's constructor have this property).
 */
final class RpcRequestHandler<REQ, RES, SES> implements Handler {

    private static final Logger logger = LoggerFactory.getLogger(RpcRequestHandler.class);

    /**
     * Supplies the descriptor, which drives every format and type decision below, along with the
     * auth requirement, session check, request metadata and the actual handling.
     */
    private final RpcEndpoint<REQ, RES, SES> endpoint;

    private final RpcPayloadSerializer serialization;

    private final RpcMetricsSink metricsSink;

    private final ByteBufAllocator allocator;

    /**
     * Consulted only when the endpoint requires auth and the request carries a session token
     * header.
     */
    private final SessionValidator<SES> sessionValidator;

    private final ChannelTracker closeConnectionOnShutdownService;

    /**
     * Supplies the request body size limits, chosen by whether a session was resolved.
     */
    private final RpcServerConfig config;

    private final Clock clock;

    RpcRequestHandler(
        RpcEndpoint<REQ, RES, SES> endpoint,
        RpcPayloadSerializer serialization,
        RpcMetricsSink metricsSink,
        ByteBufAllocator allocator,
        SessionValidator<SES> sessionValidator,
        ChannelTracker closeConnectionOnShutdownService,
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

    /**
     * Runs on each POST routed to this endpoint. If the format or negotiation step returns early,
     * processRequest never runs.
     */
    @Override
    public void handle(Context ctx) throws Exception {
        logger.debug("received request from {} to {} of {} bytes",
            HeaderUtils.getClientAddress(ctx),
            ctx.getRequest().getPath(),
            ctx.header(HttpHeaderNames.CONTENT_LENGTH).map(Long::parseLong).orElse(-1L)
        );

        // Compression is switched off for every response format handled here. writeStreamResponse
        // switches it off again just before serving.
        ctx.getResponse().noCompress();

        // Runs after the response is sent, so the stats reflect the final status. responseLength
        // is -1 when no Content-Length header was sent, as with streamed bodies. Any status other
        // than 200 counts as an error; for example, a 415 from the check below is recorded as a
        // failed call.
        ctx.onClose(outcome -> {
            endpoint.onComplete(ctx, outcome);
            Long responseLength = Optional.ofNullable(outcome.getResponse().getHeaders().get(HttpHeaderNames.CONTENT_LENGTH)).map(Long::valueOf).orElse(-1L);
            metricsSink.recordReceived(endpoint.descriptor, new RpcStats(
                responseLength,
                ctx.getRequest().getContentLength(),
                Duration.between(ctx.getRequest().getTimestamp(), clock.instant()),
                outcome.getResponse().getStatus().getCode() != 200
            ));
        });

        // A non-null transaction type is registered before any body is read or any auth is done.
        final KeyTransactionType keyTransactionType = endpoint.getRequestMetadata();
        if (keyTransactionType != null) {
            keyTransactionType.registerType();
        }

        // The header is compared as an exact string, so a value with parameters such as
        // "application/json; charset=utf-8" matches neither format and gets 415.
        String contentType = ctx.getRequest().getHeaders().get(HttpHeaderNames.CONTENT_TYPE);

        RequestFormat requestFormat;
        if (HttpHeaderValues.APPLICATION_JSON.toString().equals(contentType)) {
            requestFormat = RequestFormat.JSON;
        } else if (SessionHeaders.smileMediaType.toString().equals(contentType)) {
            requestFormat = RequestFormat.SMILE;
        } else {
            ctx.clientError(HttpResponseStatus.UNSUPPORTED_MEDIA_TYPE.code());
            return;
        }
        // Stored in the request registry so readRequestBody can pick the matching decoder later.
        ctx.getRequest().add(requestFormat);

        // Negotiates on the Accept header. Raw-stream and event-stream endpoints accept only their
        // single media type. Document endpoints offer JSON or Smile and record the chosen
        // ResponseFormat for writeResponse. An Accept that matches nothing falls through to
        // Ratpack's no-match handling, so processRequest does not run.
        ctx.byContent((ByContentSpec spec) -> {
            if (endpoint.descriptor.isResponseRawStream()) {
                spec.type(SessionHeaders.rawStreamMediaType.toString(), () -> processRequest(ctx));
            } else if (endpoint.descriptor.isResponseEventStream()) {
                spec.type(HttpHeaderConstants.TEXT_EVENT_STREAM_CHARSET_UTF_8.toString(), () -> processRequest(ctx));
            } else {
                spec.json(() -> {
                    ctx.getRequest().add(ResponseFormat.JSON);
                    processRequest(ctx);
                });
                spec.type(SessionHeaders.smileMediaType.toString(), () -> {
                    ctx.getRequest().add(ResponseFormat.SMILE);
                    processRequest(ctx);
                });
            }
        });

    }

    /**
     * Body reading waits until authentication and authorization succeed. An unauthenticated or
     * unauthorized request therefore never has its body read, and the endpoint never sees it.
     */
    private void processRequest(Context ctx) {
        authenticate(ctx)
            .then(session ->
                readRequestBody(ctx, session)
                    .flatMap(request -> endpoint.handle(ctx, request, session))
                    .then(response -> writeResponse(ctx, response))
            );
    }

    /**
     * Resolves to the caller's session, or to null when auth is skipped or optional with no token.
     * If the session fails authorization, the promise fails.
     */
    private Promise<SES> authenticate(Context ctx) {
        RpcAuthRequirement<SES> authRequirement = endpoint.authRequirement();
        if (authRequirement.shouldDoAuth) {
            // Declares the request as authenticated in the context before the token is checked.
            AuthDeclaration.AUTHENTICATED.register(ctx);
            String sessionTokenHeader = SessionHeaders.sessionTokenHeaderFor(endpoint.descriptor);
            String sessionTokenString = ctx.header(sessionTokenHeader).orElse(null);

            // Without a token there are three outcomes. If a session is required and there is no
            // default, the call fails with INVALID_SESSION. If a default exists, it is used and
            // still authorized. Otherwise the request proceeds anonymously with a null session.
            // The INVALID_SESSION exception is thrown directly, not as a failed promise.
            if (sessionTokenString == null) {
                if (authRequirement.requireSession && authRequirement.defaultSession.isEmpty()) {
                    throw new RpcErrorException(ErrorResponse.ErrorType.INVALID_SESSION, "No " + sessionTokenHeader + " provided");
                } else if (authRequirement.defaultSession.isPresent()) {
                    // nextOp runs authorizeSession and then passes the same session value on, or
                    // fails if authorization fails.
                    return Promise.flatten(authRequirement.defaultSession.get()).nextOp(this::authorizeSession);
                } else {
                    return Promise.ofNull();
                }
            }

            SessionToken sessionToken = new SessionToken(sessionTokenString);
            // Adds the raw token to the request registry, so code running later in this request
            // can look it up.
            ctx.getRequest().add(sessionToken);

            // An empty lookup becomes INVALID_SESSION. A found session still has to pass
            // endpoint.validateSession.
            return sessionValidator
                .findSession(sessionToken)
                .map(found -> found.orElseThrow(() -> new RpcErrorException(ErrorResponse.ErrorType.INVALID_SESSION, "Invalid session token")))
                .nextOp(this::authorizeSession);
        } else {
            return Promise.ofNull();
        }
    }

    /**
     * Turns the endpoint's boolean verdict into an Operation: true completes it and false fails it
     * with UNAUTHORIZED. The session value is dropped by operation(), so callers keep theirs
     * through nextOp.
     */
    private Operation authorizeSession(SES sessionToken) {
        // nullability not handled.
        return endpoint
            .validateSession(sessionToken)
            .map(authorized -> {
                if (authorized) {
                    return sessionToken;
                } else {
                    throw new RpcErrorException(ErrorResponse.ErrorType.UNAUTHORIZED, "Session token is not authorized for operation");
                }
            })
            .operation();
    }

    /**
     * Document requests are fully buffered up to a size limit and decoded. Raw-stream requests are
     * wrapped without buffering.
     */
    private Promise<REQ> readRequestBody(Context ctx, SES session) {
        if (endpoint.descriptor.isRequestDocument()) {
            return Promise
                .flatten((Factory<Promise<REQ>>) () -> {
                    Request request = ctx.getRequest();
                    RequestFormat requestFormat = request.get(RequestFormat.class);
                    // A non-null session selects the authenticated limit. Anonymous requests,
                    // including those with auth skipped, get the anonymous limit.
                    StorageSize maxBodySize = requestBodyLimit(session != null);
                    // getBody fails the promise if the body exceeds the given byte count.
                    return request.getBody(maxBodySize.getBytes()).map((TypedData data) -> {
                        if (requestFormat == RequestFormat.JSON) {
                            return serialization.fromJsonBuffer(endpoint.descriptor.requestType, data.getBuffer());
                        } else if (requestFormat == RequestFormat.SMILE) {
                            return serialization.fromSmileBuffer(endpoint.descriptor.requestType, data.getBuffer());
                        } else {
                            // handle stores only JSON or SMILE before processRequest runs, so this
                            // branch is reached only if that contract changes.
                            throw new UnsupportedOperationException();
                        }
                    });
                })
                .onError(
                    SerializationException.class, e -> {throw new RpcErrorException(ErrorResponse.ErrorType.INVALID_REQUEST, "unable to deserialize request payload");}
                )
                .onError(
                    ConstraintViolationException.class, e -> {
                        throw new RpcErrorException(
                            ErrorResponse.ErrorType.INVALID_REQUEST,
                            "validation of request body failed: " + e.getMessage()
                        );
                    }
                );

        } else {
            Optional<TypeToken<RawStream<?>>> erased = endpoint.descriptor.rawRequestType();
            if (erased.isPresent()) {
                // The casts bridge the erased RawStream<?> token to the concrete element type T
                // and back to REQ.
                return Types.cast(openStreamRequest(ctx, Types.cast(erased.get())));
            } else {
                // Thrown when the request is neither a document nor a raw stream.
                throw new UnsupportedOperationException("unsupported request type: " + endpoint.descriptor.requestType);
            }
        }
    }

    private enum RequestFormat { JSON, SMILE }

    private StorageSize requestBodyLimit(boolean isAuthenticated) {
        if (isAuthenticated) {
            return config.authenticatedRequestBodyLimit();
        } else {
            return config.anonymousRequestBodyLimit();
        }
    }

    /**
     * The metadata header is decoded when this promise runs, so a missing or bad header fails
     * before the endpoint is called. The body stream is opened only when the endpoint calls read.
     * It uses Long.MAX_VALUE, so the configured body limits don't apply to it. The content length
     * passed on comes from the request.
     */
    private <T> Promise<RawStream<T>> openStreamRequest(Context ctx, TypeToken<RawStream<T>> rawStreamRequestType) {
        return Promise.sync(() -> {
            T metadata = readStreamMetadata(ctx, rawStreamRequestType);
            return new RawStream<T>() {
                @Override
                public <R> Promise<R> read(Function<? super Chunk<T>, ? extends Promise<R>> reader) {
                    return Promise.flatten(() -> {
                        return reader.apply(
                            Chunk.of(
                                ctx.getRequest().getContentLength(),
                                metadata,
                                ctx.getRequest().getBodyStream(Long.MAX_VALUE)
                            )
                        );
                    });
                }
            };
        });
    }

    /**
     * The header is base64-decoded into the stream's element type. When the header is absent, only
     * an element type equal to the Unit2 token is accepted, and it yields the shared Unit2
     * instance. Any other type raises an RpcProtocolException of the form "<descriptor> - missing
     * X-Rpc-Metadata".
     */
    private <T> T readStreamMetadata(Context ctx, TypeToken<? extends RawStream<T>> rawStreamRequestType) {
        TypeToken<T> type = RawStream.elementTypeOf(rawStreamRequestType);
        return ctx
            .header("X-Rpc-Metadata")
            .map(s -> serialization.fromBase64(type, s))
            .orElseGet(
                () -> {
                    if (type.equals(RawStream.Unit2.token)) {
                        return Types.cast(RawStream.Unit2.instance);
                    } else {
                        throw rpcError(endpoint.descriptor, "missing X-Rpc-Metadata");
                    }
                }
            );
    }

    private enum ResponseFormat { JSON, SMILE }

    /**
     * Checks document first, then raw stream, then event stream. A descriptor that matches none of
     * them raises IllegalStateException.
     */
    private void writeResponse(Context ctx, RES response) throws Exception {

        if (endpoint.descriptor.isResponseDocument()) {

            // This was set during content negotiation in handle, and only for document responses.
            ResponseFormat responseFormat = ctx.getRequest().get(ResponseFormat.class);

            AsciiString responseContentType;
            ByteBuf responseBuffer;

            if (responseFormat == ResponseFormat.JSON) {
                responseContentType = HttpHeaderValues.APPLICATION_JSON;
                responseBuffer = serialization.toJsonBuffer(response, allocator);
            } else if (responseFormat == ResponseFormat.SMILE) {
                responseContentType = SessionHeaders.smileMediaType;
                responseBuffer = serialization.toSmileBuffer(response, allocator);
            } else {
                throw new UnsupportedOperationException();
            }

            // The guard avoids computing readableBytes and the duration when debug logging is off.
            if (logger.isDebugEnabled()) {
                logger.debug("sending response of {} bytes ({}ms)", responseBuffer.readableBytes(), requestDuration(ctx).toMillis());
            }

            Response httpResponse = ctx.getResponse();
            httpResponse
                .contentType(responseContentType)
                .send(responseBuffer);

        } else {
            // asRawResponse and asEventResponse return empty when the response is not of that
            // kind, which drives the fallback chain.
            Optional<? extends RawStream<?>> rawStream = endpoint.descriptor.asRawResponse(response);
            if (rawStream.isPresent()) {
                writeStreamResponse(rawStream.get(), ctx);
            } else {
                Optional<? extends EventStream<?>> maybeEventStream = endpoint.descriptor.asEventResponse(response);
                if (maybeEventStream.isPresent()) {
                    writeEventStream(maybeEventStream.get(), ctx);
                } else {
                    throw new IllegalStateException("Unhandled response type for descriptor: " + endpoint.descriptor);
                }
            }
        }
    }

    /**
     * Mirrors readStreamMetadata. The metadata header is written only when the metadata is not
     * Unit2, and it is set before body.serve starts the response. The Ratpack promise is lazy, so
     * then(noop) is what actually subscribes and runs the read.
     */
    private void writeStreamResponse(RawStream<?> response, Context ctx) {
        response
            .read(body -> {
                Object metadata = body.getData();
                if (!(metadata instanceof RawStream.Unit2)) {
                    ctx.header("X-Rpc-Metadata", serialization.toSmileBase64(metadata, allocator));
                }

                ctx.getResponse().noCompress();
                return body.serve(ctx).promise();
            })
            .then(Action.noop());
    }

    /**
     * Buffering is disabled and the idle timeout is set to zero, so a long-lived stream with gaps
     * between events isn't cut off.
     */
    private void writeEventStream(EventStream<?> eventStream, Context ctx) throws Exception {
        HeaderUtils.disableBuffering(ctx);
        ctx.getRequest().setIdleTimeout(Duration.ZERO);

        eventStream.read(publisher -> {
            // Registers this context with the channel tracker once the publisher is available.
            closeConnectionOnShutdownService.track(ctx);
            // Ratpack 1.9 renders each event as it comes (no builder with keep-alive or buffering).
            Publisher<? extends Event2<?>> events = YieldSupport.yieldingStream(publisher);
            // Clears any earlier Content-Type so the server-sent-events rendering supplies its
            // own.
            ctx.getResponse().getHeaders().remove(HttpHeaderConstants.CONTENT_TYPE);
            // Each event is named after its type's enum name. Its data is always JSON, even if the
            // request body was Smile.
            ctx.render(ServerSentEvents.serverSentEvents(events, event -> event
                .event(event.getItem().getType2().name())
                .data(serialization.toJson(event.getItem().getData()))));
        });
    }

    /**
     * Measures from the request's arrival timestamp to the injected clock's current instant,
     * matching the duration recorded in handle's close callback.
     */
    private Duration requestDuration(Context ctx) {
        return Duration.between(ctx.getRequest().getTimestamp(), clock.instant());
    }

    /**
     * Prefixes the message with the descriptor and passes a null cause.
     */
    private static RpcProtocolException rpcError(RpcDescriptor<?, ?> descriptor, String message) {
        return new RpcProtocolException(descriptor + " - " + message, null);
    }
}
