/*
 * Holds the protobuf file descriptor for the auth service schema, plus the per-message descriptors
 * and field accessor tables that the message classes use for reflection. Everything is built in
 * static initializers when the class first loads. A runtime version check runs first. Then the
 * serialized descriptor is parsed against its two imported files, wrappers and timestamp, and the
 * three message descriptors are taken from it by index. AuthServiceGrpc reaches this class through
 * getDescriptor when it resolves service and method descriptors.
 */
package com.torronix.edge.edge2controller.v1;

import com.google.protobuf.GeneratedFile;
import com.google.protobuf.RuntimeVersion;

public final class AuthServiceProto extends GeneratedFile {
  private AuthServiceProto() {}
  static {
    // Throws during class initialization if the protobuf runtime on the classpath is incompatible
    // with the version given here. A mismatch therefore shows up on first load rather than as
    // misbehaviour later.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 2,
      /* suffix= */ "",
      "AuthServiceProto");
  }
  /**
   * The schema declares no extensions, so this overload does nothing. The full-registry overload
   * casts and delegates to it, so both entry points behave the same.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Descriptor and accessor-table pairs, one pair per message, each assigned once in the static
   * block below. They are package-private so that the message classes in this package can read
   * them.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_AuthorizeActionRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_AuthorizeActionRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_AuthorizeActionResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_AuthorizeActionResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_CacheAuthorization_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_CacheAuthorization_fieldAccessorTable;

  /**
   * Returns the parsed file descriptor. Class initialization completes the static block before any
   * caller can reach this method, so the value is never seen unset.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static final com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized form of the schema file, split into string pieces and parsed as-is. Hand edits
    // would break its binary encoding.
    String[] descriptorData = {
      "\n\022auth_service.proto\022\"com.torronix.edge.edg" +
      "e2controller.v1\032\036google/protobuf/wrapper" +
      "s.proto\032\037google/protobuf/timestamp.proto" +
      "\"\350\001\n\026AuthorizeActionRequest\0221\n\013credentia" +
      "ls\030\001 \001(\0132\034.google.protobuf.StringValue\022:" +
      "\n\006action\030\002 \001(\0162*.com.torronix.edge.edge2co" +
      "ntroller.v1.Action\022/\n\tprojectId\030\003 \001(\0132\034." +
      "google.protobuf.StringValue\022\033\n\016client_ad" +
      "dress\030\004 \001(\tH\000\210\001\001B\021\n\017_client_address\"\306\003\n" +
      "\027AuthorizeActionResponse\022@\n\006result\030\001 \001(\016" +
      "20.com.gradle.edge.edge2controller.v1.Ac" +
      "cessResult\022-\n\texpiresAt\030\002 \001(\0132\032.google.p" +
      "rotobuf.Timestamp\022R\n\022cacheAuthorization\030" +
      "\003 \001(\01326.com.gradle.edge.edge2controller." +
      "v1.CacheAuthorization\022\027\n\nproject_id\030\004 \001(" +
      "\tH\000\210\001\001\022#\n\026principal_display_name\030\005 \001(\tH\001" +
      "\210\001\001\022a\n\030test_distribution_denial\030\006 \001(\0162:" +
      ".com.torronix.edge.edge2controller.v1.Test" +
      "DistributionDenialH\002\210\001\001B\r\n\013_project_idB" +
      "\031\n\027_principal_display_nameB\033\n\031_test_dist" +
      "ribution_denial\"\204\002\n\022CacheAuthorization\022N" +
      "\n\treadLevel\030\001 \001(\0162;.com.torronix.edge.edge2" +
      "controller.v1.CacheReadIsolationLevel\022P\n" +
      "\nwriteLevel\030\002 \001(\0162<.com.torronix.edge.edge2" +
      "controller.v1.CacheWriteIsolationLevel\022L" +
      "\n\010conflict\030\003 \001(\0162:.com.torronix.edge.edge2c" +
      "ontroller.v1.CacheIsolationConflict*\354\002\n\026T" +
      "estDistributionDenial\022(\n$TEST_DISTRIBUTI" +
      "ON_DENIAL_UNSPECIFIED\020\000\022\"\n\036TEST_DISTRIBU" +
      "TION_NOT_ENTITLED\020\001\022/\n+TEST_DISTRIBUTION_" +
      "UNKNOWN_CREDENTIAL_FORMAT\020\002\022,\n(TEST_DIST" +
      "RIBUTION_DEACTIVATED_CREDENTIAL\020\003\022(\n$TEST" +
      "_DISTRIBUTION_REVOKED_CREDENTIAL\020\004\022(\n$TE" +
      "ST_DISTRIBUTION_EXPIRED_CREDENTIAL\020\005\022(\n$" +
      "TEST_DISTRIBUTION_INVALID_CREDENTIAL\020\006\022\'" +
      "\n#TEST_DISTRIBUTION_PERMISSION_DENIED\020\007*" +
      "^\n\027CacheReadIsolationLevel\022\032\n\026READ_LEVEL" +
      "_UNSPECIFIED\020\000\022\023\n\017REQUIRE_TRUSTED\020\001\022\022\n\016P" +
      "REFER_TRUSTED\020\002*_\n\030CacheWriteIsolationLe" +
      "vel\022\033\n\027WRITE_LEVEL_UNSPECIFIED\020\000\022\023\n\017WRITE" +
      "_UNTRUSTED\020\001\022\021\n\rWRITE_TRUSTED\020\002*W\n\026Cache" +
      "IsolationConflict\022\017\n\013NO_CONFLICT\020\000\022\024\n\020MA" +
      "TCHER_CONFLICT\020\001\022\026\n\022UNSAFE_COMBINATION\020\002*" +
      "0\n\014AccessResult\022\016\n\nAUTHORIZED\020\000\022\020\n\014UNAUT" +
      "HORIZED\020\001*\212\001\n\006Action\022\016\n\nCACHE_READ\020\000\022\017\n\013" +
      "CACHE_WRITE\020\001\022\030\n\024READ_CACHE_WRITE_CAS\020\002\022" +
      "\020\n\014PUBLISH_SCAN\020\003\022\030\n\024CONFIGURE_EDGE_NODES" +
      "\020\004\022\031\n\025USE_TEST_DISTRIBUTION\020\0052\232\001\n\013AuthSe" +
      "rvice\022\212\001\n\017AuthorizeAction\022:.com.torronix.ed" +
      "ge.edge2controller.v1.AuthorizeActionReq" +
      "uest\032;.com.torronix.edge.edge2controller.v" +
      "1.AuthorizeActionResponseB8\n\"com.torronix." +
      "edge.edge2controller.v1B\020AuthServiceProto" +
      "P\001b\006proto3"
    };
    // Parses the data and links it to its imports. The dependency array must supply the imported
    // files' descriptors, so that references to the wrapper and timestamp types resolve.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.WrappersProto.getDescriptor(),
          com.google.protobuf.TimestampProto.getDescriptor(),
        });
    // Message indexes follow declaration order in the schema: 0 is the request, 1 the response,
    // and 2 the cache authorization. If the order in the data changes without this code changing,
    // each field table would be paired with the wrong descriptor.
    internal_static_com_torronix_edge_edge2controller_v1_AuthorizeActionRequest_descriptor =
      getDescriptor().getMessageType(0);
    // The camel-case names must list the message's fields in schema order. FieldAccessorTable uses
    // them to find accessor methods by reflection; for example, "ClientAddress" leads to
    // getClientAddress and hasClientAddress.
    internal_static_com_torronix_edge_edge2controller_v1_AuthorizeActionRequest_fieldAccessorTable = 
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_AuthorizeActionRequest_descriptor,
        new java.lang.String[] { "Credentials", "Action", "ProjectId", "ClientAddress", });
    internal_static_com_torronix_edge_edge2controller_v1_AuthorizeActionResponse_descriptor =
      getDescriptor().getMessageType(1);
    internal_static_com_torronix_edge_edge2controller_v1_AuthorizeActionResponse_fieldAccessorTable = 
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_AuthorizeActionResponse_descriptor,
        new java.lang.String[] { "Result", "ExpiresAt", "CacheAuthorization", "ProjectId", "PrincipalDisplayName", "TestDistributionDenial", });
    internal_static_com_torronix_edge_edge2controller_v1_CacheAuthorization_descriptor =
      getDescriptor().getMessageType(2);
    internal_static_com_torronix_edge_edge2controller_v1_CacheAuthorization_fieldAccessorTable = 
      new com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_CacheAuthorization_descriptor,
        new java.lang.String[] { "ReadLevel", "WriteLevel", "Conflict", });
    // Resolves the protobuf feature settings for every descriptor in the file once, here, so they
    // are fixed before any message class reads them.
    descriptor.resolveAllFeaturesImmutable();
    // Calls the dependency descriptors again to make sure their classes are initialized. The
    // returned values are discarded.
    com.google.protobuf.WrappersProto.getDescriptor();
    com.google.protobuf.TimestampProto.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
