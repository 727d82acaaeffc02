/*
 * Jackson deserializer that reads the token through the standard StringDeserializer and then turns
 * an empty string into null, so a field given as "" looks unset.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.deser.std.StringDeserializer;

import java.io.IOException;

/**
 * Wraps Jackson's {@link StringDeserializer}, converting {@code ""} to {@code null}.
 */
public final class NonEmptyStringDeserializer extends JsonDeserializer<String> {

  public String parseNonEmpty(JsonParser p, DeserializationContext context) throws IOException, JsonProcessingException {
    String s = StringDeserializer.instance.deserialize(p, context);
    // Only the exact empty string becomes null; " " is returned unchanged because nothing is
    // trimmed.
    return s.isEmpty() ? null : s;
  }

  @Override
  public String deserialize(JsonParser p, DeserializationContext context) throws IOException, JacksonException {
    return parseNonEmpty(p, context);
  }
}
