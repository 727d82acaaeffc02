/*
 * Holds the protobuf file descriptor for a replication service and its seven message types, built
 * once from serialized descriptor data in the static initializer. Each message type gets a
 * Descriptor field and a reflective FieldAccessorTable field. These fields are package-private, so
 * only classes in the same package can reach them. The initializer must run in this order: check
 * the runtime version, build the file descriptor, look up each message by index and build its
 * table, then resolve features. getDescriptor returns the built descriptor once class loading has
 * finished.
 */
package com.torronix.edge.edge2controller.v1;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

/**
 * Final class whose private constructor means it is never instantiated. All of its state is static
 * and assigned exactly once during class initialization, so the JVM makes it visible to every
 * thread that uses the class afterwards.
 */
public final class ReplicationServiceProto extends GeneratedFile {
  private ReplicationServiceProto() {}
  /**
   * Descriptor for message index 0, paired with the accessor table on the next line. Each
   * following pair is filled from the next index, in the order the messages are declared in the
   * descriptor data.
   */
  static final com.google.protobuf.Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_GetCatalogRequest_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_GetCatalogRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_StreamCatalogEventsRequest_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_StreamCatalogEventsRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_CatalogEvents_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_CatalogEvents_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_CatalogEvent_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_CatalogEvent_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_Entry_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_Entry_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_CatalogEntries_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_CatalogEntries_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_Project_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_Project_fieldAccessorTable;

  /**
   * Registers nothing, so passing any registry leaves it unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast routes the full registry to the lite overload, so both registry kinds get identical
    // handling.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }

  /**
   * Returns the descriptor built in the static initializer, which is never null once the class has
   * initialized.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static final com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Runs first so that an incompatible protobuf runtime on the classpath throws during class
    // initialization, before any descriptor parsing takes place.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      4,
      36,
      2,
      "",
      "ReplicationServiceProto");
    // Serialized file descriptor split across concatenated literals. The runtime reads each char
    // as one byte, so every escape sequence must stay exactly as written or parsing fails.
    String[] descriptorData = {
      "\n\031replication_service.proto\022\"com.torronix.e" +
      "dge.edge2controller.v1\"\023\n\021GetCatalogReq" +
      "uest\"F\n\032StreamCatalogEventsRequest\022\030\n\013res" +
      "umeToken\030\001 \001(\tH\000\210\001\001B\016\n\014_resumeToken\"\202\001\n\r" +
      "CatalogEvents\022G\n\rcatalogEvents\030\001 \003(\01320" +
      ".com.torronix.edge.edge2controller.v1.Catal" +
      "ogEvent\022\030\n\013resumeToken\030\002 \001(\tH\000\210\001\001B\016\n\014_res" +
      "umeToken\"\230\001\n\014CatalogEvent\022N\n\020catalogEven" +
      "tType\030\001 \001(\01624.com.gradle.edge.edge2contro" +
      "ller.v1.CatalogEventType\0228\n\005entry\030\002 \001(\0132" +
      ").com.gradle.edge.edge2controller.v1.Entr" +
      "y\"\216\001\n\005Entry\022\020\n\010storeKey\030\001 \001(\t\022<\n\007project" +
      "\030\002 \001(\0132+.com.torronix.edge.edge2controller." +
      "v1.Project\022\017\n\007trusted\030\003 \001(\010\022\026\n\tentryType" +
      "\030\004 \001(\tH\000\210\001\001B\014\n\n_entryType\"v\n\016CatalogEntr" +
      "ies\022:\n\007entries\030\001 \003(\0132).com.gradle.edge.e" +
      "dge2controller.v1.Entry\022\030\n\013resumeToken\030\002" +
      " \001(\tH\000\210\001\001B\016\n\014_resumeToken\"=\n\007Project\022\027\n\017" +
      "publicProjectId\030\001 \001(\t\022\031\n\021internalProject" +
      "Id\030\002 \001(\005*<\n\020CatalogEventType\022\007\n\003ADD\020\000\022\n\n" +
      "\006REMOVE\020\001\022\023\n\017PURGE_REQUESTED\020\0022\234\002\n\022Replic" +
      "ationService\022y\n\nGetCatalog\0225.com.gradle." +
      "edge.edge2controller.v1.GetCatalogRequest" +
      "\0322.com.gradle.edge.edge2controller.v1.Ca" +
      "talogEntries0\001\022\212\001\n\023StreamCatalogEvents\022>." +
      "com.torronix.edge.edge2controller.v1.Stream" +
      "CatalogEventsRequest\0321.com.gradle.edge.ed" +
      "ge2controller.v1.CatalogEvents0\001B?\n\"com." +
      "gradle.edge.edge2controller.v1B\027Replicat" +
      "ionServiceProtoP\001b\006proto3"
    };
    // Builds with an empty dependency array. Every type the data references must therefore be
    // declared within this same data, or the build fails and class initialization with it.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // getMessageType indexes messages in their declaration order, 0 through 6 here. Reordering
    // messages in the data without renumbering these lookups would bind each descriptor and table
    // to the wrong type.
    internal_static_com_torronix_edge_edge2controller_v1_GetCatalogRequest_descriptor =
      getDescriptor().getMessageType(0);
    // The name array is empty because this message type declares no fields.
    internal_static_com_torronix_edge_edge2controller_v1_GetCatalogRequest_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_GetCatalogRequest_descriptor,
        new String[] { });
    internal_static_com_torronix_edge_edge2controller_v1_StreamCatalogEventsRequest_descriptor =
      getDescriptor().getMessageType(1);
    // Each name is a field name in camel case with a capital first letter. The runtime prefixes
    // it, for example producing getResumeToken, to find accessor methods reflectively, so names
    // must match those methods exactly.
    internal_static_com_torronix_edge_edge2controller_v1_StreamCatalogEventsRequest_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_StreamCatalogEventsRequest_descriptor,
        new String[] { "ResumeToken", });
    internal_static_com_torronix_edge_edge2controller_v1_CatalogEvents_descriptor =
      getDescriptor().getMessageType(2);
    internal_static_com_torronix_edge_edge2controller_v1_CatalogEvents_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_CatalogEvents_descriptor,
        new String[] { "CatalogEvents", "ResumeToken", });
    internal_static_com_torronix_edge_edge2controller_v1_CatalogEvent_descriptor =
      getDescriptor().getMessageType(3);
    internal_static_com_torronix_edge_edge2controller_v1_CatalogEvent_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_CatalogEvent_descriptor,
        new String[] { "CatalogEventType", "Entry", });
    internal_static_com_torronix_edge_edge2controller_v1_Entry_descriptor =
      getDescriptor().getMessageType(4);
    // Position i in this array maps to field i of the message, so these four names must follow the
    // fields' declaration order.
    internal_static_com_torronix_edge_edge2controller_v1_Entry_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_Entry_descriptor,
        new String[] { "StoreKey", "Project", "Trusted", "EntryType", });
    internal_static_com_torronix_edge_edge2controller_v1_CatalogEntries_descriptor =
      getDescriptor().getMessageType(5);
    internal_static_com_torronix_edge_edge2controller_v1_CatalogEntries_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_CatalogEntries_descriptor,
        new String[] { "Entries", "ResumeToken", });
    internal_static_com_torronix_edge_edge2controller_v1_Project_descriptor =
      getDescriptor().getMessageType(6);
    internal_static_com_torronix_edge_edge2controller_v1_Project_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_Project_descriptor,
        new String[] { "PublicProjectId", "InternalProjectId", });
    // Runs last, after every table exists, so that feature resolution sees the complete
    // descriptor. After this call the descriptor's resolved features are fixed.
    descriptor.resolveAllFeaturesImmutable();
  }
}
