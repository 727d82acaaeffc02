/*
 * Wraps ActionResult's protobuf parser as a Kotlin function object, so it can be passed wherever a
 * (CodedInputStream) -> ActionResult is expected.
 */
package com.torronix.buildcache.bazel

import build.bazel.remote.execution.v2.ActionResult
import com.google.protobuf.CodedInputStream

// Function reference to ActionResult.parseFrom(CodedInputStream).
internal object ActionResultParser : (CodedInputStream) -> ActionResult {
    fun parse(input: CodedInputStream): ActionResult = ActionResult.parseFrom(input)
    override fun invoke(p1: CodedInputStream): ActionResult = parse(p1)
}
