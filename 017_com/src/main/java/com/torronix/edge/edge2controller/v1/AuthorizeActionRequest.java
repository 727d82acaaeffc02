/*
 * Holds a protobuf message with four fields and converts it to and from the wire format:
 * credentials and projectId as wrapped strings, action as an enum number, and clientAddress as a
 * UTF-8 string. Built instances are not changed by any method shown; the nested Builder gathers
 * values, either set directly or read tag by tag from a CodedInputStream, and buildPartial copies
 * them into a new message. Presence of the optional fields is tracked in bitField0_ in both
 * classes, but the bit positions differ, so buildPartial0 remaps them. PARSER, every parseFrom
 * overload and newBuilder all start from DEFAULT_INSTANCE, so the static blocks must run before
 * any parsing or building.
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
import com.google.protobuf.Parser;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.StringValue;
import com.google.protobuf.StringValueOrBuilder;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

/**
 * Protobuf type {@code com.torronix.edge.edge2controller.v1.AuthorizeActionRequest}
 */
public final class AuthorizeActionRequest extends
    GeneratedMessage implements
    // @@protoc_insertion_point(message_implements:com.torronix.edge.edge2controller.v1.AuthorizeActionRequest)
    AuthorizeActionRequestOrBuilder {
  private static final long serialVersionUID = 0L;
  static {
    // Checks at class load that the protobuf runtime on the classpath accepts the gencode numbers
    // given here; an incompatible runtime makes class initialization fail instead of misbehaving
    // later.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 36,
        /* patch= */ 2,
        /* suffix= */ "",
        "AuthorizeActionRequest");
  }
  // Use AuthorizeActionRequest.newBuilder() to construct.
  AuthorizeActionRequest(GeneratedMessage.Builder<?> builder) {
    // Field values are not set here; Builder.buildPartial0 assigns them after construction, and
    // the super call takes over the builder's unknown fields.
    super(builder);
  }
  /**
   * Called only to create DEFAULT_INSTANCE; bitField0_ stays zero, so no optional field of the
   * default instance reports presence.
   */
  private AuthorizeActionRequest() {
    action_ = 0;
    clientAddress_ = "";
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return AuthServiceProto.internal_static_com_torronix_edge_edge2controller_v1_AuthorizeActionRequest_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The accessor table is bound lazily on first use to this class and its Builder, so reflective
    // field access can find the matching getters and setters.
    return AuthServiceProto.internal_static_com_torronix_edge_edge2controller_v1_AuthorizeActionRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            AuthorizeActionRequest.class, AuthorizeActionRequest.Builder.class);
  }

  /**
   * Message presence bits: 0x1 credentials, 0x2 projectId, 0x4 clientAddress. Action has no bit
   * here and is judged by its number alone.
   */
  int bitField0_;
  public static final int CREDENTIALS_FIELD_NUMBER = 1;
  /**
   * Null until a builder supplies a value; the getters substitute the StringValue default
   * instance, so callers never see null and must use hasCredentials to tell unset from empty.
   */
  StringValue credentials_;
  /**
   * @return Whether the credentials field is set.
   */
  @Override
  public boolean hasCredentials() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * @return The credentials.
   */
  @Override
  public StringValue getCredentials() {
    return credentials_ == null ? StringValue.getDefaultInstance() : credentials_;
  }
  @Override
  public StringValueOrBuilder getCredentialsOrBuilder() {
    return credentials_ == null ? StringValue.getDefaultInstance() : credentials_;
  }

  public static final int ACTION_FIELD_NUMBER = 2;
  /**
   * Raw enum number as read from the wire or set by the builder; it may hold numbers that Action
   * does not define.
   */
  int action_ = 0;
  /**
   * @return The enum numeric value on the wire for action.
   */
  @Override
  public int getActionValue() {
    return action_;
  }
  /**
   * @return The action.
   */
  @Override
  public Action getAction() {
    Action result = com.torronix.edge.edge2controller.v1.Action.forNumber(action_);
    // forNumber yields null for numbers Action does not know, and that null is mapped to
    // UNRECOGNIZED; getActionValue still returns the raw number, so the value survives a round
    // trip.
    return result == null ? com.torronix.edge.edge2controller.v1.Action.UNRECOGNIZED : result;
  }

  public static final int PROJECTID_FIELD_NUMBER = 3;
  StringValue projectId_;
  /**
   * @return Whether the projectId field is set.
   */
  @Override
  public boolean hasProjectId() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * @return The projectId.
   */
  @Override
  public StringValue getProjectId() {
    return projectId_ == null ? StringValue.getDefaultInstance() : projectId_;
  }
  @Override
  public StringValueOrBuilder getProjectIdOrBuilder() {
    return projectId_ == null ? StringValue.getDefaultInstance() : projectId_;
  }

  public static final int CLIENT_ADDRESS_FIELD_NUMBER = 4;
  /**
   * Holds either a String or a UTF-8 ByteString. Each getter converts on demand and caches the
   * converted form back into this field, which is volatile so the replacement reference is
   * published to other threads reading the same message.
   */
  @SuppressWarnings("serial")
  volatile Object clientAddress_ = "";
  /**
   * @return Whether the clientAddress field is set.
   */
  @Override
  public boolean hasClientAddress() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * @return The clientAddress.
   */
  @Override
  public String getClientAddress() {
    Object ref = clientAddress_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      // Reached after parsing, while the field still holds the wire bytes; the decoded String
      // replaces them so later calls skip decoding.
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      clientAddress_ = s;
      return s;
    }
  }
  /**
   * @return The bytes for clientAddress.
   */
  @Override
  public ByteString
      getClientAddressBytes() {
    Object ref = clientAddress_;
    if (ref instanceof String) {
      // The encoding is cached in the same field, so later calls for bytes reuse it instead of
      // encoding again.
      ByteString b = ByteString.copyFromUtf8(
          (String) ref);
      clientAddress_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * -1 means not yet computed, 1 initialized, 0 not initialized; the only value stored by the code
   * below is 1.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    // No field of this message is checked, so the first call caches 1 and every call returns true.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes fields in field-number order and then any unknown fields kept from parsing; the
   * conditions must match computeSerializedSize_0 exactly, or getSerializedSize would disagree
   * with the bytes written.
   */
  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(1, getCredentials());
    }
    // The action is omitted whenever its number equals that of Action.CACHE_READ.
    if (action_ != com.torronix.edge.edge2controller.v1.Action.CACHE_READ.getNumber()) {
      output.writeEnum(2, action_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeMessage(3, getProjectId());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      // writeString accepts either the String or the ByteString form currently cached in
      // clientAddress_.
      GeneratedMessage.writeString(output, 4, clientAddress_);
    }
    getUnknownFields().writeTo(output);
  }

  /**
   * Example: with only clientAddress set to "abcd", the size is 1 tag byte + 1 length byte + 4
   * data bytes = 6.
   */
  private int computeSerializedSize_0() {
    int size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream.computeMessageSize(1, getCredentials());
    }
    if (action_ != com.torronix.edge.edge2controller.v1.Action.CACHE_READ.getNumber()) {
      size += CodedOutputStream.computeEnumSize(2, action_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += CodedOutputStream.computeMessageSize(3, getProjectId());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += GeneratedMessage.computeStringSize(4, clientAddress_);
    }
    return size;
  }

  @Override
  public int getSerializedSize() {
    // -1 marks a size not yet computed; the first result is cached in memoizedSize and returned on
    // later calls.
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
    // Objects of another type fall back to the superclass comparison; for this type the optional
    // fields are compared by presence first and then by value.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof com.torronix.edge.edge2controller.v1.AuthorizeActionRequest)) {
      return super.equals(obj);
    }
    com.torronix.edge.edge2controller.v1.AuthorizeActionRequest other = (com.torronix.edge.edge2controller.v1.AuthorizeActionRequest) obj;

    if (hasCredentials() != other.hasCredentials()) return false;
    if (hasCredentials()) {
      if (!getCredentials()
          .equals(other.getCredentials())) return false;
    }
    // Raw numbers are compared, so two unrecognized actions with different numbers are unequal
    // even though both map to UNRECOGNIZED.
    if (action_ != other.action_) return false;
    if (hasProjectId() != other.hasProjectId()) return false;
    if (hasProjectId()) {
      if (!getProjectId()
          .equals(other.getProjectId())) return false;
    }
    if (hasClientAddress() != other.hasClientAddress()) return false;
    if (hasClientAddress()) {
      if (!getClientAddress()
          .equals(other.getClientAddress())) return false;
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero marks an uncached hash; a computed hash of exactly 0 is simply recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // The descriptor hash keeps messages of different types apart, and each present field mixes in
    // its field number before its value, so equal values in different fields hash differently.
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasCredentials()) {
      hash = (37 * hash) + CREDENTIALS_FIELD_NUMBER;
      hash = (53 * hash) + getCredentials().hashCode();
    }
    hash = (37 * hash) + ACTION_FIELD_NUMBER;
    hash = (53 * hash) + action_;
    if (hasProjectId()) {
      hash = (37 * hash) + PROJECTID_FIELD_NUMBER;
      hash = (53 * hash) + getProjectId().hashCode();
    }
    if (hasClientAddress()) {
      hash = (37 * hash) + CLIENT_ADDRESS_FIELD_NUMBER;
      hash = (53 * hash) + getClientAddress().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Each overload delegates to PARSER, which builds with buildPartial, so malformed input throws
   * InvalidProtocolBufferException carrying whatever was parsed before the failure.
   */
  public static com.torronix.edge.edge2controller.v1.AuthorizeActionRequest parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.torronix.edge.edge2controller.v1.AuthorizeActionRequest parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.torronix.edge.edge2controller.v1.AuthorizeActionRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.torronix.edge.edge2controller.v1.AuthorizeActionRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.torronix.edge.edge2controller.v1.AuthorizeActionRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.torronix.edge.edge2controller.v1.AuthorizeActionRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream variants go through parseWithIOException, which lets I/O failures from the stream
   * surface as IOException instead of staying wrapped.
   */
  public static com.torronix.edge.edge2controller.v1.AuthorizeActionRequest parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }
  public static com.torronix.edge.edge2controller.v1.AuthorizeActionRequest parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages can be read
   * back to back from one stream.
   */
  public static com.torronix.edge.edge2controller.v1.AuthorizeActionRequest parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static com.torronix.edge.edge2controller.v1.AuthorizeActionRequest parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.torronix.edge.edge2controller.v1.AuthorizeActionRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }
  public static com.torronix.edge.edge2controller.v1.AuthorizeActionRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * toBuilder on the shared default instance returns an empty Builder.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * The prototype's set fields are merged into an empty builder, so the result starts as a copy of
   * prototype.
   */
  public static Builder newBuilder(com.torronix.edge.edge2controller.v1.AuthorizeActionRequest prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so merging is skipped for it.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.torronix.edge.edge2controller.v1.AuthorizeActionRequest}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.torronix.edge.edge2controller.v1.AuthorizeActionRequest)
      com.torronix.edge.edge2controller.v1.AuthorizeActionRequestOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return AuthServiceProto.internal_static_com_torronix_edge_edge2controller_v1_AuthorizeActionRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return AuthServiceProto.internal_static_com_torronix_edge_edge2controller_v1_AuthorizeActionRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.torronix.edge.edge2controller.v1.AuthorizeActionRequest.class, com.torronix.edge.edge2controller.v1.AuthorizeActionRequest.Builder.class);
    }

    // Construct using com.torronix.edge.edge2controller.v1.AuthorizeActionRequest.newBuilder()
    Builder() {
      maybeForceBuilderInitialization();
    }

    Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * When the runtime flag alwaysUseFieldBuilders is set, both nested field builders are created
     * eagerly; otherwise the getters below create them only when asked.
     */
    private void maybeForceBuilderInitialization() {
      if (com.torronix.edge.edge2controller.v1.AuthorizeActionRequest.alwaysUseFieldBuilders) {
        internalGetCredentialsFieldBuilder();
        internalGetProjectIdFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      // Disposing the nested builders detaches them, so edits made through a previously returned
      // StringValue.Builder no longer reach this builder.
      super.clear();
      bitField0_ = 0;
      credentials_ = null;
      if (credentialsBuilder_ != null) {
        credentialsBuilder_.dispose();
        credentialsBuilder_ = null;
      }
      action_ = 0;
      projectId_ = null;
      if (projectIdBuilder_ != null) {
        projectIdBuilder_.dispose();
        projectIdBuilder_ = null;
      }
      clientAddress_ = "";
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return AuthServiceProto.internal_static_com_torronix_edge_edge2controller_v1_AuthorizeActionRequest_descriptor;
    }

    @Override
    public com.torronix.edge.edge2controller.v1.AuthorizeActionRequest getDefaultInstanceForType() {
      return com.torronix.edge.edge2controller.v1.AuthorizeActionRequest.getDefaultInstance();
    }

    @Override
    public com.torronix.edge.edge2controller.v1.AuthorizeActionRequest build() {
      // isInitialized always returns true for this type, so build behaves like buildPartial and
      // never throws UninitializedMessageException.
      com.torronix.edge.edge2controller.v1.AuthorizeActionRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public com.torronix.edge.edge2controller.v1.AuthorizeActionRequest buildPartial() {
      com.torronix.edge.edge2controller.v1.AuthorizeActionRequest result = new com.torronix.edge.edge2controller.v1.AuthorizeActionRequest(this);
      // With no builder bit set, copying is skipped and result keeps its field initializers: null
      // wrapped strings, action 0 and an empty client address.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Builder bits are 0x1 credentials, 0x2 action, 0x4 projectId, 0x8 clientAddress; message bits
     * are 0x1, 0x2, 0x4 for credentials, projectId and clientAddress. Example: builder bits 0xD
     * (credentials, projectId, clientAddress) become message bits 0x1 | 0x2 | 0x4 = 0x7.
     */
    private void buildPartial0(com.torronix.edge.edge2controller.v1.AuthorizeActionRequest result) {
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // A live nested builder takes precedence over credentials_, which is null once that
        // builder exists.
        result.credentials_ = credentialsBuilder_ == null
            ? credentials_
            : credentialsBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        // The action is copied but sets no message bit, because the message judges action by its
        // number only.
        result.action_ = action_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.projectId_ = projectIdBuilder_ == null
            ? projectId_
            : projectIdBuilder_.build();
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.clientAddress_ = clientAddress_;
        to_bitField0_ |= 0x00000004;
      }
      // ORed in, not assigned, so any bits already on result are kept.
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // Any other message type goes through the superclass's generic, descriptor-based merge.
      if (other instanceof com.torronix.edge.edge2controller.v1.AuthorizeActionRequest) {
        return mergeFrom((com.torronix.edge.edge2controller.v1.AuthorizeActionRequest)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.torronix.edge.edge2controller.v1.AuthorizeActionRequest other) {
      // Merging the default instance changes nothing, so it returns early without calling
      // onChanged.
      if (other == com.torronix.edge.edge2controller.v1.AuthorizeActionRequest.getDefaultInstance()) return this;
      if (other.hasCredentials()) {
        // Wrapped strings are merged field by field when this builder already holds a non-default
        // value, instead of being replaced.
        mergeCredentials(other.getCredentials());
      }
      // An action of 0 in other counts as unset and does not overwrite this builder's action.
      if (other.action_ != 0) {
        setActionValue(other.getActionValue());
      }
      if (other.hasProjectId()) {
        mergeProjectId(other.getProjectId());
      }
      if (other.hasClientAddress()) {
        // Copies the stored reference as it stands, String or ByteString, without converting it.
        clientAddress_ = other.clientAddress_;
        bitField0_ |= 0x00000008;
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
      // A null registry is rejected up front, even for input that has no nested messages.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // Each tag is the field number shifted left three bits plus the wire type. Field 1 as a
          // length-delimited message gives 1<<3|2 = 10, field 2 as a varint gives 16, field 3
          // gives 26 and field 4 gives 34. readTag returns 0 at end of input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // Reads into the nested builder, so a field 1 repeated on the wire is merged into
              // the earlier value rather than replacing it.
              input.readMessage(
                  internalGetCredentialsFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 16: {
              // readEnum keeps any number, including ones Action does not define.
              action_ = input.readEnum();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            case 26: {
              input.readMessage(
                  internalGetProjectIdFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000004;
              break;
            } // case 26
            case 34: {
              // Bytes that are not valid UTF-8 are rejected with InvalidProtocolBufferException;
              // valid ones are stored as the decoded String.
              clientAddress_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000008;
              break;
            } // case 34
            default: {
              // Any other tag is kept in the unknown fields so writeTo can emit it again; false
              // means an end-group tag was met, which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Rethrows the underlying IOException when the failure came from the stream rather than
        // from malformed data.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure, so a parent builder is notified of fields read before the error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Builder presence bits, one per field including action: 0x1 credentials, 0x2 action, 0x4
     * projectId, 0x8 clientAddress.
     */
    private int bitField0_;

    private StringValue credentials_;
    /**
     * At most one of credentials_ and credentialsBuilder_ holds the value; once the field builder
     * exists, credentials_ is null and all access goes through the field builder.
     */
    private SingleFieldBuilder<
        StringValue, StringValue.Builder, StringValueOrBuilder> credentialsBuilder_;
    /**
     * @return Whether the credentials field is set.
     */
    public boolean hasCredentials() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * @return The credentials.
     */
    public StringValue getCredentials() {
      if (credentialsBuilder_ == null) {
        return credentials_ == null ? StringValue.getDefaultInstance() : credentials_;
      } else {
        return credentialsBuilder_.getMessage();
      }
    }
    public Builder setCredentials(StringValue value) {
      if (credentialsBuilder_ == null) {
        // A null value throws NullPointerException here rather than being stored.
        if (value == null) {
          throw new NullPointerException();
        }
        credentials_ = value;
      } else {
        credentialsBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    public Builder setCredentials(
        StringValue.Builder builderForValue) {
      if (credentialsBuilder_ == null) {
        // builderForValue is built immediately, so later changes to it do not reach this builder.
        credentials_ = builderForValue.build();
      } else {
        credentialsBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    public Builder mergeCredentials(StringValue value) {
      if (credentialsBuilder_ == null) {
        // Merges field by field only when a real, non-default value is already present; otherwise
        // the incoming value replaces the stored one.
        if (((bitField0_ & 0x00000001) != 0) &&
          credentials_ != null &&
          credentials_ != StringValue.getDefaultInstance()) {
          getCredentialsBuilder().mergeFrom(value);
        } else {
          credentials_ = value;
        }
      } else {
        credentialsBuilder_.mergeFrom(value);
      }
      if (credentials_ != null) {
        bitField0_ |= 0x00000001;
        onChanged();
      }
      return this;
    }
    public Builder clearCredentials() {
      // Clears the presence bit and both storage forms, so hasCredentials returns false and
      // getCredentials returns the default instance.
      bitField0_ = (bitField0_ & ~0x00000001);
      credentials_ = null;
      if (credentialsBuilder_ != null) {
        credentialsBuilder_.dispose();
        credentialsBuilder_ = null;
      }
      onChanged();
      return this;
    }
    public StringValue.Builder getCredentialsBuilder() {
      // Marks the field present even if the caller never edits the returned builder, so an empty
      // StringValue will then be written as field 1.
      bitField0_ |= 0x00000001;
      onChanged();
      return internalGetCredentialsFieldBuilder().getBuilder();
    }
    public StringValueOrBuilder getCredentialsOrBuilder() {
      if (credentialsBuilder_ != null) {
        return credentialsBuilder_.getMessageOrBuilder();
      } else {
        return credentials_ == null ?
            StringValue.getDefaultInstance() : credentials_;
      }
    }
    private SingleFieldBuilder<
        StringValue, StringValue.Builder, StringValueOrBuilder>
        internalGetCredentialsFieldBuilder() {
      if (credentialsBuilder_ == null) {
        // Seeds the new field builder with the current value and this builder's clean state, then
        // drops credentials_ so the field builder becomes the only owner of the value.
        credentialsBuilder_ = new SingleFieldBuilder<
            StringValue, StringValue.Builder, StringValueOrBuilder>(
                getCredentials(),
                getParentForChildren(),
                isClean());
        credentials_ = null;
      }
      return credentialsBuilder_;
    }

    private int action_ = 0;
    /**
     * @return The enum numeric value on the wire for action.
     */
    @Override
    public int getActionValue() {
      return action_;
    }
    /**
     * @param value The enum numeric value on the wire for action to set.
     * @return This builder for chaining.
     */
    public Builder setActionValue(int value) {
      // Accepts any number, including ones Action does not define; getAction then reports
      // UNRECOGNIZED for it.
      action_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * @return The action.
     */
    @Override
    public Action getAction() {
      Action result = com.torronix.edge.edge2controller.v1.Action.forNumber(action_);
      return result == null ? com.torronix.edge.edge2controller.v1.Action.UNRECOGNIZED : result;
    }
    /**
     * @param value The action to set.
     * @return This builder for chaining.
     */
    public Builder setAction(Action value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      action_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearAction() {
      bitField0_ = (bitField0_ & ~0x00000002);
      // Resets the number to 0 and clears the bit, so buildPartial0 copies no action and the
      // message keeps its initial 0.
      action_ = 0;
      onChanged();
      return this;
    }

    /**
     * Uses the same single-owner scheme as credentials: projectId_ is null whenever
     * projectIdBuilder_ exists.
     */
    private StringValue projectId_;
    private SingleFieldBuilder<
        StringValue, StringValue.Builder, StringValueOrBuilder> projectIdBuilder_;
    /**
     * @return Whether the projectId field is set.
     */
    public boolean hasProjectId() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * @return The projectId.
     */
    public StringValue getProjectId() {
      if (projectIdBuilder_ == null) {
        return projectId_ == null ? StringValue.getDefaultInstance() : projectId_;
      } else {
        return projectIdBuilder_.getMessage();
      }
    }
    public Builder setProjectId(StringValue value) {
      if (projectIdBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        projectId_ = value;
      } else {
        projectIdBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    public Builder setProjectId(
        StringValue.Builder builderForValue) {
      if (projectIdBuilder_ == null) {
        projectId_ = builderForValue.build();
      } else {
        projectIdBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    public Builder mergeProjectId(StringValue value) {
      if (projectIdBuilder_ == null) {
        // Like mergeCredentials: merges into an existing non-default value and otherwise replaces
        // it outright.
        if (((bitField0_ & 0x00000004) != 0) &&
          projectId_ != null &&
          projectId_ != StringValue.getDefaultInstance()) {
          getProjectIdBuilder().mergeFrom(value);
        } else {
          projectId_ = value;
        }
      } else {
        projectIdBuilder_.mergeFrom(value);
      }
      if (projectId_ != null) {
        bitField0_ |= 0x00000004;
        onChanged();
      }
      return this;
    }
    public Builder clearProjectId() {
      bitField0_ = (bitField0_ & ~0x00000004);
      projectId_ = null;
      if (projectIdBuilder_ != null) {
        projectIdBuilder_.dispose();
        projectIdBuilder_ = null;
      }
      onChanged();
      return this;
    }
    public StringValue.Builder getProjectIdBuilder() {
      // Marks projectId present as soon as its builder is requested, before any edit.
      bitField0_ |= 0x00000004;
      onChanged();
      return internalGetProjectIdFieldBuilder().getBuilder();
    }
    public StringValueOrBuilder getProjectIdOrBuilder() {
      if (projectIdBuilder_ != null) {
        return projectIdBuilder_.getMessageOrBuilder();
      } else {
        return projectId_ == null ?
            StringValue.getDefaultInstance() : projectId_;
      }
    }
    private SingleFieldBuilder<
        StringValue, StringValue.Builder, StringValueOrBuilder>
        internalGetProjectIdFieldBuilder() {
      if (projectIdBuilder_ == null) {
        // Seeds the field builder with the current value, then nulls projectId_ so reads and
        // writes go through the field builder.
        projectIdBuilder_ = new SingleFieldBuilder<
            StringValue, StringValue.Builder, StringValueOrBuilder>(
                getProjectId(),
                getParentForChildren(),
                isClean());
        projectId_ = null;
      }
      return projectIdBuilder_;
    }

    /**
     * Holds a String or a ByteString, as in the message; both getters below convert and cache in
     * place.
     */
    private Object clientAddress_ = "";
    /**
     * @return Whether the clientAddress field is set.
     */
    public boolean hasClientAddress() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * @return The clientAddress.
     */
    public String getClientAddress() {
      Object ref = clientAddress_;
      if (!(ref instanceof String)) {
        String s = ((ByteString) ref).toStringUtf8();
        clientAddress_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * @return The bytes for clientAddress.
     */
    public ByteString
        getClientAddressBytes() {
      Object ref = clientAddress_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8(
            (String) ref);
        clientAddress_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * @param value The clientAddress to set.
     * @return This builder for chaining.
     */
    public Builder setClientAddress(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      clientAddress_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearClientAddress() {
      // Takes the empty value from the default instance and clears the presence bit, so
      // buildPartial0 leaves the message field at its initial value.
      clientAddress_ = getDefaultInstance().getClientAddress();
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
      return this;
    }
    /**
     * @param value The bytes for clientAddress to set.
     * @return This builder for chaining.
     */
    public Builder setClientAddressBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Invalid UTF-8 is rejected here with IllegalArgumentException, matching the check made when
      // field 4 is parsed.
      checkByteStringIsUtf8(value);
      clientAddress_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.torronix.edge.edge2controller.v1.AuthorizeActionRequest)
  }

  // @@protoc_insertion_point(class_scope:com.torronix.edge.edge2controller.v1.AuthorizeActionRequest)
  private static final com.torronix.edge.edge2controller.v1.AuthorizeActionRequest DEFAULT_INSTANCE;
  static {
    // Built with the private constructor, so every field has its default and no presence bit is
    // set; newBuilder, toBuilder and mergeFrom compare against this instance by reference.
    DEFAULT_INSTANCE = new com.torronix.edge.edge2controller.v1.AuthorizeActionRequest();
  }

  public static com.torronix.edge.edge2controller.v1.AuthorizeActionRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<AuthorizeActionRequest>
      PARSER = new AbstractParser<AuthorizeActionRequest>() {
    @Override
    public AuthorizeActionRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Starts from a fresh builder on each call, so PARSER keeps no state between parses.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Every failure path attaches what was read so far through buildPartial, so callers can
        // get the partial message from the exception.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Plain I/O errors are wrapped as InvalidProtocolBufferException to fit the declared
        // exception type.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the isInitialized check, which for this message always passes anyway.
      return builder.buildPartial();
    }
  };

  public static Parser<AuthorizeActionRequest> parser() {
    return PARSER;
  }

  @Override
  public Parser<AuthorizeActionRequest> getParserForType() {
    return PARSER;
  }

  @Override
  public com.torronix.edge.edge2controller.v1.AuthorizeActionRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
