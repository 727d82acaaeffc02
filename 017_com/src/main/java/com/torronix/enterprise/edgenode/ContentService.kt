/*
 * gRPC content-addressable storage service in which each call runs in a coroutine launched on
 * RatpackScope. Each call first awaits a permission check for the request's instance name, then
 * answers through sendSuspendResult. Batch reads and writes reject the whole request when its
 * summed size exceeds config.maxBatchBlobSize. Otherwise they handle each blob on its own with its
 * own status, so a missing blob, an invalid digest or a bad blob size does not fail the call.
 * Every hit, miss and write is reported to each NodeSessionListener.
 */
package com.torronix.enterprise.edgenode

import build.bazel.remote.execution.v2.BatchReadBlobsRequest
import build.bazel.remote.execution.v2.BatchReadBlobsResponse
import build.bazel.remote.execution.v2.BatchUpdateBlobsRequest
import build.bazel.remote.execution.v2.BatchUpdateBlobsResponse
import build.bazel.remote.execution.v2.ContentAddressableStorageGrpc
import build.bazel.remote.execution.v2.FindMissingBlobsRequest
import build.bazel.remote.execution.v2.FindMissingBlobsResponse
import com.google.inject.Inject
import com.google.protobuf.ByteString
import com.google.rpc.Code
import com.torronix.buildcache.bazel.BazelCacheConfig
import com.torronix.buildcache.bazel.CacheKey
import io.grpc.Status
import io.grpc.stub.StreamObserver
import io.netty.buffer.ByteBufAllocator
import java.time.Clock
import ratpack.stream.bytebuf.ByteBufStreams

/**
 * The content-addressable storage of the edge's Bazel cache: which blobs are missing, and blobs read
 * and written in batches of at most the configured batch size. The build cache node's `Lookup` on the
 * edge's store (written: no part holds the edge's copy).
 */
class ContentService @Inject constructor(
    @DecoratedCache private val store: EntryStore,
    private val writer: ContentWriter,
    private val allocator: ByteBufAllocator,
    private val clock: Clock,
    private val authorizer: PermissionChecker,
    private val listeners: Set<NodeSessionListener>,
    private val config: BazelCacheConfig,
) : ContentAddressableStorageGrpc.ContentAddressableStorageImplBase() {

    override fun findMissingBlobs(request: FindMissingBlobsRequest, observer: StreamObserver<FindMissingBlobsResponse>) =
        RatpackScope.launch {
            awaitPermissionCheck(authorizer, Permission.READ_BUILD_CACHE_DATA, request.instanceName)
            observer.sendSuspendResult {
                val missing = awaitPromise(store.findMissingBlobs(request.blobDigestsList, request.instanceName))
                FindMissingBlobsResponse.newBuilder().addAllMissingBlobDigests(missing).build()
            }
        }

    override fun batchReadBlobs(request: BatchReadBlobsRequest, observer: StreamObserver<BatchReadBlobsResponse>) =
        RatpackScope.launch {
            awaitPermissionCheck(authorizer, Permission.READ_BUILD_CACHE_DATA, request.instanceName)
            // Reads have no data yet, so the limit counts the advertised digest sizes. With a 10
            // MiB limit, digests of 4 and 7 MiB sum to 11 MiB, and the request is refused before
            // any lookup.
            val size = request.digestsList.sumOf { it.sizeBytes }
            if (size > config.maxBatchBlobSize.bytes) {
                observer.onError(ValidationError.ExceedsMaxBatchBlobSizeRead(config.maxBatchBlobSize, size).toStatus(Status.Code.INVALID_ARGUMENT).asRuntimeException())
                // Returning here keeps a second response from following the error.
                return@launch
            }
            observer.sendSuspendResult {
                val response = BatchReadBlobsResponse.newBuilder()
                for (digest in request.digestsList) {
                    // The key joins the digest with the request's instance name, so the same
                    // digest under another instance is a different entry.
                    val key = CacheKey.Cas(digest, request.instanceName).toBlobKey()
                    val found = store.awaitResolve(key)
                    val status = com.google.rpc.Status.newBuilder()
                    val data = if (found.isFound) {
                        listeners.forEach { it.recordSignInAt(key, found.entry.size, null) }
                        // On a hit, listeners get the stored size, and the entry's stream is
                        // composed into one buffer before it becomes the response bytes.
                        toByteString(awaitPromise(ByteBufStreams.compose(found.entry.openStream())))
                    } else {
                        listeners.forEach { it.recordSignIn(key, null) }
                        // On a miss, the response entry still carries the digest, so the client
                        // can match it, with NOT_FOUND and empty data. A hit keeps the builder's
                        // default code, 0, which is OK.
                        status.code = Code.NOT_FOUND_VALUE
                        ByteString.EMPTY
                    }
                    response.addResponsesBuilder().setDigest(digest).setData(data).setStatus(status)
                }
                response.build()
            }
        }

    override fun batchUpdateBlobs(request: BatchUpdateBlobsRequest, observer: StreamObserver<BatchUpdateBlobsResponse>) =
        RatpackScope.launch {
            awaitPermissionCheck(authorizer, Permission.READ_BUILD_CACHE_DATA_AND_WRITE_BAZEL_CAS_DATA, request.instanceName)
            // Unlike reads, this limit counts the data bytes actually sent.
            val size = request.requestsList.sumOf { it.data.size().toLong() }
            if (size > config.maxBatchBlobSize.bytes) {
                observer.onError(ValidationError.ExceedsMaxBatchBlobSizeWrite(config.maxBatchBlobSize, size).toStatus(Status.Code.INVALID_ARGUMENT).asRuntimeException())
                return@launch
            }
            observer.sendSuspendResult {
                val response = BatchUpdateBlobsResponse.newBuilder()
                for (blob in request.requestsList) {
                    // The checks run in order: digest form, then size, then the store. A digest
                    // advertising 100 bytes with 99 bytes of data gets INVALID_ARGUMENT without
                    // touching the store.
                    val status = if (!isSha256Hash(blob.digest)) {
                        com.google.rpc.Status.newBuilder().setCode(Code.INVALID_ARGUMENT_VALUE).setMessage(invalidDigestStatus(blob.digest).description).build()
                    } else if (blob.data.size().toLong() != blob.digest.sizeBytes) {
                        ValidationError.AdvertisedSizeMismatch(blob.digest.sizeBytes, blob.data.size().toLong()).toGrpcStatus(Code.INVALID_ARGUMENT)
                    } else {
                        update(Sha256Digest(blob.digest), blob.data, request.instanceName)
                    }
                    response.addResponsesBuilder().setDigest(blob.digest).setStatus(status)
                }
                response.build()
            }
        }

    private suspend fun update(digest: Sha256Digest, data: ByteString, instanceName: String): com.google.rpc.Status {
        val key = CacheKey.Cas(digest, instanceName).toBlobKey()
        return try {
            // expectedDigest lets the store check the content against the digest, and a mismatch
            // comes back as DigestMismatchException. A Written result tells listeners whether an
            // existing entry was overwritten, a Skipped result is recorded as a sign-out, and any
            // other result becomes INTERNAL.
            when (val result = awaitPromise(store.uploadBlob(key, data, EntryMetadata(clock.instant()), allocator, writer, expectedDigest = digest.toHashCode().asBytes()))) {
                is StoreWriteResult.Written -> listeners.forEach { it.recordSignInAtWithResult(key, digest.size, null, result.overwritten) }
                is StoreWriteResult.Skipped -> listeners.forEach { it.recordSignOut(key, null) }
                else -> return com.google.rpc.Status.newBuilder().setCode(Code.INTERNAL_VALUE).build()
            }
            // The default Status has code 0, meaning the blob was stored.
            com.google.rpc.Status.getDefaultInstance()
        } catch (e: DigestMismatchException) {
            com.google.rpc.Status.newBuilder().setCode(Code.INVALID_ARGUMENT_VALUE).setMessage("Data does not match digest ${digest.hash}/${digest.size}").build()
        }
    }
}
