/*
 * Serves the CAS part of the Bazel remote cache from the blob store qualified by BazelCacheStore.
 * Each RPC launches a coroutine and awaits the instance's permission first. Only then does it
 * build its single response inside awaitAndEmit, which hands the response to the observer. Reads
 * find each blob by its CAS cache key, and writes store the data through the staging writer along
 * with the digest's hash bytes. Cache entry listeners are told about every hit, miss, stored write
 * and refused write.
 */
package com.torronix.buildcache.bazel

import build.bazel.remote.execution.v2.BatchReadBlobsRequest
import build.bazel.remote.execution.v2.BatchReadBlobsResponse
import build.bazel.remote.execution.v2.BatchUpdateBlobsRequest
import build.bazel.remote.execution.v2.BatchUpdateBlobsResponse
import build.bazel.remote.execution.v2.ContentAddressableStorageGrpc
import build.bazel.remote.execution.v2.Digest
import build.bazel.remote.execution.v2.FindMissingBlobsRequest
import build.bazel.remote.execution.v2.FindMissingBlobsResponse
import com.google.inject.Inject
import com.google.protobuf.ByteString
import com.torronix.app.grpc.server.awaitAndEmit
import com.torronix.enterprise.buildcachenode.CacheEntryListener
import com.torronix.enterprise.buildcachenode.Permission2
import com.torronix.enterprise.buildcachenode.RatpackCoroutineScope
import com.torronix.enterprise.buildcachenode.ResourceAuthorizer
import com.torronix.enterprise.buildcachenode.awaitAuthorization
import com.torronix.enterprise.buildcachenode.awaitStoredFile
import com.torronix.enterprise.buildcachenode.awaitPromise
import com.torronix.enterprise.buildcachenode.findMissing
import com.torronix.enterprise.buildcachenode.launchCoroutine
import com.torronix.enterprise.buildcachenode.readByteString
import com.torronix.enterprise.buildcachenode.uploadBytes
import com.torronix.enterprise.edgenode.DigestMismatchException
import com.torronix.enterprise.edgenode.Sha256Digest
import com.torronix.enterprise.ratpack.filestore.api.ContentHash
import com.torronix.enterprise.ratpack.filestore.api.FileStore
import com.torronix.enterprise.ratpack.filestore.api.StoreKey
import com.torronix.enterprise.ratpack.filestore.api.StoreResult
import com.torronix.enterprise.ratpack.filestore.api.StreamWriter
import com.google.rpc.Code
import io.grpc.stub.StreamObserver
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufAllocator
import java.time.Clock
import java.util.Optional
import org.reactivestreams.Publisher
import ratpack.exec.Promise
import ratpack.stream.Streams
import ratpack.stream.bytebuf.ByteBufStreams

/**
 * The content-addressable storage of the Bazel cache: which blobs are missing, and blobs read and written
 * in batches; [lookup] reads one entry of the store.
 */
class Lookup @Inject constructor(
    @BazelCacheStore private val blobStore: FileStore,
    private val stagingStore: StreamWriter,
    private val allocator: ByteBufAllocator,
    private val clock: Clock,
    private val authorizer: ResourceAuthorizer,
    private val listeners: Set<CacheEntryListener>,
) : ContentAddressableStorageGrpc.ContentAddressableStorageImplBase() {

    class LookupResult(private val digest: Digest, private val found: Boolean) {
        fun digest() = digest
        fun found() = found
    }

    /**
     * The entry's content, read into one buffer; empty when the store has no such entry.
     */
    fun lookup(key: StoreKey): Promise<Optional<Publisher<ByteBuf>>> = blobStore.read(key) { result ->
        if (result.isFound) {
            // A found entry's content, in whatever chunks the store yields, is joined into one
            // buffer and offered as a one-item publisher, so a caller gets the whole entry at
            // once.
            ByteBufStreams.compose(result.entry().content).map { Optional.of<Publisher<ByteBuf>>(Streams.publish(listOf(it))) }
        } else {
            Promise.value(Optional.empty())
        }
    }

    override fun findMissingBlobs(request: FindMissingBlobsRequest, observer: StreamObserver<FindMissingBlobsResponse>) =
        RatpackCoroutineScope.launchCoroutine {
            // The store is queried only once authorization for this instance name has been
            // awaited.
            authorizer.awaitAuthorization(Permission2.READ_CACHE, request.instanceName)
            awaitAndEmit(observer) {
                val missing = blobStore.findMissing(request.blobDigestsList, request.instanceName).awaitPromise()
                FindMissingBlobsResponse.newBuilder().addAllMissingBlobDigests(missing).build()
            }
        }

    override fun batchReadBlobs(request: BatchReadBlobsRequest, observer: StreamObserver<BatchReadBlobsResponse>) =
        RatpackCoroutineScope.launchCoroutine {
            authorizer.awaitAuthorization(Permission2.READ_CACHE, request.instanceName)
            awaitAndEmit(observer) {
                val response = BatchReadBlobsResponse.newBuilder()
                // Digests are handled one at a time in request order, each read awaited before the
                // next starts, so responses line up with the request's digests; a duplicate digest
                // is read and answered twice.
                for (digest in request.digestsList) {
                    val key = CacheKey.Cas(digest, request.instanceName).toStoreKey()
                    val found = blobStore.awaitStoredFile(key)
                    val status = com.google.rpc.Status.newBuilder()
                    // A hit is reported to listeners with its stored size and read fully into
                    // memory. A miss is reported by key and answered with empty data and
                    // NOT_FOUND. A hit keeps the status builder's default code 0, which is OK in
                    // google.rpc.Code.
                    val data = if (found.isFound) {
                        listeners.forEach { it.recordSize(key, found.entry().size, null) }
                        ByteBufStreams.compose(found.entry().content).awaitPromise().readByteString()
                    } else {
                        listeners.forEach { it.recordName(key, null) }
                        status.code = Code.NOT_FOUND_VALUE
                        ByteString.EMPTY
                    }
                    response.addResponsesBuilder().setDigest(digest).setData(data).setStatus(status)
                }
                response.build()
            }
        }

    override fun batchUpdateBlobs(request: BatchUpdateBlobsRequest, observer: StreamObserver<BatchUpdateBlobsResponse>) =
        RatpackCoroutineScope.launchCoroutine {
            // Writing CAS blobs needs READ_CACHE_WRITE_CAS, where the two read calls above need
            // READ_CACHE.
            authorizer.awaitAuthorization(Permission2.READ_CACHE_WRITE_CAS, request.instanceName)
            awaitAndEmit(observer) {
                val response = BatchUpdateBlobsResponse.newBuilder()
                for (blob in request.requestsList) {
                    val status = com.google.rpc.Status.newBuilder()
                    // Each blob gets its own status, so a failing blob affects only its own entry
                    // and the loop goes on with the next.
                    try {
                        val digest = Sha256Digest(blob.digest)
                        // Size is checked before any upload. For example, 10 bytes under a digest
                        // of size 12 make require throw, and the IllegalArgumentException handler
                        // turns that into INVALID_ARGUMENT with "Data of 10 bytes does not match
                        // digest size 12".
                        require(blob.data.size().toLong() == digest.size) { "Data of ${blob.data.size()} bytes does not match digest size ${digest.size}" }
                        val key = CacheKey.Cas(digest, request.instanceName).toStoreKey()
                        // The digest's hash bytes are passed with the data; a
                        // DigestMismatchException from the awaited upload is answered as
                        // INVALID_ARGUMENT below.
                        val result = blobStore.uploadBytes(key, blob.data, ContentHash(clock.instant()), allocator, stagingStore,
                            bytes = digest.toHashCode().asBytes()).awaitPromise()
                        // A stored blob is recorded with its size and whether it overwrote an
                        // entry, and a rejected one as an access to the key. Any other result
                        // leaves listeners alone and marks the entry INTERNAL.
                        when (result) {
                            is StoreResult.Stored -> listeners.forEach { it.recordSizeAndFlag(key, digest.size, null, result.overwrite) }
                            is StoreResult.Rejected -> listeners.forEach { it.recordAccess(key, null) }
                            else -> status.code = Code.INTERNAL_VALUE
                        }
                    } catch (e: DigestMismatchException) {
                        status.setCode(Code.INVALID_ARGUMENT_VALUE).message = "Data does not match digest ${blob.digest.hash}/${blob.digest.sizeBytes}"
                    } catch (e: IllegalArgumentException) {
                        status.setCode(Code.INVALID_ARGUMENT_VALUE).message = e.message
                    }
                    response.addResponsesBuilder().setDigest(blob.digest).setStatus(status)
                }
                response.build()
            }
        }
}
