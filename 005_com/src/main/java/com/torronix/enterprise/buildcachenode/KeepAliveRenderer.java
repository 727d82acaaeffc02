/*
 * Renders a KeepAliveResponse, whose body promise may take a long time to resolve, as a streamed
 * HTTP response. While the promise is pending, a single-space buffer is sent at the given
 * heartbeat interval. Once the promise yields a buffer, that buffer is sent as the final item. An
 * error or a promise that completes without a value is logged and the connection is closed.
 */
package com.torronix.enterprise.buildcachenode;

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

/**
 * One instance serves all requests, so the shared heartbeat buffer below is reused by every
 * response.
 */
@Singleton
final class KeepAliveRenderer extends RendererSupport<KeepAliveResponse> {

    private static final Logger LOG = LoggerFactory.getLogger(KeepAliveRenderer.class);

    /**
     * A response body for heartbeats that can be written again
     */
    private static final ByteBuf HEARTBEAT_BUFFER = Unpooled.unreleasableBuffer(Unpooled.wrappedUnmodifiableBuffer(
        Unpooled.wrappedBuffer(
            " ".getBytes(StandardCharsets.ISO_8859_1)
        )
    ));

    private final Profiler2 profiler;

    @Inject
    KeepAliveRenderer(Profiler2 profiler) {
        this.profiler = profiler;
    }

    public void sendKeepAlive(Context ctx, KeepAliveResponse keptAliveResponse) {
        // Done before streaming starts, because the heartbeats only help if each one reaches the
        // client as soon as it is written.
        HeaderUtils.disableBuffering(ctx.getResponse().getHeaders());
        Promise<ByteBuf> promise = keptAliveResponse.response().result().map(result -> {
            if (result.isError()) {
                LOG.error("Unhandled kept alive response error - response will be terminated", result.getThrowable());
                // Closing the channel cuts the response off, so the client sees a failed transfer
                // rather than a body that seems complete; the empty buffer only satisfies the
                // promise's type.
                ctx.getDirectChannelAccess().getChannel().close();
                return Unpooled.EMPTY_BUFFER;
            } else if (result.isComplete()) {
                LOG.error("Kept alive response completed without result - response will be terminated");
                ctx.getDirectChannelAccess().getChannel().close();
                return Unpooled.EMPTY_BUFFER;
            } else {
                return result.getValue();
            }
        }).transform(profiler::profile);
        // Streams.heartbeats emits HEARTBEAT_BUFFER duplicates while no value has arrived within
        // heartbeatInterval; items it discards are released with ReferenceCounted::release.
        ctx.getResponse().sendStream(
            Streams.heartbeats(
                Streams.publish(promise.map(List::of)),
                keptAliveResponse.heartbeatInterval(),
                ReferenceCounted::release,
                Promise.sync(HEARTBEAT_BUFFER::duplicate)
            )
        );
    }

    @Override
    public void render(Context ctx, KeepAliveResponse keptAliveResponse) throws Exception {
        sendKeepAlive(ctx, keptAliveResponse);
    }

}
