package com.torronix.scan.plugin.internal.d

import com.torronix.scan.plugin.internal.timestamp.Timestamp

/**
 * Takes the events of a build scan, each with the time it happened.
 */
trait b_2 {
  def a(timestamp: Timestamp, event: AnyRef): Unit
}
