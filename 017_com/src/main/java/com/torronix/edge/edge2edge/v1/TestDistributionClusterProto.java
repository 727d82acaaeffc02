/*
 * Builds the protocol buffer schema for the cluster and relay messages once, when the class is
 * first loaded, and keeps it in static fields. The first static block checks that the protobuf
 * runtime on the classpath accepts code generated for this file, and fails class initialization if
 * it does not. The second static block parses the embedded serialized descriptor. It then looks up
 * each message type by its position and pairs it with the camel-case names used for reflective
 * field access. Last, it fixes the resolved feature settings. All state is static final and is set
 * once, so getDescriptor is the read-only entry point, which the gRPC descriptor suppliers use.
 */
package com.torronix.edge.edge2edge.v1;

public final class TestDistributionClusterProto extends com.google.protobuf.GeneratedFile {
  /**
   * Only static members are used, so the private constructor stops anyone from creating an
   * instance.
   */
  private TestDistributionClusterProto() {}
  static {
    // Runs before the descriptor is built, because it sits earlier in the class body; if the
    // runtime rejects this generated code, it throws and class loading stops here.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 2,
      /* suffix= */ "",
      "TestDistributionClusterProto");
  }
  /**
   * The body is empty, so nothing is registered and the registry passed in comes back unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Upcasts the full registry so both overloads share one body; because that body is empty,
   * calling either overload has no effect.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each message has one descriptor and accessor-table pair; the static block assigns both exactly
   * once, since the fields are final and the compiler requires definite assignment.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2edge_v1_NodeState_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2edge_v1_NodeState_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2edge_v1_Subscription_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2edge_v1_Subscription_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2edge_v1_Agent_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2edge_v1_Agent_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2edge_v1_PublishNodeStateResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2edge_v1_PublishNodeStateResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2edge_v1_RelayMessage_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2edge_v1_RelayMessage_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2edge_v1_RelayHeartbeat_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2edge_v1_RelayHeartbeat_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2edge_v1_RelayOffer_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2edge_v1_RelayOffer_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2edge_v1_RelayAnswer_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2edge_v1_RelayAnswer_fieldAccessorTable;

  /**
   * Returns the descriptor that the static block built; once class initialization has finished,
   * this is the same instance on every call.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static final com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Holds the serialized schema, split into literals only to keep source lines short; Java joins
    // them into one array element, which is parsed as a whole.
    String[] descriptorData = {
      "\n\030td_cluster_service.proto\022\034com.gradle.edge.edge2edge.v1\"" +
      "\344\001\n\tNodeState\022\017\n\007node_id\030\001 \001(\t\022\017\n\007version\030\002" +
      " \001(\003\022A\n\rsubscriptions\030\003 \003(\0132*.com.torronix" +
      ".edge.edge2edge.v1.Subscription\0223\n\006agent" +
      "s\030\004 \003(\0132#.com.torronix.edge.edge2edge.v1.A" +
      "gent\022\027\n\017status_fragment\030\005 \001(\014\022\023\n\013agent_p" +
      "ools\030\006 \001(\014\022\017\n\007leaving\030\007 \001(\010\"\271\001\n\014Subscrip" +
      "tion\022\030\n\020build_session_id\030\001 \001(\t\022\027\n\017subscr" +
      "iption_id\030\002 \001(\t\022\026\n\016optimal_agents\030\003 \001(\005\022" +
      "\030\n\020requested_agents\030\004 \001(\005\022\027\n\017assigned_ag" +
      "ents\030\005 \001(\005\022\025\n\rallowed_pools\030\006 \003(\t\022\024\n\freq" +
      "uirements\030\007 \003(\t\"G\n\005Agent\022\014\n\004name\030\001 \001(\t\022\014" +
      "\n\004pool\030\002 \001(\t\022\024\n\fcapabilities\030\003 \003(\t\022\014\n\004id" +
      "le\030\004 \001(\b\"\032\n\030PublishNodeStateResponse\"\342\001\n" +
      "\014RelayMessage\0229\n\005offer\030\001 \001(\0132(.com.gradl" +
      "e.edge.edge2edge.v1.RelayOfferH\000\022;\n\006answ" +
      "er\030\002 \001(\0132).com.gradle.edge.edge2edge.v1.R" +
      "elayAnswerH\000\022\017\n\005frame\030\003 \001(\014H\000\022A\n\theartbe" +
      "at\030\004 \001(\0132,.com.torronix.edge.edge2edge.v1.R" +
      "elayHeartbeatH\000B\006\n\004kind\"\020\n\016RelayHeartbe" +
      "at\"\273\001\n\nRelayOffer\022\022\n\nagent_name\030\001 \001(\t\022\020\n" +
      "\010hostname\030\002 \001(\t\022\014\n\004pool\030\003 \001(\t\022\024\n\fcapabil" +
      "ities\030\004 \003(\t\022\026\n\016client_version\030\005 \001(\t\022\030\n\020p" +
      "rotocol_version\030\006 \001(\t\022\030\n\020build_session_" +
      "id\030\007 \001(\t\022\027\n\017subscription_id\030\010 \001(\t\"\333\001\n\013Re" +
      "layAnswer\022B\n\007outcome\030\001 \001(\01621.com.gradle." +
      "edge.edge2edge.v1.RelayAnswer.Outcome\"\207\001" +
      "\n\007Outcome\022\027\n\023OUTCOME_UNSPECIFIED\020\000\022\014\n\010AC" +
      "CEPTED\020\001\022\027\n\023REJECTED_NO_DEFICIT\020\002\022\031\n\025REJ" +
      "ECTED_INCOMPATIBLE\020\003\022!\n\035REJECTED_UNKNOWN" +
      "_SUBSCRIPTION\020\0042\225\001\n\036TestDistributionClus" +
      "terService\022s\n\020PublishNodeState\022\'.com.gra" +
      "dle.edge.edge2edge.v1.NodeState\0326.com.gr" +
      "adle.edge.edge2edge.v1.PublishNodeStateR" +
      "esponse2\203\001\n\034TestDistributionRelayService" +
      "\022c\n\005Relay\022*.com.torronix.edge.edge2edge.v1" +
      ".RelayMessage\032*.com.torronix.edge.edge2edge" +
      ".v1.RelayMessage(\0010\001B>\n\034com.gradle.edge.e" +
      "dge2edge.v1B\034TestDistributionClusterProt" +
      "oP\001b\006proto3"
    };
    // Passes an empty dependency array, so the schema is resolved without reference to any other
    // descriptor file.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Message types are fetched by position, 0 through 7, in the order the schema declares them;
    // if a position is wrong, a descriptor is paired with the wrong accessor names.
    internal_static_com_torronix_edge_edge2edge_v1_NodeState_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The accessor table links each camel-case name to the field with the same name, so this array
    // must list exactly the names and order of the message's fields.
    internal_static_com_torronix_edge_edge2edge_v1_NodeState_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2edge_v1_NodeState_descriptor,
        new String[] { "NodeId", "Version", "Subscriptions", "Agents", "StatusFragment", "AgentPools", "Leaving", });
    internal_static_com_torronix_edge_edge2edge_v1_Subscription_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_com_torronix_edge_edge2edge_v1_Subscription_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2edge_v1_Subscription_descriptor,
        new String[] { "BuildSessionId", "SubscriptionId", "OptimalAgents", "RequestedAgents", "AssignedAgents", "AllowedPools", "Requirements", });
    internal_static_com_torronix_edge_edge2edge_v1_Agent_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_com_torronix_edge_edge2edge_v1_Agent_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2edge_v1_Agent_descriptor,
        new String[] { "Name", "Pool", "Capabilities", "Idle", });
    internal_static_com_torronix_edge_edge2edge_v1_PublishNodeStateResponse_descriptor =
      getDescriptor().getMessageTypes().get(3);
    // The name array is empty because this message has no fields to reach by reflection; the table
    // is still built so that every message has one.
    internal_static_com_torronix_edge_edge2edge_v1_PublishNodeStateResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2edge_v1_PublishNodeStateResponse_descriptor,
        new String[] {  });
    internal_static_com_torronix_edge_edge2edge_v1_RelayMessage_descriptor =
      getDescriptor().getMessageTypes().get(4);
    // Kind comes after the four field names; in an accessor table, entries that follow the fields
    // name oneof groups rather than fields.
    internal_static_com_torronix_edge_edge2edge_v1_RelayMessage_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2edge_v1_RelayMessage_descriptor,
        new String[] { "Offer", "Answer", "Frame", "Heartbeat", "Kind", });
    internal_static_com_torronix_edge_edge2edge_v1_RelayHeartbeat_descriptor =
      getDescriptor().getMessageTypes().get(5);
    // The name array is empty for the same reason as the response message above: there is nothing
    // to map.
    internal_static_com_torronix_edge_edge2edge_v1_RelayHeartbeat_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2edge_v1_RelayHeartbeat_descriptor,
        new String[] {  });
    internal_static_com_torronix_edge_edge2edge_v1_RelayOffer_descriptor =
      getDescriptor().getMessageTypes().get(6);
    // Eight names for this message, in field order; renaming or reordering a field in the schema
    // means this array must be changed to match.
    internal_static_com_torronix_edge_edge2edge_v1_RelayOffer_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2edge_v1_RelayOffer_descriptor,
        new String[] { "AgentName", "Hostname", "Pool", "Capabilities", "ClientVersion", "ProtocolVersion", "BuildSessionId", "SubscriptionId", });
    internal_static_com_torronix_edge_edge2edge_v1_RelayAnswer_descriptor =
      getDescriptor().getMessageTypes().get(7);
    // This message has a single field, so the array has only one name.
    internal_static_com_torronix_edge_edge2edge_v1_RelayAnswer_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2edge_v1_RelayAnswer_descriptor,
        new String[] { "Outcome", });
    // Runs last, after every message descriptor has been looked up, so that all of them have
    // final, read-only feature settings before any caller uses them.
    descriptor.resolveAllFeaturesImmutable();
  }
}
