/*
 * Suspending storage contract keyed by CacheKey: content is written from a Publisher of ByteBuf
 * with a declared size, checked for existence, read whole, or streamed to a block by offset and
 * limit.
 */
package com.torronix.enterprise.edgenode

import com.torronix.buildcache.bazel.CacheKey
import io.netty.buffer.ByteBuf
import org.reactivestreams.Publisher

interface BlobStore {
    suspend fun write(key: CacheKey, size: Long, content: Publisher<ByteBuf>)

    suspend fun exists(key: CacheKey): Boolean

    suspend fun read(key: CacheKey): ByteBuf?

    suspend fun getBlob(
        key: CacheKey,
        offset: ULong,
        limit: ULong,
        block: suspend (stream: Publisher<ByteBuf>, actualSize: Long) -> Unit
    ): Unit?

    class BlobStoreException : RuntimeException()
}
