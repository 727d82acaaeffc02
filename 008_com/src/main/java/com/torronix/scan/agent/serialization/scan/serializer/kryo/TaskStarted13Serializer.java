/*
 * Encodes and decodes a task started event holding id, path, class name and an optional thread. A
 * header byte of four flags is written first, then each field whose bit is clear, in bit order.
 * The reader takes the same bits in the same order and fills in 0, "" or null where a field was
 * left out. The byte layout is the same as in TaskStarted11Serializer; only the event type built
 * differs.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskStarted_1_3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskStarted13Serializer extends BaseKryoSerializer {

  public TaskStarted_1_3 readTaskStarted13(ScanInput in) {
    final List<String> visitedStrings = new ArrayList<>();
    return readTaskStarted13Fields(in, visitedStrings);
  }

  public void writeTaskStarted13(TaskStarted_1_3 value, ScanOutput out) {
    final Map<String, Integer> visitedStrings = new HashMap<>();
    writeTaskStarted13Fields(value, out, visitedStrings);
  }

  /**
   * Both strings share visitedStrings, so path must come before className here and in the reader.
   */
  public static void writeTaskStarted13Fields(
      TaskStarted_1_3 event, ScanOutput out, Map<String, Integer> visitedStrings) {

    // Header bits tell which fields follow.
    final byte h1 = ValueWriter.writeByte(
        HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isNonEmpty(event.path),
            ValueWriter.isNonEmpty(event.className),
            ValueWriter.isPresent(event.thread)
        ), out
    );

    if (HeaderBits.isBitClear(h1, 0)) {
      ValueWriter.writeLong(event.id, out);
    }
    if (HeaderBits.isBitClear(h1, 1)) {
      ValueWriter.writeString(event.path, out, visitedStrings);
    }
    if (HeaderBits.isBitClear(h1, 2)) {
      ValueWriter.writeString(event.className, out, visitedStrings);
    }
    if (HeaderBits.isBitClear(h1, 3)) {
      ValueWriter.writeVarLongPositive(event.thread, out);
    }
  }

  public static TaskStarted_1_3 readTaskStarted13Fields(ScanInput in, List<String> visitedStrings) {

    final byte h1 = ValueReader.readByte(in);

    final long id = HeaderBits.isBitClear(h1, 0) ? ValueReader.readLong(in) : 0;
    final String path = HeaderBits.isBitClear(h1, 1) ? ValueReader.readString(in, visitedStrings) : "";
    final String className = HeaderBits.isBitClear(h1, 2) ? ValueReader.readString(in, visitedStrings) : "";
    // Null rather than 0 marks a missing thread, so callers can tell an absent thread from a
    // present value.
    final Long thread = HeaderBits.isBitClear(h1, 3) ? ValueReader.readVarLongPositive(in) : null;

    return new TaskStarted_1_3(id, path, className, thread);
  }

  @Override
  public void serialize(Object value, ScanOutput out) {
    writeTaskStarted13((TaskStarted_1_3) value, out);
  }

  @Override
  public Object deserialize(ScanInput in) {
    return readTaskStarted13(in);
  }
}
