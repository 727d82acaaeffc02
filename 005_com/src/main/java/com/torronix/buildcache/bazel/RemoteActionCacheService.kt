/*
 * Serves the Bazel remote ActionCache gRPC calls on top of a file store, with optional metrics and
 * listeners that are told about each entry. getActionResult checks read permission, loads and
 * parses the stored ActionResult, and may run a completeness check on the blobs it references; it
 * then replies with the result or NOT_FOUND. updateActionResult checks permission, rejects updates
 * that are too large or not allowed, and requires the Action and its Command to be in CAS. It then
 * uploads the serialized result under the action-cache key and checks the stored size. Both calls
 * return at once and reply later from a coroutine through the StreamObserver.
 */
package com.torronix.buildcache.bazel

import build.bazel.remote.execution.v2.Action
import build.bazel.remote.execution.v2.ActionCacheGrpc
import build.bazel.remote.execution.v2.ActionResult
import build.bazel.remote.execution.v2.Digest
import build.bazel.remote.execution.v2.GetActionResultRequest
import build.bazel.remote.execution.v2.Tree
import build.bazel.remote.execution.v2.UpdateActionResultRequest
import com.google.inject.Inject
import com.torronix.buildcache.bazel.CacheError.Described
import com.torronix.buildcache.bazel.CacheError.EntryTooLarge
import com.torronix.buildcache.bazel.CacheKey.Ac as ActionCacheKey
import com.torronix.buildcache.bazel.CacheKey.Cas as CasKey
import com.torronix.enterprise.buildcachenode.CacheControl
import com.torronix.enterprise.buildcachenode.CacheEntryListener
import com.torronix.enterprise.buildcachenode.ControlReference
import com.torronix.enterprise.buildcachenode.FactoryUtils
import com.torronix.enterprise.buildcachenode.ForkOperations
import com.torronix.enterprise.buildcachenode.Permission2
import com.torronix.enterprise.buildcachenode.RatpackCoroutineScope as RatpackScope
import com.torronix.enterprise.buildcachenode.ResourceAuthorizer
import com.torronix.enterprise.buildcachenode.await
import com.torronix.enterprise.buildcachenode.awaitAuthorization
import com.torronix.enterprise.buildcachenode.awaitStoredFile
import com.torronix.enterprise.buildcachenode.findMissing
import com.torronix.enterprise.buildcachenode.launchCoroutine
import com.torronix.enterprise.buildcachenode.readWith
import com.torronix.enterprise.buildcachenode.uploadBytes
import com.torronix.enterprise.ratpack.filestore.api.ContentHash
import com.torronix.enterprise.ratpack.filestore.api.FileStore
import com.torronix.enterprise.ratpack.filestore.api.StoreKey
import com.torronix.enterprise.ratpack.filestore.api.StoreResult
import com.torronix.enterprise.ratpack.filestore.api.StreamWriter
import io.grpc.Status
import io.grpc.StatusRuntimeException
import io.grpc.stub.StreamObserver
import io.netty.buffer.ByteBufAllocator
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.util.Optional
import kotlin.jvm.optionals.getOrNull
import kotlinx.coroutines.CoroutineScope
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import ratpack.exec.Promise

/**
 * Whether availability is enabled selects the read path, whether hits are queued for an LRU
 * update, and whether updates are refused at all.
 */
class RemoteActionCacheService @Inject constructor(
    @BazelCacheStore private val blobStore: FileStore,
    private val stagingStore: StreamWriter,
    private val allocator: ByteBufAllocator,
    private val scope: CoroutineScope,
    private val updateQueue: UpdateQueue,
    private val clock: Clock,
    private val availability: Availability,
    private val cacheService: Lookup,
    private val cacheMode: Source,
    private val store: ResourceAuthorizer,
    private val listeners: Set<CacheEntryListener>,
    private val config: ControlReference<CacheControl>,
    private val bazelConfig: BazelCacheConfig,
    optionalMetrics: Optional<BazelCacheMetrics>
) : ActionCacheGrpc.ActionCacheImplBase() {

    /**
     * Null when no metrics are bound; every metric update below uses a safe call, so it does
     * nothing in that case.
     */
    private val metrics: BazelCacheMetrics? = optionalMetrics.getOrNull()

    private val logger: Logger = LoggerFactory.getLogger(javaClass)

    override fun getActionResult(request: GetActionResultRequest, responseObserver: StreamObserver<ActionResult>) {
        RatpackScope.launchCoroutine {
            // Authorization comes first, so an unauthorized caller never reaches the store or the
            // metrics.
            store.awaitAuthorization(Permission2.READ_CACHE, request.instanceName)
            val key = ActionCacheKey(request.actionDigest, request.instanceName).toStoreKey()
            metrics?.actionCacheServiceReadRequestedBlobSize?.update(request.actionDigest.sizeBytes)

            // A failed lookup is logged and turned into null, so the client sees it as NOT_FOUND
            // rather than as an internal error.
            lookupActionResult(key)
                .mapError {
                    logger.error("Error while attempting to retrieve the action result", it)
                    null
                }
                .flatMapIf({ bazelConfig.checkCompleteness && it != null }) { result ->
                    blobsExist(result, request.instanceName)
                        .mapIf({ it }, { result }) {
                            logger.info(
                                "Completeness check failed for action result {}/{}. Evicting entry from AC cache.",
                                request.actionDigest.hash, request.actionDigest.sizeBytes
                            )
                            // Started on a forked execution, so the NOT_FOUND reply does not wait
                            // for it; the eviction counter is bumped inside that operation.
                            ForkOperations.forkLogged(
                                javaClass,
                                "evict action digest ${request.actionDigest.hash}/${request.actionDigest.sizeBytes} from cache due to incompleteness"
                            ).start(
                                blobStore.retrieve(key).operation {
                                    metrics?.evictionsDueToCompletenessCheck?.inc()
                                }
                            )
                            null
                        }
                }
                .then { result ->
                    if (result == null) {
                        // Listeners see a miss as a null name for the key before the error goes
                        // out.
                        listeners.forEach { it.recordName(key, null) }
                        responseObserver.onError(StatusRuntimeException(Status.NOT_FOUND))
                    } else {
                        if (!availability.isEnabled) {
                            // Only on the blob-store path, each hit offers an LRU update stamped
                            // with the current clock time; a full queue drops it and counts a
                            // rejection instead of failing the read.
                            if (!updateQueue.tryPut(UpdateActionResultLRURequest(result, request.instanceName), clock.instant())) {
                                metrics?.updateQueueRejections?.inc()
                            }
                        }
                        // The reported size is that of the parsed and re-serialized result, not
                        // the size in the request digest.
                        val size = result.serializedSize.toLong()
                        listeners.forEach { it.recordSize(key, size, null) }
                        metrics?.actionCacheServiceReadSuccessBlobSize?.update(size)
                        responseObserver.onNext(result)
                        responseObserver.onCompleted()
                    }
                }
        }
    }

    // Resolves to true when every blob referenced by the action result is present in the store.
    private fun blobsExist(result: ActionResult?, instanceName: String?): Promise<Boolean> {
        // A null result counts as incomplete.
        return if (result != null) {
            RatpackScope.promiseAsync {
                val start = clock.instant()
                val digests = ArrayList<Digest>()
                for (file in result.outputFilesList) {
                    if (file.hasDigest()) {
                        digests.add(file.digest)
                    }
                }
                if (result.hasStdoutDigest()) {
                    digests.add(result.stdoutDigest)
                }
                if (result.hasStderrDigest()) {
                    digests.add(result.stderrDigest)
                }
                var treesFound = true
                for (directory in result.outputDirectoriesList) {
                    // Tree blobs are looked up as CAS entries under the same instance name as the
                    // action result.
                    val treeLookup = blobStore.awaitStoredFile(CasKey(directory.treeDigest, instanceName).toStoreKey())
                    if (treeLookup.isFound) {
                        // Only the trees that are found are decoded and checked; a tree blob that
                        // is absent makes the result incomplete.
                        val tree = treeLookup.entry().content.readWith(Tree::parseFrom).await()
                        // Only file digests are collected, from the root and from every entry in
                        // the children list; directories themselves are not checked as blobs.
                        digests.addAll(tree.root.filesList.map { it.digest })
                        for (child in tree.childrenList) {
                            digests.addAll(child.filesList.map { it.digest })
                        }
                    } else {
                        logger.debug("Tree referenced from ActionResult not found {}/{}", directory.treeDigest.hash, directory.treeDigest.sizeBytes)
                        treesFound = false
                    }
                }
                // The result is complete only if every tree was found and no collected digest is reported missing; with no
                // outputs at all, the list is empty and the check passes.
                val missing = blobStore.findMissing(digests, instanceName).await()
                for (digest in missing) {
                    logger.debug("Blob referenced from ActionResult not found {}/{}", digest.hash, digest.sizeBytes)
                }
                // The timer covers tree reads and the findMissing call, but only when the check
                // finishes without an exception.
                metrics?.completenessCheckTimer?.update(Duration.between(start, clock.instant()))
                treesFound && missing.isEmpty()
            }
        } else {
            Promise.value(false)
        }
    }

    private fun lookupActionResult(key: StoreKey): Promise<ActionResult?> {
        return if (availability.isEnabled) {
            // The lookup yields an optional entry; it is parsed only when present, and an empty
            // optional becomes null.
            cacheService.lookup(key)
                .apply(FactoryUtils.flatMapOptional { it.readWith(ActionResult::parseFrom) })
                .map { it.getOrNull() }
        } else {
            // The found entry is parsed inside the read callback; a miss resolves to null without
            // parsing.
            blobStore.read(key) { lookupResult ->
                if (lookupResult.isFound) {
                    lookupResult.entry().readWith(ActionResult::parseFrom)
                } else {
                    Promise.ofNull()
                }
            }
        }
    }

    override fun updateActionResult(
        request: UpdateActionResultRequest,
        responseObserver: StreamObserver<ActionResult>
    ) {
        scope.launchCoroutine {
            metrics?.actionCacheServiceUpdateRequestedBlobSize?.update(request.actionResult.serializedSize)
            // The permission needed for updates comes from cacheMode, not a fixed constant as on
            // the read path.
            store.awaitAuthorization(cacheMode.provideSource(), request.instanceName)

            // A non-null status means the update is refused: the error is sent and the coroutine
            // returns before any store access.
            validateUpdate(request)?.run {
                responseObserver.onError(this.asRuntimeException())
                return@launchCoroutine
            }

            // The action must already be in CAS under the same instance name; otherwise the reply
            // is FAILED_PRECONDITION.
            val actionLookup = blobStore.awaitStoredFile(CasKey(request.actionDigest, request.instanceName).toStoreKey())
            if (!actionLookup.isFound) {
                responseObserver.onError(
                    Described(ACTION_NOT_FOUND_MESSAGE)
                        .toStatus(Status.Code.FAILED_PRECONDITION)
                        .asRuntimeException()
                )
                return@launchCoroutine
            }
            val action = actionLookup.entry().readWith(Action::parseFrom).await()

            // The command is only checked for presence and is never read.
            val commandLookup = blobStore.awaitStoredFile(CasKey(action.commandDigest, request.instanceName).toStoreKey())
            if (!commandLookup.isFound) {
                responseObserver.onError(
                    Status.FAILED_PRECONDITION.augmentDescription(COMMAND_NOT_FOUND_MESSAGE).asException()
                )
                return@launchCoroutine
            }

            val key = ActionCacheKey(request.actionDigest, request.instanceName).toStoreKey()
            // The serialized result is stored under the action-cache key, so a later
            // getActionResult for the same digest and instance name reads it back.
            blobStore.uploadBytes(
                key, request.actionResult.toByteString(), ContentHash(Instant.now()), allocator, stagingStore, true
            )
                .onError {
                    // The client gets INTERNAL, and rethrowing keeps the failure on the promise,
                    // so the then block does not run.
                    responseObserver.onError(Status.INTERNAL.asException())
                    throw it
                }
                .then { result ->
                    if (result is StoreResult.Stored) {
                        metrics?.actionCacheServiceUpdateSuccessBlobSize?.update(request.actionResult.serializedSize)
                        val expected = request.actionResult.serializedSize.toLong()
                        // A stored size that differs from the serialized size is logged and
                        // answered with INTERNAL, and listeners are not notified.
                        if (result.entry.size != expected) {
                            logger.error(
                                "Bad write for action {} - {} bytes were written to the store even though {} were sent",
                                key, result.entry.size, expected
                            )
                            responseObserver.onError(Status.INTERNAL.asException())
                        } else {
                            listeners.forEach {
                                // Listeners also receive the overwrite flag from the store result.
                                it.recordSizeAndFlag(key, result.entry.size, null, result.overwrite)
                            }
                            // On success the request's own result is echoed back, as the
                            // ActionCache update call returns the stored result.
                            responseObserver.onNext(request.actionResult)
                            responseObserver.onCompleted()
                        }
                    } else {
                        // Any result other than Stored fails with INTERNAL; only Rejected gets its
                        // own log line.
                        if (result is StoreResult.Rejected) {
                            logger.error(
                                "Write for action {} was rejected as redundant even though update was requested!",
                                key
                            )
                        }
                        responseObserver.onError(Status.INTERNAL.asException())
                    }
                }
        }
    }

    private fun validateUpdate(request: UpdateActionResultRequest): Status? {
        // With no maximum configured, the size check is skipped.
        val maxBatchBlobSize = config.get().maxEntrySize().getOrNull()
        // The size of the serialized action result is compared with the limit. For example, with
        // a 4 MiB limit, a result of 5 MiB is refused as INVALID_ARGUMENT.
        val resultSize = request.actionResult.serializedSize.toLong()
        if (maxBatchBlobSize != null && resultSize > maxBatchBlobSize.bytes) {
            // The digest in the error carries the actual result size in place of the request's
            // size; for example, a digest claiming 200 bytes with a 5,000,000-byte result is
            // reported as 5,000,000.
            return EntryTooLarge(request.actionDigest.toBuilder().setSizeBytes(resultSize).build(), maxBatchBlobSize).toStatus(Status.Code.INVALID_ARGUMENT)
        }
        // The size check comes first, so an oversized update is reported as INVALID_ARGUMENT even
        // when all updates would be refused.
        return if (availability.isEnabled) {
            Described(UNAUTHORIZED_MESSAGE).toStatus(Status.Code.FAILED_PRECONDITION)
        } else {
            null
        }
    }

    /**
     * The messages are public constants, so other code can match on them.
     */
    companion object {
        const val UNAUTHORIZED_MESSAGE = "This server does not support action updates"
        const val ACTION_NOT_FOUND_MESSAGE = "Action of ActionResult not present in cache"
        const val COMMAND_NOT_FOUND_MESSAGE = "Command of Action of ActionResult not present in cache"
    }

}
