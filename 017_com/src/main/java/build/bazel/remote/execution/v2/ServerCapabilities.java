/*
 * Holds an immutable protobuf message describing what a remote server offers: cache capabilities,
 * execution capabilities, and three SemVer version fields, each an optional nested message. Which
 * fields are present is recorded in the bits of bitField0_, and the getters return the nested
 * type's default instance when a field is absent. The nested Builder holds the mutable state. It
 * keeps each field either as a plain value or as a lazily created SingleFieldBuilder, and
 * buildPartial copies the set fields and their bits into a new message. PARSER fills a fresh
 * Builder through mergeFrom(CodedInputStream) and returns buildPartial's result. writeTo emits the
 * set fields in field-number order, followed by any unknown fields.
 */
package build.bazel.remote.execution.v2;

import build.bazel.semver.SemVer;
import build.bazel.semver.SemVerOrBuilder;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * <pre>
 * Capabilities of a remote server, covering its cache and execution systems.
 * </pre>
 *
 * Protobuf type {@code build.bazel.remote.execution.v2.ServerCapabilities}
 */
public final class ServerCapabilities extends GeneratedMessage implements ServerCapabilitiesOrBuilder {

  private static final long serialVersionUID = 0L;

  static {
    // When the class loads, this asks the protobuf runtime to confirm it is compatible with major
    // 4, minor 36, patch 2. If the runtime rejects that, class initialization fails, so no
    // instance can exist alongside an incompatible runtime.
    RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, /* major= */ 4,
                                                  /* minor= */ 36,
                                                  /* patch= */ 2,
                                                  /* suffix= */ "",
                                                  "ServerCapabilities");
  }

  /**
   * Called only from Builder.buildPartial. The base constructor takes the builder's unknown
   * fields, and buildPartial0 fills in the five field values and presence bits afterward.
   */
  private ServerCapabilities(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }

  /**
   * Leaves every field null and bitField0_ at zero. The only caller shown is the static block that
   * creates DEFAULT_INSTANCE, whose getters therefore fall back to the nested default instances.
   */
  private ServerCapabilities() {
  }

  /**
   * Static access to the descriptor held by RemoteExecutionProto. hashCode mixes this descriptor
   * in before any field, so equal field values in a different message type still hash differently.
   */
  public static final Descriptors.Descriptor getDescriptor() {
    return RemoteExecutionProto.internal_static_build_bazel_remote_execution_v2_ServerCapabilities_descriptor;
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType() {
    return RemoteExecutionProto.internal_static_build_bazel_remote_execution_v2_ServerCapabilities_descriptor;
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessors to this class and its Builder
    // on first use, and later calls return the already prepared table.
    return RemoteExecutionProto.internal_static_build_bazel_remote_execution_v2_ServerCapabilities_fieldAccessorTable
               .ensureFieldAccessorsInitialized(ServerCapabilities.class, ServerCapabilities.Builder.class);
  }

  /**
   * Presence bits: 0x01 is cache_capabilities, 0x02 execution_capabilities, 0x04
   * deprecated_api_version, 0x08 low_api_version and 0x10 high_api_version. A field counts as set
   * only when its bit is on, whatever its stored value.
   */
  private int bitField0_;

  public static final int CACHE_CAPABILITIES_FIELD_NUMBER = 1;
  /**
   * Null when unset. Readers go through getCacheCapabilities, which substitutes the default
   * instance.
   */
  private CacheCapabilities cacheCapabilities_;

  /**
   * <pre>
   * Capabilities of the remote cache system.
   * </pre>
   *
   * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
   *
   * @return Whether the cacheCapabilities field is set.
   */
  @Override
  public boolean hasCacheCapabilities() {
    // Example: with bitField0_ = 0x09 (fields 1 and 4 set), 0x09 & 0x01 is 1, so this returns
    // true, while hasExecutionCapabilities computes 0x09 & 0x02 = 0 and returns false.
    return ((bitField0_ & 0x00000001) != 0);
  }

  /**
   * <pre>
   * Capabilities of the remote cache system.
   * </pre>
   *
   * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
   *
   * @return The cacheCapabilities.
   */
  @Override
  public CacheCapabilities getCacheCapabilities() {
    // Returns the default instance when unset, so the result is never null. Only
    // hasCacheCapabilities can tell an unset field from one explicitly set to an empty value.
    return cacheCapabilities_ == null ? CacheCapabilities.getDefaultInstance() : cacheCapabilities_;
  }

  /**
   * <pre>
   * Capabilities of the remote cache system.
   * </pre>
   *
   * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
   */
  @Override
  public CacheCapabilitiesOrBuilder getCacheCapabilitiesOrBuilder() {
    // Returns the same object as getCacheCapabilities. An immutable message has no nested builder
    // to expose, so the message itself serves as the read-only view.
    return cacheCapabilities_ == null ? CacheCapabilities.getDefaultInstance() : cacheCapabilities_;
  }

  public static final int EXECUTION_CAPABILITIES_FIELD_NUMBER = 2;
  /**
   * Null when unset; presence is bit 0x02.
   */
  private ExecutionCapabilities executionCapabilities_;

  /**
   * <pre>
   * Capabilities of the remote execution system.
   * </pre>
   *
   * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
   *
   * @return Whether the executionCapabilities field is set.
   */
  @Override
  public boolean hasExecutionCapabilities() {
    return ((bitField0_ & 0x00000002) != 0);
  }

  /**
   * <pre>
   * Capabilities of the remote execution system.
   * </pre>
   *
   * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
   *
   * @return The executionCapabilities.
   */
  @Override
  public ExecutionCapabilities getExecutionCapabilities() {
    // Never returns null; an absent field reads as ExecutionCapabilities' default instance.
    return executionCapabilities_ == null ? ExecutionCapabilities.getDefaultInstance() : executionCapabilities_;
  }

  /**
   * <pre>
   * Capabilities of the remote execution system.
   * </pre>
   *
   * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
   */
  @Override
  public ExecutionCapabilitiesOrBuilder getExecutionCapabilitiesOrBuilder() {
    return executionCapabilities_ == null ? ExecutionCapabilities.getDefaultInstance() : executionCapabilities_;
  }

  public static final int DEPRECATED_API_VERSION_FIELD_NUMBER = 3;
  /**
   * The three SemVer fields (numbers 3, 4 and 5) follow the same pattern: null until set, with
   * presence in bits 0x04, 0x08 and 0x10.
   */
  private SemVer deprecatedApiVersion_;

  /**
   * <pre>
   * The deprecated API version field.
   * </pre>
   *
   * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
   *
   * @return Whether the deprecatedApiVersion field is set.
   */
  @Override
  public boolean hasDeprecatedApiVersion() {
    return ((bitField0_ & 0x00000004) != 0);
  }

  /**
   * <pre>
   * The deprecated API version field.
   * </pre>
   *
   * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
   *
   * @return The deprecatedApiVersion.
   */
  @Override
  public SemVer getDeprecatedApiVersion() {
    // Never null; an unset version reads as SemVer's default instance, which callers can tell
    // apart from a set value only through hasDeprecatedApiVersion.
    return deprecatedApiVersion_ == null ? SemVer.getDefaultInstance() : deprecatedApiVersion_;
  }

  /**
   * <pre>
   * The deprecated API version field.
   * </pre>
   *
   * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
   */
  @Override
  public SemVerOrBuilder getDeprecatedApiVersionOrBuilder() {
    return deprecatedApiVersion_ == null ? SemVer.getDefaultInstance() : deprecatedApiVersion_;
  }

  public static final int LOW_API_VERSION_FIELD_NUMBER = 4;
  /**
   * Null when unset; presence is bit 0x08.
   */
  private SemVer lowApiVersion_;

  /**
   * <pre>
   * Lowest RE API version supported.
   * </pre>
   *
   * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
   *
   * @return Whether the lowApiVersion field is set.
   */
  @Override
  public boolean hasLowApiVersion() {
    return ((bitField0_ & 0x00000008) != 0);
  }

  /**
   * <pre>
   * Lowest RE API version supported.
   * </pre>
   *
   * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
   *
   * @return The lowApiVersion.
   */
  @Override
  public SemVer getLowApiVersion() {
    // Falls back to SemVer's default instance when the field was never set.
    return lowApiVersion_ == null ? SemVer.getDefaultInstance() : lowApiVersion_;
  }

  /**
   * <pre>
   * Lowest RE API version supported.
   * </pre>
   *
   * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
   */
  @Override
  public SemVerOrBuilder getLowApiVersionOrBuilder() {
    return lowApiVersion_ == null ? SemVer.getDefaultInstance() : lowApiVersion_;
  }

  public static final int HIGH_API_VERSION_FIELD_NUMBER = 5;
  /**
   * Null when unset; presence is bit 0x10.
   */
  private SemVer highApiVersion_;

  /**
   * <pre>
   * Latest RE API version supported.
   * </pre>
   *
   * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
   *
   * @return Whether the highApiVersion field is set.
   */
  @Override
  public boolean hasHighApiVersion() {
    return ((bitField0_ & 0x00000010) != 0);
  }

  /**
   * <pre>
   * Latest RE API version supported.
   * </pre>
   *
   * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
   *
   * @return The highApiVersion.
   */
  @Override
  public SemVer getHighApiVersion() {
    // Falls back to SemVer's default instance when the field was never set.
    return highApiVersion_ == null ? SemVer.getDefaultInstance() : highApiVersion_;
  }

  /**
   * <pre>
   * Latest RE API version supported.
   * </pre>
   *
   * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
   */
  @Override
  public SemVerOrBuilder getHighApiVersionOrBuilder() {
    return highApiVersion_ == null ? SemVer.getDefaultInstance() : highApiVersion_;
  }

  /**
   * Caches isInitialized: -1 means not yet computed and 1 means known to be initialized.
   */
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    // This message has no fields that must be present, so the first call stores 1 and returns
    // true, and later calls return straight from the cache.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1)
      return true;
    if (isInitialized == 0)
      return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Each field is written only when its presence bit is on, in ascending field number. A field
    // explicitly set to its default instance is still written, as an empty nested message, while
    // an unset field writes nothing.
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
    // Unknown fields kept from parsing are written last, so data for fields this class does not
    // recognize survives a parse-and-write round trip.
    getUnknownFields().writeTo(output);
  }

  /**
   * Must test the same presence bits as writeTo, otherwise getSerializedSize would not match the
   * bytes written. Example: with only cache_capabilities set and a 3-byte nested message,
   * computeMessageSize gives 1 tag byte + 1 length byte + 3 = 5.
   */
  private int computeSerializedSize_0() {
    int size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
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
    return size;
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize of -1 means not yet computed. Because the message is immutable, the first
    // result is stored and reused by every later call.
    int size = memoizedSize;
    if (size != -1)
      return size;

    // The total is the set fields plus the unknown fields, which matches what writeTo emits.
    size = 0;
    size += computeSerializedSize_0();
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    // An argument that is not a ServerCapabilities is passed to the base class comparison instead
    // of being rejected here.
    if (!(obj instanceof ServerCapabilities)) {
      return super.equals(obj);
    }
    ServerCapabilities other = (ServerCapabilities) obj;

    // Presence is compared before values. A message with a field unset is therefore unequal to one
    // with that field set to its default instance, even though both getters return equal objects.
    if (hasCacheCapabilities() != other.hasCacheCapabilities())
      return false;
    if (hasCacheCapabilities()) {
      if (!getCacheCapabilities().equals(other.getCacheCapabilities()))
        return false;
    }
    if (hasExecutionCapabilities() != other.hasExecutionCapabilities())
      return false;
    if (hasExecutionCapabilities()) {
      if (!getExecutionCapabilities().equals(other.getExecutionCapabilities()))
        return false;
    }
    if (hasDeprecatedApiVersion() != other.hasDeprecatedApiVersion())
      return false;
    if (hasDeprecatedApiVersion()) {
      if (!getDeprecatedApiVersion().equals(other.getDeprecatedApiVersion()))
        return false;
    }
    if (hasLowApiVersion() != other.hasLowApiVersion())
      return false;
    if (hasLowApiVersion()) {
      if (!getLowApiVersion().equals(other.getLowApiVersion()))
        return false;
    }
    if (hasHighApiVersion() != other.hasHighApiVersion())
      return false;
    if (hasHighApiVersion()) {
      if (!getHighApiVersion().equals(other.getHighApiVersion()))
        return false;
    }
    // Unknown fields must match too, so two messages parsed from inputs carrying different
    // unrecognized fields compare unequal.
    if (!getUnknownFields().equals(other.getUnknownFields()))
      return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A memoized value of 0 means not yet computed. After the first computation the hash is
    // stored, which is sound because the message cannot change.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Each set field contributes its field number and then its value's hash, so the same value in
    // different fields gives different results. Unset fields add nothing, matching equals, which
    // ignores the values of unset fields.
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasCacheCapabilities()) {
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
    // Unknown fields are mixed in last, consistent with equals comparing them.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static ServerCapabilities parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    // In-memory sources report malformed data directly as InvalidProtocolBufferException.
    return PARSER.parseFrom(data);
  }

  public static ServerCapabilities parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  /**
   * A ByteString input is parsed whole; any bytes that do not form a valid message raise
   * InvalidProtocolBufferException.
   */
  public static ServerCapabilities parseFrom(ByteString data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ServerCapabilities parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ServerCapabilities parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ServerCapabilities parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ServerCapabilities parseFrom(InputStream input) throws IOException {
    // Stream variants go through parseWithIOException, so a failure of the stream itself surfaces
    // as IOException rather than wrapped inside a parse exception.
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static ServerCapabilities parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static ServerCapabilities parseDelimitedFrom(InputStream input) throws IOException {
    // Reads a varint length prefix and then exactly that many bytes, which lets a caller read
    // several messages in sequence from one stream. It returns null when the stream is already at
    // its end.
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static ServerCapabilities parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static ServerCapabilities parseFrom(CodedInputStream input) throws IOException {
    // For callers that already hold a CodedInputStream; parsing continues from its current
    // position.
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static ServerCapabilities parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    // Returns a fresh, empty builder unconnected to any parent.
    return newBuilder();
  }

  public static Builder newBuilder() {
    // Goes through DEFAULT_INSTANCE.toBuilder, which takes the short path for the default instance
    // and returns an empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(ServerCapabilities prototype) {
    // Starts empty and then copies every set field and the unknown fields of prototype. The
    // prototype itself is unchanged.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it skips mergeFrom. Any other message is merged
    // into a new builder field by field, according to presence.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
    // Creates a builder nested under a parent builder, so its changes are reported to that parent,
    // which then knows its own content is stale.
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   * <pre>
   * Capabilities of a remote server, covering its cache and execution systems.
   * </pre>
   *
   * Protobuf type {@code build.bazel.remote.execution.v2.ServerCapabilities}
   */
  public static final class Builder extends GeneratedMessage.Builder<Builder> implements ServerCapabilitiesOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
      return RemoteExecutionProto
                 .internal_static_build_bazel_remote_execution_v2_ServerCapabilities_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return RemoteExecutionProto
                 .internal_static_build_bazel_remote_execution_v2_ServerCapabilities_fieldAccessorTable
                 .ensureFieldAccessorsInitialized(ServerCapabilities.class, Builder.class);
    }

    // Construct using build.bazel.remote.execution.v2.ServerCapabilities.newBuilder()
    private Builder() {
      // Runs after the base constructor, so the field builders, when forced, are created against
      // an initialized base.
      maybeForceBuilderInitialization();
    }

    private Builder(AbstractMessage.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      // When alwaysUseFieldBuilders is set, all five nested field builders are created up front,
      // so every later access takes the field-builder path. The presence bits are left untouched.
      if (ServerCapabilities.alwaysUseFieldBuilders) {
        internalGetCacheCapabilitiesFieldBuilder();
        internalGetExecutionCapabilitiesFieldBuilder();
        internalGetDeprecatedApiVersionFieldBuilder();
        internalGetLowApiVersionFieldBuilder();
        internalGetHighApiVersionFieldBuilder();
      }
    }

    @Override
    public Builder clear() {
      // Resets the base state, including unknown fields, clears all presence bits and drops both
      // storage forms of every field. Disposing a field builder detaches it, so a nested builder
      // handed out earlier no longer affects this one.
      super.clear();
      bitField0_ = 0;
      cacheCapabilities_ = null;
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
    public Descriptors.Descriptor getDescriptorForType() {
      return RemoteExecutionProto
                 .internal_static_build_bazel_remote_execution_v2_ServerCapabilities_descriptor;
    }

    @Override
    public ServerCapabilities getDefaultInstanceForType() {
      return ServerCapabilities.getDefaultInstance();
    }

    @Override
    public ServerCapabilities build() {
      // Checks isInitialized before returning. For this type that check always passes, so build
      // returns the same result as buildPartial.
      ServerCapabilities result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public ServerCapabilities buildPartial() {
      // The new message takes the unknown fields through its constructor. buildPartial0 runs only
      // when at least one bit is set, so an empty builder yields a message whose fields are all
      // null.
      ServerCapabilities result = new ServerCapabilities(this);
      if (bitField0_ != 0) {
        buildPartial0(result);
      }
      // Records in the base builder that its state has been built, which governs later change
      // notifications sent to a parent.
      onBuilt();
      return result;
    }

    private void buildPartial0(ServerCapabilities result) {
      // For each set bit, takes either the plain value or a fresh build of the field builder, and
      // sets the same bit in the result. Example: with builder bits 0x12, the result receives
      // execution_capabilities and high_api_version and ends with bitField0_ = 0x12.
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.cacheCapabilities_ = cacheCapabilitiesBuilder_ == null ? cacheCapabilities_ : cacheCapabilitiesBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.executionCapabilities_ = executionCapabilitiesBuilder_ == null ? executionCapabilities_
                                            : executionCapabilitiesBuilder_.build();
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.deprecatedApiVersion_ = deprecatedApiVersionBuilder_ == null ? deprecatedApiVersion_
                                           : deprecatedApiVersionBuilder_.build();
        to_bitField0_ |= 0x00000004;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.lowApiVersion_ = lowApiVersionBuilder_ == null ? lowApiVersion_ : lowApiVersionBuilder_.build();
        to_bitField0_ |= 0x00000008;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.highApiVersion_ = highApiVersionBuilder_ == null ? highApiVersion_ : highApiVersionBuilder_.build();
        to_bitField0_ |= 0x00000010;
      }
      // ORed into the result, which was just created with no bits set, so the result's presence
      // matches the builder's exactly.
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder mergeFrom(Message other) {
      // A ServerCapabilities argument takes the typed field-by-field path. Any other message goes
      // to the base class, which merges by descriptor.
      if (other instanceof ServerCapabilities) {
        return mergeFrom((ServerCapabilities) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(ServerCapabilities other) {
      // Merging the default instance would change nothing, so the method returns at once without
      // calling onChanged.
      if (other == ServerCapabilities.getDefaultInstance())
        return this;
      // Only fields set in other are touched. Each is passed to its mergeX method, so nested
      // contents combine with what this builder already holds instead of replacing it.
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
      // Unknown fields from other are appended to this builder's, so nothing unrecognized is lost
      // in the merge.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No field is required, so the builder is always complete.
      return true;
    }

    @Override
    public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      // A null registry fails here at once instead of later, inside a nested readMessage call.
      Objects.requireNonNull(extensionRegistry);
      try {
        boolean done = false;
        while (!done) {
          // A tag is the field number shifted left by 3, ORed with the wire type. Nested messages
          // use wire type 2, so field 1 gives 10, field 2 gives 18, and so on up to 42 for field
          // 5. readTag returns 0 at the end of input, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // readMessage merges into the existing nested builder. If field 1 occurs twice in
              // the input, the two occurrences are combined rather than the later one replacing
              // the earlier.
              input.readMessage(internalGetCacheCapabilitiesFieldBuilder().getBuilder(), extensionRegistry);
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 18: {
              // Same as field 1: tag 18 is (2 << 3) | 2, and repeated occurrences merge into one
              // execution capabilities value.
              input.readMessage(internalGetExecutionCapabilitiesFieldBuilder().getBuilder(), extensionRegistry);
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            case 26: {
              // Tag 26 is (3 << 3) | 2. The version is read into its field builder, which this
              // call creates on first use.
              input.readMessage(internalGetDeprecatedApiVersionFieldBuilder().getBuilder(), extensionRegistry);
              bitField0_ |= 0x00000004;
              break;
            } // case 26
            case 34: {
              input.readMessage(internalGetLowApiVersionFieldBuilder().getBuilder(), extensionRegistry);
              bitField0_ |= 0x00000008;
              break;
            } // case 34
            case 42: {
              input.readMessage(internalGetHighApiVersionFieldBuilder().getBuilder(), extensionRegistry);
              bitField0_ |= 0x00000010;
              break;
            } // case 42
            default: {
              // Unrecognized tags are stored as unknown fields. A false result signals an
              // end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // When the parse error only wrapped an underlying I/O failure, unwrapIOException rethrows
        // that failure as IOException.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so fields read before the error still count as changes to
        // this builder.
        onChanged();
      } // finally
      return this;
    }

    /**
     * Uses the same bit layout as the message's bitField0_. Each field lives in one of two forms:
     * a plain value, or a field builder once one has been created. Creating the builder moves the
     * value into it and nulls the plain field, so only one form holds data at a time.
     */
    private int bitField0_;

    private CacheCapabilities cacheCapabilities_;
    /**
     * Created lazily by internalGetCacheCapabilitiesFieldBuilder. Once present it owns the field's
     * value, and cacheCapabilities_ stays null until clear or clearCacheCapabilities disposes it.
     */
    private SingleFieldBuilder<CacheCapabilities, CacheCapabilities.Builder,
                               CacheCapabilitiesOrBuilder>
        cacheCapabilitiesBuilder_;

    /**
     * <pre>
     * Capabilities of the remote cache system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
     *
     * @return Whether the cacheCapabilities field is set.
     */
    @Override
    public boolean hasCacheCapabilities() {
      return ((bitField0_ & 0x00000001) != 0);
    }

    /**
     * <pre>
     * Capabilities of the remote cache system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
     *
     * @return The cacheCapabilities.
     */
    @Override
    public CacheCapabilities getCacheCapabilities() {
      // When a field builder exists, getMessage produces the value from its current state,
      // including edits made through getCacheCapabilitiesBuilder.
      if (cacheCapabilitiesBuilder_ == null) {
        return cacheCapabilities_ == null ? CacheCapabilities.getDefaultInstance() : cacheCapabilities_;
      } else {
        return cacheCapabilitiesBuilder_.getMessage();
      }
    }

    /**
     * <pre>
     * Capabilities of the remote cache system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
     */
    public Builder setCacheCapabilities(CacheCapabilities value) {
      // Without a field builder, a null value is rejected here. With one, the value goes to
      // setMessage. In both cases the presence bit is set afterward.
      if (cacheCapabilitiesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        cacheCapabilities_ = value;
      } else {
        cacheCapabilitiesBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * Capabilities of the remote cache system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
     */
    public Builder setCacheCapabilities(CacheCapabilities.Builder builderForValue) {
      if (cacheCapabilitiesBuilder_ == null) {
        // builderForValue is built at the time of the call, so later changes to that builder are
        // not seen here.
        cacheCapabilities_ = builderForValue.build();
      } else {
        cacheCapabilitiesBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * Capabilities of the remote cache system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
     */
    public Builder mergeCacheCapabilities(CacheCapabilities value) {
      // Merges only when the field is already set to a value that is not the default instance.
      // Otherwise the incoming value simply replaces it, because merging into an empty message
      // gives the same fields. Example: right after clearCacheCapabilities, this behaves like
      // setCacheCapabilities.
      if (cacheCapabilitiesBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0) && cacheCapabilities_ != null
                && cacheCapabilities_ != CacheCapabilities.getDefaultInstance()) {
          getCacheCapabilitiesBuilder().mergeFrom(value);
        } else {
          cacheCapabilities_ = value;
        }
      } else {
        cacheCapabilitiesBuilder_.mergeFrom(value);
      }
      // Once a field builder exists, cacheCapabilities_ is null, so this step leaves the bit as
      // earlier calls set it. Without a builder, the bit is set whenever a non-null value was
      // stored.
      if (cacheCapabilities_ != null) {
        bitField0_ |= 0x00000001;
        onChanged();
      }
      return this;
    }

    /**
     * <pre>
     * Capabilities of the remote cache system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
     */
    public Builder clearCacheCapabilities() {
      // Clears the bit and both storage forms. A nested builder obtained earlier is detached and
      // no longer feeds this field.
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
     * <pre>
     * Capabilities of the remote cache system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
     */
    public CacheCapabilities.Builder getCacheCapabilitiesBuilder() {
      // The bit is set before returning, so the field counts as present even if the caller never
      // edits the returned builder. The built message then carries an empty nested value in field
      // 1.
      bitField0_ |= 0x00000001;
      onChanged();
      return internalGetCacheCapabilitiesFieldBuilder().getBuilder();
    }

    /**
     * <pre>
     * Capabilities of the remote cache system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
     */
    @Override
    public CacheCapabilitiesOrBuilder getCacheCapabilitiesOrBuilder() {
      // Returns the field builder's live view when one exists, which avoids building a message
      // just to read it.
      if (cacheCapabilitiesBuilder_ != null) {
        return cacheCapabilitiesBuilder_.getMessageOrBuilder();
      } else {
        return cacheCapabilities_ == null ? CacheCapabilities.getDefaultInstance() : cacheCapabilities_;
      }
    }

    /**
     * <pre>
     * Capabilities of the remote cache system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.CacheCapabilities cache_capabilities = 1;</code>
     */
    private SingleFieldBuilder<CacheCapabilities, CacheCapabilities.Builder,
                               CacheCapabilitiesOrBuilder>
        internalGetCacheCapabilitiesFieldBuilder() {
      if (cacheCapabilitiesBuilder_ == null) {
        // Seeds the field builder with the current value, or the default instance when unset, and
        // registers this builder as parent for change notifications. The plain field is then
        // nulled so the value has a single owner.
        cacheCapabilitiesBuilder_ = new SingleFieldBuilder<>(getCacheCapabilities(), getParentForChildren(),
                                                             isClean());
        cacheCapabilities_ = null;
      }
      return cacheCapabilitiesBuilder_;
    }

    private ExecutionCapabilities executionCapabilities_;
    /**
     * Lazily created. While present it owns execution_capabilities, and executionCapabilities_ is
     * kept null.
     */
    private SingleFieldBuilder<ExecutionCapabilities,
                               ExecutionCapabilities.Builder,
                               ExecutionCapabilitiesOrBuilder>
        executionCapabilitiesBuilder_;

    /**
     * <pre>
     * Capabilities of the remote execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
     *
     * @return Whether the executionCapabilities field is set.
     */
    @Override
    public boolean hasExecutionCapabilities() {
      return ((bitField0_ & 0x00000002) != 0);
    }

    /**
     * <pre>
     * Capabilities of the remote execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
     *
     * @return The executionCapabilities.
     */
    @Override
    public ExecutionCapabilities getExecutionCapabilities() {
      // Reads from whichever storage form is active; without either, it reads the default
      // instance.
      if (executionCapabilitiesBuilder_ == null) {
        return executionCapabilities_ == null ? ExecutionCapabilities.getDefaultInstance()
                   : executionCapabilities_;
      } else {
        return executionCapabilitiesBuilder_.getMessage();
      }
    }

    /**
     * <pre>
     * Capabilities of the remote execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
     */
    public Builder setExecutionCapabilities(ExecutionCapabilities value) {
      // A null value is rejected on the plain path; on the builder path it is passed to
      // setMessage. Presence bit 0x02 is set either way.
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
     * <pre>
     * Capabilities of the remote execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
     */
    public Builder setExecutionCapabilities(ExecutionCapabilities.Builder builderForValue) {
      if (executionCapabilitiesBuilder_ == null) {
        // Takes a snapshot of builderForValue now; the caller's builder can be changed afterward
        // without affecting this field.
        executionCapabilities_ = builderForValue.build();
      } else {
        executionCapabilitiesBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * Capabilities of the remote execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
     */
    public Builder mergeExecutionCapabilities(ExecutionCapabilities value) {
      if (executionCapabilitiesBuilder_ == null) {
        // Combines field by field only with an existing, set, non-default value. In every other
        // case the argument replaces whatever is stored.
        if (((bitField0_ & 0x00000002) != 0) && executionCapabilities_ != null
                && executionCapabilities_ != ExecutionCapabilities.getDefaultInstance()) {
          getExecutionCapabilitiesBuilder().mergeFrom(value);
        } else {
          executionCapabilities_ = value;
        }
      } else {
        executionCapabilitiesBuilder_.mergeFrom(value);
      }
      if (executionCapabilities_ != null) {
        bitField0_ |= 0x00000002;
        onChanged();
      }
      return this;
    }

    /**
     * <pre>
     * Capabilities of the remote execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
     */
    public Builder clearExecutionCapabilities() {
      // Clears presence bit 0x02 and both storage forms, detaching any nested builder handed out
      // earlier.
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
     * <pre>
     * Capabilities of the remote execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
     */
    public ExecutionCapabilities.Builder getExecutionCapabilitiesBuilder() {
      // Marks the field present before the caller edits anything, so an unedited returned builder
      // still produces an empty execution capabilities message on build.
      bitField0_ |= 0x00000002;
      onChanged();
      return internalGetExecutionCapabilitiesFieldBuilder().getBuilder();
    }

    /**
     * <pre>
     * Capabilities of the remote execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
     */
    @Override
    public ExecutionCapabilitiesOrBuilder getExecutionCapabilitiesOrBuilder() {
      if (executionCapabilitiesBuilder_ != null) {
        return executionCapabilitiesBuilder_.getMessageOrBuilder();
      } else {
        return executionCapabilities_ == null ? ExecutionCapabilities.getDefaultInstance()
                   : executionCapabilities_;
      }
    }

    /**
     * <pre>
     * Capabilities of the remote execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.ExecutionCapabilities execution_capabilities = 2;</code>
     */
    private SingleFieldBuilder<ExecutionCapabilities, ExecutionCapabilities.Builder,
                               ExecutionCapabilitiesOrBuilder>
        internalGetExecutionCapabilitiesFieldBuilder() {
      if (executionCapabilitiesBuilder_ == null) {
        // Moves the current value into a new field builder parented to this one; from then on all
        // reads and writes of field 2 go through it.
        executionCapabilitiesBuilder_ = new SingleFieldBuilder<>(getExecutionCapabilities(),
                                                                 getParentForChildren(), isClean());
        executionCapabilities_ = null;
      }
      return executionCapabilitiesBuilder_;
    }

    private SemVer deprecatedApiVersion_;
    /**
     * Lazily created. While present it owns deprecated_api_version, and deprecatedApiVersion_
     * stays null.
     */
    private SingleFieldBuilder<SemVer, SemVer.Builder, SemVerOrBuilder> deprecatedApiVersionBuilder_;

    /**
     * <pre>
     * The deprecated API version field.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
     *
     * @return Whether the deprecatedApiVersion field is set.
     */
    @Override
    public boolean hasDeprecatedApiVersion() {
      return ((bitField0_ & 0x00000004) != 0);
    }

    /**
     * <pre>
     * The deprecated API version field.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
     *
     * @return The deprecatedApiVersion.
     */
    @Override
    public SemVer getDeprecatedApiVersion() {
      if (deprecatedApiVersionBuilder_ == null) {
        return deprecatedApiVersion_ == null ? SemVer.getDefaultInstance() : deprecatedApiVersion_;
      } else {
        return deprecatedApiVersionBuilder_.getMessage();
      }
    }

    /**
     * <pre>
     * The deprecated API version field.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
     */
    public Builder setDeprecatedApiVersion(SemVer value) {
      // A null value is rejected only on the plain path. Either path sets bit 0x04 and notifies
      // any parent through onChanged.
      if (deprecatedApiVersionBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        deprecatedApiVersion_ = value;
      } else {
        deprecatedApiVersionBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * The deprecated API version field.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
     */
    public Builder setDeprecatedApiVersion(SemVer.Builder builderForValue) {
      if (deprecatedApiVersionBuilder_ == null) {
        // Builds builderForValue immediately, so the stored version does not track later edits to
        // it.
        deprecatedApiVersion_ = builderForValue.build();
      } else {
        deprecatedApiVersionBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * The deprecated API version field.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
     */
    public Builder mergeDeprecatedApiVersion(SemVer value) {
      if (deprecatedApiVersionBuilder_ == null) {
        // Example: if the field holds a set, non-default version, the argument's set fields
        // overwrite matching ones through the nested builder. If the field is unset, the argument
        // is stored as is.
        if (((bitField0_ & 0x00000004) != 0) && deprecatedApiVersion_ != null
                && deprecatedApiVersion_ != SemVer.getDefaultInstance()) {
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
     * <pre>
     * The deprecated API version field.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
     */
    public Builder clearDeprecatedApiVersion() {
      // Clears bit 0x04 and discards both storage forms.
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
     * <pre>
     * The deprecated API version field.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
     */
    public SemVer.Builder getDeprecatedApiVersionBuilder() {
      // Setting bit 0x04 first means merely asking for the builder makes the field present in the
      // next built message.
      bitField0_ |= 0x00000004;
      onChanged();
      return internalGetDeprecatedApiVersionFieldBuilder().getBuilder();
    }

    /**
     * <pre>
     * The deprecated API version field.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
     */
    @Override
    public SemVerOrBuilder getDeprecatedApiVersionOrBuilder() {
      if (deprecatedApiVersionBuilder_ != null) {
        return deprecatedApiVersionBuilder_.getMessageOrBuilder();
      } else {
        return deprecatedApiVersion_ == null ? SemVer.getDefaultInstance() : deprecatedApiVersion_;
      }
    }

    /**
     * <pre>
     * The deprecated API version field.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer deprecated_api_version = 3;</code>
     */
    private SingleFieldBuilder<SemVer, SemVer.Builder, SemVerOrBuilder> internalGetDeprecatedApiVersionFieldBuilder() {
      if (deprecatedApiVersionBuilder_ == null) {
        // Seeds with the current version, or the default instance when unset, and then hands
        // ownership to the new field builder.
        deprecatedApiVersionBuilder_ = new SingleFieldBuilder<>(getDeprecatedApiVersion(), getParentForChildren(),
                                                                isClean());
        deprecatedApiVersion_ = null;
      }
      return deprecatedApiVersionBuilder_;
    }

    private SemVer lowApiVersion_;
    /**
     * Lazily created. While present it owns low_api_version, and lowApiVersion_ stays null.
     */
    private SingleFieldBuilder<SemVer, SemVer.Builder, SemVerOrBuilder> lowApiVersionBuilder_;

    /**
     * <pre>
     * Lowest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
     *
     * @return Whether the lowApiVersion field is set.
     */
    @Override
    public boolean hasLowApiVersion() {
      return ((bitField0_ & 0x00000008) != 0);
    }

    /**
     * <pre>
     * Lowest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
     *
     * @return The lowApiVersion.
     */
    @Override
    public SemVer getLowApiVersion() {
      if (lowApiVersionBuilder_ == null) {
        return lowApiVersion_ == null ? SemVer.getDefaultInstance() : lowApiVersion_;
      } else {
        return lowApiVersionBuilder_.getMessage();
      }
    }

    /**
     * <pre>
     * Lowest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
     */
    public Builder setLowApiVersion(SemVer value) {
      // Null is rejected on the plain path; bit 0x08 is then set and the change is reported.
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
     * <pre>
     * Lowest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
     */
    public Builder setLowApiVersion(SemVer.Builder builderForValue) {
      if (lowApiVersionBuilder_ == null) {
        // The SemVer is built once here; edits made later to builderForValue are not reflected.
        lowApiVersion_ = builderForValue.build();
      } else {
        lowApiVersionBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * Lowest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
     */
    public Builder mergeLowApiVersion(SemVer value) {
      if (lowApiVersionBuilder_ == null) {
        // Merges only into an already set, non-default low version; otherwise the argument
        // replaces the stored one.
        if (((bitField0_ & 0x00000008) != 0) && lowApiVersion_ != null && lowApiVersion_ != SemVer.getDefaultInstance()) {
          getLowApiVersionBuilder().mergeFrom(value);
        } else {
          lowApiVersion_ = value;
        }
      } else {
        lowApiVersionBuilder_.mergeFrom(value);
      }
      // Without a field builder, this sets bit 0x08 whenever a non-null version was stored; with
      // one, it leaves the bit as it was.
      if (lowApiVersion_ != null) {
        bitField0_ |= 0x00000008;
        onChanged();
      }
      return this;
    }

    /**
     * <pre>
     * Lowest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
     */
    public Builder clearLowApiVersion() {
      // Removes the low version entirely, so hasLowApiVersion returns false and the getter falls
      // back to the default instance.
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
     * <pre>
     * Lowest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
     */
    public SemVer.Builder getLowApiVersionBuilder() {
      // Bit 0x08 is set even if the returned builder is never modified.
      bitField0_ |= 0x00000008;
      onChanged();
      return internalGetLowApiVersionFieldBuilder().getBuilder();
    }

    /**
     * <pre>
     * Lowest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
     */
    @Override
    public SemVerOrBuilder getLowApiVersionOrBuilder() {
      if (lowApiVersionBuilder_ != null) {
        return lowApiVersionBuilder_.getMessageOrBuilder();
      } else {
        return lowApiVersion_ == null ? SemVer.getDefaultInstance() : lowApiVersion_;
      }
    }

    /**
     * <pre>
     * Lowest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer low_api_version = 4;</code>
     */
    private SingleFieldBuilder<SemVer, SemVer.Builder, SemVerOrBuilder> internalGetLowApiVersionFieldBuilder() {
      if (lowApiVersionBuilder_ == null) {
        // After this call the plain field is null, and reads of field 4 go through the field
        // builder.
        lowApiVersionBuilder_ = new SingleFieldBuilder<>(getLowApiVersion(), getParentForChildren(), isClean());
        lowApiVersion_ = null;
      }
      return lowApiVersionBuilder_;
    }

    private SemVer highApiVersion_;
    /**
     * Lazily created. While present it owns high_api_version, and highApiVersion_ stays null.
     */
    private SingleFieldBuilder<SemVer, SemVer.Builder, SemVerOrBuilder> highApiVersionBuilder_;

    /**
     * <pre>
     * Latest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
     *
     * @return Whether the highApiVersion field is set.
     */
    @Override
    public boolean hasHighApiVersion() {
      return ((bitField0_ & 0x00000010) != 0);
    }

    /**
     * <pre>
     * Latest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
     *
     * @return The highApiVersion.
     */
    @Override
    public SemVer getHighApiVersion() {
      if (highApiVersionBuilder_ == null) {
        return highApiVersion_ == null ? SemVer.getDefaultInstance() : highApiVersion_;
      } else {
        return highApiVersionBuilder_.getMessage();
      }
    }

    /**
     * <pre>
     * Latest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
     */
    public Builder setHighApiVersion(SemVer value) {
      // Null is rejected on the plain path; bit 0x10 is then set and the change is reported.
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
     * <pre>
     * Latest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
     */
    public Builder setHighApiVersion(SemVer.Builder builderForValue) {
      if (highApiVersionBuilder_ == null) {
        // Builds builderForValue now; later edits to it do not reach this field.
        highApiVersion_ = builderForValue.build();
      } else {
        highApiVersionBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * Latest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
     */
    public Builder mergeHighApiVersion(SemVer value) {
      if (highApiVersionBuilder_ == null) {
        // Merges only into an already set, non-default high version; otherwise the argument
        // replaces the stored one.
        if (((bitField0_ & 0x00000010) != 0) && highApiVersion_ != null && highApiVersion_ != SemVer.getDefaultInstance()) {
          getHighApiVersionBuilder().mergeFrom(value);
        } else {
          highApiVersion_ = value;
        }
      } else {
        highApiVersionBuilder_.mergeFrom(value);
      }
      // Without a field builder, this sets bit 0x10 whenever a non-null version was stored; with
      // one, it leaves the bit unchanged.
      if (highApiVersion_ != null) {
        bitField0_ |= 0x00000010;
        onChanged();
      }
      return this;
    }

    /**
     * <pre>
     * Latest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
     */
    public Builder clearHighApiVersion() {
      // Removes the high version, so hasHighApiVersion returns false until it is set again.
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
     * <pre>
     * Latest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
     */
    public SemVer.Builder getHighApiVersionBuilder() {
      // Marks field 5 present before returning, so an untouched builder still yields an empty
      // SemVer on build.
      bitField0_ |= 0x00000010;
      onChanged();
      return internalGetHighApiVersionFieldBuilder().getBuilder();
    }

    /**
     * <pre>
     * Latest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
     */
    @Override
    public SemVerOrBuilder getHighApiVersionOrBuilder() {
      if (highApiVersionBuilder_ != null) {
        return highApiVersionBuilder_.getMessageOrBuilder();
      } else {
        return highApiVersion_ == null ? SemVer.getDefaultInstance() : highApiVersion_;
      }
    }

    /**
     * <pre>
     * Latest RE API version supported.
     * </pre>
     *
     * <code>.build.bazel.semver.SemVer high_api_version = 5;</code>
     */
    private SingleFieldBuilder<SemVer, SemVer.Builder, SemVerOrBuilder> internalGetHighApiVersionFieldBuilder() {
      if (highApiVersionBuilder_ == null) {
        // Hands the current high version to a new field builder and nulls the plain field, so only
        // one form holds the value.
        highApiVersionBuilder_ = new SingleFieldBuilder<>(getHighApiVersion(), getParentForChildren(), isClean());
        highApiVersion_ = null;
      }
      return highApiVersionBuilder_;
    }

  }

  // @@protoc_insertion_point(builder_scope:build.bazel.remote.execution.v2.ServerCapabilities)
  private static final ServerCapabilities DEFAULT_INSTANCE;
  static {
    // Created after the version check above has run. newBuilder, toBuilder and the typed mergeFrom
    // compare against this exact object by identity.
    DEFAULT_INSTANCE = new ServerCapabilities();
  }

  public static ServerCapabilities getDefaultInstance() {
    // Shared empty message. Every field reads as its default instance and every has method returns
    // false.
    return DEFAULT_INSTANCE;
  }

  private static final Parser<ServerCapabilities> PARSER = new AbstractParser<ServerCapabilities>() {
    @Override
    public ServerCapabilities parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse starts from a fresh builder filled through mergeFrom(CodedInputStream), so
      // parses share no state.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On failure, the fields read so far are attached to the thrown exception through
        // buildPartial, so callers can inspect the partial message. UninitializedMessageException
        // and plain IOException are converted to InvalidProtocolBufferException first.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException()
                  .setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the isInitialized check; for this message nothing can be missing
      // anyway.
      return builder.buildPartial();
    }
  };

  /**
   * Returns the same parser object as getParserForType and every static parseFrom method.
   */
  public static Parser<ServerCapabilities> parser() {
    return PARSER;
  }

  @Override
  public Parser<ServerCapabilities> getParserForType() {
    return PARSER;
  }

  @Override
  public ServerCapabilities getDefaultInstanceForType() {
    // Same object as getDefaultInstance, reached through the instance so generic message code can
    // get the empty form of this type.
    return DEFAULT_INSTANCE;
  }

}
