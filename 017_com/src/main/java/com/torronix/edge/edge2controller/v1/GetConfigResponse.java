/*
 * Holds a configuration reply as a protobuf message with four plain scalars, two optional booleans
 * and two nested messages, along with its mutable Builder and a shared PARSER. Wire bytes come in
 * through PARSER or the parseFrom helpers, which feed Builder.mergeFrom; values can also be set
 * through the Builder's setters, and buildPartial then copies the builder's state into a new
 * message. The builder and the message each keep a bitField0_ of presence flags with different
 * layouts: the builder tracks all eight fields in bits 0x01 to 0x80, the message only the four
 * optional or nested fields in bits 0x01 to 0x08, and buildPartial0 translates between them. A
 * built message serializes through writeTo and getSerializedSize, which test the same conditions
 * in the same field order, and it caches its size and hash code on first use.
 */
package com.torronix.edge.edge2controller.v1;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

/**
 * Protobuf type {@code com.torronix.edge.edge2controller.v1.GetConfigResponse}
 */
public final class GetConfigResponse extends
    GeneratedMessage implements
    // @@protoc_insertion_point(message_implements:com.torronix.edge.edge2controller.v1.GetConfigResponse)
    GetConfigResponseOrBuilder {
private static final long serialVersionUID = 0L;
  static {
    // Runs once when the class loads and checks that the protobuf runtime on the classpath is
    // compatible with the version given here; if it is not, the call throws and the class cannot
    // be used.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 2,
      /* suffix= */ "",
      "GetConfigResponse");
  }
  // Use GetConfigResponse.newBuilder() to construct.
  GetConfigResponse(GeneratedMessage.Builder<?> builder) {
    // The base class takes the builder's unknown fields; the declared fields keep their
    // initializer defaults until buildPartial0 copies values in.
    super(builder);
  }
  /**
   * Private, and called only to create DEFAULT_INSTANCE, so every field keeps its declared default
   * and bitField0_ stays 0.
   */
  private GetConfigResponse() {
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    // The descriptor lives in static fields of ConfigServiceProto, so all instances and the
    // Builder share one descriptor object.
    return ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_GetConfigResponse_descriptor;
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType() {
    return ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_GetConfigResponse_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the reflective field accessors to this class and its Builder on first use;
    // reflection-based APIs depend on this table.
    return ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_GetConfigResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            GetConfigResponse.class, Builder.class);
  }

  /**
   * Message-side presence bits: 0x01 replicationEnabled, 0x02 cacheIsolationEnabled, 0x04
   * testDistribution, 0x08 blocking. Fields 1 to 4 have no presence bit, so for them a zero or
   * false value and an absent value look the same.
   */
  int bitField0_;
  public static final int PUSHTHROTTLE_FIELD_NUMBER = 1;
  /**
   * Defaults to 0, and writeTo skips 0, so a reader cannot tell an explicit 0 from an unset value.
   */
  int pushThrottle_ = 0;
  /**
   * <code>int32 pushThrottle = 1;</code>
   * @return The pushThrottle.
   */
  @Override
  public int getPushThrottle() {
    return pushThrottle_;
  }

  public static final int MAXARTIFACTSIZEMIB_FIELD_NUMBER = 2;
  int maxArtifactSizeMib_ = 0;
  /**
   * <code>int32 maxArtifactSizeMib = 2;</code>
   * @return The maxArtifactSizeMib.
   */
  @Override
  public int getMaxArtifactSizeMib() {
    return maxArtifactSizeMib_;
  }

  public static final int PRESIGNEDURLENABLED_FIELD_NUMBER = 3;
  boolean presignedUrlEnabled_ = false;
  /**
   * <code>bool presignedUrlEnabled = 3;</code>
   * @return The presignedUrlEnabled.
   */
  @Override
  public boolean getPresignedUrlEnabled() {
    return presignedUrlEnabled_;
  }

  public static final int MINDIRECTUPLOADSIZE_FIELD_NUMBER = 4;
  long minDirectUploadSize_ = 0L;
  /**
   * <code>int64 minDirectUploadSize = 4;</code>
   * @return The minDirectUploadSize.
   */
  @Override
  public long getMinDirectUploadSize() {
    return minDirectUploadSize_;
  }

  public static final int REPLICATIONENABLED_FIELD_NUMBER = 5;
  boolean replicationEnabled_ = false;
  /**
   * <code>optional bool replicationEnabled = 5;</code>
   * @return Whether the replicationEnabled field is set.
   */
  @Override
  public boolean hasReplicationEnabled() {
    // This lets a caller tell "sent as false" apart from "not sent"; getReplicationEnabled returns
    // false in both cases.
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>optional bool replicationEnabled = 5;</code>
   * @return The replicationEnabled.
   */
  @Override
  public boolean getReplicationEnabled() {
    return replicationEnabled_;
  }

  public static final int CACHEISOLATIONENABLED_FIELD_NUMBER = 6;
  boolean cacheIsolationEnabled_ = false;
  /**
   * <code>optional bool cacheIsolationEnabled = 6;</code>
   * @return Whether the cacheIsolationEnabled field is set.
   */
  @Override
  public boolean hasCacheIsolationEnabled() {
    // Works like hasReplicationEnabled but reads bit 0x02; the getter alone cannot show whether
    // the field arrived.
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <code>optional bool cacheIsolationEnabled = 6;</code>
   * @return The cacheIsolationEnabled.
   */
  @Override
  public boolean getCacheIsolationEnabled() {
    return cacheIsolationEnabled_;
  }

  public static final int TEST_DISTRIBUTION_FIELD_NUMBER = 7;
  /**
   * Stays null when field 7 was never set; both getters below substitute the default instance, so
   * callers never receive null.
   */
  TestDistributionSettings testDistribution_;
  /**
   * <code>.com.torronix.edge.edge2controller.v1.TestDistributionSettings test_distribution = 7;</code>
   * @return Whether the testDistribution field is set.
   */
  @Override
  public boolean hasTestDistribution() {
    // Presence comes from bit 0x04, not from a null check on testDistribution_.
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.TestDistributionSettings test_distribution = 7;</code>
   * @return The testDistribution.
   */
  @Override
  public TestDistributionSettings getTestDistribution() {
    return testDistribution_ == null ? TestDistributionSettings.getDefaultInstance() : testDistribution_;
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.TestDistributionSettings test_distribution = 7;</code>
   */
  @Override
  public TestDistributionSettingsOrBuilder getTestDistributionOrBuilder() {
    return testDistribution_ == null ? TestDistributionSettings.getDefaultInstance() : testDistribution_;
  }

  public static final int BLOCKING_FIELD_NUMBER = 8;
  /**
   * Follows the same null-means-absent pattern as testDistribution_, with presence in bit 0x08.
   */
  BlockingConfig blocking_;
  /**
   * <code>.com.torronix.edge.edge2controller.v1.BlockingConfig blocking = 8;</code>
   * @return Whether the blocking field is set.
   */
  @Override
  public boolean hasBlocking() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.BlockingConfig blocking = 8;</code>
   * @return The blocking.
   */
  @Override
  public BlockingConfig getBlocking() {
    return blocking_ == null ? BlockingConfig.getDefaultInstance() : blocking_;
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.BlockingConfig blocking = 8;</code>
   */
  @Override
  public BlockingConfigOrBuilder getBlockingOrBuilder() {
    return blocking_ == null ? BlockingConfig.getDefaultInstance() : blocking_;
  }

  /**
   * Holds -1 while not yet computed, 1 for initialized and 0 for not initialized.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // The message declares no required fields, so the check always ends by caching and returning
    // true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    // Plain scalars are written only when they differ from their default; a zero pushThrottle adds
    // no bytes to the output.
    if (pushThrottle_ != 0) {
      output.writeInt32(1, pushThrottle_);
    }
    if (maxArtifactSizeMib_ != 0) {
      output.writeInt32(2, maxArtifactSizeMib_);
    }
    if (presignedUrlEnabled_ != false) {
      output.writeBool(3, presignedUrlEnabled_);
    }
    if (minDirectUploadSize_ != 0L) {
      output.writeInt64(4, minDirectUploadSize_);
    }
    // Optional fields are written whenever their presence bit is set, even when the value is
    // false; a replicationEnabled explicitly set to false still goes out as field 5 with value 0.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeBool(5, replicationEnabled_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeBool(6, cacheIsolationEnabled_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      // Writes through the getter, which yields the default instance rather than null, and the
      // nested message is written with a length prefix.
      output.writeMessage(7, getTestDistribution());
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      output.writeMessage(8, getBlocking());
    }
    // Unknown fields kept from parsing are written last, so re-serializing a parsed message keeps
    // data this class does not recognize.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call. Each condition below mirrors one in writeTo, so the
    // two methods must change together or the size will not match the bytes written.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (pushThrottle_ != 0) {
      // As an example, pushThrottle = 5 costs 2 bytes: one tag byte for field 1 and one varint
      // byte for the value.
      size += CodedOutputStream.computeInt32Size(1, pushThrottle_);
    }
    if (maxArtifactSizeMib_ != 0) {
      size += CodedOutputStream.computeInt32Size(2, maxArtifactSizeMib_);
    }
    if (presignedUrlEnabled_ != false) {
      size += CodedOutputStream.computeBoolSize(3, presignedUrlEnabled_);
    }
    if (minDirectUploadSize_ != 0L) {
      size += CodedOutputStream.computeInt64Size(4, minDirectUploadSize_);
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream.computeBoolSize(5, replicationEnabled_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += CodedOutputStream.computeBoolSize(6, cacheIsolationEnabled_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += CodedOutputStream.computeMessageSize(7, getTestDistribution());
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      size += CodedOutputStream.computeMessageSize(8, getBlocking());
    }
    // Unknown fields add their own encoded size, matching their re-emission at the end of writeTo.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // An object of another type goes to the base class comparison instead of returning false at
    // once.
    if (!(obj instanceof GetConfigResponse)) {
      return super.equals(obj);
    }
    GetConfigResponse other = (GetConfigResponse) obj;

    // Plain scalars are compared by value alone, since they carry no presence information.
    if (getPushThrottle()
        != other.getPushThrottle()) return false;
    if (getMaxArtifactSizeMib()
        != other.getMaxArtifactSizeMib()) return false;
    if (getPresignedUrlEnabled()
        != other.getPresignedUrlEnabled()) return false;
    if (getMinDirectUploadSize()
        != other.getMinDirectUploadSize()) return false;
    // Optional fields must agree on presence before their values are compared, so an unset field
    // never equals one explicitly set to false.
    if (hasReplicationEnabled() != other.hasReplicationEnabled()) return false;
    if (hasReplicationEnabled()) {
      if (getReplicationEnabled()
          != other.getReplicationEnabled()) return false;
    }
    if (hasCacheIsolationEnabled() != other.hasCacheIsolationEnabled()) return false;
    if (hasCacheIsolationEnabled()) {
      if (getCacheIsolationEnabled()
          != other.getCacheIsolationEnabled()) return false;
    }
    if (hasTestDistribution() != other.hasTestDistribution()) return false;
    if (hasTestDistribution()) {
      // Nested messages are compared recursively through their own equals.
      if (!getTestDistribution()
          .equals(other.getTestDistribution())) return false;
    }
    if (hasBlocking() != other.hasBlocking()) return false;
    if (hasBlocking()) {
      if (!getBlocking()
          .equals(other.getBlocking())) return false;
    }
    // Two messages with identical known fields are still unequal when their preserved unknown
    // bytes differ.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means "not computed", so a message whose hash happens to be 0 recomputes
    // it on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // The hash starts from 41, mixes in the descriptor, then folds in each field number times 37
    // and its value times 53. Optional and nested fields are included only when present, which
    // keeps hashCode consistent with equals.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + PUSHTHROTTLE_FIELD_NUMBER;
    hash = (53 * hash) + getPushThrottle();
    hash = (37 * hash) + MAXARTIFACTSIZEMIB_FIELD_NUMBER;
    hash = (53 * hash) + getMaxArtifactSizeMib();
    hash = (37 * hash) + PRESIGNEDURLENABLED_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getPresignedUrlEnabled());
    hash = (37 * hash) + MINDIRECTUPLOADSIZE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashLong(
        getMinDirectUploadSize());
    if (hasReplicationEnabled()) {
      hash = (37 * hash) + REPLICATIONENABLED_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashBoolean(
          getReplicationEnabled());
    }
    if (hasCacheIsolationEnabled()) {
      hash = (37 * hash) + CACHEISOLATIONENABLED_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashBoolean(
          getCacheIsolationEnabled());
    }
    if (hasTestDistribution()) {
      hash = (37 * hash) + TEST_DISTRIBUTION_FIELD_NUMBER;
      hash = (53 * hash) + getTestDistribution().hashCode();
    }
    if (hasBlocking()) {
      hash = (37 * hash) + BLOCKING_FIELD_NUMBER;
      hash = (53 * hash) + getBlocking().hashCode();
    }
    // Unknown fields join the hash for the same reason they take part in equals.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static GetConfigResponse parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Each byte-based overload hands its input straight to PARSER, and a malformed input surfaces
    // as InvalidProtocolBufferException.
    return PARSER.parseFrom(data);
  }
  public static GetConfigResponse parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetConfigResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GetConfigResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetConfigResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GetConfigResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetConfigResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Stream overloads go through parseWithIOException, which rethrows the underlying IOException
    // from a failed read instead of wrapping it.
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static GetConfigResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static GetConfigResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix first and then exactly that many bytes, so several messages can
    // be read in turn from one stream; at a clean end of stream it returns null instead of a
    // message.
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static GetConfigResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static GetConfigResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static GetConfigResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // The default instance's toBuilder returns a fresh, empty Builder without merging anything.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GetConfigResponse prototype) {
    // Merge rules apply, so scalar fields of prototype that hold 0 or false are skipped, which has
    // no effect on an empty builder.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so it skips mergeFrom; any other instance is
    // copied field by field through mergeFrom.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent receives change notifications from this builder when it is edited as a nested
    // field of another builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.torronix.edge.edge2controller.v1.GetConfigResponse}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.torronix.edge.edge2controller.v1.GetConfigResponse)
      GetConfigResponseOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_GetConfigResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_GetConfigResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              GetConfigResponse.class, Builder.class);
    }

    // Construct using com.torronix.edge.edge2controller.v1.GetConfigResponse.newBuilder()
    Builder() {
      // Field builders for the two nested messages are created eagerly only when the runtime flag
      // below is set; otherwise they appear on first need.
      maybeForceBuilderInitialization();
    }

    Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // Creating the field builders here does not set any presence bit, so the nested fields still
      // count as absent.
      if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
        internalGetTestDistributionFieldBuilder();
        internalGetBlockingFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      // Resets every field and presence bit, and disposes any nested field builder so it stops
      // reporting changes to this builder.
      super.clear();
      bitField0_ = 0;
      pushThrottle_ = 0;
      maxArtifactSizeMib_ = 0;
      presignedUrlEnabled_ = false;
      minDirectUploadSize_ = 0L;
      replicationEnabled_ = false;
      cacheIsolationEnabled_ = false;
      testDistribution_ = null;
      if (testDistributionBuilder_ != null) {
        testDistributionBuilder_.dispose();
        testDistributionBuilder_ = null;
      }
      blocking_ = null;
      if (blockingBuilder_ != null) {
        blockingBuilder_.dispose();
        blockingBuilder_ = null;
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_GetConfigResponse_descriptor;
    }

    @Override
    public GetConfigResponse getDefaultInstanceForType() {
      return GetConfigResponse.getDefaultInstance();
    }

    @Override
    public GetConfigResponse build() {
      // isInitialized always returns true for this message, so in practice build returns the same
      // result as buildPartial.
      GetConfigResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public GetConfigResponse buildPartial() {
      // The new message gets the builder's unknown fields through its constructor; when no bit is
      // set, buildPartial0 is skipped and every field keeps its default.
      GetConfigResponse result = new GetConfigResponse(this);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(GetConfigResponse result) {
      // Translates builder bits to message bits. For example, builder bits 0x50 (0x10
      // replicationEnabled plus 0x40 testDistribution) copy those two values and give the message
      // bits 0x01 | 0x04 = 0x05.
      int from_bitField0_ = bitField0_;
      // Fields 1 to 4 are copied when their builder bit is set but get no message bit, since the
      // message tracks no presence for them.
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.pushThrottle_ = pushThrottle_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.maxArtifactSizeMib_ = maxArtifactSizeMib_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.presignedUrlEnabled_ = presignedUrlEnabled_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.minDirectUploadSize_ = minDirectUploadSize_;
      }
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.replicationEnabled_ = replicationEnabled_;
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.cacheIsolationEnabled_ = cacheIsolationEnabled_;
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        // A field builder, when one exists, holds the current value and is built now; otherwise
        // the plain slot is copied.
        result.testDistribution_ = testDistributionBuilder_ == null
            ? testDistribution_
            : testDistributionBuilder_.build();
        to_bitField0_ |= 0x00000004;
      }
      if (((from_bitField0_ & 0x00000080) != 0)) {
        result.blocking_ = blockingBuilder_ == null
            ? blocking_
            : blockingBuilder_.build();
        to_bitField0_ |= 0x00000008;
      }
      // ORs into the new message's bitField0_, which is still 0 at this point.
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // A message of the same type uses the typed merge below; any other message goes through the
      // base class's reflective merge.
      if (other instanceof GetConfigResponse) {
        return mergeFrom((GetConfigResponse)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(GetConfigResponse other) {
      // Merging the default instance would change nothing, so it returns at once.
      if (other == GetConfigResponse.getDefaultInstance()) return this;
      // Scalar fields 1 to 4 are copied only when non-default, so a merge can never reset them to
      // 0 or false; use the matching clear method for that.
      if (other.getPushThrottle() != 0) {
        setPushThrottle(other.getPushThrottle());
      }
      if (other.getMaxArtifactSizeMib() != 0) {
        setMaxArtifactSizeMib(other.getMaxArtifactSizeMib());
      }
      if (other.getPresignedUrlEnabled() != false) {
        setPresignedUrlEnabled(other.getPresignedUrlEnabled());
      }
      if (other.getMinDirectUploadSize() != 0L) {
        setMinDirectUploadSize(other.getMinDirectUploadSize());
      }
      // Optional fields are copied whenever other has them, so an explicit false does overwrite.
      if (other.hasReplicationEnabled()) {
        setReplicationEnabled(other.getReplicationEnabled());
      }
      if (other.hasCacheIsolationEnabled()) {
        setCacheIsolationEnabled(other.getCacheIsolationEnabled());
      }
      if (other.hasTestDistribution()) {
        // Nested messages are merged field by field into any existing value rather than replacing
        // it.
        mergeTestDistribution(other.getTestDistribution());
      }
      if (other.hasBlocking()) {
        mergeBlocking(other.getBlocking());
      }
      // Unknown fields from other are added to this builder's own unknown fields.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A null registry is rejected before any bytes are read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // A tag is the field number shifted left by 3, ORed with the wire type, and 0 means end
          // of input. For example, 8 = (1 << 3) | 0 is field 1 as a varint, and 58 = (7 << 3) | 2
          // is field 7 as a length-delimited message.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {
              // If a scalar field appears more than once, the last occurrence wins. Its presence
              // bit is set even when the value read is 0.
              pushThrottle_ = input.readInt32();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            case 16: {
              maxArtifactSizeMib_ = input.readInt32();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            case 24: {
              presignedUrlEnabled_ = input.readBool();
              bitField0_ |= 0x00000004;
              break;
            } // case 24
            case 32: {
              minDirectUploadSize_ = input.readInt64();
              bitField0_ |= 0x00000008;
              break;
            } // case 32
            case 40: {
              replicationEnabled_ = input.readBool();
              bitField0_ |= 0x00000010;
              break;
            } // case 40
            case 48: {
              cacheIsolationEnabled_ = input.readBool();
              bitField0_ |= 0x00000020;
              break;
            } // case 48
            case 58: {
              // Reads into the field builder, so a second occurrence of field 7 is merged into the
              // first instead of replacing it.
              input.readMessage(
                  internalGetTestDistributionFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000040;
              break;
            } // case 58
            case 66: {
              input.readMessage(
                  internalGetBlockingFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000080;
              break;
            } // case 66
            default: {
              // Unrecognized tags are kept as unknown fields; a false result means an end-group
              // tag was reached, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // When the parse error wraps an IOException from the input, the original IOException is
        // rethrown instead.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so a parent builder still hears about the fields that were
        // read before the error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Builder-side presence bits: 0x01 through 0x80 stand for fields 1 through 8 in order, unlike
     * the four-bit layout of the message.
     */
    private int bitField0_;

    private int pushThrottle_ ;
    /**
     * <code>int32 pushThrottle = 1;</code>
     * @return The pushThrottle.
     */
    @Override
    public int getPushThrottle() {
      return pushThrottle_;
    }
    /**
     * <code>int32 pushThrottle = 1;</code>
     * @param value The pushThrottle to set.
     * @return This builder for chaining.
     */
    public Builder setPushThrottle(int value) {

      // The bit is set even for 0; buildPartial0 then copies 0, and writeTo still leaves it off
      // the wire.
      pushThrottle_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>int32 pushThrottle = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearPushThrottle() {
      // Clears the presence bit and restores the default, so a later build leaves the message's
      // pushThrottle_ at 0.
      bitField0_ = (bitField0_ & ~0x00000001);
      pushThrottle_ = 0;
      onChanged();
      return this;
    }

    private int maxArtifactSizeMib_ ;
    /**
     * <code>int32 maxArtifactSizeMib = 2;</code>
     * @return The maxArtifactSizeMib.
     */
    @Override
    public int getMaxArtifactSizeMib() {
      return maxArtifactSizeMib_;
    }
    /**
     * <code>int32 maxArtifactSizeMib = 2;</code>
     * @param value The maxArtifactSizeMib to set.
     * @return This builder for chaining.
     */
    public Builder setMaxArtifactSizeMib(int value) {

      // Follows the same pattern as setPushThrottle, using builder bit 0x02.
      maxArtifactSizeMib_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>int32 maxArtifactSizeMib = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearMaxArtifactSizeMib() {
      bitField0_ = (bitField0_ & ~0x00000002);
      maxArtifactSizeMib_ = 0;
      onChanged();
      return this;
    }

    private boolean presignedUrlEnabled_ ;
    /**
     * <code>bool presignedUrlEnabled = 3;</code>
     * @return The presignedUrlEnabled.
     */
    @Override
    public boolean getPresignedUrlEnabled() {
      return presignedUrlEnabled_;
    }
    /**
     * <code>bool presignedUrlEnabled = 3;</code>
     * @param value The presignedUrlEnabled to set.
     * @return This builder for chaining.
     */
    public Builder setPresignedUrlEnabled(boolean value) {

      // Uses builder bit 0x04, which buildPartial0 reads to decide whether to copy the value.
      presignedUrlEnabled_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>bool presignedUrlEnabled = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearPresignedUrlEnabled() {
      bitField0_ = (bitField0_ & ~0x00000004);
      presignedUrlEnabled_ = false;
      onChanged();
      return this;
    }

    private long minDirectUploadSize_ ;
    /**
     * <code>int64 minDirectUploadSize = 4;</code>
     * @return The minDirectUploadSize.
     */
    @Override
    public long getMinDirectUploadSize() {
      return minDirectUploadSize_;
    }
    /**
     * <code>int64 minDirectUploadSize = 4;</code>
     * @param value The minDirectUploadSize to set.
     * @return This builder for chaining.
     */
    public Builder setMinDirectUploadSize(long value) {

      // Uses builder bit 0x08; the value is an int64, and a value of 0 is never serialized.
      minDirectUploadSize_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>int64 minDirectUploadSize = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearMinDirectUploadSize() {
      bitField0_ = (bitField0_ & ~0x00000008);
      minDirectUploadSize_ = 0L;
      onChanged();
      return this;
    }

    private boolean replicationEnabled_ ;
    /**
     * <code>optional bool replicationEnabled = 5;</code>
     * @return Whether the replicationEnabled field is set.
     */
    @Override
    public boolean hasReplicationEnabled() {
      // The builder reads bit 0x10 here, while the message reads 0x01 for the same field.
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional bool replicationEnabled = 5;</code>
     * @return The replicationEnabled.
     */
    @Override
    public boolean getReplicationEnabled() {
      return replicationEnabled_;
    }
    /**
     * <code>optional bool replicationEnabled = 5;</code>
     * @param value The replicationEnabled to set.
     * @return This builder for chaining.
     */
    public Builder setReplicationEnabled(boolean value) {

      // Setting false still marks the field present, and after build it is written to the wire.
      replicationEnabled_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>optional bool replicationEnabled = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearReplicationEnabled() {
      // Clearing drops presence, so the built message reports hasReplicationEnabled() as false.
      bitField0_ = (bitField0_ & ~0x00000010);
      replicationEnabled_ = false;
      onChanged();
      return this;
    }

    private boolean cacheIsolationEnabled_ ;
    /**
     * <code>optional bool cacheIsolationEnabled = 6;</code>
     * @return Whether the cacheIsolationEnabled field is set.
     */
    @Override
    public boolean hasCacheIsolationEnabled() {
      // The builder uses bit 0x20 for field 6; the message uses 0x02.
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>optional bool cacheIsolationEnabled = 6;</code>
     * @return The cacheIsolationEnabled.
     */
    @Override
    public boolean getCacheIsolationEnabled() {
      return cacheIsolationEnabled_;
    }
    /**
     * <code>optional bool cacheIsolationEnabled = 6;</code>
     * @param value The cacheIsolationEnabled to set.
     * @return This builder for chaining.
     */
    public Builder setCacheIsolationEnabled(boolean value) {

      cacheIsolationEnabled_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>optional bool cacheIsolationEnabled = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearCacheIsolationEnabled() {
      bitField0_ = (bitField0_ & ~0x00000020);
      cacheIsolationEnabled_ = false;
      onChanged();
      return this;
    }

    /**
     * Holds field 7 either as a plain message here or inside testDistributionBuilder_, never both;
     * once the field builder exists this slot is set to null.
     */
    private TestDistributionSettings testDistribution_;
    private com.google.protobuf.SingleFieldBuilder<
        TestDistributionSettings, TestDistributionSettings.Builder, TestDistributionSettingsOrBuilder> testDistributionBuilder_;
    /**
     * <code>.com.torronix.edge.edge2controller.v1.TestDistributionSettings test_distribution = 7;</code>
     * @return Whether the testDistribution field is set.
     */
    @Override
    public boolean hasTestDistribution() {
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.TestDistributionSettings test_distribution = 7;</code>
     * @return The testDistribution.
     */
    @Override
    public TestDistributionSettings getTestDistribution() {
      // Without a field builder, a null slot reads as the default instance; with one, the
      // builder's current message is returned.
      if (testDistributionBuilder_ == null) {
        return testDistribution_ == null ? TestDistributionSettings.getDefaultInstance() : testDistribution_;
      } else {
        return testDistributionBuilder_.getMessage();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.TestDistributionSettings test_distribution = 7;</code>
     */
    public Builder setTestDistribution(TestDistributionSettings value) {
      // In plain-slot mode a null value is rejected before anything changes.
      if (testDistributionBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        testDistribution_ = value;
      } else {
        testDistributionBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.TestDistributionSettings test_distribution = 7;</code>
     */
    public Builder setTestDistribution(
        TestDistributionSettings.Builder builderForValue) {
      if (testDistributionBuilder_ == null) {
        // The builder argument is built immediately, so later edits to builderForValue do not
        // reach this field.
        testDistribution_ = builderForValue.build();
      } else {
        testDistributionBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.TestDistributionSettings test_distribution = 7;</code>
     */
    public Builder mergeTestDistribution(TestDistributionSettings value) {
      // Merges into the existing value only when the field is present and not the default
      // instance; otherwise value simply takes the slot. For example, merging into an unset field
      // stores value as it is.
      if (testDistributionBuilder_ == null) {
        if (((bitField0_ & 0x00000040) != 0) &&
          testDistribution_ != null &&
          testDistribution_ != TestDistributionSettings.getDefaultInstance()) {
          getTestDistributionBuilder().mergeFrom(value);
        } else {
          testDistribution_ = value;
        }
      } else {
        testDistributionBuilder_.mergeFrom(value);
      }
      // Sets the presence bit only when the plain slot holds a message; in field-builder mode that
      // slot is null, so this step leaves the bit unchanged.
      if (testDistribution_ != null) {
        bitField0_ |= 0x00000040;
        onChanged();
      }
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.TestDistributionSettings test_distribution = 7;</code>
     */
    public Builder clearTestDistribution() {
      // Drops both the value and any field builder; the disposed builder stops reporting to this
      // one.
      bitField0_ = (bitField0_ & ~0x00000040);
      testDistribution_ = null;
      if (testDistributionBuilder_ != null) {
        testDistributionBuilder_.dispose();
        testDistributionBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.TestDistributionSettings test_distribution = 7;</code>
     */
    public TestDistributionSettings.Builder getTestDistributionBuilder() {
      // Marks field 7 present even if the returned builder is never edited, and switches the field
      // to field-builder mode.
      bitField0_ |= 0x00000040;
      onChanged();
      return internalGetTestDistributionFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.TestDistributionSettings test_distribution = 7;</code>
     */
    @Override
    public TestDistributionSettingsOrBuilder getTestDistributionOrBuilder() {
      // Returns a live view when a field builder exists, so the result may change as that builder
      // is edited.
      if (testDistributionBuilder_ != null) {
        return testDistributionBuilder_.getMessageOrBuilder();
      } else {
        return testDistribution_ == null ?
            TestDistributionSettings.getDefaultInstance() : testDistribution_;
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.TestDistributionSettings test_distribution = 7;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        TestDistributionSettings, TestDistributionSettings.Builder, TestDistributionSettingsOrBuilder>
        internalGetTestDistributionFieldBuilder() {
      if (testDistributionBuilder_ == null) {
        // The field builder starts from the current value and is wired to this builder's parent
        // hook, so nested edits mark this builder changed. The plain slot is then nulled, leaving
        // the field builder as the only copy.
        testDistributionBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            TestDistributionSettings, TestDistributionSettings.Builder, TestDistributionSettingsOrBuilder>(
                getTestDistribution(),
                getParentForChildren(),
                isClean());
        testDistribution_ = null;
      }
      return testDistributionBuilder_;
    }

    /**
     * Holds field 8 under the same either-slot-or-field-builder rule as testDistribution_, with
     * builder bit 0x80.
     */
    private BlockingConfig blocking_;
    private com.google.protobuf.SingleFieldBuilder<
        BlockingConfig, BlockingConfig.Builder, BlockingConfigOrBuilder> blockingBuilder_;
    /**
     * <code>.com.torronix.edge.edge2controller.v1.BlockingConfig blocking = 8;</code>
     * @return Whether the blocking field is set.
     */
    @Override
    public boolean hasBlocking() {
      return ((bitField0_ & 0x00000080) != 0);
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.BlockingConfig blocking = 8;</code>
     * @return The blocking.
     */
    @Override
    public BlockingConfig getBlocking() {
      if (blockingBuilder_ == null) {
        return blocking_ == null ? BlockingConfig.getDefaultInstance() : blocking_;
      } else {
        return blockingBuilder_.getMessage();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.BlockingConfig blocking = 8;</code>
     */
    public Builder setBlocking(BlockingConfig value) {
      // In plain-slot mode a null value is rejected before the presence bit is touched.
      if (blockingBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        blocking_ = value;
      } else {
        blockingBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.BlockingConfig blocking = 8;</code>
     */
    public Builder setBlocking(
        BlockingConfig.Builder builderForValue) {
      if (blockingBuilder_ == null) {
        // Takes a snapshot by building now; later changes to builderForValue are not seen.
        blocking_ = builderForValue.build();
      } else {
        blockingBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.BlockingConfig blocking = 8;</code>
     */
    public Builder mergeBlocking(BlockingConfig value) {
      if (blockingBuilder_ == null) {
        // Merges only into a present, non-default value; otherwise value replaces the slot
        // outright.
        if (((bitField0_ & 0x00000080) != 0) &&
          blocking_ != null &&
          blocking_ != BlockingConfig.getDefaultInstance()) {
          getBlockingBuilder().mergeFrom(value);
        } else {
          blocking_ = value;
        }
      } else {
        blockingBuilder_.mergeFrom(value);
      }
      // Sets bit 0x80 only when the plain slot is non-null, which is not the case in field-builder
      // mode.
      if (blocking_ != null) {
        bitField0_ |= 0x00000080;
        onChanged();
      }
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.BlockingConfig blocking = 8;</code>
     */
    public Builder clearBlocking() {
      // Resets presence and value and disposes any field builder, just as clear() does for this
      // field.
      bitField0_ = (bitField0_ & ~0x00000080);
      blocking_ = null;
      if (blockingBuilder_ != null) {
        blockingBuilder_.dispose();
        blockingBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.BlockingConfig blocking = 8;</code>
     */
    public BlockingConfig.Builder getBlockingBuilder() {
      // Calling this alone marks blocking as present, so a later build writes field 8 even if
      // nothing inside it was set.
      bitField0_ |= 0x00000080;
      onChanged();
      return internalGetBlockingFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.BlockingConfig blocking = 8;</code>
     */
    @Override
    public BlockingConfigOrBuilder getBlockingOrBuilder() {
      if (blockingBuilder_ != null) {
        return blockingBuilder_.getMessageOrBuilder();
      } else {
        return blocking_ == null ?
            BlockingConfig.getDefaultInstance() : blocking_;
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.BlockingConfig blocking = 8;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        BlockingConfig, BlockingConfig.Builder, BlockingConfigOrBuilder>
        internalGetBlockingFieldBuilder() {
      if (blockingBuilder_ == null) {
        // Seeds the field builder from getBlocking(), then nulls blocking_ so only the field
        // builder holds the value.
        blockingBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            BlockingConfig, BlockingConfig.Builder, BlockingConfigOrBuilder>(
                getBlocking(),
                getParentForChildren(),
                isClean());
        blocking_ = null;
      }
      return blockingBuilder_;
    }

    // @@protoc_insertion_point(builder_scope:com.torronix.edge.edge2controller.v1.GetConfigResponse)
  }

  // @@protoc_insertion_point(class_scope:com.torronix.edge.edge2controller.v1.GetConfigResponse)
  private static final GetConfigResponse DEFAULT_INSTANCE;
  static {
    // Built with the private constructor, so all fields are default and no presence bit is set;
    // newBuilder and the default-instance getters all return or start from this object.
    DEFAULT_INSTANCE = new GetConfigResponse();
  }

  public static GetConfigResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * A single stateless parser serves every parseFrom, parseDelimitedFrom and parser() call.
   */
  private static final Parser<GetConfigResponse>
      PARSER = new AbstractParser<GetConfigResponse>() {
    @Override
    public GetConfigResponse parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse starts from a new empty builder, so nothing carries over between calls.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Attaches whatever was read before the failure, so the caller can inspect the partial
        // message from the exception.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // Converted to the parse exception type so callers deal with a single failure type.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Read errors from the underlying input are wrapped the same way, still carrying the
        // partial message.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Uses buildPartial, which skips the initialization check; this message has no required
      // fields, so nothing is lost.
      return builder.buildPartial();
    }
  };

  /**
   * Returns the shared parser, the same object getParserForType returns.
   */
  public static Parser<GetConfigResponse> parser() {
    return PARSER;
  }

  @Override
  public Parser<GetConfigResponse> getParserForType() {
    return PARSER;
  }

  @Override
  public GetConfigResponse getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
