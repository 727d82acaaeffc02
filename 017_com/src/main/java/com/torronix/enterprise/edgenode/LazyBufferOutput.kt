/*
 * Gathers protobuf lazy writes into one Netty ByteBuf by wrapping the given arrays or buffers
 * instead of copying them. The first write is held as-is, and a second write turns it into a
 * composite that grows with each later write.
 */
package com.torronix.enterprise.edgenode

import com.google.protobuf.ByteOutput
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufAllocator
import io.netty.buffer.CompositeByteBuf
import io.netty.buffer.Unpooled
import java.nio.ByteBuffer

/**
 * [com.google.protobuf.ByteOutput] implementation that buffers lazy writes without copying.
 *
 * Does not support non-lazy output.
 */
internal class LazyBufferOutput(private val allocator: ByteBufAllocator) : ByteOutput() {

    /**
     * Stays null until the first lazy write, and its bytes share memory with the written arrays.
     */
    var buffer: ByteBuf? = null

    // we should never get non-lazy writes
    override fun write(value: Byte) = throw UnsupportedOperationException()
    override fun write(value: ByteArray?, offset: Int, length: Int) = throw UnsupportedOperationException()
    override fun write(value: ByteBuffer?) = throw UnsupportedOperationException()

    override fun writeLazy(value: ByteArray?, offset: Int, length: Int) = addBuffer(Unpooled.wrappedBuffer(value, offset, length))

    override fun writeLazy(value: ByteBuffer?) = addBuffer(Unpooled.wrappedBuffer(value))

    private fun addBuffer(b: ByteBuf) {
        when (val buffer = this.buffer) {
            null -> {
                this.buffer = b
            }
            is CompositeByteBuf -> {
                // Passing true moves the writer index forward, so the new bytes become readable.
                buffer.addComponent(true, b)
            }
            else -> { // second buffer - create composite!
                allocator.compositeBuffer().apply {
                    this@LazyBufferOutput.buffer = this
                    // The earlier single buffer goes first so that the write order is kept.
                    addComponent(true, buffer)
                    addComponent(true, b)
                }
            }
        }
    }
}
