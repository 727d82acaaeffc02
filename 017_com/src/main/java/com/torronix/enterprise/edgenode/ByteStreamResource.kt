/*
 * Turns ByteStream resource names into CAS cache keys: the write variant also keeps the writer id,
 * the read variant keeps only the key. Both parse in their init blocks through parseResourceName,
 * so a bad name fails construction with an IllegalArgumentException quoting the name.
 */
package com.torronix.enterprise.edgenode

import com.torronix.buildcache.bazel.CacheKey

sealed class ByteStreamResource {
    data class UploadBlob(override var string: String) : ByteStreamResource() {
        override val blob: CacheKey
        val writerId: String

        init {
            val parsed = parseResourceName()
            // A write name must parse to the writer form; a plain read-style name is rejected
            // here.
            if (parsed !is ResourceData.WriterResourceData) {
                throw createError("Incorrect resource name for write - $string")
            }
            writerId = parsed.writerId
            blob = CacheKey.Cas(parsed.digest, parsed.instanceName)

        }
    }

    data class Blob(override var string: String) : ByteStreamResource() {
        override val blob: CacheKey

        init {
            val parsed = parseResourceName()
            // A read name must parse to the plain form; a name that carries a writer id is
            // rejected.
            if (parsed !is ResourceData.PlainResourceData) {
                throw createError("Incorrect resource name for read - $string")
            }
            blob = CacheKey.Cas(parsed.digest, parsed.instanceName)
        }
    }

    abstract val string: String
    abstract val blob: CacheKey

    /**
     * Reads the size from the parsed digest, so it needs no extra lookup.
     */
    val blobSize: Long
        get() = blob.digest.size

    protected fun parseResourceName(): ResourceData {
        val parsed = ResourceData.parse(string)
        val digestFunc = parsed.digestFunction
        // An absent digest function passes, as does "sha256"; any other value throws.
        return if (digestFunc != null && digestFunc != "sha256") {
            throw createError("Invalid digest func specified - $digestFunc")
        } else if (parsed.compressorFunc != null) {
            throw createError("Server does not support compression")
        } else parsed
    }

    protected fun createError(message: String): IllegalArgumentException {
        return formatError(string, message)
    }

    companion object {
        fun writeResource(resourceName: String): UploadBlob = UploadBlob(resourceName)

        fun readResource(resourceName: String): Blob = Blob(resourceName)

        private fun formatError(
            resourceName: String,
            message: String
        ): IllegalArgumentException {
            return IllegalArgumentException("invalid byte stream resource name '$resourceName': $message")
        }
    }
}
