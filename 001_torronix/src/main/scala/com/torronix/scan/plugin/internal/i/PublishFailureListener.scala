package com.torronix.scan.plugin.internal.i

/**
 * Told the reason when a publish fails, after it has been logged.
 */
trait PublishFailureListener {
  def a(reason: String): Unit
}

object PublishFailureListener {
  /** The log already holds the reason, so nothing more is done with it. */
  val a: PublishFailureListener = (_: String) => ()
}
