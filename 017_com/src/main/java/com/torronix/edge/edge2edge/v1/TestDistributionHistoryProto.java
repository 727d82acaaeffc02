/*
 * Holds the protobuf schema for three message types, a durations request, its response and a
 * per-test duration entry, along with reflection tables that map their fields to accessors.
 * Everything is set up once in the static initializer, and the order matters. It checks runtime
 * compatibility, parses the embedded serialized schema, then looks up each message type by its
 * position before building that type's accessor table. Other classes read the results through
 * getDescriptor and the package-private static fields.
 */
package com.torronix.edge.edge2edge.v1;

public final class TestDistributionHistoryProto extends com.google.protobuf.GeneratedFile {
  private TestDistributionHistoryProto() {}
  /**
   * Registers nothing, since the body is empty. It still gives callers a uniform entry point.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * The cast selects the lite overload. Without it, the call would resolve to itself and recurse
   * until the stack overflows.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2edge_v1_GetDurationsRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2edge_v1_GetDurationsRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2edge_v1_GetDurationsResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2edge_v1_GetDurationsResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2edge_v1_TestDuration_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2edge_v1_TestDuration_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static final com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Checks that the protobuf runtime present is compatible with the version numbers given here.
    // If it is not, class initialization fails before any descriptor is built.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC, 4, 36, 2, "",
      "TestDistributionHistoryProto");
    // The serialized schema, split into string pieces that are joined at compile time. It must
    // stay byte-for-byte as written, or building the descriptor fails.
    String[] descriptorData = {
      "\n\030td_history_service.proto\022\034com.gradle.ed" +
      "ge.edge2edge.v1\"C\n\023GetDurationsRequest\022\024\n" +
      "\014context_hash\030\001 \001(\003\022\026\n\016test_id_hashes\030\002 " +
      "\003(\003\"U\n\024GetDurationsResponse\022=\n\tdurations" +
      "\030\001 \003(\0132*.com.torronix.edge.edge2edge.v1.Tes" +
      "tDuration\"=\n\014TestDuration\022\024\n\ftest_id_has" +
      "h\030\001 \001(\003\022\027\n\017duration_millis\030\002 \001(\0032\227\001\n\036Test" +
      "DistributionHistoryService\022u\n\014GetDuratio" +
      "ns\0221.com.gradle.edge.edge2edge.v1.GetDura" +
      "tionsRequest\0322.com.gradle.edge.edge2edge." +
      "v1.GetDurationsResponseB>\n\034com.gradle.edg" +
      "e.edge2edge.v1B\034TestDistributionHistoryPr" +
      "otoP\001b\006proto3"
    };
    // The empty dependency array means the schema is built without reference to any other file
    // descriptor.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Positions 0, 1 and 2 follow the order in which messages are declared in the schema.
    // Reordering them there would bind the wrong descriptors in these three lookups.
    internal_static_com_torronix_edge_edge2edge_v1_GetDurationsRequest_descriptor =
      getDescriptor().getMessageType(0);
    // Camel-case field names, used by reflection to find the accessor methods. They follow the
    // message's field order, here ContextHash then TestIdHashes.
    internal_static_com_torronix_edge_edge2edge_v1_GetDurationsRequest_fieldAccessorTable = new 
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2edge_v1_GetDurationsRequest_descriptor,
        new String[] { "ContextHash", "TestIdHashes", });
    internal_static_com_torronix_edge_edge2edge_v1_GetDurationsResponse_descriptor =
      getDescriptor().getMessageType(1);
    // The response has a single field, so its table lists only Durations.
    internal_static_com_torronix_edge_edge2edge_v1_GetDurationsResponse_fieldAccessorTable = new 
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2edge_v1_GetDurationsResponse_descriptor,
        new String[] { "Durations", });
    internal_static_com_torronix_edge_edge2edge_v1_TestDuration_descriptor =
      getDescriptor().getMessageType(2);
    // Each entry pairs one test-id hash with one duration in milliseconds, in that field order.
    internal_static_com_torronix_edge_edge2edge_v1_TestDuration_fieldAccessorTable = new 
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2edge_v1_TestDuration_descriptor,
        new String[] { "TestIdHash", "DurationMillis", });
    // Runs last, once the descriptor and all three tables above exist.
    descriptor.resolveAllFeaturesImmutable();
  }
}
