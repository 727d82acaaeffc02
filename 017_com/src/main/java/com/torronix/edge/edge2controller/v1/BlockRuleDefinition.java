/*
 * Represents one rule record as an immutable protobuf message with a text id (field 1), an
 * optional text purl (field 2) whose presence is tracked by a bit, and a repeated list of byte
 * strings named digests (field 7). Callers fill a Builder, and buildPartial copies the builder's
 * fields into a new message. PARSER decodes bytes by running the Builder's stream mergeFrom and
 * then buildPartial. Text fields are stored as either a String or a ByteString and converted
 * lazily, caching the result. writeTo and getSerializedSize emit id only when non-empty and purl
 * only when its presence bit is set.
 */
package com.torronix.edge.edge2controller.v1;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final  class BlockRuleDefinition extends
        GeneratedMessage implements
        BlockRuleDefinitionOrBuilder {
private static final long serialVersionUID = 0L;
  static {
    // Runs once at class load and asks the protobuf runtime to confirm it supports the version
    // this class declares; an incompatible runtime throws here rather than failing later during
    // parsing.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 36,
        /* patch= */ 2,
        /* suffix= */ "",
        "BlockRuleDefinition");
  }
  // Use BlockRuleDefinition.newBuilder() to construct.
  BlockRuleDefinition(GeneratedMessage.Builder<?> builder) {
    // Starts every field at its field-initializer default; buildPartial0 then overwrites only the
    // fields whose builder bits are set.
    super(builder);
  }
  /**
   * Used only for DEFAULT_INSTANCE, so the default message has an empty id, no purl and no
   * digests.
   */
  private BlockRuleDefinition() {
    id_ = "";
    purl_ = "";
    digests_ = emptyList(ByteString.class);
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_BlockRuleDefinition_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The table backs reflective field access; ensureFieldAccessorsInitialized fills it on first
    // use, so later calls reuse it.
    return ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_BlockRuleDefinition_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            BlockRuleDefinition.class, BlockRuleDefinition.Builder.class);
  }

  /**
   * In the message only bit 0x1 is used, meaning purl is present; the Builder uses a different
   * layout, and buildPartial0 maps builder bit 0x2 onto this bit.
   */
  int bitField0_;
  public static final int ID_FIELD_NUMBER = 1;
  /**
   * id_ holds either a String or a ByteString; volatile makes the cached conversion done by the
   * getters visible to other threads reading the same message.
   */
  @SuppressWarnings("serial")
  volatile Object id_ = "";
  /**
   * <code>string id = 1;</code>
   * @return The id.
   */
  @Override
  public String getId() {
    Object ref = id_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      // Reached when the value arrived as bytes, for example through setIdBytes; the decoded
      // String replaces the bytes, so later calls return it without decoding again.
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      id_ = s;
      return s;
    }
  }
  /**
   * <code>string id = 1;</code>
   * @return The bytes for id.
   */
  @Override
  public ByteString
      getIdBytes() {
    Object ref = id_;
    if (ref instanceof String) {
      // The reverse conversion: the UTF-8 encoding is cached in id_, so repeated serialization
      // does not re-encode the string.
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      id_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int PURL_FIELD_NUMBER = 2;
  @SuppressWarnings("serial")
  volatile Object purl_ = "";
  /**
   * <code>optional string purl = 2;</code>
   * @return Whether the purl field is set.
   */
  @Override
  public boolean hasPurl() {
    // Presence is separate from the value: a purl explicitly set to "" still reports true here,
    // while an unset purl reports false and getPurl returns "".
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>optional string purl = 2;</code>
   * @return The purl.
   */
  @Override
  public String getPurl() {
    Object ref = purl_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      // Same lazy decode-and-cache as getId, applied to purl_.
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      purl_ = s;
      return s;
    }
  }
  /**
   * <code>optional string purl = 2;</code>
   * @return The bytes for purl.
   */
  @Override
  public ByteString
      getPurlBytes() {
    Object ref = purl_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      purl_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int DIGESTS_FIELD_NUMBER = 7;
  @SuppressWarnings("serial")
  Internal.ProtobufList<ByteString> digests_ =
      emptyList(ByteString.class);
  /**
   * <code>repeated bytes digests = 7;</code>
   * @return A list containing the digests.
   */
  @Override
  public List<ByteString>
      getDigestsList() {
    // Returns the internal list itself without copying; it cannot be modified because
    // buildPartial0 made it immutable before handing it over.
    return digests_;
  }
  /**
   * <code>repeated bytes digests = 7;</code>
   * @return The count of digests.
   */
  @Override
  public int getDigestsCount() {
    return digests_.size();
  }
  /**
   * <code>repeated bytes digests = 7;</code>
   * @param index The index of the element to return.
   * @return The digests at the given index.
   */
  @Override
  public ByteString getDigests(int index) {
    return digests_.get(index);
  }

  /**
   * Caches the result of isInitialized: -1 means not yet computed, 1 means true and 0 means false.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // The message declares no required fields, so the first call always stores 1 and every call
    // returns true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // An empty id is not written at all, so a message with id "" and one whose id was never set
    // produce identical bytes and parse back equal.
    if (!GeneratedMessage.isStringEmpty(id_)) {
      GeneratedMessage.writeString(output, 1, id_);
    }
    // Unlike id, purl is written whenever its presence bit is set, even when the value is the
    // empty string.
    if (((bitField0_ & 0x00000001) != 0)) {
      GeneratedMessage.writeString(output, 2, purl_);
    }
    // Each digest is written as its own tag-7 length-delimited record, in list order, so parsing
    // appends them back in the same order.
    for (int i = 0; i < digests_.size(); i++) {
      output.writeBytes(7, digests_.get(i));
    }
    // Fields not recognised during parsing are kept and written back out, so a round trip through
    // this class does not drop them.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // A value of -1 means not yet computed; caching is valid because a built message never
    // changes.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!GeneratedMessage.isStringEmpty(id_)) {
      size += GeneratedMessage.computeStringSize(1, id_);
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      size += GeneratedMessage.computeStringSize(2, purl_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < digests_.size(); i++) {
        // computeBytesSizeNoTag counts the length prefix plus the content, so a 32-byte digest
        // counts as 1 + 32 = 33.
        dataSize += CodedOutputStream
          .computeBytesSizeNoTag(digests_.get(i));
      }
      size += dataSize;
      // Adds one byte per element for the tag, since field 7 with wire type 2 encodes as the
      // single byte 58. Example: two 32-byte digests give 66 + 2 = 68 bytes.
      size += 1 * getDigestsList().size();
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof BlockRuleDefinition)) {
      // A non-BlockRuleDefinition is compared by the superclass's general message equality instead
      // of returning false directly.
      return super.equals(obj);
    }
    BlockRuleDefinition other = (BlockRuleDefinition) obj;

    if (!getId()
        .equals(other.getId())) return false;
    // Presence must match before values are compared, so an unset purl and a purl set to "" make
    // two messages unequal.
    if (hasPurl() != other.hasPurl()) return false;
    if (hasPurl()) {
      if (!getPurl()
          .equals(other.getPurl())) return false;
    }
    if (!getDigestsList()
        .equals(other.getDigestsList())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero marks "not computed"; a hash that happens to equal 0 is recomputed on every call but
    // still gives the same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixes in the descriptor, then each present field's number and value with distinct
    // multipliers, so equal values in different fields yield different hashes; an unset purl or an
    // empty digests list contributes nothing.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ID_FIELD_NUMBER;
    hash = (53 * hash) + getId().hashCode();
    if (hasPurl()) {
      hash = (37 * hash) + PURL_FIELD_NUMBER;
      hash = (53 * hash) + getPurl().hashCode();
    }
    if (getDigestsCount() > 0) {
      hash = (37 * hash) + DIGESTS_FIELD_NUMBER;
      hash = (53 * hash) + getDigestsList().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static BlockRuleDefinition parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Every parseFrom and parseDelimitedFrom overload delegates to PARSER; the extension registry
    // variants pass the registry through to the Builder's stream mergeFrom.
    return PARSER.parseFrom(data);
  }
  public static BlockRuleDefinition parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static BlockRuleDefinition parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static BlockRuleDefinition parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static BlockRuleDefinition parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static BlockRuleDefinition parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static BlockRuleDefinition parseFrom(InputStream input)
      throws IOException {
    // The InputStream and CodedInputStream overloads go through parseWithIOException, which
    // surfaces an underlying stream IOException itself instead of the
    // InvalidProtocolBufferException wrapping it.
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static BlockRuleDefinition parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static BlockRuleDefinition parseDelimitedFrom(InputStream input)
      throws IOException {
    // The delimited variants first read a varint length prefix and then parse exactly that many
    // bytes, which lets several messages share one stream.
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static BlockRuleDefinition parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static BlockRuleDefinition parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static BlockRuleDefinition parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // The default instance's toBuilder takes the short path and returns an empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(BlockRuleDefinition prototype) {
    // Copies the prototype's fields into a fresh Builder through the typed mergeFrom, so the
    // prototype's empty id is not carried across.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Merging the default instance would add nothing, so it skips the merge and returns a new
    // empty Builder.
    return this == DEFAULT_INSTANCE
        ? new BlockRuleDefinition.Builder() : new BlockRuleDefinition.Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A builder with a parent reports its changes upward through onChanged when it is nested
    // inside another builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.torronix.edge.edge2controller.v1.BlockRuleDefinition}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      BlockRuleDefinitionOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_BlockRuleDefinition_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_BlockRuleDefinition_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              BlockRuleDefinition.class, BlockRuleDefinition.Builder.class);
    }

    // Construct using com.torronix.edge.edge2controller.v1.BlockRuleDefinition.newBuilder()
    Builder() {

    }

    Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // Resets every bit as well as every value, so a following buildPartial skips buildPartial0
      // and yields a message equal to the default apart from unknown fields.
      super.clear();
      bitField0_ = 0;
      id_ = "";
      purl_ = "";
      digests_ = emptyList(ByteString.class);
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_BlockRuleDefinition_descriptor;
    }

    @Override
    public BlockRuleDefinition getDefaultInstanceForType() {
      return BlockRuleDefinition.getDefaultInstance();
    }

    @Override
    public BlockRuleDefinition build() {
      // Both isInitialized methods always return true, so this check never throws and build
      // behaves like buildPartial.
      BlockRuleDefinition result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public BlockRuleDefinition buildPartial() {
      BlockRuleDefinition result = new BlockRuleDefinition(this);
      // When no bits are set, nothing was assigned since creation or clear, and the new message
      // keeps its field-initializer defaults.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(BlockRuleDefinition result) {
      int from_bitField0_ = bitField0_;
      // Builder bit 0x1 means id was set; the message tracks no presence for id, so only the value
      // is copied.
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.id_ = id_;
      }
      int to_bitField0_ = 0;
      // Builder bit 0x2 (purl set) becomes message bit 0x1, which hasPurl and writeTo read.
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.purl_ = purl_;
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        // The list is frozen before it is shared, so later edits on this builder go through
        // ensureDigestsIsMutable, copy first, and leave the built message unchanged.
        digests_.makeImmutable();
        result.digests_ = digests_;
      }
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder mergeFrom(Message other) {
      // A message of this exact type takes the field-by-field merge below; any other message falls
      // back to the superclass's descriptor-driven merge.
      if (other instanceof BlockRuleDefinition) {
        return mergeFrom((BlockRuleDefinition)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(BlockRuleDefinition other) {
      // The default instance has nothing to contribute, so the merge is skipped.
      if (other == BlockRuleDefinition.getDefaultInstance()) return this;
      // An empty id in other does not overwrite this builder's id. Example: builder id "a" merged
      // with other id "" keeps "a"; with other id "b" it becomes "b".
      if (!other.getId().isEmpty()) {
        id_ = other.id_;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      // purl is copied whenever other has it present, including a present empty string, which then
      // replaces any purl already set here.
      if (other.hasPurl()) {
        purl_ = other.purl_;
        bitField0_ |= 0x00000002;
        onChanged();
      }
      // Digests are appended, not replaced. Example: builder [x] merged with other [y, z] gives
      // [x, y, z].
      if (!other.digests_.isEmpty()) {
        if (digests_.isEmpty()) {
          // With nothing here yet, other's list is adopted directly after being frozen, avoiding a
          // copy; the first later add copies it through ensureDigestsIsMutable.
          digests_ = other.digests_;
          digests_.makeImmutable();
          bitField0_ |= 0x00000004;
        } else {
          ensureDigestsIsMutable();
          digests_.addAll(other.digests_);
        }
        onChanged();
      }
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
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected up front rather than failing partway through reading unknown
      // fields.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // Each tag combines the field number shifted left by three with the wire type: 10 is
          // field 1, 18 is field 2 and 58 is field 7, all length-delimited.
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 is what readTag returns at the end of input, which ends the loop normally.
            case 0:
              done = true;
              break;
            case 10: {
              // Strict UTF-8 reading rejects malformed text; if the tag repeats, the last value
              // wins, and the same holds for purl below.
              id_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 18: {
              purl_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            case 58: {
              // Every tag-58 record appends one element, so repeated occurrences accumulate
              // instead of overwriting.
              ByteString v = input.readBytes();
              ensureDigestsIsMutable();
              digests_.add(v);
              break;
            } // case 58
            default: {
              // Unrecognised tags are stored as unknown fields; a false result means an end-group
              // tag was read, which also ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // If the parse error only wraps an IOException from the stream, the underlying IOException
        // is rethrown instead.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so a parent builder is notified about any fields already
        // read.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Builder bits: 0x1 means id was set, 0x2 means purl is present and 0x4 means the digests list
     * was touched; buildPartial0 reads all three.
     */
    private int bitField0_;

    /**
     * Holds a String or a ByteString, with the same lazy conversion and caching as the message's
     * getters.
     */
    private Object id_ = "";
    /**
     * <code>string id = 1;</code>
     * @return The id.
     */
    @Override
    public String getId() {
      Object ref = id_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        id_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string id = 1;</code>
     * @return The bytes for id.
     */
    @Override
    public ByteString
        getIdBytes() {
      Object ref = id_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        id_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string id = 1;</code>
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public Builder setId(String value) {
      // A null value is rejected immediately; an empty string is accepted and still sets bit 0x1.
      if (value == null) { throw new NullPointerException(); }
      id_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>string id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearId() {
      // Restores the empty default and clears bit 0x1, so buildPartial0 leaves the message's id at
      // "".
      id_ = getDefaultInstance().getId();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <code>string id = 1;</code>
     * @param value The bytes for id to set.
     * @return This builder for chaining.
     */
    public Builder setIdBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8 by throwing, so only well-formed text can reach the
      // message and its serialized form.
      checkByteStringIsUtf8(value);
      id_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    private Object purl_ = "";
    /**
     * <code>optional string purl = 2;</code>
     * @return Whether the purl field is set.
     */
    @Override
    public boolean hasPurl() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string purl = 2;</code>
     * @return The purl.
     */
    @Override
    public String getPurl() {
      Object ref = purl_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        purl_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>optional string purl = 2;</code>
     * @return The bytes for purl.
     */
    @Override
    public ByteString
        getPurlBytes() {
      Object ref = purl_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        purl_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>optional string purl = 2;</code>
     * @param value The purl to set.
     * @return This builder for chaining.
     */
    public Builder setPurl(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      purl_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>optional string purl = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearPurl() {
      // Clearing the bit matters more than resetting the value: without it hasPurl on the built
      // message would still be true.
      purl_ = getDefaultInstance().getPurl();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }
    /**
     * <code>optional string purl = 2;</code>
     * @param value The bytes for purl to set.
     * @return This builder for chaining.
     */
    public Builder setPurlBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Same UTF-8 check as setIdBytes, so purl bytes set here always decode cleanly in getPurl.
      checkByteStringIsUtf8(value);
      purl_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    /**
     * Starts as the shared immutable empty list; ensureDigestsIsMutable swaps in a private
     * modifiable copy before any write.
     */
    private Internal.ProtobufList<ByteString> digests_ = emptyList(ByteString.class);
    private void ensureDigestsIsMutable() {
      // Copies when the list cannot be modified: the shared empty list, a list frozen by
      // getDigestsList or buildPartial0, or one adopted from mergeFrom.
      if (!digests_.isModifiable()) {
        digests_ = makeMutableCopy(digests_);
      }
      // Setting bit 0x4 here, even before any element is added, makes buildPartial0 hand the list
      // to the message.
      bitField0_ |= 0x00000004;
    }
    /**
     * <code>repeated bytes digests = 7;</code>
     * @return A list containing the digests.
     */
    @Override
    public List<ByteString>
        getDigestsList() {
      // Freezing before returning stops callers from changing the builder through the returned
      // list; the next write then copies it.
      digests_.makeImmutable();
      return digests_;
    }
    /**
     * <code>repeated bytes digests = 7;</code>
     * @return The count of digests.
     */
    @Override
    public int getDigestsCount() {
      return digests_.size();
    }
    /**
     * <code>repeated bytes digests = 7;</code>
     * @param index The index of the element to return.
     * @return The digests at the given index.
     */
    @Override
    public ByteString getDigests(int index) {
      return digests_.get(index);
    }
    /**
     * <code>repeated bytes digests = 7;</code>
     * @param index The index to set the value at.
     * @param value The digests to set.
     * @return This builder for chaining.
     */
    public Builder setDigests(
        int index, ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      ensureDigestsIsMutable();
      // The index must already exist, so 0 <= index < getDigestsCount(); otherwise the list's set
      // throws.
      digests_.set(index, value);
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>repeated bytes digests = 7;</code>
     * @param value The digests to add.
     * @return This builder for chaining.
     */
    public Builder addDigests(ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      ensureDigestsIsMutable();
      digests_.add(value);
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>repeated bytes digests = 7;</code>
     * @param values The digests to add.
     * @return This builder for chaining.
     */
    public Builder addAllDigests(
        Iterable<? extends ByteString> values) {
      ensureDigestsIsMutable();
      // Appends the elements in iteration order after the ones already present.
      addAll(values, digests_);
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>repeated bytes digests = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearDigests() {
      // Switching back to the shared empty list and clearing bit 0x4 means a following build keeps
      // the message's own empty list.
      digests_ = emptyList(ByteString.class);
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }

  }

  /**
   * Holds all default values and serves as getDefaultInstance, the prototype for newBuilder, and
   * the early-exit check in mergeFrom.
   */
  private static final BlockRuleDefinition DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new BlockRuleDefinition();
  }

  public static BlockRuleDefinition getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<BlockRuleDefinition>
      PARSER = new AbstractParser<BlockRuleDefinition>() {
    @Override
    public BlockRuleDefinition parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each failure branch attaches whatever fields were read so far as the unfinished message,
      // so callers can inspect partial input.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Any other stream failure is wrapped into InvalidProtocolBufferException so that parse
        // methods throw one exception type.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Uses buildPartial rather than build, so parsing itself performs no initialization check.
      return builder.buildPartial();
    }
  };

  public static Parser<BlockRuleDefinition> parser() {
    return PARSER;
  }

  @Override
  public Parser<BlockRuleDefinition> getParserForType() {
    return PARSER;
  }

  @Override
  public BlockRuleDefinition getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
