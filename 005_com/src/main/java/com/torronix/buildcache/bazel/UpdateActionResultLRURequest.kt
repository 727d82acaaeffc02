/*
 * Carries an action result and an optional instance name together.
 */
package com.torronix.buildcache.bazel

import build.bazel.remote.execution.v2.ActionResult

data class UpdateActionResultLRURequest(val actionResult: ActionResult, val instanceName: String?)
