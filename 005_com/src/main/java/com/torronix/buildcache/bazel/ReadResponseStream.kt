/*
 * Checks the blob's actual length against the size in the request, then re-chunks the upstream
 * ByteBuf publisher and delivers each chunk to the subscriber as a ReadResponse. The length check
 * runs before anything subscribes, so a mismatch fails the read with INVALID_ARGUMENT and streams
 * nothing.
 */
package com.torronix.buildcache.bazel

import com.google.bytestream.ByteStreamProto
import com.torronix.enterprise.buildcachenode.ByteBufUtils
import com.torronix.enterprise.buildcachenode.readByteString

import io.grpc.Status
import io.netty.buffer.ByteBuf

import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

/**
 * Splits a blob's content into chunks and streams them to the subscriber as read responses.
 */
internal class ReadResponseStream(
    private val request: ResourceKeys,
    private val service: ByteStreamService,
    private val subscriber: Subscriber<ByteStreamProto.ReadResponse>
) {

    suspend fun processChunks(upstream: Publisher<ByteBuf>, byteCount: Long) {
        if (byteCount != request.size) {
            throw Status.INVALID_ARGUMENT.withDescription("Actual file is of size $byteCount, which does not match listed size of ${request.size}")
                .asRuntimeException()
        }
        val allocator = service.allocator
        // Chunk size and component count come from the service config, so response sizes follow
        // that setting rather than upstream buffer boundaries.
        val chunkedStream = ByteBufUtils.chunk(
            upstream, allocator, service.config.streamOutChunkSize.bytesAsInt,
            service.config.streamOutChunkComponentsNum
        )
        // Updated only when both metrics and this meter exist, using the digest's size.
        service.metrics?.run { bytestreamReadSuccessBlobSize?.update(request.cacheKey.digest.size) }
        // The non-null assertion throws if the chunker ever emits null.
        chunkedStream.map { buf: ByteBuf? -> toReadResponse(service, request, buf!!) }
            .subscribe(subscriber)
    }

    companion object {
        private fun toReadResponse(
            service: ByteStreamService,
            request: ResourceKeys,
            buf: ByteBuf
        ): ByteStreamProto.ReadResponse {
            // Each chunk becomes the data field of its own response.
            val chunkData = buf.readByteString()
            return ByteStreamProto.ReadResponse.newBuilder()
                .setData(chunkData)
                .build()
        }
    }
}
