package com.torronix.edge.edge2edge.v1;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read-only view of GetDurationsResponse, shared by the message and its Builder so code can read
 * durations from either without building.
 */
public interface GetDurationsResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.torronix.edge.edge2edge.v1.GetDurationsResponse)
    MessageOrBuilder {

  /**
   * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
   */
  List<TestDuration>
      getDurationsList();
  /**
   * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
   */
  TestDuration getDurations(int index);
  /**
   * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
   */
  int getDurationsCount();
  /**
   * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
   */
  List<? extends TestDurationOrBuilder>
      getDurationsOrBuilderList();
  /**
   * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
   */
  TestDurationOrBuilder getDurationsOrBuilder(
      int index);
}
