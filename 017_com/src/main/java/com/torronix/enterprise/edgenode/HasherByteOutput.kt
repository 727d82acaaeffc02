/*
 * Passes every write made through protobuf's ByteOutput straight into a Guava hasher, so
 * serialized protobuf bytes can be hashed directly.
 */
package com.torronix.enterprise.edgenode

import com.google.common.hash.Hasher
import com.google.protobuf.ByteOutput
import java.nio.ByteBuffer

/**
 * Adaptor making any hasher a byte output.
 */
class HasherByteOutput(val hasher: Hasher) : ByteOutput() {
    override fun write(value: Byte) {
        hasher.putByte(value)
    }

    override fun write(
        value: ByteArray,
        offset: Int,
        length: Int,
    ) {
        hasher.putBytes(value, offset, length)
    }

    override fun write(value: ByteBuffer) {
        hasher.putBytes(value)
    }

    /**
     * Lazy writes may hand over buffers the caller still owns; hashing them at once uses the bytes
     * before any later change.
     */
    override fun writeLazy(
        value: ByteArray,
        offset: Int,
        length: Int,
    ) {
        write(value, offset, length)
    }

    override fun writeLazy(value: ByteBuffer) {
        write(value)
    }
}
