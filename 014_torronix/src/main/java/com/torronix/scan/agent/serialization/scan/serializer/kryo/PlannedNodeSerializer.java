/*
 * Encodes a planned node as its id and four lists of node ids for dependencies, must-run-after,
 * should-run-after and finalized-by, each behind its own flag bit. Every list is written as a
 * count followed by each id as a long, by four helpers whose bodies are identical. No strings are
 * written, so this writer never uses the map created by write.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.PlannedNode_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlannedNodeSerializer extends EventSerializer<PlannedNode_1_0> {

  @Override
  public void write(PlannedNode_1_0 event, ScanOutputStream outputStream) {
    HashMap<String, Integer> strings = new HashMap<>();
    writeFields(event, outputStream, strings);
  }

  public static void writeFields(PlannedNode_1_0 event, ScanOutputStream outputStream, Map<String, Integer> strings) {
    // dependencies is tested with isNonDefault, while the other three lists are tested only for
    // null. A non-null but empty mustRunAfter therefore still sets its bit and writes a count of
    // zero.
    byte endOfFlags = KryoWriter.writeFlags(BitFlags.of(
      KryoWriter.isNonDefault(event.id),
      KryoWriter.isNonDefault(event.dependencies),
      KryoWriter.isNotNull(event.mustRunAfter),
      KryoWriter.isNotNull(event.shouldRunAfter),
      KryoWriter.isNotNull(event.finalizedBy)
    ), outputStream);

    if (BitFlags.isSet(endOfFlags, 0)) {
      KryoWriter.write(event.id, outputStream);
    }
    if (BitFlags.isSet(endOfFlags, 1)) {
      writeDependencies(event.dependencies, outputStream);
    }
    if (BitFlags.isSet(endOfFlags, 2)) {
      writeMustRunAfter(event.mustRunAfter, outputStream);
    }
    if (BitFlags.isSet(endOfFlags, 3)) {
      writeShouldRunAfter(event.shouldRunAfter, outputStream);
    }
    if (BitFlags.isSet(endOfFlags, 4)) {
      writeFinalizedBy(event.finalizedBy, outputStream);
    }
  }

  private static void writeDependencies(List<? extends Long> dependencies, ScanOutputStream outputStream) {
    // For dependencies [3, 7] this writes the count 2, then 3, then 7, keeping the list's order so
    // a reader rebuilds the same sequence.
    KryoWriter.write(dependencies.size(), outputStream);
    for (Long dependency : dependencies) {
      KryoWriter.write(dependency.longValue(), outputStream);
    }
  }

  private static void writeMustRunAfter(List<? extends Long> dependencies, ScanOutputStream outputStream) {
    KryoWriter.write(dependencies.size(), outputStream);
    for (Long dependency : dependencies) {
      KryoWriter.write(dependency.longValue(), outputStream);
    }
  }

  private static void writeShouldRunAfter(List<? extends Long> dependencies, ScanOutputStream outputStream) {
    KryoWriter.write(dependencies.size(), outputStream);
    for (Long dependency : dependencies) {
      KryoWriter.write(dependency.longValue(), outputStream);
    }
  }

  private static void writeFinalizedBy(List<? extends Long> dependencies, ScanOutputStream outputStream) {
    KryoWriter.write(dependencies.size(), outputStream);
    for (Long dependency : dependencies) {
      KryoWriter.write(dependency.longValue(), outputStream);
    }
  }
}
