package com.torronix.scan.plugin.internal.d

import com.torronix.scan.plugin.internal.timestamp.Timestamp

/**
 * Takes the events of a build scan, each with the time it happened.
 */
trait EventSink {
  def emit(timestamp: Timestamp, event: AnyRef): Unit
}
