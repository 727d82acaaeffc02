/*
 * Queue key pairing an action result with an optional instance name; data-class equality decides
 * duplicates.
 */
package com.torronix.enterprise.edgenode

import build.bazel.remote.execution.v2.ActionResult

data class UpdateActionResultLRURequest(val actionResult: ActionResult,
                                   val instanceName: String?)
