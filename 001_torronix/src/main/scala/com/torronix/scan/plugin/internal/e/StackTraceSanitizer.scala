package com.torronix.scan.plugin.internal.e

/**
 * Takes out of a stack trace what must not leave the build, before a failure is reported.
 */
trait StackTraceSanitizer {
  def sanitize(t: Throwable): String
}

object StackTraceSanitizer {
  /** Reports the exception with its message only, without frames that name local paths. */
  val messageOnly: StackTraceSanitizer = (t: Throwable) => t.toString
}
