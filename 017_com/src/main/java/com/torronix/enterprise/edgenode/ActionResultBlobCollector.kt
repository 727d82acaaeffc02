/*
 * Checks whether every blob an ActionResult points at is present in the CAS, as a suspending
 * function that returns true or false. Output file, stdout and stderr digests are collected first.
 * Then each output directory's Tree is fetched from owner.casStore and parsed to add its file
 * digests. One findMissingBlobs call checks the whole list at the end.
 */
package com.torronix.enterprise.edgenode

import com.torronix.buildcache.bazel.CacheKey
import build.bazel.remote.execution.v2.ActionResult
import build.bazel.remote.execution.v2.Digest
import build.bazel.remote.execution.v2.Tree

/**
 * Checks an [ActionResult]'s referenced blobs are present in the CAS
 */
internal class ActionResultBlobCollector(
    private val result: ActionResult,
    private val owner: ActionCacheService,
    private val instanceName: String,
) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean {
        val digests: MutableList<Digest> = ArrayList()

        for (output in result.outputFilesList) {
            if (output.hasDigest()) {
                digests.add(output.digest)
            }
        }

        if (result.hasStdoutDigest()) {
            digests.add(result.stdoutDigest)
        }

        if (result.hasStderrDigest()) {
            digests.add(result.stderrDigest)
        }

        // Fetch and parse the Trees to get the list of files
        for (output in result.outputDirectoriesList) {
            val blobKey = CacheKey.Cas(output.treeDigest, instanceName).toBlobKey()
            val lookup = owner.casStore.awaitResolve(blobKey)
            if (lookup.isFound) {
                // Only trees found in the CAS are expanded; a missing tree makes the result
                // incomplete.
                val blob = awaitPromise(lookup.entry.parseEntry { Tree.parseFrom(it) })
                digests.addAll(blob.root.filesList.map { it.digest })
                // Files of every child directory are added as well, and repeated digests are not
                // removed.
                digests.addAll(blob.childrenList.flatMap { it.filesList }.map { it.digest })
            } else {
                owner.logger.debug("Tree referenced from ActionResult not found {}/{}", output.treeDigest.hash, output.treeDigest.sizeBytes)
                // One absent tree is enough to return false, before any batch check runs.
                return false
            }
        }

        val missing: List<Digest> = awaitPromise(owner.casStore.findMissingBlobs(digests, instanceName))
        for (digest in missing) {
            owner.logger.debug("Blob referenced from ActionResult not found {}/{}", digest.hash, digest.sizeBytes)
        }
        // True only when nothing was reported missing; for example, with three collected digests
        // and one missing, the result is false.
        return missing.isEmpty()
    }
}
