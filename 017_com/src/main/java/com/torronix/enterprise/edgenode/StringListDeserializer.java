/*
 * Reads a list of strings from either a JSON array of strings or a single comma-separated string.
 * JSON null or missing input yields an empty list, and any other shape is rejected with an
 * input-mismatch error. Results are unmodifiable.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.core.JacksonException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class StringListDeserializer extends JsonDeserializer<List<String>> {
  /**
   * Trims each piece before the emptiness check, so "a, ,b ," gives [a, b].
   */
  private static final Splitter COMMA_SPLITTER = Splitter.on(",").omitEmptyStrings().trimResults();

  public List<String> parseList(JsonParser p, DeserializationContext context) throws IOException {
    JsonNode node = context.readTree(p);

    if (node.isArray()) {
      List<String> strings = new ArrayList<>();
      for (JsonNode elementNode : node) {
        if (elementNode.isNull()) {
          // reportInputMismatch always throws, so this return only satisfies the type; one null
          // element rejects the whole array.
          return context.reportInputMismatch(
            List.class,
            "Cannot deserialize a null element into a list of strings"
          );
        }
        if (!elementNode.isTextual()) {
          return context.reportInputMismatch(
            List.class,
            "Cannot deserialize %s as an element of a list of strings; expected a string",
            elementNode.getNodeType()
          );
        }
        // Array elements are trimmed but never dropped, so ["a", " "] gives [a, ""], unlike the
        // comma-string path.
        strings.add(elementNode.asText().trim());
      }
      return List.copyOf(strings);
    }

    // Absent or null content gives an empty list rather than null.
    if (node.isNull() || node.isMissingNode()) {
      return emptyList(context);
    }

    if (node.isTextual()) {
      return ImmutableList.copyOf(COMMA_SPLITTER.splitToList(node.asText()));
    }

    // Numbers, booleans and objects end here; for example 5 fails with a message naming NUMBER.
    return context.reportInputMismatch(
      List.class,
      "Cannot deserialize a list of strings from %s; expected an array or a comma-separated string",
      node.getNodeType()
    );
  }

  public List<String> emptyList(DeserializationContext context) {
    return List.of();
  }

  /**
   * Called by Jackson for an explicit JSON null, so such a property also becomes an empty list.
   */
  @Override
  public List<String> getNullValue(DeserializationContext context) throws JsonMappingException {
    return emptyList(context);
  }

  @Override
  public List<String> deserialize(JsonParser p, DeserializationContext context) throws IOException, JacksonException {
    return parseList(p, context);
  }
}
