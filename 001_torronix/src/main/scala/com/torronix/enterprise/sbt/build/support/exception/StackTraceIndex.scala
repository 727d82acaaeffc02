/*
 * Binds BaseStackTraceIndex to the sbt trace and frame types and adds nothing, holding the
 * id-keyed maps the factory passes in.
 */
package com.torronix.enterprise.sbt.build.support.exception

import com.torronix.scan.plugin.internal.b.e._
import com.torronix.scan.eventmodel.sbt.exception.{SbtStackFrame_1_0, SbtStackTrace_1_0}

class StackTraceIndex(stackTraces: java.util.Map[java.lang.Long, _ <: SbtStackTrace_1_0], stackFrames: java.util.Map[java.lang.Long, _ <: SbtStackFrame_1_0]) extends BaseStackTraceIndex[SbtStackTrace_1_0, SbtStackFrame_1_0](stackTraces, stackFrames)
