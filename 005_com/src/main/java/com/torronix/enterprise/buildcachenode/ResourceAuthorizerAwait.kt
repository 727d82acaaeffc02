package com.torronix.enterprise.buildcachenode

/**
 * Runs the authorization and suspends until it has completed.
 */
suspend fun ResourceAuthorizer.awaitAuthorization(permission: Permission2, resource: String) {
    // Suspends until the authorization promise completes; a failed authorization surfaces as an
    // exception in the caller.
    authorize(permission, resource).promise().awaitPromise()
}
