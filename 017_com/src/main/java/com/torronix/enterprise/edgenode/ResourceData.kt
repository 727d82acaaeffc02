/*
 * Parses ByteStream resource names into a digest plus an optional instance name, writer id, digest
 * function and compressor, returning either a plain or a writer variant. splitAtResourceKind finds
 * the first blobs, uploads or compressed-blobs segment and joins the segments before it into the
 * instance name. parse then walks forward from that index. Read and write keys are both built from
 * the digest and instance name alone.
 */
package com.torronix.enterprise.edgenode

import build.bazel.remote.execution.v2.Digest
import build.bazel.remote.execution.v2.DigestFunction
import java.util.Locale
import java.util.UUID
import kotlin.jvm.JvmStatic
import org.slf4j.Logger
import org.slf4j.LoggerFactory

sealed class ResourceData(
    val digest: Digest, val instanceName: String?,
    val digestFunction: String?, val compressorFunc: String?
) {

    fun toReadRequest(): StoreKey = casKey(digest, instanceName)

    fun toWriteRequest(): StoreKey = casKey(digest, instanceName)

    class PlainResourceData(
        digest: Digest, instanceName: String,
        digestFunction: String?, compressorFunc: String?
    ) : ResourceData(digest, instanceName, digestFunction, compressorFunc)

    class WriterResourceData(
        val writerId: String, digest: Digest, instanceName: String,
        digestFunction: String?, compressorFunc: String?
    ) : ResourceData(digest, instanceName, digestFunction, compressorFunc)

    override fun toString(): String {
        return "ByteStreamResourceData(" +
                "digest=$digest" +
                ", instanceName=$instanceName" +
                ", digestFunction=$digestFunction" +
                ", compressorFunc=$compressorFunc" +
                ')'
    }

    companion object Parser {

        /**
         * Holds the lowercased DigestFunction names, minus UNKNOWN and UNRECOGNIZED, plus three
         * extra names. A segment found in this set is taken as the digest function rather than the
         * hash.
         */
        private val digestFunctionNames: Set<String> = (
            DigestFunction.Value.entries
                .filter { it != DigestFunction.Value.UNKNOWN && it != DigestFunction.Value.UNRECOGNIZED }
                .map { it.name.lowercase(Locale.getDefault()) }
                .toSet() + setOf("murmur3", "sha256tree", "blake3")
        )

        private val logger: Logger = LoggerFactory.getLogger(ResourceData::class.java)

        @JvmStatic
        fun parse(resourceName: String): ResourceData {
            val segments = stripLeadingSlash(resourceName).split("/")
            // Both calls split the name after stripping one leading slash, so startIndex lines up
            // with segments.
            val (instanceName, startIndex) = splitAtResourceKind(resourceName)

            var currentIndex = startIndex
            var writerId: String? = null

            if (segments[currentIndex] == "uploads") {
                // <writer-id> part
                writerId = segments[++currentIndex]
                // An invalid UUID is only logged; the writer id is still kept and a
                // WriterResourceData is returned.
                try {
                    UUID.fromString(writerId)
                } catch (ex: IllegalArgumentException) {
                    logger.warn("Bad resource name $resourceName - invalid writer UUID ${segments[currentIndex]} specified")
                }
                currentIndex++
            }

            var compressorFunc: String? = null
            if (segments[currentIndex] == "compressed-blobs") {
                // <optional-compressor-function> part
                compressorFunc = segments[++currentIndex]
            }
            // skip the resource kind or compressor segment
            currentIndex++

            var digestFunction: String? = null
            if (digestFunctionNames.contains(segments[currentIndex])) {
                // <optional-digest-function> part
                digestFunction = segments[currentIndex]
                currentIndex++
            }

            // For "inst/uploads/<uuid>/blobs/abc/123", writerId is segment 2, the blobs segment at
            // 3 is skipped, the hash is "abc" and the size is 123. For
            // "compressed-blobs/zstd/abc/5", the compressor is "zstd", the hash "abc" and the size
            // 5.
            val hash = segments[currentIndex]
            val size: Long
            try {
                // <size> part
                size = segments[++currentIndex].toLong()
            } catch (ex: Throwable) {
                // A missing or non-numeric size becomes IllegalArgumentException. A missing
                // earlier segment throws an index error instead.
                throw IllegalArgumentException("Bad resource name $resourceName - invalid size ${segments.getOrNull(currentIndex)} specified", ex)
            }

            val digest = Digest.newBuilder()
                .setHash(hash)
                .setSizeBytes(size)
                .build()

            // A writer id, set only under uploads, selects the writer variant.
            return if (writerId != null) {
                WriterResourceData(writerId, digest, instanceName, digestFunction, compressorFunc)
            } else {
                PlainResourceData(digest, instanceName, digestFunction, compressorFunc)
            }
        }

        /**
         * Gives back instanceName, and index
         */
        fun splitAtResourceKind(resourceName: String): Pair<String, Int> {
            val strippedSegments = stripLeadingSlash(resourceName).split("/")
            // For "a/b/blobs/h/1", this gives the instance name "a/b" and index 2.
            val resourceKindIndex = strippedSegments.indexOfFirst { it == "blobs" || it == "uploads" || it == "compressed-blobs" }
            if (resourceKindIndex == -1) {
                // A name with none of the three kind segments is rejected before any parsing.
                throw IllegalArgumentException("Unrecognized resource name: $resourceName")
            }
            return strippedSegments.subList(0, resourceKindIndex).joinToString("/") to resourceKindIndex
        }

        private fun stripLeadingSlash(resourceName: String): String =
            if (resourceName.startsWith("/")) {
                resourceName.substring(1)
            } else {
                resourceName
            }

    }

}
