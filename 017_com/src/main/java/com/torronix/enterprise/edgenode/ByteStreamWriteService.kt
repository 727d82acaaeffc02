/*
 * Serves the gRPC ByteStream read, write and query-write-status calls against a ByteStore,
 * checking project permissions before touching data. Reads parse the resource name, answer the
 * empty blob directly, validate the requested range and stream the stored bytes back as chunked
 * ReadResponse messages. Writes take the target from the first request, check permission and the
 * configured maximum entry size, then register the upload in activeWrites, buffer the remaining
 * requests into store.write and reply with the committed size. queryWriteStatus reports incomplete
 * while an upload is registered, and otherwise reports complete only if the store has the blob.
 * Stage timers exist only when MetricsSupport is present.
 */
package com.torronix.enterprise.edgenode

import com.google.bytestream.ByteStreamGrpc
import com.google.bytestream.ByteStreamProto
import com.google.bytestream.ByteStreamProto.QueryWriteStatusResponse
import com.google.bytestream.ByteStreamProto.ReadResponse
import com.google.bytestream.ByteStreamProto.WriteRequest
import com.google.bytestream.ByteStreamProto.WriteResponse
import com.google.inject.Inject
import com.google.protobuf.ByteString
import com.torronix.buildcache.bazel.BazelCacheConfig
import com.torronix.enterprise.edgenode.ResourceName.WriteResourceName
import io.grpc.Status
import io.grpc.StatusRuntimeException
import io.grpc.stub.StreamObserver
import io.micrometer.core.instrument.Timer
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufAllocator
import io.netty.channel.PreferHeapByteBufAllocator
import org.reactivestreams.Publisher
import org.slf4j.LoggerFactory
import ratpack.stream.Streams
import ratpack.stream.TransformablePublisher
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlin.jvm.optionals.getOrNull

class ByteStreamWriteService @Inject constructor(
    private val store: ByteStore,
    private val config: BazelCacheConfig,
    allocator: ByteBufAllocator,
    private val clock: Clock,
    private val accessChecker: ProjectAuthorizer,
    configProvider: Optional<MetricsSupport>,
    private val configProviderRef: Holder<JobConfig>
) : ByteStreamGrpc.ByteStreamImplBase() {
    /**
     * When config.preferHeap is set, the injected allocator is wrapped, and every later chunk
     * split and write buffer uses this wrapper.
     */
    private val allocator = if (config.preferHeap) PreferHeapByteBufAllocator(allocator) else allocator
    private val logger = LoggerFactory.getLogger(this::class.java)
    /**
     * Holds at most one upload per resource name. A newer upload for the same name replaces the
     * entry and sets the older upload's cancel flag.
     */
    private val activeWrites: ConcurrentMap<ResourceName, ActiveWrite> = ConcurrentHashMap()

    /**
     * All four timers stay null without MetricsSupport. Each one measures from the instant
     * consumeWrites started, not from the previous stage.
     */
    private val clientFinishTimer: Timer?
    private val publishFinishTimer: Timer?
    private val filestoreFinishTimer: Timer?
    private val responseSentTimer: Timer?

    init {
        if (configProvider.isPresent) {
            val meterRegistry = configProvider.get().meterRegistry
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
        val subscriber = responseObserver.toSubscriber()

        ExecScopes.promise {
            val resourceName = request.resourceName
            // Authorization uses the first element of the parsed name and runs before parseRead,
            // so a caller without read permission is rejected before the range or the store is
            // consulted.
            val projectId = ResourceNameParser.parse(resourceName).first
            accessChecker.authorize(
                ProjectPermission.READ_BUILD_CACHE_DATA,
                projectId
            )

            val resource = ResourceName.parseRead(request.resourceName)

            // Empty blobs are answered directly with an empty response.
            if (request.readOffset == 0L && resource.blob.key() == EmptyBlob.key()) {
                val response = ReadResponse.newBuilder().setData(ByteString.EMPTY).build()

                responseObserver.onNext(response)
                responseObserver.onCompleted()
                return@promise
            }

            // The offset must fall inside the listed size. For example, with size 100, offset 100
            // fails and offset 99 passes. A readLimit of 0 passes here and is handed to the store
            // unchanged.
            if (request.readOffset < 0 ||
                request.readLimit < 0 ||
                request.readOffset >= resource.size
            ) {
                throw Status.OUT_OF_RANGE
                    .withDescription("Attempt to read ${request.readLimit} bytes at offset ${request.readOffset} is not within data bounds of size ${resource.size}")
                    .asRuntimeException()
            }

            // The callback receives the stored stream and its real size. A size that differs from
            // the one in the resource name fails with INVALID_ARGUMENT, and no chunks are sent.
            val served = store.read(resource.blob, request.readOffset.toULong(), request.readLimit.toULong()) { stream, size ->
                if (size != resource.size) {
                    throw Status.INVALID_ARGUMENT
                        .withDescription("Actual file is of size $size, which does not match listed size of ${resource.size}")
                        .asRuntimeException()
                }
                // Chunk size and component count come from config. Each chunk becomes one
                // ReadResponse pushed to the subscriber built from responseObserver.
                ChunkedStreams.split(stream, allocator, config.streamOutChunkSize.bytesAsInt, config.streamOutChunkComponentsNum)
                    .map { toReadResponse(it) }
                    .subscribe(subscriber)
            }
            // A null result from the store means the blob is missing, so the client gets NOT_FOUND
            // instead of a stream.
            if (served == null) {
                responseObserver.onError(
                    Status.NOT_FOUND.asRuntimeException()
                )
            }
        }
    }

    private fun toReadResponse(buf: ByteBuf): ReadResponse {
        val byteString = buf.toByteString()
        return ReadResponse.newBuilder().setData(byteString).build()
    }

    override fun write(responseObserver: StreamObserver<WriteResponse>): StreamObserver<WriteRequest> {
        // The returned observer turns the client's request stream into a publisher, and
        // consumeWrites drives the whole upload from that publisher.
        return responseObserver.toWriteObserver { publisher -> consumeWrites(responseObserver, publisher) }
    }

    /**
     * Returns a log message when the error is a client-side cancellation, and null otherwise. A
     * CANCELLED status with the description "client cancelled" gives the plain message, another
     * description such as "deadline" gets appended as the reason, and a BadRequestException gives
     * the plain message.
     */
    private fun describeCancellation(e: Throwable): String? {
        if (e is StatusRuntimeException && e.status.code == Status.CANCELLED.code) {
            return if (e.status.description != "client cancelled") {
                "Client cancelled write for reason: ${e.status.description}"
            } else {
                "Client cancelled write"
            }
        } else if (e is BadRequestException) {
            return "Client cancelled write"
        }
        return null
    }

    /**
     * Cancellations are logged at info level only. Every other error goes to onOther, which
     * callers use to log a warning.
     */
    private fun handleWriteError(e: Throwable, onOther: () -> Unit) {
        val message = describeCancellation(e)
        if (message != null) {
            logger.info(message)
        } else {
            onOther()
        }
    }

    override fun queryWriteStatus(
        request: ByteStreamProto.QueryWriteStatusRequest,
        responseObserver: StreamObserver<ByteStreamProto.QueryWriteStatusResponse>
    ) {
        ExecScopes.promise {
            responseObserver.resolve {
                val writeResourceName = ResourceName.parseWrite(request.resourceName)

                // An upload for this name that is still registered reports committed size 0 and
                // incomplete, so a client resuming it would restart from the beginning. Otherwise
                // a stored blob reports its full listed size as complete, and a missing blob
                // raises NOT_FOUND.
                val status = when (val alreadyActiveWrite = activeWrites[writeResourceName]) {
                    null -> {
                        val exists = store.exists(writeResourceName.blob)
                        if (exists) {
                            QueryWriteStatusResponse.newBuilder()
                                .setCommittedSize(writeResourceName.size)
                                .setComplete(true)
                                .build()
                        } else {
                            throw Status.NOT_FOUND.asRuntimeException()
                        }
                    }

                    else -> {
                        QueryWriteStatusResponse.newBuilder()
                            .setCommittedSize(0)
                            .setComplete(false)
                            .build()
                    }
                }

                status
            }
        }
    }

    private fun consumeWrites(
        responseObserver: StreamObserver<WriteResponse>,
        publisher: Publisher<WriteRequest>
    ) {
        // This instant is taken before the first request arrives, and every stage timer measures
        // its duration from here.
        val start = clock.instant()

        // The first request's resource name dictates what object we're writing.
        publisher.splitFirst { head, requestsPublisher ->
            when (head) {
                is StreamHead.Failure -> {
                    handleWriteError(head.error) {
                        logger.warn("Client error on write - ", head.error)
                    }
                    // The client's own stream error is sent back after logging, and no write is
                    // attempted.
                    responseObserver.onError(head.error)
                }

                is StreamHead.Empty -> {
                    logger.warn("Client completed signal without sending any write requests")
                    // A stream with no requests completes the call without sending any
                    // WriteResponse.
                    responseObserver.onCompleted()
                }

                is StreamHead.Value -> {
                    // Only the head request's resource name decides the target blob, its listed
                    // size and the project checked.
                    val initialResourceName = head.value.resourceName

                    val writeResourceName = WriteResourceName(initialResourceName)
                    val parsedResourceName = ResourceNameParser.parse(initialResourceName)
                    val projectId = parsedResourceName.first
                    // The write starts only after this permission check succeeds. A failed check
                    // never registers anything in activeWrites.
                    accessChecker.check(
                        ProjectPermission.READ_BUILD_CACHE_DATA_AND_WRITE_BAZEL_CAS_DATA,
                        projectId
                    ).then {
                        startConsumingWrite(writeResourceName, responseObserver, requestsPublisher, start)
                    }
                }
            }
        }
    }

    private fun startConsumingWrite(
        writeResourceName: WriteResourceName,
        responseObserver: StreamObserver<WriteResponse>,
        requestsPublisher: TransformablePublisher<WriteRequest>,
        start: Instant
    ) {
        // The limit is read from the job config on each upload, and an absent limit means no cap.
        // For example, a listed size of 2048 against a limit of 1024 bytes is rejected with
        // INVALID_ARGUMENT before anything is registered.
        val limit = configProviderRef.get().maxEntrySize().getOrNull()
        if (limit != null && writeResourceName.size > limit.bytes) {
            val rejection = WriteError.TooLarge(writeResourceName.blob.key().hash(), limit)
            logger.info(rejection.description())
            responseObserver.onError(
                Status.INVALID_ARGUMENT.withDescription(rejection.description()).asRuntimeException()
            )
        } else {
            val allocator = allocator

            // Records the clientFinish stage when a data item carrying finishWrite passes through.
            val wrapped = Streams.wiretap(requestsPublisher) {
                if (it.isData && it.item.finishWrite) {
                    clientFinishTimer?.record(Duration.between(start, clock.instant()))
                }
            }

            val activeWrite = ActiveWrite(allocator, writeResourceName, wrapped)
            val previous = activeWrites.put(writeResourceName, activeWrite)
            // The older upload is only flagged through its cancel flag. It is not removed, and
            // this new write proceeds regardless.
            previous?.cancelFlag()?.let { aByte -> aByte.set(true) }
            // Errors raised by the launched operation are forwarded to responseObserver.onError.
            PromiseLauncher.launch(
                OperationStarter.start(
                    this::class.java,
                    "Consuming write"
                ).onError(responseObserver::onError)
            ) {
                responseObserver.resolve {
                    try {
                        // Incoming data is buffered up to the configured watermark and handed on
                        // in batches of the configured size. The callback releases any buffers
                        // this wrapper drops.
                        val buffered = BufferingPublisher(
                            activeWrite,
                            config.byteStreamWriteBufferWatermark,
                            config.byteStreamWriteBufferBatchSize
                        ) { buf -> buf.release() }
                        // Buffers are released if they are discarded on the execution boundary,
                        // and the publishFinish stage is recorded when the stream completes.
                        val published = Streams.wiretap(buffered.bindExec { buf -> buf.release() }) {
                            if (it.isComplete) {
                                publishFinishTimer?.record(Duration.between(start, clock.instant()))
                            }
                        }
                        // The filestoreFinish timer below is recorded once this call returns, and
                        // the response reports the listed size, not a count of bytes received.
                        store.write(writeResourceName.blob, writeResourceName.size, published)

                        // Record filestore finish timer.
                        val t1Filestore = clock.instant()
                        filestoreFinishTimer?.record(Duration.between(start, t1Filestore))

                        val response = WriteResponse.newBuilder()
                            .setCommittedSize(writeResourceName.size)
                            .build()
                        response
                    } catch (e: Exception) {
                        handleWriteError(e) {
                            logger.warn("Server error on write - ", e)
                        }
                        // An InvalidWriteException keeps its message as INVALID_ARGUMENT. Any
                        // other failure reaches the client as a bare INTERNAL status.
                        throw (if (e is ActiveWrite.InvalidWriteException) {
                            Status.INVALID_ARGUMENT.withDescription(e.message)
                        } else {
                            Status.INTERNAL
                        }).asRuntimeException()
                    } finally {
                        // This two-argument remove deletes the entry only if it still maps to this
                        // upload, so a newer upload that replaced it stays registered.
                        activeWrites.remove(writeResourceName, activeWrite)
                    }
                }
                // Recorded after resolve returns, covering the whole call up to the response.
                responseSentTimer?.record(Duration.between(start, clock.instant()))
            }
        }
    }
}
