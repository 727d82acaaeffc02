/*
 * Serves the ByteStream gRPC API on top of a suspending blob store, checking each read or write
 * against a resource authorizer first. A read parses the resource name into a key, answers the
 * empty digest directly, checks the offset against the blob size and streams chunks from storage
 * into the response. A write waits for the first request to learn its key, authorizes it and
 * enforces the configured maximum entry size. It then registers a WriteSession in activeWrites and
 * runs a WriteRequestCoroutine on the event loop. queryWriteStatus uses activeWrites and storage
 * to report progress, and the optional timers and metrics are recorded only when configured.
 */
package com.torronix.buildcache.bazel

import com.google.bytestream.ByteStreamGrpc
import com.google.bytestream.ByteStreamProto
import com.google.bytestream.ByteStreamProto.QueryWriteStatusRequest
import com.google.bytestream.ByteStreamProto.QueryWriteStatusResponse
import com.google.bytestream.ByteStreamProto.WriteRequest
import com.google.inject.Inject
import com.google.protobuf.ByteString
import com.torronix.app.grpc.server.GrpcStreamObservers
import com.torronix.app.grpc.server.awaitAndEmit
import com.torronix.buildcache.bazel.ResourceKeys.WriteKey
import com.torronix.buildcache.bazel.WriteRejection.SizeViolation
import com.torronix.enterprise.buildcachenode.CacheControl
import com.torronix.enterprise.buildcachenode.ControlReference
import com.torronix.enterprise.buildcachenode.EnumErrors
import com.torronix.enterprise.buildcachenode.ForkOperations
import com.torronix.enterprise.buildcachenode.MetricsConfig
import com.torronix.enterprise.buildcachenode.Permission2
import com.torronix.enterprise.buildcachenode.PublisherUtils
import com.torronix.enterprise.buildcachenode.RatpackCoroutineScope
import com.torronix.enterprise.buildcachenode.ResourceAuthorizer
import com.torronix.enterprise.buildcachenode.StacklessException
import com.torronix.enterprise.buildcachenode.Signal
import com.torronix.enterprise.buildcachenode.awaitAuthorization
import com.torronix.enterprise.buildcachenode.launchCoroutine
import com.torronix.enterprise.edgenode.ResourceData
import com.torronix.enterprise.buildcachenode.startInExecution
import io.grpc.Status
import io.grpc.StatusRuntimeException
import io.grpc.stub.StreamObserver
import io.micrometer.core.instrument.Timer
import io.netty.buffer.ByteBufAllocator
import io.netty.channel.PreferHeapByteBufAllocator
import kotlin.jvm.optionals.getOrNull
import org.reactivestreams.Publisher
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import ratpack.stream.StreamEvent
import ratpack.stream.Streams
import ratpack.stream.TransformablePublisher
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import com.torronix.enterprise.edgenode.Sha256Digest

/**
 * Members marked internal can be reached by ReadResponseStream, which is given this service for
 * each read.
 */
class ByteStreamService @Inject constructor(
    internal val storage: SuspendingStore,
    internal val config: BazelCacheConfig,
    allocator: ByteBufAllocator,
    internal val clock: Clock,
    private val cacheService: ResourceAuthorizer,
    metricsConfig: Optional<MetricsConfig>,
    private val storageSizeProvider: ControlReference<CacheControl>,
    metrics: Optional<BazelCacheMetrics>
) : ByteStreamGrpc.ByteStreamImplBase() {
    /**
     * This is null when no BazelCacheMetrics is bound, so every update below goes through a safe
     * call and becomes a no-op.
     */
    internal val metrics = metrics.getOrNull()

    /**
     * When preferHeap is set, the injected allocator is wrapped so buffers are preferably
     * allocated on the heap; otherwise it is used as is.
     */
    internal val allocator: ByteBufAllocator = if (config.preferHeap) PreferHeapByteBufAllocator(allocator) else allocator
    internal val logger: Logger = LoggerFactory.getLogger(javaClass)

    /**
     * Holds one session per write key; a newer write for the same key replaces the entry rather
     * than adding a second one.
     */
    internal val activeWrites: ConcurrentMap<ResourceKeys, WriteSession> = ConcurrentHashMap()

    /**
     * Each of the four timers shares one meter name and differs only by its stage tag, and each is
     * null when metricsConfig is empty.
     */
    private val clientFinishTimer: Timer? = metricsConfig.getOrNull()?.run {
        meterRegistry.timer("bcn.bazel.bytestream.write", "stage", "clientFinish")
    }
    internal val publishFinishTimer: Timer? = metricsConfig.getOrNull()?.run {
        meterRegistry.timer("bcn.bazel.bytestream.write", "stage", "publishFinish")
    }
    internal val filestoreFinishTimer: Timer? = metricsConfig.getOrNull()?.run {
        meterRegistry.timer("bcn.bazel.bytestream.write", "stage", "filestoreFinish")
    }
    internal val responseSentTimer: Timer? = metricsConfig.getOrNull()?.run {
        meterRegistry.timer("bcn.bazel.bytestream.write", "stage", "responseSent")
    }

    override fun read(
        request: ByteStreamProto.ReadRequest,
        responseObserver: StreamObserver<ByteStreamProto.ReadResponse>
    ) {
        val response = GrpcStreamObservers.toSubscriber(responseObserver)
        RatpackCoroutineScope.launchCoroutine {
            // Authorization uses only the first part returned by splitAtResourceKind, while key
            // parsing below uses the full resource name.
            val resourceName = ResourceData.splitAtResourceKind(request.resourceName).first
            cacheService.awaitAuthorization(Permission2.READ_CACHE, resourceName)
            val parsed = ResourceKeys.parsedKey(request.resourceName)
            metrics?.bytestreamReadRequestedBlobSize?.update(parsed.cacheKey.digest.size)
            // The empty digest is answered with one empty chunk without touching storage, so it
            // succeeds even when no blob was ever written.
            if (request.readOffset == 0L && parsed.cacheKey.digest == Sha256Digest.empty) {
                // special case for reading empty data
                responseObserver.onNext(
                    ByteStreamProto.ReadResponse.newBuilder()
                        .setData(ByteString.EMPTY).build()
                )
                responseObserver.onCompleted()
                return@launchCoroutine
            }
            // The offset may not pass the end of the blob: for size 10, offsets 0 to 10 pass and 11
            // fails. A negative limit is rejected, while a limit of 0 is passed through to storage.
            if (request.readOffset < 0 || request.readLimit < 0 || request.readOffset > parsed.size) {
                throw Status.OUT_OF_RANGE.withDescription("Attempt to read ${request.readLimit} bytes at offset ${request.readOffset} is not within data bounds of size ${parsed.size}")
                    .asRuntimeException()
            }
            val found = storage.streamBlob(
                parsed.cacheKey,
                request.readOffset,
                request.readLimit,
                ReadResponseStream(parsed, this@ByteStreamService, response)::processChunks
            )
            // A null result from storage means no blob exists for the key, so the client gets
            // NOT_FOUND instead of a completed stream.
            if (found == null) {
                responseObserver.onError(Status.NOT_FOUND.asRuntimeException())
            }
        }
    }

    /**
     * The returned observer feeds client requests into a publisher, and startWrite drives the
     * whole write from that publisher.
     */
    override fun write(responseObserver: StreamObserver<ByteStreamProto.WriteResponse>): StreamObserver<ByteStreamProto.WriteRequest> {
        return GrpcStreamObservers.toPublisher(responseObserver) { startWrite(responseObserver, it) }
    }

    /**
     * Returns a log message only for a CANCELLED status or a StacklessException, and returns null
     * for every other error so the caller falls back to its own handling.
     */
    private fun describeCancellation(e: Throwable): String? {
        if (e is StatusRuntimeException) {
            if (e.status.code == Status.CANCELLED.code) {
                return if (e.status.description != "client cancelled") {
                    "Client cancelled write for reason: ${e.status.description}"
                } else {
                    "Client cancelled write"
                }
            }
        }
        if (e is StacklessException) {
            return "Client cancelled write"
        }
        return null
    }

    /**
     * Cancellations are logged at info level and skip run; any other error is passed to run.
     */
    internal fun Throwable.logCancellationOrElse(run: () -> Unit) {
        val msg = describeCancellation(this)
        if (msg != null) {
            logger.info(msg)
        } else {
            run()
        }
    }

    override fun queryWriteStatus(
        request: QueryWriteStatusRequest,
        responseObserver: StreamObserver<QueryWriteStatusResponse>
    ) {
        RatpackCoroutineScope.launchCoroutine {
            awaitAndEmit(responseObserver) {
                // A write that is still registered reports committed size 0 and incomplete. Once
                // no session exists, a stored blob reports its full size, for example 4096 bytes
                // and complete, and a missing blob gives NOT_FOUND.
                val key = ResourceKeys.writeKey(request.resourceName)
                if (activeWrites[key] == null) { // We don't know anything about this write
                    val found = storage.containsBlob(key.cacheKey)
                    if (!found) throw Status.NOT_FOUND.asRuntimeException()
                    QueryWriteStatusResponse.newBuilder().setCommittedSize(key.size).setComplete(true).build()
                } else {
                    QueryWriteStatusResponse.newBuilder().setCommittedSize(0).setComplete(false).build()
                }
            }
        }
    }


    private fun logClientError(signal: Signal.Error<*>) {
        logger.warn("Client error on write - ", signal.error)
    }

    /**
     * Records time from stream start to the data event whose finishWrite flag is set: a stream
     * started at 0 ms that sends finishWrite at 250 ms records 250 ms. Errors, completion and
     * other chunks record nothing.
     */
    private fun recordFinishWrite(instant: Instant, event: StreamEvent<WriteRequest>) {
        if (event.isData) {
            if (event.item.finishWrite) {
                clientFinishTimer?.record(Duration.between(instant, clock.instant()))
            }
        }
    }

    private fun consumeWrite(
        key: WriteKey,
        responseObserver: StreamObserver<ByteStreamProto.WriteResponse>,
        writePublisher: Publisher<WriteRequest>,
        instant: Instant
    ) {
        // An absent limit means no size check. With a 1000-byte limit, a declared size of 1001 is
        // rejected with INVALID_ARGUMENT, while 1000 passes.
        val maxSize = storageSizeProvider.get().maxEntrySize().getOrNull()
        if (maxSize != null && key.size > maxSize.bytes) {
            val sizeViolation = SizeViolation(key.cacheKey.digest.hash, maxSize)
            logger.info(sizeViolation.message)
            responseObserver.onError(
                Status.INVALID_ARGUMENT.withDescription(sizeViolation.message).asRuntimeException()
            )
            return
        }
        metrics?.bytestreamStoreRequestedBlobSize?.update(key.size)
        // The wiretap observes events for the client-finish timer without altering the stream the
        // session consumes.
        val wrappedPublisher = Streams.wiretap(writePublisher) { recordFinishWrite(instant, it) }
        val session = WriteSession(allocator, key, wrappedPublisher)
        // put returns the session it displaced for the same key, and that session's cancelled flag
        // is set so only the newest session stays registered.
        val previous = activeWrites.put(key, session)
        previous?.cancelled?.set(true)

        // A failure to start the forked work is reported to the client through responseObserver.
        ForkOperations.forkOnEventLoop(javaClass, "Consuming write")
            .onError { responseObserver.onError(it) }
            .startInExecution { WriteRequestCoroutine(responseObserver, this, instant, key, session).start() }
    }

    private fun handleWriteSignal(
        responseObserver: StreamObserver<ByteStreamProto.WriteResponse>,
        instant: Instant,
        it: Signal<WriteRequest>,
        writePublisher: TransformablePublisher<WriteRequest>
    ) {
        // The signal is the first event on the stream, so Complete here means the client closed
        // the stream before sending any request.
        when (it) {
            is Signal.Error -> {
                it.error.logCancellationOrElse { logClientError(it) }
                responseObserver.onError(it.error)
            }
            is Signal.Complete -> {
                logger.warn("Client completed signal without sending any write requests")
                responseObserver.onCompleted()
            }
            is Signal.Item -> {
                // The key comes from the resource name of the first request only.
                val key = WriteKey(it.value.resourceName)
                val resourceName = ResourceData.splitAtResourceKind(it.value.resourceName).first
                // consumeWrite runs only after authorization for READ_CACHE_WRITE_CAS succeeds on
                // the resource-name prefix.
                cacheService.authorize(Permission2.READ_CACHE_WRITE_CAS, resourceName)
                    .then { consumeWrite(key, responseObserver, writePublisher, instant) }
            }
            else -> throw EnumErrors.unexpected(it)
        }
    }

    private fun startWrite(
        responseObserver: StreamObserver<ByteStreamProto.WriteResponse>,
        writePublisher: Publisher<WriteRequest>
    ) {
        // This start instant is the reference point for the client-finish timer, so it is captured
        // before the first item arrives.
        val instant = clock.instant()
        // The handler gets the first signal together with a publisher that is then passed on to
        // consume the stream.
        PublisherUtils.subscribeWithFirstItem(writePublisher) { it, writePublisher ->
            handleWriteSignal(responseObserver, instant, it, writePublisher)
        }
    }
}
