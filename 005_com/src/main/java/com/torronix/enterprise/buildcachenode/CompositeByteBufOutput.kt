/*
 * Turns the chunks of a ByteString into one ByteBuf without copying any bytes. Only the lazy
 * writes accept data, and each chunk is wrapped as it is. The first chunk is kept as is. A second
 * chunk turns the result into a composite buffer, and every later chunk is added to that
 * composite.
 */
package com.torronix.enterprise.buildcachenode

import com.google.protobuf.ByteOutput
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufAllocator
import io.netty.buffer.CompositeByteBuf
import io.netty.buffer.Unpooled
import java.nio.ByteBuffer

/**
 * Receives the content of the [ByteString] without copying the backing byte arrays.
 * See [ByteString.toByteBuf].
 */
internal class CompositeByteBufOutput(private val allocator: ByteBufAllocator) : ByteOutput() {
    /**
     * Stays null if nothing was written, which is why the caller falls back to an empty buffer.
     */
    var buffer: ByteBuf? = null

    override fun write(value: Byte) {
        // An eager write would have to copy the bytes, so the only path that carries data is
        // writeLazy.
        throw UnsupportedOperationException()
    }

    override fun write(value: ByteArray?, offset: Int, length: Int) {
        throw UnsupportedOperationException()
    }

    override fun write(value: ByteBuffer?) {
        throw UnsupportedOperationException()
    }

    override fun writeLazy(value: ByteArray?, offset: Int, length: Int) {
        appendBuffer(Unpooled.wrappedBuffer(value, offset, length))
    }

    override fun writeLazy(value: ByteBuffer?) {
        appendBuffer(Unpooled.wrappedBuffer(value))
    }

    /**
     * Example: chunk A is stored alone. When chunk B arrives, a new composite [A, B] is built, and
     * chunk C is then added to it. Passing true to addComponent moves the writer index, so the
     * added bytes can be read.
     */
    private fun appendBuffer(b: ByteBuf) {
        val buffer = buffer
        if (buffer == null) {
            this.buffer = b
        } else if (buffer is CompositeByteBuf) {
            buffer.addComponent(true, b)
        } else {
            val composite = allocator.compositeBuffer()
            this.buffer = composite
            composite.addComponent(true, buffer)
            composite.addComponent(true, b)
        }
    }
}
