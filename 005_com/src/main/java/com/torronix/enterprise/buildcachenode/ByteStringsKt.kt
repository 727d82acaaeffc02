package com.torronix.enterprise.buildcachenode

import com.google.protobuf.ByteString
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.UnsafeByteOperations
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufAllocator
import io.netty.buffer.Unpooled
import java.io.IOException
import java.io.OutputStream
import java.io.UncheckedIOException

/**
 * Copies up to [size] readable bytes from the Netty [ByteBuf] into a Protobuf [ByteString] and releases the buffer.
 */
fun ByteBuf.readByteString(size: Int = readableBytes()): ByteString {
    return try {
        // A size larger than readableBytes is clamped, e.g. 10 readable with size 100 copies 10.
        val numBytes = readableBytes().coerceAtMost(size)
        val bytes = ByteString.newOutput(numBytes)
        readBytes(bytes, numBytes)
        bytes.toByteString()
    } catch (e: IOException) {
        throw UncheckedIOException(e)
    } finally {
        // The buffer is released even when the read fails, so callers must not use it after this
        // call.
        release()
    }
}

/**
 * Copies the contents of a Protobuf [ByteString] into a [ByteBuf], without any additional copying of byte arrays.
 */
fun ByteString.toByteBuf(allocator: ByteBufAllocator): ByteBuf {
    val output = CompositeByteBufOutput(allocator)
    // Each chunk is handed over through writeLazy, which wraps the backing arrays rather than
    // copying them.
    UnsafeByteOperations.unsafeWriteTo(this, output)
    // Null means no chunk was written, i.e. the ByteString was empty.
    return output.buffer ?: Unpooled.EMPTY_BUFFER
}

/**
 * Writes this [ByteString] into the given [OutputStream], without any additional copying of byte arrays.
 */
fun ByteString.writeToStream(outputStream: OutputStream) {
    val output = CodedOutputStream.newInstance(outputStream)
    UnsafeByteOperations.unsafeWriteTo(this, output)
    // Without flushing, bytes buffered in the CodedOutputStream would not reach outputStream.
    output.flush()
}
