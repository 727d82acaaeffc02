/*
 * Derives file-store keys for CAS and action-cache entries from a digest's hash. A caller's
 * namespace can keep these keys apart.
 */
package com.torronix.enterprise.buildcachenode

import build.bazel.remote.execution.v2.Digest
import com.torronix.enterprise.ratpack.filestore.api.StoreKey
import io.grpc.Status
import org.apache.commons.codec.digest.DigestUtils

/**
 * Only the length is checked; 64 is the number of hex characters in a SHA-256 hash.
 */
internal fun Digest.isValidSha256(): Boolean = hash.length == 64

internal fun Digest.casKey(namespace: String?): StoreKey = storageKeyFor("cas", namespace)

internal fun Digest.acKey(namespace: String?): StoreKey = storageKeyFor("ac", namespace)

internal fun Digest.storageKeyFor(namespacePrefix: String, namespace: String?): StoreKey = if (namespace.isNullOrBlank()) {
    StoreKey.ofNamespaced(namespacePrefix, hash)
} else {
    // Hashing the namespace gives a prefix of fixed length for any namespace string.
    StoreKey.ofNamespaced("${DigestUtils.sha256Hex(namespace)}-${namespacePrefix}", hash)
}

internal fun Digest.invalidDigestStatus(): Status =
    Status.INVALID_ARGUMENT
        .withDescription("Digest $hash is not a valid SHA-256 hash!")
