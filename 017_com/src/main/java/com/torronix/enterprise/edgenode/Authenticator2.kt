/*
 * Asynchronous authentication contract that yields a GrpcAuthentication promise, either loaded
 * directly or from credentials plus an optional worker id.
 */
package com.torronix.enterprise.edgenode

import ratpack.exec.Promise
import java.util.Optional

interface Authenticator2 {
    companion object {
        const val INVALID_CREDENTIALS = "Invalid credentials specified"
    }

    fun load(): Promise<GrpcAuthentication>

    fun authenticate(credentials: String, workerId: Optional<String>): Promise<GrpcAuthentication>
}
