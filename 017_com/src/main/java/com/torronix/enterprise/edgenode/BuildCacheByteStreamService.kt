/*
 * Serves the gRPC ByteStream read, write and write-status calls on top of a blob store, checking
 * permissions before any data is touched. Reads check the requested offset and limit against the
 * size carried in the resource name, then stream the blob from the backend through ReadChunkBlock
 * into the response. Writes wait for the client's first request, authorize it, enforce the
 * configured maximum artifact size, then register a ByteStreamWritepublisher in activeWrites and
 * hand it to a WriteHandler forked on the event loop. The activeWrites map and the optional stage
 * timers are the state shared with those helpers.
 */
package com.torronix.enterprise.edgenode

import com.google.bytestream.ByteStreamGrpc
import com.google.bytestream.ByteStreamProto
import com.google.inject.Inject
import com.google.protobuf.ByteString
import com.torronix.buildcache.bazel.BazelCacheConfig
import com.torronix.app.grpc.server.GrpcStreamObservers
import com.torronix.enterprise.buildcachenode.ControlReference
import com.torronix.enterprise.buildcachenode.EnumErrors
import io.grpc.Status
import io.grpc.StatusRuntimeException
import io.grpc.stub.StreamObserver
import io.micrometer.core.instrument.Timer
import io.netty.buffer.ByteBufAllocator
import io.netty.channel.PreferHeapByteBufAllocator
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import ratpack.stream.Streams
import java.time.Clock
import java.time.Duration
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

class BuildCacheByteStreamService @Inject constructor(
    internal val backend: BlobStore,
    internal val config: BazelCacheConfig,
    bufAllocator: ByteBufAllocator,
    internal val clock: Clock,
    internal val cacheSession: PermissionChecker,
    metrics: Optional<MetricsConfig>,
    private val storageSupplier: ControlReference<CacheConfig>
) : ByteStreamGrpc.ByteStreamImplBase() {

    /**
     * When preferHeap is set, the injected allocator is wrapped in Netty's
     * PreferHeapByteBufAllocator so buffer requests get heap buffers; otherwise it is used
     * unchanged.
     */
    internal val bufAllocator: ByteBufAllocator =
        if (config.preferHeap) PreferHeapByteBufAllocator(bufAllocator) else bufAllocator

    internal val logger: Logger = LoggerFactory.getLogger(javaClass)

    /**
     * Holds one publisher per resource; a second upload of the same resource replaces the entry,
     * and the write path flags the displaced publisher as finished.
     */
    internal val activeWrites: ConcurrentMap<ByteStreamResource, ByteStreamWritepublisher> = ConcurrentHashMap()

    /**
     * Each timer measures time from the write's start instant to a stage, and all four are null
     * when metrics are absent, so every use must be null-safe.
     */
    private val clientFinishTimer: Timer?
    internal val publishFinishTimer: Timer?
    internal val filestoreFinishTimer: Timer?
    internal val responseSentTimer: Timer?

    init {
        // All four timers share one metric name and differ only by the "stage" tag, so a single
        // meter can be broken down per stage.
        if (metrics.isPresent) {
            val meterRegistry = metrics.get().meterRegistry
            val name = "bcn.bazel.bytestream.write"
            clientFinishTimer = meterRegistry.timer(name, "stage", "clientFinish")
            publishFinishTimer = meterRegistry.timer(name, "stage", "publishFinish")
            filestoreFinishTimer = meterRegistry.timer(name, "stage", "filestoreFinish")
            responseSentTimer = meterRegistry.timer(name, "stage", "responseSent")
        } else {
            clientFinishTimer = null
            publishFinishTimer = null
            filestoreFinishTimer = null
            responseSentTimer = null
        }
    }

    override fun read(request: ByteStreamProto.ReadRequest, responseObserver: StreamObserver<ByteStreamProto.ReadResponse>) {
        // The observer is turned into a subscriber so the backend read can feed chunks to it
        // through ReadChunkBlock.
        val responseSubscriber = GrpcStreamObservers.toSubscriber(responseObserver)
        RatpackScope.launch {

            // Authorization uses only the part of the resource name before its resource kind, and
            // it runs before the full name is parsed.
            awaitPermissionCheck(
                cacheSession,
                Permission.READ_BUILD_CACHE_DATA,
                ResourceData.splitAtResourceKind(request.resourceName).first
            )

            val resource = ByteStreamResource.readResource(request.resourceName)

            // The empty digest is always answered with empty data, without looking it up.
            if (request.readOffset == 0L && resource.blob.digest == Sha256Digest.empty) {
                responseObserver.onNext(ByteStreamProto.ReadResponse.newBuilder().setData(ByteString.EMPTY).build())
                responseObserver.onCompleted()
                return@launch
            }

            val readOffset = request.readOffset
            val readLimit = request.readLimit
            // Offsets and limits are signed in the request; negatives are refused here, before
            // they are converted to unsigned for the store. An offset equal to the blob size is
            // in range and reads no data, so a 10-byte blob accepts offsets 0 through 10.
            if (readOffset < 0 || readLimit < 0 || readOffset > resource.blobSize) {
                throw Status.OUT_OF_RANGE.withDescription("Attempt to read $readLimit bytes at offset $readOffset is not within data bounds of size ${resource.blobSize}")
                    .asRuntimeException()
            }

            // A null result means the blob is absent and is answered with NOT_FOUND. For a 10-byte
            // blob, offset 4 and limit 0 reach the store as 4u and 0u.
            backend.getBlob(
                resource.blob, readOffset.toULong(), readLimit.toULong(),
                ReadChunkBlock(resource, this@BuildCacheByteStreamService, responseSubscriber)
            ) ?: responseObserver.onError(Status.NOT_FOUND.asRuntimeException())
        }
    }

    override fun write(responseObserver: StreamObserver<ByteStreamProto.WriteResponse>): StreamObserver<ByteStreamProto.WriteRequest> {
        return GrpcStreamObservers.toPublisher(responseObserver) { writeRequests ->
            val instant = clock.instant()
            // Only the first signal is delivered here, with the rest of the stream as publisher,
            // so the resource name can be read from the first WriteRequest before the remaining
            // data is consumed.
            writeRequests.subscribe(FirstSignalSubscriber { result, publisher ->
                when (result) {
                    is Result3.Failure -> {
                        // Cancellations are logged at info and other errors at warn; either way
                        // the error is passed on to the response.
                        handleWriteError(result.throwable) {
                            logger.warn("Client error on write - ", result.throwable)
                        }
                        responseObserver.onError(result.throwable)
                    }

                    is Result3.Empty -> {
                        logger.warn("Client completed signal without sending any write requests")
                        responseObserver.onCompleted()
                    }

                    is Result3.Success -> {
                        // Only the first request's resource name is used; it gives the digest and
                        // the declared blob size.
                        val resource = ByteStreamResource.UploadBlob(result.value.resourceName)
                        cacheSession.authorize(
                            Permission.READ_BUILD_CACHE_DATA_AND_WRITE_BAZEL_CAS_DATA,
                            ResourceData.splitAtResourceKind(result.value.resourceName).first
                        ).then {
                            // The limit is read for each write, and an empty maximumSize means no
                            // limit. With a 100-byte maximum, a declared size of 101 is refused
                            // with INVALID_ARGUMENT before any data is consumed.
                            val maxSize = storageSupplier.get().maximumSize.orElse(null)
                            if (maxSize != null && resource.blobSize > maxSize.bytes) {
                                val e = ValidationError.ExceedsMaxArtifactSize(resource.blob.digest.toDigest(), maxSize)
                                logger.info(e.description)
                                responseObserver.onError(
                                    Status.INVALID_ARGUMENT.withDescription(e.description).asRuntimeException()
                                )
                            } else {
                                // The wiretap sees every event; the client-finish stage is
                                // recorded when a data event carrying finishWrite passes through.
                                val writePublisher = ByteStreamWritepublisher(
                                    bufAllocator, resource,
                                    Streams.wiretap(publisher) { event ->
                                        if (event.isData && (event.item as ByteStreamProto.WriteRequest).finishWrite) {
                                            clientFinishTimer?.record(Duration.between(instant, clock.instant()))
                                        }
                                    }
                                )

                                // put returns any earlier publisher for the same resource, and
                                // setting its finished flag marks that older upload as superseded.
                                activeWrites
                                    .put(resource, writePublisher)?.apply {
                                        finished?.set(true)
                                    }

                                // The WriteHandler runs in a fork on the event loop, and errors
                                // raised in that fork are routed to this call's response observer.
                                startExecution(
                                    Forks.forkOnEventLoop(javaClass, "Consuming write")
                                        .onError(OnErrorReference(responseObserver)),
                                        WriteHandler(
                                            responseObserver,
                                            this@BuildCacheByteStreamService,
                                            instant,
                                            resource,
                                            writePublisher
                                        )
                                    )
                            }
                        }
                    }

                    else -> throw EnumErrors.unexpected(result)
                }
            })
        }
    }

    /**
     * Returns a log message for cancellations and null otherwise. CANCELLED with description
     * "client cancelled" gives "Client cancelled write", while a description of "timeout" gives
     * "Client cancelled write for reason: timeout"; a LightweightException also counts as a
     * cancellation.
     */
    private fun cancelReason(e: Throwable): String? = when {
        e is StatusRuntimeException && e.status.code == Status.CANCELLED.code ->
            if (e.status.description != "client cancelled") {
                "Client cancelled write for reason: ${e.status.description}"
            } else {
                "Client cancelled write"
            }
        e is LightweightException -> {
            "Client cancelled write"
        }
        else -> null
    }

    /**
     * onOther runs only when the error is not a cancellation, so callers choose how to report real
     * failures.
     */
    internal fun handleWriteError(e: Throwable, onOther: () -> Unit) {
        val reason = cancelReason(e)

        if (reason != null) {
            logger.info(reason)
        } else {
            onOther.invoke()
        }
    }

    /**
     * All the work is done by QueryWriteStatusHandler, which is given this service for access to
     * its internal state.
     */
    override fun queryWriteStatus(request: ByteStreamProto.QueryWriteStatusRequest, responseObserver: StreamObserver<ByteStreamProto.QueryWriteStatusResponse>) {
        RatpackScope.launch(QueryWriteStatusHandler(responseObserver, request, this))
    }
}
