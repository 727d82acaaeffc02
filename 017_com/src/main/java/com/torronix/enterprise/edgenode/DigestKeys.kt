package com.torronix.enterprise.edgenode

import com.torronix.buildcache.bazel.CacheKey
import build.bazel.remote.execution.v2.Digest
import io.grpc.Status
import org.apache.commons.codec.digest.DigestUtils

// Adapters for keys using [Digest]s.

/**
 * CAS key in the `cas` namespace, prefixed with the SHA-256 hex of [authorization] when one is given.
 */
fun casKey(digest: Digest, authorization: String?) = key(digest, "cas", authorization)

/**
 * AC key in the `ac` namespace, prefixed with the SHA-256 hex of [authorization] when one is given.
 */
fun acKey(digest: Digest, authorization: String?) = key(digest, "ac", authorization)

/**
 * A blank authorization counts as absent, so "" and "  " share the unprefixed namespace with null.
 */
fun key(digest: Digest, blobType: String, authentication: String?) = if(authentication.isNullOrBlank()) {
    StoreKey.ofNamespaced(blobType, digest.hash)
} else {
    // Hashing the authorization keeps the raw credential out of the key while still partitioning
    // entries per credential, e.g. "<64 hex chars>-cas".
    StoreKey.ofNamespaced("${DigestUtils.sha256Hex(authentication)}-${blobType}", digest.hash)
}

/**
 * The edge's store key of a Bazel cache key: the build cache node's [CacheKey.toStoreKey], on the edge's keys.
 */
fun CacheKey.toBlobKey(): StoreKey = key(digest.toDigest(), if (this is CacheKey.Ac) "ac" else "cas", instanceName)

/**
 * Return `true` if the given digest hash has the length of a SHA-256 hex hash (64 characters), otherwise `false`.
 */
fun isSha256Hash(digest: Digest) = digest.hash.length == 64

/**
 * Generates an [Status.INVALID_ARGUMENT] status referencing the invalid digest hash.
 */
fun invalidDigestStatus(digest: Digest): Status = Status
    .INVALID_ARGUMENT
    .withDescription("Digest ${digest.hash} is not a valid SHA-256 hash!")
