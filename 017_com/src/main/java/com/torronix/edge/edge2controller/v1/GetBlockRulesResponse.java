/*
 * Holds one reply made of a target version number, a full_snapshot flag, a list of upserted
 * BlockRuleDefinition messages, a list of deleted rule id strings and an optional next page token,
 * and converts it to and from the protobuf wire format. Messages expose only getters. Values come
 * in through the nested Builder, whose setters and mergeFrom calls fill builder-side fields that
 * buildPartial then copies into a new message. PARSER runs Builder.mergeFrom over a
 * CodedInputStream and then buildPartial. writeTo and getSerializedSize must agree on what they
 * emit: both skip zero, false and empty values and an unset token.
 */
package com.torronix.edge.edge2controller.v1;

/**
 * Protobuf type {@code com.torronix.edge.edge2controller.v1.GetBlockRulesResponse}
 */
public final class GetBlockRulesResponse extends
        com.google.protobuf.GeneratedMessage implements
        // @@protoc_insertion_point(message_implements:com.torronix.edge.edge2controller.v1.GetBlockRulesResponse)
        GetBlockRulesResponseOrBuilder {
private static final long serialVersionUID = 0L;
  /**
   * Presence bits for the built message: only bit 0x1 is used, and it is set when next_page_token
   * was given. Builder.buildPartial0 maps the builder's bit 0x10 onto it.
   */
  int bitField0_;
  static {
    // Runs once at class load and checks that the protobuf runtime on the classpath accepts this
    // message class; if it does not, class initialisation fails before any instance can exist.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 2,
      /* suffix= */ "",
      "GetBlockRulesResponse");
  }
  // Use GetBlockRulesResponse.newBuilder() to construct.
  GetBlockRulesResponse(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    // Used only by Builder.buildPartial. The new message starts with the field defaults, and
    // buildPartialRepeatedFields and buildPartial0 then copy the builder's values into it.
    super(builder);
  }
  /**
   * Builds the all-default state held by DEFAULT_INSTANCE: empty lists, an empty token string,
   * zero version and false flag, with no presence bit set.
   */
  private GetBlockRulesResponse() {
    upsertedRules_ = java.util.Collections.emptyList();
    deletedRuleIds_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
    nextPageToken_ = "";
  }

  /**
   * The descriptor lives in ConfigServiceProto and is shared by this class, its Builder and
   * reflection-based code such as the field accessor table below.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return com.torronix.edge.edge2controller.v1.ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_GetBlockRulesResponse_descriptor;
  }

  @java.lang.Override
  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return com.torronix.edge.edge2controller.v1.ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_GetBlockRulesResponse_descriptor;
  }

  /**
   * Reflective field access goes through this table, which is initialised lazily on first use
   * against both the message class and the Builder class.
   */
  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return com.torronix.edge.edge2controller.v1.ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_GetBlockRulesResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            com.torronix.edge.edge2controller.v1.GetBlockRulesResponse.class, com.torronix.edge.edge2controller.v1.GetBlockRulesResponse.Builder.class);
  }

  public static final int TARGET_VERSION_FIELD_NUMBER = 1;
  /**
   * Zero is the default and also marks the field as absent: writeTo omits it, getSerializedSize
   * does not count it and mergeFrom does not copy it.
   */
  long targetVersion_ = 0L;
  /**
   * <code>int64 target_version = 1;</code>
   * @return The targetVersion.
   */
  @java.lang.Override
  public long getTargetVersion() {
    return targetVersion_;
  }

  public static final int FULL_SNAPSHOT_FIELD_NUMBER = 2;
  /**
   * False doubles as "not set", so a false value is never written to the wire and never overwrites
   * a true value during a merge.
   */
  boolean fullSnapshot_ = false;
  /**
   * <code>bool full_snapshot = 2;</code>
   * @return The fullSnapshot.
   */
  @java.lang.Override
  public boolean getFullSnapshot() {
    return fullSnapshot_;
  }

  public static final int UPSERTED_RULES_FIELD_NUMBER = 3;
  /**
   * Set by the builder to an unmodifiable list, to a list built by the RepeatedFieldBuilder, or to
   * the shared empty list; the getters below hand it out directly without copying.
   */
  @SuppressWarnings("serial")
  java.util.List<com.torronix.edge.edge2controller.v1.BlockRuleDefinition> upsertedRules_;
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
   */
  @java.lang.Override
  public java.util.List<com.torronix.edge.edge2controller.v1.BlockRuleDefinition> getUpsertedRulesList() {
    return upsertedRules_;
  }
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
   */
  @java.lang.Override
  public java.util.List<? extends com.torronix.edge.edge2controller.v1.BlockRuleDefinitionOrBuilder> 
      getUpsertedRulesOrBuilderList() {
    return upsertedRules_;
  }
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
   */
  @java.lang.Override
  public int getUpsertedRulesCount() {
    // Size of the stored list; it is zero for the default instance, whose list is
    // Collections.emptyList().
    return upsertedRules_.size();
  }
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
   */
  @java.lang.Override
  public com.torronix.edge.edge2controller.v1.BlockRuleDefinition getUpsertedRules(int index) {
    return upsertedRules_.get(index);
  }
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
   */
  @java.lang.Override
  public com.torronix.edge.edge2controller.v1.BlockRuleDefinitionOrBuilder getUpsertedRulesOrBuilder(
      int index) {
    // The same element as getUpsertedRules, since a built message only holds finished
    // BlockRuleDefinition objects and no nested builders.
    return upsertedRules_.get(index);
  }

  public static final int DELETED_RULE_IDS_FIELD_NUMBER = 4;
  /**
   * Elements may be held as String or as ByteString and are converted on access. The builder makes
   * the list immutable before handing it over.
   */
  @SuppressWarnings("serial")
  com.google.protobuf.LazyStringArrayList deletedRuleIds_ =
      com.google.protobuf.LazyStringArrayList.emptyList();
  /**
   * <code>repeated string deleted_rule_ids = 4;</code>
   * @return A list containing the deletedRuleIds.
   */
  public com.google.protobuf.ProtocolStringList
      getDeletedRuleIdsList() {
    return deletedRuleIds_;
  }
  /**
   * <code>repeated string deleted_rule_ids = 4;</code>
   * @return The count of deletedRuleIds.
   */
  public int getDeletedRuleIdsCount() {
    return deletedRuleIds_.size();
  }
  /**
   * <code>repeated string deleted_rule_ids = 4;</code>
   * @param index The index of the element to return.
   * @return The deletedRuleIds at the given index.
   */
  public java.lang.String getDeletedRuleIds(int index) {
    // Returns the element as a String, decoding it from UTF-8 if it was stored as bytes.
    return deletedRuleIds_.get(index);
  }
  /**
   * <code>repeated string deleted_rule_ids = 4;</code>
   * @param index The index of the value to return.
   * @return The bytes of the deletedRuleIds at the given index.
   */
  public com.google.protobuf.ByteString
      getDeletedRuleIdsBytes(int index) {
    // Returns the UTF-8 bytes of the element, encoding it if it was stored as a String.
    return deletedRuleIds_.getByteString(index);
  }

  public static final int NEXT_PAGE_TOKEN_FIELD_NUMBER = 5;
  /**
   * Holds either a String or a ByteString and swaps to whichever form was last asked for. It is
   * volatile so that a converted value written by one getter call is seen by other threads. The
   * empty string is the default when the field is unset.
   */
  @SuppressWarnings("serial")
  volatile java.lang.Object nextPageToken_ = "";
  /**
   * <code>optional string next_page_token = 5;</code>
   * @return Whether the nextPageToken field is set.
   */
  @java.lang.Override
  public boolean hasNextPageToken() {
    // Reports explicit presence, so a token set to "" still counts as present and is still written
    // out, unlike the implicit-presence fields above.
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>optional string next_page_token = 5;</code>
   * @return The nextPageToken.
   */
  @java.lang.Override
  public java.lang.String getNextPageToken() {
    // If the field still holds the wire bytes, they are decoded once and the String replaces them,
    // so later calls return the cached String without decoding again.
    java.lang.Object ref = nextPageToken_;
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      nextPageToken_ = s;
      return s;
    }
  }
  /**
   * <code>optional string next_page_token = 5;</code>
   * @return The bytes for nextPageToken.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getNextPageTokenBytes() {
    // Mirror of getNextPageToken: a String is encoded to UTF-8 once and the ByteString is cached
    // in place of it.
    java.lang.Object ref = nextPageToken_;
    if (ref instanceof java.lang.String) {
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      nextPageToken_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  /**
   * Caches the result of isInitialized: -1 means not checked yet, 1 means true and 0 means false.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // The message declares no required fields, so the check always succeeds; the result is stored
    // so later calls return at once.
    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Fields are written in field-number order, and each value is skipped when it equals its
   * default. Any unknown fields kept from parsing are appended last, so they survive a parse and
   * re-serialise round trip.
   */
  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (targetVersion_ != 0L) {
      output.writeInt64(1, targetVersion_);
    }
    if (fullSnapshot_) {
      output.writeBool(2, fullSnapshot_);
    }
    // Each rule is written as a length-delimited nested message under field 3, one tag per
    // element, with no packing.
    for (int i = 0; i < upsertedRules_.size(); i++) {
      output.writeMessage(3, upsertedRules_.get(i));
    }
    // getRaw hands over the stored String or ByteString as it is, so no conversion or caching
    // happens while writing.
    for (int i = 0; i < deletedRuleIds_.size(); i++) {
      com.google.protobuf.GeneratedMessage.writeString(output, 4, deletedRuleIds_.getRaw(i));
    }
    // Presence rather than value decides here, so a token explicitly set to "" is still emitted.
    if (((bitField0_ & 0x00000001) != 0)) {
      com.google.protobuf.GeneratedMessage.writeString(output, 5, nextPageToken_);
    }
    getUnknownFields().writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSize comes from the base class; -1 means not yet computed. Once computed, the size
    // is reused, which relies on the message not changing after it is built.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (targetVersion_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt64Size(1, targetVersion_);
    }
    if (fullSnapshot_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(2, fullSnapshot_);
    }
    // computeMessageSize counts the tag, the length prefix and the nested message body, so every
    // rule adds at least two bytes even when it is empty.
    for (int i = 0; i < upsertedRules_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, upsertedRules_.get(i));
    }
    {
      // Strings are summed without tags first, and one tag byte per element is then added, because
      // tag 34 (field 4, length-delimited) fits in a single varint byte. For example, ids
      // ["ab","c"] give dataSize (1+2)+(1+1)=5, then 5+2=7 bytes.
      int dataSize = 0;
      for (int i = 0; i < deletedRuleIds_.size(); i++) {
        dataSize += computeStringSizeNoTag(deletedRuleIds_.getRaw(i));
      }
      size += dataSize;
      size += 1 * getDeletedRuleIdsList().size();
    }
    // As in writeTo, presence decides: a token of "" set explicitly costs two bytes, one for tag
    // 42 and one for the zero length.
    if (((bitField0_ & 0x00000001) != 0)) {
      size += com.google.protobuf.GeneratedMessage.computeStringSize(5, nextPageToken_);
    }
    // Unknown fields count toward the total so that the size matches the bytes writeTo produces.
    // For example, target_version 5 plus full_snapshot true gives 2+2=4 bytes.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Compares field by field in declaration order and returns false at the first difference; the
   * unknown fields must match as well.
   */
  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof com.torronix.edge.edge2controller.v1.GetBlockRulesResponse)) {
      // Other message types are handed to the base class comparison instead of being rejected
      // here.
      return super.equals(obj);
    }
    com.torronix.edge.edge2controller.v1.GetBlockRulesResponse other = (com.torronix.edge.edge2controller.v1.GetBlockRulesResponse) obj;

    if (getTargetVersion()
        != other.getTargetVersion()) return false;
    if (getFullSnapshot()
        != other.getFullSnapshot()) return false;
    if (!getUpsertedRulesList()
        .equals(other.getUpsertedRulesList())) return false;
    if (!getDeletedRuleIdsList()
        .equals(other.getDeletedRuleIdsList())) return false;
    // The token is compared by presence first, so an unset token and a token set to "" are not
    // equal even though both read as "".
    if (hasNextPageToken() != other.hasNextPageToken()) return false;
    if (hasNextPageToken()) {
      if (!getNextPageToken()
          .equals(other.getNextPageToken())) return false;
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // Zero marks the hash as not yet computed, so a hash that happens to come out as zero is
    // recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Starts from the descriptor hash and then mixes in each field's number and value. Scalars are
    // always mixed in, while lists and the token are mixed in only when non-empty or present, in
    // step with what equals compares.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + TARGET_VERSION_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
        getTargetVersion());
    hash = (37 * hash) + FULL_SNAPSHOT_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
        getFullSnapshot());
    if (getUpsertedRulesCount() > 0) {
      hash = (37 * hash) + UPSERTED_RULES_FIELD_NUMBER;
      hash = (53 * hash) + getUpsertedRulesList().hashCode();
    }
    if (getDeletedRuleIdsCount() > 0) {
      hash = (37 * hash) + DELETED_RULE_IDS_FIELD_NUMBER;
      hash = (53 * hash) + getDeletedRuleIdsList().hashCode();
    }
    if (hasNextPageToken()) {
      hash = (37 * hash) + NEXT_PAGE_TOKEN_FIELD_NUMBER;
      hash = (53 * hash) + getNextPageToken().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each parseFrom and parseDelimitedFrom variant hands off to PARSER. The ones that take a
   * registry pass it on, so extensions can be resolved during the merge.
   */
  public static com.torronix.edge.edge2controller.v1.GetBlockRulesResponse parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.torronix.edge.edge2controller.v1.GetBlockRulesResponse parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.torronix.edge.edge2controller.v1.GetBlockRulesResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.torronix.edge.edge2controller.v1.GetBlockRulesResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.torronix.edge.edge2controller.v1.GetBlockRulesResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.torronix.edge.edge2controller.v1.GetBlockRulesResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream-based variants go through the GeneratedMessage helpers and report I/O failures as
   * IOException rather than as InvalidProtocolBufferException.
   */
  public static com.torronix.edge.edge2controller.v1.GetBlockRulesResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.torronix.edge.edge2controller.v1.GetBlockRulesResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first and then parses exactly that many bytes, so several
   * messages can be read back to back from one stream.
   */
  public static com.torronix.edge.edge2controller.v1.GetBlockRulesResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static com.torronix.edge.edge2controller.v1.GetBlockRulesResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.torronix.edge.edge2controller.v1.GetBlockRulesResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.torronix.edge.edge2controller.v1.GetBlockRulesResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Starts from the default instance, which takes the cheap branch in toBuilder and yields an
   * empty Builder.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies the prototype into a fresh builder using mergeFrom rules, so its zero, false and empty
   * fields are left at their defaults.
   */
  public static Builder newBuilder(com.torronix.edge.edge2controller.v1.GetBlockRulesResponse prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  /**
   * The default instance has nothing to copy, so it skips the merge; any other message is merged
   * into a new Builder.
   */
  @java.lang.Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Used when this message is edited as a nested field of another builder, so that changes are
   * reported to that parent through onChanged.
   */
  @java.lang.Override
  protected Builder newBuilderForType(
      com.google.protobuf.AbstractMessage.BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.torronix.edge.edge2controller.v1.GetBlockRulesResponse}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.torronix.edge.edge2controller.v1.GetBlockRulesResponse)
      com.torronix.edge.edge2controller.v1.GetBlockRulesResponseOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.torronix.edge.edge2controller.v1.ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_GetBlockRulesResponse_descriptor;
    }

    @Override
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.torronix.edge.edge2controller.v1.ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_GetBlockRulesResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.torronix.edge.edge2controller.v1.GetBlockRulesResponse.class, com.torronix.edge.edge2controller.v1.GetBlockRulesResponse.Builder.class);
    }

    // Construct using com.torronix.edge.edge2controller.v1.GetBlockRulesResponse.newBuilder()
    Builder() {

    }

    /**
     * A builder created with a parent reports its changes to that parent through onChanged.
     */
    Builder(
        com.google.protobuf.AbstractMessage.BuilderParent parent) {
      super(parent);

    }
    /**
     * Resets every field and every presence bit. If a field builder already exists for the rules,
     * it is cleared in place rather than dropped, so child builders handed out earlier stay
     * attached to it.
     */
    @java.lang.Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      targetVersion_ = 0L;
      fullSnapshot_ = false;
      if (upsertedRulesBuilder_ == null) {
        upsertedRules_ = java.util.Collections.emptyList();
      } else {
        upsertedRules_ = null;
        upsertedRulesBuilder_.clear();
      }
      // Bit 0x4 marks the rules list as owned and mutable; clearing it makes the next edit copy
      // the list rather than write to the shared empty list.
      bitField0_ = (bitField0_ & ~0x00000004);
      deletedRuleIds_ =
          com.google.protobuf.LazyStringArrayList.emptyList();
      nextPageToken_ = "";
      return this;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return com.torronix.edge.edge2controller.v1.ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_GetBlockRulesResponse_descriptor;
    }

    @java.lang.Override
    public com.torronix.edge.edge2controller.v1.GetBlockRulesResponse getDefaultInstanceForType() {
      return com.torronix.edge.edge2controller.v1.GetBlockRulesResponse.getDefaultInstance();
    }

    /**
     * Same as buildPartial, followed by the required-field check. Because isInitialized is always
     * true for this type, the exception branch is never reached for it.
     */
    @java.lang.Override
    public com.torronix.edge.edge2controller.v1.GetBlockRulesResponse build() {
      com.torronix.edge.edge2controller.v1.GetBlockRulesResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Repeated fields are always transferred, while the other fields are copied only when some
     * builder bit is set; onBuilt then tells the base class that a message was produced from this
     * builder.
     */
    @java.lang.Override
    public com.torronix.edge.edge2controller.v1.GetBlockRulesResponse buildPartial() {
      com.torronix.edge.edge2controller.v1.GetBlockRulesResponse result = new com.torronix.edge.edge2controller.v1.GetBlockRulesResponse(this);
      buildPartialRepeatedFields(result);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * When the builder owns a mutable rules list, it is wrapped as unmodifiable and bit 0x4 is
     * cleared. The built message and the builder can then share it, and the builder's next edit
     * copies it first instead of changing the message.
     */
    private void buildPartialRepeatedFields(com.torronix.edge.edge2controller.v1.GetBlockRulesResponse result) {
      if (upsertedRulesBuilder_ == null) {
        if (((bitField0_ & 0x00000004) != 0)) {
          upsertedRules_ = java.util.Collections.unmodifiableList(upsertedRules_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.upsertedRules_ = upsertedRules_;
      } else {
        result.upsertedRules_ = upsertedRulesBuilder_.build();
      }
    }

    /**
     * Copies each field whose builder bit is set. Bits 0x1, 0x2, 0x8 and 0x10 cover version, flag,
     * deleted ids and token; bit 0x4 is only the rules ownership flag and is not used here.
     */
    private void buildPartial0(com.torronix.edge.edge2controller.v1.GetBlockRulesResponse result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.targetVersion_ = targetVersion_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.fullSnapshot_ = fullSnapshot_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        // makeImmutable freezes the list that the message now shares, so a later add on this
        // builder goes through ensureDeletedRuleIdsIsMutable and copies it first.
        deletedRuleIds_.makeImmutable();
        result.deletedRuleIds_ = deletedRuleIds_;
      }
      int to_bitField0_ = 0;
      // Builder bit 0x10 becomes message bit 0x1, which is the only presence bit the message
      // reads.
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.nextPageToken_ = nextPageToken_;
        to_bitField0_ |= 0x00000001;
      }
      result.bitField0_ |= to_bitField0_;
    }

    /**
     * A message of this same type takes the typed merge below; any other message falls back to the
     * reflective merge in the base class.
     */
    @java.lang.Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof com.torronix.edge.edge2controller.v1.GetBlockRulesResponse) {
        return mergeFrom((com.torronix.edge.edge2controller.v1.GetBlockRulesResponse)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Merges in proto3 style. Non-zero scalars overwrite, lists are appended rather than replaced,
     * and the token is copied only if the other message has it set. Merging the default instance
     * returns at once.
     */
    public Builder mergeFrom(com.torronix.edge.edge2controller.v1.GetBlockRulesResponse other) {
      if (other == com.torronix.edge.edge2controller.v1.GetBlockRulesResponse.getDefaultInstance()) return this;
      if (other.getTargetVersion() != 0L) {
        setTargetVersion(other.getTargetVersion());
      }
      if (other.getFullSnapshot() != false) {
        setFullSnapshot(other.getFullSnapshot());
      }
      // Two storage modes exist for the rules: a plain list while no field builder exists, or a
      // RepeatedFieldBuilder once nested builders have been requested. Each edit takes whichever
      // mode is active.
      if (upsertedRulesBuilder_ == null) {
        if (!other.upsertedRules_.isEmpty()) {
          // When this side is empty, the other message's unmodifiable list is shared rather than
          // copied. Clearing bit 0x4 makes any later add copy it first.
          if (upsertedRules_.isEmpty()) {
            upsertedRules_ = other.upsertedRules_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureUpsertedRulesIsMutable();
            upsertedRules_.addAll(other.upsertedRules_);
          }
          onChanged();
        }
      } else {
        if (!other.upsertedRules_.isEmpty()) {
          // An empty field builder is thrown away so that the other list can be shared cheaply. A
          // new field builder is created straight away only in the mode where field builders are
          // always used.
          if (upsertedRulesBuilder_.isEmpty()) {
            upsertedRulesBuilder_.dispose();
            upsertedRulesBuilder_ = null;
            upsertedRules_ = other.upsertedRules_;
            bitField0_ = (bitField0_ & ~0x00000004);
            upsertedRulesBuilder_ = 
              com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                 internalGetUpsertedRulesFieldBuilder() : null;
          } else {
            upsertedRulesBuilder_.addAllMessages(other.upsertedRules_);
          }
        }
      }
      // The other list is shared when this one is empty. Bit 0x8 is still set so that
      // buildPartial0 carries the list over, and ensureDeletedRuleIdsIsMutable copies a frozen
      // list before any later change.
      if (!other.deletedRuleIds_.isEmpty()) {
        if (deletedRuleIds_.isEmpty()) {
          deletedRuleIds_ = other.deletedRuleIds_;
          bitField0_ |= 0x00000008;
        } else {
          ensureDeletedRuleIdsIsMutable();
          deletedRuleIds_.addAll(other.deletedRuleIds_);
        }
        onChanged();
      }
      // The raw stored form, String or ByteString, is copied as it is, with no conversion.
      if (other.hasNextPageToken()) {
        nextPageToken_ = other.nextPageToken_;
        bitField0_ |= 0x00000010;
        onChanged();
      }
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    /**
     * There are no required fields, so a builder is always ready to build.
     */
    @java.lang.Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Reads tag-value pairs until the end of input (tag 0) or an end-group tag. Each tag is
     * field_number << 3 | wire_type: 8, 16, 26, 34 and 42 stand for fields 1 to 5. A repeated
     * field is appended to and a scalar is overwritten, so the last occurrence wins.
     */
    @java.lang.Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A registry is required even when no extensions are used, because it is passed on to nested
      // rule parsing and to the unknown-field handling.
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
            case 8: {
              targetVersion_ = input.readInt64();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            case 16: {
              fullSnapshot_ = input.readBool();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            // Each occurrence of tag 26 adds one more rule and goes into whichever storage mode is
            // active.
            case 26: {
              com.torronix.edge.edge2controller.v1.BlockRuleDefinition m =
                  input.readMessage(
                      com.torronix.edge.edge2controller.v1.BlockRuleDefinition.parser(),
                      extensionRegistry);
              if (upsertedRulesBuilder_ == null) {
                ensureUpsertedRulesIsMutable();
                upsertedRules_.add(m);
              } else {
                upsertedRulesBuilder_.addMessage(m);
              }
              break;
            } // case 26
            // readStringRequireUtf8 rejects invalid UTF-8, so every stored id is valid text.
            case 34: {
              ensureDeletedRuleIdsIsMutable();
              deletedRuleIds_.add(input.readStringRequireUtf8());
              break;
            } // case 34
            case 42: {
              nextPageToken_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000010;
              break;
            } // case 42
            // Unrecognised tags are kept as unknown fields. A false result means an end-group tag
            // was read, which ends this message.
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // An I/O failure that reached here wrapped as InvalidProtocolBufferException is rethrown
        // as the underlying IOException.
        throw e.unwrapIOException();
      } finally {
        // Runs on both success and failure, so a parent builder is told of the fields that were
        // already merged even when parsing stops partway through.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Builder bits: 0x1 target_version, 0x2 full_snapshot, 0x4 rules list owned and mutable, 0x8
     * deleted ids to copy, 0x10 token set.
     */
    private int bitField0_;

    private long targetVersion_ ;
    /**
     * <code>int64 target_version = 1;</code>
     * @return The targetVersion.
     */
    @java.lang.Override
    public long getTargetVersion() {
      return targetVersion_;
    }
    /**
     * <code>int64 target_version = 1;</code>
     * @param value The targetVersion to set.
     * @return This builder for chaining.
     */
    public Builder setTargetVersion(long value) {

      // Setting any value, zero included, sets bit 0x1. Even so, only a non-zero value is written
      // to the wire, so setting zero has no visible effect.
      targetVersion_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>int64 target_version = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearTargetVersion() {
      // Clears both the value and its bit, so buildPartial0 leaves the message's default in place.
      bitField0_ = (bitField0_ & ~0x00000001);
      targetVersion_ = 0L;
      onChanged();
      return this;
    }

    private boolean fullSnapshot_ ;
    /**
     * <code>bool full_snapshot = 2;</code>
     * @return The fullSnapshot.
     */
    @java.lang.Override
    public boolean getFullSnapshot() {
      return fullSnapshot_;
    }
    /**
     * <code>bool full_snapshot = 2;</code>
     * @param value The fullSnapshot to set.
     * @return This builder for chaining.
     */
    public Builder setFullSnapshot(boolean value) {

      fullSnapshot_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>bool full_snapshot = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearFullSnapshot() {
      bitField0_ = (bitField0_ & ~0x00000002);
      fullSnapshot_ = false;
      onChanged();
      return this;
    }

    private java.util.List<com.torronix.edge.edge2controller.v1.BlockRuleDefinition> upsertedRules_ =
      java.util.Collections.emptyList();
    /**
     * Copies the current list into a new ArrayList the first time it is changed, so a list shared
     * with a built message or taken from a merge is never written to.
     */
    private void ensureUpsertedRulesIsMutable() {
      if (!((bitField0_ & 0x00000004) != 0)) {
        upsertedRules_ = new java.util.ArrayList<com.torronix.edge.edge2controller.v1.BlockRuleDefinition>(upsertedRules_);
        bitField0_ |= 0x00000004;
       }
    }

    /**
     * Null until nested builders are asked for. From then on it holds the rules, and
     * upsertedRules_ is set to null.
     */
    private com.google.protobuf.RepeatedFieldBuilder<
        com.torronix.edge.edge2controller.v1.BlockRuleDefinition, com.torronix.edge.edge2controller.v1.BlockRuleDefinition.Builder, com.torronix.edge.edge2controller.v1.BlockRuleDefinitionOrBuilder> upsertedRulesBuilder_;

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
     */
    public java.util.List<com.torronix.edge.edge2controller.v1.BlockRuleDefinition> getUpsertedRulesList() {
      // In list mode, an unmodifiable view is returned, which reflects later edits to the same
      // backing list but cannot be used to change it.
      if (upsertedRulesBuilder_ == null) {
        return java.util.Collections.unmodifiableList(upsertedRules_);
      } else {
        return upsertedRulesBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
     */
    public int getUpsertedRulesCount() {
      if (upsertedRulesBuilder_ == null) {
        return upsertedRules_.size();
      } else {
        return upsertedRulesBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
     */
    public com.torronix.edge.edge2controller.v1.BlockRuleDefinition getUpsertedRules(int index) {
      if (upsertedRulesBuilder_ == null) {
        return upsertedRules_.get(index);
      } else {
        return upsertedRulesBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
     */
    public Builder setUpsertedRules(
        int index, com.torronix.edge.edge2controller.v1.BlockRuleDefinition value) {
      // Null is rejected here only in list mode; in field-builder mode the check is left to
      // RepeatedFieldBuilder.
      if (upsertedRulesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureUpsertedRulesIsMutable();
        upsertedRules_.set(index, value);
        onChanged();
      } else {
        upsertedRulesBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
     */
    public Builder setUpsertedRules(
        int index, com.torronix.edge.edge2controller.v1.BlockRuleDefinition.Builder builderForValue) {
      // The nested builder is built at call time, so later changes to builderForValue do not
      // affect the stored rule.
      if (upsertedRulesBuilder_ == null) {
        ensureUpsertedRulesIsMutable();
        upsertedRules_.set(index, builderForValue.build());
        onChanged();
      } else {
        upsertedRulesBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
     */
    public Builder addUpsertedRules(com.torronix.edge.edge2controller.v1.BlockRuleDefinition value) {
      if (upsertedRulesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureUpsertedRulesIsMutable();
        upsertedRules_.add(value);
        onChanged();
      } else {
        upsertedRulesBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
     */
    public Builder addUpsertedRules(
        int index, com.torronix.edge.edge2controller.v1.BlockRuleDefinition value) {
      if (upsertedRulesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureUpsertedRulesIsMutable();
        upsertedRules_.add(index, value);
        onChanged();
      } else {
        upsertedRulesBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
     */
    public Builder addUpsertedRules(
        com.torronix.edge.edge2controller.v1.BlockRuleDefinition.Builder builderForValue) {
      if (upsertedRulesBuilder_ == null) {
        ensureUpsertedRulesIsMutable();
        upsertedRules_.add(builderForValue.build());
        onChanged();
      } else {
        upsertedRulesBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
     */
    public Builder addUpsertedRules(
        int index, com.torronix.edge.edge2controller.v1.BlockRuleDefinition.Builder builderForValue) {
      if (upsertedRulesBuilder_ == null) {
        ensureUpsertedRulesIsMutable();
        upsertedRules_.add(index, builderForValue.build());
        onChanged();
      } else {
        upsertedRulesBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
     */
    public Builder addAllUpsertedRules(
        java.lang.Iterable<? extends com.torronix.edge.edge2controller.v1.BlockRuleDefinition> values) {
      // AbstractMessageLite.Builder.addAll adds the values to the list; a null element causes it
      // to throw.
      if (upsertedRulesBuilder_ == null) {
        ensureUpsertedRulesIsMutable();
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, upsertedRules_);
        onChanged();
      } else {
        upsertedRulesBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
     */
    public Builder clearUpsertedRules() {
      // In list mode, the shared empty list is used and the ownership bit is dropped. In
      // field-builder mode, the existing builder is emptied and kept.
      if (upsertedRulesBuilder_ == null) {
        upsertedRules_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        onChanged();
      } else {
        upsertedRulesBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
     */
    public Builder removeUpsertedRules(int index) {
      // An index out of range throws from the underlying list or field builder.
      if (upsertedRulesBuilder_ == null) {
        ensureUpsertedRulesIsMutable();
        upsertedRules_.remove(index);
        onChanged();
      } else {
        upsertedRulesBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
     */
    public com.torronix.edge.edge2controller.v1.BlockRuleDefinition.Builder getUpsertedRulesBuilder(
        int index) {
      // Switches the field to field-builder mode for good, so the returned nested builder stays
      // linked to this builder and its changes show up at the next build.
      return internalGetUpsertedRulesFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
     */
    public com.torronix.edge.edge2controller.v1.BlockRuleDefinitionOrBuilder getUpsertedRulesOrBuilder(
        int index) {
      // In list mode, the stored message is returned; in field-builder mode, either the live
      // nested builder or the message is returned, whichever that slot currently holds.
      if (upsertedRulesBuilder_ == null) {
        return upsertedRules_.get(index);  } else {
        return upsertedRulesBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
     */
    public java.util.List<? extends com.torronix.edge.edge2controller.v1.BlockRuleDefinitionOrBuilder> 
         getUpsertedRulesOrBuilderList() {
      if (upsertedRulesBuilder_ != null) {
        return upsertedRulesBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(upsertedRules_);
      }
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
     */
    public com.torronix.edge.edge2controller.v1.BlockRuleDefinition.Builder addUpsertedRulesBuilder() {
      // Adds a new rule that starts from BlockRuleDefinition's default instance and returns its
      // live builder for the caller to fill in.
      return internalGetUpsertedRulesFieldBuilder().addBuilder(
          com.torronix.edge.edge2controller.v1.BlockRuleDefinition.getDefaultInstance());
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
     */
    public com.torronix.edge.edge2controller.v1.BlockRuleDefinition.Builder addUpsertedRulesBuilder(
        int index) {
      return internalGetUpsertedRulesFieldBuilder().addBuilder(
          index, com.torronix.edge.edge2controller.v1.BlockRuleDefinition.getDefaultInstance());
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.BlockRuleDefinition upserted_rules = 3;</code>
     */
    public java.util.List<com.torronix.edge.edge2controller.v1.BlockRuleDefinition.Builder> 
         getUpsertedRulesBuilderList() {
      return internalGetUpsertedRulesFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilder<
        com.torronix.edge.edge2controller.v1.BlockRuleDefinition, com.torronix.edge.edge2controller.v1.BlockRuleDefinition.Builder, com.torronix.edge.edge2controller.v1.BlockRuleDefinitionOrBuilder> 
        internalGetUpsertedRulesFieldBuilder() {
      // Created lazily. It takes over the current list together with its ownership bit, so an
      // unowned list is copied before it is changed. upsertedRules_ is then nulled so that nothing
      // else reads a stale list.
      if (upsertedRulesBuilder_ == null) {
        upsertedRulesBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
            com.torronix.edge.edge2controller.v1.BlockRuleDefinition, com.torronix.edge.edge2controller.v1.BlockRuleDefinition.Builder, com.torronix.edge.edge2controller.v1.BlockRuleDefinitionOrBuilder>(
                upsertedRules_,
                ((bitField0_ & 0x00000004) != 0),
                getParentForChildren(),
                isClean());
        upsertedRules_ = null;
      }
      return upsertedRulesBuilder_;
    }

    private com.google.protobuf.LazyStringArrayList deletedRuleIds_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
    /**
     * Copies the list only if it is frozen, as it is after a build, a merge or
     * getDeletedRuleIdsList. Bit 0x8 is always set because the caller is about to change the
     * field.
     */
    private void ensureDeletedRuleIdsIsMutable() {
      if (!deletedRuleIds_.isModifiable()) {
        deletedRuleIds_ = new com.google.protobuf.LazyStringArrayList(deletedRuleIds_);
      }
      bitField0_ |= 0x00000008;
    }
    /**
     * <code>repeated string deleted_rule_ids = 4;</code>
     * @return A list containing the deletedRuleIds.
     */
    public com.google.protobuf.ProtocolStringList
        getDeletedRuleIdsList() {
      // Freezes the list before returning it, so the caller cannot change it through the returned
      // view. A later add on this builder copies the list first and leaves the returned one
      // untouched.
      deletedRuleIds_.makeImmutable();
      return deletedRuleIds_;
    }
    /**
     * <code>repeated string deleted_rule_ids = 4;</code>
     * @return The count of deletedRuleIds.
     */
    public int getDeletedRuleIdsCount() {
      return deletedRuleIds_.size();
    }
    /**
     * <code>repeated string deleted_rule_ids = 4;</code>
     * @param index The index of the element to return.
     * @return The deletedRuleIds at the given index.
     */
    public java.lang.String getDeletedRuleIds(int index) {
      return deletedRuleIds_.get(index);
    }
    /**
     * <code>repeated string deleted_rule_ids = 4;</code>
     * @param index The index of the value to return.
     * @return The bytes of the deletedRuleIds at the given index.
     */
    public com.google.protobuf.ByteString
        getDeletedRuleIdsBytes(int index) {
      return deletedRuleIds_.getByteString(index);
    }
    /**
     * <code>repeated string deleted_rule_ids = 4;</code>
     * @param index The index to set the value at.
     * @param value The deletedRuleIds to set.
     * @return This builder for chaining.
     */
    public Builder setDeletedRuleIds(
        int index, java.lang.String value) {
      // Null is rejected before any copy is made, so a failed call leaves the list as it was.
      if (value == null) { throw new NullPointerException(); }
      ensureDeletedRuleIdsIsMutable();
      deletedRuleIds_.set(index, value);
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string deleted_rule_ids = 4;</code>
     * @param value The deletedRuleIds to add.
     * @return This builder for chaining.
     */
    public Builder addDeletedRuleIds(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureDeletedRuleIdsIsMutable();
      deletedRuleIds_.add(value);
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string deleted_rule_ids = 4;</code>
     * @param values The deletedRuleIds to add.
     * @return This builder for chaining.
     */
    public Builder addAllDeletedRuleIds(
        java.lang.Iterable<java.lang.String> values) {
      // Bit 0x8 is set even when values is empty, so the field is copied into the next built
      // message.
      ensureDeletedRuleIdsIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, deletedRuleIds_);
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string deleted_rule_ids = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearDeletedRuleIds() {
      // The shared empty list replaces the current one instead of clearing it, so a list already
      // handed to a built message is not touched.
      deletedRuleIds_ =
        com.google.protobuf.LazyStringArrayList.emptyList();
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
      return this;
    }
    /**
     * <code>repeated string deleted_rule_ids = 4;</code>
     * @param value The bytes of the deletedRuleIds to add.
     * @return This builder for chaining.
     */
    public Builder addDeletedRuleIdsBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes that are not valid UTF-8 are rejected before they are stored, in line with the check
      // made when parsing.
      checkByteStringIsUtf8(value);
      ensureDeletedRuleIdsIsMutable();
      deletedRuleIds_.add(value);
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    /**
     * Holds a String or a ByteString, like the message field, but without volatile, since a
     * builder is not meant to be shared between threads.
     */
    private java.lang.Object nextPageToken_ = "";
    /**
     * <code>optional string next_page_token = 5;</code>
     * @return Whether the nextPageToken field is set.
     */
    public boolean hasNextPageToken() {
      // Reflects explicit presence; setNextPageToken("") still makes this true.
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional string next_page_token = 5;</code>
     * @return The nextPageToken.
     */
    public java.lang.String getNextPageToken() {
      // Decodes stored bytes once and caches the resulting String in place of them.
      java.lang.Object ref = nextPageToken_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        nextPageToken_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <code>optional string next_page_token = 5;</code>
     * @return The bytes for nextPageToken.
     */
    public com.google.protobuf.ByteString
        getNextPageTokenBytes() {
      // Encodes a stored String once and caches the resulting ByteString in place of it.
      java.lang.Object ref = nextPageToken_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        nextPageToken_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>optional string next_page_token = 5;</code>
     * @param value The nextPageToken to set.
     * @return This builder for chaining.
     */
    public Builder setNextPageToken(
        java.lang.String value) {
      // Null is rejected; an empty string is accepted and still marks the token as present.
      if (value == null) { throw new NullPointerException(); }
      nextPageToken_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>optional string next_page_token = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearNextPageToken() {
      // Resets the token to the default instance's value, the empty string, and drops the presence
      // bit, so hasNextPageToken returns false afterwards.
      nextPageToken_ = getDefaultInstance().getNextPageToken();
      bitField0_ = (bitField0_ & ~0x00000010);
      onChanged();
      return this;
    }
    /**
     * <code>optional string next_page_token = 5;</code>
     * @param value The bytes for nextPageToken to set.
     * @return This builder for chaining.
     */
    public Builder setNextPageTokenBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8, so getNextPageToken can always decode what is
      // stored.
      checkByteStringIsUtf8(value);
      nextPageToken_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.torronix.edge.edge2controller.v1.GetBlockRulesResponse)
  }

  // @@protoc_insertion_point(class_scope:com.torronix.edge.edge2controller.v1.GetBlockRulesResponse)
  private static final com.torronix.edge.edge2controller.v1.GetBlockRulesResponse DEFAULT_INSTANCE;
  static {
    // Built through the private constructor with every field at its default; newBuilder, toBuilder
    // and mergeFrom compare against this instance by reference.
    DEFAULT_INSTANCE = new com.torronix.edge.edge2controller.v1.GetBlockRulesResponse();
  }

  public static com.torronix.edge.edge2controller.v1.GetBlockRulesResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Parses by feeding the input into a fresh Builder. On any failure it attaches whatever was read
   * so far as the unfinished message, and on success it returns buildPartial without a
   * required-field check.
   */
  private static final com.google.protobuf.Parser<GetBlockRulesResponse>
      PARSER = new com.google.protobuf.AbstractParser<GetBlockRulesResponse>() {
    @java.lang.Override
    public GetBlockRulesResponse parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // The partial message lets a caller inspect the fields that were read before the error.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // An uninitialized-message failure is turned into an InvalidProtocolBufferException, so
        // callers only need to handle one exception type.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Any other I/O failure is wrapped in the same way and also carries the partial message.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  /**
   * The same parser object is returned on every call.
   */
  public static com.google.protobuf.Parser<GetBlockRulesResponse> parser() {
    return PARSER;
  }

  @java.lang.Override
  public com.google.protobuf.Parser<GetBlockRulesResponse> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public com.torronix.edge.edge2controller.v1.GetBlockRulesResponse getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
