/*
 * Finishes a ByteStream write. The session's chunks are batched within configured watermark and
 * batch-size limits, and a wiretap times when publishing completes. The result goes to
 * storage.writeBlob under the request's key and size. On success it records timers and a size
 * metric and emits a WriteResponse committing the full requested size. On failure it logs and maps
 * the exception to a gRPC status. The finally block drops the session from activeWrites on both
 * paths.
 */
package com.torronix.buildcache.bazel

import com.google.bytestream.ByteStreamProto
import com.torronix.app.grpc.server.awaitAndEmit

import io.grpc.Status
import io.grpc.stub.StreamObserver

import java.time.Duration
import java.time.Instant

import ratpack.stream.StreamEvent
import ratpack.stream.Streams
import com.torronix.enterprise.buildcachenode.BatchingPublisher

internal class WriteRequestCoroutine(
    private val observer: StreamObserver<ByteStreamProto.WriteResponse>,
    private val service: ByteStreamService,
    private val startedAt: Instant,
    private val request: ResourceKeys.WriteKey,
    private val chunks: WriteSession
) {

    suspend fun start() {
        awaitAndEmit(observer) {
            try {
                try {
                    val key: CacheKey = request.cacheKey
                    // Both the batcher and bindExec get callbacks that release items. The wiretap
                    // sends every stream event to recordCompletion.
                    val source = Streams.wiretap(
                        BatchingPublisher(
                            chunks,
                            service.config.byteStreamWriteBufferWatermark,
                            service.config.byteStreamWriteBufferBatchSize
                        ) { io -> io.release() }
                            .bindExec { obj -> obj.release() }
                    ) { cb -> recordCompletion(service, startedAt, cb) }
                    // The timers below run only after writeBlob returns without throwing.
                    service.storage.writeBlob(key, request.size, source)
                    service.filestoreFinishTimer
                        ?.record(Duration.between(startedAt, service.clock.instant()))
                    service.metrics?.run { bytestreamStoreSuccessBlobSize?.update(request.size) }
                    ByteStreamProto.WriteResponse.newBuilder()
                        .setCommittedSize(request.size)
                        .build()
                } catch (e: Exception) {
                    // logServerError runs only as the fallback of logCancellationOrElse.
                    with(service) { e.logCancellationOrElse { logServerError(service, e) } }

                    // Only invalid chunks keep their message, as INVALID_ARGUMENT. Anything else
                    // becomes INTERNAL with no description.
                    throw if (e is WriteSession.InvalidChunkException)
                        Status.INVALID_ARGUMENT.withDescription(e.message).asRuntimeException()
                    else Status.INTERNAL.asRuntimeException()
                }
            } finally {
                // The session is passed with the request, so the removal is tied to this exact
                // pairing.
                service.activeWrites.remove(request, chunks)
            }
        }
        // Measured after awaitAndEmit returns, so it spans the whole call, including the response.
        service.responseSentTimer?.record(Duration.between(startedAt, service.clock.instant()))
    }

    /**
     * Ignores data events. Only the completion event records the publish timer.
     */
    private fun recordCompletion(service: ByteStreamService, startedAt: Instant, event: StreamEvent<*>) {
        if (event.isComplete()) {
            service.publishFinishTimer
                ?.record(Duration.between(startedAt, service.clock.instant()))
        }
    }

    private fun logServerError(service: ByteStreamService, cause: Exception) {
        service.logger.warn("Server error on write - ", cause)
    }
}
