/*
 * Renders a KeepAlive value as a streamed response. Single-space heartbeats go out while the
 * payload promise is pending, and the payload buffer follows once it resolves. The payload result
 * is mapped so that an error, or a completion with no value, is logged and raised as
 * KeepAliveFailure. The promise is profiled through RatpackProfiler before Ratpack's heartbeat
 * stream combines it with the KeepAlive duration. render only delegates to sendKeptAlive.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.util.ReferenceCounted;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;
import ratpack.handling.Context;
import ratpack.render.RendererSupport;
import ratpack.stream.Streams;

@Singleton
final class KeepAliveRenderer extends RendererSupport<KeepAlive> {

    private static final Logger log = LoggerFactory.getLogger(KeepAliveRenderer.class);

    // Single space sent as heartbeat while the response is pending
    private static final ByteBuf heartbeatBuffer = Unpooled.unreleasableBuffer(
        Unpooled.wrappedUnmodifiableBuffer(
            Unpooled.wrappedBuffer(" ".getBytes(StandardCharsets.ISO_8859_1))
        )
    );

    private final RatpackProfiler profiler;

    @Inject
    KeepAliveRenderer(RatpackProfiler profiler) {
        this.profiler = profiler;
    }

    public void sendKeptAlive(Context ctx, KeepAlive keptAliveResponse) {
        // Headers must be changed before sendStream, because they are sent with the first streamed
        // chunk.
        HeaderUtils.disableBuffering(ctx.getResponse().getHeaders());

        Promise<ByteBuf> promise = keptAliveResponse.payload().result()
             .<ByteBuf>map(result -> {
                 // The error is logged here because the KeepAliveFailure thrown next ends the
                 // stream, and the client only sees the cut-off response.
                 if (result.isError()) {
                     log.error("Unhandled kept alive response error - response will be terminated", result.getThrowable());
                     throw new KeepAliveFailure(result.getThrowable());
                 }
                 else if (result.isComplete()) {
                     log.error("Kept alive response completed without result - response will be terminated");
                     throw new KeepAliveFailure();
                 }
                 else {
                     return result.getValue();
                 }
               })
            .transform(profiler::profileUpstream);

        // A heartbeat is sent whenever the duration passes with no item. Each heartbeat is a fresh
        // duplicate of the shared unreleasable buffer, so every write gets its own reader index.
        // ReferenceCounted::release is the disposer handed over for the stream's buffers.
        ctx.getResponse().sendStream(Streams.heartbeats(
            Streams.publish(promise.map(List::of)),
            keptAliveResponse.duration(),
            ReferenceCounted::release,
            Promise.sync(heartbeatBuffer::duplicate)
        ));
    }

    @Override
    public void render(Context ctx, KeepAlive keptAliveResponse) throws Exception {
        sendKeptAlive(ctx, keptAliveResponse);
    }

    static final class KeepAliveFailure extends RuntimeException {

        KeepAliveFailure() {
            super();
        }

        KeepAliveFailure(Throwable cause) {
            super(cause);
        }

        /**
         * Returning this skips stack capture, so building the failure is cheap. When a cause is
         * given, it keeps its own trace.
         */
        @Override
        public synchronized Throwable fillInStackTrace() {
            return this;
        }

    }

}
