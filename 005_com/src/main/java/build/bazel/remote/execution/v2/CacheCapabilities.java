package build.bazel.remote.execution.v2;

/**
 *
 *
 * <pre>
 * Capabilities of the remote cache system.
 * </pre>
 *
 * Protobuf type {@code build.bazel.remote.execution.v2.CacheCapabilities}
 */
public final class CacheCapabilities extends com.google.protobuf.GeneratedMessageV3
    implements
    // @@protoc_insertion_point(message_implements:build.bazel.remote.execution.v2.CacheCapabilities)
    CacheCapabilitiesOrBuilder {
  /**
   * Pinned to 0 so the serialized form does not depend on the class shape.
   */
  private static final long serialVersionUID = 0L;

  // Use CacheCapabilities.newBuilder() to construct.
  private CacheCapabilities(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }

  /**
   * Builds only the shared default instance and the shells that newInstance asks for. The list
   * starts as an immutable empty list, and the enum starts at 0, the UNKNOWN number.
   */
  private CacheCapabilities() {
    digestFunction_ = java.util.Collections.emptyList();
    symlinkAbsolutePathStrategy_ = 0;
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(UnusedPrivateParameter unused) {
    // The runtime calls this to get a blank instance; the parser does not use it.
    return new CacheCapabilities();
  }

  public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
    return RemoteExecutionProto
        .internal_static_build_bazel_remote_execution_v2_CacheCapabilities_descriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return RemoteExecutionProto
        .internal_static_build_bazel_remote_execution_v2_CacheCapabilities_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            build.bazel.remote.execution.v2.CacheCapabilities.class,
            build.bazel.remote.execution.v2.CacheCapabilities.Builder.class);
  }

  /**
   * Presence bits for the two message fields only. 0x1 means action_cache_update_capabilities is
   * set and 0x2 means cache_priority_capabilities is set. The Builder lays out its bits
   * differently, and buildPartial0 maps them across.
   */
  private int bitField0_;
  public static final int DIGEST_FUNCTION_FIELD_NUMBER = 1;

  /**
   * Holds the raw wire numbers, not enum constants, so numbers this build does not know survive a
   * parse and re-serialize unchanged.
   */
  @SuppressWarnings("serial")
  private java.util.List<java.lang.Integer> digestFunction_;

  /**
   * Maps a raw number to its enum constant for the typed views. A number with no constant becomes
   * UNRECOGNIZED instead of null, so callers never see null elements.
   */
  private static final com.google.protobuf.Internal.ListAdapter.Converter<
          java.lang.Integer, build.bazel.remote.execution.v2.DigestFunction.Value>
      digestFunction_converter_ =
          new com.google.protobuf.Internal.ListAdapter.Converter<
              java.lang.Integer, build.bazel.remote.execution.v2.DigestFunction.Value>() {
            public build.bazel.remote.execution.v2.DigestFunction.Value convert(
                java.lang.Integer from) {
              build.bazel.remote.execution.v2.DigestFunction.Value result =
                  build.bazel.remote.execution.v2.DigestFunction.Value.forNumber(from);
              return result == null
                  ? build.bazel.remote.execution.v2.DigestFunction.Value.UNRECOGNIZED
                  : result;
            }
          };
  /**
   *
   *
   * <pre>
   * All the digest functions supported by the remote cache.
   * Remote cache may support multiple digest functions simultaneously.
   * </pre>
   *
   * <code>
   * repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;
   * </code>
   *
   * @return A list containing the digestFunction.
   */
  @Override
  public java.util.List<build.bazel.remote.execution.v2.DigestFunction.Value>
      getDigestFunctionList() {
    // A live, read-only view over the raw list; each element is converted when it is read. Unknown
    // numbers show up as UNRECOGNIZED here, but getDigestFunctionValueList returns the real
    // numbers.
    return new com.google.protobuf.Internal.ListAdapter<
        java.lang.Integer, build.bazel.remote.execution.v2.DigestFunction.Value>(
        digestFunction_, digestFunction_converter_);
  }

  /**
   *
   *
   * <pre>
   * All the digest functions supported by the remote cache.
   * Remote cache may support multiple digest functions simultaneously.
   * </pre>
   *
   * <code>
   * repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;
   * </code>
   *
   * @return The count of digestFunction.
   */
  @Override
  public int getDigestFunctionCount() {
    return digestFunction_.size();
  }

  /**
   *
   *
   * <pre>
   * All the digest functions supported by the remote cache.
   * Remote cache may support multiple digest functions simultaneously.
   * </pre>
   *
   * <code>
   * repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;
   * </code>
   *
   * @param index The index of the element to return.
   * @return The digestFunction at the given index.
   */
  @Override
  public build.bazel.remote.execution.v2.DigestFunction.Value getDigestFunction(int index) {
    // Throws IndexOutOfBoundsException for an index outside 0 to count minus 1.
    return digestFunction_converter_.convert(digestFunction_.get(index));
  }

  /**
   *
   *
   * <pre>
   * All the digest functions supported by the remote cache.
   * Remote cache may support multiple digest functions simultaneously.
   * </pre>
   *
   * <code>
   * repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;
   * </code>
   *
   * @return A list containing the enum numeric values on the wire for digestFunction.
   */
  @Override
  public java.util.List<java.lang.Integer> getDigestFunctionValueList() {
    // Returns the internal list itself. After build it has been wrapped as unmodifiable, or it is
    // the shared immutable empty list.
    return digestFunction_;
  }

  /**
   *
   *
   * <pre>
   * All the digest functions supported by the remote cache.
   * Remote cache may support multiple digest functions simultaneously.
   * </pre>
   *
   * <code>
   * repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;
   * </code>
   *
   * @param index The index of the value to return.
   * @return The enum numeric value on the wire of digestFunction at the given index.
   */
  @Override
  public int getDigestFunctionValue(int index) {
    return digestFunction_.get(index);
  }

  /**
   * Byte length of the packed digest_function payload, without tag or length prefix.
   * getSerializedSize fills it in and writeTo reads it, so writeTo must compute the size first.
   */
  private int digestFunctionMemoizedSerializedSize;

  public static final int ACTION_CACHE_UPDATE_CAPABILITIES_FIELD_NUMBER = 2;
  private build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities
      actionCacheUpdateCapabilities_;
  /**
   *
   *
   * <pre>
   * Capabilities for updating the action cache.
   * </pre>
   *
   * <code>
   * .build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;
   * </code>
   *
   * @return Whether the actionCacheUpdateCapabilities field is set.
   */
  @Override
  public boolean hasActionCacheUpdateCapabilities() {
    // Message-side bit 0x1; on the Builder the same field uses 0x4 0x2.
    return ((bitField0_ & 0x00000001) != 0);
  }

  /**
   *
   *
   * <pre>
   * Capabilities for updating the action cache.
   * </pre>
   *
   * <code>
   * .build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;
   * </code>
   *
   * @return The actionCacheUpdateCapabilities.
   */
  @Override
  public build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities
      getActionCacheUpdateCapabilities() {
    // An unset field reads as the default instance, never null; use
    // hasActionCacheUpdateCapabilities to tell unset from set-but-empty.
    return actionCacheUpdateCapabilities_ == null
        ? build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities.getDefaultInstance()
        : actionCacheUpdateCapabilities_;
  }

  /**
   *
   *
   * <pre>
   * Capabilities for updating the action cache.
   * </pre>
   *
   * <code>
   * .build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;
   * </code>
   */
  @Override
  public build.bazel.remote.execution.v2.ActionCacheUpdateCapabilitiesOrBuilder
      getActionCacheUpdateCapabilitiesOrBuilder() {
    return actionCacheUpdateCapabilities_ == null
        ? build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities.getDefaultInstance()
        : actionCacheUpdateCapabilities_;
  }

  public static final int CACHE_PRIORITY_CAPABILITIES_FIELD_NUMBER = 3;
  private build.bazel.remote.execution.v2.PriorityCapabilities cachePriorityCapabilities_;
  /**
   *
   *
   * <pre>
   * Supported cache priority range.
   * </pre>
   *
   * <code>.build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;
   * </code>
   *
   * @return Whether the cachePriorityCapabilities field is set.
   */
  @Override
  public boolean hasCachePriorityCapabilities() {
    // Message-side bit 0x2; on the Builder the same field uses 0x4.
    return ((bitField0_ & 0x00000002) != 0);
  }

  /**
   *
   *
   * <pre>
   * Supported cache priority range.
   * </pre>
   *
   * <code>.build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;
   * </code>
   *
   * @return The cachePriorityCapabilities.
   */
  @Override
  public build.bazel.remote.execution.v2.PriorityCapabilities getCachePriorityCapabilities() {
    // An unset field reads as the default instance, never null.
    return cachePriorityCapabilities_ == null
        ? build.bazel.remote.execution.v2.PriorityCapabilities.getDefaultInstance()
        : cachePriorityCapabilities_;
  }

  /**
   *
   *
   * <pre>
   * Supported cache priority range.
   * </pre>
   *
   * <code>.build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;
   * </code>
   */
  @Override
  public build.bazel.remote.execution.v2.PriorityCapabilitiesOrBuilder
      getCachePriorityCapabilitiesOrBuilder() {
    return cachePriorityCapabilities_ == null
        ? build.bazel.remote.execution.v2.PriorityCapabilities.getDefaultInstance()
        : cachePriorityCapabilities_;
  }

  public static final int MAX_BATCH_TOTAL_SIZE_BYTES_FIELD_NUMBER = 4;
  /**
   * A value of 0 is not written and reads back as 0, so "absent" and "zero" cannot be told apart.
   */
  private long maxBatchTotalSizeBytes_ = 0L;
  /**
   *
   *
   * <pre>
   * Maximum total batch size in bytes.
   * </pre>
   *
   * <code>int64 max_batch_total_size_bytes = 4;</code>
   *
   * @return The maxBatchTotalSizeBytes.
   */
  @Override
  public long getMaxBatchTotalSizeBytes() {
    return maxBatchTotalSizeBytes_;
  }

  public static final int SYMLINK_ABSOLUTE_PATH_STRATEGY_FIELD_NUMBER = 5;
  /**
   * Raw wire number. 0 is the UNKNOWN value and is treated as unset when writing and merging.
   */
  private int symlinkAbsolutePathStrategy_ = 0;
  /**
   *
   *
   * <pre>
   * Whether absolute symlink targets are supported.
   * </pre>
   *
   * <code>
   * .build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value symlink_absolute_path_strategy = 5;
   * </code>
   *
   * @return The enum numeric value on the wire for symlinkAbsolutePathStrategy.
   */
  @Override
  public int getSymlinkAbsolutePathStrategyValue() {
    return symlinkAbsolutePathStrategy_;
  }

  /**
   *
   *
   * <pre>
   * Whether absolute symlink targets are supported.
   * </pre>
   *
   * <code>
   * .build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value symlink_absolute_path_strategy = 5;
   * </code>
   *
   * @return The symlinkAbsolutePathStrategy.
   */
  @Override
  public build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value
      getSymlinkAbsolutePathStrategy() {
    // A number with no constant in this build maps to UNRECOGNIZED; the raw value is still
    // available from getSymlinkAbsolutePathStrategyValue.
    build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value result =
        build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value.forNumber(
            symlinkAbsolutePathStrategy_);
    return result == null
        ? build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value.UNRECOGNIZED
        : result;
  }

  /**
   * Three states: -1 means not yet computed, 0 means false and 1 means true.
   */
  private byte memoizedIsInitialized = -1;

  /**
   * The message has no required fields, so the check always ends at true; the cached byte only
   * skips the repeat work.
   */
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
    // Must run first: it fills digestFunctionMemoizedSerializedSize, which is written below as the
    // packed length prefix.
    getSerializedSize();
    // The packed field is written only when the list is non-empty. 10 is the key for field 1 with
    // the length-delimited wire type, (1 << 3) | 2.
    if (getDigestFunctionList().size() > 0) {
      output.writeUInt32NoTag(10);
      output.writeUInt32NoTag(digestFunctionMemoizedSerializedSize);
    }
    // Elements follow the prefix with no per-element tag, because this is the packed encoding.
    for (int i = 0; i < digestFunction_.size(); i++) {
      output.writeEnumNoTag(digestFunction_.get(i));
    }
    // Message fields are written only when their presence bit is set, even if the value equals the
    // default instance.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(2, getActionCacheUpdateCapabilities());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeMessage(3, getCachePriorityCapabilities());
    }
    if (maxBatchTotalSizeBytes_ != 0L) {
      output.writeInt64(4, maxBatchTotalSizeBytes_);
    }
    // An enum equal to UNKNOWN (0) is omitted, matching the zero-means-unset rule for scalars.
    if (symlinkAbsolutePathStrategy_
        != build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value.UNKNOWN.getNumber()) {
      output.writeEnum(5, symlinkAbsolutePathStrategy_);
    }
    // Fields this build does not recognize are written back last, so unknown data round-trips.
    getUnknownFields().writeTo(output);
  }

  /**
   * Cached in memoizedSize, where -1 means not yet computed. The cache is safe because a built
   * message never changes.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    {
      // Payload size for the packed list. Each enum is a varint, so numbers 0 to 127 take 1 byte
      // and negative numbers take 10. For example, two elements of 1 and 2 give a dataSize of 2.
      int dataSize = 0;
      for (int i = 0; i < digestFunction_.size(); i++) {
        dataSize +=
            com.google.protobuf.CodedOutputStream.computeEnumSizeNoTag(digestFunction_.get(i));
      }
      size += dataSize;
      // Adds 1 byte for tag 10 plus the varint length prefix. For the example above that is 1 + 1
      // + 2 = 4 bytes, and an empty list adds 0.
      if (!getDigestFunctionList().isEmpty()) {
        size += 1;
        size += com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(dataSize);
      }
      // Stored even when the list is empty, because writeTo reads it only when the list is
      // non-empty.
      digestFunctionMemoizedSerializedSize = dataSize;
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      size +=
          com.google.protobuf.CodedOutputStream.computeMessageSize(
              2, getActionCacheUpdateCapabilities());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size +=
          com.google.protobuf.CodedOutputStream.computeMessageSize(
              3, getCachePriorityCapabilities());
    }
    if (maxBatchTotalSizeBytes_ != 0L) {
      size += com.google.protobuf.CodedOutputStream.computeInt64Size(4, maxBatchTotalSizeBytes_);
    }
    if (symlinkAbsolutePathStrategy_
        != build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value.UNKNOWN.getNumber()) {
      size +=
          com.google.protobuf.CodedOutputStream.computeEnumSize(5, symlinkAbsolutePathStrategy_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Compares raw enum numbers and unknown fields, so two messages with different unrecognized
   * numbers are not equal even though both read as UNRECOGNIZED. A non-CacheCapabilities argument
   * falls back to the generic reflective comparison.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof build.bazel.remote.execution.v2.CacheCapabilities)) {
      return super.equals(obj);
    }
    build.bazel.remote.execution.v2.CacheCapabilities other =
        (build.bazel.remote.execution.v2.CacheCapabilities) obj;

    // Element order matters: the same values in a different order are not equal.
    if (!digestFunction_.equals(other.digestFunction_)) return false;
    // Presence is compared before value, so an unset field and one explicitly set to the default
    // instance are not equal.
    if (hasActionCacheUpdateCapabilities() != other.hasActionCacheUpdateCapabilities())
      return false;
    if (hasActionCacheUpdateCapabilities()) {
      if (!getActionCacheUpdateCapabilities().equals(other.getActionCacheUpdateCapabilities()))
        return false;
    }
    if (hasCachePriorityCapabilities() != other.hasCachePriorityCapabilities()) return false;
    if (hasCachePriorityCapabilities()) {
      if (!getCachePriorityCapabilities().equals(other.getCachePriorityCapabilities()))
        return false;
    }
    if (getMaxBatchTotalSizeBytes() != other.getMaxBatchTotalSizeBytes()) return false;
    if (symlinkAbsolutePathStrategy_ != other.symlinkAbsolutePathStrategy_) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A cached 0 means not yet computed. A hash that really comes out to 0 is recomputed on every
    // call, but it is still correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Salting each present field with its field number keeps equal values in different fields from
    // hashing alike.
    hash = (19 * hash) + getDescriptor().hashCode();
    if (getDigestFunctionCount() > 0) {
      hash = (37 * hash) + DIGEST_FUNCTION_FIELD_NUMBER;
      hash = (53 * hash) + digestFunction_.hashCode();
    }
    if (hasActionCacheUpdateCapabilities()) {
      hash = (37 * hash) + ACTION_CACHE_UPDATE_CAPABILITIES_FIELD_NUMBER;
      hash = (53 * hash) + getActionCacheUpdateCapabilities().hashCode();
    }
    if (hasCachePriorityCapabilities()) {
      hash = (37 * hash) + CACHE_PRIORITY_CAPABILITIES_FIELD_NUMBER;
      hash = (53 * hash) + getCachePriorityCapabilities().hashCode();
    }
    // Scalars are always mixed in, even when zero, which agrees with equals because equals
    // compares their values directly.
    hash = (37 * hash) + MAX_BATCH_TOTAL_SIZE_BYTES_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashLong(getMaxBatchTotalSizeBytes());
    hash = (37 * hash) + SYMLINK_ABSOLUTE_PATH_STRATEGY_FIELD_NUMBER;
    hash = (53 * hash) + symlinkAbsolutePathStrategy_;
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static build.bazel.remote.execution.v2.CacheCapabilities parseFrom(
      java.nio.ByteBuffer data) throws com.google.protobuf.InvalidProtocolBufferException {
    // All parse overloads use PARSER. On malformed input it throws InvalidProtocolBufferException
    // with whatever was read so far attached.
    return PARSER.parseFrom(data);
  }

  public static build.bazel.remote.execution.v2.CacheCapabilities parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static build.bazel.remote.execution.v2.CacheCapabilities parseFrom(
      com.google.protobuf.ByteString data) throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static build.bazel.remote.execution.v2.CacheCapabilities parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static build.bazel.remote.execution.v2.CacheCapabilities parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static build.bazel.remote.execution.v2.CacheCapabilities parseFrom(
      byte[] data, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static build.bazel.remote.execution.v2.CacheCapabilities parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static build.bazel.remote.execution.v2.CacheCapabilities parseFrom(
      java.io.InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3.parseWithIOException(
        PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first, so this pairs with writeDelimitedTo and not with writeTo.
   */
  public static build.bazel.remote.execution.v2.CacheCapabilities parseDelimitedFrom(
      java.io.InputStream input) throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static build.bazel.remote.execution.v2.CacheCapabilities parseDelimitedFrom(
      java.io.InputStream input, com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3.parseDelimitedWithIOException(
        PARSER, input, extensionRegistry);
  }

  public static build.bazel.remote.execution.v2.CacheCapabilities parseFrom(
      com.google.protobuf.CodedInputStream input) throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3.parseWithIOException(PARSER, input);
  }

  public static build.bazel.remote.execution.v2.CacheCapabilities parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageV3.parseWithIOException(
        PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  public static Builder newBuilder() {
    // Starts from the empty default, so the new builder has no fields set.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(
      build.bazel.remote.execution.v2.CacheCapabilities prototype) {
    // The prototype's set fields are merged over an empty builder, which amounts to a copy.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Builder toBuilder() {
    // Skips the merge for the default instance because there is nothing to copy from it.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
    // A builder with a parent reports its changes upward, so a nested builder can mark the
    // enclosing builder dirty.
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   *
   *
   * <pre>
   * Capabilities of the remote cache system.
   * </pre>
   *
   * Protobuf type {@code build.bazel.remote.execution.v2.CacheCapabilities}
   */
  public static final class Builder
      extends com.google.protobuf.GeneratedMessageV3.Builder<Builder>
      implements
      // @@protoc_insertion_point(builder_implements:build.bazel.remote.execution.v2.CacheCapabilities)
      build.bazel.remote.execution.v2.CacheCapabilitiesOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
      return RemoteExecutionProto
          .internal_static_build_bazel_remote_execution_v2_CacheCapabilities_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return RemoteExecutionProto
          .internal_static_build_bazel_remote_execution_v2_CacheCapabilities_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              build.bazel.remote.execution.v2.CacheCapabilities.class,
              build.bazel.remote.execution.v2.CacheCapabilities.Builder.class);
    }

    // Construct using build.bazel.remote.execution.v2.CacheCapabilities.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      // When the runtime flag is on, the nested builders are created eagerly so that changes to
      // them are tracked from the start.
      if (com.google.protobuf.GeneratedMessageV3.alwaysUseFieldBuilders) {
        getActionCacheUpdateCapabilitiesFieldBuilder();
        getCachePriorityCapabilitiesFieldBuilder();
      }
    }

    /**
     * Resets every field to its default and disposes the nested builders, so they stop reporting
     * to this builder.
     */
    @Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      digestFunction_ = java.util.Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000001);
      actionCacheUpdateCapabilities_ = null;
      if (actionCacheUpdateCapabilitiesBuilder_ != null) {
        actionCacheUpdateCapabilitiesBuilder_.dispose();
        actionCacheUpdateCapabilitiesBuilder_ = null;
      }
      cachePriorityCapabilities_ = null;
      if (cachePriorityCapabilitiesBuilder_ != null) {
        cachePriorityCapabilitiesBuilder_.dispose();
        cachePriorityCapabilitiesBuilder_ = null;
      }
      maxBatchTotalSizeBytes_ = 0L;
      symlinkAbsolutePathStrategy_ = 0;
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
      return RemoteExecutionProto
          .internal_static_build_bazel_remote_execution_v2_CacheCapabilities_descriptor;
    }

    @Override
    public build.bazel.remote.execution.v2.CacheCapabilities getDefaultInstanceForType() {
      return build.bazel.remote.execution.v2.CacheCapabilities.getDefaultInstance();
    }

    @Override
    public build.bazel.remote.execution.v2.CacheCapabilities build() {
      // isInitialized is always true here, so this never throws in practice; the check is kept for
      // the general contract.
      build.bazel.remote.execution.v2.CacheCapabilities result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public build.bazel.remote.execution.v2.CacheCapabilities buildPartial() {
      // The message reads this builder's fields through the constructor; each field is then copied
      // across below.
      build.bazel.remote.execution.v2.CacheCapabilities result =
          new build.bazel.remote.execution.v2.CacheCapabilities(this);
      buildPartialRepeatedFields(result);
      // Skips the copy entirely when nothing was assigned, which leaves the result with its field
      // defaults.
      if (bitField0_ != 0) {
        buildPartial0(result);
      }
      onBuilt();
      return result;
    }

    /**
     * Freezes the list and hands the same instance to the message. Clearing bit 0x1 makes the
     * builder copy the list before its next change, so the message is never changed afterwards.
     */
    private void buildPartialRepeatedFields(
        build.bazel.remote.execution.v2.CacheCapabilities result) {
      if (((bitField0_ & 0x00000001) != 0)) {
        digestFunction_ = java.util.Collections.unmodifiableList(digestFunction_);
        bitField0_ = (bitField0_ & ~0x00000001);
      }
      result.digestFunction_ = digestFunction_;
    }

    /**
     * Builder bit 0x2 becomes message bit 0x1 and builder bit 0x4 becomes message bit 0x2. Scalars
     * carry no bit in the message, only their values.
     */
    private void buildPartial0(build.bazel.remote.execution.v2.CacheCapabilities result) {
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000002) != 0)) {
        // When a nested builder exists it holds the current value, and the plain field is null.
        result.actionCacheUpdateCapabilities_ =
            actionCacheUpdateCapabilitiesBuilder_ == null
                ? actionCacheUpdateCapabilities_
                : actionCacheUpdateCapabilitiesBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.cachePriorityCapabilities_ =
            cachePriorityCapabilitiesBuilder_ == null
                ? cachePriorityCapabilities_
                : cachePriorityCapabilitiesBuilder_.build();
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.maxBatchTotalSizeBytes_ = maxBatchTotalSizeBytes_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.symlinkAbsolutePathStrategy_ = symlinkAbsolutePathStrategy_;
      }
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }

    @Override
    public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
      return super.setField(field, value);
    }

    @Override
    public Builder clearField(com.google.protobuf.Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }

    @Override
    public Builder clearOneof(com.google.protobuf.Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }

    @Override
    public Builder setRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field, int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }

    @Override
    public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
      return super.addRepeatedField(field, value);
    }

    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof build.bazel.remote.execution.v2.CacheCapabilities) {
        return mergeFrom((build.bazel.remote.execution.v2.CacheCapabilities) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Merge rules: list elements are appended; message fields are merged recursively; scalars and
     * the enum overwrite only when the source value is non-zero, so a zero in other never clears a
     * value here.
     */
    public Builder mergeFrom(build.bazel.remote.execution.v2.CacheCapabilities other) {
      // The default instance has nothing to contribute; comparing by identity is enough.
      if (other == build.bazel.remote.execution.v2.CacheCapabilities.getDefaultInstance())
        return this;
      if (!other.digestFunction_.isEmpty()) {
        // Borrows other's immutable list instead of copying it. Clearing bit 0x1 makes the next
        // change copy the list before writing to it.
        if (digestFunction_.isEmpty()) {
          digestFunction_ = other.digestFunction_;
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          ensureDigestFunctionIsMutable();
          digestFunction_.addAll(other.digestFunction_);
        }
        onChanged();
      }
      if (other.hasActionCacheUpdateCapabilities()) {
        mergeActionCacheUpdateCapabilities(other.getActionCacheUpdateCapabilities());
      }
      if (other.hasCachePriorityCapabilities()) {
        mergeCachePriorityCapabilities(other.getCachePriorityCapabilities());
      }
      if (other.getMaxBatchTotalSizeBytes() != 0L) {
        setMaxBatchTotalSizeBytes(other.getMaxBatchTotalSizeBytes());
      }
      // The raw number is copied, so an unrecognized non-zero value in other is kept as it is.
      if (other.symlinkAbsolutePathStrategy_ != 0) {
        setSymlinkAbsolutePathStrategyValue(other.getSymlinkAbsolutePathStrategyValue());
      }
      // Unknown fields from other are combined with the ones already in this builder.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // There are no required fields, so a builder is always ready to build.
      return true;
    }

    /**
     * Reads fields until the end of input (tag 0) or an end-group tag. A field that appears more
     * than once follows normal protobuf rules: the last scalar wins, lists grow, and messages
     * merge.
     */
    @Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A null registry is rejected here, before anything is read from the input.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 8 is field 1 in unpacked form, one varint per element. Accepting both forms lets
            // either encoding of the list be read.
            case 8:
              {
                int tmpRaw = input.readEnum();
                ensureDigestFunctionIsMutable();
                digestFunction_.add(tmpRaw);
                break;
              } // case 8
            // Tag 10 is field 1 in packed form. The limit confines the read loop to exactly the
            // declared payload length.
            case 10:
              {
                int length = input.readRawVarint32();
                int oldLimit = input.pushLimit(length);
                while (input.getBytesUntilLimit() > 0) {
                  // Values go in as raw numbers, unchecked against the enum, so unknown numbers
                  // are kept.
                  int tmpRaw = input.readEnum();
                  ensureDigestFunctionIsMutable();
                  digestFunction_.add(tmpRaw);
                }
                // Restores the outer limit so reading continues with the rest of the message.
                input.popLimit(oldLimit);
                break;
              } // case 10
            case 18:
              {
                // Reads into the existing nested builder, so a second occurrence merges with the
                // first instead of replacing it.
                input.readMessage(
                    getActionCacheUpdateCapabilitiesFieldBuilder().getBuilder(), extensionRegistry);
                // Builder bit 0x2, the presence bit for field 2.
                bitField0_ |= 0x00000002;
                break;
              } // case 18
            case 26:
              {
                input.readMessage(
                    getCachePriorityCapabilitiesFieldBuilder().getBuilder(), extensionRegistry);
                bitField0_ |= 0x00000004;
                break;
              } // case 26
            case 32:
              {
                maxBatchTotalSizeBytes_ = input.readInt64();
                bitField0_ |= 0x00000008;
                break;
              } // case 32
            case 40:
              {
                // The raw number is stored even if this build has no constant for it.
                symlinkAbsolutePathStrategy_ = input.readEnum();
                bitField0_ |= 0x00000010;
                break;
              } // case 40
            default:
              {
                // parseUnknownField keeps unrecognized fields for re-serialization. A false return
                // means an end-group tag was reached, which ends this message.
                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true; // was an endgroup tag
                }
                break;
              } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Unwraps an IOException the library carried inside the parse exception, so callers see
        // the original I/O error.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so a parent builder still learns about the fields read
        // before the error.
        onChanged();
      } // finally
      return this;
    }

    /**
     * Builder layout differs from the message layout; see the class comment for the meaning of
     * each bit.
     */
    private int bitField0_;

    /**
     * Starts as the shared immutable empty list and is replaced by a private copy on the first
     * change.
     */
    private java.util.List<java.lang.Integer> digestFunction_ = java.util.Collections.emptyList();

    /**
     * Copy-on-write. Until bit 0x1 is set, the list may be shared with a built message, with
     * another message, or be the immutable empty list, so it must be copied before any change.
     */
    private void ensureDigestFunctionIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        digestFunction_ = new java.util.ArrayList<java.lang.Integer>(digestFunction_);
        bitField0_ |= 0x00000001;
      }
    }

    /**
     *
     *
     * <pre>
     * All the digest functions supported by the remote cache.
     * Remote cache may support multiple digest functions simultaneously.
     * </pre>
     *
     * <code>
     * repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;
     * </code>
     *
     * @return A list containing the digestFunction.
     */
    public java.util.List<build.bazel.remote.execution.v2.DigestFunction.Value>
        getDigestFunctionList() {
      return new com.google.protobuf.Internal.ListAdapter<
          java.lang.Integer, build.bazel.remote.execution.v2.DigestFunction.Value>(
          digestFunction_, digestFunction_converter_);
    }

    /**
     *
     *
     * <pre>
     * All the digest functions supported by the remote cache.
     * Remote cache may support multiple digest functions simultaneously.
     * </pre>
     *
     * <code>
     * repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;
     * </code>
     *
     * @return The count of digestFunction.
     */
    public int getDigestFunctionCount() {
      return digestFunction_.size();
    }

    /**
     *
     *
     * <pre>
     * All the digest functions supported by the remote cache.
     * Remote cache may support multiple digest functions simultaneously.
     * </pre>
     *
     * <code>
     * repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;
     * </code>
     *
     * @param index The index of the element to return.
     * @return The digestFunction at the given index.
     */
    public build.bazel.remote.execution.v2.DigestFunction.Value getDigestFunction(int index) {
      return digestFunction_converter_.convert(digestFunction_.get(index));
    }

    /**
     *
     *
     * <pre>
     * All the digest functions supported by the remote cache.
     * Remote cache may support multiple digest functions simultaneously.
     * </pre>
     *
     * <code>
     * repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;
     * </code>
     *
     * @param index The index to set the value at.
     * @param value The digestFunction to set.
     * @return This builder for chaining.
     */
    public Builder setDigestFunction(
        int index, build.bazel.remote.execution.v2.DigestFunction.Value value) {
      // A null value is rejected up front, before the list is copied or changed.
      if (value == null) {
        throw new NullPointerException();
      }
      ensureDigestFunctionIsMutable();
      // The enum is stored as its number. UNRECOGNIZED has no number, so passing it throws; use
      // setDigestFunctionValue for raw numbers.
      digestFunction_.set(index, value.getNumber());
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * All the digest functions supported by the remote cache.
     * Remote cache may support multiple digest functions simultaneously.
     * </pre>
     *
     * <code>
     * repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;
     * </code>
     *
     * @param value The digestFunction to add.
     * @return This builder for chaining.
     */
    public Builder addDigestFunction(build.bazel.remote.execution.v2.DigestFunction.Value value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureDigestFunctionIsMutable();
      digestFunction_.add(value.getNumber());
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * All the digest functions supported by the remote cache.
     * Remote cache may support multiple digest functions simultaneously.
     * </pre>
     *
     * <code>
     * repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;
     * </code>
     *
     * @param values The digestFunction to add.
     * @return This builder for chaining.
     */
    public Builder addAllDigestFunction(
        java.lang.Iterable<? extends build.bazel.remote.execution.v2.DigestFunction.Value> values) {
      // If values contains a null element, the loop fails partway through and the elements added
      // before it stay in the list.
      ensureDigestFunctionIsMutable();
      for (build.bazel.remote.execution.v2.DigestFunction.Value value : values) {
        digestFunction_.add(value.getNumber());
      }
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * All the digest functions supported by the remote cache.
     * Remote cache may support multiple digest functions simultaneously.
     * </pre>
     *
     * <code>
     * repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;
     * </code>
     *
     * @return This builder for chaining.
     */
    public Builder clearDigestFunction() {
      // Drops the list instead of emptying it, because the old list may still be shared with a
      // built message.
      digestFunction_ = java.util.Collections.emptyList();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * All the digest functions supported by the remote cache.
     * Remote cache may support multiple digest functions simultaneously.
     * </pre>
     *
     * <code>
     * repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;
     * </code>
     *
     * @return A list containing the enum numeric values on the wire for digestFunction.
     */
    public java.util.List<java.lang.Integer> getDigestFunctionValueList() {
      // Read-only view of the current list; changes made through the builder afterwards show
      // through it.
      return java.util.Collections.unmodifiableList(digestFunction_);
    }

    /**
     *
     *
     * <pre>
     * All the digest functions supported by the remote cache.
     * Remote cache may support multiple digest functions simultaneously.
     * </pre>
     *
     * <code>
     * repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;
     * </code>
     *
     * @param index The index of the value to return.
     * @return The enum numeric value on the wire of digestFunction at the given index.
     */
    public int getDigestFunctionValue(int index) {
      return digestFunction_.get(index);
    }

    /**
     *
     *
     * <pre>
     * All the digest functions supported by the remote cache.
     * Remote cache may support multiple digest functions simultaneously.
     * </pre>
     *
     * <code>
     * repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;
     * </code>
     *
     * @param index The index of the value to return.
     * @param value The enum numeric value on the wire of digestFunction to set.
     * @return This builder for chaining.
     */
    public Builder setDigestFunctionValue(int index, int value) {
      // Any int is accepted, including numbers with no enum constant. They are written as they are
      // and read back as UNRECOGNIZED.
      ensureDigestFunctionIsMutable();
      digestFunction_.set(index, value);
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * All the digest functions supported by the remote cache.
     * Remote cache may support multiple digest functions simultaneously.
     * </pre>
     *
     * <code>
     * repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;
     * </code>
     *
     * @param value The enum numeric value on the wire for digestFunction to add.
     * @return This builder for chaining.
     */
    public Builder addDigestFunctionValue(int value) {
      ensureDigestFunctionIsMutable();
      digestFunction_.add(value);
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * All the digest functions supported by the remote cache.
     * Remote cache may support multiple digest functions simultaneously.
     * </pre>
     *
     * <code>
     * repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;
     * </code>
     *
     * @param values The enum numeric values on the wire for digestFunction to add.
     * @return This builder for chaining.
     */
    public Builder addAllDigestFunctionValue(java.lang.Iterable<java.lang.Integer> values) {
      ensureDigestFunctionIsMutable();
      for (int value : values) {
        digestFunction_.add(value);
      }
      onChanged();
      return this;
    }

    private build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities
        actionCacheUpdateCapabilities_;
    private com.google.protobuf.SingleFieldBuilderV3<
        build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities,
        build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities.Builder,
        build.bazel.remote.execution.v2.ActionCacheUpdateCapabilitiesOrBuilder>
        actionCacheUpdateCapabilitiesBuilder_;
    /**
     *
     *
     * <pre>
     * Capabilities for updating the action cache.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;
     * </code>
     *
     * @return Whether the actionCacheUpdateCapabilities field is set.
     */
    public boolean hasActionCacheUpdateCapabilities() {
      return ((bitField0_ & 0x00000002) != 0);
    }

    /**
     *
     *
     * <pre>
     * Capabilities for updating the action cache.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;
     * </code>
     *
     * @return The actionCacheUpdateCapabilities.
     */
    public build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities
        getActionCacheUpdateCapabilities() {
      if (actionCacheUpdateCapabilitiesBuilder_ == null) {
        return actionCacheUpdateCapabilities_ == null
            ? build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities.getDefaultInstance()
            : actionCacheUpdateCapabilities_;
      } else {
        // Once a nested builder exists it holds the current value; this builds its current state.
        return actionCacheUpdateCapabilitiesBuilder_.getMessage();
      }
    }

    /**
     *
     *
     * <pre>
     * Capabilities for updating the action cache.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;
     * </code>
     */
    public Builder setActionCacheUpdateCapabilities(
        build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities value) {
      // The null check applies only on the plain-field path; on the other path the nested builder
      // handles the value.
      if (actionCacheUpdateCapabilitiesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        actionCacheUpdateCapabilities_ = value;
      } else {
        actionCacheUpdateCapabilitiesBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * Capabilities for updating the action cache.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;
     * </code>
     */
    public Builder setActionCacheUpdateCapabilities(
        build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities.Builder builderForValue) {
      if (actionCacheUpdateCapabilitiesBuilder_ == null) {
        // Stores a built snapshot, so later edits to builderForValue do not affect this field.
        actionCacheUpdateCapabilities_ = builderForValue.build();
      } else {
        actionCacheUpdateCapabilitiesBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * Capabilities for updating the action cache.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;
     * </code>
     */
    public Builder mergeActionCacheUpdateCapabilities(
        build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities value) {
      // Merges only into a value that is present and is not the default-instance placeholder;
      // otherwise the incoming value simply replaces the field.
      if (actionCacheUpdateCapabilitiesBuilder_ == null) {
        if (((bitField0_ & 0x00000002) != 0)
            && actionCacheUpdateCapabilities_ != null
            && actionCacheUpdateCapabilities_
                != build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities
                    .getDefaultInstance()) {
          getActionCacheUpdateCapabilitiesBuilder().mergeFrom(value);
        } else {
          actionCacheUpdateCapabilities_ = value;
        }
      } else {
        actionCacheUpdateCapabilitiesBuilder_.mergeFrom(value);
      }
      // On the plain-field path this sets the presence bit once a value is held.
      if (actionCacheUpdateCapabilities_ != null) {
        bitField0_ |= 0x00000002;
        onChanged();
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * Capabilities for updating the action cache.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;
     * </code>
     */
    public Builder clearActionCacheUpdateCapabilities() {
      // Disposing the nested builder detaches it, so edits made through an old reference no longer
      // reach this builder.
      bitField0_ = (bitField0_ & ~0x00000002);
      actionCacheUpdateCapabilities_ = null;
      if (actionCacheUpdateCapabilitiesBuilder_ != null) {
        actionCacheUpdateCapabilitiesBuilder_.dispose();
        actionCacheUpdateCapabilitiesBuilder_ = null;
      }
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * Capabilities for updating the action cache.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;
     * </code>
     */
    public build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities.Builder
        getActionCacheUpdateCapabilitiesBuilder() {
      // Asking for the nested builder marks the field present even if it is never edited, so build
      // then emits an empty message for field 2.
      bitField0_ |= 0x00000002;
      onChanged();
      return getActionCacheUpdateCapabilitiesFieldBuilder().getBuilder();
    }

    /**
     *
     *
     * <pre>
     * Capabilities for updating the action cache.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;
     * </code>
     */
    public build.bazel.remote.execution.v2.ActionCacheUpdateCapabilitiesOrBuilder
        getActionCacheUpdateCapabilitiesOrBuilder() {
      // Returns the live nested builder when one exists, so the caller sees edits that have not
      // been built yet.
      if (actionCacheUpdateCapabilitiesBuilder_ != null) {
        return actionCacheUpdateCapabilitiesBuilder_.getMessageOrBuilder();
      } else {
        return actionCacheUpdateCapabilities_ == null
            ? build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities.getDefaultInstance()
            : actionCacheUpdateCapabilities_;
      }
    }

    /**
     *
     *
     * <pre>
     * Capabilities for updating the action cache.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;
     * </code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
            build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities,
            build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities.Builder,
            build.bazel.remote.execution.v2.ActionCacheUpdateCapabilitiesOrBuilder>
        getActionCacheUpdateCapabilitiesFieldBuilder() {
      // Created lazily. The current value moves into the nested builder and the plain field is
      // cleared, so there is only one place the value lives.
      if (actionCacheUpdateCapabilitiesBuilder_ == null) {
        actionCacheUpdateCapabilitiesBuilder_ =
            new com.google.protobuf.SingleFieldBuilderV3<
                build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities,
                build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities.Builder,
                build.bazel.remote.execution.v2.ActionCacheUpdateCapabilitiesOrBuilder>(
                getActionCacheUpdateCapabilities(), getParentForChildren(), isClean());
        actionCacheUpdateCapabilities_ = null;
      }
      return actionCacheUpdateCapabilitiesBuilder_;
    }

    private build.bazel.remote.execution.v2.PriorityCapabilities cachePriorityCapabilities_;
    private com.google.protobuf.SingleFieldBuilderV3<
            build.bazel.remote.execution.v2.PriorityCapabilities,
            build.bazel.remote.execution.v2.PriorityCapabilities.Builder,
            build.bazel.remote.execution.v2.PriorityCapabilitiesOrBuilder>
        cachePriorityCapabilitiesBuilder_;
    /**
     *
     *
     * <pre>
     * Supported cache priority range.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;
     * </code>
     *
     * @return Whether the cachePriorityCapabilities field is set.
     */
    public boolean hasCachePriorityCapabilities() {
      return ((bitField0_ & 0x00000004) != 0);
    }

    /**
     *
     *
     * <pre>
     * Supported cache priority range.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;
     * </code>
     *
     * @return The cachePriorityCapabilities.
     */
    public build.bazel.remote.execution.v2.PriorityCapabilities getCachePriorityCapabilities() {
      // Same rule as field 2: once the nested builder exists it holds the value, and the plain
      // field is null.
      if (cachePriorityCapabilitiesBuilder_ == null) {
        return cachePriorityCapabilities_ == null
            ? build.bazel.remote.execution.v2.PriorityCapabilities.getDefaultInstance()
            : cachePriorityCapabilities_;
      } else {
        return cachePriorityCapabilitiesBuilder_.getMessage();
      }
    }

    /**
     *
     *
     * <pre>
     * Supported cache priority range.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;
     * </code>
     */
    public Builder setCachePriorityCapabilities(
        build.bazel.remote.execution.v2.PriorityCapabilities value) {
      // The null check applies only on the plain-field path.
      if (cachePriorityCapabilitiesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        cachePriorityCapabilities_ = value;
      } else {
        cachePriorityCapabilitiesBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * Supported cache priority range.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;
     * </code>
     */
    public Builder setCachePriorityCapabilities(
        build.bazel.remote.execution.v2.PriorityCapabilities.Builder builderForValue) {
      if (cachePriorityCapabilitiesBuilder_ == null) {
        // Stores a built snapshot; later edits to builderForValue do not affect this field.
        cachePriorityCapabilities_ = builderForValue.build();
      } else {
        cachePriorityCapabilitiesBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * Supported cache priority range.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;
     * </code>
     */
    public Builder mergeCachePriorityCapabilities(
        build.bazel.remote.execution.v2.PriorityCapabilities value) {
      // Merges into a present, non-default value; otherwise the incoming value replaces the field.
      if (cachePriorityCapabilitiesBuilder_ == null) {
        if (((bitField0_ & 0x00000004) != 0)
            && cachePriorityCapabilities_ != null
            && cachePriorityCapabilities_
                != build.bazel.remote.execution.v2.PriorityCapabilities.getDefaultInstance()) {
          getCachePriorityCapabilitiesBuilder().mergeFrom(value);
        } else {
          cachePriorityCapabilities_ = value;
        }
      } else {
        cachePriorityCapabilitiesBuilder_.mergeFrom(value);
      }
      if (cachePriorityCapabilities_ != null) {
        bitField0_ |= 0x00000004;
        onChanged();
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * Supported cache priority range.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;
     * </code>
     */
    public Builder clearCachePriorityCapabilities() {
      // Disposing the nested builder detaches it from this builder.
      bitField0_ = (bitField0_ & ~0x00000004);
      cachePriorityCapabilities_ = null;
      if (cachePriorityCapabilitiesBuilder_ != null) {
        cachePriorityCapabilitiesBuilder_.dispose();
        cachePriorityCapabilitiesBuilder_ = null;
      }
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * Supported cache priority range.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;
     * </code>
     */
    public build.bazel.remote.execution.v2.PriorityCapabilities.Builder
        getCachePriorityCapabilitiesBuilder() {
      // Marks field 3 present even if the returned builder is never edited.
      bitField0_ |= 0x00000004;
      onChanged();
      return getCachePriorityCapabilitiesFieldBuilder().getBuilder();
    }

    /**
     *
     *
     * <pre>
     * Supported cache priority range.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;
     * </code>
     */
    public build.bazel.remote.execution.v2.PriorityCapabilitiesOrBuilder
        getCachePriorityCapabilitiesOrBuilder() {
      if (cachePriorityCapabilitiesBuilder_ != null) {
        return cachePriorityCapabilitiesBuilder_.getMessageOrBuilder();
      } else {
        return cachePriorityCapabilities_ == null
            ? build.bazel.remote.execution.v2.PriorityCapabilities.getDefaultInstance()
            : cachePriorityCapabilities_;
      }
    }

    /**
     *
     *
     * <pre>
     * Supported cache priority range.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;
     * </code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
            build.bazel.remote.execution.v2.PriorityCapabilities,
            build.bazel.remote.execution.v2.PriorityCapabilities.Builder,
            build.bazel.remote.execution.v2.PriorityCapabilitiesOrBuilder>
        getCachePriorityCapabilitiesFieldBuilder() {
      // Created lazily. The value moves into the nested builder and the plain field is cleared.
      if (cachePriorityCapabilitiesBuilder_ == null) {
        cachePriorityCapabilitiesBuilder_ =
            new com.google.protobuf.SingleFieldBuilderV3<
                build.bazel.remote.execution.v2.PriorityCapabilities,
                build.bazel.remote.execution.v2.PriorityCapabilities.Builder,
                build.bazel.remote.execution.v2.PriorityCapabilitiesOrBuilder>(
                getCachePriorityCapabilities(), getParentForChildren(), isClean());
        cachePriorityCapabilities_ = null;
      }
      return cachePriorityCapabilitiesBuilder_;
    }

    private long maxBatchTotalSizeBytes_;
    /**
     *
     *
     * <pre>
     * Maximum total batch size in bytes.
     * </pre>
     *
     * <code>int64 max_batch_total_size_bytes = 4;</code>
     *
     * @return The maxBatchTotalSizeBytes.
     */
    @Override
    public long getMaxBatchTotalSizeBytes() {
      return maxBatchTotalSizeBytes_;
    }
    /**
     *
     *
     * <pre>
     * Maximum total batch size in bytes.
     * </pre>
     *
     * <code>int64 max_batch_total_size_bytes = 4;</code>
     *
     * @param value The maxBatchTotalSizeBytes to set.
     * @return This builder for chaining.
     */
    public Builder setMaxBatchTotalSizeBytes(long value) {

      // Zero and negative values are accepted. Zero is not serialized, so it reads back the same
      // as unset.
      maxBatchTotalSizeBytes_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Maximum total batch size in bytes.
     * </pre>
     *
     * <code>int64 max_batch_total_size_bytes = 4;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearMaxBatchTotalSizeBytes() {
      bitField0_ = (bitField0_ & ~0x00000008);
      maxBatchTotalSizeBytes_ = 0L;
      onChanged();
      return this;
    }

    private int symlinkAbsolutePathStrategy_ = 0;
    /**
     *
     *
     * <pre>
     * Whether absolute symlink targets are supported.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value symlink_absolute_path_strategy = 5;
     * </code>
     *
     * @return The enum numeric value on the wire for symlinkAbsolutePathStrategy.
     */
    @Override
    public int getSymlinkAbsolutePathStrategyValue() {
      return symlinkAbsolutePathStrategy_;
    }
    /**
     *
     *
     * <pre>
     * Whether absolute symlink targets are supported.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value symlink_absolute_path_strategy = 5;
     * </code>
     *
     * @param value The enum numeric value on the wire for symlinkAbsolutePathStrategy to set.
     * @return This builder for chaining.
     */
    public Builder setSymlinkAbsolutePathStrategyValue(int value) {
      // Any int is accepted. 0 (UNKNOWN) is not serialized, and a number with no constant reads
      // back as UNRECOGNIZED.
      symlinkAbsolutePathStrategy_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Whether absolute symlink targets are supported.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value symlink_absolute_path_strategy = 5;
     * </code>
     *
     * @return The symlinkAbsolutePathStrategy.
     */
    @Override
    public build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value
        getSymlinkAbsolutePathStrategy() {
      build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value result =
          build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value.forNumber(
              symlinkAbsolutePathStrategy_);
      return result == null
          ? build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value.UNRECOGNIZED
          : result;
    }
    /**
     *
     *
     * <pre>
     * Whether absolute symlink targets are supported.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value symlink_absolute_path_strategy = 5;
     * </code>
     *
     * @param value The symlinkAbsolutePathStrategy to set.
     * @return This builder for chaining.
     */
    public Builder setSymlinkAbsolutePathStrategy(
        build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000010;
      // UNRECOGNIZED has no number, so passing it throws here after the presence bit has already
      // been set.
      symlinkAbsolutePathStrategy_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Whether absolute symlink targets are supported.
     * </pre>
     *
     * <code>
     * .build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value symlink_absolute_path_strategy = 5;
     * </code>
     *
     * @return This builder for chaining.
     */
    public Builder clearSymlinkAbsolutePathStrategy() {
      bitField0_ = (bitField0_ & ~0x00000010);
      // Back to 0, the UNKNOWN number, which is treated as unset when writing.
      symlinkAbsolutePathStrategy_ = 0;
      onChanged();
      return this;
    }

    @Override
    public final Builder setUnknownFields(final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

    // @@protoc_insertion_point(builder_scope:build.bazel.remote.execution.v2.CacheCapabilities)
  }

  // @@protoc_insertion_point(class_scope:build.bazel.remote.execution.v2.CacheCapabilities)
  private static final build.bazel.remote.execution.v2.CacheCapabilities DEFAULT_INSTANCE;

  static {
    // The shared empty instance. newBuilder starts from it and mergeFrom checks for it by
    // identity.
    DEFAULT_INSTANCE = new build.bazel.remote.execution.v2.CacheCapabilities();
  }

  public static build.bazel.remote.execution.v2.CacheCapabilities getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Parses into a builder and returns buildPartial. On any failure the exception carries the
   * fields read so far.
   */
  private static final com.google.protobuf.Parser<CacheCapabilities> PARSER =
      new com.google.protobuf.AbstractParser<CacheCapabilities>() {
        @Override
        public CacheCapabilities parsePartialFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
          Builder builder = newBuilder();
          try {
            builder.mergeFrom(input, extensionRegistry);
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
          } catch (com.google.protobuf.UninitializedMessageException e) {
            // Turned into a parse exception so callers only have to handle one exception type.
            throw e.asInvalidProtocolBufferException()
                .setUnfinishedMessage(builder.buildPartial());
          } catch (java.io.IOException e) {
            // Other I/O errors are wrapped the same way, each with the partial message attached.
            throw new com.google.protobuf.InvalidProtocolBufferException(e)
                .setUnfinishedMessage(builder.buildPartial());
          }
          return builder.buildPartial();
        }
      };

  public static com.google.protobuf.Parser<CacheCapabilities> parser() {
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<CacheCapabilities> getParserForType() {
    return PARSER;
  }

  @Override
  public build.bazel.remote.execution.v2.CacheCapabilities getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}
