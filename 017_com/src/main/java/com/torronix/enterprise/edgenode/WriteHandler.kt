/*
 * Completes a ByteStream upload by feeding the incoming write publisher, batched and wiretapped,
 * into the backend, then answering with the listed blob size as committed. Failures go to the
 * service's write error handling and become INVALID_ARGUMENT for invalid writes, INTERNAL
 * otherwise. The upload's active-write entry is removed in every case, and timings since the start
 * instant are recorded.
 */
package com.torronix.enterprise.edgenode

import com.torronix.enterprise.buildcachenode.BatchingPublisher
import com.google.bytestream.ByteStreamProto.WriteResponse
import io.grpc.Status
import io.grpc.stub.StreamObserver
import io.netty.buffer.ByteBuf
import ratpack.stream.Streams
import java.time.Duration
import java.time.Instant

class WriteHandler(
    private val observer: StreamObserver<WriteResponse>,
    private val service: BuildCacheByteStreamService,
    private val startedAt: Instant,
    private val resource: ByteStreamResource.UploadBlob,
    private val source: ByteStreamWritepublisher,
) : suspend () -> Unit {

    override suspend fun invoke() {
        observer.sendSuspendResult {
            try {
                val backend = service.backend

                // Buffers dropped by the buffering or on disposal are released
                val publisher = Streams.wiretap(
                    BatchingPublisher(
                        source,
                        service.config.byteStreamWriteBufferWatermark,
                        service.config.byteStreamWriteBufferBatchSize,
                        ByteBuf::release
                    ).bindExec(ByteBuf::release)
                ) { event ->
                    if (event.isComplete) {
                        // Records the time from start to the stream's completion event.
                        service.publishFinishTimer?.record(Duration.between(startedAt, service.clock.instant()))
                    }
                }

                backend.write(resource.blob, resource.blobSize, publisher)

                service.filestoreFinishTimer?.record(Duration.between(startedAt, service.clock.instant()))

                WriteResponse.newBuilder().setCommittedSize(resource.blobSize).build()
            } catch (e: Exception) {
                service.handleWriteError(e) { service.logger.warn("Server error on write - ", e) }
                throw (if (e is ByteStreamWritepublisher.InvalidWriteException) Status.INVALID_ARGUMENT.withDescription(e.message) else Status.INTERNAL)
                    .asRuntimeException()
            } finally {
                // The two-argument remove drops the entry only while it still maps to this source,
                // so another upload registered for the same resource keeps its entry.
                service.activeWrites.remove(resource, source)
            }
        }

        // Measured from the same start instant as the other timers, once sendSuspendResult
        // returns.
        service.responseSentTimer?.record(Duration.between(startedAt, service.clock.instant()))
    }
}
