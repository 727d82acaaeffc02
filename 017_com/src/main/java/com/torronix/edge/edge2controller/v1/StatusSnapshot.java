/*
 * Holds one status report as an immutable protobuf message: two string identifiers, a repeated
 * list of NodeStatus entries, an optional StorageSnapshot, an optional int64 applied rules version
 * and a Timestamp. Data enters either through the nested Builder's setters or through PARSER,
 * which feeds wire bytes into Builder.mergeFrom and then calls buildPartial. buildPartial copies
 * the builder's state into a new message and translates the builder's presence bits into the
 * message's own bit layout. The message side serializes with writeTo, and getSerializedSize,
 * hashCode and isInitialized cache their results because a built message never changes. String
 * fields are stored as either String or UTF-8 ByteString and are converted lazily on first access.
 */
package com.torronix.edge.edge2controller.v1;

// Protobuf Java Version: 4.36.2
public final class StatusSnapshot extends com.google.protobuf.GeneratedMessage
    implements
    // @@protoc_insertion_point(message_implements:com.torronix.edge.edge2controller.v1.StatusSnapshot)
        StatusSnapshotOrBuilder {
  private static final long serialVersionUID = 0L;

  static {
    // Runs once at class load and asks the protobuf runtime to confirm that it supports the 4.36.2
    // level this class was built against, so an incompatible runtime fails class initialization
    // instead of failing later during parsing.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
        com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 36,
        /* patch= */ 2,
        /* suffix= */ "",
        "StatusSnapshot");
  }

  /**
   * Presence bits for the message's three fields that track presence: 0x1 storageSnapshot, 0x2
   * appliedRulesVersion and 0x4 snapshotTime. The Builder uses different bit positions for the
   * same fields, and Builder.buildPartial0 maps one layout onto the other, so changing either
   * layout means changing that mapping too.
   */
  int bitField0_;

  // Use StatusSnapshot.newBuilder() to construct.
  StatusSnapshot(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    // Every field starts at its declared initializer here; Builder.buildPartial and its helpers
    // then overwrite only the fields that the builder marked as set.
    super(builder);
  }

  /**
   * Used only for DEFAULT_INSTANCE: it has empty strings, an immutable empty list, null message
   * fields and no presence bits, so each getter returns a default value.
   */
  private StatusSnapshot() {
    edgeId_ = "";
    edgeNodeId_ = "";
    nodeStatuses_ = java.util.Collections.emptyList();
  }

  /**
   * Both descriptor methods return the same descriptor from the StatusServiceProto holder;
   * hashCode also mixes it in, so two types with identical field values still hash differently.
   */
  public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
    return StatusServiceProto
        .internal_static_com_torronix_edge_edge2controller_v1_StatusSnapshot_descriptor;
  }

  @java.lang.Override
  public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
    return StatusServiceProto
        .internal_static_com_torronix_edge_edge2controller_v1_StatusSnapshot_descriptor;
  }

  /**
   * Binds the reflective accessor table to this class and its Builder the first time it is needed;
   * later calls find it already initialized.
   */
  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return StatusServiceProto
        .internal_static_com_torronix_edge_edge2controller_v1_StatusSnapshot_fieldAccessorTable
        .ensureFieldAccessorsInitialized(StatusSnapshot.class,
            StatusSnapshot.Builder.class);
  }

  /**
   * Field numbers are mixed into hashCode and match the wire tags read in Builder.mergeFrom, where
   * a tag is the field number shifted left three bits plus the wire type (field 1,
   * length-delimited type 2, gives 10).
   */
  public static final int EDGEID_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a UTF-8 ByteString, depending on which accessor ran last. It is
   * volatile so that the converted form cached by a getter is visible to other threads reading the
   * same message.
   */
  @SuppressWarnings("serial")
  volatile java.lang.Object edgeId_ = "";

  /**
   * <code>string edgeId = 1;</code>
   *
   * @return The edgeId.
   */
  @java.lang.Override
  public java.lang.String getEdgeId() {
    // After parsing, the field holds raw bytes; the first call decodes them and caches the String
    // so that later calls skip decoding. Swapping the cached form does not change the value the
    // message represents.
    java.lang.Object ref = edgeId_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      edgeId_ = s;
      return s;
    }
  }

  /**
   * <code>string edgeId = 1;</code>
   *
   * @return The bytes for edgeId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getEdgeIdBytes() {
    // The reverse cache: the String is encoded to UTF-8 once and the ByteString is kept, so
    // repeated calls return the same bytes without encoding again.
    java.lang.Object ref = edgeId_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b =
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      edgeId_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int EDGENODEID_FIELD_NUMBER = 2;
  /**
   * Uses the same String-or-ByteString storage and lazy two-way caching as edgeId_.
   */
  @SuppressWarnings("serial")
  volatile java.lang.Object edgeNodeId_ = "";

  /**
   * <code>string edgeNodeId = 2;</code>
   *
   * @return The edgeNodeId.
   */
  @java.lang.Override
  public java.lang.String getEdgeNodeId() {
    // Decodes and caches in the same way as getEdgeId, so this getter and getEdgeNodeIdBytes may
    // replace each other's cached form on alternating calls.
    java.lang.Object ref = edgeNodeId_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs =
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      edgeNodeId_ = s;
      return s;
    }
  }

  /**
   * <code>string edgeNodeId = 2;</code>
   *
   * @return The bytes for edgeNodeId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getEdgeNodeIdBytes() {
    // Encodes to UTF-8 once and keeps the ByteString, mirroring getEdgeIdBytes.
    java.lang.Object ref = edgeNodeId_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b =
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      edgeNodeId_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int NODESTATUSES_FIELD_NUMBER = 3;
  /**
   * Filled by Builder.buildPartialRepeatedFields with a list that the builder has either wrapped
   * as unmodifiable, produced from its repeated field builder, or adopted from another message;
   * the message never copies it.
   */
  @SuppressWarnings("serial")
  java.util.List<NodeStatus> nodeStatuses_;

  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
   */
  @java.lang.Override
  public java.util.List<NodeStatus> getNodeStatusesList() {
    // Returns the stored list itself with no defensive copy.
    return nodeStatuses_;
  }

  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
   */
  @java.lang.Override
  public java.util.List<? extends NodeStatusOrBuilder>
      getNodeStatusesOrBuilderList() {
    // Returns the same list through the read-only element interface; no wrapping is needed because
    // NodeStatus is assignable to NodeStatusOrBuilder.
    return nodeStatuses_;
  }

  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
   */
  @java.lang.Override
  public int getNodeStatusesCount() {
    return nodeStatuses_.size();
  }

  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
   */
  @java.lang.Override
  public NodeStatus getNodeStatuses(int index) {
    // An index outside 0 to count minus 1 throws IndexOutOfBoundsException from List.get.
    return nodeStatuses_.get(index);
  }

  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
   */
  @java.lang.Override
  public NodeStatusOrBuilder getNodeStatusesOrBuilder(
      int index) {
    return nodeStatuses_.get(index);
  }

  public static final int STORAGESNAPSHOT_FIELD_NUMBER = 4;
  /**
   * Stays null unless the builder copied a value; presence is decided by bit 0x1, not by nullness.
   */
  StorageSnapshot storageSnapshot_;

  /**
   * <code>optional .com.torronix.edge.edge2controller.v1.StorageSnapshot storageSnapshot = 4;</code>
   *
   * @return Whether the storageSnapshot field is set.
   */
  @java.lang.Override
  public boolean hasStorageSnapshot() {
    // Tells an unset field apart from one set to an empty StorageSnapshot, which
    // getStorageSnapshot cannot do because both return an empty message.
    return ((bitField0_ & 0x00000001) != 0);
  }

  /**
   * <code>optional .com.torronix.edge.edge2controller.v1.StorageSnapshot storageSnapshot = 4;</code>
   *
   * @return The storageSnapshot.
   */
  @java.lang.Override
  public StorageSnapshot getStorageSnapshot() {
    // Never returns null: an unset field yields StorageSnapshot's default instance, so callers
    // that need to know whether the field was set must ask hasStorageSnapshot.
    return storageSnapshot_ == null ? StorageSnapshot.getDefaultInstance() : storageSnapshot_;
  }

  /**
   * <code>optional .com.torronix.edge.edge2controller.v1.StorageSnapshot storageSnapshot = 4;</code>
   */
  @java.lang.Override
  public StorageSnapshotOrBuilder getStorageSnapshotOrBuilder() {
    return storageSnapshot_ == null ? StorageSnapshot.getDefaultInstance() : storageSnapshot_;
  }

  public static final int APPLIED_RULES_VERSION_FIELD_NUMBER = 5;
  /**
   * Has explicit presence: a stored 0 set on purpose is told apart from an unset field by bit 0x2,
   * and only the bit decides whether the value is written.
   */
  long appliedRulesVersion_ = 0L;

  /**
   * <code>optional int64 applied_rules_version = 5;</code>
   *
   * @return Whether the appliedRulesVersion field is set.
   */
  @java.lang.Override
  public boolean hasAppliedRulesVersion() {
    return ((bitField0_ & 0x00000002) != 0);
  }

  /**
   * <code>optional int64 applied_rules_version = 5;</code>
   *
   * @return The appliedRulesVersion.
   */
  @java.lang.Override
  public long getAppliedRulesVersion() {
    // Returns 0 when the field is unset, so a 0 result alone says nothing about presence.
    return appliedRulesVersion_;
  }

  public static final int SNAPSHOTTIME_FIELD_NUMBER = 6;
  /**
   * Declared without optional, but as a message-typed field it still tracks presence, here through
   * bit 0x4.
   */
  com.google.protobuf.Timestamp snapshotTime_;

  /**
   * <code>.google.protobuf.Timestamp snapshotTime = 6;</code>
   *
   * @return Whether the snapshotTime field is set.
   */
  @java.lang.Override
  public boolean hasSnapshotTime() {
    return ((bitField0_ & 0x00000004) != 0);
  }

  /**
   * <code>.google.protobuf.Timestamp snapshotTime = 6;</code>
   *
   * @return The snapshotTime.
   */
  @java.lang.Override
  public com.google.protobuf.Timestamp getSnapshotTime() {
    // Substitutes the Timestamp default instance for null, so the result is never null even when
    // hasSnapshotTime is false.
    return snapshotTime_ == null ? com.google.protobuf.Timestamp.getDefaultInstance() : snapshotTime_;
  }

  /**
   * <code>.google.protobuf.Timestamp snapshotTime = 6;</code>
   */
  @java.lang.Override
  public com.google.protobuf.TimestampOrBuilder getSnapshotTimeOrBuilder() {
    return snapshotTime_ == null ? com.google.protobuf.Timestamp.getDefaultInstance() : snapshotTime_;
  }

  /**
   * Caches the initialization check: -1 means not yet checked, 1 means true and 0 means false.
   * Only 1 is ever stored, because nothing is checked between reading the cache and storing the
   * result.
   */
  private byte memoizedIsInitialized = -1;

  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No required fields are checked, so the first call caches true and every later call returns
    // it at once.
    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
      throws java.io.IOException {
    // Empty strings are skipped, following proto3 implicit presence, so an empty edgeId adds no
    // bytes and a parsed copy reads back the same empty default.
    if (!com.google.protobuf.GeneratedMessage.isStringEmpty(edgeId_)) {
      com.google.protobuf.GeneratedMessage.writeString(output, 1, edgeId_);
    }
    if (!com.google.protobuf.GeneratedMessage.isStringEmpty(edgeNodeId_)) {
      com.google.protobuf.GeneratedMessage.writeString(output, 2, edgeNodeId_);
    }
    // Each element is written as its own length-delimited field 3 record in list order, which is
    // how mergeFrom reads them back and appends them one at a time.
    for (int i = 0; i < nodeStatuses_.size(); i++) {
      output.writeMessage(3, nodeStatuses_.get(i));
    }
    // The optional fields are gated by presence bits rather than by value, so an
    // appliedRulesVersion explicitly set to 0 is still written as field 5 with a 0 varint.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(4, getStorageSnapshot());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeInt64(5, appliedRulesVersion_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      output.writeMessage(6, getSnapshotTime());
    }
    // Unknown fields kept from parsing are written last, so a round trip through this class keeps
    // fields it does not recognize.
    getUnknownFields().writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first computation; because the message is immutable, the cached
    // value stays valid for its lifetime.
    int size = memoizedSize;
    if (size != -1) return size;

    // Adds up the same fields under the same conditions as writeTo, and the two must stay in step.
    // Example: with only edgeId "ab" set, computeStringSize gives 1 tag byte plus 1 length byte
    // plus 2 data bytes, so the size is 4.
    size = 0;
    if (!com.google.protobuf.GeneratedMessage.isStringEmpty(edgeId_)) {
      size += com.google.protobuf.GeneratedMessage.computeStringSize(1, edgeId_);
    }
    if (!com.google.protobuf.GeneratedMessage.isStringEmpty(edgeNodeId_)) {
      size += com.google.protobuf.GeneratedMessage.computeStringSize(2, edgeNodeId_);
    }
    for (int i = 0; i < nodeStatuses_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, nodeStatuses_.get(i));
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(4, getStorageSnapshot());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(5, appliedRulesVersion_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(6, getSnapshotTime());
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    // Identity is checked first as a cheap shortcut; an object that is not a StatusSnapshot goes
    // to the base class comparison.
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof StatusSnapshot)) {
      return super.equals(obj);
    }
    StatusSnapshot other = (StatusSnapshot) obj;

    // Strings are compared by their decoded value, so one side holding bytes and the other a
    // String still compare equal.
    if (!getEdgeId()
        .equals(other.getEdgeId())) return false;
    if (!getEdgeNodeId()
        .equals(other.getEdgeNodeId())) return false;
    // Lists are compared element by element in order, so the same statuses in a different order
    // make the messages unequal.
    if (!getNodeStatusesList()
        .equals(other.getNodeStatusesList())) return false;
    // Presence is compared before values, so an unset field and a field set to its default differ.
    // Example: appliedRulesVersion unset on one side and set to 0 on the other returns false.
    if (hasStorageSnapshot() != other.hasStorageSnapshot()) return false;
    if (hasStorageSnapshot()) {
      if (!getStorageSnapshot()
          .equals(other.getStorageSnapshot())) return false;
    }
    if (hasAppliedRulesVersion() != other.hasAppliedRulesVersion()) return false;
    if (hasAppliedRulesVersion()) {
      if (getAppliedRulesVersion()
          != other.getAppliedRulesVersion()) return false;
    }
    if (hasSnapshotTime() != other.hasSnapshotTime()) return false;
    if (hasSnapshotTime()) {
      if (!getSnapshotTime()
          .equals(other.getSnapshotTime())) return false;
    }
    // Unknown fields take part in equality, so two messages that differ only in unrecognized data
    // are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // memoizedHashCode is 0 until computed, so a hash that happens to work out to 0 is recomputed
    // on every call, though always to the same value.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixes in the descriptor, then each field's number and value hash. The repeated field counts
    // only when it is non-empty and the optional fields only when present, matching the conditions
    // equals uses, so equal messages hash alike.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + EDGEID_FIELD_NUMBER;
    hash = (53 * hash) + getEdgeId().hashCode();
    hash = (37 * hash) + EDGENODEID_FIELD_NUMBER;
    hash = (53 * hash) + getEdgeNodeId().hashCode();
    if (getNodeStatusesCount() > 0) {
      hash = (37 * hash) + NODESTATUSES_FIELD_NUMBER;
      hash = (53 * hash) + getNodeStatusesList().hashCode();
    }
    if (hasStorageSnapshot()) {
      hash = (37 * hash) + STORAGESNAPSHOT_FIELD_NUMBER;
      hash = (53 * hash) + getStorageSnapshot().hashCode();
    }
    if (hasAppliedRulesVersion()) {
      hash = (37 * hash) + APPLIED_RULES_VERSION_FIELD_NUMBER;
      // hashLong folds the 64-bit value into an int, so values that differ only in their high 32
      // bits still affect the hash.
      hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
          getAppliedRulesVersion());
    }
    if (hasSnapshotTime()) {
      hash = (37 * hash) + SNAPSHOTTIME_FIELD_NUMBER;
      hash = (53 * hash) + getSnapshotTime().hashCode();
    }
    // Unknown fields are mixed in last, consistent with equals comparing them.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload hands its input to PARSER, which throws
   * InvalidProtocolBufferException on malformed bytes with the partially read message attached.
   */
  public static StatusSnapshot parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static StatusSnapshot parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static StatusSnapshot parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static StatusSnapshot parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static StatusSnapshot parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static StatusSnapshot parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  /**
   * Reads the stream to its end as a single message; the stream overloads go through
   * parseWithIOException so that I/O failures reach the caller as IOException.
   */
  public static StatusSnapshot parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }

  public static StatusSnapshot parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages can be read
   * one after another from the same stream; at end of stream before any byte it returns null.
   */
  public static StatusSnapshot parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static StatusSnapshot parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Parses from an already positioned CodedInputStream, consuming it until tag 0 or an end-group
   * tag stops Builder.mergeFrom.
   */
  public static StatusSnapshot parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }

  public static StatusSnapshot parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() {
    // Gives reflective callers the same fresh builder as newBuilder.
    return newBuilder();
  }

  public static Builder newBuilder() {
    // Goes through the default instance, which toBuilder turns into an empty Builder without a
    // merge step.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(StatusSnapshot prototype) {
    // Starts empty and merges the prototype, so only its non-empty strings, non-empty list and
    // present optional fields are copied.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @java.lang.Override
  public Builder toBuilder() {
    // Skips the merge for the default instance because it holds nothing to copy.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      com.google.protobuf.AbstractMessage.BuilderParent parent) {
    // The parent-aware builder reports changes to an enclosing builder when this message is edited
    // as a nested field.
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   * Protobuf type {@code com.torronix.edge.edge2controller.v1.StatusSnapshot}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.torronix.edge.edge2controller.v1.StatusSnapshot)
          StatusSnapshotOrBuilder {
    /**
     * Returns the same descriptor as the message class, so a builder and its messages describe
     * themselves identically.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return StatusServiceProto
          .internal_static_com_torronix_edge_edge2controller_v1_StatusSnapshot_descriptor;
    }

    @Override
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Binds the same shared accessor table as the message class.
      return StatusServiceProto
          .internal_static_com_torronix_edge_edge2controller_v1_StatusSnapshot_fieldAccessorTable
          .ensureFieldAccessorsInitialized(StatusSnapshot.class,
              StatusSnapshot.Builder.class);
    }

    // Construct using com.torronix.edge.edge2controller.v1.StatusSnapshot.newBuilder()
    Builder() {
      // Creates nested field builders up front only if the runtime flag requires it; otherwise
      // they are created lazily on first need.
      maybeForceBuilderInitialization();
    }

    Builder(
        com.google.protobuf.AbstractMessage.BuilderParent parent) {
      super(parent);
      // The parent must be passed to the base class before any nested builder is created, because
      // those builders take getParentForChildren from it.
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      // Only when the runtime's alwaysUseFieldBuilders flag is set are the three nested-field
      // builders created eagerly, which moves their values out of the plain fields at once.
      if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
        internalGetNodeStatusesFieldBuilder();
        internalGetStorageSnapshotFieldBuilder();
        internalGetSnapshotTimeFieldBuilder();
      }
    }

    @java.lang.Override
    public Builder clear() {
      // Resets unknown fields and base state before the fields declared here.
      super.clear();
      // Zeroing the bits clears every presence flag and also the flag that marks nodeStatuses_ as
      // a builder-owned ArrayList.
      bitField0_ = 0;
      edgeId_ = "";
      edgeNodeId_ = "";
      // A repeated field builder that already exists is cleared and kept rather than dropped, so
      // the list stays routed through it after clear.
      if (nodeStatusesBuilder_ == null) {
        nodeStatuses_ = java.util.Collections.emptyList();
      } else {
        nodeStatuses_ = null;
        nodeStatusesBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000004);
      // Singular nested builders are disposed and nulled, so the next access starts a new builder
      // from the default value instead of reusing old state.
      storageSnapshot_ = null;
      if (storageSnapshotBuilder_ != null) {
        storageSnapshotBuilder_.dispose();
        storageSnapshotBuilder_ = null;
      }
      appliedRulesVersion_ = 0L;
      snapshotTime_ = null;
      if (snapshotTimeBuilder_ != null) {
        snapshotTimeBuilder_.dispose();
        snapshotTimeBuilder_ = null;
      }
      return this;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return StatusServiceProto
          .internal_static_com_torronix_edge_edge2controller_v1_StatusSnapshot_descriptor;
    }

    @java.lang.Override
    public StatusSnapshot getDefaultInstanceForType() {
      return StatusSnapshot.getDefaultInstance();
    }

    @java.lang.Override
    public StatusSnapshot build() {
      // isInitialized always returns true for this type, so this check never throws and build
      // gives the same result as buildPartial.
      StatusSnapshot result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public StatusSnapshot buildPartial() {
      // The new message starts with default field values, and the helpers below overwrite them
      // from this builder.
      StatusSnapshot result = new StatusSnapshot(this);
      // The repeated field is handled outside the presence bits because its state depends on
      // whether the list or a field builder owns it.
      buildPartialRepeatedFields(result);
      // With no bits set there is nothing to copy. Example: a fresh Builder has bitField0_ 0 and
      // so yields a message equal to the default instance.
      if (bitField0_ != 0) {
        buildPartial0(result);
      }
      // Lets the base builder record that a message was produced from its current state.
      onBuilt();
      return result;
    }

    private void buildPartialRepeatedFields(StatusSnapshot result) {
      if (nodeStatusesBuilder_ == null) {
        if (((bitField0_ & 0x00000004) != 0)) {
          // The list handed to the message is wrapped unmodifiable and the mutable flag is
          // cleared, so the next builder change copies it through ensureNodeStatusesIsMutable
          // instead of changing the built message.
          nodeStatuses_ = java.util.Collections.unmodifiableList(nodeStatuses_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.nodeStatuses_ = nodeStatuses_;
      } else {
        // When a repeated field builder is active, it produces the list from its element messages
        // or element builders.
        result.nodeStatuses_ = nodeStatusesBuilder_.build();
      }
    }

    private void buildPartial0(StatusSnapshot result) {
      // Reads the builder's layout once and builds the message layout in to_bitField0_.
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // Strings are copied in whichever form they are held, String or ByteString, since the
        // message getters handle both.
        result.edgeId_ = edgeId_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.edgeNodeId_ = edgeNodeId_;
      }
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000008) != 0)) {
        // Takes the value from the nested builder if one exists, otherwise from the plain field,
        // which may be null if presence was set without a value.
        result.storageSnapshot_ = storageSnapshotBuilder_ == null
            ? storageSnapshot_
            : storageSnapshotBuilder_.build();
        // Builder bit 0x08 becomes message bit 0x1. Example: builder bits 0x08 plus 0x20 give
        // message bits 0x1 plus 0x4, which is 0x5.
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.appliedRulesVersion_ = appliedRulesVersion_;
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.snapshotTime_ = snapshotTimeBuilder_ == null
            ? snapshotTime_
            : snapshotTimeBuilder_.build();
        to_bitField0_ |= 0x00000004;
      }
      // ORs the bits into the result, whose bits start at 0 from its constructor.
      result.bitField0_ |= to_bitField0_;
    }

    @java.lang.Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // Takes the typed path when the other message is a StatusSnapshot; any other Message is
      // merged field by field through reflection in the base class.
      if (other instanceof StatusSnapshot) {
        return mergeFrom((StatusSnapshot) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(StatusSnapshot other) {
      // Merging the default instance changes nothing, so it returns before onChanged fires.
      if (other == StatusSnapshot.getDefaultInstance()) return this;
      // Only a non-empty string overwrites; an empty one in other never clears ours. Example: ours
      // "a" and other "" leave "a".
      if (!other.getEdgeId().isEmpty()) {
        edgeId_ = other.edgeId_;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      if (!other.getEdgeNodeId().isEmpty()) {
        edgeNodeId_ = other.edgeNodeId_;
        bitField0_ |= 0x00000002;
        onChanged();
      }
      if (nodeStatusesBuilder_ == null) {
        if (!other.nodeStatuses_.isEmpty()) {
          // When our list is empty, other's list is shared without copying, and clearing the
          // mutable flag makes a later change copy it first, leaving other's list untouched.
          if (nodeStatuses_.isEmpty()) {
            nodeStatuses_ = other.nodeStatuses_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            // Otherwise our list is made mutable by copying if needed, and other's elements are
            // appended after our existing ones.
            ensureNodeStatusesIsMutable();
            nodeStatuses_.addAll(other.nodeStatuses_);
          }
          onChanged();
        }
      } else {
        if (!other.nodeStatuses_.isEmpty()) {
          // An empty field builder is dropped so that other's list can be adopted without copying;
          // a new builder is created only if the runtime flag requires one.
          if (nodeStatusesBuilder_.isEmpty()) {
            nodeStatusesBuilder_.dispose();
            nodeStatusesBuilder_ = null;
            nodeStatuses_ = other.nodeStatuses_;
            bitField0_ = (bitField0_ & ~0x00000004);
            nodeStatusesBuilder_ =
              com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                 internalGetNodeStatusesFieldBuilder() : null;
          } else {
            // A non-empty field builder appends other's elements after its own.
            nodeStatusesBuilder_.addAllMessages(other.nodeStatuses_);
          }
        }
      }
      if (other.hasStorageSnapshot()) {
        // Nested messages are merged field by field into what is already present rather than
        // replacing it.
        mergeStorageSnapshot(other.getStorageSnapshot());
      }
      if (other.hasAppliedRulesVersion()) {
        // The scalar is overwritten whenever other has it set, including set to 0.
        setAppliedRulesVersion(other.getAppliedRulesVersion());
      }
      if (other.hasSnapshotTime()) {
        mergeSnapshotTime(other.getSnapshotTime());
      }
      // Other's unknown fields are merged too, so they survive a later writeTo.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      // No required fields exist to check, so a builder is always ready to build.
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A null registry is rejected before any input is consumed.
      if (extensionRegistry == null) {
        throw new java.lang.NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // A tag is the field number times 8 plus the wire type; readTag returns 0 at the end of
          // input, which ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // Invalid UTF-8 makes readStringRequireUtf8 throw InvalidProtocolBufferException
              // instead of storing garbled text.
              edgeId_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 18: {
              edgeNodeId_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            case 26: {
              // Tag 26 is field 3, length-delimited. Each occurrence is parsed as a whole
              // NodeStatus and appended, so records accumulate in wire order.
              NodeStatus m =
                  input.readMessage(
                      NodeStatus.parser(),
                      extensionRegistry);
              if (nodeStatusesBuilder_ == null) {
                ensureNodeStatusesIsMutable();
                nodeStatuses_.add(m);
              } else {
                nodeStatusesBuilder_.addMessage(m);
              }
              break;
            } // case 26
            case 34: {
              // Tag 34 is field 4. The data is parsed into the nested builder, so a second
              // occurrence merges into the first instead of replacing it.
              input.readMessage(
                  internalGetStorageSnapshotFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000008;
              break;
            } // case 34
            case 40: {
              // Tag 40 is field 5 as a varint; if the field appears more than once, the last value
              // read wins.
              appliedRulesVersion_ = input.readInt64();
              bitField0_ |= 0x00000010;
              break;
            } // case 40
            case 50: {
              // Tag 50 is field 6 and, like field 4, merges repeated occurrences into one
              // Timestamp.
              input.readMessage(
                  internalGetSnapshotTimeFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000020;
              break;
            } // case 50
            default: {
              // Unrecognized tags are kept as unknown fields; parseUnknownField returns false only
              // for an end-group tag, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // If the protobuf exception wraps an underlying IOException, that exception is rethrown
        // instead.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so an enclosing builder still hears about the fields read
        // before the error.
        onChanged();
      } // finally
      return this;
    }

    /**
     * Builder bit layout: 0x1 edgeId, 0x2 edgeNodeId, 0x4 nodeStatuses_ is a builder-owned
     * ArrayList, 0x8 storageSnapshot, 0x10 appliedRulesVersion, 0x20 snapshotTime.
     */
    private int bitField0_;

    /**
     * Holds a String or a UTF-8 ByteString, like the message field, and starts as an empty string.
     */
    private java.lang.Object edgeId_ = "";

    /**
     * <code>string edgeId = 1;</code>
     *
     * @return The edgeId.
     */
    public java.lang.String getEdgeId() {
      // Decodes bytes left by parsing or setEdgeIdBytes once and caches the String.
      java.lang.Object ref = edgeId_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        edgeId_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }

    /**
     * <code>string edgeId = 1;</code>
     *
     * @return The bytes for edgeId.
     */
    public com.google.protobuf.ByteString
        getEdgeIdBytes() {
      // Encodes the String once and caches the ByteString for later byte access.
      java.lang.Object ref = edgeId_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b =
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        edgeId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * <code>string edgeId = 1;</code>
     *
     * @param value The edgeId to set.
     * @return This builder for chaining.
     */
    public Builder setEdgeId(
        java.lang.String value) {
      // Null is rejected. An empty string is accepted and sets the bit, but writeTo skips empty
      // strings, so the built message serializes the same as with the field unset.
      if (value == null) {
        throw new NullPointerException();
      }
      edgeId_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    /**
     * <code>string edgeId = 1;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearEdgeId() {
      // Restores the default instance's value and drops the bit, so buildPartial0 leaves the
      // result's initializer value in place.
      edgeId_ = getDefaultInstance().getEdgeId();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }

    /**
     * <code>string edgeId = 1;</code>
     *
     * @param value The bytes for edgeId to set.
     * @return This builder for chaining.
     */
    public Builder setEdgeIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // The bytes must be valid UTF-8 because the field is a protobuf string; invalid input is
      // rejected before anything is stored.
      checkByteStringIsUtf8(value);
      edgeId_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    /**
     * Holds a String or UTF-8 ByteString and is cached lazily in the same way as edgeId_.
     */
    private java.lang.Object edgeNodeId_ = "";

    /**
     * <code>string edgeNodeId = 2;</code>
     *
     * @return The edgeNodeId.
     */
    public java.lang.String getEdgeNodeId() {
      // Decodes and caches the same way as getEdgeId.
      java.lang.Object ref = edgeNodeId_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        edgeNodeId_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }

    /**
     * <code>string edgeNodeId = 2;</code>
     *
     * @return The bytes for edgeNodeId.
     */
    public com.google.protobuf.ByteString
        getEdgeNodeIdBytes() {
      // Encodes and caches the same way as getEdgeIdBytes.
      java.lang.Object ref = edgeNodeId_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b =
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        edgeNodeId_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * <code>string edgeNodeId = 2;</code>
     *
     * @param value The edgeNodeId to set.
     * @return This builder for chaining.
     */
    public Builder setEdgeNodeId(
        java.lang.String value) {
      // Same null rule and presence handling as setEdgeId, using bit 0x2.
      if (value == null) {
        throw new NullPointerException();
      }
      edgeNodeId_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    /**
     * <code>string edgeNodeId = 2;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearEdgeNodeId() {
      // Restores the empty default and clears bit 0x2.
      edgeNodeId_ = getDefaultInstance().getEdgeNodeId();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }

    /**
     * <code>string edgeNodeId = 2;</code>
     *
     * @param value The bytes for edgeNodeId to set.
     * @return This builder for chaining.
     */
    public Builder setEdgeNodeIdBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Checks UTF-8 validity the same way as setEdgeIdBytes before storing.
      checkByteStringIsUtf8(value);
      edgeNodeId_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    /**
     * Starts as the shared immutable empty list with the mutable flag clear, so the first change
     * triggers a copy.
     */
    private java.util.List<NodeStatus> nodeStatuses_ =
        java.util.Collections.emptyList();

    /**
     * Copy on write: the list is copied into a new ArrayList only when it is not yet
     * builder-owned. Example: after mergeFrom adopted another message's list of 3, the first add
     * copies those 3 and appends, giving 4, while the other list keeps 3.
     */
    private void ensureNodeStatusesIsMutable() {
      if (!((bitField0_ & 0x00000004) != 0)) {
        nodeStatuses_ = new java.util.ArrayList<NodeStatus>(nodeStatuses_);
        bitField0_ |= 0x00000004;
      }
    }

    /**
     * Once created, this builder holds the list and nodeStatuses_ is null, so every accessor below
     * checks it first.
     */
    private com.google.protobuf.RepeatedFieldBuilder<
        NodeStatus, NodeStatus.Builder, NodeStatusOrBuilder> nodeStatusesBuilder_;

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
     */
    public java.util.List<NodeStatus> getNodeStatusesList() {
      // Returns an unmodifiable view so callers cannot change the list without going through the
      // copy-on-write step.
      if (nodeStatusesBuilder_ == null) {
        return java.util.Collections.unmodifiableList(nodeStatuses_);
      } else {
        return nodeStatusesBuilder_.getMessageList();
      }
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
     */
    public int getNodeStatusesCount() {
      if (nodeStatusesBuilder_ == null) {
        return nodeStatuses_.size();
      } else {
        return nodeStatusesBuilder_.getCount();
      }
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
     */
    public NodeStatus getNodeStatuses(int index) {
      if (nodeStatusesBuilder_ == null) {
        return nodeStatuses_.get(index);
      } else {
        return nodeStatusesBuilder_.getMessage(index);
      }
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
     */
    public Builder setNodeStatuses(
        int index, NodeStatus value) {
      // On the plain list path, null is rejected before the list is made mutable.
      if (nodeStatusesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureNodeStatusesIsMutable();
        nodeStatuses_.set(index, value);
        onChanged();
      } else {
        nodeStatusesBuilder_.setMessage(index, value);
      }
      return this;
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
     */
    public Builder setNodeStatuses(
        int index, NodeStatus.Builder builderForValue) {
      // The value is built at call time, so later changes to builderForValue do not reach this
      // list.
      if (nodeStatusesBuilder_ == null) {
        ensureNodeStatusesIsMutable();
        nodeStatuses_.set(index, builderForValue.build());
        onChanged();
      } else {
        nodeStatusesBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
     */
    public Builder addNodeStatuses(NodeStatus value) {
      // Null is checked before the copy-on-write step on the plain list path.
      if (nodeStatusesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureNodeStatusesIsMutable();
        nodeStatuses_.add(value);
        onChanged();
      } else {
        nodeStatusesBuilder_.addMessage(value);
      }
      return this;
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
     */
    public Builder addNodeStatuses(
        int index, NodeStatus value) {
      // Inserts at index and shifts later elements right; an index past the current size throws.
      if (nodeStatusesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureNodeStatusesIsMutable();
        nodeStatuses_.add(index, value);
        onChanged();
      } else {
        nodeStatusesBuilder_.addMessage(index, value);
      }
      return this;
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
     */
    public Builder addNodeStatuses(
        NodeStatus.Builder builderForValue) {
      // Builds the given builder now and appends a snapshot of its value.
      if (nodeStatusesBuilder_ == null) {
        ensureNodeStatusesIsMutable();
        nodeStatuses_.add(builderForValue.build());
        onChanged();
      } else {
        nodeStatusesBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
     */
    public Builder addNodeStatuses(
        int index, NodeStatus.Builder builderForValue) {
      // Same as the indexed add, but with a snapshot built from the given builder.
      if (nodeStatusesBuilder_ == null) {
        ensureNodeStatusesIsMutable();
        nodeStatuses_.add(index, builderForValue.build());
        onChanged();
      } else {
        nodeStatusesBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
     */
    public Builder addAllNodeStatuses(
        java.lang.Iterable<? extends NodeStatus> values) {
      // Makes the list mutable once, then appends each element of values in iteration order.
      if (nodeStatusesBuilder_ == null) {
        ensureNodeStatusesIsMutable();
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, nodeStatuses_);
        onChanged();
      } else {
        nodeStatusesBuilder_.addAllMessages(values);
      }
      return this;
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
     */
    public Builder clearNodeStatuses() {
      if (nodeStatusesBuilder_ == null) {
        // Goes back to the shared empty list and clears the mutable flag instead of clearing the
        // list in place, which would change a list already handed to a built message.
        nodeStatuses_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        onChanged();
      } else {
        nodeStatusesBuilder_.clear();
      }
      return this;
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
     */
    public Builder removeNodeStatuses(int index) {
      if (nodeStatusesBuilder_ == null) {
        ensureNodeStatusesIsMutable();
        // Removes at index and shifts later elements left; the copy step runs first so the removal
        // never touches a shared list.
        nodeStatuses_.remove(index);
        onChanged();
      } else {
        nodeStatusesBuilder_.remove(index);
      }
      return this;
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
     */
    public NodeStatus.Builder getNodeStatusesBuilder(
        int index) {
      // Switches this builder to the repeated field builder for good, so later reads of the list
      // go through it.
      return internalGetNodeStatusesFieldBuilder().getBuilder(index);
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
     */
    public NodeStatusOrBuilder getNodeStatusesOrBuilder(
        int index) {
      if (nodeStatusesBuilder_ == null) {
        return nodeStatuses_.get(index);
      } else {
        return nodeStatusesBuilder_.getMessageOrBuilder(index);
      }
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
     */
    public java.util.List<? extends NodeStatusOrBuilder>
        getNodeStatusesOrBuilderList() {
      if (nodeStatusesBuilder_ != null) {
        return nodeStatusesBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(nodeStatuses_);
      }
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
     */
    public NodeStatus.Builder addNodeStatusesBuilder() {
      // Appends a default NodeStatus and returns its live builder; edits made through it appear in
      // the next build.
      return internalGetNodeStatusesFieldBuilder().addBuilder(
          NodeStatus.getDefaultInstance());
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
     */
    public NodeStatus.Builder addNodeStatusesBuilder(
        int index) {
      // Inserts a default element at index and returns its live builder.
      return internalGetNodeStatusesFieldBuilder().addBuilder(
          index, NodeStatus.getDefaultInstance());
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
     */
    public java.util.List<NodeStatus.Builder>
        getNodeStatusesBuilderList() {
      // Returns the builders for all elements, switching to the field builder first if needed.
      return internalGetNodeStatusesFieldBuilder().getBuilderList();
    }

    private com.google.protobuf.RepeatedFieldBuilder<
        NodeStatus, NodeStatus.Builder, NodeStatusOrBuilder>
        internalGetNodeStatusesFieldBuilder() {
      if (nodeStatusesBuilder_ == null) {
        // Seeds the field builder with the current list and tells it whether the builder owns that
        // list, so it copies a list it does not own before changing it.
        nodeStatusesBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
            NodeStatus, NodeStatus.Builder, NodeStatusOrBuilder>(
            nodeStatuses_,
            ((bitField0_ & 0x00000004) != 0),
            getParentForChildren(),
            isClean());
        // Nulls the plain list so that nothing can read a copy that has gone stale.
        nodeStatuses_ = null;
      }
      return nodeStatusesBuilder_;
    }

    /**
     * Holds the value directly until internalGetStorageSnapshotFieldBuilder moves it into a
     * SingleFieldBuilder and sets this to null.
     */
    private StorageSnapshot storageSnapshot_;
    private com.google.protobuf.SingleFieldBuilder<
        StorageSnapshot, StorageSnapshot.Builder, StorageSnapshotOrBuilder> storageSnapshotBuilder_;

    /**
     * <code>optional .com.torronix.edge.edge2controller.v1.StorageSnapshot storageSnapshot = 4;</code>
     *
     * @return Whether the storageSnapshot field is set.
     */
    public boolean hasStorageSnapshot() {
      // Checks builder bit 0x8, which buildPartial0 maps to message bit 0x1.
      return ((bitField0_ & 0x00000008) != 0);
    }

    /**
     * <code>optional .com.torronix.edge.edge2controller.v1.StorageSnapshot storageSnapshot = 4;</code>
     *
     * @return The storageSnapshot.
     */
    public StorageSnapshot getStorageSnapshot() {
      // Reads from whichever holder is active and substitutes the default instance for null.
      if (storageSnapshotBuilder_ == null) {
        return storageSnapshot_ == null ? StorageSnapshot.getDefaultInstance() : storageSnapshot_;
      } else {
        return storageSnapshotBuilder_.getMessage();
      }
    }

    /**
     * <code>optional .com.torronix.edge.edge2controller.v1.StorageSnapshot storageSnapshot = 4;</code>
     */
    public Builder setStorageSnapshot(StorageSnapshot value) {
      // Null is rejected only on the plain-field path; either path then marks the field present.
      if (storageSnapshotBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        storageSnapshot_ = value;
      } else {
        storageSnapshotBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    /**
     * <code>optional .com.torronix.edge.edge2controller.v1.StorageSnapshot storageSnapshot = 4;</code>
     */
    public Builder setStorageSnapshot(
        StorageSnapshot.Builder builderForValue) {
      if (storageSnapshotBuilder_ == null) {
        // Stores a snapshot built from the given builder now.
        storageSnapshot_ = builderForValue.build();
      } else {
        storageSnapshotBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    /**
     * <code>optional .com.torronix.edge.edge2controller.v1.StorageSnapshot storageSnapshot = 4;</code>
     */
    public Builder mergeStorageSnapshot(StorageSnapshot value) {
      if (storageSnapshotBuilder_ == null) {
        // Merges field by field only when a real, non-default value is already present; otherwise
        // the incoming value simply replaces the field.
        if (((bitField0_ & 0x00000008) != 0) &&
            storageSnapshot_ != null &&
            storageSnapshot_ != StorageSnapshot.getDefaultInstance()) {
          getStorageSnapshotBuilder().mergeFrom(value);
        } else {
          storageSnapshot_ = value;
        }
      } else {
        storageSnapshotBuilder_.mergeFrom(value);
      }
      // When the value is held in the plain field, the presence bit is set here; on the nested
      // merge path, getStorageSnapshotBuilder has already set it.
      if (storageSnapshot_ != null) {
        bitField0_ |= 0x00000008;
        onChanged();
      }
      return this;
    }

    /**
     * <code>optional .com.torronix.edge.edge2controller.v1.StorageSnapshot storageSnapshot = 4;</code>
     */
    public Builder clearStorageSnapshot() {
      // Drops the presence bit, the value and any nested builder, so a later merge replaces
      // instead of merging.
      bitField0_ = (bitField0_ & ~0x00000008);
      storageSnapshot_ = null;
      if (storageSnapshotBuilder_ != null) {
        storageSnapshotBuilder_.dispose();
        storageSnapshotBuilder_ = null;
      }
      onChanged();
      return this;
    }

    /**
     * <code>optional .com.torronix.edge.edge2controller.v1.StorageSnapshot storageSnapshot = 4;</code>
     */
    public StorageSnapshot.Builder getStorageSnapshotBuilder() {
      // Marks the field present even if the caller never edits the returned builder. Example:
      // calling this and then building gives hasStorageSnapshot true with an empty
      // StorageSnapshot.
      bitField0_ |= 0x00000008;
      onChanged();
      return internalGetStorageSnapshotFieldBuilder().getBuilder();
    }

    /**
     * <code>optional .com.torronix.edge.edge2controller.v1.StorageSnapshot storageSnapshot = 4;</code>
     */
    public StorageSnapshotOrBuilder getStorageSnapshotOrBuilder() {
      // Returns the nested builder's live view when one exists, otherwise the stored value or the
      // default instance.
      if (storageSnapshotBuilder_ != null) {
        return storageSnapshotBuilder_.getMessageOrBuilder();
      } else {
        return storageSnapshot_ == null ?
            StorageSnapshot.getDefaultInstance() : storageSnapshot_;
      }
    }

    /**
     * <code>optional .com.torronix.edge.edge2controller.v1.StorageSnapshot storageSnapshot = 4;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        StorageSnapshot, StorageSnapshot.Builder, StorageSnapshotOrBuilder>
        internalGetStorageSnapshotFieldBuilder() {
      if (storageSnapshotBuilder_ == null) {
        // Seeds the field builder through getStorageSnapshot, so it starts from the default
        // instance when nothing was set.
        storageSnapshotBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            StorageSnapshot, StorageSnapshot.Builder, StorageSnapshotOrBuilder>(
            getStorageSnapshot(),
            getParentForChildren(),
            isClean());
        storageSnapshot_ = null;
      }
      return storageSnapshotBuilder_;
    }

    /**
     * Builder copy of the scalar; whether it is present depends only on bit 0x10.
     */
    private long appliedRulesVersion_;

    /**
     * <code>optional int64 applied_rules_version = 5;</code>
     *
     * @return Whether the appliedRulesVersion field is set.
     */
    @java.lang.Override
    public boolean hasAppliedRulesVersion() {
      // Checks builder bit 0x10, which buildPartial0 maps to message bit 0x2.
      return ((bitField0_ & 0x00000010) != 0);
    }

    /**
     * <code>optional int64 applied_rules_version = 5;</code>
     *
     * @return The appliedRulesVersion.
     */
    @java.lang.Override
    public long getAppliedRulesVersion() {
      return appliedRulesVersion_;
    }

    /**
     * <code>optional int64 applied_rules_version = 5;</code>
     *
     * @param value The appliedRulesVersion to set.
     * @return This builder for chaining.
     */
    public Builder setAppliedRulesVersion(long value) {

      // Any long is accepted, including 0 and negative values, and each one marks the field
      // present. Example: setting 0 makes the built message report hasAppliedRulesVersion true and
      // write field 5.
      appliedRulesVersion_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }

    /**
     * <code>optional int64 applied_rules_version = 5;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearAppliedRulesVersion() {
      // Clearing the bit stops the value from being copied into built messages; the value is also
      // reset to 0.
      bitField0_ = (bitField0_ & ~0x00000010);
      appliedRulesVersion_ = 0L;
      onChanged();
      return this;
    }

    /**
     * Holds the Timestamp directly until a SingleFieldBuilder takes it over.
     */
    private com.google.protobuf.Timestamp snapshotTime_;
    private com.google.protobuf.SingleFieldBuilder<
        com.google.protobuf.Timestamp, com.google.protobuf.Timestamp.Builder, com.google.protobuf.TimestampOrBuilder> snapshotTimeBuilder_;

    /**
     * <code>.google.protobuf.Timestamp snapshotTime = 6;</code>
     *
     * @return Whether the snapshotTime field is set.
     */
    public boolean hasSnapshotTime() {
      // Checks builder bit 0x20, which buildPartial0 maps to message bit 0x4.
      return ((bitField0_ & 0x00000020) != 0);
    }

    /**
     * <code>.google.protobuf.Timestamp snapshotTime = 6;</code>
     *
     * @return The snapshotTime.
     */
    public com.google.protobuf.Timestamp getSnapshotTime() {
      // Reads from whichever holder is active and never returns null.
      if (snapshotTimeBuilder_ == null) {
        return snapshotTime_ == null ? com.google.protobuf.Timestamp.getDefaultInstance() : snapshotTime_;
      } else {
        return snapshotTimeBuilder_.getMessage();
      }
    }

    /**
     * <code>.google.protobuf.Timestamp snapshotTime = 6;</code>
     */
    public Builder setSnapshotTime(com.google.protobuf.Timestamp value) {
      // Null is rejected on the plain-field path; either path marks the field present.
      if (snapshotTimeBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        snapshotTime_ = value;
      } else {
        snapshotTimeBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    /**
     * <code>.google.protobuf.Timestamp snapshotTime = 6;</code>
     */
    public Builder setSnapshotTime(
        com.google.protobuf.Timestamp.Builder builderForValue) {
      if (snapshotTimeBuilder_ == null) {
        // Stores a snapshot built from the given Timestamp builder now.
        snapshotTime_ = builderForValue.build();
      } else {
        snapshotTimeBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    /**
     * <code>.google.protobuf.Timestamp snapshotTime = 6;</code>
     */
    public Builder mergeSnapshotTime(com.google.protobuf.Timestamp value) {
      if (snapshotTimeBuilder_ == null) {
        // Merges field by field only into an existing non-default Timestamp; otherwise the
        // incoming value replaces the field.
        if (((bitField0_ & 0x00000020) != 0) &&
            snapshotTime_ != null &&
            snapshotTime_ != com.google.protobuf.Timestamp.getDefaultInstance()) {
          getSnapshotTimeBuilder().mergeFrom(value);
        } else {
          snapshotTime_ = value;
        }
      } else {
        snapshotTimeBuilder_.mergeFrom(value);
      }
      // Sets presence when the value ended up in the plain field; the nested merge path gets it
      // from getSnapshotTimeBuilder.
      if (snapshotTime_ != null) {
        bitField0_ |= 0x00000020;
        onChanged();
      }
      return this;
    }

    /**
     * <code>.google.protobuf.Timestamp snapshotTime = 6;</code>
     */
    public Builder clearSnapshotTime() {
      // Clears the bit, the value and any nested builder together.
      bitField0_ = (bitField0_ & ~0x00000020);
      snapshotTime_ = null;
      if (snapshotTimeBuilder_ != null) {
        snapshotTimeBuilder_.dispose();
        snapshotTimeBuilder_ = null;
      }
      onChanged();
      return this;
    }

    /**
     * <code>.google.protobuf.Timestamp snapshotTime = 6;</code>
     */
    public com.google.protobuf.Timestamp.Builder getSnapshotTimeBuilder() {
      // Marks the field present as soon as the builder is requested, even if it is never edited.
      bitField0_ |= 0x00000020;
      onChanged();
      return internalGetSnapshotTimeFieldBuilder().getBuilder();
    }

    /**
     * <code>.google.protobuf.Timestamp snapshotTime = 6;</code>
     */
    public com.google.protobuf.TimestampOrBuilder getSnapshotTimeOrBuilder() {
      // Returns the live nested view if one exists, otherwise the stored value or the Timestamp
      // default.
      if (snapshotTimeBuilder_ != null) {
        return snapshotTimeBuilder_.getMessageOrBuilder();
      } else {
        return snapshotTime_ == null ?
            com.google.protobuf.Timestamp.getDefaultInstance() : snapshotTime_;
      }
    }

    /**
     * <code>.google.protobuf.Timestamp snapshotTime = 6;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        com.google.protobuf.Timestamp, com.google.protobuf.Timestamp.Builder, com.google.protobuf.TimestampOrBuilder>
        internalGetSnapshotTimeFieldBuilder() {
      if (snapshotTimeBuilder_ == null) {
        // Seeds the field builder from getSnapshotTime, which gives the default instance when
        // unset.
        snapshotTimeBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            com.google.protobuf.Timestamp, com.google.protobuf.Timestamp.Builder, com.google.protobuf.TimestampOrBuilder>(
            getSnapshotTime(),
            getParentForChildren(),
            isClean());
        snapshotTime_ = null;
      }
      return snapshotTimeBuilder_;
    }

    // @@protoc_insertion_point(builder_scope:com.torronix.edge.edge2controller.v1.StatusSnapshot)
  }

  // @@protoc_insertion_point(class_scope:com.torronix.edge.edge2controller.v1.StatusSnapshot)
  private static final StatusSnapshot DEFAULT_INSTANCE = new StatusSnapshot();

  /**
   * Shared, immutable empty instance; newBuilder and the getters fall back on it.
   */
  public static StatusSnapshot getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<StatusSnapshot>
      PARSER = new com.google.protobuf.AbstractParser<StatusSnapshot>() {
    @java.lang.Override
    public StatusSnapshot parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // A fresh builder is used for each parse, so one PARSER instance serves concurrent callers
      // without shared state.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaches the fields read so far, so callers can inspect partial data after a failure.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // Turned into InvalidProtocolBufferException so that callers deal with a single failure
        // type.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Any other I/O failure is wrapped, with the partial message attached.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Uses buildPartial rather than build, so parsing never runs the initialization check.
      return builder.buildPartial();
    }
  };

  /**
   * Used by parsers of enclosing messages that contain a StatusSnapshot as a field.
   */
  public static com.google.protobuf.Parser<StatusSnapshot> parser() {
    return PARSER;
  }

  @java.lang.Override
  public com.google.protobuf.Parser<StatusSnapshot> getParserForType() {
    // Returns the same stateless PARSER used by the static parseFrom methods.
    return PARSER;
  }

  @java.lang.Override
  public StatusSnapshot getDefaultInstanceForType() {
    // Lets generic code reach the shared empty instance from any message object.
    return DEFAULT_INSTANCE;
  }

}
