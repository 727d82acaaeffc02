package com.torronix.scan.plugin.internal.i

/**
 * Told the reason when a publish fails, after it has been logged.
 */
trait PublishFailureListener {
  def publishFailed(reason: String): Unit
}

object PublishFailureListener {
  /** The log already holds the reason, so nothing more is done with it. */
  val ignore: PublishFailureListener = (_: String) => ()
}
