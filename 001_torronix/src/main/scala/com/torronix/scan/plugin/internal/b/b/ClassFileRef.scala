package com.torronix.scan.plugin.internal.b.b

/**
 * Where the class of a stack frame was loaded from, as a file ref; empty when that is unknown.
 */
final case class ClassFileRef[R](ref: Option[R])
