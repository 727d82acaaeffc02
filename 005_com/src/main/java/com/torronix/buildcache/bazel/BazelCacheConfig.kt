/*
 * Holds the Bazel cache settings bound to the /bazelCache configuration location, with a default
 * for every field so an omitted setting falls back to it.
 */
package com.torronix.buildcache.bazel

import com.torronix.enterprise.buildcachenode.ConfigLocation
import com.torronix.enterprise.java.storage.StorageSize
import com.torronix.obfuscation.KeepMethodNames
import com.torronix.obfuscation.KeepNameAndProperties

/**
 * As a data class, copy can change single fields and keep the other defaults.
 */
@KeepNameAndProperties
@KeepMethodNames
@ConfigLocation("/bazelCache")
data class BazelCacheConfig(
    val streamOutChunkSize: StorageSize = StorageSize.of(8),
    val preferHeap: Boolean = false,
    val streamOutChunkComponentsNum: Int = 64,
    val streamInChunkComponentsNum: Int = 64,
    val maxBatchBlobSize: StorageSize = StorageSize.of(512),
    val updateQueueMaxSize: Int = 50000,
    val byteStreamWriteBufferWatermark: Int = 1,
    val byteStreamWriteBufferBatchSize: Int = 2,
    val checkCompleteness: Boolean = true,
)
