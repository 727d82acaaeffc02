package com.torronix.enterprise.buildcachenode

import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufAllocator
import org.reactivestreams.Publisher
import ratpack.stream.Streams
import ratpack.stream.TransformablePublisher

/**
 * The bytes of [upstream] again as buffers of [chunkSize] bytes (the last one may be shorter), gathered in a
 * composite buffer of at most [maxComponents] components.
 */
fun chunkPublisher(upstream: Publisher<ByteBuf>, allocator: ByteBufAllocator, chunkSize: Int, maxComponents: Int): TransformablePublisher<ByteBuf> {
    val pending = allocator.compositeBuffer(maxComponents)
    val chunks = Streams.flatten(Streams.transformable(upstream).map { buf ->
        pending.addComponent(true, buf)
        val out = ArrayList<ByteBuf>()
        while (pending.readableBytes() >= chunkSize) {
            out.add(pending.readBytes(chunkSize))
        }
        pending.discardReadComponents()
        Streams.publish(out)
    })
    val rest = Streams.yield<ByteBuf> { request ->
        when {
            request.requestNum > 0 -> null
            pending.isReadable -> pending
            else -> null.also { pending.release() }
        }
    }
    return Streams.concat(listOf(chunks, rest))
}
