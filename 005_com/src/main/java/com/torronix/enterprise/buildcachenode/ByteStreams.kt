/*
 * Gathers a stream of Netty buffers into one byte array or into a protobuf CodedInputStream.
 * collectBytes copies each chunk straight into a preallocated array and frees it at once.
 * collectAndParse keeps every chunk until the parser returns, then frees them all. readWith builds
 * on collectAndParse and parses over the chunks' NIO views without copying.
 */
package com.torronix.enterprise.buildcachenode

import com.google.protobuf.CodedInputStream
import io.netty.buffer.ByteBuf
import java.nio.ByteBuffer
import org.reactivestreams.Publisher
import ratpack.exec.Promise
import ratpack.stream.Streams

internal fun Publisher<ByteBuf>.collectBytes(size: Int): Promise<ByteArray> {
    // The offset carries over between reduce steps; for example, chunks of 3 and 5 bytes into size
    // 8 fill indices 0–2 and then 3–7.
    var offset = 0
    fun copyInto(target: ByteArray, buf: ByteBuf): ByteArray {
        val readable = buf.readableBytes()
        buf.readBytes(target, offset, readable)
        buf.release()
        offset += readable
        return target
    }

    return Streams.reduce(this, ByteArray(size), ::copyInto)
}

internal fun <T> Publisher<ByteBuf>.collectAndParse(parser: (buffers: List<ByteBuf>) -> T): Promise<T> {
    val buffers = mutableListOf<ByteBuf>()
    fun MutableList<ByteBuf>.appendBuffer(buf: ByteBuf): MutableList<ByteBuf> {
        add(buf)
        return this
    }

    fun List<ByteBuf>.releaseAll() {
        for (byteBuf in this) {
            byteBuf.release()
        }
    }

    // The buffers stay alive while the parser runs and are released once the promise completes.
    return Streams.reduce(this, buffers) { _, buf -> buffers.appendBuffer(buf) }
        .map(parser)
        .close { buffers.releaseAll() }
}

internal fun <T> Publisher<ByteBuf>.readWith(function: (CodedInputStream) -> T): Promise<T> {
    fun parseBuffers(buffers: List<ByteBuf>): T {
        val byteBuffers = buffers
            .asSequence()
            .flatMap {
                it.nioBuffers()
                    .asSequence()
            }
            .filter(ByteBuffer::hasRemaining)
            .toList()
        return function(CodedInputStream.newInstance(byteBuffers))
    }

    return collectAndParse { parseBuffers(it) }
}
