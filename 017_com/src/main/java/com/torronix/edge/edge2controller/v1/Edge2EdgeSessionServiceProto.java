/*
 * Builds and holds the protobuf file descriptor for the edge session service, together with a
 * descriptor and a field accessor table for each of its four message types. A first static block
 * checks the protobuf runtime against the version numbers recorded here. A second static block
 * then parses the serialized descriptor data, linking it to the Empty and Wrappers file
 * descriptors it depends on. It then fills the per-message fields by index. The service class's
 * descriptor suppliers read getDescriptor to find the service and its methods by name. Every
 * static field is final and is assigned exactly once during class initialization.
 */
package com.torronix.edge.edge2controller.v1;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class Edge2EdgeSessionServiceProto extends GeneratedFile {
  private Edge2EdgeSessionServiceProto() {}

  static {
    // Runs when the class is first loaded, before the descriptor block below, so a runtime whose
    // version does not match these numbers fails class initialization before any descriptor is
    // parsed.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 2,
      /* suffix= */ "",
      "Edge2EdgeSessionServiceProto");
  }
  /**
   * The body is empty, so calling this leaves the registry unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The widening cast forwards to the Lite overload, so both registry kinds get the same
    // registration.
    registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each message type gets a descriptor plus an accessor table used for reflective field access;
   * all eight fields are final and set only in the static block below.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_ValidateSessionRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_ValidateSessionRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_ValidateSessionResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_ValidateSessionResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_StartSessionRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_StartSessionRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_StartSessionResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_StartSessionResponse_fieldAccessorTable;

  /**
   * Returns the descriptor built in the static block; because the first call forces class
   * initialization, the result is already set whenever this returns normally.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static final com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized descriptor is split into concatenated literals that form a single array
    // element and is handed unchanged to the parser below.
    String[] descriptorData = {
      "\n\037edge2edge_session_service.proto\022\"com.gr" +
      "adle.edge.edge2controller.v1\032\033google/pro" +
      "tobuf/empty.proto\032\036google/protobuf/wrapp" +
      "ers.proto\"@\n\026ValidateSessionRequest\022\022\n\ne" +
      "dgeNodeId\030\001 \001(\t\022\022\n\nsessionKey\030\002 \001(\t\"(\n\027V" +
      "alidateSessionResponse\022\r\n\005valid\030\001 \001(\010\")" +
      "\n\023StartSessionRequest\022\022\n\nedgeNodeId\030\001 \001(\t\"*\n\024St" +
      "artSessionResponse\022\022\n\nsessionKey\030\001 \001(\t2\233" +
      "\002\n\027Edge2EdgeSessionService\022z\n\005Start\0227.com" +
      ".gradle.edge.edge2controller.v1.StartSess" +
      "ionRequest\0328.com.gradle.edge.edge2control" +
      "ler.v1.StartSessionResponse\022\203\001\n\010Validate" +
      "\022:.com.torronix.edge.edge2controller.v1.Val" +
      "idateSessionRequest\032;.com.torronix.edge.ed" +
      "ge2controller.v1.ValidateSessionResponseB" +
      "D\n\"com.torronix.edge.edge2controller.v1B\034Ed" +
      "ge2EdgeSessionServiceProtoP\001b\006proto3"
    };
    // Parses the data and links it to the dependency descriptors; those must already be built,
    // which their getDescriptor calls ensure.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.EmptyProto.getDescriptor(),
          com.google.protobuf.WrappersProto.getDescriptor(),
        });
    // Indices 0 to 3 follow the order of message types in the parsed file, so a mismatch would
    // bind an accessor table to the wrong message.
    internal_static_com_torronix_edge_edge2controller_v1_ValidateSessionRequest_descriptor =
      getDescriptor().getMessageType(0);
    // Accessor tables take camel-case field names in field order; here the two request fields,
    // EdgeNodeId then SessionKey.
    internal_static_com_torronix_edge_edge2controller_v1_ValidateSessionRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_ValidateSessionRequest_descriptor,
        new String[] { "EdgeNodeId", "SessionKey", });
    internal_static_com_torronix_edge_edge2controller_v1_ValidateSessionResponse_descriptor =
      getDescriptor().getMessageType(1);
    internal_static_com_torronix_edge_edge2controller_v1_ValidateSessionResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_ValidateSessionResponse_descriptor,
        new String[] { "Valid", });
    internal_static_com_torronix_edge_edge2controller_v1_StartSessionRequest_descriptor =
      getDescriptor().getMessageType(2);
    internal_static_com_torronix_edge_edge2controller_v1_StartSessionRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_StartSessionRequest_descriptor,
        new String[] { "EdgeNodeId", });
    internal_static_com_torronix_edge_edge2controller_v1_StartSessionResponse_descriptor =
      getDescriptor().getMessageType(3);
    internal_static_com_torronix_edge_edge2controller_v1_StartSessionResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_StartSessionResponse_descriptor,
        new String[] { "SessionKey", });
    // Resolves the feature settings of every descriptor in the file only after all message lookups
    // above are done.
    descriptor.resolveAllFeaturesImmutable();
    // The returned descriptors are discarded, so these calls matter only for their own side
    // effects on the dependency classes.
    com.google.protobuf.EmptyProto.getDescriptor();
    com.google.protobuf.WrappersProto.getDescriptor();
  }
}
