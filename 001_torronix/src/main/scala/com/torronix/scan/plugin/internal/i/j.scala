package com.torronix.scan.plugin.internal.i

/**
 * Told the reason when a publish fails, after it has been logged.
 */
trait j {
  def a(reason: String): Unit
}

object j {
  /** The log already holds the reason, so nothing more is done with it. */
  val a: j = (_: String) => ()
}
