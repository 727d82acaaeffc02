/*
 * Encodes a test that was not selected as a flags byte over task, id, testClassName and
 * reasonOrdinal, then the set fields in that order. testClassName is the only string, so it is the
 * only value that touches the string map.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.pts.NotSelectedTest_1_0;

import java.util.HashMap;
import java.util.Map;

public class NotSelectedTestSerializer extends EventSerializer<NotSelectedTest_1_0> {

  @Override
  public void write(NotSelectedTest_1_0 event, ScanOutputStream outputStream) {
    HashMap<String, Integer> strings = new HashMap<>();
    writeFields(event, outputStream, strings);
  }

  public static void writeFields(NotSelectedTest_1_0 event, ScanOutputStream outputStream, Map<String, Integer> strings) {
    // Bit order matches argument order: task 0, id 1, testClassName 2, reasonOrdinal 3. Reordering
    // these arguments changes the byte layout.
    byte endOfFlags = KryoWriter.writeFlags(BitFlags.of(
      KryoWriter.isNonDefault(event.task),
      KryoWriter.isNonDefault(event.id),
      KryoWriter.isNonDefault(event.testClassName),
      KryoWriter.isNonDefault(event.reasonOrdinal)
    ), outputStream);

    if (BitFlags.isSet(endOfFlags, 0)) {
      KryoWriter.write(event.task, outputStream);
    }
    if (BitFlags.isSet(endOfFlags, 1)) {
      KryoWriter.write(event.id, outputStream);
    }
    if (BitFlags.isSet(endOfFlags, 2)) {
      KryoWriter.writeString(event.testClassName, outputStream, strings);
    }
    if (BitFlags.isSet(endOfFlags, 3)) {
      KryoWriter.write(event.reasonOrdinal, outputStream);
    }
  }
}
