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
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.StringValue;
import com.google.protobuf.StringValueOrBuilder;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * <pre>
 * The request message used for signing in the edge node.
 * </pre>
 *
 * Protobuf type {@code com.torronix.edge.edge2controller.v1.SignInRequest}
 */
public final class SignInRequest extends GeneratedMessage
    implements
    // @@protoc_insertion_point(message_implements:com.torronix.edge.edge2controller.v1.SignInRequest)
    SignInRequestOrBuilder {
  /**
   * Generated protobuf message for the edge node sign-in request. Instances are immutable once
   * built; every change goes through Builder, and parsing goes through PARSER.
   */
  private static final long serialVersionUID = 0L;

  static {
    // Runs when the class loads and checks that the protobuf runtime on the classpath can handle
    // code generated for 4.36.2. A mismatched runtime fails here, at class load, instead of
    // misbehaving later during parsing or serialization.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 36,
        /* patch= */ 2,
        /* suffix= */ "",
        "SignInRequest");
  }

  /**
   * In the message, only bit 0x01 is used, and it means localAddress is present. The builder
   * numbers its bits differently: it uses one bit per field, 0x01 to 0x20, and buildPartial0 turns
   * its 0x20 into this 0x01.
   */
  int bitField0_;

  // Use SignInRequest.newBuilder() to construct.
  SignInRequest(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }

  /**
   * Builds the default instance. Every string field starts empty, and localAddress stays null, so
   * hasLocalAddress() is false.
   */
  private SignInRequest() {
    nodeId_ = "";
    nodeName_ = "";
    edgeIdentifier_ = "";
    registrationSecret_ = "";
    version_ = "";
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return SignInServiceProto
        .internal_static_com_torronix_edge_edge2controller_v1_SignInRequest_descriptor;
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType() {
    return SignInServiceProto
        .internal_static_com_torronix_edge_edge2controller_v1_SignInRequest_descriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return SignInServiceProto
        .internal_static_com_torronix_edge_edge2controller_v1_SignInRequest_fieldAccessorTable
        .ensureFieldAccessorsInitialized(SignInRequest.class, SignInRequest.Builder.class);
  }

  public static final int NODEID_FIELD_NUMBER = 1;

  @SuppressWarnings("serial")
  volatile Object nodeId_ = "";

  /**
   * <pre>
   * The unique identifier for the edge node.
   * </pre>
   *
   * <code>string nodeId = 1;</code>
   *
   * @return The nodeId.
   */
  @Override
  public String getNodeId() {
    // A string field holds either a String or a UTF-8 ByteString. The first call to this getter
    // decodes the bytes once and caches the String in the volatile field, so later calls return
    // without decoding again.
    Object ref = nodeId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      nodeId_ = s;
      return s;
    }
  }

  /**
   * <pre>
   * The unique identifier for the edge node.
   * </pre>
   *
   * <code>string nodeId = 1;</code>
   *
   * @return The bytes for nodeId.
   */
  @Override
  public ByteString getNodeIdBytes() {
    // This is the mirror of getNodeId. The UTF-8 bytes are encoded once and cached, so repeated
    // serialization does not encode the string again. The field may switch between String and
    // ByteString, but it always holds the same text.
    Object ref = nodeId_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      nodeId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int NODENAME_FIELD_NUMBER = 2;

  @SuppressWarnings("serial")
  volatile Object nodeName_ = "";

  /**
   * <pre>
   * The name of the edge node.
   * </pre>
   *
   * <code>string nodeName = 2;</code>
   *
   * @return The nodeName.
   */
  @Override
  public String getNodeName() {
    Object ref = nodeName_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      nodeName_ = s;
      return s;
    }
  }

  /**
   * <pre>
   * The name of the edge node.
   * </pre>
   *
   * <code>string nodeName = 2;</code>
   *
   * @return The bytes for nodeName.
   */
  @Override
  public ByteString getNodeNameBytes() {
    Object ref = nodeName_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      nodeName_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int EDGEIDENTIFIER_FIELD_NUMBER = 3;

  @SuppressWarnings("serial")
  volatile Object edgeIdentifier_ = "";

  /**
   * <pre>
   * The identifier of the edge.
   * </pre>
   *
   * <code>string edgeIdentifier = 3;</code>
   *
   * @return The edgeIdentifier.
   */
  @Override
  public String getEdgeIdentifier() {
    Object ref = edgeIdentifier_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      edgeIdentifier_ = s;
      return s;
    }
  }

  /**
   * <pre>
   * The identifier of the edge.
   * </pre>
   *
   * <code>string edgeIdentifier = 3;</code>
   *
   * @return The bytes for edgeIdentifier.
   */
  @Override
  public ByteString getEdgeIdentifierBytes() {
    Object ref = edgeIdentifier_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      edgeIdentifier_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int REGISTRATIONSECRET_FIELD_NUMBER = 4;

  @SuppressWarnings("serial")
  volatile Object registrationSecret_ = "";

  /**
   * <pre>
   * The secret used for registration.
   * </pre>
   *
   * <code>string registrationSecret = 4;</code>
   *
   * @return The registrationSecret.
   */
  @Override
  public String getRegistrationSecret() {
    Object ref = registrationSecret_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      registrationSecret_ = s;
      return s;
    }
  }

  /**
   * <pre>
   * The secret used for registration.
   * </pre>
   *
   * <code>string registrationSecret = 4;</code>
   *
   * @return The bytes for registrationSecret.
   */
  @Override
  public ByteString getRegistrationSecretBytes() {
    Object ref = registrationSecret_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      registrationSecret_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int VERSION_FIELD_NUMBER = 5;

  @SuppressWarnings("serial")
  volatile Object version_ = "";

  /**
   * <pre>
   * The version of the edge node.
   * </pre>
   *
   * <code>string version = 5;</code>
   *
   * @return The version.
   */
  @Override
  public String getVersion() {
    Object ref = version_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      version_ = s;
      return s;
    }
  }

  /**
   * <pre>
   * The version of the edge node.
   * </pre>
   *
   * <code>string version = 5;</code>
   *
   * @return The bytes for version.
   */
  @Override
  public ByteString getVersionBytes() {
    Object ref = version_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      version_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int LOCALADDRESS_FIELD_NUMBER = 6;

  /**
   * Stays null unless the field was set. The getters hand back StringValue.getDefaultInstance() in
   * place of null, so callers must use hasLocalAddress() to tell an unset value from an empty one.
   */
  StringValue localAddress_;

  /**
   * <pre>
   * The local address of the edge node.
   * </pre>
   *
   * <code>.google.protobuf.StringValue localAddress = 6;</code>
   *
   * @return Whether the localAddress field is set.
   */
  @Override
  public boolean hasLocalAddress() {
    // Presence is tracked by this bit, not by the field being null, because a set StringValue may
    // be empty. That is why equals and hashCode test hasLocalAddress() before comparing values.
    return ((bitField0_ & 0x00000001) != 0);
  }

  /**
   * <pre>
   * The local address of the edge node.
   * </pre>
   *
   * <code>.google.protobuf.StringValue localAddress = 6;</code>
   *
   * @return The localAddress.
   */
  @Override
  public StringValue getLocalAddress() {
    return localAddress_ == null ? StringValue.getDefaultInstance() : localAddress_;
  }

  /**
   * <pre>
   * The local address of the edge node.
   * </pre>
   *
   * <code>.google.protobuf.StringValue localAddress = 6;</code>
   */
  @Override
  public StringValueOrBuilder getLocalAddressOrBuilder() {
    return localAddress_ == null ? StringValue.getDefaultInstance() : localAddress_;
  }

  /**
   * Cache with three states: -1 means not yet checked, 0 means false, and 1 means true. This
   * message has no required fields, so the check always settles on true.
   */
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Proto3 rules apply: empty strings are not written, so an empty value and an unset value look
    // the same on the wire. Fields go out in field-number order, and unknown fields are written
    // last so they survive a round trip.
    if (!isStringEmpty(nodeId_)) {
      GeneratedMessage.writeString(output, 1, nodeId_);
    }
    if (!isStringEmpty(nodeName_)) {
      GeneratedMessage.writeString(output, 2, nodeName_);
    }
    if (!isStringEmpty(edgeIdentifier_)) {
      GeneratedMessage.writeString(output, 3, edgeIdentifier_);
    }
    if (!isStringEmpty(registrationSecret_)) {
      GeneratedMessage.writeString(output, 4, registrationSecret_);
    }
    if (!isStringEmpty(version_)) {
      GeneratedMessage.writeString(output, 5, version_);
    }
    // The message field is written only when its presence bit is set. An explicitly set empty
    // StringValue is still written, as a zero-length submessage.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(6, getLocalAddress());
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // The size is cached in memoizedSize, where -1 means not yet computed. Caching is sound
    // because the message cannot change after it is built.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    if (!isStringEmpty(nodeId_)) {
      size += GeneratedMessage.computeStringSize(1, nodeId_);
    }
    if (!isStringEmpty(nodeName_)) {
      size += GeneratedMessage.computeStringSize(2, nodeName_);
    }
    if (!isStringEmpty(edgeIdentifier_)) {
      size += GeneratedMessage.computeStringSize(3, edgeIdentifier_);
    }
    if (!isStringEmpty(registrationSecret_)) {
      size += GeneratedMessage.computeStringSize(4, registrationSecret_);
    }
    if (!isStringEmpty(version_)) {
      size += GeneratedMessage.computeStringSize(5, version_);
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream.computeMessageSize(6, getLocalAddress());
    }
    // Unknown fields count toward the size so that the result matches exactly what writeTo emits.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    // Any other type is handed to the superclass, so the comparison there is by descriptor and
    // field values and not by Java class alone.
    if (!(obj instanceof SignInRequest)) {
      return super.equals(obj);
    }
    SignInRequest other = (SignInRequest) obj;

    // Strings are compared by their decoded value, so an instance holding a String and one holding
    // the same text as a ByteString are still equal.
    if (!getNodeId().equals(other.getNodeId())) {
      return false;
    }
    if (!getNodeName().equals(other.getNodeName())) {
      return false;
    }
    if (!getEdgeIdentifier().equals(other.getEdgeIdentifier())) {
      return false;
    }
    if (!getRegistrationSecret().equals(other.getRegistrationSecret())) {
      return false;
    }
    if (!getVersion().equals(other.getVersion())) {
      return false;
    }
    if (hasLocalAddress() != other.hasLocalAddress()) {
      return false;
    }
    if (hasLocalAddress()) {
      if (!getLocalAddress()
          .equals(other.getLocalAddress())) {
        return false;
      }
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Zero means the hash has not been computed yet. If the real hash happens to be 0, it is
    // simply recomputed on each call, which costs time but still gives the right answer.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Each field number is mixed in before its value, so the same value placed in different fields
    // produces different hashes. localAddress is included only when present, which keeps hashCode
    // consistent with equals.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + NODEID_FIELD_NUMBER;
    hash = (53 * hash) + getNodeId().hashCode();
    hash = (37 * hash) + NODENAME_FIELD_NUMBER;
    hash = (53 * hash) + getNodeName().hashCode();
    hash = (37 * hash) + EDGEIDENTIFIER_FIELD_NUMBER;
    hash = (53 * hash) + getEdgeIdentifier().hashCode();
    hash = (37 * hash) + REGISTRATIONSECRET_FIELD_NUMBER;
    hash = (53 * hash) + getRegistrationSecret().hashCode();
    hash = (37 * hash) + VERSION_FIELD_NUMBER;
    hash = (53 * hash) + getVersion().hashCode();
    if (hasLocalAddress()) {
      hash = (37 * hash) + LOCALADDRESS_FIELD_NUMBER;
      hash = (53 * hash) + getLocalAddress().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static SignInRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static SignInRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static SignInRequest parseFrom(
      ByteString data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static SignInRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static SignInRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static SignInRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static SignInRequest parseFrom(InputStream input) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static SignInRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static SignInRequest parseDelimitedFrom(InputStream input) throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static SignInRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static SignInRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static SignInRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  public static Builder newBuilder() {
    // Starts from an empty builder. toBuilder on DEFAULT_INSTANCE skips the merge, because nothing
    // would be copied.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(SignInRequest prototype) {
    // Copies only the non-empty strings and a present localAddress from prototype. Empty strings
    // are left at their defaults.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Builder toBuilder() {
    // The default instance gets a fresh builder. Any other instance is copied field by field
    // through mergeFrom.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
    return new Builder(parent);
  }

  /**
   * <pre>
   * The request message used for signing in the edge node.
   * </pre>
   *
   * Protobuf type {@code com.torronix.edge.edge2controller.v1.SignInRequest}
   */
  public static final class Builder
      extends GeneratedMessage.Builder<Builder>
      implements
      // @@protoc_insertion_point(builder_implements:com.torronix.edge.edge2controller.v1.SignInRequest)
      SignInRequestOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
      return SignInServiceProto
          .internal_static_com_torronix_edge_edge2controller_v1_SignInRequest_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return SignInServiceProto
          .internal_static_com_torronix_edge_edge2controller_v1_SignInRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(SignInRequest.class, SignInRequest.Builder.class);
    }

    // Construct using com.torronix.edge.edge2controller.v1.SignInRequest.newBuilder()
    Builder() {
      maybeForceBuilderInitialization();
    }

    Builder(
        AbstractMessage.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    /**
     * The localAddress field builder is normally created lazily, on first use. When
     * alwaysUseFieldBuilders is set, it is created right away instead.
     */
    private void maybeForceBuilderInitialization() {
      if (SignInRequest.alwaysUseFieldBuilders) {
        internalGetLocalAddressFieldBuilder();
      }
    }

    @Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      nodeId_ = "";
      nodeName_ = "";
      edgeIdentifier_ = "";
      registrationSecret_ = "";
      version_ = "";
      localAddress_ = null;
      if (localAddressBuilder_ != null) {
        localAddressBuilder_.dispose();
        localAddressBuilder_ = null;
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return SignInServiceProto
          .internal_static_com_torronix_edge_edge2controller_v1_SignInRequest_descriptor;
    }

    @Override
    public SignInRequest getDefaultInstanceForType() {
      return SignInRequest.getDefaultInstance();
    }

    @Override
    public SignInRequest build() {
      // This message has no required fields, so isInitialized is always true and this call never
      // throws here.
      SignInRequest result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public SignInRequest buildPartial() {
      // The constructor copies nothing. When no builder bit is set, all fields keep their defaults
      // and buildPartial0 is skipped.
      SignInRequest result = new SignInRequest(this);
      if (bitField0_ != 0) {
        buildPartial0(result);
      }
      onBuilt();
      return result;
    }

    /**
     * Only fields whose builder bits are set are copied into the result. The builder's bit 0x20
     * for localAddress is remapped to the message's presence bit 0x01, because the message tracks
     * presence only for that field.
     */
    private void buildPartial0(SignInRequest result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.nodeId_ = nodeId_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.nodeName_ = nodeName_;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.edgeIdentifier_ = edgeIdentifier_;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.registrationSecret_ = registrationSecret_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.version_ = version_;
      }
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000020) != 0)) {
        // If a nested builder is live, its current state is built here. Otherwise the plain
        // localAddress_ value is used as it is.
        result.localAddress_ = localAddressBuilder_ == null
            ? localAddress_
            : localAddressBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof SignInRequest) {
        return mergeFrom((SignInRequest) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(SignInRequest other) {
      // Merging the default instance is a no-op, so it returns early and onChanged is not
      // triggered.
      if (other == SignInRequest.getDefaultInstance()) {
        return this;
      }
      // Proto3 merge rules: a non-empty string in other overwrites this builder's value, and an
      // empty one leaves it alone. The raw field is copied, whether it holds a String or a
      // ByteString, so nothing has to be decoded.
      if (!other.getNodeId().isEmpty()) {
        nodeId_ = other.nodeId_;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      if (!other.getNodeName().isEmpty()) {
        nodeName_ = other.nodeName_;
        bitField0_ |= 0x00000002;
        onChanged();
      }
      if (!other.getEdgeIdentifier().isEmpty()) {
        edgeIdentifier_ = other.edgeIdentifier_;
        bitField0_ |= 0x00000004;
        onChanged();
      }
      if (!other.getRegistrationSecret().isEmpty()) {
        registrationSecret_ = other.registrationSecret_;
        bitField0_ |= 0x00000008;
        onChanged();
      }
      if (!other.getVersion().isEmpty()) {
        version_ = other.version_;
        bitField0_ |= 0x00000010;
        onChanged();
      }
      if (other.hasLocalAddress()) {
        // The StringValue is merged rather than replaced, according to the rules in
        // mergeLocalAddress.
        mergeLocalAddress(other.getLocalAddress());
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
      // Each tag is (field number << 3) | wire type. For example, 10 is field 1 with wire type 2
      // (length-delimited), and 50 is field 6. Tag 0 marks the end of input.
      Objects.requireNonNull(extensionRegistry);
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // The UTF-8 is checked while reading, so a malformed string fails the parse instead
              // of being stored.
              nodeId_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 18: {
              nodeName_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            case 26: {
              edgeIdentifier_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000004;
              break;
            } // case 26
            case 34: {
              registrationSecret_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000008;
              break;
            } // case 34
            case 42: {
              version_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000010;
              break;
            } // case 42
            case 50: {
              // Parses into the nested builder, so if field 6 appears more than once, the
              // occurrences are merged together and the later one does not simply replace the
              // earlier one.
              input.readMessage(
                  internalGetLocalAddressFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000020;
              break;
            } // case 50
            default: {
              // Unrecognized tags are kept as unknown fields. A false return means an end-group
              // tag was read, and that ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Unwraps any IOException that the parser wrapped, so callers see the original I/O
        // failure.
        throw e.unwrapIOException();
      } finally {
        // Always runs, even after a failure, so that parent builders learn of the fields already
        // merged before the error.
        onChanged();
      } // finally
      return this;
    }

    private int bitField0_;

    private Object nodeId_ = "";

    /**
     * <pre>
     * The unique identifier for the edge node.
     * </pre>
     *
     * <code>string nodeId = 1;</code>
     *
     * @return The nodeId.
     */
    @Override
    public String getNodeId() {
      Object ref = nodeId_;
      // The builder keeps the same lazy String/ByteString caching as the message. The branch order
      // is reversed here, but the result is the same.
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        nodeId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    /**
     * <pre>
     * The unique identifier for the edge node.
     * </pre>
     *
     * <code>string nodeId = 1;</code>
     *
     * @return The bytes for nodeId.
     */
    @Override
    public ByteString getNodeIdBytes() {
      Object ref = nodeId_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        nodeId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <pre>
     * The unique identifier for the edge node.
     * </pre>
     *
     * <code>string nodeId = 1;</code>
     *
     * @param value The nodeId to set.
     * @return This builder for chaining.
     */
    public Builder setNodeId(
        String value) {
      // A null value is rejected. Clearing the field is done with clearNodeId, which sets the
      // value back to the empty default.
      Objects.requireNonNull(value);
      nodeId_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * The unique identifier for the edge node.
     * </pre>
     *
     * <code>string nodeId = 1;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearNodeId() {
      // Resets the field to the default empty string and clears its presence bit. buildPartial0
      // then leaves the result's value at its default.
      nodeId_ = getDefaultInstance().getNodeId();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }

    /**
     * <pre>
     * The unique identifier for the edge node.
     * </pre>
     *
     * <code>string nodeId = 1;</code>
     *
     * @param value The bytes for nodeId to set.
     * @return This builder for chaining.
     */
    public Builder setNodeIdBytes(
        ByteString value) {
      Objects.requireNonNull(value);
      // The bytes are checked as UTF-8 up front. This keeps an invalid string field from being
      // built and later serialized.
      checkByteStringIsUtf8(value);
      nodeId_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    private Object nodeName_ = "";

    /**
     * <pre>
     * The name of the edge node.
     * </pre>
     *
     * <code>string nodeName = 2;</code>
     *
     * @return The nodeName.
     */
    @Override
    public String getNodeName() {
      Object ref = nodeName_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        nodeName_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    /**
     * <pre>
     * The name of the edge node.
     * </pre>
     *
     * <code>string nodeName = 2;</code>
     *
     * @return The bytes for nodeName.
     */
    @Override
    public ByteString getNodeNameBytes() {
      Object ref = nodeName_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        nodeName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <pre>
     * The name of the edge node.
     * </pre>
     *
     * <code>string nodeName = 2;</code>
     *
     * @param value The nodeName to set.
     * @return This builder for chaining.
     */
    public Builder setNodeName(
        String value) {
      Objects.requireNonNull(value);
      nodeName_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * The name of the edge node.
     * </pre>
     *
     * <code>string nodeName = 2;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearNodeName() {
      nodeName_ = getDefaultInstance().getNodeName();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }

    /**
     * <pre>
     * The name of the edge node.
     * </pre>
     *
     * <code>string nodeName = 2;</code>
     *
     * @param value The bytes for nodeName to set.
     * @return This builder for chaining.
     */
    public Builder setNodeNameBytes(
        ByteString value) {
      Objects.requireNonNull(value);
      checkByteStringIsUtf8(value);
      nodeName_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    private Object edgeIdentifier_ = "";

    /**
     * <pre>
     * The identifier of the edge.
     * </pre>
     *
     * <code>string edgeIdentifier = 3;</code>
     *
     * @return The edgeIdentifier.
     */
    @Override
    public String getEdgeIdentifier() {
      Object ref = edgeIdentifier_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        edgeIdentifier_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    /**
     * <pre>
     * The identifier of the edge.
     * </pre>
     *
     * <code>string edgeIdentifier = 3;</code>
     *
     * @return The bytes for edgeIdentifier.
     */
    @Override
    public ByteString getEdgeIdentifierBytes() {
      Object ref = edgeIdentifier_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        edgeIdentifier_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <pre>
     * The identifier of the edge.
     * </pre>
     *
     * <code>string edgeIdentifier = 3;</code>
     *
     * @param value The edgeIdentifier to set.
     * @return This builder for chaining.
     */
    public Builder setEdgeIdentifier(
        String value) {
      Objects.requireNonNull(value);
      edgeIdentifier_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * The identifier of the edge.
     * </pre>
     *
     * <code>string edgeIdentifier = 3;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearEdgeIdentifier() {
      edgeIdentifier_ = getDefaultInstance().getEdgeIdentifier();
      bitField0_ = (bitField0_ & ~0x00000004);
      onChanged();
      return this;
    }

    /**
     * <pre>
     * The identifier of the edge.
     * </pre>
     *
     * <code>string edgeIdentifier = 3;</code>
     *
     * @param value The bytes for edgeIdentifier to set.
     * @return This builder for chaining.
     */
    public Builder setEdgeIdentifierBytes(
        ByteString value) {
      Objects.requireNonNull(value);
      checkByteStringIsUtf8(value);
      edgeIdentifier_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    private Object registrationSecret_ = "";

    /**
     * <pre>
     * The secret used for registration.
     * </pre>
     *
     * <code>string registrationSecret = 4;</code>
     *
     * @return The registrationSecret.
     */
    @Override
    public String getRegistrationSecret() {
      Object ref = registrationSecret_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        registrationSecret_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    /**
     * <pre>
     * The secret used for registration.
     * </pre>
     *
     * <code>string registrationSecret = 4;</code>
     *
     * @return The bytes for registrationSecret.
     */
    @Override
    public ByteString getRegistrationSecretBytes() {
      Object ref = registrationSecret_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        registrationSecret_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <pre>
     * The secret used for registration.
     * </pre>
     *
     * <code>string registrationSecret = 4;</code>
     *
     * @param value The registrationSecret to set.
     * @return This builder for chaining.
     */
    public Builder setRegistrationSecret(
        String value) {
      Objects.requireNonNull(value);
      registrationSecret_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * The secret used for registration.
     * </pre>
     *
     * <code>string registrationSecret = 4;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearRegistrationSecret() {
      registrationSecret_ = getDefaultInstance().getRegistrationSecret();
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
      return this;
    }

    /**
     * <pre>
     * The secret used for registration.
     * </pre>
     *
     * <code>string registrationSecret = 4;</code>
     *
     * @param value The bytes for registrationSecret to set.
     * @return This builder for chaining.
     */
    public Builder setRegistrationSecretBytes(
        ByteString value) {
      Objects.requireNonNull(value);
      checkByteStringIsUtf8(value);
      registrationSecret_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    private Object version_ = "";

    /**
     * <pre>
     * The version of the edge node.
     * </pre>
     *
     * <code>string version = 5;</code>
     *
     * @return The version.
     */
    @Override
    public String getVersion() {
      Object ref = version_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        version_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    /**
     * <pre>
     * The version of the edge node.
     * </pre>
     *
     * <code>string version = 5;</code>
     *
     * @return The bytes for version.
     */
    @Override
    public ByteString getVersionBytes() {
      Object ref = version_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        version_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * <pre>
     * The version of the edge node.
     * </pre>
     *
     * <code>string version = 5;</code>
     *
     * @param value The version to set.
     * @return This builder for chaining.
     */
    public Builder setVersion(
        String value) {
      Objects.requireNonNull(value);
      version_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * The version of the edge node.
     * </pre>
     *
     * <code>string version = 5;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearVersion() {
      version_ = getDefaultInstance().getVersion();
      bitField0_ = (bitField0_ & ~0x00000010);
      onChanged();
      return this;
    }

    /**
     * <pre>
     * The version of the edge node.
     * </pre>
     *
     * <code>string version = 5;</code>
     *
     * @param value The bytes for version to set.
     * @return This builder for chaining.
     */
    public Builder setVersionBytes(
        ByteString value) {
      Objects.requireNonNull(value);
      checkByteStringIsUtf8(value);
      version_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }

    private StringValue localAddress_;
    private SingleFieldBuilder<StringValue, StringValue.Builder, StringValueOrBuilder> localAddressBuilder_;

    /**
     * <pre>
     * The local address of the edge node.
     * </pre>
     *
     * <code>.google.protobuf.StringValue localAddress = 6;</code>
     *
     * @return Whether the localAddress field is set.
     */
    @Override
    public boolean hasLocalAddress() {
      return ((bitField0_ & 0x00000020) != 0);
    }

    /**
     * <pre>
     * The local address of the edge node.
     * </pre>
     *
     * <code>.google.protobuf.StringValue localAddress = 6;</code>
     *
     * @return The localAddress.
     */
    @Override
    public StringValue getLocalAddress() {
      if (localAddressBuilder_ == null) {
        return localAddress_ == null ? StringValue.getDefaultInstance() : localAddress_;
      } else {
        return localAddressBuilder_.getMessage();
      }
    }

    /**
     * <pre>
     * The local address of the edge node.
     * </pre>
     *
     * <code>.google.protobuf.StringValue localAddress = 6;</code>
     */
    public Builder setLocalAddress(StringValue value) {
      // If a nested builder is live, the value goes through it and the two are kept in step.
      // Otherwise it is stored directly, and null is rejected.
      if (localAddressBuilder_ == null) {
        Objects.requireNonNull(value);
        localAddress_ = value;
      } else {
        localAddressBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * The local address of the edge node.
     * </pre>
     *
     * <code>.google.protobuf.StringValue localAddress = 6;</code>
     */
    public Builder setLocalAddress(StringValue.Builder builderForValue) {
      if (localAddressBuilder_ == null) {
        // Builds a snapshot right away, so later changes to builderForValue do not reach this
        // message.
        localAddress_ = builderForValue.build();
      } else {
        localAddressBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    /**
     * <pre>
     * The local address of the edge node.
     * </pre>
     *
     * <code>.google.protobuf.StringValue localAddress = 6;</code>
     */
    public Builder mergeLocalAddress(StringValue value) {
      if (localAddressBuilder_ == null) {
        // Merges field by field only when a non-default value is already present. Otherwise the
        // incoming value is stored directly, which saves creating a nested builder.
        if (((bitField0_ & 0x00000020) != 0) &&
            localAddress_ != null &&
            localAddress_ != StringValue.getDefaultInstance()) {
          getLocalAddressBuilder().mergeFrom(value);
        } else {
          localAddress_ = value;
        }
      } else {
        localAddressBuilder_.mergeFrom(value);
      }
      // When a nested builder is live, localAddress_ is null, so this check skips setting the bit.
      // In that state the bit is already set, because creating the nested builder through
      // getLocalAddressBuilder or parsing sets it.
      if (localAddress_ != null) {
        bitField0_ |= 0x00000020;
        onChanged();
      }
      return this;
    }

    /**
     * <pre>
     * The local address of the edge node.
     * </pre>
     *
     * <code>.google.protobuf.StringValue localAddress = 6;</code>
     */
    public Builder clearLocalAddress() {
      // Clears the presence bit and disposes of the nested builder, so that a StringValue.Builder
      // obtained earlier no longer changes this builder.
      bitField0_ = (bitField0_ & ~0x00000020);
      localAddress_ = null;
      if (localAddressBuilder_ != null) {
        localAddressBuilder_.dispose();
        localAddressBuilder_ = null;
      }
      onChanged();
      return this;
    }

    /**
     * <pre>
     * The local address of the edge node.
     * </pre>
     *
     * <code>.google.protobuf.StringValue localAddress = 6;</code>
     */
    public StringValue.Builder getLocalAddressBuilder() {
      // Asking for the nested builder marks the field as present, even if the caller never changes
      // it. The message will then serialize an empty StringValue.
      bitField0_ |= 0x00000020;
      onChanged();
      return internalGetLocalAddressFieldBuilder().getBuilder();
    }

    /**
     * <pre>
     * The local address of the edge node.
     * </pre>
     *
     * <code>.google.protobuf.StringValue localAddress = 6;</code>
     */
    @Override
    public StringValueOrBuilder getLocalAddressOrBuilder() {
      if (localAddressBuilder_ != null) {
        return localAddressBuilder_.getMessageOrBuilder();
      } else {
        return localAddress_ == null ? StringValue.getDefaultInstance() : localAddress_;
      }
    }

    /**
     * <pre>
     * The local address of the edge node.
     * </pre>
     *
     * <code>.google.protobuf.StringValue localAddress = 6;</code>
     */
    private SingleFieldBuilder<StringValue, StringValue.Builder, StringValueOrBuilder> internalGetLocalAddressFieldBuilder() {
      if (localAddressBuilder_ == null) {
        // Creating the nested builder hands the current value to it and sets localAddress_ to
        // null. From then on the nested builder alone holds the value.
        localAddressBuilder_ = new SingleFieldBuilder<>(
            getLocalAddress(),
            getParentForChildren(),
            isClean());
        localAddress_ = null;
      }
      return localAddressBuilder_;
    }

    // @@protoc_insertion_point(builder_scope:com.torronix.edge.edge2controller.v1.SignInRequest)
  }

  // @@protoc_insertion_point(class_scope:com.torronix.edge.edge2controller.v1.SignInRequest)
  private static final SignInRequest DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new SignInRequest();
  }

  public static SignInRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Parses into a fresh builder. On any failure, the exception carries what was read so far,
   * attached through setUnfinishedMessage. Plain IOExceptions are wrapped so that callers see only
   * InvalidProtocolBufferException.
   */
  private static final Parser<SignInRequest> PARSER = new AbstractParser<SignInRequest>() {
    @Override
    public SignInRequest parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  public static Parser<SignInRequest> parser() {
    return PARSER;
  }

  @Override
  public Parser<SignInRequest> getParserForType() {
    return PARSER;
  }

  @Override
  public SignInRequest getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
