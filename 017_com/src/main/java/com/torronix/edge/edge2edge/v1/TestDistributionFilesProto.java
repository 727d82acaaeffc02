/*
 * Holds the protobuf schema for a request message with Namespace and Hash fields and an empty
 * response message, along with the reflection tables that map each message's fields to accessor
 * methods. All the work happens once, in the static initializer. It checks runtime compatibility,
 * parses the embedded serialized schema, then looks up each message type by position and builds
 * its accessor table. Other classes reach the results through getDescriptor and the
 * package-private static fields.
 */
package com.torronix.edge.edge2edge.v1;

public final class TestDistributionFilesProto extends com.google.protobuf.GeneratedFile {
  private TestDistributionFilesProto() {}
  /**
   * Registers nothing, since the body is empty. Callers can still invoke it the same way they
   * would for any schema holder.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * The cast selects the lite overload. Without it, this call would resolve to itself and recurse
   * until the stack overflows.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2edge_v1_InputFileStoredRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2edge_v1_InputFileStoredRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2edge_v1_InputFileStoredResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2edge_v1_InputFileStoredResponse_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static final com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC, 4, 36, 2, "",
      "TestDistributionFilesProto");
    // The serialized schema, split into string pieces that are joined at compile time. Its escaped
    // bytes must stay exactly as written, or building the descriptor below fails.
    String[] descriptorData = {
      "\n\026td_files_service.proto\022\034com.gradle.edge" +
      ".edge2edge.v1\"9\n\026InputFileStoredRequest\022\021" +
      "\n\tnamespace\030\001 \001(\t\022\014\n\004hash\030\002 \001(\t\"\031\n\027Input" +
      "FileStoredResponse2\236\001\n\034TestDistributionFi" +
      "lesService\022~\n\017InputFileStored\0224.com.gradl" +
      "e.edge.edge2edge.v1.InputFileStoredReques" +
      "t\0325.com.gradle.edge.edge2edge.v1.InputFil" +
      "eStoredResponseB<\n\034com.gradle.edge.edge2e" +
      "dge.v1B\032TestDistributionFilesProtoP\001b\006pro" +
      "to3"
    };
    // The empty dependency array means this schema is built without reference to any other file
    // descriptor.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Position 0 is the first message declared in the schema, so reordering messages there would
    // bind the wrong descriptor here.
    internal_static_com_torronix_edge_edge2edge_v1_InputFileStoredRequest_descriptor =
      getDescriptor().getMessageType(0);
    // The names are camel-case field names that the library uses to find accessor methods by
    // reflection. They follow the message's field order.
    internal_static_com_torronix_edge_edge2edge_v1_InputFileStoredRequest_fieldAccessorTable = new 
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2edge_v1_InputFileStoredRequest_descriptor,
        new String[] { "Namespace", "Hash", });
    internal_static_com_torronix_edge_edge2edge_v1_InputFileStoredResponse_descriptor =
      getDescriptor().getMessageType(1);
    internal_static_com_torronix_edge_edge2edge_v1_InputFileStoredResponse_fieldAccessorTable = new 
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2edge_v1_InputFileStoredResponse_descriptor,
        new String[] {  });
    // Runs last, after the descriptor and both tables above exist.
    descriptor.resolveAllFeaturesImmutable();
  }
}
