/*
 * Holds a protobuf message with three optional PrivateKey fields (k, fK and k3, field numbers 1, 2
 * and 4) and a repeated Feature enum field (number 3), plus a Builder that assembles it. Incoming
 * bytes go through PARSER, which runs Builder.mergeFrom(CodedInputStream) and then buildPartial.
 * Outgoing bytes depend on getSerializedSize running before writeTo, because it stores the packed
 * features length that writeTo emits. Field presence is tracked in a bitField0_ mask whose bit
 * layout differs between Builder and message; buildPartial0 translates one layout into the other.
 * The Builder holds each key either as a plain value or inside a lazily created nested field
 * builder, and it shares its features list with built messages until the next edit forces a copy.
 */
package com.torronix.edge.edge2controller.v1;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;
import com.google.protobuf.RuntimeVersion;

/**
 * Protobuf type {@code com.torronix.edge.edge2controller.v1.Config}
 */
public final class Config extends GeneratedMessage implements ConfigOrBuilder {
  private static final long serialVersionUID = 0L;
  static {
    // Runs once at class load and checks that the protobuf runtime on the classpath can serve this
    // class; an incompatible runtime makes the check throw before any Config is used.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 36,
        /* patch= */ 2,
        /* suffix= */ "",
        "Config");
  }
  // Use Config.newBuilder() to construct.
  Config(GeneratedMessage.Builder<?> builder) {
    // Used by buildPartial; the superclass takes what it needs from the builder, and buildPartial0
    // then copies the field values and presence bits into the new instance.
    super(builder);
  }
  private Config() {
    // Only DEFAULT_INSTANCE is built through this constructor, so the default message starts with
    // an empty features list and every presence bit cleared.
    features_ = emptyIntList();
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return com.torronix.edge.edge2controller.v1.SignInServiceProto.internal_static_com_torronix_edge_edge2controller_v1_Config_descriptor;
  }

  @java.lang.Override
  public Descriptors.Descriptor getDescriptorForType() {
    return com.torronix.edge.edge2controller.v1.SignInServiceProto.internal_static_com_torronix_edge_edge2controller_v1_Config_descriptor;
  }

  @java.lang.Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return com.torronix.edge.edge2controller.v1.SignInServiceProto.internal_static_com_torronix_edge_edge2controller_v1_Config_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Config.class, Builder.class);
  }

  /**
   * Presence mask for the built message: 0x1 marks k, 0x2 marks fK and 0x4 marks k3. The repeated
   * features field has no bit here and counts as present whenever its list is non-empty.
   */
  int bitField0_;
  public static final int K_FIELD_NUMBER = 1;
  PrivateKey k_;
  /**
   * optional .com.torronix.edge.edge2controller.v1.PrivateKey k = 1;
   * @return Whether the k field is set.
   */
  @java.lang.Override
  public boolean hasK() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * optional .com.torronix.edge.edge2controller.v1.PrivateKey k = 1;
   * @return The k.
   */
  @java.lang.Override
  public PrivateKey getK() {
    // An unset key reads as the shared PrivateKey default instance rather than null, so callers
    // must use hasK to tell unset from an empty key.
    return k_ == null ? PrivateKey.getDefaultInstance() : k_;
  }
  /**
   * optional .com.torronix.edge.edge2controller.v1.PrivateKey k = 1;
   */
  @java.lang.Override
  public PrivateKeyOrBuilder getKOrBuilder() {
    return k_ == null ? PrivateKey.getDefaultInstance() : k_;
  }

  public static final int FK_FIELD_NUMBER = 2;
  PrivateKey fK_;
  /**
   * optional .com.torronix.edge.edge2controller.v1.PrivateKey fK = 2;
   * @return Whether the fK field is set.
   */
  @java.lang.Override
  public boolean hasFK() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * optional .com.torronix.edge.edge2controller.v1.PrivateKey fK = 2;
   * @return The fK.
   */
  @java.lang.Override
  public PrivateKey getFK() {
    return fK_ == null ? PrivateKey.getDefaultInstance() : fK_;
  }
  /**
   * optional .com.torronix.edge.edge2controller.v1.PrivateKey fK = 2;
   */
  @java.lang.Override
  public PrivateKeyOrBuilder getFKOrBuilder() {
    return fK_ == null ? PrivateKey.getDefaultInstance() : fK_;
  }

  public static final int FEATURES_FIELD_NUMBER = 3;
  @SuppressWarnings("serial")
  Internal.IntList features_ =
      emptyIntList();
  /**
   * Maps raw wire numbers to Feature constants. Feature.forNumber yields null for a number with no
   * constant, and that case becomes Feature.UNRECOGNIZED, so readers never see null.
   */
  static final Internal.IntListAdapter.IntConverter<
      Feature> features_converter_ =
          new Internal.IntListAdapter.IntConverter<
              Feature>() {
            @java.lang.Override
            public Feature convert(int from) {
              Feature result = Feature.forNumber(from);
              return result == null ? Feature.UNRECOGNIZED : result;
            }
          };
  /**
   * repeated .com.torronix.edge.edge2controller.v1.Feature features = 3;
   * @return A list containing the features.
   */
  @java.lang.Override
  public java.util.List<Feature> getFeaturesList() {
    // Returns a view over features_ that converts each number as it is read; nothing is copied,
    // and unknown numbers appear as UNRECOGNIZED.
    return new Internal.IntListAdapter<Feature>(features_, features_converter_);
  }
  /**
   * repeated .com.torronix.edge.edge2controller.v1.Feature features = 3;
   * @return The count of features.
   */
  @java.lang.Override
  public int getFeaturesCount() {
    return features_.size();
  }
  /**
   * repeated .com.torronix.edge.edge2controller.v1.Feature features = 3;
   * @param index The index of the element to return.
   * @return The features at the given index.
   */
  @java.lang.Override
  public Feature getFeatures(int index) {
    // For a wire number that Feature does not define, this returns UNRECOGNIZED, while
    // getFeaturesValue at the same index returns the number itself.
    return features_converter_.convert(features_.getInt(index));
  }
  /**
   * repeated .com.torronix.edge.edge2controller.v1.Feature features = 3;
   * @return A list containing the enum numeric values on the wire for features.
   */
  @java.lang.Override
  public java.util.List<Integer>
  getFeaturesValueList() {
    // Exposes the raw numbers backing the message, including numbers that Feature does not define,
    // so they survive a parse and re-serialize round trip.
    return features_;
  }
  /**
   * repeated .com.torronix.edge.edge2controller.v1.Feature features = 3;
   * @param index The index of the value to return.
   * @return The enum numeric value on the wire of features at the given index.
   */
  @java.lang.Override
  public int getFeaturesValue(int index) {
    return features_.getInt(index);
  }
  /**
   * Byte length of the packed features payload, excluding its tag and length prefix.
   * getSerializedSize sets it and writeTo reads it as the length to emit.
   */
  private int featuresMemoizedSerializedSize;

  public static final int K3_FIELD_NUMBER = 4;
  PrivateKey k3_;
  /**
   * optional .com.torronix.edge.edge2controller.v1.PrivateKey k3 = 4;
   * @return Whether the k3 field is set.
   */
  @java.lang.Override
  public boolean hasK3() {
    // The message stores k3's presence in bit 0x4, whereas the Builder uses 0x8 for k3 because its
    // 0x4 bit tracks features.
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * optional .com.torronix.edge.edge2controller.v1.PrivateKey k3 = 4;
   * @return The k3.
   */
  @java.lang.Override
  public PrivateKey getK3() {
    return k3_ == null ? PrivateKey.getDefaultInstance() : k3_;
  }
  /**
   * optional .com.torronix.edge.edge2controller.v1.PrivateKey k3 = 4;
   */
  @java.lang.Override
  public PrivateKeyOrBuilder getK3OrBuilder() {
    return k3_ == null ? PrivateKey.getDefaultInstance() : k3_;
  }

  /**
   * Cached result of isInitialized: -1 means not yet computed, 0 means false and 1 means true.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // The message has no required fields to check, so the first call records 1 and every call
    // returns true.
    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    // Called for its side effect: it fills featuresMemoizedSerializedSize, which the packed length
    // prefix below needs. Skipping it would write a stale or zero length.
    getSerializedSize();
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(1, getK());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeMessage(2, getFK());
    }
    if (getFeaturesList().size() > 0) {
      // Writes 26, the tag for field 3 with the length-delimited wire type ((3 << 3) | 2), then
      // the payload length, and then each enum number with no tag of its own. For features [1, 2]
      // the output bytes are 26, 2, 1, 2.
      output.writeUInt32NoTag(26);
      output.writeUInt32NoTag(featuresMemoizedSerializedSize);
    }
    for (int i = 0; i < features_.size(); i++) {
      output.writeEnumNoTag(features_.getInt(i));
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      output.writeMessage(4, getK3());
    }
    // Unknown fields kept from parsing are written last, so data this class cannot read is passed
    // through unchanged.
    getUnknownFields().writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first computation. Caching works because a built message does
    // not change.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
      // computeMessageSize counts the field tag, the length prefix and the nested message body
      // together.
      size += CodedOutputStream.computeMessageSize(1, getK());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += CodedOutputStream.computeMessageSize(2, getFK());
    }
    {
      int dataSize = 0;
      for (int i = 0; i < features_.size(); i++) {
        // Each enum is sized as a varint with no tag. Numbers 0 to 127 take one byte each, and
        // negative numbers take ten.
        dataSize += CodedOutputStream.computeEnumSizeNoTag(features_.getInt(i));
      }
      size += dataSize;
      if (!getFeaturesList().isEmpty()) {
        // One byte for tag 26 plus the varint length of dataSize, added only for a non-empty list.
        // Worked example: features [1, 2] gives dataSize 2, and the field adds 2 + 1 + 1 = 4
        // bytes; an empty list adds nothing.
        size += 1;
        size += CodedOutputStream.computeUInt32SizeNoTag(dataSize);
      }
      // Stored even when the list is empty, so writeTo always sees the value from the latest size
      // computation.
      featuresMemoizedSerializedSize = dataSize;
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += CodedOutputStream.computeMessageSize(4, getK3());
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    // A non-Config argument is passed to the superclass comparison rather than being rejected
    // outright.
    if (!(obj instanceof Config)) {
      return super.equals(obj);
    }
    Config other = (Config) obj;

    // Presence must match before values are compared, so an unset k and a k explicitly set to the
    // default instance are unequal.
    if (hasK() != other.hasK()) return false;
    if (hasK()) {
      if (!getK()
          .equals(other.getK())) return false;
    }
    if (hasFK() != other.hasFK()) return false;
    if (hasFK()) {
      if (!getFK()
          .equals(other.getFK())) return false;
    }
    // Raw numbers are compared in order, so the same features in a different order, or with
    // different unknown numbers, make the messages unequal.
    if (!features_.equals(other.features_)) return false;
    if (hasK3() != other.hasK3()) return false;
    if (hasK3()) {
      if (!getK3()
          .equals(other.getK3())) return false;
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // Zero means not yet computed. A hash that happens to come out as 0 is recomputed on every
    // call but gives the same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 19;
    hash = (41 * hash) + getDescriptor().hashCode();
    if (hasK()) {
      // Each present field mixes in its field number and then its value, so equal values held in
      // different fields still hash differently.
      hash = (37 * hash) + K_FIELD_NUMBER;
      hash = (53 * hash) + getK().hashCode();
    }
    if (hasFK()) {
      hash = (37 * hash) + FK_FIELD_NUMBER;
      hash = (53 * hash) + getFK().hashCode();
    }
    // Features contribute only when the list is non-empty, matching equals, where an empty list
    // equals an unset one.
    if (getFeaturesCount() > 0) {
      hash = (37 * hash) + FEATURES_FIELD_NUMBER;
      hash = (53 * hash) + features_.hashCode();
    }
    if (hasK3()) {
      hash = (37 * hash) + K3_FIELD_NUMBER;
      hash = (53 * hash) + getK3().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static Config parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Each parseFrom overload delegates to PARSER, which fails with InvalidProtocolBufferException
    // on malformed input.
    return PARSER.parseFrom(data);
  }
  public static Config parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Config parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Config parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Config parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Config parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Config parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Stream variants go through parseWithIOException so that I/O failures reach the caller as
    // IOException rather than wrapped protobuf exceptions.
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static Config parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static Config parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix first and then parses exactly that many bytes, which lets
    // several messages share one stream.
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static Config parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static Config parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static Config parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starts from the default instance, whose toBuilder returns a fresh empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Config prototype) {
    // Equivalent to an empty Builder followed by mergeFrom(prototype), so set keys and features
    // are copied from the prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // The default instance has nothing to merge, so it skips the mergeFrom pass.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent receives change notifications from this builder when it is nested inside another
    // message's builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.torronix.edge.edge2controller.v1.Config}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.torronix.edge.edge2controller.v1.Config)
      ConfigOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return com.torronix.edge.edge2controller.v1.SignInServiceProto.internal_static_com_torronix_edge_edge2controller_v1_Config_descriptor;
    }

    @java.lang.Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.torronix.edge.edge2controller.v1.SignInServiceProto.internal_static_com_torronix_edge_edge2controller_v1_Config_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Config.class, Builder.class);
    }

    // Construct using com.torronix.edge.edge2controller.v1.Config.newBuilder()
    Builder() {
      maybeForceBuilderInitialization();
    }

    Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // When the library's global flag is set, all three nested key builders are created eagerly
      // instead of on first use.
      if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
        internalGetKFieldBuilder();
        internalGetFKFieldBuilder();
        internalGetK3FieldBuilder();
      }
    }
    @java.lang.Override
    public Builder clear() {
      // Resets inherited state, including unknown fields, before this class's own fields.
      super.clear();
      bitField0_ = 0;
      k_ = null;
      if (kBuilder_ != null) {
        // Disposing detaches the nested builder from this parent, so edits made later through an
        // old reference cannot notify this builder.
        kBuilder_.dispose();
        kBuilder_ = null;
      }
      fK_ = null;
      if (fKBuilder_ != null) {
        fKBuilder_.dispose();
        fKBuilder_ = null;
      }
      // Assigns a fresh empty list instead of clearing in place, because the previous list may be
      // shared with an already built message.
      features_ = emptyIntList();
      k3_ = null;
      if (k3Builder_ != null) {
        k3Builder_.dispose();
        k3Builder_ = null;
      }
      return this;
    }

    @java.lang.Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return com.torronix.edge.edge2controller.v1.SignInServiceProto.internal_static_com_torronix_edge_edge2controller_v1_Config_descriptor;
    }

    @java.lang.Override
    public Config getDefaultInstanceForType() {
      return Config.getDefaultInstance();
    }

    @java.lang.Override
    public Config build() {
      Config result = buildPartial();
      // No field is required, so this check never fails for Config; build and buildPartial return
      // equivalent results here.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public Config buildPartial() {
      Config result = new Config(this);
      // With no bits set, nothing has been assigned, and the new message keeps its constructor
      // defaults.
      if (bitField0_ != 0) { buildPartial0(result); }
      // Tells the base builder that a message was built from the current state, so the next change
      // is reported again.
      onBuilt();
      return result;
    }

    /**
     * Copies each present field into the result and translates presence bits from the Builder
     * layout to the message layout.
     */
    private void buildPartial0(Config result) {
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // If a nested builder exists, it holds the current value and is built now; otherwise the
        // plain value is shared with the result as it is.
        result.k_ = kBuilder_ == null
            ? k_
            : kBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.fK_ = fKBuilder_ == null
            ? fK_
            : fKBuilder_.build();
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        // The list is frozen and handed to the result without copying. The Builder's next edit
        // sees it as unmodifiable and copies it first, so the built message never changes.
        features_.makeImmutable();
        result.features_ = features_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.k3_ = k3Builder_ == null
            ? k3_
            : k3Builder_.build();
        // Builder bit 0x8 for k3 becomes message bit 0x4, and the features bit 0x4 is dropped.
        // Worked example: Builder bits 0xD (k, features and k3 set) give message bits 0x5.
        to_bitField0_ |= 0x00000004;
      }
      result.bitField0_ |= to_bitField0_;
    }

    @java.lang.Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof Config) {
        return mergeFrom((Config)other);
      } else {
        // A message of another type is merged through the reflective superclass path.
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(Config other) {
      // An identity check against the default instance; merging it changes nothing, so the method
      // returns early.
      if (other == Config.getDefaultInstance()) return this;
      if (other.hasK()) {
        // Merging combines the nested key with any key already present, field by field, rather
        // than replacing it.
        mergeK(other.getK());
      }
      if (other.hasFK()) {
        mergeFK(other.getFK());
      }
      if (!other.features_.isEmpty()) {
        if (features_.isEmpty()) {
          // When this list is empty, the Builder shares the other message's list and freezes it
          // instead of copying; a later edit copies it through ensureFeaturesIsMutable.
          features_ = other.features_;
          features_.makeImmutable();
          bitField0_ |= 0x00000004;
        } else {
          ensureFeaturesIsMutable();
          // Otherwise the other's numbers are appended after this list's, so merging [1] into [2]
          // gives [2, 1].
          features_.addAll(other.features_);
        }
        onChanged();
      }
      if (other.hasK3()) {
        mergeK3(other.getK3());
      }
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      // Always true, because Config declares no required fields.
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A null registry is rejected before any input is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means the end of input, or the end of the enclosing length limit when this
            // message is nested.
            case 0:
              done = true;
              break;
            // Tag 10 is field 1 with the length-delimited wire type. The key is read into the
            // nested builder, so a field that appears twice on the wire is merged rather than
            // replaced.
            case 10: {
              input.readMessage(
                  internalGetKFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 18: {
              input.readMessage(
                  internalGetFKFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            // Tag 24 is field 3 as a single unpacked varint. The number is stored raw, even when
            // Feature has no constant for it.
            case 24: {
              int tmpRaw = input.readEnum();
              ensureFeaturesIsMutable();
              features_.addInt(tmpRaw);
              break;
            } // case 24
            // Tag 26 is the packed form of field 3. pushLimit confines the reads to the announced
            // length, enums are read until that limit is reached, and popLimit restores the outer
            // limit. Both the packed and unpacked forms are accepted and may appear interleaved.
            case 26: {
              int length = input.readRawVarint32();
              int oldLimit = input.pushLimit(length);
              ensureFeaturesIsMutable();
              while(input.getBytesUntilLimit() > 0) {
                features_.addInt(input.readEnum());
              }
              input.popLimit(oldLimit);
              break;
            } // case 26
            case 34: {
              input.readMessage(
                  internalGetK3FieldBuilder().getBuilder(),
                  extensionRegistry);
              // Note that the Builder layout uses bit 0x8 for k3.
              bitField0_ |= 0x00000008;
              break;
            } // case 34
            default: {
              // Unrecognized tags are stored as unknown fields. A false return signals an
              // end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Rethrows the underlying IOException when the protobuf exception only wraps one;
        // otherwise the protobuf exception itself is thrown.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so listeners learn that fields may have been partly filled
        // before the error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Builder presence mask: 0x1 marks k, 0x2 marks fK, 0x4 marks features and 0x8 marks k3.
     * buildPartial0 maps it to the message layout.
     */
    private int bitField0_;

    private PrivateKey k_;
    private com.google.protobuf.SingleFieldBuilder<
        PrivateKey, PrivateKey.Builder, PrivateKeyOrBuilder> kBuilder_;
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey k = 1;
     * @return Whether the k field is set.
     */
    public boolean hasK() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey k = 1;
     * @return The k.
     */
    public PrivateKey getK() {
      // Reads from the nested builder once one exists, because creating it moves the value out of
      // k_.
      if (kBuilder_ == null) {
        return k_ == null ? PrivateKey.getDefaultInstance() : k_;
      } else {
        return kBuilder_.getMessage();
      }
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey k = 1;
     */
    public Builder setK(PrivateKey value) {
      if (kBuilder_ == null) {
        // Null is rejected here only on the plain-value path; on the other path the value is
        // passed to the nested builder.
        if (value == null) {
          throw new NullPointerException();
        }
        k_ = value;
      } else {
        kBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey k = 1;
     */
    public Builder setK(
        PrivateKey.Builder builderForValue) {
      if (kBuilder_ == null) {
        // The passed builder is built immediately, so later changes to it do not affect the key
        // stored here.
        k_ = builderForValue.build();
      } else {
        kBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey k = 1;
     */
    public Builder mergeK(PrivateKey value) {
      if (kBuilder_ == null) {
        // If a non-default key is already set, the new value is merged into it through a nested
        // builder; otherwise it simply replaces k_.
        if (((bitField0_ & 0x00000001) != 0) &&
          k_ != null &&
          k_ != PrivateKey.getDefaultInstance()) {
          getKBuilder().mergeFrom(value);
        } else {
          k_ = value;
        }
      } else {
        kBuilder_.mergeFrom(value);
      }
      // Only a non-null k_ marks the field present here; the getKBuilder path above sets the bit
      // itself.
      if (k_ != null) {
        bitField0_ |= 0x00000001;
        onChanged();
      }
      return this;
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey k = 1;
     */
    public Builder clearK() {
      // Clearing the bit, the value and any nested builder together keeps hasK false and getK
      // returning the default instance.
      bitField0_ = (bitField0_ & ~0x00000001);
      k_ = null;
      if (kBuilder_ != null) {
        kBuilder_.dispose();
        kBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey k = 1;
     */
    public PrivateKey.Builder getKBuilder() {
      // The field is marked present as soon as its builder is requested, even if the caller never
      // edits it, so hasK then returns true.
      bitField0_ |= 0x00000001;
      onChanged();
      return internalGetKFieldBuilder().getBuilder();
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey k = 1;
     */
    public PrivateKeyOrBuilder getKOrBuilder() {
      if (kBuilder_ != null) {
        return kBuilder_.getMessageOrBuilder();
      } else {
        return k_ == null ?
            PrivateKey.getDefaultInstance() : k_;
      }
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey k = 1;
     */
    private com.google.protobuf.SingleFieldBuilder<
        PrivateKey, PrivateKey.Builder, PrivateKeyOrBuilder>
        internalGetKFieldBuilder() {
      // Seeds the nested builder with the current value and then drops k_, so that from here on
      // the nested builder is the only holder of the value. getParentForChildren routes its change
      // notices back to this builder.
      if (kBuilder_ == null) {
        kBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            PrivateKey, PrivateKey.Builder, PrivateKeyOrBuilder>(
                getK(),
                getParentForChildren(),
                isClean());
        k_ = null;
      }
      return kBuilder_;
    }

    private PrivateKey fK_;
    private com.google.protobuf.SingleFieldBuilder<
        PrivateKey, PrivateKey.Builder, PrivateKeyOrBuilder> fKBuilder_;
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey fK = 2;
     * @return Whether the fK field is set.
     */
    public boolean hasFK() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey fK = 2;
     * @return The fK.
     */
    public PrivateKey getFK() {
      if (fKBuilder_ == null) {
        // Reads from the nested builder once one exists, because creating it moves the value out
        // of fK_.
        return fK_ == null ? PrivateKey.getDefaultInstance() : fK_;
      } else {
        return fKBuilder_.getMessage();
      }
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey fK = 2;
     */
    public Builder setFK(PrivateKey value) {
      if (fKBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        fK_ = value;
      } else {
        fKBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey fK = 2;
     */
    public Builder setFK(
        PrivateKey.Builder builderForValue) {
      if (fKBuilder_ == null) {
        fK_ = builderForValue.build();
      } else {
        fKBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey fK = 2;
     */
    public Builder mergeFK(PrivateKey value) {
      if (fKBuilder_ == null) {
        if (((bitField0_ & 0x00000002) != 0) &&
          fK_ != null &&
          fK_ != PrivateKey.getDefaultInstance()) {
          // Merges into an existing non-default key rather than replacing it; getFKBuilder also
          // marks fK present.
          getFKBuilder().mergeFrom(value);
        } else {
          fK_ = value;
        }
      } else {
        fKBuilder_.mergeFrom(value);
      }
      if (fK_ != null) {
        bitField0_ |= 0x00000002;
        onChanged();
      }
      return this;
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey fK = 2;
     */
    public Builder clearFK() {
      bitField0_ = (bitField0_ & ~0x00000002);
      fK_ = null;
      if (fKBuilder_ != null) {
        fKBuilder_.dispose();
        fKBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey fK = 2;
     */
    public PrivateKey.Builder getFKBuilder() {
      // Requesting the builder marks fK present even if the caller makes no edits.
      bitField0_ |= 0x00000002;
      onChanged();
      return internalGetFKFieldBuilder().getBuilder();
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey fK = 2;
     */
    public PrivateKeyOrBuilder getFKOrBuilder() {
      if (fKBuilder_ != null) {
        return fKBuilder_.getMessageOrBuilder();
      } else {
        return fK_ == null ?
            PrivateKey.getDefaultInstance() : fK_;
      }
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey fK = 2;
     */
    private com.google.protobuf.SingleFieldBuilder<
        PrivateKey, PrivateKey.Builder, PrivateKeyOrBuilder>
        internalGetFKFieldBuilder() {
      // Seeds the nested builder with the current fK value and then drops fK_, so the two never
      // hold competing values.
      if (fKBuilder_ == null) {
        fKBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            PrivateKey, PrivateKey.Builder, PrivateKeyOrBuilder>(
                getFK(),
                getParentForChildren(),
                isClean());
        fK_ = null;
      }
      return fKBuilder_;
    }

    /**
     * Starts as the shared empty list, and is also shared with built messages or merged sources
     * until the next edit copies it.
     */
    private Internal.IntList features_ = emptyIntList();
    private void ensureFeaturesIsMutable() {
      // A frozen or shared list is replaced by a private copy before any write, so messages built
      // earlier keep their contents.
      if (!features_.isModifiable()) {
        features_ = makeMutableCopy(features_);
      }
      // The features bit is set on every call, including before a write that later fails, so
      // buildPartial0 copies the list even when it is empty.
      bitField0_ |= 0x00000004;
    }
    /**
     * repeated .com.torronix.edge.edge2controller.v1.Feature features = 3;
     * @return A list containing the features.
     */
    public java.util.List<Feature> getFeaturesList() {
      return new Internal.IntListAdapter<Feature>(features_, features_converter_);
    }
    /**
     * repeated .com.torronix.edge.edge2controller.v1.Feature features = 3;
     * @return The count of features.
     */
    public int getFeaturesCount() {
      return features_.size();
    }
    /**
     * repeated .com.torronix.edge.edge2controller.v1.Feature features = 3;
     * @param index The index of the element to return.
     * @return The features at the given index.
     */
    public Feature getFeatures(int index) {
      return features_converter_.convert(features_.getInt(index));
    }
    /**
     * repeated .com.torronix.edge.edge2controller.v1.Feature features = 3;
     * @param index The index to set the value at.
     * @param value The features to set.
     * @return This builder for chaining.
     */
    public Builder setFeatures(
        int index, Feature value) {
      // Null is rejected before the list is copied or marked present.
      if (value == null) { throw new NullPointerException(); }
      ensureFeaturesIsMutable();
      features_.setInt(index, value.getNumber());
      onChanged();
      return this;
    }
    /**
     * repeated .com.torronix.edge.edge2controller.v1.Feature features = 3;
     * @param value The features to add.
     * @return This builder for chaining.
     */
    public Builder addFeatures(Feature value) {
      if (value == null) { throw new NullPointerException(); }
      ensureFeaturesIsMutable();
      features_.addInt(value.getNumber());
      onChanged();
      return this;
    }
    /**
     * repeated .com.torronix.edge.edge2controller.v1.Feature features = 3;
     * @param values The features to add.
     * @return This builder for chaining.
     */
    public Builder addAllFeatures(
        Iterable<? extends Feature> values) {
      ensureFeaturesIsMutable();
      // Numbers are added one at a time, so a null element stops the loop with a
      // NullPointerException after the earlier elements have already been added.
      for (Feature value : values) {
        features_.addInt(value.getNumber());
      }
      onChanged();
      return this;
    }
    /**
     * repeated .com.torronix.edge.edge2controller.v1.Feature features = 3;
     * @return This builder for chaining.
     */
    public Builder clearFeatures() {
      // Assigns a new empty list instead of clearing in place, because the old list may back a
      // built message.
      features_ = emptyIntList();
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }
    /**
     * repeated .com.torronix.edge.edge2controller.v1.Feature features = 3;
     * @return A list containing the enum numeric values on the wire for features.
     */
    public java.util.List<Integer>
    getFeaturesValueList() {
      // Freezes the list before returning it, so a caller's view cannot change later; the next
      // Builder edit works on a copy.
      features_.makeImmutable();
      return features_;
    }
    /**
     * repeated .com.torronix.edge.edge2controller.v1.Feature features = 3;
     * @param index The index of the value to return.
     * @return The enum numeric value on the wire of features at the given index.
     */
    public int getFeaturesValue(int index) {
      return features_.getInt(index);
    }
    /**
     * repeated .com.torronix.edge.edge2controller.v1.Feature features = 3;
     * @param index The index to set the value at.
     * @param value The enum numeric value on the wire for features to set.
     * @return This builder for chaining.
     */
    public Builder setFeaturesValue(
        int index, int value) {

      // Raw numbers are stored without any check against Feature, so numbers with no constant are
      // kept and read back as UNRECOGNIZED.
      ensureFeaturesIsMutable();
      features_.setInt(index, value);
      onChanged();
      return this;
    }
    /**
     * repeated .com.torronix.edge.edge2controller.v1.Feature features = 3;
     * @param value The enum numeric value on the wire for features to add.
     * @return This builder for chaining.
     */
    public Builder addFeaturesValue(int value) {
      ensureFeaturesIsMutable();
      features_.addInt(value);
      onChanged();
      return this;
    }
    /**
     * repeated .com.torronix.edge.edge2controller.v1.Feature features = 3;
     * @param values The enum numeric values on the wire for features to add.
     * @return This builder for chaining.
     */
    public Builder addAllFeaturesValue(
        Iterable<Integer> values) {
      ensureFeaturesIsMutable();
      // Each Integer is unboxed as it is read, so a null element throws after the earlier values
      // have already been appended.
      for (int value : values) {
        features_.addInt(value);
      }
      onChanged();
      return this;
    }

    private PrivateKey k3_;
    private com.google.protobuf.SingleFieldBuilder<
        PrivateKey, PrivateKey.Builder, PrivateKeyOrBuilder> k3Builder_;
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey k3 = 4;
     * @return Whether the k3 field is set.
     */
    public boolean hasK3() {
      // k3 uses bit 0x8 in the Builder but bit 0x4 in the built message.
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey k3 = 4;
     * @return The k3.
     */
    public PrivateKey getK3() {
      if (k3Builder_ == null) {
        // Reads from the nested builder once one exists, because creating it moves the value out
        // of k3_.
        return k3_ == null ? PrivateKey.getDefaultInstance() : k3_;
      } else {
        return k3Builder_.getMessage();
      }
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey k3 = 4;
     */
    public Builder setK3(PrivateKey value) {
      if (k3Builder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        k3_ = value;
      } else {
        k3Builder_.setMessage(value);
      }
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey k3 = 4;
     */
    public Builder setK3(
        PrivateKey.Builder builderForValue) {
      if (k3Builder_ == null) {
        k3_ = builderForValue.build();
      } else {
        k3Builder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey k3 = 4;
     */
    public Builder mergeK3(PrivateKey value) {
      if (k3Builder_ == null) {
        if (((bitField0_ & 0x00000008) != 0) &&
          k3_ != null &&
          k3_ != PrivateKey.getDefaultInstance()) {
          // Merges into an existing non-default key rather than replacing it; getK3Builder also
          // marks k3 present.
          getK3Builder().mergeFrom(value);
        } else {
          k3_ = value;
        }
      } else {
        k3Builder_.mergeFrom(value);
      }
      if (k3_ != null) {
        bitField0_ |= 0x00000008;
        onChanged();
      }
      return this;
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey k3 = 4;
     */
    public Builder clearK3() {
      // Clears bit 0x8, the value and any nested builder, so hasK3 returns false and getK3 returns
      // the default instance.
      bitField0_ = (bitField0_ & ~0x00000008);
      k3_ = null;
      if (k3Builder_ != null) {
        k3Builder_.dispose();
        k3Builder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey k3 = 4;
     */
    public PrivateKey.Builder getK3Builder() {
      // Requesting the builder marks k3 present even if it is never edited.
      bitField0_ |= 0x00000008;
      onChanged();
      return internalGetK3FieldBuilder().getBuilder();
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey k3 = 4;
     */
    public PrivateKeyOrBuilder getK3OrBuilder() {
      if (k3Builder_ != null) {
        return k3Builder_.getMessageOrBuilder();
      } else {
        return k3_ == null ?
            PrivateKey.getDefaultInstance() : k3_;
      }
    }
    /**
     * optional .com.torronix.edge.edge2controller.v1.PrivateKey k3 = 4;
     */
    private com.google.protobuf.SingleFieldBuilder<
        PrivateKey, PrivateKey.Builder, PrivateKeyOrBuilder>
        internalGetK3FieldBuilder() {
      // Seeds the nested builder with the current k3 value and then drops k3_, so the nested
      // builder becomes the only holder of the value.
      if (k3Builder_ == null) {
        k3Builder_ = new com.google.protobuf.SingleFieldBuilder<
            PrivateKey, PrivateKey.Builder, PrivateKeyOrBuilder>(
                getK3(),
                getParentForChildren(),
                isClean());
        k3_ = null;
      }
      return k3Builder_;
    }

    // @@protoc_insertion_point(builder_scope:com.torronix.edge.edge2controller.v1.Config)
  }

  // @@protoc_insertion_point(class_scope:com.torronix.edge.edge2controller.v1.Config)
  private static final Config DEFAULT_INSTANCE;
  static {
    // Built with the private constructor, so every field is unset and features is empty.
    // getDefaultInstance, newBuilder and the unset-field getters all rely on this single shared
    // instance.
    DEFAULT_INSTANCE = new Config();
  }

  public static Config getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<Config>
      PARSER = new AbstractParser<Config>() {
    @java.lang.Override
    public Config parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // parsePartialFrom builds the message without an initialization check. Any failure is
      // rethrown as InvalidProtocolBufferException carrying whatever was parsed before the error.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // An initialization failure is converted into the parser's single exception type so that
        // callers handle one kind of error.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // A plain I/O failure is wrapped in the same way, with the partial message attached.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  public static Parser<Config> parser() {
    // The same PARSER instance backs every parseFrom overload, parser() and getParserForType.
    return PARSER;
  }

  @java.lang.Override
  public Parser<Config> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public Config getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
