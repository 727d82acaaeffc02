/*
 * Wraps ActionResult.parseFrom as a (CodedInputStream) -> ActionResult function value, so the
 * object itself can be passed as a parser; invoke simply delegates to parse.
 */
package com.torronix.enterprise.edgenode

import build.bazel.remote.execution.v2.ActionResult
import com.google.protobuf.CodedInputStream

/**
 * Function reference to [ActionResult.parseFrom] reading from a [CodedInputStream].
 */
internal object ActionResultParser : (CodedInputStream) -> ActionResult {
    fun parse(stream: CodedInputStream): ActionResult {
        return ActionResult.parseFrom(stream)
    }

    override fun invoke(stream: CodedInputStream): ActionResult {
        return parse(stream)
    }
}
