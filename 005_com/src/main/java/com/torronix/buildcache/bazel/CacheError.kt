package com.torronix.buildcache.bazel

import build.bazel.remote.execution.v2.Digest
import com.torronix.enterprise.java.storage.StorageSize
import io.grpc.Status

/**
 * Why a cache request is refused, as the gRPC status of the given code.
 */
sealed class CacheError(val message: String) {
    class Described(message: String) : CacheError(message)

    class EntryTooLarge(digest: Digest, maxSize: StorageSize) :
        CacheError("Blob ${digest.hash} of ${digest.sizeBytes} bytes is larger than the maximum entry size of $maxSize")

    fun toStatus(code: Status.Code): Status = code.toStatus().withDescription(message)
}
