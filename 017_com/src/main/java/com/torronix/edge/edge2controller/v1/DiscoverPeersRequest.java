/*
 * Represents an immutable protobuf message with two string fields, edgeId (field 1) and edgeNodeId
 * (field 2), together with its mutable Builder and a static PARSER. Parsing runs from the
 * parseFrom overloads through PARSER into a fresh Builder, whose mergeFrom reads tags until the
 * input ends; buildPartial then copies only the fields whose presence bits are set into a new
 * message. Each string field is held as an Object that is either a String or a UTF-8 ByteString,
 * and the getters convert between the two forms and cache the result. Serialization skips empty
 * strings, so an empty field and an unset field encode the same way. DEFAULT_INSTANCE is the
 * shared empty message that newBuilder and parsing start from.
 */
package com.torronix.edge.edge2controller.v1;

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
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

/**
 * Protobuf type {@code com.torronix.edge.edge2controller.v1.DiscoverPeersRequest}
 */
public final class DiscoverPeersRequest extends
    GeneratedMessage implements
    // @@protoc_insertion_point(message_implements:com.torronix.edge.edge2controller.v1.DiscoverPeersRequest)
        DiscoverPeersRequestOrBuilder {
private static final long serialVersionUID = 0L;
  static {
    // Runs at class load and checks that the protobuf runtime on the classpath can serve a message
    // class built for the version given here; if the check fails, class initialization fails.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 36,
        /* patch= */ 2,
        /* suffix= */ "",
        "DiscoverPeersRequest");
  }
  // Use DiscoverPeersRequest.newBuilder() to construct.
  DiscoverPeersRequest(GeneratedMessage.Builder<?> builder) {
    // Only base state is set here; the Builder's buildPartial0 then writes the field values it
    // marked as set, so any unset field keeps its empty-string initializer.
    super(builder);
  }
  /**
   * Used only to create DEFAULT_INSTANCE, so the shared default message has both fields empty.
   */
  private DiscoverPeersRequest() {
    edgeId_ = "";
    edgeNodeId_ = "";
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return DiscoveryServiceProto.internal_static_com_torronix_edge_edge2controller_v1_DiscoverPeersRequest_descriptor;
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType() {
    return DiscoveryServiceProto.internal_static_com_torronix_edge_edge2controller_v1_DiscoverPeersRequest_descriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    // Binds the reflective field accessors for the message and Builder classes the first time they
    // are needed, then reuses them.
    return DiscoveryServiceProto.internal_static_com_torronix_edge_edge2controller_v1_DiscoverPeersRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            DiscoverPeersRequest.class, DiscoverPeersRequest.Builder.class);
  }

  public static final int EDGEID_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString; volatile so that a converted form cached by one
   * thread's getter is seen by other threads, and swapping forms is harmless because both carry
   * the same text.
   */
  @SuppressWarnings("serial")
  volatile Object edgeId_ = "";
  /**
   * <code>string edgeId = 1;</code>
   * @return The edgeId.
   */
  @Override
  public String getEdgeId() {
    Object ref = edgeId_;
    // Parsed messages start with the ByteString form; the first call decodes it, for example bytes
    // 0x61 0x62 become "ab", and caches the String so later calls skip the decode.
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      edgeId_ = s;
      return s;
    }
  }
  /**
   * <code>string edgeId = 1;</code>
   * @return The bytes for edgeId.
   */
  @Override
  public ByteString
      getEdgeIdBytes() {
    Object ref = edgeId_;
    // Mirrors getEdgeId: encodes the String form once and caches the ByteString for later
    // byte-level access.
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      edgeId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int EDGENODEID_FIELD_NUMBER = 2;
  /**
   * Same dual-representation field as edgeId_, for field number 2.
   */
  @SuppressWarnings("serial")
  volatile Object edgeNodeId_ = "";
  /**
   * <code>string edgeNodeId = 2;</code>
   * @return The edgeNodeId.
   */
  @Override
  public String getEdgeNodeId() {
    // Decodes and caches on first access, exactly as getEdgeId does.
    Object ref = edgeNodeId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      edgeNodeId_ = s;
      return s;
    }
  }
  /**
   * <code>string edgeNodeId = 2;</code>
   * @return The bytes for edgeNodeId.
   */
  @Override
  public ByteString
      getEdgeNodeIdBytes() {
    Object ref = edgeNodeId_;
    // Encodes and caches the byte form, exactly as getEdgeIdBytes does.
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      edgeNodeId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Holds -1 when not yet checked, 1 when initialized and 0 when not; this message has no required
   * fields, so the check only ever stores 1.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Empty strings are not written, so with edgeId "" and edgeNodeId "n1" the output is just tag
    // byte 18, length 2 and the two bytes.
    if (!GeneratedMessage.isStringEmpty(edgeId_)) {
      GeneratedMessage.writeString(output, 1, edgeId_);
    }
    if (!GeneratedMessage.isStringEmpty(edgeNodeId_)) {
      GeneratedMessage.writeString(output, 2, edgeNodeId_);
    }
    // Unknown fields kept from parsing are written back after the known ones, so a parse and
    // reserialize round trip keeps them.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // A value of -1 means not yet computed; caching is sound because the message never changes
    // after it is built.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!GeneratedMessage.isStringEmpty(edgeId_)) {
      // Counts tag, length prefix and UTF-8 bytes, for example edgeId "abc" adds 1 + 1 + 3 = 5.
      size += GeneratedMessage.computeStringSize(1, edgeId_);
    }
    if (!GeneratedMessage.isStringEmpty(edgeNodeId_)) {
      size += GeneratedMessage.computeStringSize(2, edgeNodeId_);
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
    // Objects of other types are handled by the superclass comparison rather than returning false
    // at once.
    if (!(obj instanceof DiscoverPeersRequest)) {
      return super.equals(obj);
    }
    DiscoverPeersRequest other = (DiscoverPeersRequest) obj;

    // Compares through the getters, so a String and a ByteString holding the same text count as
    // equal.
    if (!getEdgeId()
        .equals(other.getEdgeId())) return false;
    if (!getEdgeNodeId()
        .equals(other.getEdgeNodeId())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero marks the hash as not yet computed; a hash that really comes out as 0 is simply
    // recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixes in the descriptor, each field number and value, and the unknown fields, the same parts
    // equals compares, so equal messages get equal hashes.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + EDGEID_FIELD_NUMBER;
    hash = (53 * hash) + getEdgeId().hashCode();
    hash = (37 * hash) + EDGENODEID_FIELD_NUMBER;
    hash = (53 * hash) + getEdgeNodeId().hashCode();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static DiscoverPeersRequest parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Each byte-source overload hands straight to PARSER, which throws
    // InvalidProtocolBufferException on malformed input.
    return PARSER.parseFrom(data);
  }
  public static DiscoverPeersRequest parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static DiscoverPeersRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static DiscoverPeersRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static DiscoverPeersRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static DiscoverPeersRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static DiscoverPeersRequest parseFrom(java.io.InputStream input)
      throws IOException {
    // Stream overloads go through parseWithIOException so read failures surface as IOException
    // rather than a parse exception.
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }
  public static DiscoverPeersRequest parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static DiscoverPeersRequest parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    // Reads a varint length prefix first and then only that many bytes, so several messages can be
    // read one after another from one stream.
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static DiscoverPeersRequest parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static DiscoverPeersRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }
  public static DiscoverPeersRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starting from DEFAULT_INSTANCE gives an empty Builder with no presence bits set.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(DiscoverPeersRequest prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance holds nothing to copy, so it skips the merge.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      AbstractMessage.BuilderParent parent) {
    // The parent builder is notified through onChanged when this builder changes.
    Builder builder = new Builder(parent);
    return builder;
  }

  @SuppressWarnings("unchecked")
  public static DiscoverPeersRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }
  /**
   * Protobuf type {@code com.torronix.edge.edge2controller.v1.DiscoverPeersRequest}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.torronix.edge.edge2controller.v1.DiscoverPeersRequest)
      DiscoverPeersRequestOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
      return DiscoveryServiceProto.internal_static_com_torronix_edge_edge2controller_v1_DiscoverPeersRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return DiscoveryServiceProto.internal_static_com_torronix_edge_edge2controller_v1_DiscoverPeersRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              DiscoverPeersRequest.class, DiscoverPeersRequest.Builder.class);
    }

    // Construct using com.torronix.edge.edge2controller.v1.DiscoverPeersRequest.newBuilder()
    Builder() {

    }

    Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // Clearing the bits as well as the values means a following buildPartial copies nothing and
      // returns empty fields.
      super.clear();
      bitField0_ = 0;
      edgeId_ = "";
      edgeNodeId_ = "";
      return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return DiscoveryServiceProto.internal_static_com_torronix_edge_edge2controller_v1_DiscoverPeersRequest_descriptor;
    }

    @Override
    public DiscoverPeersRequest getDefaultInstanceForType() {
      return DiscoverPeersRequest.getDefaultInstance();
    }

    @Override
    public DiscoverPeersRequest build() {
      // The message's isInitialized always returns true, so build never throws here and behaves
      // like buildPartial.
      DiscoverPeersRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public DiscoverPeersRequest buildPartial() {
      DiscoverPeersRequest result = new DiscoverPeersRequest(this);
      // When no bit is set the copy is skipped and the result keeps its empty-string defaults.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(DiscoverPeersRequest result) {
      // Bit 0x1 marks edgeId and bit 0x2 marks edgeNodeId; values are copied in whatever form they
      // hold, so a ByteString is not decoded here.
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.edgeId_ = edgeId_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.edgeNodeId_ = edgeNodeId_;
      }
    }

    @Override
    public Builder mergeFrom(Message other) {
      // Messages of other types fall back to the superclass's reflective field-by-field merge.
      if (other instanceof DiscoverPeersRequest) {
        return mergeFrom((DiscoverPeersRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(DiscoverPeersRequest other) {
      // Merging the default instance would change nothing, so it returns at once.
      if (other == DiscoverPeersRequest.getDefaultInstance()) return this;
      // Only non-empty values overwrite, so an empty field in other never clears a value: a
      // builder with edgeId "a" merged with edgeId "" keeps "a".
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
      // A null registry is rejected before any input is consumed.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // Each tag is the field number shifted left by three ORed with the wire type, so 10 is
          // field 1 and 18 is field 2, both length-delimited, and 0 means end of input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // Rejects bytes that are not valid UTF-8; if the field occurs more than once, the
              // last value read wins.
              edgeId_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 18: {
              edgeNodeId_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000002;
              break;
            } // case 18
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
      } catch (InvalidProtocolBufferException e) {
        // Rethrows the underlying IOException when the parse exception wraps one, so callers see
        // the real I/O failure.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so the parent is told about any fields already stored
        // before the error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Presence bits that record which fields were set, read by buildPartial0 to decide what to
     * copy.
     */
    private int bitField0_;

    /**
     * Same String-or-ByteString scheme as the message field, but not volatile.
     */
    private Object edgeId_ = "";
    /**
     * <code>string edgeId = 1;</code>
     * @return The edgeId.
     */
    public String getEdgeId() {
      // Decodes a ByteString set through setEdgeIdBytes or parsing, then caches the String.
      Object ref = edgeId_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        edgeId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string edgeId = 1;</code>
     * @return The bytes for edgeId.
     */
    public ByteString
        getEdgeIdBytes() {
      // Encodes and caches the byte form, as the message's getter does.
      Object ref = edgeId_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        edgeId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string edgeId = 1;</code>
     * @param value The edgeId to set.
     * @return This builder for chaining.
     */
    public Builder setEdgeId(
        String value) {
      // Null is rejected, but "" is accepted and sets the bit even though writeTo will not emit
      // it.
      if (value == null) { throw new NullPointerException(); }
      edgeId_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>string edgeId = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearEdgeId() {
      // Resets to the default instance's empty value and clears the presence bit, so buildPartial
      // leaves the field unset.
      edgeId_ = getDefaultInstance().getEdgeId();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <code>string edgeId = 1;</code>
     * @param value The bytes for edgeId to set.
     * @return This builder for chaining.
     */
    public Builder setEdgeIdBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Rejects bytes that are not valid UTF-8 here, so the later decode in getEdgeId returns the
      // same text.
      checkByteStringIsUtf8(value);
      edgeId_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    /**
     * Builder-side storage for field 2, managed with presence bit 0x2.
     */
    private Object edgeNodeId_ = "";
    /**
     * <code>string edgeNodeId = 2;</code>
     * @return The edgeNodeId.
     */
    public String getEdgeNodeId() {
      // Lazily decodes and caches, as getEdgeId does.
      Object ref = edgeNodeId_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        edgeNodeId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string edgeNodeId = 2;</code>
     * @return The bytes for edgeNodeId.
     */
    public ByteString
        getEdgeNodeIdBytes() {
      // Lazily encodes and caches, as getEdgeIdBytes does.
      Object ref = edgeNodeId_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        edgeNodeId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string edgeNodeId = 2;</code>
     * @param value The edgeNodeId to set.
     * @return This builder for chaining.
     */
    public Builder setEdgeNodeId(
        String value) {
      // Null is rejected; an empty string still sets bit 0x2.
      if (value == null) { throw new NullPointerException(); }
      edgeNodeId_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>string edgeNodeId = 2;</code>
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
     * @param value The bytes for edgeNodeId to set.
     * @return This builder for chaining.
     */
    public Builder setEdgeNodeIdBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Validates UTF-8 before storing, as setEdgeIdBytes does.
      checkByteStringIsUtf8(value);
      edgeNodeId_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.torronix.edge.edge2controller.v1.DiscoverPeersRequest)
  }

  // @@protoc_insertion_point(class_scope:com.torronix.edge.edge2controller.v1.DiscoverPeersRequest)
  private static final DiscoverPeersRequest DEFAULT_INSTANCE;
  static {
    // Created in the static block, so newBuilder and parsing can use it once the class has loaded.
    DEFAULT_INSTANCE = new DiscoverPeersRequest();
  }

  private static final Parser<DiscoverPeersRequest>
      PARSER = new AbstractParser<DiscoverPeersRequest>() {
    @Override
    public DiscoverPeersRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Each parse starts from a fresh empty builder, so nothing is carried over between calls.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On any failure the fields read so far are attached as the unfinished message, so callers
        // can inspect a partial result.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Returns through buildPartial, so no initialization check runs on the parsed result.
      return builder.buildPartial();
    }
  };

  /**
   * Exposes the same PARSER instance that the static parseFrom methods use.
   */
  public static Parser<DiscoverPeersRequest> parser() {
    return PARSER;
  }

  @Override
  public Parser<DiscoverPeersRequest> getParserForType() {
    return PARSER;
  }

  @Override
  public DiscoverPeersRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
