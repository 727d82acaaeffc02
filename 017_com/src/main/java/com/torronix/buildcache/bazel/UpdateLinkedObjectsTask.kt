/*
 * Refreshes the file-store access time of every blob linked to queued Bazel action results, so
 * those blobs count as recently used. It runs as an interval recurring service with a one-second
 * period, and updateLinkedObjects overrides its hook. Each run drains the pending queue and builds
 * one promise per linked blob or output tree. Output trees are first read from the blob store, and
 * their file digests are then touched. The promises run as a parallel batch on a forked execution,
 * and the number of blobs that could not be touched is added to a metrics counter.
 */
package com.torronix.buildcache.bazel

import build.bazel.remote.execution.v2.Directory
import build.bazel.remote.execution.v2.Tree

import com.google.inject.Inject
import com.google.inject.Singleton
import com.torronix.enterprise.edgenode.CacheKey.ContentCacheKey
import com.torronix.enterprise.edgenode.EntryAccessPolicy
import com.torronix.enterprise.edgenode.EntryStore
import com.torronix.enterprise.edgenode.Forks
import com.torronix.enterprise.edgenode.MetricsConfig
import com.torronix.enterprise.edgenode.StoreBinding
import com.torronix.enterprise.edgenode.UpdateActionLruQueue
import com.torronix.enterprise.edgenode.UpdateActionResultLruRequest
import com.torronix.enterprise.edgenode.parseEntry
import com.torronix.ratpack.exec.recurring.IntervalRecurringService

import io.micrometer.core.instrument.Counter

import java.time.Duration
import java.time.Instant
import java.util.Optional
import java.util.concurrent.atomic.AtomicBoolean

import ratpack.exec.ExecController
import ratpack.exec.Operation
import ratpack.exec.Promise
import ratpack.exec.util.ParallelBatch

@Singleton
class UpdateLinkedObjectsTask @Inject constructor(
    controller: ExecController,
    private val pendingActions: UpdateActionLruQueue,
    @StoreBinding
    private val blobStore: EntryStore,
    private val fileStore: EntryAccessPolicy,
    metricsConfig: Optional<MetricsConfig>
) : IntervalRecurringService(
    "UpdateLinkedBazelObjects",
    controller,
    Duration.ofSeconds(1)) {

    /**
     * Lets only one drain-and-update run be in flight; a tick that finds it set does nothing.
     */
    private val updating = AtomicBoolean(false)

    /**
     * Empty when no MetricsConfig is bound, and then rejections are not recorded.
     */
    private val rejectionCounter: Optional<Counter> = metricsConfig.map { it.meterRegistry.counter("bcn$fileStoreAccessRejectionsSuffix") }

    override fun updateLinkedObjects() {
        if (updating.compareAndSet(false, true)) {
            // Pairs each key with the Instant returned by its removal, which empties those entries
            // from the queue; that Instant becomes the access time passed to touchIfExists.
            val actions: List<Pair<UpdateActionResultLruRequest, Instant>> = pendingActions.map { it.key to pendingActions.remove(it.key)!! }
            if (actions.isNotEmpty()) {
                // onComplete clears the flag whether the update succeeds or fails, so the next
                // tick can start a new run.
                Forks.fork(javaClass, "Updating LRU of Action-related files")
                    .onComplete { updating.set(false) }
                    .start(buildUpdateOperation(actions))
            } else {
                // Without this reset the flag would stay true and no later tick could ever run.
                updating.set(false)
            }
        }
    }

    fun buildUpdateOperation(actions: List<Pair<UpdateActionResultLruRequest, Instant>>): Operation {
        // Each promise yields the number of file store accesses that were rejected
        val futures: MutableList<Promise<Int>> = mutableListOf()

        actions.forEach { (request, now) ->
            val actionResult = request.result
            val instance = request.instance

            if (actionResult.hasStdoutDigest()) {
                // touchIfExists returning false means the blob was absent and not touched, so it
                // counts as one rejection.
                futures.add(Promise.sync { if (fileStore.touchIfExists(ContentCacheKey(actionResult.stdoutDigest, instance).toBlobKey(), null, now)) 0 else 1 })
            }
            if (actionResult.hasStderrDigest()) {
                futures.add(Promise.sync { if (fileStore.touchIfExists(ContentCacheKey(actionResult.stderrDigest, instance).toBlobKey(), null, now)) 0 else 1 })
            }
            futures.addAll(
                actionResult.outputFilesList.map { outputFile ->
                    Promise.sync { if (fileStore.touchIfExists(ContentCacheKey(outputFile.digest, instance).toBlobKey(), null, now)) 0 else 1 }
                }
            )
            // Each promise fetches the Tree proto by its digest and sums rejections over the files
            // of all its directories. For example, a root with 2 present files and a child with 3
            // files, one missing, yields 1.
            futures.addAll(
                actionResult.outputDirectoriesList.map { outputDir ->
                    blobStore.execute(ContentCacheKey(outputDir.treeDigest, instance).toBlobKey()) { storeResult -> parseEntry(storeResult.entry, Tree::parseFrom) }
                        .map { tree ->
                            val root: Directory = tree.root
                            // The children hold every non-root directory, so visiting each one's
                            // direct files covers nested levels without following subdirectory
                            // nodes.
                            val directories: List<Directory> = tree.childrenList
                            (touchDirectoryFiles(root, instance, now) + directories.map { directory ->
                                touchDirectoryFiles(directory, instance, now)
                            }.flatten()).map { if (it) 0 else 1 }.sum()
                        }
                }
            )
        }

        // The batch runs only when the returned Operation executes. It yields one count per
        // promise, and the counts are summed, so [0, 1, 2] adds 3 to the counter.
        return Operation.of {
            ParallelBatch.of(futures)
                .`yield`()
                .then { rejections ->
                    rejectionCounter.ifPresent { it.increment(rejections.sum().toDouble()) }
                }
        }
    }

    /**
     * Returns one flag per direct file node, true where the blob existed and was touched.
     */
    private fun touchDirectoryFiles(directory: Directory, instance: String, now: Instant): List<Boolean> =
        directory.filesList.map { fileNode -> fileStore.touchIfExists(ContentCacheKey(fileNode.digest, instance).toBlobKey(), null, now) }

    companion object {

        /**
         * Appended to "bcn" to form the full meter name.
         */
        const val fileStoreAccessRejectionsSuffix = ".bazel.updateLinkedObjectsTask.fileStoreAccessRejections"
    }
}
