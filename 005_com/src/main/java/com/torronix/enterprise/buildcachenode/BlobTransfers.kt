/*
 * Extensions on FileStore for writing a protobuf ByteString into the store and for finding which
 * content digests it lacks. uploadBytes copies the content into one pooled Netty buffer,
 * optionally checks its SHA-256, streams that buffer to the StreamWriter through a wiretap, and
 * frees the buffer itself if the writer never touched the stream. findMissing runs one presence
 * read per digest, collects the results in parallel, and keeps only the digests not found. The
 * private helpers at the end adapt lookup results for these promise chains.
 */
package com.torronix.enterprise.buildcachenode

import build.bazel.remote.execution.v2.Digest
import com.torronix.buildcache.bazel.CacheKey.Cas as ContentCacheKey
import com.torronix.enterprise.edgenode.Sha256Digest
import com.torronix.enterprise.edgenode.DigestMismatchException
import com.torronix.buildcache.bazel.Lookup.LookupResult
import com.torronix.enterprise.ratpack.filestore.api.ContentHash
import com.torronix.enterprise.ratpack.filestore.api.FileStore
import com.torronix.enterprise.ratpack.filestore.api.StoreKey
import com.torronix.enterprise.ratpack.filestore.api.StoreLookupResult
import com.torronix.enterprise.ratpack.filestore.api.StoreResult
import com.torronix.enterprise.ratpack.filestore.api.StreamWriter
import com.google.protobuf.ByteString
import io.netty.buffer.ByteBufAllocator
import io.netty.buffer.ByteBufOutputStream
import java.security.DigestOutputStream
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicBoolean
import org.apache.commons.codec.digest.DigestUtils
import ratpack.exec.Operation
import ratpack.exec.Promise
import ratpack.exec.util.ParallelBatch
import ratpack.stream.Streams

/**
 * Suspends until the read finishes and returns the raw lookup result unchanged.
 */
internal suspend fun FileStore.awaitStoredFile(key: StoreKey) = read(key, StoreLookupResult::toPromise).awaitPromise()

internal fun FileStore.uploadBytes(key: StoreKey, content: ByteString, hash: ContentHash, allocator: ByteBufAllocator, streamWriter: StreamWriter, overwrite: Boolean = false, bytes: ByteArray? = null): Promise<StoreResult> {
    // The buffer is sized to the exact content length, so one write fills it; touch adds a
    // leak-detection hint.
    val buf = allocator.buffer(content.size()).touch()
    ByteBufOutputStream(buf).use { stream ->
        if (bytes == null) {
            content.writeToStream(stream)
        } else {
            DigestOutputStream(stream, DigestUtils.getDigest("SHA256")).use {
                content.writeToStream(it)
                val hashBytes = it.messageDigest.digest()
                if (!MessageDigest.isEqual(hashBytes, bytes)) {
                    // The buffer has not yet been given to any publisher, so it must be released
                    // here or it would leak.
                    buf.release()
                    throw DigestMismatchException(bytes, hashBytes)
                }
            }
        }
    }
    // Set by any stream event on the wiretapped publisher, which shows whether the writer ever
    // used the stream.
    val seen = AtomicBoolean(false)
    val byteBufPublisher = ArrayPublisher.publish(buf)

    val wrappedPublisher = Streams.wiretap(byteBufPublisher) { seen.set(true) }
    val writtenContent = streamWriter.write(key, wrappedPublisher, hash, content.size().toLong(), overwrite)

    return store(writtenContent)
        .map { storeResult ->
            // Consume the content when the writer never touched the stream
            var toDrain = Operation.noop()
            // If no event was seen, the buffer was never consumed, so it is drained and released
            // before the result is returned.
            if (!seen.get()) {
                toDrain = ByteBufUtils.releaseAll(wrappedPublisher)
            }
            // This yields a promise of a promise; the flatMap below flattens it so the caller
            // waits for the release.
            toDrain.map { storeResult }
        }
        .flatMap { it }
}

/**
 * Returns only the digests not present; the empty digest skips the store read entirely.
 */
internal fun FileStore.findMissing(digests: List<Digest>, instanceName: String?): Promise<List<Digest>> {
    val results = ArrayList<Promise<LookupResult>>(digests.size)
    for (digest in digests) {
        // The empty digest always counts as present and causes no store read.
        val resultPromise = if (Sha256Digest.empty.matches(digest)) {
            Promise.value(LookupResult(digest, true))
        } else {
            val cacheKey = ContentCacheKey(digest, instanceName)
            // Only existence is read, not the content.
            val present = read(cacheKey.toStoreKey(), StoreLookupResult::valueOfContent)
            present.map { it.toLookupResult(digest) }
        }

        results.add(resultPromise)
    }
    val publisher = ParallelBatch.of(results).publisher()
    return publisher.filter(LookupResult::isMissing).map(LookupResult::toDigest).toList()
}

/**
 * Passes the lookup result through as an already-resolved promise.
 */
private fun StoreLookupResult.toPromise() = Promise.value(this)
private fun StoreLookupResult.valueOfContent() = Promise.value(isFound())
private fun Boolean.toLookupResult(digest: Digest) = LookupResult(digest, this)
private fun LookupResult.isMissing() = !found()
private fun LookupResult.toDigest() = digest()
