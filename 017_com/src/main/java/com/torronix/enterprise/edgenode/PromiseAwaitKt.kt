/*
 * Suspends until the permission checker's authorization promise for the given resource completes.
 */
package com.torronix.enterprise.edgenode

suspend fun awaitPermissionCheck(
    permissionsChecker: PermissionChecker,
    permission: Permission,
    resource: String,
): Unit {
    awaitPromise(permissionsChecker.authorize(permission, resource).promise())
}
