package com.torronix.enterprise.edgenode

import com.google.inject.Inject
import io.netty.buffer.ByteBuf
import org.reactivestreams.Publisher
import ratpack.exec.Promise
import ratpack.stream.bytebuf.ByteBufStreams
import java.time.Clock

class ChunkedUploadService @Inject constructor(
    @ContentStoreQualifier private val store: ContentStore,
    private val requestFactory: ActionStore,
    private val clock: Clock,
    private val listeners: Set<ActionObserver>,
    private val transactions: EventRecorder
) : BlobStore {
    override suspend fun upload(key: CacheKey, length: Long, publisher: Publisher<ByteBuf>) {
        val blobKey = key.toBlobKey()
        val accessRequest = requestFactory.write(
            blobKey,
            publisher,
            WriteMetadata(clock.instant()),
            length
        )

        // Each outcome is matched explicitly; Conflicted and Failed both surface to the caller as
        // the same exception, with no listener notified.
        when (val outcome = awaitPromise(store.register2(accessRequest))) {
            is RedundantWrite -> {
                // A redundant write stored nothing new, so listeners see a sign-out rather than a
                // sign-in with a length.
                listeners.forEach { listener ->
                    listener.recordSignOut(blobKey, null)
                }
            }

            is AcceptedWrite -> {
                listeners.forEach { listener ->
                    listener.recordSignInAtWithResult(blobKey, length, null, outcome.overwrite)
                }
            }

            is Conflicted,
            is Failed -> {
                throw BlobStore.BlobStoreException()
            }
        }
    }

    override suspend fun exists(key: CacheKey): Boolean = awaitPromise(store.execute(key.toBlobKey(), ::isSuccessful))

    override suspend fun download(key: CacheKey): ByteBuf? {
        val blobKey = key.toBlobKey()
        // A null result means the entry was not found, which is counted as a miss; a found entry
        // is fully read into one buffer, paired with its stored size.
        val data = awaitPromise(store.execute(blobKey, ::readIfSuccessful))
        if (data == null) {
            listeners.forEach { listener ->
                listener.recordSignIn(blobKey, null)
            }
            transactions.recordMiss()
        } else {
            return try {
                listeners.forEach { listener ->
                    listener.recordSignInAt(blobKey, data.second, null)
                }
                transactions.recordHit()
                data.first
            } catch (e: Throwable) {
                // Ownership of the buffer passes to the caller only on a normal return; if a
                // listener or the hit counter throws, it is released here so it does not leak.
                data.first.release()
                throw e
            }
        }
        return null
    }

    override suspend fun stream(key: CacheKey, offset: Long, limit: Long, function: suspend (Publisher<ByteBuf>, Long) -> Unit) {
        val blobKey = key.toBlobKey()
        // The callback runs inside the store lookup, so the ranged content is consumed before hit
        // or miss is recorded.
        val data = awaitPromise(store.execute(blobKey) { streamIfSuccessful(function, offset, limit, it) })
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
            data.first
        }
    }

    private fun isSuccessful(result: StoredAction): Promise<Boolean> = Promise.value(result.isFound)

    private fun readIfSuccessful(result: StoredAction): Promise<Pair<ByteBuf, Long>?> =
        if (result.isFound) {
            ServiceScope.instance.promiseAsync {
                val buf = awaitPromise(ByteBufStreams.compose(result.entry.content))
                Pair(buf, result.entry.size)
            }
        } else {
            Promise.ofNull()
        }

    private fun streamIfSuccessful(function: suspend (Publisher<ByteBuf>, Long) -> Unit, offset: Long, limit: Long, result: StoredAction): Promise<Pair<Unit, Long>?> =
        if (result.isFound) {
            ServiceScope.instance.promiseAsync {
                // Only the slice from offset up to limit is published, while the callback still
                // receives the full stored size.
                val range = RangePublisher.range(result.entry.content, offset, limit)
                function(range, result.entry.size)
                Pair(Unit, result.entry.size)
            }
        } else {
            Promise.ofNull()
        }
}
