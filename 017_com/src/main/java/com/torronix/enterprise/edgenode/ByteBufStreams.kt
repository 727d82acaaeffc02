package com.torronix.enterprise.edgenode

import com.google.protobuf.CodedInputStream
import io.netty.buffer.ByteBuf
import java.nio.ByteBuffer
import org.reactivestreams.Publisher
import ratpack.exec.Operation
import ratpack.exec.Promise
import ratpack.stream.Streams

/**
 * [reduce][Streams.reduce]-like collection of buffers with releasing and mapping.
 */
fun <T> Publisher<ByteBuf>.collectWith(fn: (List<ByteBuf>) -> T): Promise<T> {
    // The same list is both the reduce seed and the list released on close, so every buffer
    // appended is released exactly once after fn has run.
    val buffers = mutableListOf<ByteBuf>()
    val append: (MutableList<ByteBuf>, ByteBuf) -> MutableList<ByteBuf> = { acc, next -> appendBuf(buffers, acc, next) }
    return Streams.reduce(this, buffers, append).map(fn).close(Operation.of {
        // Release all collected buffers when the promise completes
        buffers.forEach {
            it.release()
        }
    })
}

/**
 * Collect request ByteBufs in (known) length byte array.
 */
fun Publisher<ByteBuf>.collectBytes(size: Int): Promise<ByteArray> {
    // Shared by every call of fn; the chunks must arrive in order and their total must not exceed
    // size, or readBytes throws.
    var offset = 0
    val into = ByteArray(size)
    val fn: (ByteArray, ByteBuf) -> ByteArray = { acc, buf ->
        val readable = buf.readableBytes()
        buf.readBytes(acc, offset, readable)
        buf.release() // release each chunk as soon as it has been copied
        offset += readable
        acc
    }
    return Streams.reduce(this, into, fn)
}

/**
 * Convert [ByteBuf] chunk collector to [CodedInputStream].
 */
fun <T> Publisher<ByteBuf>.collectCodedInput(mapper: (CodedInputStream) -> T): Promise<T> =
    this.collectWith { mapper.readCodedInput(it) }

/**
 * Appends to the outer list rather than the accumulator; both are the same instance, so the result
 * is unchanged.
 */
private fun appendBuf(buffers: MutableList<ByteBuf>, b: List<ByteBuf>, next: ByteBuf) = buffers.apply { add(next) }

private fun <T> ((CodedInputStream) -> T).readCodedInput(b: List<ByteBuf>): T {
    // Empty NIO views are dropped before building the stream; the views share memory with the
    // buffers, so mapper must finish before they are released.
    val buffers = b.flatMap { it.nioBuffers().toList() }.filter(ByteBuffer::hasRemaining)
    return this@readCodedInput(CodedInputStream.newInstance(buffers))
}
