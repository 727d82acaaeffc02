/*
 * Builds and exposes the protobuf file descriptor for the peering request and chunk messages and
 * for PeeringService, and prepares the reflection tables the message classes use. At class load
 * the static initializers first check that the protobuf runtime accepts this code. They then parse
 * the embedded serialized descriptor, pick the two message types by index and build a field
 * accessor table for each. getDescriptor is the entry point used by the gRPC descriptor suppliers,
 * and the class cannot be instantiated.
 */
package com.torronix.edge.edge2edge.v1;

public final class PeeringServiceProto extends com.google.protobuf.GeneratedFile {
  private PeeringServiceProto() {}
  static {
    // Throws during class initialization if the protobuf runtime on the classpath does not accept
    // this code, so a mismatch fails at load time instead of during parsing.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 34,
      /* patch= */ 1,
      /* suffix= */ "",
      "PeeringServiceProto");
  }
  /**
   * Empty because the schema declares no extensions; the ExtensionRegistry overload below forwards
   * here.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2edge_v1_StreamLatestCatalogChunkRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2edge_v1_StreamLatestCatalogChunkRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2edge_v1_CatalogChunk_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2edge_v1_CatalogChunk_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static final com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // A serialized descriptor split into string pieces; lengths and offsets are encoded inside it,
    // so any hand edit breaks parsing.
    String[] descriptorData = {
      "\n\025peering_service.proto\022\034com.gradle.edge.e" +
      "dge2edge.v1\"!\n\037StreamLatestCatalogChunkRe" +
      "quest\"g\n\014CatalogChunk\022H\n\020catalogChunkType" +
      "\030\001 \001(\0162..com.torronix.edge.edge2edge.v1.Cat" +
      "alogChunkType\022\r\n\005chunk\030\002 \001(\014*\'\n\020CatalogC" +
      "hunkType\022\007\n\003ADD\020\000\022\n\n\006REMOVE\020\0012\232\001\n\016Peeri" +
      "ngService\022\207\001\n\030StreamLatestCatalogChunk\022=." +
      "com.torronix.edge.edge2edge.v1.StreamLatest" +
      "CatalogChunkRequest\032*.com.torronix.edge.edg" +
      "e2edge.v1.CatalogChunk0\001B5\n\034com.gradle.ed" +
      "ge.edge2edge.v1B\023PeeringServiceProtoP\001b\006p" +
      "roto3"
    };
    // The empty array means the schema imports no other proto files.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Message indexes follow declaration order in the schema: 0 is the request and 1 is
    // CatalogChunk, so reordering the messages would mismatch these lookups.
    internal_static_com_torronix_edge_edge2edge_v1_StreamLatestCatalogChunkRequest_descriptor =
      getDescriptor().getMessageType(0);
    // The request declares no fields, so its accessor table gets an empty name list.
    internal_static_com_torronix_edge_edge2edge_v1_StreamLatestCatalogChunkRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2edge_v1_StreamLatestCatalogChunkRequest_descriptor,
        new String[] { });
    internal_static_com_torronix_edge_edge2edge_v1_CatalogChunk_descriptor =
      getDescriptor().getMessageType(1);
    // These names, in field order, are used to locate the message's getter and setter methods by
    // reflection, so they must match the field accessors.
    internal_static_com_torronix_edge_edge2edge_v1_CatalogChunk_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2edge_v1_CatalogChunk_descriptor,
        new String[] { "CatalogChunkType", "Chunk", });
    // Resolves feature settings for the file and its nested descriptors now, after all tables are
    // set up.
    descriptor.resolveAllFeaturesImmutable();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
