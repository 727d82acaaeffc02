/*
 * Holds the protobuf file descriptor for the upload service's messages and a reflection table for
 * each message. One static block checks that the protobuf runtime is compatible before any other
 * use, and a second parses the embedded serialized descriptor, links it against the Timestamp and
 * Wrappers descriptors, then picks out four message descriptors by index and builds a field
 * accessor table for each. The gRPC descriptor suppliers read getDescriptor to resolve the service
 * and its methods.
 */
package com.torronix.edge.edge2controller.v1;

public final class StoreEntryUploadServiceProto extends com.google.protobuf.GeneratedFile {
  private StoreEntryUploadServiceProto() {}
  static {
    // Fails class initialization if the protobuf runtime on the classpath is incompatible with
    // these classes.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 2,
      /* suffix= */ "",
      "StoreEntryUploadServiceProto");
  }
  /**
   * Empty because this file declares no extensions.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Forwards to the lite overload, since the full registry is a subtype of the lite one.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Assigned in the static block below, after the file descriptor has been built.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_CompleteUploadRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_CompleteUploadRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_CompleteUploadResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_CompleteUploadResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_UploadUrlRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_UploadUrlRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_UploadUrlResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_UploadUrlResponse_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static final com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor data split into concatenated pieces; it carries its own length
    // prefixes, so editing it by hand corrupts parsing.
    String[] descriptorData = {
      "\n\032cache_upload_service.proto\022\"com.torronix" +
      ".edge.edge2controller.v1\032\037google/protobu" +
      "f/timestamp.proto\032\036google/protobuf/wrapp" +
      "ers.proto\"\200\002\n\025CompleteUploadRequest\022\020\n\010s" +
      "toreKey\030\001 \001(\t\022/\n\tprojectId\030\002 \001(\0132\034.googl" +
      "e.protobuf.StringValue\022\025\n\rcontentLength\030" +
      "\003 \001(\003\022\026\n\016contentAddress\030\004 \001(\t\022/\n\tentryTy" +
      "pe\030\005 \001(\0132\034.google.protobuf.StringValue\022\017\n" +
      "\007trusted\030\006 \001(\010\0223\n\017sourceCreatedAt\030\007 \001(\0132" +
      "\032.google.protobuf.Timestamp\"(\n\026CompleteUp" +
      "loadResponse\022\016\n\006stored\030\001 \001(\010\"}\n\020UploadUr" +
      "lRequest\022\020\n\010storeKey\030\001 \001(\t\022/\n\tprojectId\030" +
      "\002 \001(\0132\034.google.protobuf.StringValue\022\025\n\rc" +
      "ontentLength\030\003 \001(\003\022\017\n\007trusted\030\004 \001(\010\"t\n\021U" +
      "ploadUrlResponse\022)\n\003url\030\001 \001(\0132\034.google.p" +
      "rotobuf.StringValue\0224\n\016contentAddress\030\002 " +
      "\001(\0132\034.google.protobuf.StringValue2\244\002\n\027Sto" +
      "reEntryUploadService\022}\n\014GetUploadUrl\0224.c" +
      "om.gradle.edge.edge2controller.v1.Upload" +
      "UrlRequest\0325.com.gradle.edge.edge2control" +
      "ler.v1.UploadUrlResponse\"\000\022\211\001\n\016CompleteU" +
      "pload\0229.com.gradle.edge.edge2controller.v" +
      "1.CompleteUploadRequest\032:.com.torronix.edge" +
      ".edge2controller.v1.CompleteUploadRespons" +
      "e\"\000BD\n\"com.torronix.edge.edge2controller.v1" +
      "B\034StoreEntryUploadServiceProtoP\001b\006proto3"
    };
    // Parses the data and links it against the listed dependency descriptors, which resolve the
    // Timestamp and StringValue field types.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.TimestampProto.getDescriptor(),
          com.google.protobuf.WrappersProto.getDescriptor(),
        });
    // Message indices follow the order in which the messages are declared in the descriptor data,
    // so index 0 is CompleteUploadRequest.
    internal_static_com_torronix_edge_edge2controller_v1_CompleteUploadRequest_descriptor =
      getDescriptor().getMessageType(0);
    // The camel-case names drive reflective access, for example "StoreKey" resolving to
    // getStoreKey and setStoreKey on the message classes.
    internal_static_com_torronix_edge_edge2controller_v1_CompleteUploadRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_CompleteUploadRequest_descriptor,
        new String[] { "StoreKey", "ProjectId", "ContentLength", "ContentAddress", "EntryType", "Trusted", "SourceCreatedAt", });
    internal_static_com_torronix_edge_edge2controller_v1_CompleteUploadResponse_descriptor =
      getDescriptor().getMessageType(1);
    internal_static_com_torronix_edge_edge2controller_v1_CompleteUploadResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_CompleteUploadResponse_descriptor,
        new String[] { "Stored", });
    // Index 2 is UploadUrlRequest; its table lists only the four fields that message carries.
    internal_static_com_torronix_edge_edge2controller_v1_UploadUrlRequest_descriptor =
      getDescriptor().getMessageType(2);
    internal_static_com_torronix_edge_edge2controller_v1_UploadUrlRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_UploadUrlRequest_descriptor,
        new String[] { "StoreKey", "ProjectId", "ContentLength", "Trusted", });
    internal_static_com_torronix_edge_edge2controller_v1_UploadUrlResponse_descriptor =
      getDescriptor().getMessageType(3);
    internal_static_com_torronix_edge_edge2controller_v1_UploadUrlResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_UploadUrlResponse_descriptor,
        new String[] { "Url", "ContentAddress", });
    // Runs after every table is built so feature resolution sees the whole file and its
    // dependencies.
    descriptor.resolveAllFeaturesImmutable();
    // Touching the dependency descriptors again forces their classes to be initialized before this
    // one is used.
    com.google.protobuf.TimestampProto.getDescriptor();
    com.google.protobuf.WrappersProto.getDescriptor();
  }
}
