/*
 * Turns a stream of ByteStream write requests for one upload into a stream of Netty buffers,
 * checking each chunk before passing it on. The inner subscriber tracks the running byte count,
 * hashes every chunk and records whether finishWrite has arrived. The upstream subscription is
 * handed straight to the downstream subscriber, so downstream demand drives the source. Any failed
 * check cancels upstream and errors downstream. Completion is forwarded only after a finishWrite
 * chunk whose total length and hash match the expected blob.
 */
package com.torronix.enterprise.edgenode

import com.google.bytestream.ByteStreamProto
import com.google.protobuf.UnsafeByteOperations
import io.grpc.Status
import io.grpc.StatusRuntimeException
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufAllocator
import java.util.concurrent.atomic.AtomicBoolean
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

class ByteStreamWritepublisher(
    val allocator: ByteBufAllocator,
    val config: ByteStreamResource.UploadBlob,
    val source: Publisher<ByteStreamProto.WriteRequest>
) : Publisher<ByteBuf> {
    val finished = AtomicBoolean()

    override fun subscribe(subscriber: Subscriber<in ByteBuf>) {
        source.subscribe(object : Subscriber<ByteStreamProto.WriteRequest> {
            lateinit var subscription: Subscription
            var written = 0L
            var finishReceived = false
            val hasher = config.blob.digest.newHasher2()
            val hashOutput = HasherByteOutput(hasher)

            override fun onSubscribe(subscription: Subscription) {
                this.subscription = subscription
                // Passing the upstream subscription through means downstream request and cancel
                // calls go directly to the source.
                subscriber.onSubscribe(subscription)
            }

            override fun onNext(writeRequest: ByteStreamProto.WriteRequest) {
                // Once the shared flag is set, any further item cancels upstream and errors with
                // the preallocated exception, before any validation runs.
                if (finished.get()) {
                    abort(LightweightException.PREALLOCATED)
                    return
                }
                // An empty resource name is accepted; only a non-empty one must equal the
                // configured name.
                if (writeRequest.resourceName.isNotEmpty() && writeRequest.resourceName != config.string) {
                    fail("resource name mismatch: ${writeRequest.resourceName}")
                    return
                }
                if (finishReceived) {
                    fail("item received after finishWrite item")
                    return
                }
                // Offsets must be contiguous. After chunks of 10 and 5 bytes, written is 15, so
                // the next request must carry offset 15.
                if (writeRequest.writeOffset != written) {
                    fail("writeOffset mismatch, expected: $written, got ${writeRequest.writeOffset}")
                    return
                }
                written += writeRequest.data.size().toLong()
                // The hash covers every chunk, the final one included, before the length and
                // checksum checks.
                UnsafeByteOperations.unsafeWriteTo(writeRequest.data, hashOutput)

                if (writeRequest.finishWrite) {
                    finishReceived = true
                    if (written != config.blobSize) {
                        fail("length mismatch, expected: ${config.blobSize}, got: $written")
                        return
                    }
                    val actualHash = hasher.hash()
                    if (actualHash != config.blob.digest.toHashCode()) {
                        fail("checksum mismatch, expected: ${config.blob.digest.hash}, got: $actualHash")
                        return
                    }
                }
                // A chunk is forwarded only after it passes every check, so a failing final chunk
                // never reaches downstream.
                subscriber.onNext(toByteBuf(writeRequest.data, allocator))
            }

            override fun onError(throwable: Throwable) {
                // Cancellation is reported as the preallocated exception instead of the gRPC
                // status.
                if (throwable is StatusRuntimeException && throwable.status.code == Status.Code.CANCELLED) {
                    subscriber.onError(LightweightException.PREALLOCATED)
                } else {
                    subscriber.onError(throwable)
                }
            }

            override fun onComplete() {
                if (finishReceived) {
                    subscriber.onComplete()
                } else {
                    fail("incomplete stream")
                }
            }

            fun fail(msg: String) {
                abort(InvalidWriteException("Invalid bytestream write $config: $msg"))
            }

            // Cancels upstream first so no further items arrive, then signals the error
            // downstream.
            fun abort(cause: Throwable) {
                subscription.cancel()
                subscriber.onError(cause)
            }
        })
    }

    class InvalidWriteException(msg: String) : RuntimeException(msg) {
        /**
         * Returning this skips capturing a stack trace for these validation errors.
         */
        override fun fillInStackTrace(): Throwable = this
    }
}
