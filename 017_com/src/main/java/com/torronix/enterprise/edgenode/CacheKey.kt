/*
 * Keys for action-cache and CAS entries, each pairing a SHA-256 digest with an optional instance
 * name, and mapped by toBlobKey onto a namespaced StoreKey.
 */
package com.torronix.enterprise.edgenode

import build.bazel.remote.execution.v2.Digest
import org.apache.commons.codec.digest.DigestUtils

sealed class CacheKey(private val typePrefix: String) {
    abstract val digest: Sha256Digest
    abstract val instanceName: String?

    fun toBlobKey(): StoreKey {
        // With a null or blank instance the namespace is just the prefix, such as "cas". Otherwise
        // it is the SHA-256 hex of the instance name, a dash, then the prefix, so one digest under
        // two instances gives two keys.
        return if (instanceName.isNullOrBlank()) {
            StoreKey.ofNamespaced(typePrefix, digest.hash)!!
        } else {
            StoreKey.ofNamespaced(DigestUtils.sha256Hex(instanceName) + '-' + typePrefix, digest.hash)!!
        }
    }

    data class Ac(
        override val digest: Sha256Digest,
        override val instanceName: String?
    ) : CacheKey("ac") {

        /**
         * Lets callers pass a protobuf Digest, which is converted through Sha256Digest.
         */
        constructor(digest: Digest, instanceName: String?) : this(Sha256Digest(digest), instanceName)
    }

    data class Cas(
        override val digest: Sha256Digest,
        override val instanceName: String?
    ) : CacheKey("cas") {

        constructor(digest: Digest, instanceName: String?) : this(Sha256Digest(digest), instanceName)
    }
}
