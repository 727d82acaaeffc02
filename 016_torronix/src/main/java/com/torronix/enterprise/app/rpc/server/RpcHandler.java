/*
 * Ratpack handler that serves a single endpoint from request to response. handle registers call
 * metrics on close and rejects any Content-Type other than JSON or Smile with 415. It then
 * negotiates the response type from Accept and starts processRequest, which chains session lookup,
 * body decoding, the endpoint's handle and writeResponse into one promise pipeline. The request's
 * ContentFormat (decoding) and the negotiated BodyFormat (encoding) are stored in the request
 * registry and read back by the later steps. Requests are either whole bodies or raw streams with
 * an X-Rpc-Metadata header; responses are whole bodies, raw streams or server-sent event streams.
 */
package com.torronix.enterprise.app.rpc.server;

import com.google.common.reflect.TypeToken;
import com.torronix.enterprise.app.rpc.client.RpcProtocolException;
import com.torronix.enterprise.app.rpc.serialize.DeserializationException;
import com.torronix.enterprise.app.rpc.serialize.RpcSerializer;
import com.torronix.enterprise.java.storage.StorageSize;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.EndpointDescriptor;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.ErrorResponse.ErrorType;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.RpcHeaders;
import com.torronix.enterprise.testdistribution.agent.obfuscated.endpoint.SessionToken;
import com.torronix.enterprise.testdistribution.agent.obfuscated.rpcmetrics.CallStats;
import com.torronix.enterprise.testdistribution.agent.obfuscated.rpcmetrics.RpcObserver;
import com.torronix.enterprise.testdistribution.agent.obfuscated.stream.Event;
import com.torronix.enterprise.testdistribution.agent.obfuscated.stream.EventStream;
import com.torronix.enterprise.testdistribution.agent.obfuscated.stream.RawStream;
import com.torronix.ratpack.http.CloseConnectionOnShutdownService;
import com.torronix.ratpack.http.Headers;
import com.torronix.ratpack.stream.StreamUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpHeaderValues;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.util.AsciiString;

import java.time.Clock;
import java.time.Duration;
import java.util.List;
import java.util.Optional;

import javax.validation.ConstraintViolationException;

import org.reactivestreams.Publisher;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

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

final class RpcHandler<REQ, RES, SES> implements Handler {

    private static final Logger LOG = LoggerFactory.getLogger(RpcHandler.class);

    private final RpcSerializer serialization;
    private final ByteBufAllocator allocator;

    private final SessionValidator<SES> sessionValidator;

    private final Endpoint<REQ, RES, SES> endpoint;
    private final RpcObserver metricsSink;
    private final CloseConnectionOnShutdownService closeConnectionOnShutdownService;

    private final RpcServerConfig config;

    private final Clock clock;

    RpcHandler(
        Endpoint<REQ, RES, SES> endpoint,
        RpcSerializer serialization,
        RpcObserver metricsSink,
        ByteBufAllocator allocator,
        SessionValidator<SES> sessionValidator,
        CloseConnectionOnShutdownService closeConnectionOnShutdownService,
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

    @SuppressWarnings("NullAway")
    @Override
    public void handle(Context ctx) throws Exception {
        LOG.debug(
            "received request from {} to {} of {} bytes",
            Headers.remoteAddress(ctx),
            ctx.getRequest().getPath(),
            ctx.header(HttpHeaderNames.CONTENT_LENGTH).map(Long::parseLong).orElse(-1L)
        );
        // Turns compression off for every RPC response; writeStream turns it off again for raw
        // streams.
        ctx.getResponse().noCompress();

        // Runs once the response has finished. It reports the sent Content-Length (-1 when the
        // header is absent), the request length, the time elapsed since the request timestamp, and
        // whether the status was anything other than 200.
        ctx.onClose(outcome -> {
            Long sentBodySize = Optional.ofNullable(outcome.getResponse().getHeaders().get(HttpHeaderNames.CONTENT_LENGTH))
                .map(Long::valueOf)
                .orElse(-1L);
            metricsSink.recordReceived(
                endpoint.descriptor,
                new CallStats(
                    sentBodySize,
                    ctx.getRequest().getContentLength(),
                    Duration.between(ctx.getRequest().getTimestamp(), clock.instant()),
                    outcome.getResponse().getStatus().getCode() != 200
                )
            );
        });

        ContentFormat contentFormat;
        String contentType = ctx.getRequest().getHeaders().get(HttpHeaderNames.CONTENT_TYPE);
        // The header must match exactly, so a value with parameters such as "application/json;
        // charset=utf-8" falls through to 415.
        if (HttpHeaderValues.APPLICATION_JSON.toString().equals(contentType)) {
            contentFormat = ContentFormat.JSON;
        } else if (RpcHeaders.SMILE_CONTENT_TYPE.toString().equals(contentType)) {
            contentFormat = ContentFormat.SMILE;
        } else {
            ctx.clientError(HttpResponseStatus.UNSUPPORTED_MEDIA_TYPE.code());
            return;
        }
        // Kept in the request registry so readRequestBody can pick the decoder after the session
        // lookup.
        ctx.getRequest().add(contentFormat);

        // The Accept header decides the handler. Wrapped responses accept only the raw-stream type
        // and stream responses only text/event-stream. Simple responses accept JSON or Smile and
        // record the choice as BodyFormat. Request and response formats are independent: a JSON
        // body sent with a Smile Accept header is decoded as JSON and answered as Smile.
        ctx.byContent(spec -> {
            if (endpoint.descriptor.isResponseWrapped()) {
                spec.type(RpcHeaders.RAW_STREAM_CONTENT_TYPE.toString(), () -> processRequest(ctx));
            } else if (endpoint.descriptor.isResponseStream()) {
                spec.type(HttpHeaderConstants.TEXT_EVENT_STREAM_CHARSET_UTF_8.toString(), () -> processRequest(ctx));
            } else {
                spec.json(() -> {
                    ctx.getRequest().add(BodyFormat.JSON);
                    processRequest(ctx);
                });
                spec.type(RpcHeaders.SMILE_CONTENT_TYPE.toString(), () -> {
                    ctx.getRequest().add(BodyFormat.SMILE);
                    processRequest(ctx);
                });
            }
        });
    }

    private void processRequest(Context ctx) {
        // The session is resolved before the body is read, because the body size limit depends on
        // whether a session exists. An exception at any step fails the chain and skips the
        // remaining steps.
        authenticateSession(ctx)
            .then(
                session -> readRequestBody(ctx, session)
                    .flatMap(req -> endpoint.handle(ctx, req, session))
                    .then(res -> writeResponse(ctx, res))
            );
    }

    /**
     * Resolves to null for endpoints that need no session. Otherwise the descriptor's token header
     * is mandatory.
     */
    private Promise<SES> authenticateSession(Context ctx) {
        if (endpoint.requiresSession()) {
            String h = RpcHeaders.sessionTokenHeader(endpoint.descriptor);
            String token = ctx.header(h).orElse(null);
            if (token == null) {
                // Thrown directly, before any promise is created.
                throw new RpcException(ErrorType.INVALID_SESSION, "No " + h + " provided");
            }

            // RpcErrorHandler reads this token to throttle error logs per session, so it is
            // registered even when the lookup below fails.
            SessionToken sessionToken = new SessionToken(token);

            // Attach the session token to the request before looking up the session.
            ctx.getRequest().add(sessionToken);

            // An empty result gives INVALID_SESSION; a session that the endpoint refuses gives
            // UNAUTHORIZED.
            return sessionValidator.findSession(sessionToken).map(o -> {
                if (o.isPresent()) {
                    SES session = o.get();
                    if (endpoint.isSessionAuthorized(session)) {
                        return session;
                    } else {
                        throw new RpcException(ErrorType.UNAUTHORIZED, "Session token is not authorized for operation");
                    }
                } else {
                    throw new RpcException(ErrorType.INVALID_SESSION, "Invalid session token");
                }
            });
        } else {
            //noinspection DataFlowIssue
            return Promise.ofNull();
        }
    }

    private Promise<REQ> readRequestBody(Context ctx, SES session) {
        // Simple requests read the whole body, up to a limit, and decode it in the format recorded
        // by handle; any other request must have a raw-stream wrapper type.
        if (endpoint.descriptor.isSimpleRequest()) {
            return Promise
                .flatten(() -> {
                    Request request = ctx.getRequest();
                    ContentFormat contentFormat = request.get(ContentFormat.class);
                    // The limit depends on whether a session was found; with the defaults that is
                    // 100 MB with a session and 10 MB without.
                    return request.getBody(requestBodyLimit(session != null).getBytes())
                        .map(body -> {
                            if (contentFormat == ContentFormat.JSON) {
                                return serialization.deserializeJson(endpoint.descriptor.requestType, body.getBuffer());
                            } else if (contentFormat == ContentFormat.SMILE) {
                                return serialization.deserializeSmile(endpoint.descriptor.requestType, body.getBuffer());
                            } else {
                                // Never reached, because handle answers 415 before storing any
                                // format other than JSON or SMILE.
                                throw new UnsupportedOperationException();
                            }
                        });
                })
                .onError(DeserializationException.class, e -> {
                    throw new RpcException(ErrorType.INVALID_REQUEST, "unable to deserialize request payload");
                })
                .onError(ConstraintViolationException.class, e -> {
                    throw new RpcException(ErrorType.INVALID_REQUEST, "validation of request body failed: " + e.getMessage());
                });
        } else {
            Optional<TypeToken<RawStream<REQ>>> wrapperType = endpoint.descriptor.getRequestWrapperType();
            if (wrapperType.isPresent()) {
                // These casts only bridge the generics, since the descriptor's wrapper type
                // already states that REQ is a RawStream.
                return Types.cast(readStreamRequest(ctx, Types.cast(wrapperType.get())));
            } else {
                throw new UnsupportedOperationException("unsupported request type: " + endpoint.descriptor.requestType);
            }
        }
    }

    /**
     * isAuthenticated is true only when authenticateSession produced a non-null session.
     */
    private StorageSize requestBodyLimit(boolean isAuthenticated) {
        if (isAuthenticated) {
            return config.authenticatedRequestBodyLimit();
        } else {
            return config.anonymousRequestBodyLimit();
        }
    }

    /**
     * Metadata is decoded eagerly, so a missing or malformed header fails the request here. The
     * body stream is opened only when the endpoint applies its reader, and its size is capped at
     * Long.MAX_VALUE.
     */
    private <T> Promise<RawStream<T>> readStreamRequest(Context ctx, TypeToken<RawStream<T>> rawStreamRequestType) {
        return Promise.sync(() -> {

            T metadata = readMetadata(ctx, rawStreamRequestType);

            return new RawStream<>() {

                @Override
                @SuppressWarnings("NullAway")
                public Promise<?> apply(Function<? super RawStream.StreamBody<T>, Promise<?>> reader) {
                    // Flattened so that an exception thrown by the reader becomes a failed promise
                    // instead of escaping apply.
                    return Promise.flatten(() ->
                        reader.apply(
                            RawStream.StreamBody.of(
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

    private <T> T readMetadata(Context ctx, TypeToken<? extends RawStream<T>> rawStreamRequestType) {
        TypeToken<T> metadataType = RawStream.tokenOf(rawStreamRequestType);
        // Without the X-Rpc-Metadata header, only the EmptyBody metadata type is accepted; any
        // other type fails with a protocol error that names the descriptor.
        return ctx.header("X-Rpc-Metadata")
            .map(body -> serialization.deserializeMetadata(metadataType, body))
            .orElseGet(() -> {
                if (metadataType.equals(RawStream.EmptyBody.TYPE_TOKEN)) {
                    return Types.cast(RawStream.EmptyBody.INSTANCE);
                } else {
                    throw newClientError(endpoint.descriptor, "missing X-Rpc-Metadata");
                }
            });
    }

    @SuppressWarnings("NullAway")
    private void writeResponse(Context ctx, RES response) throws Exception {
        if (endpoint.descriptor.isSimpleResponse()) {
            // The format comes from the Accept branch chosen in handle, not from the request's
            // Content-Type.
            BodyFormat bodyFormat = ctx.getRequest().get(BodyFormat.class);
            AsciiString responseContentType;
            ByteBuf responseBuf;
            if (bodyFormat == BodyFormat.JSON) {
                responseContentType = HttpHeaderValues.APPLICATION_JSON;
                responseBuf = serialization.serializeJson(response, allocator);
            } else if (bodyFormat == BodyFormat.SMILE) {
                responseContentType = RpcHeaders.SMILE_CONTENT_TYPE;
                responseBuf = serialization.serializeSmile(response, allocator);
            } else {
                throw new UnsupportedOperationException();
            }
            // Guarded so that the byte count and the duration are computed only when debug logging
            // is on.
            if (LOG.isDebugEnabled()) {
                LOG.debug("sending response of {} bytes ({}ms)", responseBuf.readableBytes(), requestDuration(ctx).toMillis());
            }
            ctx.getResponse()
                .contentType(responseContentType)
                .send(responseBuf);
        } else {
            // Non-simple responses are tried as a raw stream first, then as an event stream;
            // anything else is an IllegalStateException.
            Optional<RawStream<?>> rawStream = endpoint.descriptor.unwrapResponse(response);
            if (rawStream.isPresent()) {
                writeStream(rawStream.get(), ctx);
                return;
            }

            Optional<EventStream<?>> eventStream = endpoint.descriptor.asResponseStream(response);
            if (eventStream.isPresent()) {
                writeEventStream(eventStream.get(), ctx);
                return;
            }

            throw new IllegalStateException("Unhandled response type for descriptor: " + endpoint.descriptor);
        }
    }

    private void writeStream(RawStream<?> rawStream, Context ctx) {
        rawStream
            .apply(streamBody -> {
                Object metadata = streamBody.getBody();
                // The header is written only for non-empty metadata, which matches readMetadata
                // accepting a missing header only for EmptyBody. It must be set before respond
                // starts sending headers.
                if (!(metadata instanceof RawStream.EmptyBody)) {
                    ctx.header("X-Rpc-Metadata", serialization.serializeMetadata(metadata, allocator));
                }

                ctx.getResponse().noCompress();

                return streamBody.respond(ctx).promise();
            })
            .then(Action.noop());
    }

    private void writeEventStream(EventStream<?> eventStream, Context ctx) throws Exception {
        // Proxy buffering is disabled and the idle timeout is cleared because an event stream
        // stays open and may be quiet for long periods; keep-alive heartbeats fill those gaps.
        Headers.addDisableProxyBuffering(ctx);
        // disable read timeout
        ctx.getRequest().setIdleTimeout(Duration.ZERO);

        eventStream.read(o -> {
            Publisher<? extends Event<?>> evt = o;
            closeConnectionOnShutdownService.register(ctx);
            TransformablePublisher<ServerSentEvent> data =
                Streams.map(
                    StreamUtils.fork(evt, 0, 1, Action.noop()),
                    streamEvent -> {
                        // Each event becomes an SSE whose event name is the enum name of its type
                        // and whose data is a single line holding the JSON-serialized payload.
                        Event<?> event = (Event<?>) streamEvent;
                        return ServerSentEvent.builder()
                            .event(event.getType().name())
                            .unsafeDataLines(List.of(serialization.serializeJson(event.getData(), allocator)))
                            .build();
                    }
                );
            // Cleared before rendering so that no Content-Type set earlier in the handler is sent
            // with the event stream.
            ctx.getResponse().getHeaders().remove(HttpHeaderConstants.CONTENT_TYPE);
            // Events are flushed once eventStreamBufferSize bytes or eventStreamBufferWindow is
            // reached (512 KB and 3 s by default). A keep-alive is sent after
            // streamHeartbeatIdleInterval of silence.
            ctx.render(
                ServerSentEvents.builder()
                    .keepAlive(config.streamHeartbeatIdleInterval())
                    .buffered(config.eventStreamBufferSize().getBytesAsInt(), config.eventStreamBufferWindow())
                    .build(data)
            );
        });
    }

    private Duration requestDuration(Context ctx) {
        return Duration.between(ctx.getRequest().getTimestamp(), clock.instant());
    }

    /**
     * Has no cause; the message combines the descriptor with the problem.
     */
    private static RpcProtocolException newClientError(EndpointDescriptor<?, ?> descriptor, String message) {
        return new RpcProtocolException(descriptor + " - " + message, null);
    }

    /**
     * Format of the incoming body, taken from Content-Type.
     */
    private enum ContentFormat {
        JSON, SMILE
    }

    /**
     * Format of the outgoing simple response, taken from Accept; kept separate from ContentFormat
     * so the two can differ.
     */
    private enum BodyFormat {
        JSON, SMILE
    }

}
