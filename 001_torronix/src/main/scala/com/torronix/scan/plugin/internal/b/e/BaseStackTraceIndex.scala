package com.torronix.scan.plugin.internal.b.e

/**
 * The stack traces and frames met so far, each by id.
 */
class BaseStackTraceIndex[S, F](val stackTraces: java.util.Map[java.lang.Long, _ <: S], val stackFrames: java.util.Map[java.lang.Long, _ <: F])
