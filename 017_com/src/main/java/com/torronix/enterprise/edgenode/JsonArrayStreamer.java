package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufAllocator;
import io.netty.util.ReferenceCounted;

import java.time.Duration;

import org.reactivestreams.Publisher;

/**
 * Streams a {@link Publisher} of objects as a JSON array, written through a generator created by the
 * given {@link ObjectWriter}'s factory. A periodic heartbeat keeps the connection alive when the upstream pauses.
 */
public final class JsonArrayStreamer {

    /**
     * Marker emitted on heartbeats. Written as a single space, which JSON parsers skip as whitespace.
     */
    static final Object heartbeatMarker = new Object() {};

    /**
     * Streams objects from {@code source} into a chunked JSON array.
     *
     * @param source                  the upstream publisher of values to write
     * @param writer                  provides the factory for the JSON generator
     * @param keepAliveHeartbeatTimeout emit a space after this long without upstream data
     * @param byteBufAllocator        allocates output buffers
     * @return a publisher of {@link ByteBuf}s to be sent as the chunked response body
     */
    public static Publisher<ByteBuf> streamJson(
            final Publisher<Object> source,
            final ObjectWriter writer,
            final Duration keepAliveHeartbeatTimeout,
            final ByteBufAllocator byteBufAllocator,
            final Cancellable2 shutdownCancellationToken) {
        // Buffers that are still held when the stream ends are released.
        return new ResourcePublisher<>(ReferenceCounted::release, out -> {
            // Every chunk the generator writes becomes a ByteBuf item on out; see
            // StreamOutputAdapter.
            JsonGenerator g = writer.getFactory().createGenerator(new StreamOutputAdapter(out, byteBufAllocator));
            // No upstream subscription happens until the first request on the returned publisher.
            return new JsonArrayPublisher(source, keepAliveHeartbeatTimeout, g, out, shutdownCancellationToken);
        });
    }

}
