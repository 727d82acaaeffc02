/*
 * Adapts a generic FileStore into a suspending blob store addressed by CacheKey. Each operation
 * converts the key with toStoreKey, awaits the Ratpack promise returned by the store, then reports
 * the outcome to the optional metrics and to every CacheEntryListener. Writes wrap the incoming
 * publisher through StreamWriter, passing a ContentHash built from the clock's current instant.
 * Reads hand the store a callback that turns a StoreLookupResult into a promise, so content is
 * only touched inside that callback, and a miss surfaces as null.
 */
package com.torronix.buildcache.bazel

import com.google.inject.Inject
import com.torronix.enterprise.buildcachenode.ByteRangePublisher
import com.torronix.enterprise.buildcachenode.CacheEntryListener
import com.torronix.enterprise.buildcachenode.RatpackCoroutineScope
import com.torronix.enterprise.buildcachenode.awaitPromise
import com.torronix.enterprise.ratpack.filestore.api.ContentHash
import com.torronix.enterprise.ratpack.filestore.api.FileStore
import com.torronix.enterprise.ratpack.filestore.api.StoreLookupResult
import com.torronix.enterprise.ratpack.filestore.api.StoreResult
import com.torronix.enterprise.ratpack.filestore.api.StreamWriter
import io.netty.buffer.ByteBuf
import java.time.Clock
import java.util.Optional
import kotlin.jvm.optionals.getOrNull
import org.reactivestreams.Publisher
import ratpack.exec.Promise
import ratpack.stream.bytebuf.ByteBufStreams

class BazelFileStore @Inject constructor(
    @BazelCacheStore private val fileStore: FileStore,
    private val requestFactory: StreamWriter,
    private val clock: Clock,
    private val listeners: Set<CacheEntryListener>,
    metricsOptional: Optional<BazelCacheMetrics>
) : SuspendingStore {
    /**
     * Null when the Optional is empty, so every metric update below is skipped through the safe
     * calls.
     */
    private val metrics = metricsOptional.getOrNull()

    override suspend fun writeBlob(cacheKey: CacheKey, size: Long, publisher: Publisher<ByteBuf>) {
        metrics?.buildCacheStoreRequestedBlobSize?.update(size)
        val fileStoreKey = cacheKey.toStoreKey()
        val result = fileStore.store(requestFactory.write(fileStoreKey, publisher, ContentHash(clock.instant()), size)).awaitPromise()
        // Only Stored and Rejected count as success. A rejected write is treated as an already
        // present blob: it is recorded as an access, not as a new size.
        when (result) {
            is StoreResult.Skipped,
            is StoreResult.Failed -> throw SuspendingStore.StoreException()
            is StoreResult.Rejected -> {
                metrics?.buildCacheStoreRedundantBlobSize?.update(size)
                listeners.forEach { it.recordAccess(fileStoreKey, null) }
            }
            is StoreResult.Stored -> {
                metrics?.buildCacheStoreSuccessBlobSize?.update(size)
                listeners.forEach { it.recordSizeAndFlag(fileStoreKey, size, null, result.overwrite) }
            }
        }
    }

    override suspend fun containsBlob(cacheKey: CacheKey): Boolean {
        return fileStore.read(cacheKey.toStoreKey(), this::resultPromise).awaitPromise()
    }

    override suspend fun readBlob(cacheKey: CacheKey): ByteBuf? {
        val storeKey = cacheKey.toStoreKey()
        // Both the requested and success metrics use the size declared in the key's digest, not
        // the stored entry's size.
        metrics?.buildCacheReadRequestedBlobSize?.update(cacheKey.digest.size)
        val result: Pair<ByteBuf, Long>? = fileStore.read(storeKey, this::loadBytes).awaitPromise()
        if (result != null) {
            // The caller owns the returned buffer only if this method returns normally. A listener
            // or metric failure would otherwise leak it, so the buffer is released before
            // rethrowing.
            try {
                listeners.forEach { it.recordSize(storeKey, result.second, null) }
                metrics?.buildCacheReadSuccessBlobSize?.update(cacheKey.digest.size)
                return result.first
            } catch (e: Throwable) {
                result.first.release()
                throw e
            }
        } else {
            listeners.forEach { it.recordName(storeKey, null) }
            return null
        }
    }

    override suspend fun streamBlob(
        cacheKey: CacheKey,
        offset: Long,
        limit: Long,
        function: suspend (Publisher<ByteBuf>, Long) -> Unit
    ): Unit? {
        val storeKey = cacheKey.toStoreKey()
        metrics?.buildCacheReadRequestedBlobSize?.update(cacheKey.digest.size)
        // The caller's function runs inside the read callback and completes before this await
        // returns. The result is null on a miss and Unit once the function has finished.
        val result: Pair<Unit, Long>? = fileStore.read(
            storeKey,
            streamRangePromise(function, offset, limit)
        ).awaitPromise()
        if (result != null) {
            listeners.forEach { it.recordSize(storeKey, result.second, null) }
            metrics?.buildCacheReadSuccessBlobSize?.update(cacheKey.digest.size)
        } else {
            listeners.forEach { it.recordName(storeKey, null) }
        }
        return result?.first
    }

    /**
     * Answers presence from the lookup alone, as an already resolved promise, without reading any
     * content.
     */
    private fun resultPromise(result: StoreLookupResult): Promise<Boolean> {
        return Promise.value(result.isFound)
    }

    /**
     * Collects the entire entry content into one buffer and pairs it with the entry's recorded
     * size.
     */
    private fun loadBytes(result: StoreLookupResult): Promise<Pair<ByteBuf, Long>?> = RatpackCoroutineScope.promiseAsync {
        if (result.isFound) {
            val buf = ByteBufStreams.compose(result.entry().content).awaitPromise()
            buf to result.entry().size
        } else {
            null
        }
    }

    private fun streamRangePromise(
        function: suspend (Publisher<ByteBuf>, Long) -> Unit,
        offset: Long,
        limit: Long
    ): (StoreLookupResult) -> Promise<Pair<Unit, Long>?> {
        return { result ->
            RatpackCoroutineScope.promiseAsync {
                if (result.isFound) {
                    // The size passed to the function and later to listeners is the entry's full
                    // size, whatever offset and limit select.
                    val publisher = ByteRangePublisher.range(result.entry().content, offset, limit)
                    function(publisher, result.entry().size)
                    Unit to result.entry().size
                } else {
                    null
                }

            }
        }
    }
}
