package com.torronix.buildcache.bazel

/**
 * Reports whether the feature is switched on.
 */
interface Availability {
    val isEnabled: Boolean

    companion object {
        /** Where nothing else is bound: off, so the node serves and updates its own store. */
        val DEFAULT = object : Availability {
            override val isEnabled = false
        }
    }
}
