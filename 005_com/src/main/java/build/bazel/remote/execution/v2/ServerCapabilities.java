/*
 * Holds an immutable protobuf message with five optional sub-message fields: cache capabilities,
 * execution capabilities, and three semantic-version bounds (deprecated, low and high API
 * version). Presence of each field is tracked by one bit in bitField0_. The has-methods read that
 * bit, while getters fall back to each type's default instance when the stored reference is null.
 * The nested Builder collects values either as plain references or through lazily created
 * SingleFieldBuilderV3 objects, and buildPartial copies only the fields whose bits are set into a
 * new message. Parsing flows from the static parse methods through PARSER into Builder.mergeFrom,
 * while writeTo and getSerializedSize emit the set fields in field-number order, followed by any
 * unknown fields.
 */
package build.bazel.remote.execution.v2;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageV3;

import java.io.IOException;

/**
 * Protobuf type {@code build.bazel.remote.execution.v2.ServerCapabilities}
 */
public final class ServerCapabilities extends GeneratedMessageV3 implements
    // @@protoc_insertion_point(message_implements:build.bazel.remote.execution.v2.ServerCapabilities)
    ServerCapabilitiesOrBuilder {
private static final long serialVersionUID = 0L;
  // Use ServerCapabilities.newBuilder() to construct.
  private ServerCapabilities(GeneratedMessageV3.Builder<?> builder) {
    // Only Builder.buildPartial calls this constructor. The field values and presence bits are
    // copied in afterwards by buildPartial0, so the object is incomplete until that call returns.
    super(builder);
  }
  /**
   * Creates the empty message used as DEFAULT_INSTANCE. Every reference stays null and bitField0_
   * stays 0, so every has-method returns false and every getter returns a default instance.
   */
  private ServerCapabilities() {
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    // Returns a new empty message in the same state as DEFAULT_INSTANCE but as a distinct object,
    // so identity checks against the default do not match it.
    return new ServerCapabilities();
  }

  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    // The descriptor comes from the shared holder class, so this method, Builder.getDescriptor and
    // Builder.getDescriptorForType all return the same object.
    return build.bazel.remote.execution.v2.RemoteExecutionProto.internal_static_build_bazel_remote_execution_v2_ServerCapabilities_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessors for both this class and
    // Builder on first use. Later calls return the already-bound table.
    return build.bazel.remote.execution.v2.RemoteExecutionProto.internal_static_build_bazel_remote_execution_v2_ServerCapabilities_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            build.bazel.remote.execution.v2.ServerCapabilities.class, build.bazel.remote.execution.v2.ServerCapabilities.Builder.class);
  }

  /**
   * Presence bits for the five fields: 0x01 cache, 0x02 execution, 0x04 deprecated version, 0x08
   * low version, 0x10 high version. Only Builder.buildPartial0 writes this field, so a built
   * message never changes its presence afterwards.
   */
  private int bitField0_;
  /**
   * Field numbers become wire tags once shifted. Field 1 with the length-delimited wire type 2
   * gives tag (1 << 3) | 2 = 10, which is the case Builder.mergeFrom matches.
   */
  public static final int CACHE_CAPABILITIES_FIELD_NUMBER = 1;
  /**
   * This is null when the field was never set. Getters substitute the default instance, so callers
   * never receive null.
   */
  private build.bazel.remote.execution.v2.CacheCapabilities cacheCapabilities_;
  /**
   *
   *
   * <pre>
   * Capabilities of the remote cache system.
   * </pre>
   *
   * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
   * @return Whether the cacheCapabilities field is set.
   */
  @Override
  public boolean hasCacheCapabilities() {
    // Presence comes from the bit, not from the reference. A sub-message that was explicitly set
    // to its default value still reports true.
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   *
   *
   * <pre>
   * Capabilities of the remote cache system.
   * </pre>
   *
   * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
   * @return The cacheCapabilities.
   */
  @Override
  public build.bazel.remote.execution.v2.CacheCapabilities getCacheCapabilities() {
    // Falls back to the shared default instance when the field is unset, so nested reads need no
    // null checks. Call hasCacheCapabilities to tell an unset field from one set to the default.
    return cacheCapabilities_ == null ? build.bazel.remote.execution.v2.CacheCapabilities.getDefaultInstance() : cacheCapabilities_;
  }
  /**
   *
   *
   * <pre>
   * Capabilities of the remote cache system.
   * </pre>
   *
   * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
   */
  @Override
  public build.bazel.remote.execution.v2.CacheCapabilitiesOrBuilder getCacheCapabilitiesOrBuilder() {
    // The message is immutable, so the same object also serves as the read-only view.
    return cacheCapabilities_ == null ? build.bazel.remote.execution.v2.CacheCapabilities.getDefaultInstance() : cacheCapabilities_;
  }

  public static final int EXECUTION_CAPABILITIES_FIELD_NUMBER = 2;
  private build.bazel.remote.execution.v2.ExecutionCapabilities executionCapabilities_;
  /**
   *
   *
   * <pre>
   * Capabilities of the remote execution system.
   * </pre>
   *
   * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
   * @return Whether the executionCapabilities field is set.
   */
  @Override
  public boolean hasExecutionCapabilities() {
    // Bit 0x02 matches the bit Builder sets when field 2 is assigned or parsed.
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   *
   *
   * <pre>
   * Capabilities of the remote execution system.
   * </pre>
   *
   * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
   * @return The executionCapabilities.
   */
  @Override
  public build.bazel.remote.execution.v2.ExecutionCapabilities getExecutionCapabilities() {
    // Returns the default ExecutionCapabilities when unset. A caller that needs to know whether a
    // value was actually sent must check hasExecutionCapabilities.
    return executionCapabilities_ == null ? build.bazel.remote.execution.v2.ExecutionCapabilities.getDefaultInstance() : executionCapabilities_;
  }
  /**
   *
   *
   * <pre>
   * Capabilities of the remote execution system.
   * </pre>
   *
   * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
   */
  @Override
  public build.bazel.remote.execution.v2.ExecutionCapabilitiesOrBuilder getExecutionCapabilitiesOrBuilder() {
    return executionCapabilities_ == null ? build.bazel.remote.execution.v2.ExecutionCapabilities.getDefaultInstance() : executionCapabilities_;
  }

  public static final int DEPRECATED_API_VERSION_FIELD_NUMBER = 3;
  private build.bazel.semver.SemVer deprecatedApiVersion_;
  /**
   *
   *
   * <pre>
   * Earliest RE API version supported, including deprecated versions.
   * </pre>
   *
   * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
   * @return Whether the deprecatedApiVersion field is set.
   */
  @Override
  public boolean hasDeprecatedApiVersion() {
    // Bit 0x04 tracks field 3. Like the other fields, it is independent of whether the stored
    // SemVer holds any non-default values.
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   *
   *
   * <pre>
   * Earliest RE API version supported, including deprecated versions.
   * </pre>
   *
   * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
   * @return The deprecatedApiVersion.
   */
  @Override
  public build.bazel.semver.SemVer getDeprecatedApiVersion() {
    // An unset version reads as the default SemVer instance rather than null.
    return deprecatedApiVersion_ == null ? build.bazel.semver.SemVer.getDefaultInstance() : deprecatedApiVersion_;
  }
  /**
   *
   *
   * <pre>
   * Earliest RE API version supported, including deprecated versions.
   * </pre>
   *
   * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
   */
  @Override
  public build.bazel.semver.SemVerOrBuilder getDeprecatedApiVersionOrBuilder() {
    return deprecatedApiVersion_ == null ? build.bazel.semver.SemVer.getDefaultInstance() : deprecatedApiVersion_;
  }

  public static final int LOW_API_VERSION_FIELD_NUMBER = 4;
  private build.bazel.semver.SemVer lowApiVersion_;
  /**
   *
   *
   * <pre>
   * Earliest non-deprecated RE API version supported.
   * </pre>
   *
   * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
   * @return Whether the lowApiVersion field is set.
   */
  @Override
  public boolean hasLowApiVersion() {
    // Bit 0x08 tracks field 4.
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   *
   *
   * <pre>
   * Earliest non-deprecated RE API version supported.
   * </pre>
   *
   * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
   * @return The lowApiVersion.
   */
  @Override
  public build.bazel.semver.SemVer getLowApiVersion() {
    // Returns the default SemVer when no lower bound was set.
    return lowApiVersion_ == null ? build.bazel.semver.SemVer.getDefaultInstance() : lowApiVersion_;
  }
  /**
   *
   *
   * <pre>
   * Earliest non-deprecated RE API version supported.
   * </pre>
   *
   * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
   */
  @Override
  public build.bazel.semver.SemVerOrBuilder getLowApiVersionOrBuilder() {
    return lowApiVersion_ == null ? build.bazel.semver.SemVer.getDefaultInstance() : lowApiVersion_;
  }

  public static final int HIGH_API_VERSION_FIELD_NUMBER = 5;
  private build.bazel.semver.SemVer highApiVersion_;
  /**
   *
   *
   * <pre>
   * Latest RE API version supported.
   * </pre>
   *
   * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
   * @return Whether the highApiVersion field is set.
   */
  @Override
  public boolean hasHighApiVersion() {
    // Bit 0x10 tracks field 5, the highest of the five masks.
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   *
   *
   * <pre>
   * Latest RE API version supported.
   * </pre>
   *
   * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
   * @return The highApiVersion.
   */
  @Override
  public build.bazel.semver.SemVer getHighApiVersion() {
    // Returns the default SemVer when no upper bound was set. The three version fields are stored
    // independently, and nothing here checks how they relate to each other.
    return highApiVersion_ == null ? build.bazel.semver.SemVer.getDefaultInstance() : highApiVersion_;
  }
  /**
   *
   *
   * <pre>
   * Latest RE API version supported.
   * </pre>
   *
   * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
   */
  @Override
  public build.bazel.semver.SemVerOrBuilder getHighApiVersionOrBuilder() {
    return highApiVersion_ == null ? build.bazel.semver.SemVer.getDefaultInstance() : highApiVersion_;
  }

  /**
   * Caches the result of isInitialized: -1 means not yet checked, 1 means true and 0 means false.
   * No branch in this class stores 0.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // This message has nothing to verify, so the first call records true and later calls return
    // from the cache.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Fields are written in ascending field number, each only when its bit is set. An unset field
    // writes nothing, so an empty message serializes to zero bytes plus any unknown fields.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(1, getCacheCapabilities());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeMessage(2, getExecutionCapabilities());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      output.writeMessage(3, getDeprecatedApiVersion());
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      output.writeMessage(4, getLowApiVersion());
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      output.writeMessage(5, getHighApiVersion());
    }
    // Unknown fields kept from parsing are written last, so data this class does not recognize
    // survives a parse and reserialize round trip.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is an inherited cache in which -1 means not yet computed. The message is
    // immutable, so the first result stays valid.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
      // computeMessageSize counts the tag, the length prefix and the nested bytes. For example,
      // field 1 with a 3-byte nested body costs 1 tag byte + 1 length byte + 3 = 5 bytes.
      size += CodedOutputStream.computeMessageSize(1, getCacheCapabilities());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += CodedOutputStream.computeMessageSize(2, getExecutionCapabilities());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += CodedOutputStream.computeMessageSize(3, getDeprecatedApiVersion());
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      size += CodedOutputStream.computeMessageSize(4, getLowApiVersion());
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      size += CodedOutputStream.computeMessageSize(5, getHighApiVersion());
    }
    // Must count exactly what writeTo emits, including unknown fields, because the cached size is
    // reused wherever a length prefix is written.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // Identity shortcut that avoids comparing any fields.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof build.bazel.remote.execution.v2.ServerCapabilities)) {
      // Objects of other types are passed to the inherited equals rather than being rejected here.
      return super.equals(obj);
    }
    build.bazel.remote.execution.v2.ServerCapabilities other = (build.bazel.remote.execution.v2.ServerCapabilities) obj;

    // Presence is compared before values. An unset field and a field set to the default instance
    // return equal getter results, but they differ here, so the two messages are unequal.
    if (hasCacheCapabilities() != other.hasCacheCapabilities()) return false;
    if (hasCacheCapabilities()) {
      if (!getCacheCapabilities()
          .equals(other.getCacheCapabilities())) return false;
    }
    if (hasExecutionCapabilities() != other.hasExecutionCapabilities()) return false;
    if (hasExecutionCapabilities()) {
      if (!getExecutionCapabilities()
          .equals(other.getExecutionCapabilities())) return false;
    }
    if (hasDeprecatedApiVersion() != other.hasDeprecatedApiVersion()) return false;
    if (hasDeprecatedApiVersion()) {
      if (!getDeprecatedApiVersion()
          .equals(other.getDeprecatedApiVersion())) return false;
    }
    if (hasLowApiVersion() != other.hasLowApiVersion()) return false;
    if (hasLowApiVersion()) {
      if (!getLowApiVersion()
          .equals(other.getLowApiVersion())) return false;
    }
    if (hasHighApiVersion() != other.hasHighApiVersion()) return false;
    if (hasHighApiVersion()) {
      if (!getHighApiVersion()
          .equals(other.getHighApiVersion())) return false;
    }
    // Unknown fields take part too, so two messages that differ only in unrecognized data are not
    // equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // memoizedHashCode uses 0 to mean not computed. A hash that happens to be 0 is recomputed on
    // each call, but the result is still correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Starts from a fixed seed mixed with the descriptor's hash. Each set field then adds its
    // number and its value's hash, while unset fields add nothing, which keeps hashCode consistent
    // with equals.
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasCacheCapabilities()) {
      // Mixing in the field number keeps the same value in two different fields from contributing
      // identically.
      hash = (37 * hash) + CACHE_CAPABILITIES_FIELD_NUMBER;
      hash = (53 * hash) + getCacheCapabilities().hashCode();
    }
    if (hasExecutionCapabilities()) {
      hash = (37 * hash) + EXECUTION_CAPABILITIES_FIELD_NUMBER;
      hash = (53 * hash) + getExecutionCapabilities().hashCode();
    }
    if (hasDeprecatedApiVersion()) {
      hash = (37 * hash) + DEPRECATED_API_VERSION_FIELD_NUMBER;
      hash = (53 * hash) + getDeprecatedApiVersion().hashCode();
    }
    if (hasLowApiVersion()) {
      hash = (37 * hash) + LOW_API_VERSION_FIELD_NUMBER;
      hash = (53 * hash) + getLowApiVersion().hashCode();
    }
    if (hasHighApiVersion()) {
      hash = (37 * hash) + HIGH_API_VERSION_FIELD_NUMBER;
      hash = (53 * hash) + getHighApiVersion().hashCode();
    }
    // Unknown fields are mixed in last, matching their part in equals.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom variant delegates to PARSER, which fills a Builder through mergeFrom.
   * Malformed input surfaces as InvalidProtocolBufferException.
   */
  public static build.bazel.remote.execution.v2.ServerCapabilities parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static build.bazel.remote.execution.v2.ServerCapabilities parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Same as the single-argument form, but passes extensionRegistry on to Builder.mergeFrom,
    // which throws NullPointerException if it is null.
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static build.bazel.remote.execution.v2.ServerCapabilities parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static build.bazel.remote.execution.v2.ServerCapabilities parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static build.bazel.remote.execution.v2.ServerCapabilities parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static build.bazel.remote.execution.v2.ServerCapabilities parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static build.bazel.remote.execution.v2.ServerCapabilities parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // InputStream variants go through parseWithIOException, so stream read failures surface as
    // IOException rather than as a protobuf parse error.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static build.bazel.remote.execution.v2.ServerCapabilities parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static build.bazel.remote.execution.v2.ServerCapabilities parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // The delimited form reads a varint length prefix and then exactly that many bytes. This lets
    // several messages be read one after another from a single stream.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static build.bazel.remote.execution.v2.ServerCapabilities parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static build.bazel.remote.execution.v2.ServerCapabilities parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    // A CodedInputStream supplied by the caller is read in place, so its position after the call
    // is past this message.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static build.bazel.remote.execution.v2.ServerCapabilities parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // DEFAULT_INSTANCE.toBuilder takes the special case for the default instance, so this returns
    // a plain empty Builder with no merge.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(build.bazel.remote.execution.v2.ServerCapabilities prototype) {
    // Copies the prototype's set fields into a fresh Builder through mergeFrom. Later changes to
    // the builder do not alter the prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The merge is skipped for the default instance because it has nothing set. Any other message
    // is merged field by field into a new Builder.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // This Builder is tied to a parent builder for when the message is edited as a nested field,
    // so its changes are reported to the parent through onChanged.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code build.bazel.remote.execution.v2.ServerCapabilities}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:build.bazel.remote.execution.v2.ServerCapabilities)
      build.bazel.remote.execution.v2.ServerCapabilitiesOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Same descriptor object as ServerCapabilities.getDescriptor.
      return build.bazel.remote.execution.v2.RemoteExecutionProto.internal_static_build_bazel_remote_execution_v2_ServerCapabilities_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return build.bazel.remote.execution.v2.RemoteExecutionProto.internal_static_build_bazel_remote_execution_v2_ServerCapabilities_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              build.bazel.remote.execution.v2.ServerCapabilities.class, build.bazel.remote.execution.v2.ServerCapabilities.Builder.class);
    }

    // Construct using build.bazel.remote.execution.v2.ServerCapabilities.newBuilder()
    private Builder() {
      // Root builder used by newBuilder and toBuilder. Field builders are created lazily unless
      // the library-wide flag forces them.
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      // Registers the parent so that edits made through this builder notify it of changes.
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // alwaysUseFieldBuilders is a static library flag. When it is on, all five nested field
      // builders are created up front, so every later access goes through a SingleFieldBuilderV3
      // instead of a plain reference.
      if (com.google.protobuf.GeneratedMessageV3
              .alwaysUseFieldBuilders) {
        getCacheCapabilitiesFieldBuilder();
        getExecutionCapabilitiesFieldBuilder();
        getDeprecatedApiVersionFieldBuilder();
        getLowApiVersionFieldBuilder();
        getHighApiVersionFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      // Resets the inherited state first, then drops each presence bit and stored value together
      // so that no getter returns a stale value.
      super.clear();
      bitField0_ = 0;
      cacheCapabilities_ = null;
      // Disposing detaches the field builder from this parent before it is dropped. A nested
      // builder a caller still holds then stops reporting changes here.
      if (cacheCapabilitiesBuilder_ != null) {
        cacheCapabilitiesBuilder_.dispose();
        cacheCapabilitiesBuilder_ = null;
      }
      executionCapabilities_ = null;
      if (executionCapabilitiesBuilder_ != null) {
        executionCapabilitiesBuilder_.dispose();
        executionCapabilitiesBuilder_ = null;
      }
      deprecatedApiVersion_ = null;
      if (deprecatedApiVersionBuilder_ != null) {
        deprecatedApiVersionBuilder_.dispose();
        deprecatedApiVersionBuilder_ = null;
      }
      lowApiVersion_ = null;
      if (lowApiVersionBuilder_ != null) {
        lowApiVersionBuilder_.dispose();
        lowApiVersionBuilder_ = null;
      }
      highApiVersion_ = null;
      if (highApiVersionBuilder_ != null) {
        highApiVersionBuilder_.dispose();
        highApiVersionBuilder_ = null;
      }
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return build.bazel.remote.execution.v2.RemoteExecutionProto.internal_static_build_bazel_remote_execution_v2_ServerCapabilities_descriptor;
    }

    @Override
    public build.bazel.remote.execution.v2.ServerCapabilities getDefaultInstanceForType() {
      // Returns the shared empty message rather than a copy.
      return build.bazel.remote.execution.v2.ServerCapabilities.getDefaultInstance();
    }

    @Override
    public build.bazel.remote.execution.v2.ServerCapabilities build() {
      // Reuses buildPartial and then checks initialization. Because isInitialized on this message
      // never returns false, build succeeds whenever buildPartial does.
      build.bazel.remote.execution.v2.ServerCapabilities result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public build.bazel.remote.execution.v2.ServerCapabilities buildPartial() {
      // The new message takes the inherited builder state through its constructor. The bitField0_
      // != 0 test skips field copying entirely when nothing is set.
      build.bazel.remote.execution.v2.ServerCapabilities result = new build.bazel.remote.execution.v2.ServerCapabilities(this);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(build.bazel.remote.execution.v2.ServerCapabilities result) {
      // Copies each set field and collects the matching bits in to_bitField0_. Example: builder
      // bits 0x01 | 0x10 = 0x11 copy only the cache capabilities and the high version, and the
      // result's bitField0_ becomes 0x11.
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // When a field builder exists, it holds the value and the plain reference is null, so the
        // value must come from its build call.
        result.cacheCapabilities_ = cacheCapabilitiesBuilder_ == null
            ? cacheCapabilities_
            : cacheCapabilitiesBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.executionCapabilities_ = executionCapabilitiesBuilder_ == null
            ? executionCapabilities_
            : executionCapabilitiesBuilder_.build();
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.deprecatedApiVersion_ = deprecatedApiVersionBuilder_ == null
            ? deprecatedApiVersion_
            : deprecatedApiVersionBuilder_.build();
        to_bitField0_ |= 0x00000004;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.lowApiVersion_ = lowApiVersionBuilder_ == null
            ? lowApiVersion_
            : lowApiVersionBuilder_.build();
        to_bitField0_ |= 0x00000008;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.highApiVersion_ = highApiVersionBuilder_ == null
            ? highApiVersion_
            : highApiVersionBuilder_.build();
        to_bitField0_ |= 0x00000010;
      }
      // OR-ing keeps any bits the result already holds. A fresh result starts at 0, so this ends
      // up equal to the builder's set bits.
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      // These reflective overrides call the inherited versions and only narrow the return type to
      // Builder so calls can be chained.
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        com.google.protobuf.Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        com.google.protobuf.Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        com.google.protobuf.Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // Reflective merges from another ServerCapabilities take the typed path below. Any other
      // message type goes through the inherited descriptor-driven merge.
      if (other instanceof build.bazel.remote.execution.v2.ServerCapabilities) {
        return mergeFrom((build.bazel.remote.execution.v2.ServerCapabilities)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(build.bazel.remote.execution.v2.ServerCapabilities other) {
      // Identity check against the shared default. Merging the default would change nothing, so
      // the method returns early and skips onChanged.
      if (other == build.bazel.remote.execution.v2.ServerCapabilities.getDefaultInstance()) return this;
      // Only fields present in other are merged, and absent ones leave this builder's values
      // untouched. A sub-message is combined field by field when this builder already holds a
      // non-default value, and replaced otherwise.
      if (other.hasCacheCapabilities()) {
        mergeCacheCapabilities(other.getCacheCapabilities());
      }
      if (other.hasExecutionCapabilities()) {
        mergeExecutionCapabilities(other.getExecutionCapabilities());
      }
      if (other.hasDeprecatedApiVersion()) {
        mergeDeprecatedApiVersion(other.getDeprecatedApiVersion());
      }
      if (other.hasLowApiVersion()) {
        mergeLowApiVersion(other.getLowApiVersion());
      }
      if (other.hasHighApiVersion()) {
        mergeHighApiVersion(other.getHighApiVersion());
      }
      // Unknown fields from other are combined with this builder's own, not substituted for them.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // Reports initialized unconditionally because this message has no field that must be set
      // before build.
      return true;
    }

    @Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // Checked up front because each nested readMessage call passes the registry on. Callers that
      // want no extensions pass an empty registry, not null.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // Each tag packs the field number and wire type as (number << 3) | type. readTag returns
          // 0 at the end of input, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 is field 1 with wire type 2. readMessage merges the bytes into the cache
            // field builder, so if the field appears twice in the input, the second occurrence is
            // merged into the first rather than replacing it.
            case 10: {
              input.readMessage(
                  getCacheCapabilitiesFieldBuilder().getBuilder(),
                  extensionRegistry);
              // The bit is set only after readMessage returns normally.
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            // Tag 18 = (2 << 3) | 2, which is the execution capabilities.
            case 18: {
              input.readMessage(
                  getExecutionCapabilitiesFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            // Tag 26 = (3 << 3) | 2, which is the deprecated-inclusive version.
            case 26: {
              input.readMessage(
                  getDeprecatedApiVersionFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000004;
              break;
            } // case 26
            // Tag 34 = (4 << 3) | 2, which is the low version.
            case 34: {
              input.readMessage(
                  getLowApiVersionFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000008;
              break;
            } // case 34
            // Tag 42 = (5 << 3) | 2, which is the high version.
            case 42: {
              input.readMessage(
                  getHighApiVersionFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000010;
              break;
            } // case 42
            default: {
              // Unrecognized tags are stored as unknown fields, including a known field number
              // with an unexpected wire type, such as tag 8 for field 1. parseUnknownField returns
              // false only for an end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // unwrapIOException rethrows the underlying IOException if the protobuf exception wrapped
        // one, which keeps stream failures separate from malformed data.
        throw e.unwrapIOException();
      } finally {
        // Runs even after a failure, so a parent builder still learns of whatever was merged
        // before the error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * The builder's presence bits use the same masks as the message's bits, and buildPartial0
     * copies them across.
     */
    private int bitField0_;

    /**
     * Two slots hold this field: the plain reference until a field builder is requested, and from
     * then on only cacheCapabilitiesBuilder_. The plain reference stays null once the builder
     * exists, and the getters check the builder first.
     */
    private build.bazel.remote.execution.v2.CacheCapabilities cacheCapabilities_;
    private com.google.protobuf.SingleFieldBuilderV3<
        build.bazel.remote.execution.v2.CacheCapabilities, build.bazel.remote.execution.v2.CacheCapabilities.Builder, build.bazel.remote.execution.v2.CacheCapabilitiesOrBuilder> cacheCapabilitiesBuilder_;
    /**
     *
     *
     * <pre>
     * Capabilities of the remote cache system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
     * @return Whether the cacheCapabilities field is set.
     */
    @Override
    public boolean hasCacheCapabilities() {
      // Can be true while both slots are null, for example after getCacheCapabilitiesBuilder
      // creates a field builder.
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     *
     *
     * <pre>
     * Capabilities of the remote cache system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
     * @return The cacheCapabilities.
     */
    @Override
    public build.bazel.remote.execution.v2.CacheCapabilities getCacheCapabilities() {
      // Reads through the field builder when one exists, because the plain reference is null in
      // that case.
      if (cacheCapabilitiesBuilder_ == null) {
        return cacheCapabilities_ == null ? build.bazel.remote.execution.v2.CacheCapabilities.getDefaultInstance() : cacheCapabilities_;
      } else {
        return cacheCapabilitiesBuilder_.getMessage();
      }
    }
    /**
     *
     *
     * <pre>
     * Capabilities of the remote cache system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
     */
    public Builder setCacheCapabilities(build.bazel.remote.execution.v2.CacheCapabilities value) {
      // null is rejected here only in the plain-reference branch. When a field builder exists, the
      // value goes to its setMessage.
      if (cacheCapabilitiesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        cacheCapabilities_ = value;
      } else {
        cacheCapabilitiesBuilder_.setMessage(value);
      }
      // Setting always marks the field present, even when the value equals the default instance.
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Capabilities of the remote cache system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
     */
    public Builder setCacheCapabilities(
        build.bazel.remote.execution.v2.CacheCapabilities.Builder builderForValue) {
      if (cacheCapabilitiesBuilder_ == null) {
        // builderForValue is built immediately, so changes made to it afterwards are not seen
        // here.
        cacheCapabilities_ = builderForValue.build();
      } else {
        cacheCapabilitiesBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Capabilities of the remote cache system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
     */
    public Builder mergeCacheCapabilities(build.bazel.remote.execution.v2.CacheCapabilities value) {
      if (cacheCapabilitiesBuilder_ == null) {
        // Combines only when a non-default value is already present, and otherwise replaces it.
        // Example: holding nothing, merging X stores X itself; holding Y, X's set fields are
        // merged into a builder seeded with Y.
        if (((bitField0_ & 0x00000001) != 0) &&
          cacheCapabilities_ != null &&
          cacheCapabilities_ != build.bazel.remote.execution.v2.CacheCapabilities.getDefaultInstance()) {
          // getCacheCapabilitiesBuilder creates the field builder seeded with the current value
          // and nulls the plain reference, and it sets the presence bit itself.
          getCacheCapabilitiesBuilder().mergeFrom(value);
        } else {
          cacheCapabilities_ = value;
        }
      } else {
        cacheCapabilitiesBuilder_.mergeFrom(value);
      }
      // The bit is set here only when the plain reference ends up non-null, which is the
      // replacement branch with a non-null value.
      if (cacheCapabilities_ != null) {
        bitField0_ |= 0x00000001;
        onChanged();
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Capabilities of the remote cache system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
     */
    public Builder clearCacheCapabilities() {
      // Clearing the bit alone would leave the old value reachable through the getter. Dropping
      // both the reference and the field builder returns the getters to the default instance.
      bitField0_ = (bitField0_ & ~0x00000001);
      cacheCapabilities_ = null;
      if (cacheCapabilitiesBuilder_ != null) {
        cacheCapabilitiesBuilder_.dispose();
        cacheCapabilitiesBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Capabilities of the remote cache system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
     */
    public build.bazel.remote.execution.v2.CacheCapabilities.Builder getCacheCapabilitiesBuilder() {
      // Handing out a mutable builder counts as setting the field, so hasCacheCapabilities returns
      // true from then on even if the caller changes nothing.
      bitField0_ |= 0x00000001;
      onChanged();
      return getCacheCapabilitiesFieldBuilder().getBuilder();
    }
    /**
     *
     *
     * <pre>
     * Capabilities of the remote cache system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
     */
    @Override
    public build.bazel.remote.execution.v2.CacheCapabilitiesOrBuilder getCacheCapabilitiesOrBuilder() {
      // Returns the field builder's current view without forcing a build of the nested message.
      if (cacheCapabilitiesBuilder_ != null) {
        return cacheCapabilitiesBuilder_.getMessageOrBuilder();
      } else {
        return cacheCapabilities_ == null ?
            build.bazel.remote.execution.v2.CacheCapabilities.getDefaultInstance() : cacheCapabilities_;
      }
    }
    /**
     *
     *
     * <pre>
     * Capabilities of the remote cache system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        build.bazel.remote.execution.v2.CacheCapabilities, build.bazel.remote.execution.v2.CacheCapabilities.Builder, build.bazel.remote.execution.v2.CacheCapabilitiesOrBuilder>
        getCacheCapabilitiesFieldBuilder() {
      // Created lazily and seeded from getCacheCapabilities, so an unset field starts from the
      // default instance. getParentForChildren links nested edits back to this builder.
      if (cacheCapabilitiesBuilder_ == null) {
        cacheCapabilitiesBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            build.bazel.remote.execution.v2.CacheCapabilities, build.bazel.remote.execution.v2.CacheCapabilities.Builder, build.bazel.remote.execution.v2.CacheCapabilitiesOrBuilder>(
                getCacheCapabilities(),
                getParentForChildren(),
                isClean());
        // Ownership moves to the field builder. Keeping the plain reference as well would leave
        // two copies that could diverge.
        cacheCapabilities_ = null;
      }
      return cacheCapabilitiesBuilder_;
    }

    /**
     * Same two-slot scheme as the cache field: a plain reference until
     * executionCapabilitiesBuilder_ is created, then only the builder.
     */
    private build.bazel.remote.execution.v2.ExecutionCapabilities executionCapabilities_;
    private com.google.protobuf.SingleFieldBuilderV3<
        build.bazel.remote.execution.v2.ExecutionCapabilities, build.bazel.remote.execution.v2.ExecutionCapabilities.Builder, build.bazel.remote.execution.v2.ExecutionCapabilitiesOrBuilder> executionCapabilitiesBuilder_;
    /**
     *
     *
     * <pre>
     * Capabilities of the remote execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
     * @return Whether the executionCapabilities field is set.
     */
    @Override
    public boolean hasExecutionCapabilities() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     *
     *
     * <pre>
     * Capabilities of the remote execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
     * @return The executionCapabilities.
     */
    @Override
    public build.bazel.remote.execution.v2.ExecutionCapabilities getExecutionCapabilities() {
      // Prefers the field builder's message when one exists, otherwise the plain value or the
      // default instance.
      if (executionCapabilitiesBuilder_ == null) {
        return executionCapabilities_ == null ? build.bazel.remote.execution.v2.ExecutionCapabilities.getDefaultInstance() : executionCapabilities_;
      } else {
        return executionCapabilitiesBuilder_.getMessage();
      }
    }
    /**
     *
     *
     * <pre>
     * Capabilities of the remote execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
     */
    public Builder setExecutionCapabilities(build.bazel.remote.execution.v2.ExecutionCapabilities value) {
      // The null check applies only without a field builder. The presence bit below is set on both
      // paths.
      if (executionCapabilitiesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        executionCapabilities_ = value;
      } else {
        executionCapabilitiesBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Capabilities of the remote execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
     */
    public Builder setExecutionCapabilities(
        build.bazel.remote.execution.v2.ExecutionCapabilities.Builder builderForValue) {
      if (executionCapabilitiesBuilder_ == null) {
        // The caller's builder is snapshotted by build, so its later edits are ignored.
        executionCapabilities_ = builderForValue.build();
      } else {
        executionCapabilitiesBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Capabilities of the remote execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
     */
    public Builder mergeExecutionCapabilities(build.bazel.remote.execution.v2.ExecutionCapabilities value) {
      if (executionCapabilitiesBuilder_ == null) {
        // Merges into the existing value only if it is set, non-null and not the shared default.
        // Otherwise the incoming value is stored directly.
        if (((bitField0_ & 0x00000002) != 0) &&
          executionCapabilities_ != null &&
          executionCapabilities_ != build.bazel.remote.execution.v2.ExecutionCapabilities.getDefaultInstance()) {
          getExecutionCapabilitiesBuilder().mergeFrom(value);
        } else {
          executionCapabilities_ = value;
        }
      } else {
        executionCapabilitiesBuilder_.mergeFrom(value);
      }
      // The presence bit is set here only when a plain reference remains. The combining path has
      // already set it through getExecutionCapabilitiesBuilder.
      if (executionCapabilities_ != null) {
        bitField0_ |= 0x00000002;
        onChanged();
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Capabilities of the remote execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
     */
    public Builder clearExecutionCapabilities() {
      // Clears presence and both storage slots, disposing any field builder so that it detaches
      // from this parent.
      bitField0_ = (bitField0_ & ~0x00000002);
      executionCapabilities_ = null;
      if (executionCapabilitiesBuilder_ != null) {
        executionCapabilitiesBuilder_.dispose();
        executionCapabilitiesBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Capabilities of the remote execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
     */
    public build.bazel.remote.execution.v2.ExecutionCapabilities.Builder getExecutionCapabilitiesBuilder() {
      // Marks the field present before handing out the mutable builder, so callers may edit it in
      // place.
      bitField0_ |= 0x00000002;
      onChanged();
      return getExecutionCapabilitiesFieldBuilder().getBuilder();
    }
    /**
     *
     *
     * <pre>
     * Capabilities of the remote execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
     */
    @Override
    public build.bazel.remote.execution.v2.ExecutionCapabilitiesOrBuilder getExecutionCapabilitiesOrBuilder() {
      // Gives a read view without building: either the field builder's view or the stored message.
      if (executionCapabilitiesBuilder_ != null) {
        return executionCapabilitiesBuilder_.getMessageOrBuilder();
      } else {
        return executionCapabilities_ == null ?
            build.bazel.remote.execution.v2.ExecutionCapabilities.getDefaultInstance() : executionCapabilities_;
      }
    }
    /**
     *
     *
     * <pre>
     * Capabilities of the remote execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        build.bazel.remote.execution.v2.ExecutionCapabilities, build.bazel.remote.execution.v2.ExecutionCapabilities.Builder, build.bazel.remote.execution.v2.ExecutionCapabilitiesOrBuilder>
        getExecutionCapabilitiesFieldBuilder() {
      // Lazily creates the field builder seeded from the current value, then nulls the plain
      // reference so the builder is the only holder.
      if (executionCapabilitiesBuilder_ == null) {
        executionCapabilitiesBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            build.bazel.remote.execution.v2.ExecutionCapabilities, build.bazel.remote.execution.v2.ExecutionCapabilities.Builder, build.bazel.remote.execution.v2.ExecutionCapabilitiesOrBuilder>(
                getExecutionCapabilities(),
                getParentForChildren(),
                isClean());
        executionCapabilities_ = null;
      }
      return executionCapabilitiesBuilder_;
    }

    /**
     * Deprecated-inclusive version, stored like the other fields as either a plain SemVer or a
     * field builder.
     */
    private build.bazel.semver.SemVer deprecatedApiVersion_;
    private com.google.protobuf.SingleFieldBuilderV3<
        build.bazel.semver.SemVer, build.bazel.semver.SemVer.Builder, build.bazel.semver.SemVerOrBuilder> deprecatedApiVersionBuilder_;
    /**
     *
     *
     * <pre>
     * Earliest RE API version supported, including deprecated versions.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
     * @return Whether the deprecatedApiVersion field is set.
     */
    @Override
    public boolean hasDeprecatedApiVersion() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     *
     *
     * <pre>
     * Earliest RE API version supported, including deprecated versions.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
     * @return The deprecatedApiVersion.
     */
    @Override
    public build.bazel.semver.SemVer getDeprecatedApiVersion() {
      // Returns the builder's message when a field builder exists, otherwise the plain value or
      // the default SemVer.
      if (deprecatedApiVersionBuilder_ == null) {
        return deprecatedApiVersion_ == null ? build.bazel.semver.SemVer.getDefaultInstance() : deprecatedApiVersion_;
      } else {
        return deprecatedApiVersionBuilder_.getMessage();
      }
    }
    /**
     *
     *
     * <pre>
     * Earliest RE API version supported, including deprecated versions.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
     */
    public Builder setDeprecatedApiVersion(build.bazel.semver.SemVer value) {
      if (deprecatedApiVersionBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Stores the caller's object directly, without copying it.
        deprecatedApiVersion_ = value;
      } else {
        deprecatedApiVersionBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Earliest RE API version supported, including deprecated versions.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
     */
    public Builder setDeprecatedApiVersion(
        build.bazel.semver.SemVer.Builder builderForValue) {
      if (deprecatedApiVersionBuilder_ == null) {
        // Builds the supplied SemVer builder now, so its later changes are not reflected.
        deprecatedApiVersion_ = builderForValue.build();
      } else {
        deprecatedApiVersionBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Earliest RE API version supported, including deprecated versions.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
     */
    public Builder mergeDeprecatedApiVersion(build.bazel.semver.SemVer value) {
      if (deprecatedApiVersionBuilder_ == null) {
        // Example: with no bit set, merging a SemVer stores it as is. With a stored non-default
        // version, its set fields are merged into a builder seeded with that version.
        if (((bitField0_ & 0x00000004) != 0) &&
          deprecatedApiVersion_ != null &&
          deprecatedApiVersion_ != build.bazel.semver.SemVer.getDefaultInstance()) {
          getDeprecatedApiVersionBuilder().mergeFrom(value);
        } else {
          deprecatedApiVersion_ = value;
        }
      } else {
        deprecatedApiVersionBuilder_.mergeFrom(value);
      }
      if (deprecatedApiVersion_ != null) {
        bitField0_ |= 0x00000004;
        onChanged();
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Earliest RE API version supported, including deprecated versions.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
     */
    public Builder clearDeprecatedApiVersion() {
      // After clearing, getDeprecatedApiVersion returns the default SemVer and
      // hasDeprecatedApiVersion returns false.
      bitField0_ = (bitField0_ & ~0x00000004);
      deprecatedApiVersion_ = null;
      if (deprecatedApiVersionBuilder_ != null) {
        deprecatedApiVersionBuilder_.dispose();
        deprecatedApiVersionBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Earliest RE API version supported, including deprecated versions.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
     */
    public build.bazel.semver.SemVer.Builder getDeprecatedApiVersionBuilder() {
      // Requesting the builder marks field 3 present, even if nothing is then changed.
      bitField0_ |= 0x00000004;
      onChanged();
      return getDeprecatedApiVersionFieldBuilder().getBuilder();
    }
    /**
     *
     *
     * <pre>
     * Earliest RE API version supported, including deprecated versions.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
     */
    @Override
    public build.bazel.semver.SemVerOrBuilder getDeprecatedApiVersionOrBuilder() {
      if (deprecatedApiVersionBuilder_ != null) {
        return deprecatedApiVersionBuilder_.getMessageOrBuilder();
      } else {
        return deprecatedApiVersion_ == null ?
            build.bazel.semver.SemVer.getDefaultInstance() : deprecatedApiVersion_;
      }
    }
    /**
     *
     *
     * <pre>
     * Earliest RE API version supported, including deprecated versions.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
            build.bazel.semver.SemVer, build.bazel.semver.SemVer.Builder, build.bazel.semver.SemVerOrBuilder> 
        getDeprecatedApiVersionFieldBuilder() {
      // Seeded from getDeprecatedApiVersion, so an unset field starts as the default SemVer. The
      // plain slot is then nulled.
      if (deprecatedApiVersionBuilder_ == null) {
        deprecatedApiVersionBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            build.bazel.semver.SemVer, build.bazel.semver.SemVer.Builder, build.bazel.semver.SemVerOrBuilder>(
                getDeprecatedApiVersion(),
                getParentForChildren(),
                isClean());
        deprecatedApiVersion_ = null;
      }
      return deprecatedApiVersionBuilder_;
    }

    /**
     * Low version storage, following the same two-slot rule as the other fields.
     */
    private build.bazel.semver.SemVer lowApiVersion_;
    private com.google.protobuf.SingleFieldBuilderV3<
        build.bazel.semver.SemVer, build.bazel.semver.SemVer.Builder, build.bazel.semver.SemVerOrBuilder> lowApiVersionBuilder_;
    /**
     *
     *
     * <pre>
     * Earliest non-deprecated RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
     * @return Whether the lowApiVersion field is set.
     */
    @Override
    public boolean hasLowApiVersion() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     *
     *
     * <pre>
     * Earliest non-deprecated RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
     * @return The lowApiVersion.
     */
    @Override
    public build.bazel.semver.SemVer getLowApiVersion() {
      if (lowApiVersionBuilder_ == null) {
        return lowApiVersion_ == null ? build.bazel.semver.SemVer.getDefaultInstance() : lowApiVersion_;
      } else {
        return lowApiVersionBuilder_.getMessage();
      }
    }
    /**
     *
     *
     * <pre>
     * Earliest non-deprecated RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
     */
    public Builder setLowApiVersion(build.bazel.semver.SemVer value) {
      // Without a field builder, null is rejected before anything changes, so the bit stays as it
      // was.
      if (lowApiVersionBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        lowApiVersion_ = value;
      } else {
        lowApiVersionBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Earliest non-deprecated RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
     */
    public Builder setLowApiVersion(
        build.bazel.semver.SemVer.Builder builderForValue) {
      if (lowApiVersionBuilder_ == null) {
        // Snapshot of the supplied builder taken at call time.
        lowApiVersion_ = builderForValue.build();
      } else {
        lowApiVersionBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Earliest non-deprecated RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
     */
    public Builder mergeLowApiVersion(build.bazel.semver.SemVer value) {
      if (lowApiVersionBuilder_ == null) {
        // Replaces the value when the field is unset or holds the default instance, and combines
        // the values otherwise.
        if (((bitField0_ & 0x00000008) != 0) &&
          lowApiVersion_ != null &&
          lowApiVersion_ != build.bazel.semver.SemVer.getDefaultInstance()) {
          getLowApiVersionBuilder().mergeFrom(value);
        } else {
          lowApiVersion_ = value;
        }
      } else {
        lowApiVersionBuilder_.mergeFrom(value);
      }
      if (lowApiVersion_ != null) {
        bitField0_ |= 0x00000008;
        onChanged();
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Earliest non-deprecated RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
     */
    public Builder clearLowApiVersion() {
      // Resets field 4 to unset and discards any field builder.
      bitField0_ = (bitField0_ & ~0x00000008);
      lowApiVersion_ = null;
      if (lowApiVersionBuilder_ != null) {
        lowApiVersionBuilder_.dispose();
        lowApiVersionBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Earliest non-deprecated RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
     */
    public build.bazel.semver.SemVer.Builder getLowApiVersionBuilder() {
      // Sets bit 0x08 first, so asking for the builder alone makes field 4 serialize.
      bitField0_ |= 0x00000008;
      onChanged();
      return getLowApiVersionFieldBuilder().getBuilder();
    }
    /**
     *
     *
     * <pre>
     * Earliest non-deprecated RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
     */
    @Override
    public build.bazel.semver.SemVerOrBuilder getLowApiVersionOrBuilder() {
      if (lowApiVersionBuilder_ != null) {
        return lowApiVersionBuilder_.getMessageOrBuilder();
      } else {
        return lowApiVersion_ == null ?
            build.bazel.semver.SemVer.getDefaultInstance() : lowApiVersion_;
      }
    }
    /**
     *
     *
     * <pre>
     * Earliest non-deprecated RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        build.bazel.semver.SemVer, build.bazel.semver.SemVer.Builder, build.bazel.semver.SemVerOrBuilder>
        getLowApiVersionFieldBuilder() {
      // Lazy creation: after the first call, every read and write of field 4 goes through this
      // field builder.
      if (lowApiVersionBuilder_ == null) {
        lowApiVersionBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            build.bazel.semver.SemVer, build.bazel.semver.SemVer.Builder, build.bazel.semver.SemVerOrBuilder>(
                getLowApiVersion(),
                getParentForChildren(),
                isClean());
        lowApiVersion_ = null;
      }
      return lowApiVersionBuilder_;
    }

    /**
     * High version storage, using the same two-slot rule.
     */
    private build.bazel.semver.SemVer highApiVersion_;
    private com.google.protobuf.SingleFieldBuilderV3<
        build.bazel.semver.SemVer, build.bazel.semver.SemVer.Builder, build.bazel.semver.SemVerOrBuilder> highApiVersionBuilder_;
    /**
     *
     *
     * <pre>
     * Latest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
     * @return Whether the highApiVersion field is set.
     */
    @Override
    public boolean hasHighApiVersion() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     *
     *
     * <pre>
     * Latest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
     * @return The highApiVersion.
     */
    @Override
    public build.bazel.semver.SemVer getHighApiVersion() {
      if (highApiVersionBuilder_ == null) {
        return highApiVersion_ == null ? build.bazel.semver.SemVer.getDefaultInstance() : highApiVersion_;
      } else {
        return highApiVersionBuilder_.getMessage();
      }
    }
    /**
     *
     *
     * <pre>
     * Latest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
     */
    public Builder setHighApiVersion(build.bazel.semver.SemVer value) {
      // The plain branch stores the value directly. With a field builder present, the value is
      // handed to setMessage instead.
      if (highApiVersionBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        highApiVersion_ = value;
      } else {
        highApiVersionBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Latest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
     */
    public Builder setHighApiVersion(
        build.bazel.semver.SemVer.Builder builderForValue) {
      if (highApiVersionBuilder_ == null) {
        // The supplied builder is built now and its result stored.
        highApiVersion_ = builderForValue.build();
      } else {
        highApiVersionBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Latest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
     */
    public Builder mergeHighApiVersion(build.bazel.semver.SemVer value) {
      if (highApiVersionBuilder_ == null) {
        // Combines into the existing value only when it is set and not the shared default, and
        // replaces it otherwise.
        if (((bitField0_ & 0x00000010) != 0) &&
          highApiVersion_ != null &&
          highApiVersion_ != build.bazel.semver.SemVer.getDefaultInstance()) {
          getHighApiVersionBuilder().mergeFrom(value);
        } else {
          highApiVersion_ = value;
        }
      } else {
        highApiVersionBuilder_.mergeFrom(value);
      }
      if (highApiVersion_ != null) {
        bitField0_ |= 0x00000010;
        onChanged();
      }
      return this;
    }
    /**
     *
     *
     * <pre>
     * Latest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
     */
    public Builder clearHighApiVersion() {
      // Clears bit 0x10 and both slots, so the message built next omits field 5.
      bitField0_ = (bitField0_ & ~0x00000010);
      highApiVersion_ = null;
      if (highApiVersionBuilder_ != null) {
        highApiVersionBuilder_.dispose();
        highApiVersionBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     *
     *
     * <pre>
     * Latest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
     */
    public build.bazel.semver.SemVer.Builder getHighApiVersionBuilder() {
      // Marks field 5 present before exposing the mutable builder.
      bitField0_ |= 0x00000010;
      onChanged();
      return getHighApiVersionFieldBuilder().getBuilder();
    }
    /**
     *
     *
     * <pre>
     * Latest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
     */
    @Override
    public build.bazel.semver.SemVerOrBuilder getHighApiVersionOrBuilder() {
      if (highApiVersionBuilder_ != null) {
        return highApiVersionBuilder_.getMessageOrBuilder();
      } else {
        return highApiVersion_ == null ?
            build.bazel.semver.SemVer.getDefaultInstance() : highApiVersion_;
      }
    }
    /**
     *
     *
     * <pre>
     * Latest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
        build.bazel.semver.SemVer, build.bazel.semver.SemVer.Builder, build.bazel.semver.SemVerOrBuilder>
        getHighApiVersionFieldBuilder() {
      // Creates the field builder on first use, seeded with the current high version, and then
      // drops the plain reference.
      if (highApiVersionBuilder_ == null) {
        highApiVersionBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
            build.bazel.semver.SemVer, build.bazel.semver.SemVer.Builder, build.bazel.semver.SemVerOrBuilder>(
                getHighApiVersion(),
                getParentForChildren(),
                isClean());
        highApiVersion_ = null;
      }
      return highApiVersionBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      // Declared final so that subclasses cannot change how unknown fields are replaced, and it
      // delegates to the inherited version.
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final com.google.protobuf.UnknownFieldSet unknownFields) {
      // Declared final as well, delegating to the inherited merge that mergeFrom uses for other's
      // unknown fields.
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:build.bazel.remote.execution.v2.ServerCapabilities)
  }

  // @@protoc_insertion_point(class_scope:build.bazel.remote.execution.v2.ServerCapabilities)
  private static final build.bazel.remote.execution.v2.ServerCapabilities DEFAULT_INSTANCE;
  static {
    // Created once when the class loads. newBuilder, toBuilder and mergeFrom all compare against
    // this exact object by identity.
    DEFAULT_INSTANCE = new build.bazel.remote.execution.v2.ServerCapabilities();
  }

  public static build.bazel.remote.execution.v2.ServerCapabilities getDefaultInstance() {
    // Shared empty message: every has-method returns false and every getter returns a default
    // instance.
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<ServerCapabilities>
      PARSER = new com.google.protobuf.AbstractParser<ServerCapabilities>() {
    @Override
    public ServerCapabilities parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Parses into a fresh builder and returns buildPartial, so no initialization check is made
      // here.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // On failure, the partially parsed message is attached to the exception so callers can
        // inspect what was read before the error.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // Converts an initialization failure into the parser's declared exception type, again
        // attaching the partial result.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Plain I/O failures are wrapped too, because parsePartialFrom may only throw
        // InvalidProtocolBufferException.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  public static com.google.protobuf.Parser<ServerCapabilities> parser() {
    // Returns the single shared parser that every static parseFrom method uses.
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<ServerCapabilities> getParserForType() {
    // Returns the same PARSER, for callers that hold only an instance.
    return PARSER;
  }

  @Override
  public build.bazel.remote.execution.v2.ServerCapabilities getDefaultInstanceForType() {
    // Always returns the shared DEFAULT_INSTANCE, never this object, unless this object is that
    // instance.
    return DEFAULT_INSTANCE;
  }

}
