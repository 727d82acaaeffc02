/*
 * Works just like ActionResultParser: a singleton function object whose invoke and parse both hand
 * a CodedInputStream to ActionResult.parseFrom.
 */
package com.torronix.buildcache.bazel

import build.bazel.remote.execution.v2.ActionResult
import com.google.protobuf.CodedInputStream

// Function reference to ActionResult.parseFrom(CodedInputStream).
internal object ActionResultParserAlt : (CodedInputStream) -> ActionResult {
    fun parse(input: CodedInputStream): ActionResult = ActionResult.parseFrom(input)
    override fun invoke(p1: CodedInputStream): ActionResult = parse(p1)
}
