package com.torronix.scan.plugin.internal.e

/**
 * Takes out of a stack trace what must not leave the build, before a failure is reported.
 */
trait a {
  def a(t: Throwable): String
}

object a {
  /** Reports the exception with its message only, without frames that name local paths. */
  val a: a = (t: Throwable) => t.toString
}
