/*
 * Adapts a promise-based EntryStore to the suspending BlobStore interface, mapping each CacheKey
 * to a blob key first. Writes are built by ContentWriter and passed to store.query. Reads,
 * existence checks and ranged streams go through store.execute with a callback that turns the
 * lookup result into a promise. Listeners are notified after writes and lookups, and lookups also
 * record a hit or miss in CacheMetrics.
 */
package com.torronix.enterprise.edgenode

import com.torronix.buildcache.bazel.CacheKey
import com.google.inject.Inject
import io.netty.buffer.ByteBuf
import org.reactivestreams.Publisher
import ratpack.exec.Promise
import ratpack.stream.bytebuf.ByteBufStreams
import java.time.Clock

class ChunkedUploadService @Inject constructor(
    @DecoratedCache private val store: EntryStore,
    private val requestFactory: ContentWriter,
    private val clock: Clock,
    private val listeners: Set<NodeSessionListener>,
    private val transactions: CacheMetrics
) : BlobStore {
    override suspend fun write(key: CacheKey, length: Long, publisher: Publisher<ByteBuf>) {
        val blobKey = key.toBlobKey()
        // The request carries the declared length and metadata stamped with clock.instant() at
        // call time, before the store sees any bytes.
        val accessRequest = requestFactory.write(
            blobKey,
            publisher,
            EntryMetadata(clock.instant()),
            length
        )

        // Each outcome is matched explicitly; Conflicted, Failed and Blocked all surface to the caller as
        // the same exception, with no listener notified.
        when (val outcome = awaitPromise(store.query(accessRequest))) {
            is StoreWriteResult.Skipped -> {
                // A skipped write returns normally, and listeners are told through recordSignOut
                // rather than with a length.
                listeners.forEach { listener ->
                    listener.recordSignOut(blobKey, null)
                }
            }

            is StoreWriteResult.Written -> {
                // Listeners receive the declared length and the store's overwritten flag.
                listeners.forEach { listener ->
                    listener.recordSignInAtWithResult(blobKey, length, null, outcome.overwritten)
                }
            }

            is StoreWriteResult.Conflicted,
            is StoreWriteResult.Failed,
            is StoreWriteResult.Blocked -> {
                throw BlobStore.BlobStoreException()
            }
        }
    }

    /**
     * Only isFound is reported, and no listener or metric is touched, unlike read and getBlob.
     */
    override suspend fun exists(key: CacheKey): Boolean = awaitPromise(store.execute(key.toBlobKey(), ::isSuccessful))

    override suspend fun read(key: CacheKey): ByteBuf? {
        val blobKey = key.toBlobKey()
        val data = awaitPromise(store.execute(blobKey, ::readIfSuccessful))
        // A null pair means the lookup found nothing, so it counts as a miss.
        if (data == null) {
            listeners.forEach { listener ->
                listener.recordSignIn(blobKey, null)
            }
            transactions.recordMiss()
        } else {
            // If a listener or recordHit throws, the composed buffer is released before
            // rethrowing, because the caller never receives it and so cannot release it.
            return try {
                listeners.forEach { listener ->
                    listener.recordSignInAt(blobKey, data.second, null)
                }
                transactions.recordHit()
                data.first
            } catch (e: Throwable) {
                data.first.release()
                throw e
            }
        }
        return null
    }

    override suspend fun getBlob(key: CacheKey, offset: ULong, limit: ULong, function: suspend (Publisher<ByteBuf>, Long) -> Unit): Unit? {
        val blobKey = key.toBlobKey()
        // The caller's function runs inside the store callback, so it has consumed the stream by
        // the time execute's promise completes.
        val data = awaitPromise(store.execute(blobKey) { streamIfSuccessful(function, offset.toLong(), limit.toLong(), it) })
        if (data == null) {
            listeners.forEach { listener ->
                listener.recordSignIn(blobKey, null)
            }
            transactions.recordMiss()
        } else {
            listeners.forEach { listener ->
                listener.recordSignInAt(blobKey, data.second, null)
            }
            transactions.recordHit()
        }
        return data?.first
    }

    private fun isSuccessful(result: StoreLookupResult): Promise<Boolean> = Promise.value(result.isFound)

    private fun readIfSuccessful(result: StoreLookupResult): Promise<Pair<ByteBuf, Long>?> =
        if (result.isFound) {
            RatpackScope.promiseAsync {
                // ByteBufStreams.compose gathers the whole entry stream into one ByteBuf, and the
                // entry size travels alongside it for the listeners.
                val buf = awaitPromise(ByteBufStreams.compose(result.entry.openStream()))
                Pair(buf, result.entry.size)
            }
        } else {
            Promise.ofNull()
        }

    private fun streamIfSuccessful(function: suspend (Publisher<ByteBuf>, Long) -> Unit, offset: Long, limit: Long, result: StoreLookupResult): Promise<Pair<Unit, Long>?> =
        if (result.isFound) {
            RatpackScope.promiseAsync {
                // Only the offset/limit window is published, but function receives the full entry
                // size, not the window length.
                val range = RangePublisher.range(result.entry.openStream(), offset, limit)
                function(range, result.entry.size)
                Pair(Unit, result.entry.size)
            }
        } else {
            Promise.ofNull()
        }
}
