package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskInputsSummary_1_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serializes a task inputs summary as one header byte followed by only the fields its bits mark as
 * written, in fixed bit order.
 */
public class TaskInputsSummarySerializer extends BaseKryoSerializer {

  /**
   * Each top-level read starts a fresh string table, so string back-references never cross event
   * boundaries.
   */
  public TaskInputsSummary_1_0 readTaskInputsSummary(ScanInput in) {
    final List<String> visitedStrings = new ArrayList<>();
    return readTaskInputsSummaryFields(in, visitedStrings);
  }

  /**
   * Each top-level write starts a fresh string table; the reader's list must see the same strings
   * in the same order for indexes to match.
   */
  public void writeTaskInputsSummary(TaskInputsSummary_1_0 value, ScanOutput out) {
    final Map<String, Integer> visitedStrings = new HashMap<>();
    writeTaskInputsSummaryFields(value, out, visitedStrings);
  }

  public static void writeTaskInputsSummaryFields(
      TaskInputsSummary_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

    // Header bits tell which fields follow.
    final byte h1 = FieldWriter.writeByte(
        FieldFlags.packFlags(
            FieldWriter.isNonZero(event.task),
            FieldWriter.isPresent(event.classLoaderHash),
            FieldWriter.isNonEmpty(event.actionClassLoaderHashes),
            FieldWriter.isNonEmpty(event.actionClassNames),
            FieldWriter.isNonEmpty(event.inputHashes),
            FieldWriter.isNonEmpty(event.outputPropertyNames),
            FieldWriter.isPresent(event.buildCacheKey)
        ), out
    );

    // Field order here must match the read order below exactly; a clear bit means the field
    // follows in the stream.
    if (FieldFlags.isBitClear(h1, 0)) {
      FieldWriter.writeLong(event.task, out);
    }
    if (FieldFlags.isBitClear(h1, 1)) {
      FieldWriter.writeString(event.classLoaderHash, out, visitedStrings);
    }
    if (FieldFlags.isBitClear(h1, 2)) {
      // Uses the generic list writer, while the reader uses readList for this field; the two must
      // stay paired.
      FieldWriter.writeList(event.actionClassLoaderHashes, value -> FieldWriter.writeString(value, out, visitedStrings), out);
    }
    if (FieldFlags.isBitClear(h1, 3)) {
      // Written as a size followed by the strings, matching readSizedList on the read side.
      writeStringList(event.actionClassNames, out, visitedStrings);
    }
    if (FieldFlags.isBitClear(h1, 4)) {
      writeStringMap(event.inputHashes, out, visitedStrings);
    }
    if (FieldFlags.isBitClear(h1, 5)) {
      writeNameList(event.outputPropertyNames, out, visitedStrings);
    }
    if (FieldFlags.isBitClear(h1, 6)) {
      FieldWriter.writeString(event.buildCacheKey, out, visitedStrings);
    }
  }

  private static void writeStringList(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
    FieldWriter.writeVarIntPositive(values.size(), out);
    for (String value : values) {
      FieldWriter.writeString(value, out, visitedStrings);
    }
  }

  private static void writeStringMap(Map<? extends String, ? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
    FieldWriter.writeVarIntPositive(values.size(), out);
    // Keys go out sorted so that equal maps produce identical bytes regardless of map iteration
    // order.
    for (String k : FieldWriter.toSortedSet(values.keySet())) {
      FieldWriter.writeString(k, out, visitedStrings);
      FieldWriter.writeString(values.get(k), out, visitedStrings);
    }
  }

  private static void writeNameList(List<? extends String> values, ScanOutput out, Map<String, Integer> visitedStrings) {
    FieldWriter.writeVarIntPositive(values.size(), out);
    for (String value : values) {
      FieldWriter.writeString(value, out, visitedStrings);
    }
  }

  /**
   * Absent fields come back as defaults: zero for task, null for the hashes and cache key, empty
   * collections for lists and the map.
   */
  public static TaskInputsSummary_1_0 readTaskInputsSummaryFields(ScanInput in, List<String> visitedStrings) {

    final byte h1 = FieldReader.readByte(in);

    // The read order mirrors the write order; reordering either side shifts every later field.
    final long task = FieldFlags.isBitClear(h1, 0) ? FieldReader.readLong(in) : 0;
    final String classLoaderHash = FieldFlags.isBitClear(h1, 1) ? FieldReader.readString(in, visitedStrings) : null;
    final List<String> actionClassLoaderHashes = FieldFlags.isBitClear(h1, 2)
        ? FieldReader.readList(() -> FieldReader.readString(in, visitedStrings), in)
        : Collections.emptyList();
    final List<String> actionClassNames = FieldFlags.isBitClear(h1, 3) ? FieldReader.readSizedList(() -> FieldReader.readString(in, visitedStrings), in)
        : Collections.emptyList();
    final Map<String, String> inputHashes = FieldFlags.isBitClear(h1, 4) ? FieldReader.readMap(() -> FieldReader.readString(in, visitedStrings),
        () -> FieldReader.readString(in, visitedStrings), in) : Collections.emptyMap();
    final List<String> outputPropertyNames = FieldFlags.isBitClear(h1, 5) ? FieldReader.readSizedList(() -> FieldReader.readString(in, visitedStrings),
        in) : Collections.emptyList();
    final String buildCacheKey = FieldFlags.isBitClear(h1, 6) ? FieldReader.readString(in, visitedStrings) : null;

    return new TaskInputsSummary_1_0(task, classLoaderHash, actionClassLoaderHashes,
        actionClassNames, inputHashes, outputPropertyNames, buildCacheKey);
  }

  @Override
  public void write(Object value, ScanOutput out) {
    writeTaskInputsSummary((TaskInputsSummary_1_0) value, out);
  }

  @Override
  public Object deserialize(ScanInput in) {
    return readTaskInputsSummary(in);
  }
}
