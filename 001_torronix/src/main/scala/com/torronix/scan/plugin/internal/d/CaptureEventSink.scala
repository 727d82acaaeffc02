package com.torronix.scan.plugin.internal.d

import com.torronix.scan.agent.serialization.scan.a.EventSerializer
import com.torronix.scan.plugin.internal.timestamp.Timestamp

/**
 * Hands each event to the build's capture with the serializer of its class.
 */
final class CaptureEventSink(capture: c.ScanCapture, serializerFor: Class[_] => EventSerializer) extends EventSink {
  private val serializers = new java.util.concurrent.ConcurrentHashMap[Class[_], EventSerializer]()

  override def emit(timestamp: Timestamp, event: AnyRef): Unit =
    capture.write(serializers.computeIfAbsent(event.getClass, c => serializerFor(c)), timestamp, event)
}
