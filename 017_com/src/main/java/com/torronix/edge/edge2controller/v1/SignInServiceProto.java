/*
 * Holds the protocol buffer descriptors for the sign-in service definition and its message types
 * as static state built once, when the class is initialized. The first static block checks that
 * the protobuf runtime accepts code built for 4.36.2. The second block parses the serialized
 * descriptor against the wrappers descriptor, then derives one message descriptor and one
 * reflection field accessor table per message type. The descriptor and table fields are
 * package-private, so only this package can read them, and getDescriptor exposes the file
 * descriptor to anyone.
 */
package com.torronix.edge.edge2controller.v1;

/**
 * Final with a private constructor, so it is never instantiated and serves only through its static
 * members.
 */
public final class SignInServiceProto extends com.google.protobuf.GeneratedFile {
  private SignInServiceProto() {}
  static {
    // Runs before the descriptor block; if the runtime on the classpath cannot serve code built
    // for version 4.36.2, this throws and class initialization fails, so no descriptor is ever
    // built.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 2,
      /* suffix= */ "",
      "SignInServiceProto");
  }
  /**
   * Registers nothing because the body is empty, so any registry passed in, even null, is left
   * unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Casts and delegates to the lite overload; the cast always succeeds because ExtensionRegistry
   * extends ExtensionRegistryLite, so both overloads end in the same empty body.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Descriptor of the message type at index 0, assigned once in the second static block; being
   * final, it cannot change after class initialization.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_SignInRequest_descriptor;
  /**
   * Reflection table paired with the descriptor above, built from the camel-case names listed in
   * the static block.
   */
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_SignInRequest_fieldAccessorTable;
  /**
   * Each following descriptor and table pair repeats that pattern for message indexes 1 through 5.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_SignInResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_SignInResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_SignInFailureDetails_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_SignInFailureDetails_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_Session_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_Session_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_Config_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_Config_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_torronix_edge_edge2controller_v1_PrivateKey_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_com_torronix_edge_edge2controller_v1_PrivateKey_fieldAccessorTable;

  /**
   * Returns the value assigned in the second static block; inside that block it is called only
   * after the assignment, so the later steps never read null.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Assigned exactly once, at the start of the second static block, from the serialized data
   * below.
   */
  private static final com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of the whole definition, split into concatenated pieces whose octal
    // escapes stand for raw bytes; changing any byte changes what gets parsed or makes parsing
    // fail.
    String[] descriptorData = {
      "\n\025sign_in_service.proto\022\"com.torronix.edge" +
      ".edge2controller.v1\032\036google/protobuf/wra" +
      "ppers.proto\"\334\001\n\rSignInRequest\022\016\n\006nodeId\030" +
      "\001 \001(\t\022\020\n\010nodeName\030\002 \001(\t\022\026\n\016edgeIdentifie" +
      "r\030\003 \001(\t\022\032\n\022registrationSecret\030\004 \001(\t\022\017\n\007v" +
      "ersion\030\005 \001(\t\0222\n\014localAddress\030\006 \001(\0132\034.goo" +
      "gle.protobuf.StringValue\022\034\n\017peering_enab" +
      "led\030\007 \001(\bH\000\210\001\001B\022\n\020_peering_enabled\"\375\001\n\016" +
      "SignInResponse\022N\n\007failure\030\001 \001(\01627.com." +
      "gradle.edge.edge2controller.v1.SignInFail" +
      "ureReasonB\002\030\001H\000\022>\n\007session\030\002 \001(\0132+.com.g" +
      "radle.edge.edge2controller.v1.SessionH\000\022" +
      "Q\n\017failure_details\030\003 \001(\01328.com.gradle.ed" +
      "ge.edge2controller.v1.SignInFailureDetai" +
      "lsB\010\n\006result\"\316\001\n\024SignInFailureDetails\022G\n" +
      "\006reason\030\001 \001(\01627.com.gradle.edge.edge2con" +
      "troller.v1.SignInFailureReason\0227\n\021develo" +
      "cityVersion\030\002 \001(\0132\034.google.protobuf.Stri" +
      "ngValue\0224\n\016minEdgeVersion\030\003 \001(\0132\034.google" +
      ".protobuf.StringValue\"o\n\007Session\022\r\n\005toke" +
      "n\030\001 \001(\t\022:\n\006config\030\002 \001(\0132*.com.torronix.edg" +
      "e.edge2controller.v1.Config\022\031\n\021develocit" +
      "yVersion\030\003 \001(\t\"\372\001\n\006Config\0229\n\001k\030\001 \001(\0132..c" +
      "om.gradle.edge.edge2controller.v1.Private" +
      "Key\022:\n\002fK\030\002 \001(\0132..com.torronix.edge.edge2co" +
      "ntroller.v1.PrivateKey\022=\n\010features\030\003 \003(\016" +
      "2+.com.torronix.edge.edge2controller.v1.Fea" +
      "ture\022:\n\002k3\030\004 \001(\0132..com.torronix.edge.edge2c" +
      "ontroller.v1.PrivateKey\"\"\n\nPrivateKey\022\t\n" +
      "\001n\030\001 \001(\014\022\t\n\001d\030\002 \001(\014*W\n\023SignInFailureReas" +
      "on\022\024\n\020INCORRECT_SECRET\020\000\022\020\n\014UNKNOWN_EDGE" +
      "\020\001\022\030\n\024INCOMPATIBLE_VERSION\020\002*d\n\007Feature\022" +
      "\t\n\005MAVEN\020\000\022\t\n\005BAZEL\020\001\022\007\n\003SBT\020\002\022\017\n\013SETUP_" +
      "CACHE\020\003\022\022\n\016ARTIFACT_CACHE\020\004\022\025\n\021TEST_DIST" +
      "RIBUTION\020\0052\202\001\n\rSignInService\022q\n\006SignIn\0221" +
      ".com.torronix.edge.edge2controller.v1.Sign" +
      "InRequest\0322.com.gradle.edge.edge2controll" +
      "er.v1.SignInResponse\"\000B:\n\"com.torronix.edg" +
      "e.edge2controller.v1B\022SignInServiceProto" +
      "P\001b\006proto3"
    };
    // Parses the bytes into a FileDescriptor, resolving type references against the wrappers
    // descriptor given as the only dependency; malformed bytes or an unresolvable reference throw
    // here and fail class initialization.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.WrappersProto.getDescriptor(),
        });
    // Message type indexes follow declaration order in the serialized data, so indexes 0 to 5 must
    // stay in step with the field pairs; a shift would pair a descriptor with the wrong accessor
    // names.
    internal_static_com_torronix_edge_edge2controller_v1_SignInRequest_descriptor =
      getDescriptor().getMessageType(0);
    // FieldAccessorTable finds getter and setter methods by these names, so they must keep field
    // order; seven names here match seven fields.
    internal_static_com_torronix_edge_edge2controller_v1_SignInRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_SignInRequest_descriptor,
        new java.lang.String[] { "NodeId", "NodeName", "EdgeIdentifier", "RegistrationSecret", "Version", "LocalAddress", "PeeringEnabled", });
    internal_static_com_torronix_edge_edge2controller_v1_SignInResponse_descriptor =
      getDescriptor().getMessageType(1);
    // The three field names are followed by Result; FieldAccessorTable reads field names first and
    // oneof names after, so Result names a oneof rather than a field.
    internal_static_com_torronix_edge_edge2controller_v1_SignInResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_SignInResponse_descriptor,
        new java.lang.String[] { "Failure", "Session", "FailureDetails", "Result", });
    internal_static_com_torronix_edge_edge2controller_v1_SignInFailureDetails_descriptor =
      getDescriptor().getMessageType(2);
    internal_static_com_torronix_edge_edge2controller_v1_SignInFailureDetails_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_SignInFailureDetails_descriptor,
        new java.lang.String[] { "Reason", "DevelocityVersion", "MinEdgeVersion", });
    internal_static_com_torronix_edge_edge2controller_v1_Session_descriptor =
      getDescriptor().getMessageType(3);
    internal_static_com_torronix_edge_edge2controller_v1_Session_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_Session_descriptor,
        new java.lang.String[] { "Token", "Config", "DevelocityVersion", });
    internal_static_com_torronix_edge_edge2controller_v1_Config_descriptor =
      getDescriptor().getMessageType(4);
    // The short names K, FK and K3 are used as they stand to locate accessor methods built from
    // them, next to Features.
    internal_static_com_torronix_edge_edge2controller_v1_Config_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_Config_descriptor,
        new java.lang.String[] { "K", "FK", "Features", "K3", });
    internal_static_com_torronix_edge_edge2controller_v1_PrivateKey_descriptor =
      getDescriptor().getMessageType(5);
    internal_static_com_torronix_edge_edge2controller_v1_PrivateKey_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_PrivateKey_descriptor,
        new java.lang.String[] { "N", "D", });
    // Resolves the feature settings of the file's descriptors once and freezes them, at the end of
    // initialization, after every table has been built.
    descriptor.resolveAllFeaturesImmutable();
    // Touches the dependency's descriptor again and discards the result, keeping that class
    // initialized as part of this one.
    com.google.protobuf.WrappersProto.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
