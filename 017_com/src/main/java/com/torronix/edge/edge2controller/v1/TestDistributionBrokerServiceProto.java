/*
 * Builds the protobuf descriptors for the test distribution broker service. A serialized file
 * descriptor is parsed once, in a static initializer, into a FileDescriptor linked to the
 * Timestamp file. Each top-level and nested message descriptor is then looked up by index and
 * paired with a reflection field-accessor table. The static blocks run in textual order during
 * class initialization: the runtime version check first, then descriptor building, then feature
 * resolution. The package-private descriptor and table fields are the state other classes in this
 * package can read, and both extension-registration methods do nothing.
 */
package com.torronix.edge.edge2controller.v1;

/**
 * Final, with only static members, so the class acts as a holder for the file descriptor and the
 * per-message lookups derived from it.
 */
public final class TestDistributionBrokerServiceProto extends com.google.protobuf.GeneratedFile {
  /**
   * Private so that no instance can be created; every member is reached statically.
   */
  private TestDistributionBrokerServiceProto() {}
  static {
    // Runs before the descriptor-building block below because static initializers execute in
    // source order. The protobuf runtime throws here if the library on the classpath cannot
    // support code declared against version 4.36.2, so an incompatible runtime fails at class load
    // rather than later during parsing.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 2,
      /* suffix= */ "",
      "TestDistributionBrokerServiceProto");
  }
  /**
   * Empty body: this file contributes no extensions, so a registry passed in is left unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Accepts the full registry for callers that hold one and funnels it into the lite overload, so
   * both entry points behave the same.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast picks the ExtensionRegistryLite overload at compile time; without it this call
    // would resolve to this same method and recurse until the stack overflows.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each message has a descriptor/accessor-table pair of static finals like this one, all assigned
   * exactly once in the static block below and never reassigned.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_RegisterBrokerRequest_descriptor;
  /**
   * Maps the message's fields to Java accessor methods for reflective access; built from the
   * matching descriptor plus a list of camel-case field names.
   */
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_RegisterBrokerRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_RegisterBrokerResponse_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_RegisterBrokerResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_AgentTokenKey_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_AgentTokenKey_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_BrokerStatusRequest_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_BrokerStatusRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_BuildStatus_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_BuildStatus_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_JobStatus_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_JobStatus_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_AgentStatus_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_AgentStatus_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_PoolMetrics_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_PoolMetrics_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_BrokerStatusResponse_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_BrokerStatusResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_AgentPoolConfig_descriptor;
  static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_AgentPoolConfig_fieldAccessorTable;

  /**
   * Returns the parsed file descriptor; reading it forces class initialization, so callers always
   * see the fully built and feature-resolved descriptor.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Assigned only in the static block below, from the serialized data and the Timestamp
   * dependency.
   */
  private static final com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor bytes held as Java string literals, split into concatenated pieces;
    // the whole expression forms a single array element that the parser below treats as one byte
    // sequence.
    java.lang.String[] descriptorData = {
      "\n\027td_broker_service.proto\022\"com.torronix.ed" +
      "ge.edge2controller.v1\032\037google/protobuf/t" +
      "imestamp.proto\"\027\n\025RegisterBrokerRequest\"" +
      "k\n\026RegisterBrokerResponse\022\020\n\010entitled\030\001 " +
      "\001(\010\022?\n\004keys\030\002 \003(\01321.com.gradle.edge.edge" +
      "2controller.v1.AgentTokenKey\"?\n\rAgentTok" +
      "enKey\022\013\n\003kid\030\001 \001(\t\022\t\n\001x\030\002 \001(\014\022\t\n\001y\030\003 \001(" +
      "\014\022\013\n\003crv\030\004 \001(\t\"t\n\023BrokerStatusRequest\022@\n" +
      "\006status\030\003 \001(\01320.com.gradle.edge.edge2con" +
      "troller.v1.BrokerStatusJ\004\010\001\020\002J\004\010\002\020\003R\005ep" +
      "ochR\010strategy\"\354\010\n\014BrokerStatus\022L\n\006build" +
      "s\030\001 \003(\0132<.com.torronix.edge.edge2controlle" +
      "r.v1.BrokerStatus.BuildStatus\022L\n\006agents\030" +
      "\002 \003(\0132<.com.torronix.edge.edge2controller." +
      "v1.BrokerStatus.AgentStatus\022R\n\014pool_metr" +
      "ics\030\003 \003(\0132<.com.torronix.edge.edge2control" +
      "ler.v1.BrokerStatus.PoolMetrics\032\252\001\n\013Buil" +
      "dStatus\022\022\n\nbuild_tool\030\001 \001(\t\022\021\n\tclient_id" +
      "\030\002 \001(\t\022\017\n\007version\030\003 \001(\t\022\031\n\021user_display" +
      "_name\030\004 \001(\t\022H\n\004jobs\030\005 \003(\0132:.com.torronix.e" +
      "dge.edge2controller.v1.BrokerStatus.JobS" +
      "tatus\032\207\002\n\tJobStatus\022\r\n\005label\030\001 \001(\t\022.\n\nst" +
      "arted_at\030\002 \001(\0132\032.google.protobuf.Timesta" +
      "mp\022\027\n\017assigned_agents\030\003 \001(\005\022\032\n\022outstandi" +
      "ng_agents\030\004 \001(\005\022\030\n\020requested_agents\030\005 \001(" +
      "\005\022\026\n\016desired_agents\030\006 \001(\005\022\031\n\021compatible" +
      "_agents\030\007 \001(\005\022#\n\033connected_compatible_ag" +
      "ents\030\010 \001(\005\022\024\n\014requirements\030\t \003(\t\032\224\002\n\013Ag" +
      "entStatus\0220\n\014connected_at\030\001 \001(\0132\032.google" +
      ".protobuf.Timestamp\022\020\n\010hostname\030\002 \001(\t\022\014\n" +
      "\004name\030\003 \001(\t\022\017\n\007version\030\004 \001(\t\022\024\n\007pool_id" +
      "\030\005 \001(\tH\000\210\001\001\022\024\n\014capabilities\030\006 \003(\t\0224\n\020sta" +
      "te_changed_at\030\007 \001(\0132\032.google.protobuf.Ti" +
      "mestamp\022\036\n\021state_description\030\010 \001(\tH\001\210\001\001B" +
      "\n\n\010_pool_idB\024\n\022_state_description\032\235\001\n\013Po" +
      "olMetrics\022\017\n\007pool_id\030\001 \001(\t\022\030\n\020connected_" +
      "agents\030\002 \001(\005\022\023\n\013idle_agents\030\003 \001(\005\022\026\n\016des" +
      "ired_agents\030\004 \001(\005\022\037\n\027uncapped_desired_ag" +
      "ents\030\005 \001(\005\022\025\n\rmatching_jobs\030\006 \001(\005\"h\n\024Bro" +
      "kerStatusResponse\022B\n\005pools\030\001 \003(\01323.com" +
      ".gradle.edge.edge2controller.v1.AgentPool" +
      "ConfigJ\004\010\002\020\003R\006fenced\"\255\001\n\017AgentPoolConfig\022" +
      "\n\n\002id\030\001 \001(\t\022\024\n\014display_name\030\002 \001(\t\022\024\n\014ca" +
      "pabilities\030\003 \003(\t\022\020\n\010min_size\030\004 \001(\005\022\020\n\010ma" +
      "x_size\030\005 \001(\005\022)\n!restrict_access_to_proje" +
      "ct_groups\030\006 \001(\010\022\023\n\013project_ids\030\007 \003(\t2\244\002\n" +
      "\035TestDistributionBrokerService\022\201\001\n\010Regis" +
      "ter\0229.com.gradle.edge.edge2controller.v1." +
      "RegisterBrokerRequest\032:.com.torronix.edge." +
      "edge2controller.v1.RegisterBrokerRespons" +
      "e\022\177\n\nPushStatus\0227.com.gradle.edge.edge2c" +
      "ontroller.v1.BrokerStatusRequest\0328.com.g" +
      "radle.edge.edge2controller.v1.BrokerStat" +
      "usResponseBJ\n\"com.torronix.edge.edge2contr" +
      "oller.v1B\"TestDistributionBrokerServiceP" +
      "rotoP\001b\006proto3"
    };
    // Parses the serialized data and links its type references against the listed dependency
    // files. The dependency array must include every file the data imports, here only the
    // Timestamp file, or references to types from that file cannot be resolved.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.TimestampProto.getDescriptor(),
        });
    // Top-level messages are fetched by their zero-based position in the file, from 0 through 6 in
    // this block. If messages are reordered in the definition, these indices must move with them,
    // or a descriptor would be paired with the wrong accessor table.
    internal_static_com_torronix_edge_edge2controller_v1_RegisterBrokerRequest_descriptor =
      getDescriptor().getMessageType(0);
    // An empty name list gives a table with no field accessors, matching a message that declares
    // no fields.
    internal_static_com_torronix_edge_edge2controller_v1_RegisterBrokerRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_RegisterBrokerRequest_descriptor,
        new java.lang.String[] { });
    internal_static_com_torronix_edge_edge2controller_v1_RegisterBrokerResponse_descriptor =
      getDescriptor().getMessageType(1);
    // Names are matched by position to the descriptor's fields, so "Entitled" and "Keys" must stay
    // in field order; they are resolved to getter and setter methods by appending them to prefixes
    // such as get, set and has.
    internal_static_com_torronix_edge_edge2controller_v1_RegisterBrokerResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_RegisterBrokerResponse_descriptor,
        new java.lang.String[] { "Entitled", "Keys", });
    internal_static_com_torronix_edge_edge2controller_v1_AgentTokenKey_descriptor =
      getDescriptor().getMessageType(2);
    // Four names for four fields; the list length has to equal the descriptor's field count for
    // the table to line up.
    internal_static_com_torronix_edge_edge2controller_v1_AgentTokenKey_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_AgentTokenKey_descriptor,
        new java.lang.String[] { "Kid", "X", "Y", "Crv", });
    internal_static_com_torronix_edge_edge2controller_v1_BrokerStatusRequest_descriptor =
      getDescriptor().getMessageType(3);
    internal_static_com_torronix_edge_edge2controller_v1_BrokerStatusRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_BrokerStatusRequest_descriptor,
        new java.lang.String[] { "Status", });
    internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_descriptor =
      getDescriptor().getMessageType(4);
    internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_descriptor,
        new java.lang.String[] { "Builds", "Agents", "PoolMetrics", });
    // Nested messages are reached through their parent's descriptor rather than the file, with
    // indices 0 through 3 counting only BrokerStatus's nested types, in declaration order.
    internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_BuildStatus_descriptor =
      internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_descriptor.getNestedType(0);
    internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_BuildStatus_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_BuildStatus_descriptor,
        new java.lang.String[] { "BuildTool", "ClientId", "Version", "UserDisplayName", "Jobs", });
    // Index 1 here is the second nested type of BrokerStatus, not the second message in the file;
    // the top-level and nested numbering are independent.
    internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_JobStatus_descriptor =
      internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_descriptor.getNestedType(1);
    // Nine names for this nested message's nine fields, in declaration order; "StartedAt" and
    // "Requirements" are looked up the same way as the scalar fields.
    internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_JobStatus_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_JobStatus_descriptor,
        new java.lang.String[] { "Label", "StartedAt", "AssignedAgents", "OutstandingAgents", "RequestedAgents", "DesiredAgents", "CompatibleAgents", "ConnectedCompatibleAgents", "Requirements", });
    // Eight names follow for this message's fields, again in declaration order so that each name
    // pairs with the right field.
    internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_AgentStatus_descriptor =
      internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_descriptor.getNestedType(2);
    internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_AgentStatus_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_AgentStatus_descriptor,
        new java.lang.String[] { "ConnectedAt", "Hostname", "Name", "Version", "PoolId", "Capabilities", "StateChangedAt", "StateDescription", });
    internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_PoolMetrics_descriptor =
      internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_descriptor.getNestedType(3);
    internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_PoolMetrics_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_BrokerStatus_PoolMetrics_descriptor,
        new java.lang.String[] { "PoolId", "ConnectedAgents", "IdleAgents", "DesiredAgents", "UncappedDesiredAgents", "MatchingJobs", });
    // Resumes top-level numbering at 5, after the BrokerStatus message at index 4; the four nested
    // types above do not consume top-level indices.
    internal_static_com_torronix_edge_edge2controller_v1_BrokerStatusResponse_descriptor =
      getDescriptor().getMessageType(5);
    internal_static_com_torronix_edge_edge2controller_v1_BrokerStatusResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_BrokerStatusResponse_descriptor,
        new java.lang.String[] { "Pools", });
    // Index 6 is the last top-level message fetched; the file descriptor's message count bounds
    // these indices, and an index beyond it would throw during class initialization.
    internal_static_com_torronix_edge_edge2controller_v1_AgentPoolConfig_descriptor =
      getDescriptor().getMessageType(6);
    internal_static_com_torronix_edge_edge2controller_v1_AgentPoolConfig_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_AgentPoolConfig_descriptor,
        new java.lang.String[] { "Id", "DisplayName", "Capabilities", "MinSize", "MaxSize", "RestrictAccessToProjectGroups", "ProjectIds", });
    // Called only after every descriptor has been fetched; it resolves feature settings for the
    // whole file and all nested descriptors and freezes them, so later reads see fixed values.
    descriptor.resolveAllFeaturesImmutable();
    // Touches the Timestamp file's descriptor so that its holder class is also initialized before
    // this class finishes loading; the return value is not needed.
    com.google.protobuf.TimestampProto.getDescriptor();
  }
}
