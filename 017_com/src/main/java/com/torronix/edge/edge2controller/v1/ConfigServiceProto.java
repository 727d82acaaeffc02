/*
 * Holds the protobuf schema for a config service and its request, response and settings messages,
 * plus the message descriptors and field accessor tables that the message classes in this package
 * use for reflection. Class loading runs two static blocks in order. The first checks the protobuf
 * runtime against the 4.36.2 code version. The second parses the serialized schema into a
 * FileDescriptor, fetches seven message descriptors by index and pairs each with an accessor
 * table. All state is static and final, set once during loading, and is only read afterwards
 * through getDescriptor and the package-visible fields.
 */
package com.torronix.edge.edge2controller.v1;

/**
 * Serves only as a holder of static schema state; the message classes reach their descriptors
 * through these fields rather than parsing the schema themselves.
 */
public final class ConfigServiceProto extends com.google.protobuf.GeneratedFile {
    /**
     * The private constructor keeps anyone from creating instances, since every member is static.
     */
    private ConfigServiceProto() {
    }

    static {
        // Runs before the schema is built, so an incompatible protobuf runtime fails class
        // initialization here instead of producing half-built descriptors later.
        com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
                com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 36,
                /* patch= */ 2,
                /* suffix= */ "",
                "ConfigServiceProto");
    }

    /**
     * The body is empty because the schema declares no extensions. The method is still provided so
     * callers can register every file's extensions in the same way.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * Accepts the full registry so callers holding an ExtensionRegistry don't need to choose an
     * overload themselves.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        // The cast selects the Lite overload. Without it, this call would resolve to this same
        // method and recurse until the stack overflows.
        registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
    }

    /**
     * Returns the parsed schema for the whole file. It is only non-null once the second static
     * block has run, which class initialization guarantees before any outside caller can reach it.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * Assigned exactly once, inside the second static block. Being final, it cannot be replaced
     * afterwards.
     */
    private static final com.google.protobuf.Descriptors.FileDescriptor descriptor;

    /**
     * Each message gets a pair of fields: its Descriptor, taken from the file descriptor by
     * position, and a FieldAccessorTable built from that Descriptor.
     */
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_com_torronix_edge_edge2controller_v1_GetConfigRequest_descriptor;
    /**
     * Maps every field of the message to the accessor methods found by name on the message and
     * builder classes, which lets reflective get, set and has calls work.
     */
    static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_com_torronix_edge_edge2controller_v1_GetConfigRequest_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_com_torronix_edge_edge2controller_v1_GetConfigResponse_descriptor;
    static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_com_torronix_edge_edge2controller_v1_GetConfigResponse_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_com_torronix_edge_edge2controller_v1_TestDistributionSettings_descriptor;
    static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_com_torronix_edge_edge2controller_v1_TestDistributionSettings_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_com_torronix_edge_edge2controller_v1_BlockingConfig_descriptor;
    static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_com_torronix_edge_edge2controller_v1_BlockingConfig_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_com_torronix_edge_edge2controller_v1_GetBlockRulesRequest_descriptor;
    static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_com_torronix_edge_edge2controller_v1_GetBlockRulesRequest_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_com_torronix_edge_edge2controller_v1_GetBlockRulesResponse_descriptor;
    static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_com_torronix_edge_edge2controller_v1_GetBlockRulesResponse_fieldAccessorTable;
    static final com.google.protobuf.Descriptors.Descriptor
            internal_static_com_torronix_edge_edge2controller_v1_BlockRuleDefinition_descriptor;
    static final
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
            internal_static_com_torronix_edge_edge2controller_v1_BlockRuleDefinition_fieldAccessorTable;

    static {
        // The array holds a single string joined from compile-time pieces. Each char stands for
        // one byte of a serialized schema, so hand edits to the text would break the encoded
        // lengths it contains.
        String[] descriptorData = {
                "\n\024config_service.proto\022\"com.torronix.edge.e" +
                        "dge2controller.v1\"=\n\020GetConfigRequest\022\016\n\006" +
                        "nodeId\030\001 \001(\tJ\004\010\002\020\003R\023known_rules_version\"" +
                        "\301\003\n\021GetConfigResponse\022\024\n\014pushThrottle\030\001 " +
                        "\001(\005\022\032\n\022maxArtifactSizeMib\030\002 \001(\005\022\033\n\023presig" +
                        "nedUrlEnabled\030\003 \001(\010\022\033\n\023minDirectUploadSi" +
                        "ze\030\004 \001(\003\022\037\n\022replicationEnabled\030\005 \001(\010H\000\210\001" +
                        "\001\022\"\n\025cacheIsolationEnabled\030\006 \001(\010H\001\210\001\001\022\\\n" +
                        "\021test_distribution\030\007 \001(\0132<.com.torronix.ed" +
                        "ge.edge2controller.v1.TestDistributionSe" +
                        "ttingsH\002\210\001\001\022I\n\010blocking\030\010 \001(\01322.com.grad" +
                        "le.edge.edge2controller.v1.BlockingConfi" +
                        "gH\003\210\001\001B\025\n\023_replicationEnabledB\030\n\026_cacheIso" +
                        "lationEnabledB\024\n\022_test_distributionB\013\n\t_" +
                        "blocking\"\310\003\n\030TestDistributionSettings\022K\n\017" +
                        "broker_location\030\001 \001(\01622.com.gradle.edge." +
                        "edge2controller.v1.BrokerLocation\022#\n\026pro" +
                        "ject_access_control\030\002 \001(\010H\000\210\001\001\022&\n\031accept_" +
                        "anonymous_projects\030\003 \001(\010H\001\210\001\001\022\030\n\013signing" +
                        "_key\030\004 \001(\014H\002\210\001\001\022\035\n\020location_enabled\030\007 \001" +
                        "(\010H\003\210\001\001\022&\n\031develocity_public_address\030\010 \001(" +
                        "\tH\004\210\001\001B\031\n\027_project_access_controlB\034\n\032_acce" +
                        "pt_anonymous_projectsB\016\n\014_signing_keyB\023\n" +
                        "\021_location_enabledB\034\n\032_develocity_public" +
                        "_addressJ\004\010\005\020\006J\004\010\006\020\007R\021data_copy_enabledR\026pool" +
                        "s_served_elsewhere\"\315\001\n\016BlockingConfig\022\025\n" +
                        "\rrules_version\030\001 \001(\003\022H\n\005level\030\005 \001(\01629.co" +
                        "m.gradle.edge.edge2controller.v1.BlockEn" +
                        "forcementLevel\022\023\n\013unavailable\030\004 \001(\010\022\035\n\025bl" +
                        "ock_events_accepted\030\006 \001(\010J\004\010\002\020\003J\004\010\003\020\004R\023le" +
                        "vel_by_entry_typeR\005rules\"l\n\024GetBlockRule" +
                        "sRequest\022\032\n\rsince_version\030\001 \001(\003H\000\210\001\001\022\027\n\np" +
                        "age_token\030\002 \001(\tH\001\210\001\001B\020\n\016_since_versionB\r" +
                        "\n\013_page_token\"\343\001\n\025GetBlockRulesResponse\022\026" +
                        "\n\016target_version\030\001 \001(\003\022\025\n\rfull_snapshot\030" +
                        "\002 \001(\010\022O\n\016upserted_rules\030\003 \003(\01327.com.grad" +
                        "le.edge.edge2controller.v1.BlockRuleDefi" +
                        "nition\022\030\n\020deleted_rule_ids\030\004 \003(\t\022\034\n\017next" +
                        "_page_token\030\005 \001(\tH\000\210\001\001B\022\n\020_next_page_tok" +
                        "en\"\177\n\023BlockRuleDefinition\022\n\n\002id\030\001 \001(\t\022\021\n" +
                        "\004purl\030\002 \001(\tH\000\210\001\001\022\017\n\007digests\030\007 \003(\014B\007\n\005_pur" +
                        "lJ\004\010\003\020\004J\004\010\004\020\005J\004\010\005\020\006J\004\010\006\020\007R\005sha1sR\007sha256sR\007s" +
                        "ha512s*\207\001\n\016BrokerLocation\022\037\n\033BROKER_LO" +
                        "CATION_UNSPECIFIED\020\000\022\036\n\032BROKER_LOCATION" +
                        "_STANDALONE\020\001\022\030\n\024BROKER_LOCATION_EDGE\020\002\022" +
                        "\032\n\026BROKER_LOCATION_HYBRID\020\003*\255\001\n\025BlockEn" +
                        "forcementLevel\022\037\n\033BLOCK_ENFORCEMENT_LEV" +
                        "EL_OFF\020\000\022\"\n\036BLOCK_ENFORCEMENT_LEVEL_STRI" +
                        "CT\020\003\"\004\010\001\020\001\"\004\010\002\020\002*\036BLOCK_ENFORCEMENT_LEVE" +
                        "L_REPORT*#BLOCK_ENFORCEMENT_LEVEL_BEST_EF" +
                        "FORT2\220\002\n\rConfigService\022x\n\tGetConfig\0224.c" +
                        "om.gradle.edge.edge2controller.v1.GetCon" +
                        "figRequest\0325.com.gradle.edge.edge2contro" +
                        "ller.v1.GetConfigResponse\022\204\001\n\rGetBlockRu" +
                        "les\0228.com.gradle.edge.edge2controller.v1" +
                        ".GetBlockRulesRequest\0329.com.gradle.edge." +
                        "edge2controller.v1.GetBlockRulesResponse" +
                        "B:\n\"com.torronix.edge.edge2controller.v1B\022" +
                        "ConfigServiceProtoP\001b\006proto3"
        };
        // Joins the pieces, takes each char as one byte, and parses the result. The array of
        // dependencies is empty because the schema refers to no other files. If it did import one,
        // that file's descriptor would have to be passed here, or type resolution would fail.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        });
        // Indexes follow the order in which the messages are declared in the schema, from 0 for
        // the config request to 6 for the rule definition. Reordering messages in the schema
        // without updating these indexes would pair the wrong descriptor with each table.
        internal_static_com_torronix_edge_edge2controller_v1_GetConfigRequest_descriptor =
                getDescriptor().getMessageType(0);
        // The name array must list one camel-case name per field, in field order. Here the single
        // name NodeId makes the table look for getNodeId and related accessors for the message's
        // only field.
        internal_static_com_torronix_edge_edge2controller_v1_GetConfigRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_com_torronix_edge_edge2controller_v1_GetConfigRequest_descriptor,
                new java.lang.String[] {"NodeId",});
        // Uses index 1, the config response, which comes directly after the request in the schema.
        internal_static_com_torronix_edge_edge2controller_v1_GetConfigResponse_descriptor =
                getDescriptor().getMessageType(1);
        // Lists eight names, matching the response's eight fields in order. A missing or
        // misspelled name leaves a field without accessors, and reflective access to it fails at
        // runtime.
        internal_static_com_torronix_edge_edge2controller_v1_GetConfigResponse_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_com_torronix_edge_edge2controller_v1_GetConfigResponse_descriptor,
                new java.lang.String[] {"PushThrottle",
                        "MaxArtifactSizeMib",
                        "PresignedUrlEnabled",
                        "MinDirectUploadSize",
                        "ReplicationEnabled",
                        "CacheIsolationEnabled",
                        "TestDistribution",
                        "Blocking",});
        // Uses index 2, the test distribution settings that the config response nests.
        internal_static_com_torronix_edge_edge2controller_v1_TestDistributionSettings_descriptor =
                getDescriptor().getMessageType(2);
        // Lists six names, one for each field the settings message declares. Reserved field
        // numbers have no entry because they have no accessors.
        internal_static_com_torronix_edge_edge2controller_v1_TestDistributionSettings_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_com_torronix_edge_edge2controller_v1_TestDistributionSettings_descriptor,
                new java.lang.String[] {"BrokerLocation",
                        "ProjectAccessControl",
                        "AcceptAnonymousProjects",
                        "SigningKey",
                        "LocationEnabled",
                        "DevelocityPublicAddress",});
        // Uses index 3, the blocking configuration nested in the config response.
        internal_static_com_torronix_edge_edge2controller_v1_BlockingConfig_descriptor =
                getDescriptor().getMessageType(3);
        // Lists four names, one for each live field of the blocking configuration; reserved
        // numbers are skipped as above.
        internal_static_com_torronix_edge_edge2controller_v1_BlockingConfig_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_com_torronix_edge_edge2controller_v1_BlockingConfig_descriptor,
                new java.lang.String[] {"RulesVersion", "Level", "Unavailable", "BlockEventsAccepted",});
        // Uses index 4, the block rules request, which carries a version to start from and a page
        // token.
        internal_static_com_torronix_edge_edge2controller_v1_GetBlockRulesRequest_descriptor =
                getDescriptor().getMessageType(4);
        // Both names refer to fields declared optional, so their accessors include has-methods
        // alongside the getters.
        internal_static_com_torronix_edge_edge2controller_v1_GetBlockRulesRequest_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_com_torronix_edge_edge2controller_v1_GetBlockRulesRequest_descriptor,
                new java.lang.String[] {"SinceVersion", "PageToken",});
        // Uses index 5, the block rules response, which returns rule changes one page at a time.
        internal_static_com_torronix_edge_edge2controller_v1_GetBlockRulesResponse_descriptor =
                getDescriptor().getMessageType(5);
        // UpsertedRules and DeletedRuleIds are repeated fields, so the table binds them to
        // list-style accessors such as the count and indexed getters instead of single-value ones.
        internal_static_com_torronix_edge_edge2controller_v1_GetBlockRulesResponse_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_com_torronix_edge_edge2controller_v1_GetBlockRulesResponse_descriptor,
                new java.lang.String[] {"TargetVersion",
                        "FullSnapshot",
                        "UpsertedRules",
                        "DeletedRuleIds",
                        "NextPageToken",});
        // Uses index 6, the last message type, which describes a single block rule.
        internal_static_com_torronix_edge_edge2controller_v1_BlockRuleDefinition_descriptor =
                getDescriptor().getMessageType(6);
        // Digests is a repeated bytes field, so its accessors work on a list of ByteString values.
        internal_static_com_torronix_edge_edge2controller_v1_BlockRuleDefinition_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessage.FieldAccessorTable(
                internal_static_com_torronix_edge_edge2controller_v1_BlockRuleDefinition_descriptor,
                new java.lang.String[] {"Id", "Purl", "Digests",});
        // Resolves the feature settings of every element in the file once, after all tables exist,
        // so later lookups on these descriptors read settled values.
        descriptor.resolveAllFeaturesImmutable();
    }
}
