/*
 * Turns a ByteStream resource name into the blob's CAS cache key and size, answering an unparsable
 * name with an INVALID_ARGUMENT status; WriteKey also keeps the name it was parsed from.
 */
package com.torronix.buildcache.bazel

import com.torronix.enterprise.edgenode.ResourceData
import io.grpc.Status

/**
 * The CAS key and the size a ByteStream resource name names; two names of the same blob are equal.
 */
open class ResourceKeys(val cacheKey: CacheKey, val size: Long) {

    private constructor(keys: ResourceKeys) : this(keys.cacheKey, keys.size)

    class WriteKey(val resourceName: String) : ResourceKeys(parsedKey(resourceName))

    /**
     * Only key and size count, so a WriteKey equals a plain ResourceKeys of the same blob whatever
     * its resource name.
     */
    override fun equals(other: Any?) = other is ResourceKeys && other.cacheKey == cacheKey && other.size == size

    override fun hashCode() = cacheKey.hashCode() * 31 + size.hashCode()

    override fun toString() = "$cacheKey/$size"

    companion object {
        fun parsedKey(resourceName: String): ResourceKeys = try {
            val data = ResourceData.parse(resourceName)
            ResourceKeys(CacheKey.Cas(data.digest, data.instanceName), data.digest.sizeBytes)
        } catch (e: RuntimeException) {
            throw Status.INVALID_ARGUMENT.withDescription(e.message).asRuntimeException()
        }

        fun writeKey(resourceName: String) = WriteKey(resourceName)
    }
}
