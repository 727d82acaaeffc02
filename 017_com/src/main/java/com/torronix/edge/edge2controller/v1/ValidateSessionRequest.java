/*
 * Defines an immutable message with two UTF-8 string fields, an edge node id as field 1 and a
 * session key as field 2, together with a mutable Builder that fills them in. Data enters either
 * through the Builder's setters or through the static PARSER, which runs Builder.mergeFrom over a
 * CodedInputStream. Builder.buildPartial then copies only the fields whose presence bits are set
 * into a new message. Each string field is held as an Object that switches lazily between String
 * and ByteString form and caches whichever form was last requested. Serialization, size, merging
 * and defaults all treat an empty string as not set, so an empty field and an unset field look the
 * same.
 */
package com.torronix.edge.edge2controller.v1;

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
import java.util.Objects;

/**
 * Protobuf type {@code com.torronix.edge.edge2controller.v1.ValidateSessionRequest}
 */
public final class ValidateSessionRequest extends
    GeneratedMessage implements
    ValidateSessionRequestOrBuilder {
private static final long serialVersionUID = 0L;
  static {
    // Runs once at class load and asks the protobuf runtime to confirm that it is compatible with
    // this message's code. An incompatible runtime makes the check throw, so the class fails to
    // initialize.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 2,
      /* suffix= */ "",
      "ValidateSessionRequest");
  }
  // Use ValidateSessionRequest.newBuilder() to construct.
  ValidateSessionRequest(GeneratedMessage.Builder<?> builder) {
    // The super call runs before the field initializers, so both fields start as empty strings.
    // Builder.buildPartial0 then overwrites only the fields the builder marked as set.
    super(builder);
  }
  /**
   * Called only by the static initializer that creates DEFAULT_INSTANCE, so the default message
   * has both fields empty.
   */
  private ValidateSessionRequest() {
    edgeNodeId_ = "";
    sessionKey_ = "";
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    // The same descriptor feeds reflection and is mixed into hashCode, so equal messages of this
    // type hash alike.
    return Edge2EdgeSessionServiceProto.internal_static_com_torronix_edge_edge2controller_v1_ValidateSessionRequest_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the reflective field accessors for the message and Builder classes on first use, then
    // reuses them.
    return Edge2EdgeSessionServiceProto.internal_static_com_torronix_edge_edge2controller_v1_ValidateSessionRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ValidateSessionRequest.class, ValidateSessionRequest.Builder.class);
  }

  /**
   * Wire number of the edge node id. It is also mixed into hashCode.
   */
  public static final int EDGENODEID_FIELD_NUMBER = 1;
  /**
   * Holds either a String or a ByteString. It is volatile so that a form cached by one thread is
   * visible to others; a race can at most repeat the conversion.
   */
  @SuppressWarnings("serial")
  volatile Object edgeNodeId_ = "";
  /**
   * <code>string edgeNodeId = 1;</code>
   * @return The edgeNodeId.
   */
  @Override
  public String getEdgeNodeId() {
    // Reads the field once into a local, so the type test and the cast see the same reference even
    // if another thread swaps the cached form.
    Object ref = edgeNodeId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      // A freshly parsed field stays a ByteString until the first String read. The decoded String
      // is then cached, so later calls skip decoding.
      String s = bs.toStringUtf8();
      edgeNodeId_ = s;
      return s;
    }
  }
  /**
   * <code>string edgeNodeId = 1;</code>
   * @return The bytes for edgeNodeId.
   */
  @Override
  public ByteString
      getEdgeNodeIdBytes() {
    Object ref = edgeNodeId_;
    if (ref instanceof String) {
      // Encodes to UTF-8 once and caches the bytes in place of the String, so repeated byte reads
      // do not re-encode.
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
   * Wire number of the session key, read from the wire under tag 18.
   */
  public static final int SESSIONKEY_FIELD_NUMBER = 2;
  @SuppressWarnings("serial")
  volatile Object sessionKey_ = "";
  /**
   * <code>string sessionKey = 2;</code>
   * @return The sessionKey.
   */
  @Override
  public String getSessionKey() {
    // Same lazy String/ByteString caching as getEdgeNodeId.
    Object ref = sessionKey_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      sessionKey_ = s;
      return s;
    }
  }
  /**
   * <code>string sessionKey = 2;</code>
   * @return The bytes for sessionKey.
   */
  @Override
  public ByteString
      getSessionKeyBytes() {
    Object ref = sessionKey_;
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8(
              (String) ref);
      sessionKey_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * -1 means not yet checked, 0 means false and 1 means true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // The message has no required fields, so the check always succeeds and caches 1.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Empty strings are skipped. Writing "" and then parsing it back yields the default "", not a
    // distinct value.
    if (!GeneratedMessage.isStringEmpty(edgeNodeId_)) {
      GeneratedMessage.writeString(output, 1, edgeNodeId_);
    }
    if (!GeneratedMessage.isStringEmpty(sessionKey_)) {
      GeneratedMessage.writeString(output, 2, sessionKey_);
    }
    // Unknown fields kept from parsing are written after the known ones, so data this class does
    // not recognize survives a round trip.
    getUnknownFields().writeTo(output);
  }

  /**
   * Adds the tag, length prefix and UTF-8 payload of each non-empty field. For example, an edge
   * node id "abc" costs 1 tag byte, 1 length byte and 3 payload bytes, which is 5 bytes.
   */
  private int computeSerializedSize_0() {
    int size = 0;
    if (!GeneratedMessage.isStringEmpty(edgeNodeId_)) {
      size += GeneratedMessage.computeStringSize(1, edgeNodeId_);
    }
    if (!GeneratedMessage.isStringEmpty(sessionKey_)) {
      size += GeneratedMessage.computeStringSize(2, sessionKey_);
    }
    return size;
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize stays -1 until the first computation. Because the message is immutable, the
    // cached value stays valid.
    int size = memoizedSize;
    if (size != -1) return size;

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
    // Objects of any other type fall through to the superclass comparison.
    if (!(obj instanceof ValidateSessionRequest)) {
      return super.equals(obj);
    }
    ValidateSessionRequest other = (ValidateSessionRequest) obj;

    // Compares the decoded Strings, so a field cached as a ByteString and one cached as a String
    // with the same text compare equal.
    if (!getEdgeNodeId()
        .equals(other.getEdgeNodeId())) return false;
    if (!getSessionKey()
        .equals(other.getSessionKey())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A value of 0 means not yet computed. A hash that really came out as 0 is recomputed on every
    // call but stays correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixes the descriptor, each field number and each field value with fixed primes. Equal
    // messages therefore give equal hashes, since equals compares the same values.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + EDGENODEID_FIELD_NUMBER;
    hash = (53 * hash) + getEdgeNodeId().hashCode();
    hash = (37 * hash) + SESSIONKEY_FIELD_NUMBER;
    hash = (53 * hash) + getSessionKey().hashCode();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload delegates to PARSER, which fails with InvalidProtocolBufferException
   * on malformed input or invalid UTF-8.
   */
  public static ValidateSessionRequest parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ValidateSessionRequest parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ValidateSessionRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ValidateSessionRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ValidateSessionRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ValidateSessionRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream variants go through parseWithIOException, so real I/O failures surface as IOException
   * instead of parse errors.
   */
  public static ValidateSessionRequest parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }
  public static ValidateSessionRequest parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and then exactly that many bytes, which lets several
   * messages share one stream.
   */
  public static ValidateSessionRequest parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static ValidateSessionRequest parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static ValidateSessionRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }
  public static ValidateSessionRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Starting from the default instance yields a fresh, empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ValidateSessionRequest prototype) {
    // Only the prototype's non-empty fields are copied, following Builder.mergeFrom.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so merging it is skipped.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is notified through onChanged when this builder is nested inside another builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.torronix.edge.edge2controller.v1.ValidateSessionRequest}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      ValidateSessionRequestOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Edge2EdgeSessionServiceProto.internal_static_com_torronix_edge_edge2controller_v1_ValidateSessionRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Edge2EdgeSessionServiceProto.internal_static_com_torronix_edge_edge2controller_v1_ValidateSessionRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ValidateSessionRequest.class, ValidateSessionRequest.Builder.class);
    }

    // Construct using com.torronix.edge.edge2controller.v1.ValidateSessionRequest.newBuilder()
    Builder() {

    }

    Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // Zeroing bitField0_ makes a following buildPartial skip buildPartial0, leaving both fields
      // at "".
      super.clear();
      bitField0_ = 0;
      edgeNodeId_ = "";
      sessionKey_ = "";
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return Edge2EdgeSessionServiceProto.internal_static_com_torronix_edge_edge2controller_v1_ValidateSessionRequest_descriptor;
    }

    @Override
    public ValidateSessionRequest getDefaultInstanceForType() {
      return ValidateSessionRequest.getDefaultInstance();
    }

    @Override
    public ValidateSessionRequest build() {
      // The message's isInitialized always returns true, so build never throws here and behaves
      // like buildPartial.
      ValidateSessionRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public ValidateSessionRequest buildPartial() {
      ValidateSessionRequest result = new ValidateSessionRequest(this);
      // When no presence bit is set, the new message keeps its empty defaults.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(ValidateSessionRequest result) {
      int from_bitField0_ = bitField0_;
      // Bit 0x1 marks the edge node id and bit 0x2 the session key. For example, calling only
      // setSessionKey makes bitField0_ equal 2, so only the session key is copied.
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // The String or ByteString reference is shared; both types are immutable, so the builder
        // and the message can hold the same object.
        result.edgeNodeId_ = edgeNodeId_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.sessionKey_ = sessionKey_;
      }
    }

    @Override
    public Builder mergeFrom(Message other) {
      // Messages of another type are merged field by field through the reflective superclass path.
      if (other instanceof ValidateSessionRequest) {
        return mergeFrom((ValidateSessionRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(ValidateSessionRequest other) {
      // Merging the default instance adds nothing, so it returns at once.
      if (other == ValidateSessionRequest.getDefaultInstance()) return this;
      // Empty fields in other never overwrite this builder. If this builder holds "a" and other
      // holds "", the result stays "a", so a merge cannot clear a field.
      if (!other.getEdgeNodeId().isEmpty()) {
        edgeNodeId_ = other.edgeNodeId_;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      if (!other.getSessionKey().isEmpty()) {
        sessionKey_ = other.sessionKey_;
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
      // A null registry fails here, before any input is consumed.
      Objects.requireNonNull(extensionRegistry);
      try {
        boolean done = false;
        while (!done) {
          // A tag is the field number shifted left by 3, ORed with the wire type. Tag 10 is field
          // 1 as length-delimited (1×8+2), tag 18 is field 2 (2×8+2), and 0 means end of input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // Invalid UTF-8 fails the parse. If the field appears more than once, the last value
              // wins.
              edgeNodeId_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 18: {
              sessionKey_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            default: {
              // Unrecognized fields are kept as unknown fields. A false return signals an
              // end-group tag, which stops the loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // An I/O failure that was wrapped as a parse exception is rethrown as the underlying
        // IOException.
        throw e.unwrapIOException();
      } finally {
        // Runs in finally, so listeners hear about fields already set even when parsing fails
        // partway through.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Presence bits read by buildPartial0. A field counts as set once any setter or the parser
     * touches it, even if the value is "".
     */
    private int bitField0_;

    /**
     * Same String/ByteString dual form as the message field, starting empty.
     */
    private Object edgeNodeId_ = "";
    /**
     * <code>string edgeNodeId = 1;</code>
     * @return The edgeNodeId.
     */
    @Override
    public String getEdgeNodeId() {
      // Decodes a ByteString once and caches the resulting String, as the message getter does.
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
     * <code>string edgeNodeId = 1;</code>
     * @return The bytes for edgeNodeId.
     */
    @Override
    public ByteString
        getEdgeNodeIdBytes() {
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
     * <code>string edgeNodeId = 1;</code>
     * @param value The edgeNodeId to set.
     * @return This builder for chaining.
     */
    public Builder setEdgeNodeId(
        String value) {
      // Null is rejected; clearEdgeNodeId is the way to reset the field.
      if (value == null) { throw new NullPointerException(); }
      edgeNodeId_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>string edgeNodeId = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearEdgeNodeId() {
      // Restores "" from the default instance and drops the presence bit, so buildPartial leaves
      // the field at its default.
      edgeNodeId_ = getDefaultInstance().getEdgeNodeId();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <code>string edgeNodeId = 1;</code>
     * @param value The bytes for edgeNodeId to set.
     * @return This builder for chaining.
     */
    public Builder setEdgeNodeIdBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // The bytes are checked for valid UTF-8 before they are stored, so an invalid value throws
      // and leaves the builder unchanged.
      checkByteStringIsUtf8(value);
      edgeNodeId_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    private Object sessionKey_ = "";
    /**
     * <code>string sessionKey = 2;</code>
     * @return The sessionKey.
     */
    @Override
    public String getSessionKey() {
      Object ref = sessionKey_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        sessionKey_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string sessionKey = 2;</code>
     * @return The bytes for sessionKey.
     */
    @Override
    public ByteString
        getSessionKeyBytes() {
      Object ref = sessionKey_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        sessionKey_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string sessionKey = 2;</code>
     * @param value The sessionKey to set.
     * @return This builder for chaining.
     */
    public Builder setSessionKey(
        String value) {
      // Null is rejected; clearSessionKey resets the field instead.
      if (value == null) { throw new NullPointerException(); }
      sessionKey_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>string sessionKey = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearSessionKey() {
      // Resets the field to "" and drops bit 0x2.
      sessionKey_ = getDefaultInstance().getSessionKey();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }
    /**
     * <code>string sessionKey = 2;</code>
     * @param value The bytes for sessionKey to set.
     * @return This builder for chaining.
     */
    public Builder setSessionKeyBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // The same UTF-8 check as setEdgeNodeIdBytes is applied before the value is stored.
      checkByteStringIsUtf8(value);
      sessionKey_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

  }

  /**
   * A shared, empty message. newBuilder, equality shortcuts and the clear methods depend on it
   * existing before first use.
   */
  private static final ValidateSessionRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ValidateSessionRequest();
  }

  public static ValidateSessionRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<ValidateSessionRequest>
      PARSER = new AbstractParser<ValidateSessionRequest>() {
    @Override
    public ValidateSessionRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Parsing always starts from an empty builder, so no state carries over between calls.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On a parse error, the fields read so far are attached as the unfinished message for
        // callers to inspect.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Any other I/O error is wrapped into a parse exception that carries the partial result.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check; for this message that check always passes
      // anyway.
      return builder.buildPartial();
    }
  };

  /**
   * Exposes the single shared parser that every parseFrom overload uses.
   */
  public static Parser<ValidateSessionRequest> parser() {
    return PARSER;
  }

  @Override
  public Parser<ValidateSessionRequest> getParserForType() {
    return PARSER;
  }

  @Override
  public ValidateSessionRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
