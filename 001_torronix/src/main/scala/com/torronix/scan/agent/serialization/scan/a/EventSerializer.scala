package com.torronix.scan.agent.serialization.scan.a

import com.torronix.scan.agent.serialization.json.ObjectSerializer
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonGenerator
import com.torronix.scan.plugin.internal.timestamp.Timestamp

/**
 * Writes the events of one class as JSON objects: the event type (the simple class name), the
 * time, its order at that time, and the public fields of the event as data.
 */
final class EventSerializer private (eventType: String) {
  private val fields = new ObjectSerializer()

  def write(timestamp: Timestamp, ordinal: Int, event: AnyRef, json: JsonGenerator): Unit = {
    json.writeStartObject()
    json.writeStringField("type", eventType)
    json.writeNumberField("timestamp", timestamp.normalized)
    json.writeNumberField("ordinal", ordinal)
    json.writeFieldName("data")
    fields.write(event, json)
    json.writeEndObject()
  }
}

object EventSerializer {
  def forClass(eventClass: Class[_]): EventSerializer = new EventSerializer(eventClass.getSimpleName)
}
