/*
 * Builds the protobuf file descriptor for remote_execution.proto once, when the class loads, and
 * keeps a descriptor and a FieldAccessorTable for each of the file's message types, top-level and
 * nested. Two static blocks run in textual order. The first checks that the protobuf runtime is
 * compatible with this code. The second parses the embedded serialized descriptor, links it to six
 * dependency files, and fills the package-private fields by looking each type up by position.
 * Message classes in this package read those fields, and getDescriptor returns the finished file
 * descriptor; none of this state changes after initialization.
 */
package build.bazel.remote.execution.v2;

/**
 * Holds the file descriptor for remote_execution.proto and the descriptors
 * and field accessor tables of its messages.
 */
public final class RemoteExecutionProto extends
    com.google.protobuf.GeneratedFile {
  /**
   * Private, so the class cannot be instantiated; all its state and methods are static and are
   * fixed when the class initializes.
   */
  private RemoteExecutionProto() {}
  static {
    // Runs before the descriptor block below, because static initializers execute in textual
    // order. If the protobuf runtime on the classpath is not compatible with 4.36.2 in the PUBLIC
    // domain, this call throws and class initialization fails. No field and no getDescriptor call
    // in this class is then usable. The last argument names this class in the resulting error.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 2,
      /* suffix= */ "",
      "RemoteExecutionProto");
  }
  /**
   * The body is empty, so any registry passed in, empty or not, is returned to the caller
   * unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Overload for the full ExtensionRegistry, which is a subtype of ExtensionRegistryLite; it
   * forwards to the lite version, so both entry points share one body and both leave the registry
   * unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast is what selects the ExtensionRegistryLite overload. Without it, overload resolution
    // picks the most specific match, which is this same method, and the call would recurse until
    // the stack overflows.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Descriptor looked up as top-level index 0 in the static block below. Like the other descriptor
   * and table fields declared before getDescriptor, it is static final with no access modifier: it
   * is assigned exactly once during class initialization and is visible only within this package.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_Action_descriptor;
  /**
   * Pairs the Action descriptor's fields, by position, with the five camel-case names given when
   * the table is built. The constructor only records the descriptor and the names; the reflective
   * lookup of accessor methods happens later, when the table is bound to message and builder
   * classes.
   */
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_Action_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_Command_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_Command_fieldAccessorTable;
  /**
   * A nested type: it is reached through getNestedType on its enclosing Command descriptor, not
   * through getMessageType, so it can only be assigned after that descriptor.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_Command_EnvironmentVariable_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_Command_EnvironmentVariable_fieldAccessorTable;
  /**
   * Platform is the third top-level message (index 2) even though this pair is declared after the
   * nested EnvironmentVariable pair, because nested types take no top-level index.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_Platform_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_Platform_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_Platform_Property_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_Platform_Property_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_Directory_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_Directory_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_NodeProperty_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_NodeProperty_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_FileNode_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_FileNode_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_DirectoryNode_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_DirectoryNode_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_SymlinkNode_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_SymlinkNode_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_Digest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_Digest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_ExecutedActionMetadata_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_ExecutedActionMetadata_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_ActionResult_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_ActionResult_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_OutputFile_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_OutputFile_fieldAccessorTable;
  /**
   * Tree sits at top-level index 12. Its table names Root and Children, giving accessors such as
   * getRoot, resolved from those strings when the table is bound.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_Tree_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_Tree_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_OutputDirectory_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_OutputDirectory_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_OutputSymlink_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_OutputSymlink_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_ExecutionPolicy_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_ExecutionPolicy_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_ResultsCachePolicy_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_ResultsCachePolicy_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_ExecuteRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_ExecuteRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_LogFile_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_LogFile_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_ExecuteResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_ExecuteResponse_fieldAccessorTable;
  /**
   * Descriptor of the entry type behind the map field that ExecuteResponse's table lists as
   * ServerLogs. Protobuf represents each map entry as a nested message with a key field and a
   * value field, which is why this table names only Key and Value.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_ExecuteResponse_ServerLogsEntry_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_ExecuteResponse_ServerLogsEntry_fieldAccessorTable;
  /**
   * ExecutionStage's table is built with an empty name list, so it binds no field accessors. The
   * type still gets its own descriptor and table like any other message.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_ExecutionStage_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_ExecutionStage_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_ExecuteOperationMetadata_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_ExecuteOperationMetadata_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_WaitExecutionRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_WaitExecutionRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_GetActionResultRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_GetActionResultRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_UpdateActionResultRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_UpdateActionResultRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_FindMissingBlobsRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_FindMissingBlobsRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_FindMissingBlobsResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_FindMissingBlobsResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsRequest_fieldAccessorTable;
  /**
   * Found at nested index 0 inside BatchUpdateBlobsRequest. BatchUpdateBlobsResponse and
   * BatchReadBlobsResponse each also have a nested type at index 0 of their own parent, so an
   * index identifies a type only together with its parent descriptor.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsRequest_Request_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsRequest_Request_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsResponse_Response_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsResponse_Response_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_BatchReadBlobsRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_BatchReadBlobsRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_BatchReadBlobsResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_BatchReadBlobsResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_BatchReadBlobsResponse_Response_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_BatchReadBlobsResponse_Response_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_GetTreeRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_GetTreeRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_GetTreeResponse_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_GetTreeResponse_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_GetCapabilitiesRequest_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_GetCapabilitiesRequest_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_ServerCapabilities_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_ServerCapabilities_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_DigestFunction_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_DigestFunction_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_ActionCacheUpdateCapabilities_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_ActionCacheUpdateCapabilities_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_PriorityCapabilities_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_PriorityCapabilities_fieldAccessorTable;
  /**
   * PriorityRange is read as nested index 0 of PriorityCapabilities; its table names MinPriority
   * and MaxPriority.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_PriorityCapabilities_PriorityRange_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_PriorityCapabilities_PriorityRange_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_SymlinkAbsolutePathStrategy_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_SymlinkAbsolutePathStrategy_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_CacheCapabilities_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_CacheCapabilities_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_ExecutionCapabilities_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_ExecutionCapabilities_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_ToolDetails_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_ToolDetails_fieldAccessorTable;
  /**
   * The last descriptor field, filled from top-level index 42. That makes 43 top-level and 7
   * nested message descriptors, 50 descriptor fields in all, each paired with exactly one accessor
   * table.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_build_bazel_remote_execution_v2_RequestMetadata_descriptor;
  static final 
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_build_bazel_remote_execution_v2_RequestMetadata_fieldAccessorTable;

  /**
   * A static method call from another class first triggers class initialization, so such callers
   * get the descriptor only after the static block below has finished. A failed version check or
   * parse surfaces here as an initialization error rather than a null result.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    // Inside the static block this same method runs before initialization has finished. It works
    // there only because the assignment to descriptor comes first; a call placed ahead of that
    // assignment would return null.
    return descriptor;
  }
  /**
   * Private, unlike the per-message fields, so getDescriptor is the only way out of the class. It
   * is set once from the parsed data and then serves as the root of every getMessageType lookup
   * below.
   */
  private static final com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized descriptor of remote_execution.proto, written as escaped string literals. The
    // adjacent literals joined with plus form a single array element, and
    // internalBuildGeneratedFileFrom turns the array's characters into bytes and parses them. Any
    // edit to this data can shift message positions or break parsing. The positional lookups and
    // name lists below must then change to match.
    java.lang.String[] descriptorData = {
      "\n6build/bazel/remote/execution/v2/remote" +
      "_execution.proto\022\037build.bazel.remote.ex" +
      "ecution.v2\032\037build/bazel/semver/semver.pr" +
      "oto\032\034google/api/annotations.proto\032#googl" +
      "e/longrunning/operations.proto\032\036google/p" +
      "rotobuf/duration.proto\032\037google/protobuf" +
      "/timestamp.proto\032\027google/rpc/status.prot" +
      "o\"\365\001\n\006Action\022?\n\016command_digest\030\001 \001(\0132\'." +
      "build.bazel.remote.execution.v2.Digest\022B" +
      "\n\021input_root_digest\030\002 \001(\0132\'.build.bazel." +
      "remote.execution.v2.Digest\022*\n\007timeout\030\006 " +
      "\001(\0132\031.google.protobuf.Duration\022\024\n\014do_not" +
      "_cache\030\007 \001(\010\022\036\n\026output_node_properties\030\010" +
      " \003(\tJ\004\010\003\020\006\"\267\002\n\007Command\022\021\n\targuments\030\001 \003(" +
      "\t\022[\n\025environment_variables\030\002 \003(\0132<.build" +
      ".bazel.remote.execution.v2.Command.Enviro" +
      "nmentVariable\022\024\n\014output_files\030\003 \003(\t\022\032\n\022o" +
      "utput_directories\030\004 \003(\t\022;\n\010platform\030\005 \001(" +
      "\0132).build.bazel.remote.execution.v2.Plat" +
      "form\022\031\n\021working_directory\030\006 \001(\t\0322\n\023Enviro" +
      "nmentVariable\022\014\n\004name\030\001 \001(\t\022\r\n\005value\030\002 \001(" +
      "\t\"{\n\010Platform\022F\n\nproperties\030\001 \003(\01322.buil" +
      "d.bazel.remote.execution.v2.Platform.Prop" +
      "erty\032\'\n\010Property\022\014\n\004name\030\001 \001(\t\022\r\n\005value\030\002" +
      " \001(\t\"\222\002\n\tDirectory\0228\n\005files\030\001 \003(\0132).buil" +
      "d.bazel.remote.execution.v2.FileNode\022C\n\013" +
      "directories\030\002 \003(\0132..build.bazel.remote.e" +
      "xecution.v2.DirectoryNode\022>\n\010symlinks\030\003 " +
      "\003(\0132,.build.bazel.remote.execution.v2.Sy" +
      "mlinkNode\022F\n\017node_properties\030\004 \003(\0132-.bui" +
      "ld.bazel.remote.execution.v2.NodePropert" +
      "y\"+\n\014NodeProperty\022\014\n\004name\030\001 \001(\t\022\r\n\005value" +
      "\030\002 \001(\t\"\266\001\n\010FileNode\022\014\n\004name\030\001 \001(\t\0227\n\006dig" +
      "est\030\002 \001(\0132\'.build.bazel.remote.execution" +
      ".v2.Digest\022\025\n\ris_executable\030\004 \001(\010\022F\n\017nod" +
      "e_properties\030\005 \003(\0132-.build.bazel.remote." +
      "execution.v2.NodePropertyJ\004\010\003\020\004\"V\n\rDirec" +
      "toryNode\022\014\n\004name\030\001 \001(\t\0227\n\006digest\030\002 \001(\0132\'" +
      ".build.bazel.remote.execution.v2.Digest\"" +
      "s\n\013SymlinkNode\022\014\n\004name\030\001 \001(\t\022\016\n\006target\030\002" +
      " \001(\t\022F\n\017node_properties\030\003 \003(\0132-.build.ba" +
      "zel.remote.execution.v2.NodeProperty\"*\n\006" +
      "Digest\022\014\n\004hash\030\001 \001(\t\022\022\n\nsize_bytes\030\002 \001(\003" +
      "\"\354\004\n\026ExecutedActionMetadata\022\016\n\006worker\030\001 " +
      "\001(\t\0224\n\020queued_timestamp\030\002 \001(\0132\032.google.p" +
      "rotobuf.Timestamp\022:\n\026worker_start_timest" +
      "amp\030\003 \001(\0132\032.google.protobuf.Timestamp\022>\n" +
      "\032worker_completed_timestamp\030\004 \001(\0132\032.goog" +
      "le.protobuf.Timestamp\022?\n\033input_fetch_sta" +
      "rt_timestamp\030\005 \001(\0132\032.google.protobuf.Tim" +
      "estamp\022C\n\037input_fetch_completed_timestam" +
      "p\030\006 \001(\0132\032.google.protobuf.Timestamp\022=\n\031ex" +
      "ecution_start_timestamp\030\007 \001(\0132\032.google.p" +
      "rotobuf.Timestamp\022A\n\035execution_completed" +
      "_timestamp\030\010 \001(\0132\032.google.protobuf.Times" +
      "tamp\022A\n\035output_upload_start_timestamp\030\t " +
      "\001(\0132\032.google.protobuf.Timestamp\022E\n!output" +
      "_upload_completed_timestamp\030\n \001(\0132\032.goog" +
      "le.protobuf.Timestamp\"\326\004\n\014ActionResult\022A" +
      "\n\014output_files\030\002 \003(\0132+.build.bazel.remot" +
      "e.execution.v2.OutputFile\022L\n\024output_file" +
      "_symlinks\030\n \003(\0132..build.bazel.remote.exe" +
      "cution.v2.OutputSymlink\022L\n\022output_direct" +
      "ories\030\003 \003(\0132\060.build.bazel.remote.executi" +
      "on.v2.OutputDirectory\022Q\n\031output_director" +
      "y_symlinks\030\013 \003(\0132..build.bazel.remote.ex" +
      "ecution.v2.OutputSymlink\022\021\n\texit_code\030\004 " +
      "\001(\005\022\022\n\nstdout_raw\030\005 \001(\014\022>\n\rstdout_digest" +
      "\030\006 \001(\0132\'.build.bazel.remote.execution.v2" +
      ".Digest\022\022\n\nstderr_raw\030\007 \001(\014\022>\n\rstderr_di" +
      "gest\030\010 \001(\0132\'.build.bazel.remote.execution" +
      ".v2.Digest\022S\n\022execution_metadata\030\t \001(\0132" +
      "7.build.bazel.remote.execution.v2.Execute" +
      "dActionMetadataJ\004\010\001\020\002\"\312\001\n\nOutputFile\022\014\n\004" +
      "path\030\001 \001(\t\0227\n\006digest\030\002 \001(\0132\'.build.bazel" +
      ".remote.execution.v2.Digest\022\025\n\ris_execut" +
      "able\030\004 \001(\010\022\020\n\010contents\030\005 \001(\014\022F\n\017node_pro" +
      "perties\030\006 \003(\0132-.build.bazel.remote.execu" +
      "tion.v2.NodePropertyJ\004\010\003\020\004\"~\n\004Tree\0228\n\004ro" +
      "ot\030\001 \001(\0132*.build.bazel.remote.execution." +
      "v2.Directory\022<\n\010children\030\002 \003(\0132*.build.b" +
      "azel.remote.execution.v2.Directory\"c\n\017Ou" +
      "tputDirectory\022\014\n\004path\030\001 \001(\t\022<\n\013tree_diges" +
      "t\030\003 \001(\0132\'.build.bazel.remote.execution.v" +
      "2.DigestJ\004\010\002\020\003\"u\n\rOutputSymlink\022\014\n\004path\030" +
      "\001 \001(\t\022\016\n\006target\030\002 \001(\t\022F\n\017node_properties" +
      "\030\003 \003(\0132-.build.bazel.remote.execution.v2" +
      ".NodeProperty\"#\n\017ExecutionPolicy\022\020\n\010prio" +
      "rity\030\001 \001(\005\"&\n\022ResultsCachePolicy\022\020\n\010prior" +
      "ity\030\001 \001(\005\"\263\002\n\016ExecuteRequest\022\025\n\rinstance" +
      "_name\030\001 \001(\t\022\031\n\021skip_cache_lookup\030\003 \001(\010\022>\n" +
      "\raction_digest\030\006 \001(\0132\'.build.bazel.remot" +
      "e.execution.v2.Digest\022J\n\020execution_polic" +
      "y\030\007 \001(\01320.build.bazel.remote.execution.v" +
      "2.ExecutionPolicy\022Q\n\024results_cache_polic" +
      "y\030\010 \001(\01323.build.bazel.remote.execution.v" +
      "2.ResultsCachePolicyJ\004\010\002\020\003J\004\010\004\020\005J\004\010\005\020\006\"Z" +
      "\n\007LogFile\0227\n\006digest\030\001 \001(\0132\'.build.bazel" +
      ".remote.execution.v2.Digest\022\026\n\016human_rea" +
      "dable\030\002 \001(\010\"\320\002\n\017ExecuteResponse\022=\n\006resul" +
      "t\030\001 \001(\0132-.build.bazel.remote.execution.v" +
      "2.ActionResult\022\025\n\rcached_result\030\002 \001(\010\022\"\n" +
      "\006status\030\003 \001(\0132\022.google.rpc.Status\022U\n\013ser" +
      "ver_logs\030\004 \003(\0132@.build.bazel.remote.exec" +
      "ution.v2.ExecuteResponse.ServerLogsEntry" +
      "\022\017\n\007message\030\005 \001(\t\032[\n\017ServerLogsEntry\022\013\n\003" +
      "key\030\001 \001(\t\0227\n\005value\030\002 \001(\0132(.build.bazel.r" +
      "emote.execution.v2.LogFile:\0028\001\"a\n\016Execut" +
      "ionStage\"O\n\005Value\022\013\n\007UNKNOWN\020\000\022\017\n\013CACHE_" +
      "CHECK\020\001\022\n\n\006QUEUED\020\002\022\r\n\tEXECUTING\020\003\022\r\n\tC" +
      "OMPLETED\020\004\"\330\001\n\030ExecuteOperationMetadata\022" +
      "D\n\005stage\030\001 \001(\01625.build.bazel.remote.exec" +
      "ution.v2.ExecutionStage.Value\022>\n\raction_" +
      "digest\030\002 \001(\0132\'.build.bazel.remote.execut" +
      "ion.v2.Digest\022\032\n\022stdout_stream_name\030\003 \001(" +
      "\t\022\032\n\022stderr_stream_name\030\004 \001(\t\"$\n\024WaitExec" +
      "utionRequest\022\014\n\004name\030\001 \001(\t\"\272\001\n\026GetActionR" +
      "esultRequest\022\025\n\rinstance_name\030\001 \001(\t\022>\n\ra" +
      "ction_digest\030\002 \001(\0132\'.build.bazel.remote.e" +
      "xecution.v2.Digest\022\025\n\rinline_stdout\030\003 \001(" +
      "\010\022\025\n\rinline_stderr\030\004 \001(\010\022\033\n\023inline_outpu" +
      "t_files\030\005 \003(\t\"\213\002\n\031UpdateActionResultRequ" +
      "est\022\025\n\rinstance_name\030\001 \001(\t\022>\n\raction_dige" +
      "st\030\002 \001(\0132\'.build.bazel.remote.execution.v" +
      "2.Digest\022D\n\raction_result\030\003 \001(\0132-.build." +
      "bazel.remote.execution.v2.ActionResult\022Q" +
      "\n\024results_cache_policy\030\004 \001(\01323.build.baz" +
      "el.remote.execution.v2.ResultsCachePolic" +
      "y\"o\n\027FindMissingBlobsRequest\022\025\n\rinstance" +
      "_name\030\001 \001(\t\022=\n\014blob_digests\030\002 \003(\0132\'.build" +
      ".bazel.remote.execution.v2.Digest\"a\n\030Fin" +
      "dMissingBlobsResponse\022E\n\024missing_blob_di" +
      "gests\030\002 \003(\0132\'.build.bazel.remote.executi" +
      "on.v2.Digest\"\326\001\n\027BatchUpdateBlobsRequest" +
      "\022\025\n\rinstance_name\030\001 \001(\t\022R\n\010requests\030\002 \003(" +
      "\0132@.build.bazel.remote.execution.v2.Batch" +
      "UpdateBlobsRequest.Request\032P\n\007Request\0227\n" +
      "\006digest\030\001 \001(\0132\'.build.bazel.remote.execu" +
      "tion.v2.Digest\022\014\n\004data\030\002 \001(\014\"\332\001\n\030BatchUpd" +
      "ateBlobsResponse\022U\n\tresponses\030\001 \003(\0132B.bu" +
      "ild.bazel.remote.execution.v2.BatchUpdate" +
      "BlobsResponse.Response\032g\n\010Response\0227\n\006di" +
      "gest\030\001 \001(\0132\'.build.bazel.remote.execution" +
      ".v2.Digest\022\"\n\006status\030\002 \001(\0132\022.google.rpc.S" +
      "tatus\"h\n\025BatchReadBlobsRequest\022\025\n\rinstan" +
      "ce_name\030\001 \001(\t\0228\n\007digests\030\002 \003(\0132\'.build.b" +
      "azel.remote.execution.v2.Digest\"\344\001\n\026Batc" +
      "hReadBlobsResponse\022S\n\tresponses\030\001 \003(\0132@." +
      "build.bazel.remote.execution.v2.BatchRead" +
      "BlobsResponse.Response\032u\n\010Response\0227\n\006dig" +
      "est\030\001 \001(\0132\'.build.bazel.remote.execution" +
      ".v2.Digest\022\014\n\004data\030\002 \001(\014\022\"\n\006status\030\003 \001(\0132" +
      "\022.google.rpc.Status\"\214\001\n\016GetTreeRequest\022\025" +
      "\n\rinstance_name\030\001 \001(\t\022<\n\013root_digest\030\002 \001(" +
      "\0132\'.build.bazel.remote.execution.v2.Dige" +
      "st\022\021\n\tpage_size\030\003 \001(\005\022\022\n\npage_token\030\004 \001(\t" +
      "\"k\n\017GetTreeResponse\022?\n\013directories\030\001 \003(\013" +
      "2*.build.bazel.remote.execution.v2.Direct" +
      "ory\022\027\n\017next_page_token\030\002 \001(\t\"/\n\026GetCapab" +
      "ilitiesRequest\022\025\n\rinstance_name\030\001 \001(\t\"\343\002" +
      "\n\022ServerCapabilities\022N\n\022cache_capabilitie" +
      "s\030\001 \001(\01322.build.bazel.remote.execution.v" +
      "2.CacheCapabilities\022V\n\026execution_capabil" +
      "ities\030\002 \001(\01326.build.bazel.remote.executi" +
      "on.v2.ExecutionCapabilities\022:\n\026deprecate" +
      "d_api_version\030\003 \001(\0132\032.build.bazel.semver" +
      ".SemVer\0223\n\017low_api_version\030\004 \001(\0132\032.build" +
      ".bazel.semver.SemVer\0224\n\020high_api_version" +
      "\030\005 \001(\0132\032.build.bazel.semver.SemVer\"f\n\016Dig" +
      "estFunction\"T\n\005Value\022\013\n\007UNKNOWN\020\000\022\n\n\006SHA" +
      "256\020\001\022\010\n\004SHA1\020\002\022\007\n\003MD5\020\003\022\007\n\003VSO\020\004\022\n\n\006SHA3" +
      "84\020\005\022\n\n\006SHA512\020\006\"7\n\035ActionCacheUpdateCap" +
      "abilities\022\026\n\016update_enabled\030\001 \001(\010\"\254\001\n\024Pr" +
      "iorityCapabilities\022W\n\npriorities\030\001 \003(\0132C" +
      ".build.bazel.remote.execution.v2.Priority" +
      "Capabilities.PriorityRange\032;\n\rPriorityRa" +
      "nge\022\024\n\014min_priority\030\001 \001(\005\022\024\n\014max_priorit" +
      "y\030\002 \001(\005\"P\n\033SymlinkAbsolutePathStrategy\"1\n" +
      "\005Value\022\013\n\007UNKNOWN\020\000\022\016\n\nDISALLOWED\020\001\022\013\n\007A" +
      "LLOWED\020\002\"\271\003\n\021CacheCapabilities\022N\n\017digest" +
      "_function\030\001 \003(\01625.build.bazel.remote.exe" +
      "cution.v2.DigestFunction.Value\022h\n action" +
      "_cache_update_capabilities\030\002 \001(\0132>.build" +
      ".bazel.remote.execution.v2.ActionCacheUpd" +
      "ateCapabilities\022Z\n\033cache_priority_capabi" +
      "lities\030\003 \001(\01325.build.bazel.remote.execut" +
      "ion.v2.PriorityCapabilities\022\"\n\032max_batch" +
      "_total_size_bytes\030\004 \001(\003\022j\n\036symlink_absol" +
      "ute_path_strategy\030\005 \001(\0162B.build.bazel.re" +
      "mote.execution.v2.SymlinkAbsolutePathStr" +
      "ategy.Value\"\200\002\n\025ExecutionCapabilities\022N\n" +
      "\017digest_function\030\001 \001(\01625.build.bazel.rem" +
      "ote.execution.v2.DigestFunction.Value\022\024\n" +
      "\014exec_enabled\030\002 \001(\010\022^\n\037execution_priorit" +
      "y_capabilities\030\003 \001(\01325.build.bazel.remot" +
      "e.execution.v2.PriorityCapabilities\022!\n\031s" +
      "upported_node_properties\030\004 \003(\t\"6\n\013ToolDe" +
      "tails\022\021\n\ttool_name\030\001 \001(\t\022\024\n\014tool_version" +
      "\030\002 \001(\t\"\247\001\n\017RequestMetadata\022B\n\014tool_detai" +
      "ls\030\001 \001(\0132,.build.bazel.remote.execution." +
      "v2.ToolDetails\022\021\n\taction_id\030\002 \001(\t\022\032\n\022too" +
      "l_invocation_id\030\003 \001(\t\022!\n\031correlated_invo" +
      "cations_id\030\004 \001(\t2\271\002\n\tExecution\022\216\001\n\007Execu" +
      "te\022/.build.bazel.remote.execution.v2.Exec" +
      "uteRequest\032\035.google.longrunning.Operatio" +
      "n\"1\202\323\344\223\002+\"&/v2/{instance_name=**}/action" +
      "s:execute:\001*0\001\022\232\001\n\rWaitExecution\0225.build" +
      ".bazel.remote.execution.v2.WaitExecutionR" +
      "equest\032\035.google.longrunning.Operation\"1\202" +
      "\323\344\223\002+\"&/v2/{name=operations/**}:waitExec" +
      "ution:\001*0\0012\326\003\n\013ActionCache\022\327\001\n\017GetAction" +
      "Result\0227.build.bazel.remote.execution.v2." +
      "GetActionResultRequest\032-.build.bazel.remo" +
      "te.execution.v2.ActionResult\"\\\202\323\344\223\002V\022T/v" +
      "2/{instance_name=**}/actionResults/{actio" +
      "n_digest.hash}/{action_digest.size_bytes}" +
      "\022\354\001\n\022UpdateActionResult\022:.build.bazel.re" +
      "mote.execution.v2.UpdateActionResultReque" +
      "st\032-.build.bazel.remote.execution.v2.Acti" +
      "onResult\"k\202\323\344\223\002e\032T/v2/{instance_name=**}" +
      "/actionResults/{action_digest.hash}/{acti" +
      "on_digest.size_bytes}:\raction_result2\233\006\n" +
      "\031ContentAddressableStorage\022\274\001\n\020FindMissi" +
      "ngBlobs\0228.build.bazel.remote.execution.v2" +
      ".FindMissingBlobsRequest\0329.build.bazel.re" +
      "mote.execution.v2.FindMissingBlobsRespons" +
      "e\"3\202\323\344\223\002-\"(/v2/{instance_name=**}/blobs:f" +
      "indMissing:\001*\022\274\001\n\020BatchUpdateBlobs\0228.bui" +
      "ld.bazel.remote.execution.v2.BatchUpdateB" +
      "lobsRequest\0329.build.bazel.remote.executio" +
      "n.v2.BatchUpdateBlobsResponse\"3\202\323\344\223\002-\"(/" +
      "v2/{instance_name=**}/blobs:batchUpdate:\001" +
      "*\022\264\001\n\016BatchReadBlobs\0226.build.bazel.remote" +
      ".execution.v2.BatchReadBlobsRequest\0327.bu" +
      "ild.bazel.remote.execution.v2.BatchReadBl" +
      "obsResponse\"1\202\323\344\223\002+\"&/v2/{instance_name=" +
      "**}/blobs:batchRead:\001*\022\310\001\n\007GetTree\022/.bui" +
      "ld.bazel.remote.execution.v2.GetTreeReque" +
      "st\0320.build.bazel.remote.execution.v2.GetT" +
      "reeResponse\"X\202\323\344\223\002R\022P/v2/{instance_name" +
      "=**}/blobs/{root_digest.hash}/{root_diges" +
      "t.size_bytes}:getTree0\0012\275\001\n\014Capabilities" +
      "\022\254\001\n\017GetCapabilities\0227.build.bazel.remot" +
      "e.execution.v2.GetCapabilitiesRequest\0323.b" +
      "uild.bazel.remote.execution.v2.ServerCapa" +
      "bilities\"+\202\323\344\223\002%\022#/v2/{instance_name=**}" +
      "/capabilitiesBr\n\037build.bazel.remote.exec" +
      "ution.v2B\024RemoteExecutionProtoP\001Z\017remote" +
      "execution\242\002\003REX\252\002\037Build.Bazel.Remote.Exe" +
      "cution.V2b\006proto3"
    };
    // Parses the data and links it to the six dependency file descriptors listed. Each
    // getDescriptor call initializes that dependency's class first, so types declared in those
    // files resolve to the same descriptor objects those classes expose. A dependency whose class
    // fails to initialize makes this class fail too.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          build.bazel.semver.SemverProto.getDescriptor(),
          com.google.api.AnnotationsProto.getDescriptor(),
          com.google.longrunning.OperationsProto.getDescriptor(),
          com.google.protobuf.DurationProto.getDescriptor(),
          com.google.protobuf.TimestampProto.getDescriptor(),
          com.google.rpc.StatusProto.getDescriptor(),
        });
    // Top-level types are fetched by declaration position: Action is index 0, and each following
    // top-level message takes the next index, up to 42. If two messages were swapped in the data
    // but not here, a field would hold the wrong descriptor and its name list would no longer line
    // up.
    internal_static_build_bazel_remote_execution_v2_Action_descriptor =
      getDescriptor().getMessageType(0);
    // Names map onto accessor methods by fixed prefixes. A singular field named CommandDigest is
    // reached through getCommandDigest and setCommandDigest. A repeated field named X is reached
    // through getXList and getXCount.
    internal_static_build_bazel_remote_execution_v2_Action_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_Action_descriptor,
        new java.lang.String[] { "CommandDigest", "InputRootDigest", "Timeout", "DoNotCache", "OutputNodeProperties", });
    // Command is top-level index 1. It must be assigned before its nested type below, which is
    // read from this descriptor.
    internal_static_build_bazel_remote_execution_v2_Command_descriptor =
      getDescriptor().getMessageType(1);
    // Six names in declaration order. The table pairs names with fields by index, not by matching
    // text. If Command gained a field, a name would have to be inserted at the matching position,
    // or every later accessor would bind to the wrong field.
    internal_static_build_bazel_remote_execution_v2_Command_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_Command_descriptor,
        new java.lang.String[] { "Arguments", "EnvironmentVariables", "OutputFiles", "OutputDirectories", "Platform", "WorkingDirectory", });
    // getNestedType(0) picks the first type nested inside Command. Nested indices restart at 0 for
    // each parent and are independent of the top-level count.
    internal_static_build_bazel_remote_execution_v2_Command_EnvironmentVariable_descriptor =
      internal_static_build_bazel_remote_execution_v2_Command_descriptor.getNestedType(0);
    // Name then Value, matched by position to the entry's two fields. The same pair appears for
    // Platform.Property and NodeProperty, but each table is bound to its own descriptor, so the
    // tables are not interchangeable.
    internal_static_build_bazel_remote_execution_v2_Command_EnvironmentVariable_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_Command_EnvironmentVariable_descriptor,
        new java.lang.String[] { "Name", "Value", });
    // Index 2, not 3: the nested EnvironmentVariable assigned just above is not counted among
    // top-level messages, so Platform directly follows Command.
    internal_static_build_bazel_remote_execution_v2_Platform_descriptor =
      getDescriptor().getMessageType(2);
    internal_static_build_bazel_remote_execution_v2_Platform_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_Platform_descriptor,
        new java.lang.String[] { "Properties", });
    // Found through the Platform descriptor, which is why it comes after Platform's own
    // assignment. Moved earlier, it would not compile, because the blank final parent field would
    // be read before it is definitely assigned.
    internal_static_build_bazel_remote_execution_v2_Platform_Property_descriptor =
      internal_static_build_bazel_remote_execution_v2_Platform_descriptor.getNestedType(0);
    internal_static_build_bazel_remote_execution_v2_Platform_Property_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_Platform_Property_descriptor,
        new java.lang.String[] { "Name", "Value", });
    // Directory takes index 3. NodeProperty, FileNode, DirectoryNode and SymlinkNode follow at 4
    // through 7, matching their order in the data.
    internal_static_build_bazel_remote_execution_v2_Directory_descriptor =
      getDescriptor().getMessageType(3);
    internal_static_build_bazel_remote_execution_v2_Directory_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_Directory_descriptor,
        new java.lang.String[] { "Files", "Directories", "Symlinks", "NodeProperties", });
    internal_static_build_bazel_remote_execution_v2_NodeProperty_descriptor =
      getDescriptor().getMessageType(4);
    internal_static_build_bazel_remote_execution_v2_NodeProperty_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_NodeProperty_descriptor,
        new java.lang.String[] { "Name", "Value", });
    internal_static_build_bazel_remote_execution_v2_FileNode_descriptor =
      getDescriptor().getMessageType(5);
    internal_static_build_bazel_remote_execution_v2_FileNode_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_FileNode_descriptor,
        new java.lang.String[] { "Name", "Digest", "IsExecutable", "NodeProperties", });
    internal_static_build_bazel_remote_execution_v2_DirectoryNode_descriptor =
      getDescriptor().getMessageType(6);
    internal_static_build_bazel_remote_execution_v2_DirectoryNode_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_DirectoryNode_descriptor,
        new java.lang.String[] { "Name", "Digest", });
    internal_static_build_bazel_remote_execution_v2_SymlinkNode_descriptor =
      getDescriptor().getMessageType(7);
    internal_static_build_bazel_remote_execution_v2_SymlinkNode_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_SymlinkNode_descriptor,
        new java.lang.String[] { "Name", "Target", "NodeProperties", });
    // Digest is top-level index 8. Names such as ActionDigest or TreeDigest in other tables are
    // only field names within their owners' tables; they do not refer to this table.
    internal_static_build_bazel_remote_execution_v2_Digest_descriptor =
      getDescriptor().getMessageType(8);
    // Hash and SizeBytes yield getHash and getSizeBytes. The pairing is positional here too, so
    // Hash must stay first.
    internal_static_build_bazel_remote_execution_v2_Digest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_Digest_descriptor,
        new java.lang.String[] { "Hash", "SizeBytes", });
    // ExecutedActionMetadata is index 9. Its ten-entry name list is Worker followed by nine
    // timestamp names: queued, worker start and completion, input fetch start and completion,
    // execution start and completion, and output upload start and completion.
    internal_static_build_bazel_remote_execution_v2_ExecutedActionMetadata_descriptor =
      getDescriptor().getMessageType(9);
    internal_static_build_bazel_remote_execution_v2_ExecutedActionMetadata_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_ExecutedActionMetadata_descriptor,
        new java.lang.String[] { "Worker", "QueuedTimestamp", "WorkerStartTimestamp", "WorkerCompletedTimestamp", "InputFetchStartTimestamp", "InputFetchCompletedTimestamp", "ExecutionStartTimestamp", "ExecutionCompletedTimestamp", "OutputUploadStartTimestamp", "OutputUploadCompletedTimestamp", });
    // ActionResult is index 10 and also has ten names, the other ten-entry list besides
    // ExecutedActionMetadata's.
    internal_static_build_bazel_remote_execution_v2_ActionResult_descriptor =
      getDescriptor().getMessageType(10);
    // The list runs from the four output collections through ExitCode to the stdout and stderr
    // pairs. Each Raw and Digest name is a separate field with its own accessor, so the two are
    // read independently.
    internal_static_build_bazel_remote_execution_v2_ActionResult_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_ActionResult_descriptor,
        new java.lang.String[] { "OutputFiles", "OutputFileSymlinks", "OutputDirectories", "OutputDirectorySymlinks", "ExitCode", "StdoutRaw", "StdoutDigest", "StderrRaw", "StderrDigest", "ExecutionMetadata", });
    internal_static_build_bazel_remote_execution_v2_OutputFile_descriptor =
      getDescriptor().getMessageType(11);
    internal_static_build_bazel_remote_execution_v2_OutputFile_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_OutputFile_descriptor,
        new java.lang.String[] { "Path", "Digest", "IsExecutable", "Contents", "NodeProperties", });
    internal_static_build_bazel_remote_execution_v2_Tree_descriptor =
      getDescriptor().getMessageType(12);
    internal_static_build_bazel_remote_execution_v2_Tree_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_Tree_descriptor,
        new java.lang.String[] { "Root", "Children", });
    internal_static_build_bazel_remote_execution_v2_OutputDirectory_descriptor =
      getDescriptor().getMessageType(13);
    internal_static_build_bazel_remote_execution_v2_OutputDirectory_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_OutputDirectory_descriptor,
        new java.lang.String[] { "Path", "TreeDigest", });
    internal_static_build_bazel_remote_execution_v2_OutputSymlink_descriptor =
      getDescriptor().getMessageType(14);
    internal_static_build_bazel_remote_execution_v2_OutputSymlink_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_OutputSymlink_descriptor,
        new java.lang.String[] { "Path", "Target", "NodeProperties", });
    internal_static_build_bazel_remote_execution_v2_ExecutionPolicy_descriptor =
      getDescriptor().getMessageType(15);
    internal_static_build_bazel_remote_execution_v2_ExecutionPolicy_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_ExecutionPolicy_descriptor,
        new java.lang.String[] { "Priority", });
    internal_static_build_bazel_remote_execution_v2_ResultsCachePolicy_descriptor =
      getDescriptor().getMessageType(16);
    internal_static_build_bazel_remote_execution_v2_ResultsCachePolicy_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_ResultsCachePolicy_descriptor,
        new java.lang.String[] { "Priority", });
    // ExecuteRequest at index 17 follows the two policy messages at 15 and 16. Its name list ends
    // with ExecutionPolicy and ResultsCachePolicy, the names of the fields that carry those
    // settings.
    internal_static_build_bazel_remote_execution_v2_ExecuteRequest_descriptor =
      getDescriptor().getMessageType(17);
    internal_static_build_bazel_remote_execution_v2_ExecuteRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_ExecuteRequest_descriptor,
        new java.lang.String[] { "InstanceName", "SkipCacheLookup", "ActionDigest", "ExecutionPolicy", "ResultsCachePolicy", });
    internal_static_build_bazel_remote_execution_v2_LogFile_descriptor =
      getDescriptor().getMessageType(18);
    internal_static_build_bazel_remote_execution_v2_LogFile_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_LogFile_descriptor,
        new java.lang.String[] { "Digest", "HumanReadable", });
    // ExecuteResponse is index 19. ServerLogs is fourth in its name list and is backed by the
    // nested entry descriptor assigned right after this table.
    internal_static_build_bazel_remote_execution_v2_ExecuteResponse_descriptor =
      getDescriptor().getMessageType(19);
    internal_static_build_bazel_remote_execution_v2_ExecuteResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_ExecuteResponse_descriptor,
        new java.lang.String[] { "Result", "CachedResult", "Status", "ServerLogs", "Message", });
    // The entry descriptor is nested index 0 of ExecuteResponse, so ExecuteResponse must be
    // assigned first.
    internal_static_build_bazel_remote_execution_v2_ExecuteResponse_ServerLogsEntry_descriptor =
      internal_static_build_bazel_remote_execution_v2_ExecuteResponse_descriptor.getNestedType(0);
    internal_static_build_bazel_remote_execution_v2_ExecuteResponse_ServerLogsEntry_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_ExecuteResponse_ServerLogsEntry_descriptor,
        new java.lang.String[] { "Key", "Value", });
    // ExecutionStage is index 20. Its empty name list, like those for DigestFunction at 35 and
    // SymlinkAbsolutePathStrategy at 38, means the table pairs no names with fields.
    internal_static_build_bazel_remote_execution_v2_ExecutionStage_descriptor =
      getDescriptor().getMessageType(20);
    internal_static_build_bazel_remote_execution_v2_ExecutionStage_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_ExecutionStage_descriptor,
        new java.lang.String[] { });
    // ExecuteOperationMetadata is index 21. Stage, ActionDigest and the two stream names are bound
    // in that order.
    internal_static_build_bazel_remote_execution_v2_ExecuteOperationMetadata_descriptor =
      getDescriptor().getMessageType(21);
    internal_static_build_bazel_remote_execution_v2_ExecuteOperationMetadata_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_ExecuteOperationMetadata_descriptor,
        new java.lang.String[] { "Stage", "ActionDigest", "StdoutStreamName", "StderrStreamName", });
    internal_static_build_bazel_remote_execution_v2_WaitExecutionRequest_descriptor =
      getDescriptor().getMessageType(22);
    internal_static_build_bazel_remote_execution_v2_WaitExecutionRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_WaitExecutionRequest_descriptor,
        new java.lang.String[] { "Name", });
    internal_static_build_bazel_remote_execution_v2_GetActionResultRequest_descriptor =
      getDescriptor().getMessageType(23);
    internal_static_build_bazel_remote_execution_v2_GetActionResultRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_GetActionResultRequest_descriptor,
        new java.lang.String[] { "InstanceName", "ActionDigest", "InlineStdout", "InlineStderr", "InlineOutputFiles", });
    internal_static_build_bazel_remote_execution_v2_UpdateActionResultRequest_descriptor =
      getDescriptor().getMessageType(24);
    internal_static_build_bazel_remote_execution_v2_UpdateActionResultRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_UpdateActionResultRequest_descriptor,
        new java.lang.String[] { "InstanceName", "ActionDigest", "ActionResult", "ResultsCachePolicy", });
    internal_static_build_bazel_remote_execution_v2_FindMissingBlobsRequest_descriptor =
      getDescriptor().getMessageType(25);
    internal_static_build_bazel_remote_execution_v2_FindMissingBlobsRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_FindMissingBlobsRequest_descriptor,
        new java.lang.String[] { "InstanceName", "BlobDigests", });
    internal_static_build_bazel_remote_execution_v2_FindMissingBlobsResponse_descriptor =
      getDescriptor().getMessageType(26);
    internal_static_build_bazel_remote_execution_v2_FindMissingBlobsResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_FindMissingBlobsResponse_descriptor,
        new java.lang.String[] { "MissingBlobDigests", });
    // BatchUpdateBlobsRequest is index 27. Its Requests name is backed by the nested Request type
    // looked up just after its table.
    internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsRequest_descriptor =
      getDescriptor().getMessageType(27);
    internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsRequest_descriptor,
        new java.lang.String[] { "InstanceName", "Requests", });
    // Nested index 0 of BatchUpdateBlobsRequest. Its table names Digest and Data, one blob per
    // nested message.
    internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsRequest_Request_descriptor =
      internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsRequest_descriptor.getNestedType(0);
    internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsRequest_Request_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsRequest_Request_descriptor,
        new java.lang.String[] { "Digest", "Data", });
    internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsResponse_descriptor =
      getDescriptor().getMessageType(28);
    internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsResponse_descriptor,
        new java.lang.String[] { "Responses", });
    // Nested index 0 of BatchUpdateBlobsResponse. Its names are Digest and Status, with no Data
    // entry.
    internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsResponse_Response_descriptor =
      internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsResponse_descriptor.getNestedType(0);
    internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsResponse_Response_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_BatchUpdateBlobsResponse_Response_descriptor,
        new java.lang.String[] { "Digest", "Status", });
    internal_static_build_bazel_remote_execution_v2_BatchReadBlobsRequest_descriptor =
      getDescriptor().getMessageType(29);
    internal_static_build_bazel_remote_execution_v2_BatchReadBlobsRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_BatchReadBlobsRequest_descriptor,
        new java.lang.String[] { "InstanceName", "Digests", });
    internal_static_build_bazel_remote_execution_v2_BatchReadBlobsResponse_descriptor =
      getDescriptor().getMessageType(30);
    internal_static_build_bazel_remote_execution_v2_BatchReadBlobsResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_BatchReadBlobsResponse_descriptor,
        new java.lang.String[] { "Responses", });
    // Nested index 0 of BatchReadBlobsResponse. Unlike the update response's nested type, its
    // table has three names, Digest, Data and Status.
    internal_static_build_bazel_remote_execution_v2_BatchReadBlobsResponse_Response_descriptor =
      internal_static_build_bazel_remote_execution_v2_BatchReadBlobsResponse_descriptor.getNestedType(0);
    internal_static_build_bazel_remote_execution_v2_BatchReadBlobsResponse_Response_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_BatchReadBlobsResponse_Response_descriptor,
        new java.lang.String[] { "Digest", "Data", "Status", });
    // GetTreeRequest at index 31 names PageSize and PageToken. GetTreeResponse at 32 names
    // NextPageToken, so both sides of paging have bound accessors.
    internal_static_build_bazel_remote_execution_v2_GetTreeRequest_descriptor =
      getDescriptor().getMessageType(31);
    internal_static_build_bazel_remote_execution_v2_GetTreeRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_GetTreeRequest_descriptor,
        new java.lang.String[] { "InstanceName", "RootDigest", "PageSize", "PageToken", });
    internal_static_build_bazel_remote_execution_v2_GetTreeResponse_descriptor =
      getDescriptor().getMessageType(32);
    internal_static_build_bazel_remote_execution_v2_GetTreeResponse_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_GetTreeResponse_descriptor,
        new java.lang.String[] { "Directories", "NextPageToken", });
    internal_static_build_bazel_remote_execution_v2_GetCapabilitiesRequest_descriptor =
      getDescriptor().getMessageType(33);
    internal_static_build_bazel_remote_execution_v2_GetCapabilitiesRequest_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_GetCapabilitiesRequest_descriptor,
        new java.lang.String[] { "InstanceName", });
    // ServerCapabilities is index 34. Its list ends with three API version names, deprecated, low
    // and high, after the cache and execution capability names.
    internal_static_build_bazel_remote_execution_v2_ServerCapabilities_descriptor =
      getDescriptor().getMessageType(34);
    internal_static_build_bazel_remote_execution_v2_ServerCapabilities_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_ServerCapabilities_descriptor,
        new java.lang.String[] { "CacheCapabilities", "ExecutionCapabilities", "DeprecatedApiVersion", "LowApiVersion", "HighApiVersion", });
    internal_static_build_bazel_remote_execution_v2_DigestFunction_descriptor =
      getDescriptor().getMessageType(35);
    internal_static_build_bazel_remote_execution_v2_DigestFunction_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_DigestFunction_descriptor,
        new java.lang.String[] { });
    internal_static_build_bazel_remote_execution_v2_ActionCacheUpdateCapabilities_descriptor =
      getDescriptor().getMessageType(36);
    internal_static_build_bazel_remote_execution_v2_ActionCacheUpdateCapabilities_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_ActionCacheUpdateCapabilities_descriptor,
        new java.lang.String[] { "UpdateEnabled", });
    // PriorityCapabilities is index 37. Its single name, Priorities, is backed by the nested
    // PriorityRange descriptor read from this one.
    internal_static_build_bazel_remote_execution_v2_PriorityCapabilities_descriptor =
      getDescriptor().getMessageType(37);
    internal_static_build_bazel_remote_execution_v2_PriorityCapabilities_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_PriorityCapabilities_descriptor,
        new java.lang.String[] { "Priorities", });
    internal_static_build_bazel_remote_execution_v2_PriorityCapabilities_PriorityRange_descriptor =
      internal_static_build_bazel_remote_execution_v2_PriorityCapabilities_descriptor.getNestedType(0);
    internal_static_build_bazel_remote_execution_v2_PriorityCapabilities_PriorityRange_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_PriorityCapabilities_PriorityRange_descriptor,
        new java.lang.String[] { "MinPriority", "MaxPriority", });
    internal_static_build_bazel_remote_execution_v2_SymlinkAbsolutePathStrategy_descriptor =
      getDescriptor().getMessageType(38);
    internal_static_build_bazel_remote_execution_v2_SymlinkAbsolutePathStrategy_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_SymlinkAbsolutePathStrategy_descriptor,
        new java.lang.String[] { });
    // CacheCapabilities is index 39, with five names. DigestFunction also appears in
    // ExecutionCapabilities at 40, but each table binds it to its own message's field.
    internal_static_build_bazel_remote_execution_v2_CacheCapabilities_descriptor =
      getDescriptor().getMessageType(39);
    internal_static_build_bazel_remote_execution_v2_CacheCapabilities_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_CacheCapabilities_descriptor,
        new java.lang.String[] { "DigestFunction", "ActionCacheUpdateCapabilities", "CachePriorityCapabilities", "MaxBatchTotalSizeBytes", "SymlinkAbsolutePathStrategy", });
    internal_static_build_bazel_remote_execution_v2_ExecutionCapabilities_descriptor =
      getDescriptor().getMessageType(40);
    internal_static_build_bazel_remote_execution_v2_ExecutionCapabilities_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_ExecutionCapabilities_descriptor,
        new java.lang.String[] { "DigestFunction", "ExecEnabled", "ExecutionPriorityCapabilities", "SupportedNodeProperties", });
    internal_static_build_bazel_remote_execution_v2_ToolDetails_descriptor =
      getDescriptor().getMessageType(41);
    internal_static_build_bazel_remote_execution_v2_ToolDetails_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_ToolDetails_descriptor,
        new java.lang.String[] { "ToolName", "ToolVersion", });
    // RequestMetadata is the last top-level message, index 42. A message added after it in the
    // data would need index 43 here, plus its own pair of fields.
    internal_static_build_bazel_remote_execution_v2_RequestMetadata_descriptor =
      getDescriptor().getMessageType(42);
    // Four names, ToolDetails first. The remaining three are identifier fields, bound in
    // declaration order like every other table.
    internal_static_build_bazel_remote_execution_v2_RequestMetadata_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessage.FieldAccessorTable(
        internal_static_build_bazel_remote_execution_v2_RequestMetadata_descriptor,
        new java.lang.String[] { "ToolDetails", "ActionId", "ToolInvocationId", "CorrelatedInvocationsId", });
    // Resolves the feature settings of the file and every descriptor inside it in one pass. It
    // comes after all the lookups above have finished.
    descriptor.resolveAllFeaturesImmutable();
    build.bazel.semver.SemverProto.getDescriptor();
    com.google.api.AnnotationsProto.getDescriptor();
    com.google.longrunning.OperationsProto.getDescriptor();
    com.google.protobuf.DurationProto.getDescriptor();
    com.google.protobuf.TimestampProto.getDescriptor();
    com.google.rpc.StatusProto.getDescriptor();
    // A fresh registry that, after the next line, holds only the http extension from the
    // annotations dependency.
    com.google.protobuf.ExtensionRegistry registry =
        com.google.protobuf.ExtensionRegistry.newInstance();
    // Registers the http option extension so the descriptor's stored options can be read as that
    // extension.
    registry.add(com.google.api.AnnotationsProto.http);
    // Re-reads the options stored in the descriptor using the registry. Option values set through
    // the http extension are then parsed as that extension instead of being kept as unknown
    // fields.
    com.google.protobuf.Descriptors.FileDescriptor
        .internalUpdateFileDescriptor(descriptor, registry);
  }
}
