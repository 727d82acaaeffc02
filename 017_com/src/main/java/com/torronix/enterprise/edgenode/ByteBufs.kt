/*
 * Converts between Netty buffers and protobuf ByteStrings, and streams a ByteString into an
 * OutputStream.
 */
package com.torronix.enterprise.edgenode

import com.google.protobuf.ByteString
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.UnsafeByteOperations
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufAllocator
import io.netty.buffer.Unpooled
import java.io.IOException
import java.io.OutputStream
import java.io.UncheckedIOException

fun toByteString(buf: ByteBuf, maxLength: Int = buf.readableBytes()): ByteString =
    try {
        // Copies at most maxLength bytes, e.g. 10 readable bytes with maxLength 4 gives a 4-byte
        // ByteString and leaves 6 unread.
        val coerceAtMost = buf.readableBytes().coerceAtMost(maxLength)
        ByteString.newOutput(coerceAtMost)
            .apply {
                buf.readBytes(this, coerceAtMost)
            }
            .toByteString()
    } catch (e: IOException) {
        throw UncheckedIOException(e)
    } finally {
        // The buffer is released on success and on failure, so the caller gives up ownership and
        // must not touch buf afterwards.
        buf.release()
    }

fun toByteBuf(byteString: ByteString, alloc: ByteBufAllocator): ByteBuf =
    LazyBufferOutput(alloc).also { UnsafeByteOperations.unsafeWriteTo(byteString, it) }.buffer ?: Unpooled.EMPTY_BUFFER

fun writeTo(byteString: ByteString, out: OutputStream) {
    // The flush pushes CodedOutputStream's internal buffer into out; out itself is left open.
    CodedOutputStream.newInstance(out).also { UnsafeByteOperations.unsafeWriteTo(byteString, it) }.flush()
}
