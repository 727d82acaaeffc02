package com.torronix.buildcache.bazel

/**
 * Reports whether the feature is switched on.
 */
interface Availability {
    val isEnabled: Boolean
}
