/*
 * Holds the Bazel cache settings, read from the "/bazelCache" config path, as an immutable data
 * class. Every setting has a default, for example 8 KiB stream-out chunks and a 512 KiB maximum
 * batch blob.
 */
package com.torronix.buildcache.bazel

import com.torronix.enterprise.edgenode.ConfigPath
import com.torronix.enterprise.java.storage.StorageSize
import com.torronix.obfuscation.KeepMethodNames
import com.torronix.obfuscation.KeepNameAndProperties

/**
 * Properties and methods keep their names so the config binding can match them.
 */
@KeepNameAndProperties
@KeepMethodNames
@ConfigPath(path = "/bazelCache")
data class BazelCacheConfig(
    val streamOutChunkSize: StorageSize = StorageSize.ofKibibytes(8),
    val preferHeap: Boolean = false,
    val streamOutChunkComponentsNum: Int = 64,
    val streamInChunkComponentsNum: Int = 64,
    val maxBatchBlobSize: StorageSize = StorageSize.ofKibibytes(512),
    val updateQueueMaxSize: Int = 50000,
    val byteStreamWriteBufferWatermark: Int = 1,
    val byteStreamWriteBufferBatchSize: Int = 2,
    val checkCompleteness: Boolean = true)
