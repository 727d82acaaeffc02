package com.torronix.enterprise.edgenode

/**
 * The qualifier of the store the Bazel cache reads and writes its blobs in: the build cache node's
 * qualifier of the same role, under the name the edge's Bazel module gives it.
 */
typealias DecoratedCache = com.torronix.buildcache.bazel.BazelCacheStore
