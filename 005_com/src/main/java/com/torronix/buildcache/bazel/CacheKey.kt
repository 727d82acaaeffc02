/*
 * Models a cache key as one of two data classes, Cas and Ac, which differ only in the type prefix
 * they pass to the sealed base. Each holds a SHA-256 digest and an optional instance name.
 * toStoreKey turns either one into a namespaced StoreKey whose namespace joins the type prefix
 * with the instance, so one digest maps to different store keys per type and per named instance.
 */
package com.torronix.buildcache.bazel

import build.bazel.remote.execution.v2.Digest
import com.torronix.enterprise.edgenode.Sha256Digest
import com.torronix.enterprise.ratpack.filestore.api.StoreKey
import org.apache.commons.codec.digest.DigestUtils

sealed class CacheKey(private val typePrefix: String) {
    abstract val digest: Sha256Digest
    abstract val instanceName: String?

    data class Cas constructor(override val digest: Sha256Digest, override val instanceName: String?) : CacheKey("cas") {
        // Accepts a Bazel Digest, converts it with Sha256Digest and then delegates to the primary
        // constructor.
        constructor(digest: Digest, instanceName: String?) : this(Sha256Digest(digest), instanceName)
    }

    data class Ac constructor(override val digest: Sha256Digest, override val instanceName: String?) : CacheKey("ac") {
        constructor(digest: Digest, instanceName: String?) : this(Sha256Digest(digest), instanceName)
    }

    fun toStoreKey(): StoreKey {
        // Null, empty and whitespace-only names all use the plain prefix, so Cas(d, null) and
        // Cas(d, " ") give the same StoreKey even though they are unequal data objects. A named
        // instance such as main gets the namespace <sha256 hex of main>-cas.
        return if (instanceName.isNullOrBlank()) {
            StoreKey.ofNamespaced(typePrefix, digest.hash)
        } else {
            // A named instance gets its own namespace, derived from the hash of its name
            val sha256 = DigestUtils.sha256Hex(instanceName)
            StoreKey.ofNamespaced("$sha256-$typePrefix", digest.hash)
        }
    }
}
