/*
 * Serves the remote-execution ActionCache gRPC API, reading and writing action results by action
 * digest and instance name. Reads take one of two sources. When completenessChecker.isAvailable is
 * true they come from the parent data source; otherwise they are parsed from the local entry
 * store. They may then be checked for completeness before a hit or miss is reported to listeners
 * and metrics. Writes run a permission check, validation, an Action lookup, a Command lookup and
 * the upload, in that order, and stop with an error status at the first failing step.
 */
package com.torronix.enterprise.edgenode

import com.torronix.buildcache.bazel.CacheKey
import build.bazel.remote.execution.v2.Action
import build.bazel.remote.execution.v2.ActionCacheGrpc
import build.bazel.remote.execution.v2.ActionResult
import build.bazel.remote.execution.v2.GetActionResultRequest
import build.bazel.remote.execution.v2.UpdateActionResultRequest
import com.google.inject.Inject
import com.torronix.buildcache.bazel.BazelCacheConfig
import com.torronix.buildcache.bazel.UpdateActionResultLRURequest
import com.torronix.buildcache.bazel.UpdateQueue
import com.torronix.enterprise.buildcachenode.ControlReference
import com.torronix.enterprise.buildcachenode.FactoryUtils
import io.grpc.Status
import io.grpc.StatusRuntimeException
import io.grpc.stub.StreamObserver
import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufAllocator
import java.time.Clock
import java.time.Instant
import java.util.Optional
import kotlin.jvm.optionals.getOrNull
import kotlinx.coroutines.CoroutineScope
import org.reactivestreams.Publisher
import org.slf4j.LoggerFactory
import ratpack.exec.Promise

/**
 * completenessChecker.isAvailable switches the whole service. When true, reads go through the
 * parent, updates are refused and no LRU touch is queued. When false, results are served from and
 * written to casStore.
 */
class ActionCacheService @Inject constructor(
    @DecoratedCache internal val casStore: EntryStore,
    private val actionStore: ContentWriter,
    private val bufAllocator: ByteBufAllocator,
    private val scope: CoroutineScope,
    private val writeScheduler: UpdateQueue,
    private val clock: Clock,
    private val completenessChecker: Availability,
    private val parentDataSource: ParentDataSource,
    private val permissionSource: PermissionSource,
    private val authorizer: PermissionChecker,
    private val observers: Set<NodeSessionListener>,
    private val recorder: CacheMetrics,
    private val settingsProvider: ControlReference<CacheConfig>,
    private val config: BazelCacheConfig
) : ActionCacheGrpc.ActionCacheImplBase() {
    internal val logger = LoggerFactory.getLogger(javaClass)

    companion object {
        const val ACTION_NOT_PRESENT_MESSAGE = "Action of ActionResult not present in cache"
        const val COMMAND_NOT_PRESENT_MESSAGE = "Command of Action of ActionResult not present in cache"
        const val UPDATES_UNSUPPORTED_MESSAGE = "This server does not support action updates"

        // Collects the whole byte stream from the parent and parses it as a single ActionResult
        // with ActionResultParser.
        private fun firstOptionalValue(publisher: Publisher<ByteBuf>): Promise<ActionResult> {
            return publisher.collectCodedInput(ActionResultParser)
        }

        private fun unwrapOptional(optional: Optional<ActionResult>): ActionResult? = optional.getOrNull()

        // A lookup miss becomes a null promise rather than an error, so callers see it as an
        // ordinary cache miss.
        private fun promiseStoredAction(storedAction: StoreLookupResult): Promise<ActionResult?> {
            return if (storedAction.isFound) {
                storedAction.entry.parseEntry(ActionResultParser)
            } else {
                Promise.ofNull()
            }
        }
    }

    override fun getActionResult(request: GetActionResultRequest, observer: StreamObserver<ActionResult>) {
        // Permission is awaited before any store access, so an unauthorized request never reaches
        // the cache lookup.
        RatpackScope.launch {
            awaitPermissionCheck(authorizer, Permission.READ_BUILD_CACHE_DATA, request.instanceName)
            val storeKey = CacheKey.Ac(request.actionDigest, request.instanceName).toBlobKey()
            // A fetch error is logged and reported to the client as NOT_FOUND, the same status as
            // a plain miss.
            fetchActionResult(storeKey)
                .onError { e ->
                    logger.error("Error while attempting to retrieve the action result", e)
                    observer.onError(StatusRuntimeException(Status.NOT_FOUND))
                }
                .flatMapIf({ config.checkCompleteness && it != null }) { verifyCompleteness(request, storeKey, it) }
                .then { completeGetActionResult(observer, request, storeKey, it) }
        }
    }

    /**
     * Check if the result is complete, evict its entry from the AC cache if not.
     */
    private fun verifyCompleteness(request: GetActionResultRequest, key: StoreKey, result: ActionResult?): Promise<ActionResult?> {
        // When the check yields true, the original result is passed on. Otherwise the lambda runs
        // and null replaces it, which completeGetActionResult turns into NOT_FOUND.
        return verifyResultInStore(result, request.instanceName).mapIf({ it }, { result }) {
            logger.info("Completeness check failed for action result {}/{}. Evicting entry from AC cache.", request.actionDigest.hash, request.actionDigest.sizeBytes)
            // The forked operation from casStore.get(key) is started without being awaited, so the
            // reply to the client does not wait for it.
            Forks.fork(javaClass, "evict action digest ${request.actionDigest.hash}/${request.actionDigest.sizeBytes} from cache due to incompleteness")
                .start(casStore.get(key).operation())
            return@mapIf null
        }
    }

    private fun completeGetActionResult(observer: StreamObserver<ActionResult>, request: GetActionResultRequest, key: StoreKey, result: ActionResult?) {
        // Null covers a miss from either source and a result that failed the completeness check.
        if (result == null) {
            observers.forEach { it.recordSignIn(key, null) }
            recorder.recordMiss()
            observer.onError(StatusRuntimeException(Status.NOT_FOUND))
        } else {
            // avoid updating the ac metadata from upstream
            if (!completenessChecker.isAvailable) {
                // Queues a recency update stamped with the injected clock, but only when serving
                // from the local store. The return value of tryPut is ignored, so the read
                // proceeds regardless.
                writeScheduler.tryPut(UpdateActionResultLRURequest(result, request.instanceName), clock.instant())
            }

            // The reported length is the protobuf serialized size of the result, not the length of
            // the stored entry.
            val length = result.serializedSize.toLong()
            observers.forEach { it.recordSignInAt(key, length, null) }
            recorder.recordHit()
            observer.onNext(result)
            observer.onCompleted()
        }
    }

    private fun verifyResultInStore(result: ActionResult?, instanceName: String): Promise<Boolean> {
        return if (result != null) {
            // Completeness is decided by ActionResultBlobCollector for this service and instance.
            // A null result counts as incomplete.
            RatpackScope.promiseAsync(ActionResultBlobCollector(result, this, instanceName))
        } else {
            Promise.value(false)
        }
    }

    private fun fetchActionResult(key: StoreKey): Promise<ActionResult?> {
        // The parent returns an optional byte stream: it is parsed if present, and an empty
        // optional becomes null.
        return if (completenessChecker.isAvailable) {
            parentDataSource.getDataFromParent(key)
                .apply(FactoryUtils.flatMapOptional(::firstOptionalValue))
                .map { unwrapOptional(it) }
        } else {
            casStore.execute(key, ::promiseStoredAction)
        }
    }

    /**
     * ("Pre-condition") checks to reject the Update when we cannot honor it
     * (action does not fit in, updates not supported).
     */
    private fun validateUpdate(request: UpdateActionResultRequest): Status? {
        // An empty maximumSize means no size limit applies.
        val maximumBlobSize = settingsProvider.get().maximumSize.getOrNull()
        val resultSize = request.actionResult.serializedSize.toLong()

        // The size check runs first, so an oversized result gets INVALID_ARGUMENT even when
        // updates are unsupported. For example, with a maximum of 1000 bytes and a result
        // serializing to 1500, the error carries the digest with sizeBytes rewritten to 1500. Null
        // means the update may proceed.
        return when {
            // An action result larger than the configured maximum is rejected with INVALID_ARGUMENT.
            // With no maximum configured, any size passes this check.
            maximumBlobSize != null && resultSize > maximumBlobSize.bytes -> ValidationError.ExceedsMaxArtifactSize(request.actionDigest.toBuilder().setSizeBytes(resultSize).build(), maximumBlobSize).toStatus(Status.Code.INVALID_ARGUMENT)
            // When reads are served from the parent, writes are refused with FAILED_PRECONDITION.
            completenessChecker.isAvailable -> ValidationError.Unstructured(UPDATES_UNSUPPORTED_MESSAGE).toStatus(Status.Code.FAILED_PRECONDITION)
            else -> null
        }
    }

    override fun updateActionResult(request: UpdateActionResultRequest, observer: StreamObserver<ActionResult>) {
        scope.launch {
            // Write permission comes from permissionSource, whereas reads check the fixed
            // READ_BUILD_CACHE_DATA permission.
            awaitPermissionCheck(authorizer, permissionSource.source, request.instanceName)

            validateUpdate(request)
                ?.let { observer.onError(it.asRuntimeException()); return@launch }

            // check the action exists in cache - if not, fail with FAILED_PRECONDITION
            val commandBlobKey = CacheKey.Cas(request.actionDigest, request.instanceName).toBlobKey()
            // Despite its name, this key is built from the request's action digest, so this
            // resolves the serialized Action itself in CAS.
            val actionResolved = casStore.awaitResolve(commandBlobKey)
            if (!actionResolved.isFound) {
                observer.onError(ValidationError.Unstructured(ACTION_NOT_PRESENT_MESSAGE).toStatus(Status.Code.FAILED_PRECONDITION).asRuntimeException())
                return@launch
            }

            // get the Command, check it's present / return FAILED_PRECONDITION if not
            val action = awaitPromise(actionResolved.entry.parseEntry(Action::parseFrom))
            val commandKey = CacheKey.Cas(action.commandDigest, request.instanceName).toBlobKey()
            val commandResolved = casStore.awaitResolve(commandKey)
            if (!commandResolved.isFound) {
                observer.onError(Status.FAILED_PRECONDITION.augmentDescription(COMMAND_NOT_PRESENT_MESSAGE).asException())
                return@launch
            }

            // all preconditions are met, write it to our cache

            val contents = request.actionResult.toByteString()
            // The metadata timestamp comes from Instant.now(), not from the injected clock used
            // for LRU updates.
            val metadata = EntryMetadata(Instant.now())
            val actionKey = CacheKey.Ac(request.actionDigest, request.instanceName).toBlobKey()

            // request an update of the stored entry
            casStore.uploadBlob(actionKey, contents, metadata, bufAllocator, actionStore, true).onError { e ->
                observer.onError(Status.INTERNAL.asException())
                // The client receives INTERNAL, then the error is rethrown so it still propagates
                // from this promise.
                throw e
            }.then { outcome ->
                when (outcome) {
                    is StoreWriteResult.Written -> {
                        val length = request.actionResult.serializedSize.toLong()
                        // A stored length that differs from the serialized size counts as a failed
                        // write. For example, 120 bytes sent but 100 written is logged and
                        // answered with INTERNAL, and listeners are not notified.
                        if (outcome.entry.contentLength != length) {
                            logger.error(
                                "Bad write for action {} - {} bytes were written to the store even though {} were sent",
                                actionKey, outcome.entry.contentLength, length
                            )
                            observer.onError(Status.INTERNAL.asException())
                        } else {
                            // Listeners also receive whether an existing entry was overwritten by
                            // this write.
                            observers.forEach { it.recordSignInAtWithResult(actionKey, outcome.entry.contentLength, null, outcome.overwritten) }
                            observer.onNext(request.actionResult)
                            observer.onCompleted()
                        }
                    }
                    is StoreWriteResult.Skipped -> {
                        // this should not happen - we specifically asked for an update
                        // interrupt and flag
                        logger.error("Write for action {} was rejected as redundant even though update was requested!", actionKey)
                        observer.onError(Status.INTERNAL.asException())
                    }
                    else -> {
                        // Any other write outcome also yields INTERNAL, without logging.
                        observer.onError(Status.INTERNAL.asException())
                    }
                }
            }
        }
    }
}
