package com.torronix.buildcache.bazel

/**
 * Options of the Bazel services that another module may bind in place of the default.
 */
interface BazelServiceOptions {
    companion object {
        val DEFAULT = object : BazelServiceOptions {}
    }
}
