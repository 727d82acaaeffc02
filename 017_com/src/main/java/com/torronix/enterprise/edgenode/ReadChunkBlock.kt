/*
 * Streams a stored blob back to a ByteStream read subscriber once the stored size is known. The
 * stored bytes are rechunked using the configured chunk size and component count, and each chunk
 * becomes one ReadResponse.
 */
package com.torronix.enterprise.edgenode

import com.torronix.enterprise.buildcachenode.ByteBufUtils
import com.google.bytestream.ByteStreamProto.ReadResponse
import io.grpc.Status
import io.netty.buffer.ByteBuf
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

class ReadChunkBlock(
    private val blob: ByteStreamResource.Blob,
    private val service: BuildCacheByteStreamService,
    private val subscriber: Subscriber<ReadResponse>
) : suspend (Publisher<ByteBuf>, Long) -> Unit {

    override suspend fun invoke(publisher: Publisher<ByteBuf>, size: Long) {
        // A size mismatch fails with INVALID_ARGUMENT before any data is sent, for example 100
        // bytes stored against 120 listed.
        if (size != blob.blobSize) {
            throw Status.INVALID_ARGUMENT
                .withDescription("Actual file is of size $size, which does not match listed size of ${blob.blobSize}")
                .asRuntimeException()
        }

        val chunked = ByteBufUtils.chunk(
            publisher,
            service.bufAllocator,
            service.config.streamOutChunkSize.bytesAsInt,
            service.config.streamOutChunkComponentsNum
        )

        chunked.map { ReadResponse.newBuilder().setData(toByteString(it!!)).build() }
            .subscribe(subscriber)
    }
}
