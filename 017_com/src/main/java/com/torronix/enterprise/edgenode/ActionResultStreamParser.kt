/*
 * Exposes ActionResult.parseFrom over a CodedInputStream as a function value; calling the object
 * runs parse on the given stream.
 */
package com.torronix.enterprise.edgenode

import build.bazel.remote.execution.v2.ActionResult
import com.google.protobuf.CodedInputStream

internal object ActionResultStreamParser : (CodedInputStream) -> ActionResult {

    fun parse(stream: CodedInputStream): ActionResult {
        return ActionResult.parseFrom(stream)
    }

    override fun invoke(stream: CodedInputStream): ActionResult {
        return parse(stream)
    }

}
