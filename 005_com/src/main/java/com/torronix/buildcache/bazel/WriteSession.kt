/*
 * Turns the WriteRequest stream of one ByteStream upload into a stream of buffers, checking each
 * request as it passes. Demand is linked directly: the downstream subscriber receives the upstream
 * subscription, and each accepted request becomes exactly one buffer, so request counts match. The
 * first bad request cancels upstream and fails downstream with InvalidChunkException. An upstream
 * end without a finishWrite request fails downstream as well.
 */
package com.torronix.buildcache.bazel

import com.google.bytestream.ByteStreamProto.WriteRequest
import com.torronix.enterprise.buildcachenode.toByteBuf
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufAllocator
import java.util.concurrent.atomic.AtomicBoolean
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

/**
 * The data of one ByteStream upload as buffers: the requests must name the resource, follow each other
 * without gaps and end with finishWrite at the size and SHA-256 the resource name gives.
 */
class WriteSession(
    private val allocator: ByteBufAllocator,
    private val key: ResourceKeys.WriteKey,
    private val requests: Publisher<WriteRequest>
) : Publisher<ByteBuf> {

    /** Set when a later upload of the same blob replaces this one; the rest of this one is refused. */
    val cancelled = AtomicBoolean()

    override fun subscribe(subscriber: Subscriber<in ByteBuf>) {
        requests.subscribe(object : Subscriber<WriteRequest> {
            lateinit var subscription: Subscription
            var written = 0L
            var finished = false
            // Offset, finish flag and hash belong to one subscription, so each subscribe checks
            // its stream from byte zero.
            val hasher = key.cacheKey.digest.newHasher2()

            override fun onSubscribe(s: Subscription) {
                subscription = s
                subscriber.onSubscribe(s)
            }

            override fun onNext(request: WriteRequest) {
                // Checks run in this order and the first that fails is reported. Offsets must be
                // contiguous: after requests of 5 and 3 bytes written is 8, so the next request
                // must have writeOffset 8. An empty resource name is accepted on any request.
                val problem = when {
                    cancelled.get() -> "replaced by a later write"
                    request.resourceName.isNotEmpty() && request.resourceName != key.resourceName -> "resource name mismatch: ${request.resourceName}"
                    finished -> "item received after finishWrite item"
                    request.writeOffset != written -> "writeOffset mismatch, expected: $written, got ${request.writeOffset}"
                    else -> null
                }
                if (problem == null) {
                    written += request.data.size()
                    hasher.putBytes(request.data.asReadOnlyByteBuffer())
                    finished = request.finishWrite
                }
                // Size and hash are checked only once the finishWrite request's data is counted,
                // so a finishing request at the right offset still fails if the total is short.
                val invalid = problem
                    ?: if (finished && written != key.size) "length mismatch, expected: ${key.size}, got: $written"
                    else if (finished && hasher.hash() != key.cacheKey.digest.toHashCode()) "checksum mismatch, expected: ${key.cacheKey.digest.hash}"
                    else null
                if (invalid != null) {
                    subscription.cancel()
                    subscriber.onError(InvalidChunkException("Invalid bytestream write ${key.resourceName}: $invalid"))
                } else {
                    subscriber.onNext(request.data.toByteBuf(allocator))
                }
            }

            override fun onError(t: Throwable) = subscriber.onError(t)

            override fun onComplete() {
                if (finished) {
                    subscriber.onComplete()
                } else {
                    subscriber.onError(InvalidChunkException("Invalid bytestream write ${key.resourceName}: incomplete stream"))
                }
            }
        })
    }

    class InvalidChunkException(message: String) : RuntimeException(message)
}
