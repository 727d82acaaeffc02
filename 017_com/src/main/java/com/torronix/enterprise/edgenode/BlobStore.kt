package com.torronix.enterprise.edgenode

import io.netty.buffer.ByteBuf
import org.reactivestreams.Publisher

interface BlobStore {
    suspend fun write(key: CacheKey, size: Long, content: Publisher<ByteBuf>)

    suspend fun exists(key: CacheKey): Boolean

    /**
     * Returns null when no blob is stored under the key.
     */
    suspend fun read(key: CacheKey): ByteBuf?

    suspend fun writeStream(
        key: CacheKey,
        size: Long,
        offset: Long,
        block: suspend (stream: Publisher<ByteBuf>, actualSize: Long) -> Unit
    )

    class BlobStoreException : RuntimeException()
}
