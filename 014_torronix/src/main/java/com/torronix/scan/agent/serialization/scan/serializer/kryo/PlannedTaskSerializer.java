/*
 * Encodes a planned task as its id, build path, task path and four lists of ids for dependencies,
 * must-run-after, should-run-after and finalized-by, under seven flag bits. The two paths go
 * through writeString with the per-event map, and each list is written by a helper as a count
 * followed by each id as a long.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.PlannedTask_1_0;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlannedTaskSerializer extends EventSerializer<PlannedTask_1_0> {

  @Override
  public void write(PlannedTask_1_0 event, ScanOutputStream outputStream) {
    HashMap<String, Integer> strings = new HashMap<>();
    writeFields(event, outputStream, strings);
  }

  public static void writeFields(PlannedTask_1_0 event, ScanOutputStream outputStream, Map<String, Integer> strings) {
    // The seven flags occupy bits 0 to 6 of the byte that writeFlags returns. Unlike
    // PlannedNodeSerializer, all four lists here are gated by isNonDefault rather than by a null
    // check.
    byte endOfFlags = KryoWriter.writeFlags(BitFlags.of(
      KryoWriter.isNonDefault(event.id),
      KryoWriter.isNonDefault(event.buildPath),
      KryoWriter.isNonDefault(event.taskPath),
      KryoWriter.isNonDefault(event.dependencies),
      KryoWriter.isNonDefault(event.mustRunAfter),
      KryoWriter.isNonDefault(event.shouldRunAfter),
      KryoWriter.isNonDefault(event.finalizedBy)
    ), outputStream);

    if (BitFlags.isSet(endOfFlags, 0)) {
      KryoWriter.write(event.id, outputStream);
    }
    // Bits 1 and 2 hold the two paths, and both are routed through the shared string map.
    if (BitFlags.isSet(endOfFlags, 1)) {
      KryoWriter.writeString(event.buildPath, outputStream, strings);
    }
    if (BitFlags.isSet(endOfFlags, 2)) {
      KryoWriter.writeString(event.taskPath, outputStream, strings);
    }
    if (BitFlags.isSet(endOfFlags, 3)) {
      writeDependencies(event.dependencies, outputStream);
    }
    if (BitFlags.isSet(endOfFlags, 4)) {
      writeMustRunAfter(event.mustRunAfter, outputStream);
    }
    if (BitFlags.isSet(endOfFlags, 5)) {
      writeShouldRunAfter(event.shouldRunAfter, outputStream);
    }
    if (BitFlags.isSet(endOfFlags, 6)) {
      writeFinalizedBy(event.finalizedBy, outputStream);
    }
  }

  private static void writeDependencies(List<? extends Long> dependencies, ScanOutputStream outputStream) {
    // The count comes first, then each id in list order. dependencies [5, 9, 9] becomes 3, 5, 9,
    // 9, with duplicates written as they stand.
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
