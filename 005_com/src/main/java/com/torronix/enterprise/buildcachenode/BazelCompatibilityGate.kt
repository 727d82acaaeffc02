/*
 * Reports whether Bazel compatibility is accepted, with a message for when it is not enabled.
 */
package com.torronix.enterprise.buildcachenode

import com.torronix.enterprise.edgenode.AcceptResult

fun interface BazelCompatibilityGate {
    fun checkCompatibility(): AcceptResult

    companion object BazelCompatibilityMessages {
        const val MESSAGE = "Bazel compatibility has not been enabled for your Develocity installation."
    }
}
