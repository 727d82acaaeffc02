package com.torronix.buildcache.bazel

import io.netty.buffer.ByteBuf
import org.reactivestreams.Publisher

/**
 * Blob store whose calls suspend instead of blocking.
 */
interface SuspendingStore {
    suspend fun writeBlob(key: CacheKey, length: Long, content: Publisher<ByteBuf>)
    suspend fun containsBlob(key: CacheKey): Boolean
    suspend fun readBlob(key: CacheKey): ByteBuf?
    /**
     * Streams length bytes from offset, handing the publisher and a length to body; null when there is no such blob.
     */
    suspend fun streamBlob(key: CacheKey, offset: Long, length: Long, body: suspend (Publisher<ByteBuf>, Long) -> Unit): Unit?

    class StoreException : RuntimeException()
}
