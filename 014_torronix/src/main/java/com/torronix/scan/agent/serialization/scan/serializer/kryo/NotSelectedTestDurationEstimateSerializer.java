/*
 * Writes the test-duration estimate for a not-selected test as its id alone, with no flags byte,
 * so the id is always present in the output. The string map created by write is passed along but
 * not used here.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.pts.NotSelectedTestDurationEstimate_1_0;

import java.util.HashMap;
import java.util.Map;

public class NotSelectedTestDurationEstimateSerializer extends EventSerializer<NotSelectedTestDurationEstimate_1_0> {

  @Override
  public void write(NotSelectedTestDurationEstimate_1_0 event, ScanOutputStream outputStream) {
    HashMap<String, Integer> strings = new HashMap<>();
    writeFields(event, outputStream, strings);
  }

  public static void writeFields(NotSelectedTestDurationEstimate_1_0 event, ScanOutputStream outputStream, Map<String, Integer> strings) {
    KryoWriter.write(event.id, outputStream);
  }
}
