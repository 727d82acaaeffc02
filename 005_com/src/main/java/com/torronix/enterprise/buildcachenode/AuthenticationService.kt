/*
 * Authenticates callers, either from a token with an optional scheme or with no credentials,
 * returning the principal as a Ratpack promise.
 */
package com.torronix.enterprise.buildcachenode

import ratpack.exec.Promise
import java.util.Optional

interface AuthenticationService {
    fun authenticate(token: String, authScheme: Optional<String>): Promise<GrpcPrincipal>

    fun authenticate(): Promise<GrpcPrincipal>

    companion object AuthenticationServiceConstants {
        const val INVALID_CREDENTIALS_MESSAGE = "Invalid credentials specified"
    }
}
