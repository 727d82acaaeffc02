/*
 * Wraps protobuf Tree parsing as a plain function so a stream reader can take it as its parser.
 */
package com.torronix.buildcache.bazel

import build.bazel.remote.execution.v2.Tree
import com.google.protobuf.CodedInputStream

internal object TreeParser : (CodedInputStream) -> Tree {
    override fun invoke(input: CodedInputStream): Tree {
        return Tree.parseFrom(input)
    }
}
