package com.torronix.enterprise.edgenode

import com.torronix.buildcache.bazel.CacheKey
import build.bazel.remote.execution.v2.Digest
import com.google.protobuf.ByteString
import com.torronix.buildcache.bazel.Lookup.LookupResult as FindResult
import com.torronix.enterprise.buildcachenode.ByteBufUtils
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufAllocator
import io.netty.buffer.ByteBufOutputStream
import org.apache.commons.codec.digest.DigestUtils
import ratpack.exec.Operation
import ratpack.exec.Promise
import ratpack.exec.util.ParallelBatch
import ratpack.stream.Streams
import java.security.DigestOutputStream
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.use

// Higher-level blob transfer logic, built on top of [EntryStore] and [ContentWriter].

suspend fun EntryStore.awaitResolve(key: StoreKey): StoreLookupResult = awaitPromise(execute(key) {
    Promise.value(it)
})

/**
 * Stores content to the blob store, and optionally verifies the SHA-256 digest of the data first.
 *
 * If [expectedDigest] is given and does not match the data, the buffer is released and a
 * [DigestMismatchException] is thrown.
 *
 * @param key The key to store the entry under
 * @param metadata The entry metadata to store.
 * @param writer The [ContentWriter] used to write the blob.
 * @param casBlob Passed on to the [writer].
 */
fun EntryStore.uploadBlob(
    key: StoreKey,
    byteString: ByteString,
    metadata: EntryMetadata,
    byteBufAllocator: ByteBufAllocator,
    writer: ContentWriter,
    casBlob: Boolean = false,
    expectedDigest: ByteArray? = null
): Promise<StoreWriteResult> {
    // unpack as ByteBuf, pass it to the writer, release buf if the stream is never consumed
    val byteBuf = byteBufAllocator.buffer(byteString.size()).touch()
    // Closing this stream does not release byteBuf; the buffer is released either on mismatch
    // below or after the write completes.
    ByteBufOutputStream(byteBuf).use { bufOut ->
        if (expectedDigest == null) {
            writeTo(byteString, bufOut)
        } else {
            DigestOutputStream(bufOut, DigestUtils.getDigest("SHA-256")).use { verifyOut ->
                writeTo(byteString, verifyOut)
                // The digest is taken after all bytes are written through the wrapper, so it
                // covers the whole ByteString.
                val actualDigest = verifyOut.messageDigest.digest()

                // MessageDigest.isEqual compares in time independent of where the arrays first
                // differ.
                if (!MessageDigest.isEqual(actualDigest, expectedDigest)) {
                    // The buffer is released before throwing because nothing else will own it on
                    // this path.
                    byteBuf.release()
                    throw DigestMismatchException(expectedDigest, actualDigest)
                }
            }
        }
    }
    // Set once any stream event is seen; from then on the consumer owns the buffer and must
    // release it.
    var done = AtomicBoolean(false)
    val liveData = PublisherFactory.publish(byteBuf)

    // Update "done" mark as soon as any stream event passes through
    val liveDataWiretap = Streams.wiretap<ByteBuf>(liveData) { done.set(true) }

    // write the blob
    val storeWrites = writer.write(key, liveDataWiretap, metadata, byteString.size().toLong(), casBlob)

    // If the writer never subscribed, the buffer is still held here and is released before the
    // result is passed on.
    val reg2 = query(storeWrites)
    val mapped = reg2.map { result ->
        // release the byte buf if the stream was never consumed
        var release = Operation.noop()
        if (!done.get()) {
            release = ByteBufUtils.releaseAll(liveDataWiretap)
        }
        // The result is emitted only after the release operation finishes.
        release.map { result }
    }
    return mapped.flatMap { it }
}

/**
 * Returns the given digests that are missing from the store. The empty blob always counts as present.
 *
 * @param authorization used to build the content key of each digest
 * @return a promise which produces the pruned list of digests
 */
fun EntryStore.findMissingBlobs(digests: List<Digest>, authorization: String?): Promise<List<Digest>> {
    val promises = ArrayList<Promise<FindResult>>(digests.size)
    for (digest in digests) {
        // The empty blob is reported present without a store lookup.
        val promise: Promise<FindResult> = if (Sha256Digest.empty.matches(digest)) {
            Promise.value(FindResult(digest, true))
        } else {
            val entryKey = CacheKey.Cas(digest, authorization).toBlobKey()
            execute(entryKey) { Promise.value(it.isFound) }
                .map { found -> FindResult(digest, found) }
        }
        promises.add(promise)
    }
    // Lookups run in parallel; the resulting order follows the input list, with found digests
    // dropped.
    return ParallelBatch.of(promises)
        .publisher()
        .filter { !it.found() } // keep only the missing ones
        .map(FindResult::digest)
        .toList()
}
