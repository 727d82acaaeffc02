package com.torronix.buildcache.bazel

import com.google.inject.BindingAnnotation

/**
 * Qualifies the file store the Bazel cache reads and writes its blobs in.
 */
@BindingAnnotation
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION, AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class BazelCacheStore
