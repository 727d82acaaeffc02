/*
 * Encodes and decodes a task inputs summary event as one header byte followed by only the fields
 * whose header bit is clear. Writing packs seven presence flags into the byte, emits it, then
 * writes the fields in bit order 0 to 6. Reading takes the byte, consumes the same fields in the
 * same order and fills defaults for the rest. All string fields of one event share a string table:
 * a map when writing and a list when reading, created fresh by the public entry points.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskInputsSummary_1_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskInputsSummarySerializer extends BaseKryoSerializer {

  public TaskInputsSummary_1_0 readTaskInputsSummary(ScanInput in) {
    // Each call starts a new list, so string table entries never carry over between events read
    // separately.
    final List<String> visitedStrings = new ArrayList<>();
    return readTaskInputsSummaryFields(in, visitedStrings);
  }

  public void writeTaskInputsSummary(TaskInputsSummary_1_0 value, ScanOutput out) {
    final Map<String, Integer> visitedStrings = new HashMap<>();
    writeTaskInputsSummaryFields(value, out, visitedStrings);
  }

  /**
   * Static so a caller can supply its own visitedStrings; every string below goes through that one
   * table, in field order.
   */
  public static void writeTaskInputsSummaryFields(
      TaskInputsSummary_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

    // Header bits tell which fields follow.
    final byte h1 = ValueWriter.writeByte(
        HeaderBits.packFlags(
            ValueWriter.isNonZero(event.task),
            ValueWriter.isPresent(event.classLoaderHash),
            ValueWriter.isNonEmpty(event.actionClassLoaderHashes),
            ValueWriter.isNonEmpty(event.actionClassNames),
            ValueWriter.isNonEmpty(event.inputHashes),
            ValueWriter.isNonEmpty(event.outputPropertyNames),
            ValueWriter.isPresent(event.buildCacheKey)
        ), out
    );

    // A field is written only when its header bit is clear, and the reader tests the same bits in
    // the same order, so adding or moving a field means changing both methods together.
    if (HeaderBits.isBitClear(h1, 0)) {
      ValueWriter.writeLong(event.task, out);
    }
    if (HeaderBits.isBitClear(h1, 1)) {
      ValueWriter.writeString(event.classLoaderHash, out, visitedStrings);
    }
    if (HeaderBits.isBitClear(h1, 2)) {
      // Bit 2 pairs with readList on the read side, and bits 3 and 5 pair with readSizedList; each
      // writer has to match the framing its reader expects.
      ValueWriter.writeList(event.actionClassLoaderHashes, value -> ValueWriter.writeString(value, out, visitedStrings), out);
    }
    if (HeaderBits.isBitClear(h1, 3)) {
      writeStringList(event.actionClassNames, out, visitedStrings);
    }
    if (HeaderBits.isBitClear(h1, 4)) {
      writeStringMap(event.inputHashes, out, visitedStrings);
    }
    if (HeaderBits.isBitClear(h1, 5)) {
      writeNameList(event.outputPropertyNames, out, visitedStrings);
    }
    if (HeaderBits.isBitClear(h1, 6)) {
      ValueWriter.writeString(event.buildCacheKey, out, visitedStrings);
    }
  }

  /**
   * Writes the count, then each string through the shared table; this is the layout readSizedList
   * consumes.
   */
  private static void writeStringList(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
    ValueWriter.writeVarIntPositive(values.size(), out);
    for (String value : values) {
      ValueWriter.writeString(value, out, visitedStrings);
    }
  }

  private static void writeStringMap(Map<? extends String, ? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
    ValueWriter.writeVarIntPositive(values.size(), out);
    // Keys go out sorted, so the same map gives the same bytes whatever its iteration order. Each
    // key is followed by its value, and the reader rebuilds a map without that order.
    for (String k : ValueWriter.toSortedSet(values.keySet())) {
      ValueWriter.writeString(k, out, visitedStrings);
      ValueWriter.writeString(values.get(k), out, visitedStrings);
    }
  }

  private static void writeNameList(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
    ValueWriter.writeVarIntPositive(values.size(), out);
    for (String value : values) {
      ValueWriter.writeString(value, out, visitedStrings);
    }
  }

  /**
   * Absent fields come back as defaults: task 0, a null class loader hash and cache key, and empty
   * lists and map. For example, a summary where only bit 0 is clear decodes to its task id, two
   * nulls and empties.
   */
  public static TaskInputsSummary_1_0 readTaskInputsSummaryFields(ScanInput in, List<String> visitedStrings) {

    final byte h1 = ValueReader.readByte(in);

    final long task = HeaderBits.isBitClear(h1, 0) ? ValueReader.readLong(in) : 0;
    final String classLoaderHash = HeaderBits.isBitClear(h1, 1) ? ValueReader.readString(in, visitedStrings) : null;
    final List<String> actionClassLoaderHashes = HeaderBits.isBitClear(h1, 2)
        ? ValueReader.readList(() -> ValueReader.readString(in, visitedStrings), in)
        : Collections.emptyList();
    final List<String> actionClassNames = HeaderBits.isBitClear(h1, 3) ? ValueReader.readSizedList(() -> ValueReader.readString(in, visitedStrings), in)
        : Collections.emptyList();
    final Map<String, String> inputHashes = HeaderBits.isBitClear(h1, 4) ? ValueReader.readMap(() -> ValueReader.readString(in, visitedStrings),
        () -> ValueReader.readString(in, visitedStrings), in) : Collections.emptyMap();
    final List<String> outputPropertyNames = HeaderBits.isBitClear(h1, 5) ? ValueReader.readSizedList(() -> ValueReader.readString(in, visitedStrings),
        in) : Collections.emptyList();
    final String buildCacheKey = HeaderBits.isBitClear(h1, 6) ? ValueReader.readString(in, visitedStrings) : null;

    return new TaskInputsSummary_1_0(task, classLoaderHash, actionClassLoaderHashes,
        actionClassNames, inputHashes, outputPropertyNames, buildCacheKey);
  }

  @Override
  public void serialize(Object value, ScanOutput out) {
    writeTaskInputsSummary((TaskInputsSummary_1_0) value, out);
  }

  @Override
  public Object deserialize(ScanInput in) {
    return readTaskInputsSummary(in);
  }
}
