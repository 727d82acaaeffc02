/*
 * Holds the protocol buffer descriptors for the status service definition and its message types as
 * static state built once, when the class is initialized. The first static block checks the
 * protobuf runtime against code built for 4.36.2. The second block parses the serialized
 * descriptor against the empty, timestamp and wrappers descriptors, then derives a message
 * descriptor and a reflection field accessor table for each of the four message types. The
 * descriptor and table fields are package-private, and getDescriptor exposes the file descriptor.
 */
package com.torronix.edge.edge2controller.v1;

/**
 * Never instantiated, because the constructor is private; only its static members are used.
 */
public final class StatusServiceProto extends com.google.protobuf.GeneratedFile {
  private StatusServiceProto() {}
  static {
    // Throws during class initialization when the runtime cannot serve code built for 4.36.2, so
    // the descriptor block never runs in that case.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 2,
      /* suffix= */ "",
      "StatusServiceProto");
  }
  /**
   * The body is empty, so the registry, even a null one, is left as it was.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Delegates through a cast that always succeeds, since ExtensionRegistry extends
   * ExtensionRegistryLite.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Descriptor at message index 0, assigned once in the second static block and final afterwards.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_StatusSnapshot_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_StatusSnapshot_fieldAccessorTable;
  /**
   * This and the later pairs repeat the pattern at message indexes 1, 2 and 3.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_NodeStatus_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_NodeStatus_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_StorageSnapshot_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_StorageSnapshot_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_ReuseDistanceBucket_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_ReuseDistanceBucket_fieldAccessorTable;

  /**
   * Returns the descriptor assigned at the start of the second static block; the later steps in
   * that block call it only after the assignment.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static final com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor split into concatenated pieces whose octal escapes stand for raw
    // bytes; any edited byte changes or breaks what is parsed.
    String[] descriptorData = {
      "\n\024status_service.proto\022\"com.torronix.edge." +
      "edge2controller.v1\032\033google/protobuf/empt" +
      "y.proto\032\037google/protobuf/timestamp.proto" +
      "\032\036google/protobuf/wrappers.proto\"\270\002\n\016Sta" +
      "tusSnapshot\022\016\n\006edgeId\030\001 \001(\t\022\022\n\nedgeNodeI" +
      "d\030\002 \001(\t\022D\n\014nodeStatuses\030\003 \003(\0132..com.grad" +
      "le.edge.edge2controller.v1.NodeStatus\022L\n" +
      "\017storageSnapshot\030\004 \001(\01323.com.gradle.edge" +
      ".edge2controller.v1.StorageSnapshot\022\"\n\025a" +
      "pplied_rules_version\030\005 \001(\003H\000\210\001\001\0220\n\014snaps" +
      "hotTime\030\006 \001(\0132\032.google.protobuf.Timestam" +
      "pB\030\n\026_applied_rules_version\"w\n\nNodeStatu" +
      "s\022:\n\006status\030\001 \001(\0162*.com.torronix.edge.edge" +
      "2controller.v1.Status\022-\n\007message\030\002 \001(\0132\034" +
      ".google.protobuf.StringValue\"\257\005\n\017Storage" +
      "Snapshot\022\022\n\ntargetSize\030\001 \001(\004\022\020\n\010usedSize" +
      "\030\002 \001(\004\022\025\n\ravailableSize\030\003 \001(\004\022\017\n\007entries" +
      "\030\004 \001(\004\022 \n\023effectiveTargetSize\030\005 \001(\004H\000\210\001\001" +
      "\022 \n\023requestedTargetSize\030\006 \001(\004H\001\210\001\001\022\027\n\nvo" +
      "lumeSize\030\007 \001(\004H\002\210\001\001\0226\n\022lruEntryAccessedA" +
      "t\030\010 \001(\0132\032.google.protobuf.Timestamp\022%\n\030r" +
      "ecentlyEvictedMissCount\030\t \001(\004H\003\210\001\001\022%\n\030re" +
      "centlyEvictedMissBytes\030\n \001(\004H\004\210\001\001\0221\n\rco" +
      "untersSince\030\013 \001(\0132\032.google.protobuf.Time" +
      "stamp\022!\n\024missTrackerSaturated\030\014 \001(\010H\005\210\001\001\022" +
      "\032\n\revictionCount\030\r \001(\004H\006\210\001\001\022U\n\024reuseDi" +
      "stanceBuckets\030\016 \003(\01327.com.gradle.edge.edg" +
      "e2controller.v1.ReuseDistanceBucketB\026\n\024_" +
      "effectiveTargetSizeB\026\n\024_requestedTargetS" +
      "izeB\r\n\013_volumeSizeB\033\n\031_recentlyEvictedMis" +
      "sCountB\033\n\031_recentlyEvictedMissBytesB\027\n\025_" +
      "missTrackerSaturatedB\020\n\016_evictionCount\"L" +
      "\n\023ReuseDistanceBucket\022\017\n\007maxDays\030\001 \001(\r\022\021" +
      "\n\tmissCount\030\002 \001(\004\022\021\n\tmissBytes\030\003 \001(\004*(\n\006" +
      "Status\022\006\n\002OK\020\000\022\013\n\007WARNING\020\001\022\t\n\005ERROR\020\0022m" +
      "\n\rStatusService\022\\\n\016instanceStatus\0222.com." +
      "gradle.edge.edge2controller.v1.StatusSna" +
      "pshot\032\026.google.protobuf.EmptyB:\n\"com.gra" +
      "dle.edge.edge2controller.v1B\022StatusServic" +
      "eProtoP\001b\006proto3"
    };
    // Parses the bytes and resolves type references against the three dependency descriptors in
    // this array; malformed data or a missing dependency throws here and fails class
    // initialization.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.EmptyProto.getDescriptor(),
          com.google.protobuf.TimestampProto.getDescriptor(),
          com.google.protobuf.WrappersProto.getDescriptor(),
        });
    // Indexes follow declaration order in the serialized data, so 0 to 3 must stay matched with
    // the pairs declared above.
    internal_static_com_torronix_edge_edge2controller_v1_StatusSnapshot_descriptor =
      getDescriptor().getMessageType(0);
    // Six names for six fields in field order; AppliedRulesVersion has no separate oneof entry in
    // this list.
    internal_static_com_torronix_edge_edge2controller_v1_StatusSnapshot_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_StatusSnapshot_descriptor,
        new java.lang.String[] { "EdgeId", "EdgeNodeId", "NodeStatuses", "StorageSnapshot", "AppliedRulesVersion", "SnapshotTime", });
    internal_static_com_torronix_edge_edge2controller_v1_NodeStatus_descriptor =
      getDescriptor().getMessageType(1);
    internal_static_com_torronix_edge_edge2controller_v1_NodeStatus_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_NodeStatus_descriptor,
        new java.lang.String[] { "Status", "Message", });
    internal_static_com_torronix_edge_edge2controller_v1_StorageSnapshot_descriptor =
      getDescriptor().getMessageType(2);
    // Fourteen names, one per field in field order; a missing or misspelled name makes the table
    // fail to find the matching accessor methods.
    internal_static_com_torronix_edge_edge2controller_v1_StorageSnapshot_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_StorageSnapshot_descriptor,
        new java.lang.String[] { "TargetSize", "UsedSize", "AvailableSize", "Entries", "EffectiveTargetSize", "RequestedTargetSize", "VolumeSize", "LruEntryAccessedAt", "RecentlyEvictedMissCount", "RecentlyEvictedMissBytes", "CountersSince", "MissTrackerSaturated", "EvictionCount", "ReuseDistanceBuckets", });
    internal_static_com_torronix_edge_edge2controller_v1_ReuseDistanceBucket_descriptor =
      getDescriptor().getMessageType(3);
    // Names looked up as accessor method stems in the bucket's message and builder classes.
    internal_static_com_torronix_edge_edge2controller_v1_ReuseDistanceBucket_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_ReuseDistanceBucket_descriptor,
        new java.lang.String[] { "MaxDays", "MissCount", "MissBytes", });
    // Resolves and freezes the feature settings of this file's descriptors once, after every table
    // has been built.
    descriptor.resolveAllFeaturesImmutable();
    // These three calls touch each dependency's descriptor again and discard the results, keeping
    // those classes initialized along with this one.
    com.google.protobuf.EmptyProto.getDescriptor();
    com.google.protobuf.TimestampProto.getDescriptor();
    com.google.protobuf.WrappersProto.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
