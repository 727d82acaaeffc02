/*
 * Converts a PluginApplicationFinished_1_0 event to and from the scan stream by writing only its
 * id as a fixed-width long, with no header byte and no use of the string table. serialize and
 * deserialize are the untyped entry points; they cast or return through writeEvent and readEvent,
 * which start a fresh string table for each event.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.PluginApplicationFinished_1_0;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginApplicationFinishedSerializer extends BaseKryoSerializer {

  public PluginApplicationFinished_1_0 readEvent(ScanInput kin) {
    return PluginApplicationFinishedSerializer.readFields(kin, new ArrayList<>());
  }

  public void writeEvent(PluginApplicationFinished_1_0 value, ScanOutput kout) {
    PluginApplicationFinishedSerializer.writeFields(value, kout, new HashMap<>());
  }

  public static void writeFields(PluginApplicationFinished_1_0 event, ScanOutput out, Map<String, Integer> visitedStrings) {
    {
      // The id is written even when it is zero, so readFields always consumes exactly one long.
      ValueWriter.writeLong(event.id, out);
    }
  }

  public static PluginApplicationFinished_1_0 readFields(ScanInput in, List<String> visitedStrings) {
    long id;
    {
      id = ValueReader.readLong(in);
    }
    return new PluginApplicationFinished_1_0(id);
  }

  @Override
  public void serialize(Object value, ScanOutput kout) {
    writeEvent((PluginApplicationFinished_1_0) value, kout);
  }

  @Override
  public Object deserialize(ScanInput kin) {
    return readEvent(kin);
  }
}
