/*
 * Exposes how a Bazel cache request was accepted, plus a shared message for disabled
 * compatibility.
 */
package com.torronix.enterprise.edgenode

interface BazelCompatibility {

    val bazelCache: AcceptResult

    companion object {
        const val DISABLED_MESSAGE = "Bazel compatibility has not been enabled for your Develocity installation."
    }

}
