/*
 * Encodes and decodes a task input value properties event. A header byte with flags for id and
 * hashes comes first, then the id as a long and the hashes as a counted list of byte arrays, each
 * written only when its bit is clear. The reader runs the same bit tests in the same order and
 * returns 0 or an empty list for fields that were left out.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.TaskInputsValueProperties_1_0;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskInputsValuePropertiesSerializer extends BaseKryoSerializer {

  public TaskInputsValueProperties_1_0 readTaskInputsValueProperties(ScanInput in) {
    final List<String> visitedStrings = new ArrayList<>();
    return readTaskInputsValuePropertiesFields(in, visitedStrings);
  }

  public void writeTaskInputsValueProperties(TaskInputsValueProperties_1_0 value, ScanOutput out) {
    final Map<String, Integer> visitedStrings = new HashMap<>();
    writeTaskInputsValuePropertiesFields(value, out, visitedStrings);
  }

  public static void writeTaskInputsValuePropertiesFields(
      TaskInputsValueProperties_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {

    // Header bits tell which fields follow.
    final byte h1 = ValueWriter.writeByte(
        HeaderBits.packFlags(
            ValueWriter.isNonZero(event.id),
            ValueWriter.isNonEmpty(event.hashes)
        ), out
    );

    if (HeaderBits.isBitClear(h1, 0)) {
      ValueWriter.writeLong(event.id, out);
    }
    if (HeaderBits.isBitClear(h1, 1)) {
      writeHashes(event.hashes, out);
    }
  }

  /**
   * Writes the count first, then each array through writeBytes; this matches readSizedList with
   * readBytes on the read side.
   */
  private static void writeHashes(List<? extends byte[]> values, ScanOutput out) {
    ValueWriter.writeVarIntPositive(values.size(), out);
    for (byte[] value : values) {
      ValueWriter.writeBytes(value, out);
    }
  }

  public static TaskInputsValueProperties_1_0 readTaskInputsValuePropertiesFields(
      ScanInput in, List<String> visitedStrings) {

    final byte h1 = ValueReader.readByte(in);

    // The bits are tested in writing order, because the id's bytes must be consumed before the
    // hashes list starts.
    final long id = HeaderBits.isBitClear(h1, 0) ? ValueReader.readLong(in) : 0;
    final List<byte[]> hashes = HeaderBits.isBitClear(h1, 1)
        ? ValueReader.readSizedList(() -> ValueReader.readBytes(in), in) : Collections.emptyList();

    // If neither bit 0 nor bit 1 is clear, nothing follows the header and the result is id 0 with
    // an empty list.
    return new TaskInputsValueProperties_1_0(id, hashes);
  }

  @Override
  public void serialize(Object value, ScanOutput out) {
    writeTaskInputsValueProperties((TaskInputsValueProperties_1_0) value, out);
  }

  @Override
  public Object deserialize(ScanInput in) {
    return readTaskInputsValueProperties(in);
  }
}
