/*
 * Drains queued action-result requests and checks every blob each result links to against that
 * request's expiry instant. execute claims an AtomicBoolean so only one batch runs at a time,
 * removes every entry from UpdateQueue and forks the Operation that createOperation builds. The
 * flag is released when that forked execution completes. Stdout, stderr and output files are
 * checked directly. Each output directory first needs its Tree blob read from treeStore, and then
 * every file in that tree is checked. The per-blob counts run as a parallel batch, and their sum
 * goes to an optional Micrometer counter.
 */
package com.torronix.buildcache.bazel

import build.bazel.remote.execution.v2.ActionResult
import build.bazel.remote.execution.v2.Directory
import build.bazel.remote.execution.v2.OutputFile
import build.bazel.remote.execution.v2.Tree
import com.google.inject.Inject
import com.google.inject.Singleton
import com.torronix.enterprise.buildcachenode.AbstractService
import com.torronix.enterprise.buildcachenode.ForkOperations
import com.torronix.enterprise.buildcachenode.MetricsConfig
import com.torronix.enterprise.buildcachenode.readWith
import com.torronix.enterprise.ratpack.filestore.api.EntryExpiryCheck
import com.torronix.enterprise.ratpack.filestore.api.FileStore
import com.torronix.enterprise.ratpack.filestore.api.StoreLookupResult
import io.micrometer.core.instrument.Counter
import ratpack.exec.ExecController
import ratpack.exec.Execution
import ratpack.exec.Operation
import ratpack.exec.Promise
import ratpack.exec.util.ParallelBatch
import java.time.Duration
import java.time.Instant
import java.util.Optional
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Task that updates accesstimes of all the files that are transitively linked to an [ActionResult].
 */
@Singleton
class UpdateLinkedObjectsTask @Inject constructor(
    executionController: ExecController,
    private val updateQueue: UpdateQueue,
    @BazelCacheStore private val treeStore: FileStore,
    private val accessStore: EntryExpiryCheck,
    metricsConfig: Optional<MetricsConfig>
) : AbstractService("UpdateLinkedBazelObjects", executionController, Duration.ofSeconds(1)) {

    /**
     * Whether the service is currently doing work.
     */
    private val updating = AtomicBoolean(false)
    /**
     * Present only when metrics are configured; without it reportRejections does nothing.
     */
    private val rejectionCounter: Optional<Counter> = metricsConfig.map(::createRejectionCounter)

    override fun execute() {
        // Only the caller that flips false to true proceeds, so an overlapping call returns at
        // once instead of starting a second batch.
        if (updating.compareAndSet(false, true)) {
            // Each taken entry is removed so later runs skip it. The removed value is the expiry
            // instant for that request. ConcurrentHashMap iteration may or may not see entries
            // added meanwhile.
            val requests = updateQueue.map { entry -> entry.key to updateQueue.remove(entry.key)!! }
            if (requests.isNotEmpty()) {
                ForkOperations.forkLogged(
                    UpdateLinkedObjectsTask::class.java,
                    "Updating LRU of Action-related files"
                )
                    .onComplete(::clearUpdating)
                    .start(createOperation(requests))
            } else {
                // Must be reset here because no forked execution exists to clear it; otherwise
                // every later call would be skipped.
                updating.set(false)
            }
        }
    }

    /**
     * Builds one Int promise per linked blob or directory. For example, stdout plus two output
     * files plus one directory gives four promises, and stderr absent adds none. Ratpack promises
     * are lazy, so nothing runs until the Operation executes.
     */
    fun createOperation(requests: List<Pair<UpdateActionResultLRURequest, Instant>>): Operation {
        val files: MutableList<Promise<Int>> = mutableListOf()
        for (request in requests) {
            val (actionResultLruRequest, expiryTimestamp) = request
            val actionResult = actionResultLruRequest.actionResult
            val namespace = actionResultLruRequest.instanceName
            if (actionResult.hasStdoutDigest()) {
                files.add(Promise.sync { checkStdout(actionResult, namespace, expiryTimestamp) })
            }
            if (actionResult.hasStderrDigest()) {
                files.add(Promise.sync { checkStderr(actionResult, namespace, expiryTimestamp) })
            }
            for (file in actionResult.outputFilesList) {
                files.add(Promise.sync { checkOutputFile(file, namespace, expiryTimestamp) })
            }

            val outputDirectories = actionResult.outputDirectoriesList
            for (directory in outputDirectories) {
                // The directory's tree digest is looked up under the same namespace and the entry
                // is parsed into a Tree before its files are counted.
                files.add(
                    treeStore.read(CacheKey.Cas(directory.treeDigest, namespace).toStoreKey(), ::fetchTree)
                        .map { checkTree(namespace, expiryTimestamp, it) }
                )
            }
        }

        return Operation.of {
            // Runs all promises concurrently and yields their results in list order; an empty list
            // yields an empty list, which sums to zero.
            val batchOperation = ParallelBatch.of(files)
            batchOperation
                .yield()
                .then(::reportRejections)
        }
    }

    private fun reportRejections(results: List<Int>) {
        rejectionCounter.ifPresent { recordRejections(results, it) }
    }

    private fun clearUpdating(ignored: Execution) {
        updating.set(false)
    }

    /**
     * Yields 1 when the blob is not reported expired at the given instant and 0 otherwise;
     * checkStderr and checkOutputFile follow the same rule.
     */
    private fun checkStdout(
        actionResult: ActionResult,
        namespace: String?,
        expiryTimestamp: Instant
    ): Int =
        if (accessStore.isExpiredAt(
                CacheKey.Cas(actionResult.stdoutDigest, namespace).toStoreKey(), expiryTimestamp
            )
        ) 0 else 1


    private fun checkStderr(
        actionResult: ActionResult,
        namespace: String?,
        expiryTimestamp: Instant
    ): Int =
        if (accessStore.isExpiredAt(
                CacheKey.Cas(actionResult.stderrDigest, namespace).toStoreKey(), expiryTimestamp
            )
        ) 0 else 1

    private fun checkOutputFile(
        outputFile: OutputFile,
        namespace: String?,
        expiryTimestamp: Instant
    ): Int =
        if (accessStore.isExpiredAt(
                CacheKey.Cas(outputFile.digest, namespace).toStoreKey(), expiryTimestamp
            )
        ) 0 else 1

    /**
     * Covers only this directory's direct files; subdirectories arrive as separate Tree children.
     */
    private fun checkDirectoryFiles(
        directory: Directory, namespace: String?, expiryTimestamp: Instant
    ): List<Boolean> =
        directory.filesList.map {
            accessStore.isExpiredAt(
                CacheKey.Cas(it.digest, namespace).toStoreKey(), expiryTimestamp
            )
        }

    private fun checkTree(namespace: String?, expiryTimestamp: Instant, tree: Tree): Int {
        val rootResults = checkDirectoryFiles(tree.root, namespace, expiryTimestamp)
        val childResults = tree.childrenList.map { checkDirectoryFiles(it, namespace, expiryTimestamp) }
        // With a root of two files flagged [false, true] and one child flagged [false, false,
        // false], this returns 1+0+1+1+1 = 4.
        return rootResults.plus(childResults.flatten()).map { if (it) 0 else 1 }.sum()
    }

    companion object {
        /**
         * Suffix for the Counter used to track rejections in updating Objects related to ActionResults. Full name is
         * `"bcn" + REJECTIONS_METRIC_SUFFIX`.
         */
        const val REJECTIONS_METRIC_SUFFIX = ".bazel.updateLinkedObjectsTask.fileStoreAccessRejections"

        private fun createRejectionCounter(metricsConfig: MetricsConfig): Counter {
            val meterRegistry = metricsConfig.getMeterRegistry()
            return meterRegistry.counter("bcn$REJECTIONS_METRIC_SUFFIX")
        }

        private fun fetchTree(
            storeLookupResult: StoreLookupResult
        ): Promise<Tree> = storeLookupResult.entry().readWith(TreeParser)

        /**
         * Adds the sum of per-promise counts, so results [1, 0, 4] increment the counter by 5.
         */
        private fun recordRejections(results: List<Int>, counter: Counter) {
            val count = results.sum()
            counter.increment(count.toDouble())
        }
    }
}
