package com.torronix.buildcache.bazel

import com.torronix.enterprise.java.storage.StorageSize

/**
 * Why a ByteStream write is refused before its data is read.
 */
sealed class WriteRejection(val message: String) {
    class SizeViolation(hash: String, maxSize: StorageSize) :
        WriteRejection("Blob $hash is larger than the maximum entry size of $maxSize")
}
