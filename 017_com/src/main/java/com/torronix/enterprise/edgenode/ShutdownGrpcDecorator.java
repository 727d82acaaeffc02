/*
 * Wraps every Armeria request. While the shutdown token is live, each request is handed to a new
 * Ratpack execution forked on the event loop, carrying the request context and the caller's
 * OpenTelemetry context. After cancellation, non-actuator requests get an immediate rejection
 * shaped to their protocol, and the connection starts closing.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.buildcachenode.CancellationToken2;
import com.linecorp.armeria.common.HttpData;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.MediaType;
import com.linecorp.armeria.common.ResponseHeaders;
import com.linecorp.armeria.server.DecoratingHttpServiceFunction;
import com.linecorp.armeria.server.HttpService;
import com.linecorp.armeria.server.ServerPort;
import com.linecorp.armeria.server.ServiceRequestContext;

import io.opentelemetry.context.Context;
import io.opentelemetry.context.Scope;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An HTTP/gRPC decorator that returns grpc-status=14 (UNAVAILABLE) to new requests
 * once the shutdown token has been cancelled, except for requests on the actuator port.
 * Other requests are dispatched on a Ratpack execution.
 */
final class ShutdownGrpcDecorator implements DecoratingHttpServiceFunction {

    private static final Logger logger = LoggerFactory.getLogger(ShutdownGrpcDecorator.class);

    private static final String GRPC_UNAVAILABLE_CODE = "14";
    private static final String GRPC_STATUS_HEADER = "grpc-status";
    private static final String GRPC_MESSAGE_HEADER = "grpc-message";
    private static final String SHUTDOWN_MESSAGE = "Server is shutting down";

    // gRPC-web trailer frame: 1 byte flag (0x80) + 4 bytes big-endian length + trailer text.
    private static final byte TRAILER_FLAG = (byte) 0x80;
    private static final int FRAME_HEADER_LENGTH = 5;
    /**
     * Built once at class load. The trailer text is 54 ASCII bytes, so the frame is 59 bytes: the
     * flag, then length bytes 00 00 00 36.
     */
    private static final byte[] trailerFrame = buildTrailerFrame();
    /**
     * Base64 form for grpc-web-text clients, encoded once from the raw frame.
     */
    private static final byte[] trailerFrameBase64 = Base64.getEncoder().encode(trailerFrame);

    private final CancellationToken2 shutdownToken;
    @Nullable2
    private final ServerPort actuatorServerPort;

    ShutdownGrpcDecorator(CancellationToken2 shutdownToken, @Nullable2 ServerPort actuatorServerPort) {
        this.shutdownToken = shutdownToken;
        this.actuatorServerPort = actuatorServerPort;
    }

    @Override
    public HttpResponse serve(HttpService delegate, ServiceRequestContext ctx, HttpRequest req) {
        // Begins closing this client connection while the rejection is sent.
        if (shutdownToken.isCancelled() && !isActuatorRequest(ctx)) {
            ctx.initiateConnectionShutdown();
            return shutdownResponse(req);
        }
        return dispatch(delegate, ctx, req);
    }

    private HttpResponse dispatch(HttpService delegate, ServiceRequestContext ctx, HttpRequest req) {
        // Captured on the calling thread before forking, because the forked execution may not have
        // this context current.
        var current = Context.current();
        var responseFuture = new CompletableFuture<HttpResponse>();
        Forks.forkOnEventLoop(getClass(), "armeria-http-dispatch")
            .onError(error -> {
                logger.error(
                    "Failed to dispatch Armeria HTTP request: path={} method={} contentType={} userAgent={} remote={}",
                    ctx.path(),
                    ctx.method(),
                    req.contentType(),
                    req.headers().get("user-agent"),
                    String.valueOf(ctx.remoteAddress()),
                    error);
                responseFuture.completeExceptionally(error);
            })
            .start(execution -> {
                // Puts both contexts in the execution registry for code running inside it.
                execution.add(ServiceRequestContext.class, ctx);
                execution.add(Context.class, current);
                try (Scope ignored = current.makeCurrent()) {
                    responseFuture.complete(delegate.serve(ctx, req));
                }
            });
        // Returned at once; the real response follows when the future completes.
        return HttpResponse.of(responseFuture);
    }

    private static HttpResponse shutdownResponse(HttpRequest req) {
        var contentType = req.contentType();

        // A null or non-application content type matches neither check and gets the plain 503.
        if (isGrpcWebContentType(contentType)) {
            // gRPC-web: HTTP 200 with the status carried in a trailer frame body.
            return grpcWebResponse(contentType);
        }

        // Native gRPC gets HTTP 200 with grpc-status and grpc-message in the headers and no body.
        if (isGrpcContentType(contentType)) {
            return HttpResponse.of(
                ResponseHeaders.builder(HttpStatus.OK)
                    .contentType(MediaType.parse("application/grpc"))
                    .add(GRPC_STATUS_HEADER, GRPC_UNAVAILABLE_CODE)
                    .add(GRPC_MESSAGE_HEADER, SHUTDOWN_MESSAGE)
                    .build()
            );
        }

        return HttpResponse.of(HttpStatus.SERVICE_UNAVAILABLE);
    }

    private static HttpResponse grpcWebResponse(MediaType contentType) {
        // Any subtype starting with grpc-web-text, such as grpc-web-text+proto, gets the Base64
        // body; other subtypes get the raw bytes as grpc-web+proto.
        var base64 = contentType.subtype().startsWith("grpc-web-text");
        var body = base64 ? trailerFrameBase64 : trailerFrame;
        var mediaTypeName = base64 ? "application/grpc-web-text" : "application/grpc-web+proto";
        return HttpResponse.of(
            ResponseHeaders.builder(HttpStatus.OK)
                .contentType(MediaType.parse(mediaTypeName))
                .build(),
            HttpData.wrap(body)
        );
    }

    private static byte[] buildTrailerFrame() {
        var trailerBytes = (GRPC_STATUS_HEADER + ":" + GRPC_UNAVAILABLE_CODE + "\r\n"
            + GRPC_MESSAGE_HEADER + ":" + SHUTDOWN_MESSAGE + "\r\n"
        ).getBytes(StandardCharsets.US_ASCII);
        // ByteBuffer writes the int big-endian by default, which the frame length field requires.
        return ByteBuffer.allocate(FRAME_HEADER_LENGTH + trailerBytes.length)
            .put(TRAILER_FLAG)
            .putInt(trailerBytes.length)
            .put(trailerBytes)
            .array();
    }

    private static boolean isGrpcContentType(MediaType mediaType) {
        if (mediaType == null || !"application".equals(mediaType.type())) {
            return false;
        }
        var subtype = mediaType.subtype();
        // application/grpc and application/grpc+proto match; application/grpc-web does not,
        // because its subtype neither equals grpc nor starts with grpc+.
        return "grpc".equals(subtype) || subtype.startsWith("grpc+");
    }

    private static boolean isGrpcWebContentType(MediaType mediaType) {
        if (mediaType == null || !"application".equals(mediaType.type())) {
            return false;
        }
        var subtype = mediaType.subtype();
        return subtype.equals("grpc-web") || subtype.startsWith("grpc-web+") || subtype.startsWith("grpc-web-text");
    }

    private boolean isActuatorRequest(ServiceRequestContext ctx) {
        if (actuatorServerPort == null) {
            return false;
        }
        var port = actuatorServerPort.localAddress().getPort();
        // The ServerPort holds the configured port, which is 0 under ephemeral ports. In that case
        // no request counts as actuator, and all requests are rejected after shutdown.
        if (port <= 0) {
            return false;
        }
        // Example: with the actuator on 9090, a request arriving on local port 9090 is still
        // served after cancellation.
        return ctx.localAddress().getPort() == port;
    }
}
