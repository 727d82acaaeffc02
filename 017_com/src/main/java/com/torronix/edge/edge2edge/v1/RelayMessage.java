/*
 * Holds one relay message whose payload is one of four alternatives (an offer, an answer, a raw
 * byte frame or a heartbeat), tracked by a case number from 1 to 4, or 0 when nothing is set, next
 * to a single object slot. Built instances are read through has/get accessors, written by writeTo
 * with a cached size, and compared and hashed by case, payload and unknown fields. Instances come
 * from the nested Builder, either through its setters or by parsing wire bytes in
 * Builder.mergeFrom, which the static PARSER wraps for every parseFrom entry point. The Builder
 * keeps a sub-message either directly in its slot or inside a lazily created nested field builder,
 * and buildPartial reconciles the two when it copies the case and payload into a new message.
 */
package com.torronix.edge.edge2edge.v1;

/**
 * Protobuf type {@code com.torronix.edge.edge2edge.v1.RelayMessage}
 */
public final class RelayMessage extends com.google.protobuf.GeneratedMessage
    implements
    RelayMessageOrBuilder {
private static final long serialVersionUID = 0L;
  static {
    // Runs once when the class loads and checks that the protobuf runtime on the classpath is
    // compatible with the runtime this class expects; class initialization fails if it is not.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 2,
      /* suffix= */ "",
      "RelayMessage");
  }
  // Use RelayMessage.newBuilder() to construct.
  RelayMessage(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    // The superclass constructor takes the builder's shared state; kindCase_ and kind_ are
    // assigned afterwards by Builder.buildPartialOneofs, not here.
    super(builder);
  }
  /**
   * Used for DEFAULT_INSTANCE, so the default message has kindCase_ 0 and kind_ null.
   */
  private RelayMessage() {
  }

  /**
   * Both the message and its Builder return this same descriptor from the outer proto class, which
   * reflection-based code uses to find the four fields.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return com.torronix.edge.edge2edge.v1.TestDistributionClusterProto.internal_static_com_torronix_edge_edge2edge_v1_RelayMessage_descriptor;
  }

  @Override
  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return com.torronix.edge.edge2edge.v1.TestDistributionClusterProto.internal_static_com_torronix_edge_edge2edge_v1_RelayMessage_descriptor;
  }

  /**
   * The accessor table is bound to this class and its Builder on first use, and reflective field
   * access goes through it.
   */
  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return com.torronix.edge.edge2edge.v1.TestDistributionClusterProto.internal_static_com_torronix_edge_edge2edge_v1_RelayMessage_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            com.torronix.edge.edge2edge.v1.RelayMessage.class, com.torronix.edge.edge2edge.v1.RelayMessage.Builder.class);
  }

  /**
   * 0 means no payload; 1 to 4 equal the field numbers of offer, answer, frame and heartbeat.
   * kind_ then holds a RelayOffer, RelayAnswer, ByteString or RelayHeartbeat to match, and is null
   * when the case is 0.
   */
  int kindCase_ = 0;
  /**
   * The suppression is needed because a plain Object field is not Serializable.
   */
  @SuppressWarnings("serial")
  java.lang.Object kind_;
  /**
   * Each constant carries the field number it stands for, so getNumber on OFFER gives 1 and on
   * KIND_NOT_SET gives 0.
   */
  public enum KindCase
      implements com.google.protobuf.AbstractMessageLite.InternalOneOfEnum,
      com.google.protobuf.Internal.EnumLite {
    OFFER(1),
    ANSWER(2),
    FRAME(3),
    HEARTBEAT(4),
    KIND_NOT_SET(0);
    private final int value;
    private KindCase(int value) {
      this.value = value;
    }
    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static KindCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Any number outside 0 to 4 maps to null, for example forNumber(5) returns null rather than
     * throwing.
     */
    public static KindCase forNumber(int value) {
      switch (value) {
        case 1: return OFFER;
        case 2: return ANSWER;
        case 3: return FRAME;
        case 4: return HEARTBEAT;
        case 0: return KIND_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  /**
   * The shown code only stores 0 to 4 in kindCase_, so the lookup finds a constant.
   */
  public KindCase
  getKindCase() {
    return KindCase.forNumber(
        kindCase_);
  }

  /**
   * These constants are mixed into hashCode so that equal payloads under different cases hash
   * apart.
   */
  public static final int OFFER_FIELD_NUMBER = 1;
  /**
   * <code>.com.torronix.edge.edge2edge.v1.RelayOffer offer = 1;</code>
   * @return Whether the offer field is set.
   */
  @java.lang.Override
  public boolean hasOffer() {
    return kindCase_ == 1;
  }
  /**
   * <code>.com.torronix.edge.edge2edge.v1.RelayOffer offer = 1;</code>
   * @return The offer.
   */
  @java.lang.Override
  public com.torronix.edge.edge2edge.v1.RelayOffer getOffer() {
    // When another case is active this returns the shared default offer rather than null, so reads
    // can be chained; only hasOffer tells an unset offer from a set but empty one.
    if (kindCase_ == 1) {
       return (com.torronix.edge.edge2edge.v1.RelayOffer) kind_;
    }
    return com.torronix.edge.edge2edge.v1.RelayOffer.getDefaultInstance();
  }
  /**
   * <code>.com.torronix.edge.edge2edge.v1.RelayOffer offer = 1;</code>
   */
  @java.lang.Override
  public com.torronix.edge.edge2edge.v1.RelayOfferOrBuilder getOfferOrBuilder() {
    // On a built message this returns the same object as getOffer, since no nested builder exists
    // here.
    if (kindCase_ == 1) {
       return (com.torronix.edge.edge2edge.v1.RelayOffer) kind_;
    }
    return com.torronix.edge.edge2edge.v1.RelayOffer.getDefaultInstance();
  }

  public static final int ANSWER_FIELD_NUMBER = 2;
  /**
   * <code>.com.torronix.edge.edge2edge.v1.RelayAnswer answer = 2;</code>
   * @return Whether the answer field is set.
   */
  @java.lang.Override
  public boolean hasAnswer() {
    return kindCase_ == 2;
  }
  /**
   * <code>.com.torronix.edge.edge2edge.v1.RelayAnswer answer = 2;</code>
   * @return The answer.
   */
  @java.lang.Override
  public com.torronix.edge.edge2edge.v1.RelayAnswer getAnswer() {
    // Same rule as getOffer: the default answer stands in when field 2 is not the active case.
    if (kindCase_ == 2) {
       return (com.torronix.edge.edge2edge.v1.RelayAnswer) kind_;
    }
    return com.torronix.edge.edge2edge.v1.RelayAnswer.getDefaultInstance();
  }
  /**
   * <code>.com.torronix.edge.edge2edge.v1.RelayAnswer answer = 2;</code>
   */
  @java.lang.Override
  public com.torronix.edge.edge2edge.v1.RelayAnswerOrBuilder getAnswerOrBuilder() {
    if (kindCase_ == 2) {
       return (com.torronix.edge.edge2edge.v1.RelayAnswer) kind_;
    }
    return com.torronix.edge.edge2edge.v1.RelayAnswer.getDefaultInstance();
  }

  public static final int FRAME_FIELD_NUMBER = 3;
  /**
   * <code>bytes frame = 3;</code>
   * @return Whether the frame field is set.
   */
  @java.lang.Override
  public boolean hasFrame() {
    return kindCase_ == 3;
  }
  /**
   * <code>bytes frame = 3;</code>
   * @return The frame.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString getFrame() {
    // An unset frame and a set but zero-length frame both read as ByteString.EMPTY; hasFrame is
    // the only way to tell them apart.
    if (kindCase_ == 3) {
      return (com.google.protobuf.ByteString) kind_;
    }
    return com.google.protobuf.ByteString.EMPTY;
  }

  public static final int HEARTBEAT_FIELD_NUMBER = 4;
  /**
   * <code>.com.torronix.edge.edge2edge.v1.RelayHeartbeat heartbeat = 4;</code>
   * @return Whether the heartbeat field is set.
   */
  @java.lang.Override
  public boolean hasHeartbeat() {
    return kindCase_ == 4;
  }
  /**
   * <code>.com.torronix.edge.edge2edge.v1.RelayHeartbeat heartbeat = 4;</code>
   * @return The heartbeat.
   */
  @java.lang.Override
  public com.torronix.edge.edge2edge.v1.RelayHeartbeat getHeartbeat() {
    // Same rule as getOffer: the default heartbeat stands in when field 4 is not the active case.
    if (kindCase_ == 4) {
       return (com.torronix.edge.edge2edge.v1.RelayHeartbeat) kind_;
    }
    return com.torronix.edge.edge2edge.v1.RelayHeartbeat.getDefaultInstance();
  }
  /**
   * <code>.com.torronix.edge.edge2edge.v1.RelayHeartbeat heartbeat = 4;</code>
   */
  @java.lang.Override
  public com.torronix.edge.edge2edge.v1.RelayHeartbeatOrBuilder getHeartbeatOrBuilder() {
    if (kindCase_ == 4) {
       return (com.torronix.edge.edge2edge.v1.RelayHeartbeat) kind_;
    }
    return com.torronix.edge.edge2edge.v1.RelayHeartbeat.getDefaultInstance();
  }

  /**
   * Cache for isInitialized: -1 not yet computed, 1 true, 0 false.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field needs checking, so the first call stores 1 and later calls return at the first
    // test.
    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Only the branch that matches kindCase_ runs, so at most one payload field is written; unknown
   * fields are written after it, so bytes the parser did not recognize are passed on unchanged.
   */
  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (kindCase_ == 1) {
      output.writeMessage(1, (com.torronix.edge.edge2edge.v1.RelayOffer) kind_);
    }
    if (kindCase_ == 2) {
      output.writeMessage(2, (com.torronix.edge.edge2edge.v1.RelayAnswer) kind_);
    }
    if (kindCase_ == 3) {
      output.writeBytes(
          3, (com.google.protobuf.ByteString) kind_);
    }
    if (kindCase_ == 4) {
      output.writeMessage(4, (com.torronix.edge.edge2edge.v1.RelayHeartbeat) kind_);
    }
    getUnknownFields().writeTo(output);
  }

  /**
   * The first result is stored in memoizedSize (-1 means not yet computed) and returned by later
   * calls without walking the payload again.
   */
  @java.lang.Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    size += computeSerializedSize_0();
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Mirrors writeTo branch for branch; if the two ever disagree, the length prefixes other
   * messages write for this one will not match the bytes actually written.
   */
  private int computeSerializedSize_0() {
    int size = 0;
    if (kindCase_ == 1) {
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(1, (com.torronix.edge.edge2edge.v1.RelayOffer) kind_);
    }
    if (kindCase_ == 2) {
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(2, (com.torronix.edge.edge2edge.v1.RelayAnswer) kind_);
    }
    // Example: a 5-byte frame costs 1 tag byte, 1 length byte and 5 data bytes, so this adds 7.
    if (kindCase_ == 3) {
      size += com.google.protobuf.CodedOutputStream.computeBytesSize(
          3, (com.google.protobuf.ByteString) kind_);
    }
    if (kindCase_ == 4) {
      size += com.google.protobuf.CodedOutputStream.computeMessageSize(4, (com.torronix.edge.edge2edge.v1.RelayHeartbeat) kind_);
    }
    return size;
  }

  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    // An identical reference short-cuts the comparison; an object of another class falls back to
    // the superclass comparison instead of returning false here.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof com.torronix.edge.edge2edge.v1.RelayMessage)) {
      return super.equals(obj);
    }
    com.torronix.edge.edge2edge.v1.RelayMessage other = (com.torronix.edge.edge2edge.v1.RelayMessage) obj;

    // Cases are compared first, so an offer set to the default instance is not equal to an unset
    // message even though getOffer returns equal values for both.
    if (!getKindCase().equals(other.getKindCase())) return false;
    switch (kindCase_) {
      case 1:
        if (!getOffer()
            .equals(other.getOffer())) return false;
        break;
      case 2:
        if (!getAnswer()
            .equals(other.getAnswer())) return false;
        break;
      case 3:
        if (!getFrame()
            .equals(other.getFrame())) return false;
        break;
      case 4:
        if (!getHeartbeat()
            .equals(other.getHeartbeat())) return false;
        break;
      case 0:
      default:
    }
    // Unknown fields count too, so two messages with the same payload but different unrecognized
    // bytes are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // memoizedHashCode 0 means not computed yet; a real hash of 0 is simply computed again on each
    // call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Example with case 0: hash = 29 * (41 * 19 + descriptorHash) + unknownHash, that is 29 * (779
    // + descriptorHash) + unknownHash, with int arithmetic wrapping on overflow.
    int hash = 19;
    hash = (41 * hash) + getDescriptor().hashCode();
    switch (kindCase_) {
      case 1:
        hash = (37 * hash) + OFFER_FIELD_NUMBER;
        hash = (53 * hash) + getOffer().hashCode();
        break;
      case 2:
        hash = (37 * hash) + ANSWER_FIELD_NUMBER;
        hash = (53 * hash) + getAnswer().hashCode();
        break;
      case 3:
        hash = (37 * hash) + FRAME_FIELD_NUMBER;
        hash = (53 * hash) + getFrame().hashCode();
        break;
      case 4:
        hash = (37 * hash) + HEARTBEAT_FIELD_NUMBER;
        hash = (53 * hash) + getHeartbeat().hashCode();
        break;
      case 0:
      default:
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * All byte-based overloads delegate to PARSER and throw InvalidProtocolBufferException on
   * malformed input, with the partly read message attached to the exception.
   */
  public static com.torronix.edge.edge2edge.v1.RelayMessage parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.torronix.edge.edge2edge.v1.RelayMessage parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.torronix.edge.edge2edge.v1.RelayMessage parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.torronix.edge.edge2edge.v1.RelayMessage parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.torronix.edge.edge2edge.v1.RelayMessage parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.torronix.edge.edge2edge.v1.RelayMessage parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream input goes through parseWithIOException, so a failing stream surfaces as a plain
   * IOException rather than a wrapped protocol error.
   */
  public static com.torronix.edge.edge2edge.v1.RelayMessage parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.torronix.edge.edge2edge.v1.RelayMessage parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then exactly that many bytes, so several messages can be read
   * one after another from one stream; it returns null when the stream is already at its end.
   */
  public static com.torronix.edge.edge2edge.v1.RelayMessage parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static com.torronix.edge.edge2edge.v1.RelayMessage parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.torronix.edge.edge2edge.v1.RelayMessage parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.torronix.edge.edge2edge.v1.RelayMessage parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * toBuilder on DEFAULT_INSTANCE takes its identity branch, so this yields a fresh empty Builder
   * without any merge.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies the prototype's case, payload and unknown fields into a fresh builder; the prototype
   * itself is not modified.
   */
  public static Builder newBuilder(com.torronix.edge.edge2edge.v1.RelayMessage prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // Merging the empty default instance would change nothing, so that case skips mergeFrom; any
    // other message is copied by merging it into an empty builder.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * A builder created with a parent reports its changes to that parent, so a containing builder
   * knows its cached result is out of date.
   */
  @java.lang.Override
  protected Builder newBuilderForType(
      com.google.protobuf.AbstractMessage.BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.torronix.edge.edge2edge.v1.RelayMessage}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessage.Builder<Builder> implements
      com.torronix.edge.edge2edge.v1.RelayMessageOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.torronix.edge.edge2edge.v1.TestDistributionClusterProto.internal_static_com_torronix_edge_edge2edge_v1_RelayMessage_descriptor;
    }

    @Override
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.torronix.edge.edge2edge.v1.TestDistributionClusterProto.internal_static_com_torronix_edge_edge2edge_v1_RelayMessage_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.torronix.edge.edge2edge.v1.RelayMessage.class, com.torronix.edge.edge2edge.v1.RelayMessage.Builder.class);
    }

    // Construct using com.torronix.edge.edge2edge.v1.RelayMessage.newBuilder()
    Builder() {

    }

    /**
     * Used when this message is edited as a nested field of another builder; the parent is
     * notified through onChanged.
     */
    Builder(
        com.google.protobuf.AbstractMessage.BuilderParent parent) {
      super(parent);

    }
    /**
     * Nested field builders are cleared but kept, so a later getOfferBuilder, getAnswerBuilder or
     * getHeartbeatBuilder reuses them; the case drops to 0 and the slot to null.
     */
    @java.lang.Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      if (offerBuilder_ != null) {
        offerBuilder_.clear();
      }
      if (answerBuilder_ != null) {
        answerBuilder_.clear();
      }
      if (heartbeatBuilder_ != null) {
        heartbeatBuilder_.clear();
      }
      kindCase_ = 0;
      kind_ = null;
      return this;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return com.torronix.edge.edge2edge.v1.TestDistributionClusterProto.internal_static_com_torronix_edge_edge2edge_v1_RelayMessage_descriptor;
    }

    @java.lang.Override
    public com.torronix.edge.edge2edge.v1.RelayMessage getDefaultInstanceForType() {
      return com.torronix.edge.edge2edge.v1.RelayMessage.getDefaultInstance();
    }

    /**
     * With no required fields the isInitialized check passes, so build returns the same result
     * buildPartial would.
     */
    @java.lang.Override
    public com.torronix.edge.edge2edge.v1.RelayMessage build() {
      com.torronix.edge.edge2edge.v1.RelayMessage result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Each call creates a new message; onBuilt lets a parent builder be notified again on the next
     * change to this one.
     */
    @java.lang.Override
    public com.torronix.edge.edge2edge.v1.RelayMessage buildPartial() {
      com.torronix.edge.edge2edge.v1.RelayMessage result = new com.torronix.edge.edge2edge.v1.RelayMessage(this);
      if (bitField0_ != 0) { buildPartial0(result); }
      buildPartialOneofs(result);
      onBuilt();
      return result;
    }

    private void buildPartial0(com.torronix.edge.edge2edge.v1.RelayMessage result) {
      int from_bitField0_ = bitField0_;
    }

    private void buildPartialOneofs(com.torronix.edge.edge2edge.v1.RelayMessage result) {
      // The case and slot are copied first; for cases 1, 2 and 4 the slot is null whenever a
      // nested builder owns the value, so the checks below replace it with that builder's output.
      // Frame has no nested builder, so case 3 keeps kind_ as copied.
      result.kindCase_ = kindCase_;
      result.kind_ = this.kind_;
      if (kindCase_ == 1 &&
          offerBuilder_ != null) {
        // Example: after getOfferBuilder() and edits to it, kind_ is null and kindCase_ is 1, so
        // the offer comes only from this build call.
        result.kind_ = offerBuilder_.build();
      }
      if (kindCase_ == 2 &&
          answerBuilder_ != null) {
        result.kind_ = answerBuilder_.build();
      }
      if (kindCase_ == 4 &&
          heartbeatBuilder_ != null) {
        result.kind_ = heartbeatBuilder_.build();
      }
    }

    @java.lang.Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // A RelayMessage takes the typed path below; any other message goes through the superclass's
      // descriptor-driven merge.
      if (other instanceof com.torronix.edge.edge2edge.v1.RelayMessage) {
        return mergeFrom((com.torronix.edge.edge2edge.v1.RelayMessage)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.torronix.edge.edge2edge.v1.RelayMessage other) {
      // The check is by identity, so an empty message that is a different object still runs the
      // switch, merging nothing but its unknown fields.
      if (other == com.torronix.edge.edge2edge.v1.RelayMessage.getDefaultInstance()) return this;
      // When both sides hold the same message case the values are merged field by field; when
      // cases differ the other's payload replaces this one. A frame is always replaced, never
      // merged. Example: this holds a frame and other holds a heartbeat, so the case becomes 4 and
      // the frame is dropped.
      switch (other.getKindCase()) {
        case OFFER: {
          mergeOffer(other.getOffer());
          break;
        }
        case ANSWER: {
          mergeAnswer(other.getAnswer());
          break;
        }
        case FRAME: {
          setFrame(other.getFrame());
          break;
        }
        case HEARTBEAT: {
          mergeHeartbeat(other.getHeartbeat());
          break;
        }
        case KIND_NOT_SET: {
          break;
        }
      }
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      // The Builder has no required fields to check, so it reports true at any point.
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A registry must be passed; callers without extensions can pass
      // ExtensionRegistryLite.getEmptyRegistry().
      if (extensionRegistry == null) {
        throw new java.lang.NullPointerException();
      }
      try {
        boolean done = false;
        // Reads tag after tag until readTag returns 0 at the end of the input or of the enclosing
        // length limit, or until an end-group tag stops the loop.
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 is field 1 shifted left 3 bits with wire type 2 (1 << 3 | 2). Reading into
            // the nested builder merges, so two offer fields in one input combine rather than the
            // second replacing the first; obtaining that builder also switches the case to 1 and
            // drops any other payload read earlier.
            case 10: {
              input.readMessage(
                  internalGetOfferFieldBuilder().getBuilder(),
                  extensionRegistry);
              kindCase_ = 1;
              break;
            } // case 10
            // Tag 18 is field 2 with wire type 2 (2 << 3 | 2); it is handled like the offer case.
            case 18: {
              input.readMessage(
                  internalGetAnswerFieldBuilder().getBuilder(),
                  extensionRegistry);
              kindCase_ = 2;
              break;
            } // case 18
            // Tag 26 is field 3 with wire type 2 (3 << 3 | 2). Bytes are stored straight into the
            // slot, so a later frame replaces an earlier one.
            case 26: {
              kind_ = input.readBytes();
              kindCase_ = 3;
              break;
            } // case 26
            // Tag 34 is field 4 with wire type 2 (4 << 3 | 2); it is handled like the offer case.
            case 34: {
              input.readMessage(
                  internalGetHeartbeatFieldBuilder().getBuilder(),
                  extensionRegistry);
              kindCase_ = 4;
              break;
            } // case 34
            default: {
              // Any other tag, for example 40 for field 5 as a varint (5 << 3 | 0), is kept in the
              // unknown fields; parseUnknownField returns false only for an end-group tag, which
              // ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // If the protocol error wraps an underlying IOException, that IOException is rethrown
        // instead; otherwise the protocol error itself is.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails, so whatever was read stays in the builder and the parent
        // is told; PARSER relies on this to attach a partial message to the exception.
        onChanged();
      } // finally
      return this;
    }
    /**
     * The Builder's own case and slot follow the message's rules, except that kind_ is null while
     * a nested builder owns the active value.
     */
    private int kindCase_ = 0;
    private java.lang.Object kind_;
    public KindCase
        getKindCase() {
      return KindCase.forNumber(
          kindCase_);
    }

    /**
     * The nested builders are left as they are; their contents are ignored because every accessor
     * checks the case first.
     */
    public Builder clearKind() {
      kindCase_ = 0;
      kind_ = null;
      onChanged();
      return this;
    }

    private int bitField0_;

    /**
     * Stays null until getOfferBuilder or parsing needs it; once created it holds the offer
     * whenever the case is 1, and kind_ is then null.
     */
    private com.google.protobuf.SingleFieldBuilder<
        com.torronix.edge.edge2edge.v1.RelayOffer, com.torronix.edge.edge2edge.v1.RelayOffer.Builder, com.torronix.edge.edge2edge.v1.RelayOfferOrBuilder> offerBuilder_;
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayOffer offer = 1;</code>
     * @return Whether the offer field is set.
     */
    @java.lang.Override
    public boolean hasOffer() {
      return kindCase_ == 1;
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayOffer offer = 1;</code>
     * @return The offer.
     */
    @java.lang.Override
    public com.torronix.edge.edge2edge.v1.RelayOffer getOffer() {
      // The offer is read from whichever holder owns it: the slot when no nested builder exists,
      // otherwise the nested builder.
      if (offerBuilder_ == null) {
        if (kindCase_ == 1) {
          return (com.torronix.edge.edge2edge.v1.RelayOffer) kind_;
        }
        return com.torronix.edge.edge2edge.v1.RelayOffer.getDefaultInstance();
      } else {
        if (kindCase_ == 1) {
          return offerBuilder_.getMessage();
        }
        return com.torronix.edge.edge2edge.v1.RelayOffer.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayOffer offer = 1;</code>
     */
    public Builder setOffer(com.torronix.edge.edge2edge.v1.RelayOffer value) {
      // Null is rejected before any state changes on the direct path; the case is set last in both
      // branches.
      if (offerBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        offerBuilder_.setMessage(value);
      }
      kindCase_ = 1;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayOffer offer = 1;</code>
     */
    public Builder setOffer(
        com.torronix.edge.edge2edge.v1.RelayOffer.Builder builderForValue) {
      // The argument is built right away, so later edits to builderForValue do not reach this
      // builder.
      if (offerBuilder_ == null) {
        kind_ = builderForValue.build();
        onChanged();
      } else {
        offerBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 1;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayOffer offer = 1;</code>
     */
    public Builder mergeOffer(com.torronix.edge.edge2edge.v1.RelayOffer value) {
      // Merging into the default offer would equal the value itself, so the identity check skips
      // building a copy. Example: the current offer sets fields A and B and value sets B and C;
      // the result keeps A and takes B and C from value.
      if (offerBuilder_ == null) {
        if (kindCase_ == 1 &&
            kind_ != com.torronix.edge.edge2edge.v1.RelayOffer.getDefaultInstance()) {
          kind_ = com.torronix.edge.edge2edge.v1.RelayOffer.newBuilder((com.torronix.edge.edge2edge.v1.RelayOffer) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        if (kindCase_ == 1) {
          offerBuilder_.mergeFrom(value);
        } else {
          offerBuilder_.setMessage(value);
        }
      }
      kindCase_ = 1;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayOffer offer = 1;</code>
     */
    public Builder clearOffer() {
      // The case is reset only if the offer is the active payload, so clearing the offer while a
      // frame is set leaves the frame; an existing nested builder is cleared either way.
      if (offerBuilder_ == null) {
        if (kindCase_ == 1) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 1) {
          kindCase_ = 0;
          kind_ = null;
        }
        offerBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayOffer offer = 1;</code>
     */
    public com.torronix.edge.edge2edge.v1.RelayOffer.Builder getOfferBuilder() {
      // Switches the case to offer and hands out the mutable nested builder; any other payload is
      // lost, and edits show up in the next build.
      return internalGetOfferFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayOffer offer = 1;</code>
     */
    @java.lang.Override
    public com.torronix.edge.edge2edge.v1.RelayOfferOrBuilder getOfferOrBuilder() {
      // When a nested builder owns the offer this returns a live view of it instead of building a
      // message.
      if ((kindCase_ == 1) && (offerBuilder_ != null)) {
        return offerBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 1) {
          return (com.torronix.edge.edge2edge.v1.RelayOffer) kind_;
        }
        return com.torronix.edge.edge2edge.v1.RelayOffer.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayOffer offer = 1;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        com.torronix.edge.edge2edge.v1.RelayOffer, com.torronix.edge.edge2edge.v1.RelayOffer.Builder, com.torronix.edge.edge2edge.v1.RelayOfferOrBuilder>
        internalGetOfferFieldBuilder() {
      // The nested builder is seeded with the current offer, or with the default offer if another
      // case was active, and kind_ is nulled because the builder now owns the value. Passing
      // getParentForChildren makes edits to it mark this builder changed. The case is set to 1 on
      // every call.
      if (offerBuilder_ == null) {
        if (!(kindCase_ == 1)) {
          kind_ = com.torronix.edge.edge2edge.v1.RelayOffer.getDefaultInstance();
        }
        offerBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            com.torronix.edge.edge2edge.v1.RelayOffer, com.torronix.edge.edge2edge.v1.RelayOffer.Builder, com.torronix.edge.edge2edge.v1.RelayOfferOrBuilder>(
                (com.torronix.edge.edge2edge.v1.RelayOffer) kind_,
                getParentForChildren(),
                isClean());
        kind_ = null;
      }
      kindCase_ = 1;
      onChanged();
      return offerBuilder_;
    }

    /**
     * Same ownership rules as offerBuilder_, applied to field 2.
     */
    private com.google.protobuf.SingleFieldBuilder<
        com.torronix.edge.edge2edge.v1.RelayAnswer, com.torronix.edge.edge2edge.v1.RelayAnswer.Builder, com.torronix.edge.edge2edge.v1.RelayAnswerOrBuilder> answerBuilder_;
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayAnswer answer = 2;</code>
     * @return Whether the answer field is set.
     */
    @java.lang.Override
    public boolean hasAnswer() {
      return kindCase_ == 2;
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayAnswer answer = 2;</code>
     * @return The answer.
     */
    @java.lang.Override
    public com.torronix.edge.edge2edge.v1.RelayAnswer getAnswer() {
      if (answerBuilder_ == null) {
        if (kindCase_ == 2) {
          return (com.torronix.edge.edge2edge.v1.RelayAnswer) kind_;
        }
        return com.torronix.edge.edge2edge.v1.RelayAnswer.getDefaultInstance();
      } else {
        if (kindCase_ == 2) {
          return answerBuilder_.getMessage();
        }
        return com.torronix.edge.edge2edge.v1.RelayAnswer.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayAnswer answer = 2;</code>
     */
    public Builder setAnswer(com.torronix.edge.edge2edge.v1.RelayAnswer value) {
      if (answerBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        answerBuilder_.setMessage(value);
      }
      kindCase_ = 2;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayAnswer answer = 2;</code>
     */
    public Builder setAnswer(
        com.torronix.edge.edge2edge.v1.RelayAnswer.Builder builderForValue) {
      if (answerBuilder_ == null) {
        kind_ = builderForValue.build();
        onChanged();
      } else {
        answerBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 2;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayAnswer answer = 2;</code>
     */
    public Builder mergeAnswer(com.torronix.edge.edge2edge.v1.RelayAnswer value) {
      // Same merge rule as mergeOffer: merges into a non-default current answer, otherwise
      // replaces it.
      if (answerBuilder_ == null) {
        if (kindCase_ == 2 &&
            kind_ != com.torronix.edge.edge2edge.v1.RelayAnswer.getDefaultInstance()) {
          kind_ = com.torronix.edge.edge2edge.v1.RelayAnswer.newBuilder((com.torronix.edge.edge2edge.v1.RelayAnswer) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        if (kindCase_ == 2) {
          answerBuilder_.mergeFrom(value);
        } else {
          answerBuilder_.setMessage(value);
        }
      }
      kindCase_ = 2;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayAnswer answer = 2;</code>
     */
    public Builder clearAnswer() {
      // Resets the case only if the answer is the active payload; an existing nested builder is
      // cleared either way.
      if (answerBuilder_ == null) {
        if (kindCase_ == 2) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 2) {
          kindCase_ = 0;
          kind_ = null;
        }
        answerBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayAnswer answer = 2;</code>
     */
    public com.torronix.edge.edge2edge.v1.RelayAnswer.Builder getAnswerBuilder() {
      // Like getOfferBuilder: switches the case to 2 and drops any other payload.
      return internalGetAnswerFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayAnswer answer = 2;</code>
     */
    @java.lang.Override
    public com.torronix.edge.edge2edge.v1.RelayAnswerOrBuilder getAnswerOrBuilder() {
      if ((kindCase_ == 2) && (answerBuilder_ != null)) {
        return answerBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 2) {
          return (com.torronix.edge.edge2edge.v1.RelayAnswer) kind_;
        }
        return com.torronix.edge.edge2edge.v1.RelayAnswer.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayAnswer answer = 2;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        com.torronix.edge.edge2edge.v1.RelayAnswer, com.torronix.edge.edge2edge.v1.RelayAnswer.Builder, com.torronix.edge.edge2edge.v1.RelayAnswerOrBuilder>
        internalGetAnswerFieldBuilder() {
      // Same steps as internalGetOfferFieldBuilder with case 2.
      if (answerBuilder_ == null) {
        if (!(kindCase_ == 2)) {
          kind_ = com.torronix.edge.edge2edge.v1.RelayAnswer.getDefaultInstance();
        }
        answerBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            com.torronix.edge.edge2edge.v1.RelayAnswer, com.torronix.edge.edge2edge.v1.RelayAnswer.Builder, com.torronix.edge.edge2edge.v1.RelayAnswerOrBuilder>(
                (com.torronix.edge.edge2edge.v1.RelayAnswer) kind_,
                getParentForChildren(),
                isClean());
        kind_ = null;
      }
      kindCase_ = 2;
      onChanged();
      return answerBuilder_;
    }

    /**
     * <code>bytes frame = 3;</code>
     * @return Whether the frame field is set.
     */
    public boolean hasFrame() {
      return kindCase_ == 3;
    }
    /**
     * <code>bytes frame = 3;</code>
     * @return The frame.
     */
    public com.google.protobuf.ByteString getFrame() {
      if (kindCase_ == 3) {
        return (com.google.protobuf.ByteString) kind_;
      }
      return com.google.protobuf.ByteString.EMPTY;
    }
    /**
     * <code>bytes frame = 3;</code>
     * @param value The frame to set.
     * @return This builder for chaining.
     */
    public Builder setFrame(com.google.protobuf.ByteString value) {
      // Null is rejected before the case or slot change, so a failed call leaves the builder as it
      // was.
      if (value == null) { throw new NullPointerException(); }
      kindCase_ = 3;
      kind_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bytes frame = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearFrame() {
      // Only an active frame is cleared; any other payload is left alone.
      if (kindCase_ == 3) {
        kindCase_ = 0;
        kind_ = null;
        onChanged();
      }
      return this;
    }

    /**
     * Same ownership rules as offerBuilder_, applied to field 4.
     */
    private com.google.protobuf.SingleFieldBuilder<
        com.torronix.edge.edge2edge.v1.RelayHeartbeat, com.torronix.edge.edge2edge.v1.RelayHeartbeat.Builder, com.torronix.edge.edge2edge.v1.RelayHeartbeatOrBuilder> heartbeatBuilder_;
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayHeartbeat heartbeat = 4;</code>
     * @return Whether the heartbeat field is set.
     */
    @java.lang.Override
    public boolean hasHeartbeat() {
      return kindCase_ == 4;
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayHeartbeat heartbeat = 4;</code>
     * @return The heartbeat.
     */
    @java.lang.Override
    public com.torronix.edge.edge2edge.v1.RelayHeartbeat getHeartbeat() {
      if (heartbeatBuilder_ == null) {
        if (kindCase_ == 4) {
          return (com.torronix.edge.edge2edge.v1.RelayHeartbeat) kind_;
        }
        return com.torronix.edge.edge2edge.v1.RelayHeartbeat.getDefaultInstance();
      } else {
        if (kindCase_ == 4) {
          return heartbeatBuilder_.getMessage();
        }
        return com.torronix.edge.edge2edge.v1.RelayHeartbeat.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayHeartbeat heartbeat = 4;</code>
     */
    public Builder setHeartbeat(com.torronix.edge.edge2edge.v1.RelayHeartbeat value) {
      if (heartbeatBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        kind_ = value;
        onChanged();
      } else {
        heartbeatBuilder_.setMessage(value);
      }
      kindCase_ = 4;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayHeartbeat heartbeat = 4;</code>
     */
    public Builder setHeartbeat(
        com.torronix.edge.edge2edge.v1.RelayHeartbeat.Builder builderForValue) {
      if (heartbeatBuilder_ == null) {
        kind_ = builderForValue.build();
        onChanged();
      } else {
        heartbeatBuilder_.setMessage(builderForValue.build());
      }
      kindCase_ = 4;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayHeartbeat heartbeat = 4;</code>
     */
    public Builder mergeHeartbeat(com.torronix.edge.edge2edge.v1.RelayHeartbeat value) {
      // Same merge rule as mergeOffer: merges into a non-default current heartbeat, otherwise
      // replaces it.
      if (heartbeatBuilder_ == null) {
        if (kindCase_ == 4 &&
            kind_ != com.torronix.edge.edge2edge.v1.RelayHeartbeat.getDefaultInstance()) {
          kind_ = com.torronix.edge.edge2edge.v1.RelayHeartbeat.newBuilder((com.torronix.edge.edge2edge.v1.RelayHeartbeat) kind_)
              .mergeFrom(value).buildPartial();
        } else {
          kind_ = value;
        }
        onChanged();
      } else {
        if (kindCase_ == 4) {
          heartbeatBuilder_.mergeFrom(value);
        } else {
          heartbeatBuilder_.setMessage(value);
        }
      }
      kindCase_ = 4;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayHeartbeat heartbeat = 4;</code>
     */
    public Builder clearHeartbeat() {
      // Resets the case only if the heartbeat is the active payload; an existing nested builder is
      // cleared either way.
      if (heartbeatBuilder_ == null) {
        if (kindCase_ == 4) {
          kindCase_ = 0;
          kind_ = null;
          onChanged();
        }
      } else {
        if (kindCase_ == 4) {
          kindCase_ = 0;
          kind_ = null;
        }
        heartbeatBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayHeartbeat heartbeat = 4;</code>
     */
    public com.torronix.edge.edge2edge.v1.RelayHeartbeat.Builder getHeartbeatBuilder() {
      // Like getOfferBuilder: switches the case to 4 and drops any other payload.
      return internalGetHeartbeatFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayHeartbeat heartbeat = 4;</code>
     */
    @java.lang.Override
    public com.torronix.edge.edge2edge.v1.RelayHeartbeatOrBuilder getHeartbeatOrBuilder() {
      if ((kindCase_ == 4) && (heartbeatBuilder_ != null)) {
        return heartbeatBuilder_.getMessageOrBuilder();
      } else {
        if (kindCase_ == 4) {
          return (com.torronix.edge.edge2edge.v1.RelayHeartbeat) kind_;
        }
        return com.torronix.edge.edge2edge.v1.RelayHeartbeat.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2edge.v1.RelayHeartbeat heartbeat = 4;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        com.torronix.edge.edge2edge.v1.RelayHeartbeat, com.torronix.edge.edge2edge.v1.RelayHeartbeat.Builder, com.torronix.edge.edge2edge.v1.RelayHeartbeatOrBuilder>
        internalGetHeartbeatFieldBuilder() {
      // Same steps as internalGetOfferFieldBuilder with case 4.
      if (heartbeatBuilder_ == null) {
        if (!(kindCase_ == 4)) {
          kind_ = com.torronix.edge.edge2edge.v1.RelayHeartbeat.getDefaultInstance();
        }
        heartbeatBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            com.torronix.edge.edge2edge.v1.RelayHeartbeat, com.torronix.edge.edge2edge.v1.RelayHeartbeat.Builder, com.torronix.edge.edge2edge.v1.RelayHeartbeatOrBuilder>(
                (com.torronix.edge.edge2edge.v1.RelayHeartbeat) kind_,
                getParentForChildren(),
                isClean());
        kind_ = null;
      }
      kindCase_ = 4;
      onChanged();
      return heartbeatBuilder_;
    }
  }

  /**
   * The single empty message, with case 0; getters of other messages return such instances, and
   * newBuilder, toBuilder and mergeFrom compare against it by identity.
   */
  private static final com.torronix.edge.edge2edge.v1.RelayMessage DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new com.torronix.edge.edge2edge.v1.RelayMessage();
  }

  public static com.torronix.edge.edge2edge.v1.RelayMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<RelayMessage>
      PARSER = new com.google.protobuf.AbstractParser<RelayMessage>() {
    @java.lang.Override
    public RelayMessage parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // A new builder per call keeps parses independent, so the shared parser holds no state
      // between calls.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Each failure path attaches what had been read so far, built without checks, as the
        // unfinished message; other I/O errors are wrapped in InvalidProtocolBufferException.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Built without an initialization check, which loses nothing here since the message has no
      // required fields.
      return builder.buildPartial();
    }
  };

  /**
   * Returns the same shared parser that the static parseFrom methods use.
   */
  public static com.google.protobuf.Parser<RelayMessage> parser() {
    return PARSER;
  }

  @java.lang.Override
  public com.google.protobuf.Parser<RelayMessage> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public com.torronix.edge.edge2edge.v1.RelayMessage getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
