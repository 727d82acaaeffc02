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
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UninitializedMessageException;

/**
 * <pre>
 * When the SignInRequest is processed, this SignInResponse should be provided.
 * </pre>
 *
 * Protobuf type {@code com.torronix.edge.edge2controller.v1.SignInResponse}
 */
public final class SignInResponse extends GeneratedMessage implements SignInResponseOrBuilder {
  private static final long serialVersionUID = 0L;
  static {
    // Class loading fails here if the protobuf runtime does not accept the code version recorded
    // in these arguments.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 2,
      /* suffix= */ "",
      "SignInResponse");
  }
  // Use SignInResponse.newBuilder() to construct.
  SignInResponse(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }
  private SignInResponse() {
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return SignInServiceProto.internal_static_com_torronix_edge_edge2controller_v1_SignInResponse_descriptor;
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType() {
    return SignInServiceProto.internal_static_com_torronix_edge_edge2controller_v1_SignInResponse_descriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return SignInServiceProto.internal_static_com_torronix_edge_edge2controller_v1_SignInResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            SignInResponse.class, Builder.class);
  }

  int bitField0_;
  int resultCase_ = 0;
  @SuppressWarnings("serial")
  Object result_;
  public enum ResultCase
      implements com.google.protobuf.AbstractMessageLite.InternalOneOfEnum,
      Internal.EnumLite {
    @Deprecated
    FAILURE(1),
    SESSION(2),
    RESULT_NOT_SET(0);
    private final int value;
    private ResultCase(int value) {
      this.value = value;
    }
    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static ResultCase valueOf(int value) {
      return forNumber(value);
    }

    public static ResultCase forNumber(int value) {
      switch (value) {
        case 1: return FAILURE;
        case 2: return SESSION;
        case 0: return RESULT_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  public ResultCase
      getResultCase() {
    return ResultCase.forNumber(
        resultCase_);
  }

  public static final int FAILURE_FIELD_NUMBER = 1;
  /**
   * <pre>
   * Failure indicates the sign-in was not accepted by the Controller, and its
   * reason.
   * Consult the sign-in failure details instead.
   * </pre>
   *
   * <code>.com.torronix.edge.edge2controller.v1.SignInFailureReason failure = 1 [deprecated = true];</code>
   * @return Whether the failure field is set.
   * @deprecated com.torronix.edge.edge2controller.v1.SignInResponse.failure is deprecated.
   */
  @java.lang.Deprecated public boolean hasFailure() {
    return resultCase_ == 1;
  }
  /**
   * <pre>
   * Failure indicates the sign-in was not accepted by the Controller, and its
   * reason.
   * Consult the sign-in failure details instead.
   * </pre>
   *
   * <code>.com.torronix.edge.edge2controller.v1.SignInFailureReason failure = 1 [deprecated = true];</code>
   * @return The enum numeric value on the wire for failure.
   * @deprecated com.torronix.edge.edge2controller.v1.SignInResponse.failure is deprecated.
   */
  @java.lang.Deprecated public int getFailureValue() {
    // When the oneof holds something else, the result is 0, the same number an explicit
    // zero-valued failure would give.
    if (resultCase_ == 1) {
      return (Integer) result_;
    }
    return 0;
  }
  /**
   * <pre>
   * Failure indicates the sign-in was not accepted by the Controller, and its
   * reason.
   * Consult the sign-in failure details instead.
   * </pre>
   *
   * <code>.com.torronix.edge.edge2controller.v1.SignInFailureReason failure = 1 [deprecated = true];</code>
   * @return The failure.
   * @deprecated com.torronix.edge.edge2controller.v1.SignInResponse.failure is deprecated.
   */
  @java.lang.Deprecated public SignInFailureReason getFailure() {
    if (resultCase_ == 1) {
      SignInFailureReason result = SignInFailureReason.forNumber(
          (Integer) result_);
      // A wire number outside the known enum maps to UNRECOGNIZED. getFailureValue still returns
      // the exact number.
      return result == null ? SignInFailureReason.UNRECOGNIZED : result;
    }
    // When failure is unset, this returns INCORRECT_SECRET, which is the enum entry for number 0.
    // hasFailure is the only way to tell "unset" apart from a real INCORRECT_SECRET.
    return SignInFailureReason.INCORRECT_SECRET;
  }

  public static final int SESSION_FIELD_NUMBER = 2;
  /**
   * <code>.com.torronix.edge.edge2controller.v1.Session session = 2;</code>
   * @return Whether the session field is set.
   */
  @Override
  public boolean hasSession() {
    return resultCase_ == 2;
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.Session session = 2;</code>
   * @return The session.
   */
  @Override
  public Session getSession() {
    if (resultCase_ == 2) {
       return (Session) result_;
    }
    return Session.getDefaultInstance();
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.Session session = 2;</code>
   */
  @Override
  public SessionOrBuilder getSessionOrBuilder() {
    if (resultCase_ == 2) {
       return (Session) result_;
    }
    return Session.getDefaultInstance();
  }

  public static final int FAILURE_DETAILS_FIELD_NUMBER = 3;
  SignInFailureDetails failureDetails_;
  /**
   * <pre>
   * Failure details, which may be present irrespective of the result being
   * Failure or Session.
   * </pre>
   *
   * <code>optional .com.torronix.edge.edge2controller.v1.SignInFailureDetails failure_details = 3;</code>
   * @return Whether the failureDetails field is set.
   */
  @Override
  public boolean hasFailureDetails() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <pre>
   * Failure details, which may be present irrespective of the result being
   * Failure or Session.
   * </pre>
   *
   * <code>optional .com.torronix.edge.edge2controller.v1.SignInFailureDetails failure_details = 3;</code>
   * @return The failureDetails.
   */
  @Override
  public SignInFailureDetails getFailureDetails() {
    // failure_details has explicit presence through the bit in bitField0_. A null field reads as
    // the default instance, so use hasFailureDetails to test for presence.
    return failureDetails_ == null ? SignInFailureDetails.getDefaultInstance() : failureDetails_;
  }
  /**
   * <pre>
   * Failure details, which may be present irrespective of the result being
   * Failure or Session.
   * </pre>
   *
   * <code>optional .com.torronix.edge.edge2controller.v1.SignInFailureDetails failure_details = 3;</code>
   */
  @Override
  public SignInFailureDetailsOrBuilder getFailureDetailsOrBuilder() {
    return failureDetails_ == null ? SignInFailureDetails.getDefaultInstance() : failureDetails_;
  }

  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    // The memo uses -1 for unknown, 0 for false and 1 for true. No field is required, so the
    // answer is always true.
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws java.io.IOException {
    // Fields are written in field-number order: the oneof member, then failure_details, then
    // unknown fields. Only the member named by resultCase_ is written.
    if (resultCase_ == 1) {
      output.writeEnum(1, ((Integer) result_));
    }
    if (resultCase_ == 2) {
      output.writeMessage(2, (Session) result_);
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(3, getFailureDetails());
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // The size is cached in memoizedSize. This is only correct because a built message never
    // changes.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (resultCase_ == 1) {
      size += CodedOutputStream.computeEnumSize(1, ((Integer) result_));
    }
    if (resultCase_ == 2) {
      size += CodedOutputStream.computeMessageSize(2, (Session) result_);
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream.computeMessageSize(3, getFailureDetails());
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
    if (!(obj instanceof SignInResponse)) {
      return super.equals(obj);
    }
    SignInResponse other = (SignInResponse) obj;

    if (hasFailureDetails() != other.hasFailureDetails()) return false;
    if (hasFailureDetails()) {
      if (!getFailureDetails()
          .equals(other.getFailureDetails())) return false;
    }
    // Messages with different oneof cases are never equal, even if both hold default values. A
    // failure value of 0 does not equal an unset result.
    if (!getResultCase().equals(other.getResultCase())) return false;
    switch (resultCase_) {
      case 1:
        if (getFailureValue()
            != other.getFailureValue()) return false;
        break;
      case 2:
        if (!getSession()
            .equals(other.getSession())) return false;
        break;
      case 0:
      default:
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A hash of 0 means "not yet computed". A real hash of 0 is simply recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Each set field adds its field number and then its value, so equal values in different fields
    // give different hashes. Unset fields add nothing, which matches equals.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasFailureDetails()) {
      hash = (37 * hash) + FAILURE_DETAILS_FIELD_NUMBER;
      hash = (53 * hash) + getFailureDetails().hashCode();
    }
    switch (resultCase_) {
      case 1:
        hash = (37 * hash) + FAILURE_FIELD_NUMBER;
        hash = (53 * hash) + getFailureValue();
        break;
      case 2:
        hash = (37 * hash) + SESSION_FIELD_NUMBER;
        hash = (53 * hash) + getSession().hashCode();
        break;
      case 0:
      default:
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static SignInResponse parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SignInResponse parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SignInResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SignInResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SignInResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static SignInResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static SignInResponse parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static SignInResponse parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static SignInResponse parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static SignInResponse parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static SignInResponse parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static SignInResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(SignInResponse prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Converting the default instance skips mergeFrom, since that instance holds nothing to copy.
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
   * <pre>
   * When the SignInRequest is processed, this SignInResponse should be provided.
   * </pre>
   *
   * Protobuf type {@code com.torronix.edge.edge2controller.v1.SignInResponse}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.torronix.edge.edge2controller.v1.SignInResponse)
      SignInResponseOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
      return SignInServiceProto.internal_static_com_torronix_edge_edge2controller_v1_SignInResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return SignInServiceProto.internal_static_com_torronix_edge_edge2controller_v1_SignInResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              SignInResponse.class, Builder.class);
    }

    // Construct using SignInResponse.newBuilder()
    Builder() {
      maybeForceBuilderInitialization();
    }

    Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // When alwaysUseFieldBuilders is set, the failure_details field builder is created up front
      // instead of on first use.
      if (SignInResponse.alwaysUseFieldBuilders) {
        internalGetFailureDetailsFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      // The session builder is cleared but kept, while the failure_details builder is disposed and
      // dropped. Both fields end up empty.
      if (sessionBuilder_ != null) {
        sessionBuilder_.clear();
      }
      failureDetails_ = null;
      if (failureDetailsBuilder_ != null) {
        failureDetailsBuilder_.dispose();
        failureDetailsBuilder_ = null;
      }
      resultCase_ = 0;
      result_ = null;
      return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return SignInServiceProto.internal_static_com_torronix_edge_edge2controller_v1_SignInResponse_descriptor;
    }

    @Override
    public SignInResponse getDefaultInstanceForType() {
      return SignInResponse.getDefaultInstance();
    }

    @Override
    public SignInResponse build() {
      SignInResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public SignInResponse buildPartial() {
      SignInResponse result = new SignInResponse(this);
      // buildPartial0 is skipped when no presence bit is set, so failureDetails_ stays null in the
      // result.
      if (bitField0_ != 0) { buildPartial0(result); }
      buildPartialOneofs(result);
      onBuilt();
      return result;
    }

    private void buildPartial0(SignInResponse result) {
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      // The builder tracks failure_details with bit 0x4, but the built message tracks it with bit
      // 0x1. The bit is remapped here, so a change to either mask must be made on both sides.
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.failureDetails_ = failureDetailsBuilder_ == null
            ? failureDetails_
            : failureDetailsBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      result.bitField0_ |= to_bitField0_;
    }

    private void buildPartialOneofs(SignInResponse result) {
      result.resultCase_ = resultCase_;
      result.result_ = this.result_;
      // Once a session field builder exists, result_ is null, so the built message has to take its
      // session from sessionBuilder_.build().
      if (resultCase_ == 2 &&
          sessionBuilder_ != null) {
        result.result_ = sessionBuilder_.build();
      }
    }

    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof SignInResponse) {
        return mergeFrom((SignInResponse)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(SignInResponse other) {
      // Merging the default instance changes nothing, so this returns before onChanged is called.
      if (other == SignInResponse.getDefaultInstance()) return this;
      if (other.hasFailureDetails()) {
        mergeFailureDetails(other.getFailureDetails());
      }
      // The oneof follows the last member written: merging a message that holds a session replaces
      // a failure held here, and merging one that holds a failure replaces a session.
      switch (other.getResultCase()) {
        case FAILURE: {
          setFailureValue(other.getFailureValue());
          break;
        }
        case SESSION: {
          mergeSession(other.getSession());
          break;
        }
        case RESULT_NOT_SET: {
          break;
        }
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
        throws java.io.IOException {
      // A null registry is rejected here, before any input is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of input, and that ends the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {
              // Enum values are kept as raw ints, so a number the SignInFailureReason enum does
              // not know still survives the round trip and is written back unchanged.
              int tmpRaw = input.readEnum();
              resultCase_ = 1;
              result_ = tmpRaw;
              break;
            } // case 8
            // Nested reads merge into the session field builder. A repeated session tag therefore
            // merges with the earlier one, and it also overrides a failure read earlier, because
            // the oneof keeps only the last member.
            case 18: {
              input.readMessage(
                  internalGetSessionFieldBuilder().getBuilder(),
                  extensionRegistry);
              resultCase_ = 2;
              break;
            } // case 18
            case 26: {
              input.readMessage(
                  internalGetFailureDetailsFieldBuilder().getBuilder(),
                  extensionRegistry);
              // The presence bit is set only after readMessage returns. If the nested read throws,
              // the bit stays unset, although the field builder may already hold partial content.
              bitField0_ |= 0x00000004;
              break;
            } // case 26
            default: {
              // parseUnknownField returns false only for an end-group tag, which ends this
              // message. Any other unknown field is kept and written back by writeTo.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // unwrapIOException rethrows an IOException that was wrapped during parsing as the
        // original IOException. Protocol errors are rethrown as they are.
        throw e.unwrapIOException();
      } finally {
        // onChanged runs even when parsing fails, so a parent builder still learns of any fields
        // merged before the error.
        onChanged();
      } // finally
      return this;
    }
    private int resultCase_ = 0;
    private Object result_;

    public ResultCase
        getResultCase() {
      return ResultCase.forNumber(
          resultCase_);
    }

    public Builder clearResult() {
      resultCase_ = 0;
      result_ = null;
      onChanged();
      return this;
    }

    private int bitField0_;

    /**
     * <pre>
     * Failure indicates the sign-in was not accepted by the Controller, and its
     * reason.
     * Consult the sign-in failure details instead.
     * </pre>
     *
     * <code>.com.torronix.edge.edge2controller.v1.SignInFailureReason failure = 1 [deprecated = true];</code>
     * @return Whether the failure field is set.
     * @deprecated com.torronix.edge.edge2controller.v1.SignInResponse.failure is deprecated.
     */
    @java.lang.Deprecated public boolean hasFailure() {
      return resultCase_ == 1;
    }
    /**
     * <pre>
     * Failure indicates the sign-in was not accepted by the Controller, and its
     * reason.
     * Consult the sign-in failure details instead.
     * </pre>
     *
     * <code>.com.torronix.edge.edge2controller.v1.SignInFailureReason failure = 1 [deprecated = true];</code>
     * @return The enum numeric value on the wire for failure.
     * @deprecated com.torronix.edge.edge2controller.v1.SignInResponse.failure is deprecated.
     */
    @java.lang.Deprecated public int getFailureValue() {
      if (resultCase_ == 1) {
        return ((Integer) result_).intValue();
      }
      return 0;
    }
    /**
     * <pre>
     * Failure indicates the sign-in was not accepted by the Controller, and its
     * reason.
     * Consult the sign-in failure details instead.
     * </pre>
     *
     * <code>.com.torronix.edge.edge2controller.v1.SignInFailureReason failure = 1 [deprecated = true];</code>
     * @param value The enum numeric value on the wire for failure to set.
     * @return This builder for chaining.
     * @deprecated com.torronix.edge.edge2controller.v1.SignInResponse.failure is deprecated.
     */
    @java.lang.Deprecated public Builder setFailureValue(int value) {
      resultCase_ = 1;
      result_ = value;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Failure indicates the sign-in was not accepted by the Controller, and its
     * reason.
     * Consult the sign-in failure details instead.
     * </pre>
     *
     * <code>.com.torronix.edge.edge2controller.v1.SignInFailureReason failure = 1 [deprecated = true];</code>
     * @return The failure.
     * @deprecated com.torronix.edge.edge2controller.v1.SignInResponse.failure is deprecated.
     */
    @java.lang.Deprecated public SignInFailureReason getFailure() {
      if (resultCase_ == 1) {
        SignInFailureReason result = SignInFailureReason.forNumber(
            (Integer) result_);
        return result == null ? SignInFailureReason.UNRECOGNIZED : result;
      }
      return SignInFailureReason.INCORRECT_SECRET;
    }
    /**
     * <pre>
     * Failure indicates the sign-in was not accepted by the Controller, and its
     * reason.
     * Consult the sign-in failure details instead.
     * </pre>
     *
     * <code>.com.torronix.edge.edge2controller.v1.SignInFailureReason failure = 1 [deprecated = true];</code>
     * @param value The failure to set.
     * @return This builder for chaining.
     * @deprecated com.torronix.edge.edge2controller.v1.SignInResponse.failure is deprecated.
     */
    @java.lang.Deprecated public Builder setFailure(SignInFailureReason value) {
      // Null is refused here, because getNumber would otherwise fail after the oneof case had
      // already been changed.
      if (value == null) {
        throw new NullPointerException();
      }
      resultCase_ = 1;
      // The enum is stored as its wire number, the same form that parsing and setFailureValue use.
      result_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Failure indicates the sign-in was not accepted by the Controller, and its
     * reason.
     * Consult the sign-in failure details instead.
     * </pre>
     *
     * <code>.com.torronix.edge.edge2controller.v1.SignInFailureReason failure = 1 [deprecated = true];</code>
     * @return This builder for chaining.
     * @deprecated com.torronix.edge.edge2controller.v1.SignInResponse.failure is deprecated.
     */
    @java.lang.Deprecated public Builder clearFailure() {
      // Only a failure is cleared. A session held in the oneof is left untouched.
      if (resultCase_ == 1) {
        resultCase_ = 0;
        result_ = null;
        onChanged();
      }
      return this;
    }

    private SingleFieldBuilder<
        Session, Session.Builder, SessionOrBuilder> sessionBuilder_;
    /**
     * <code>.com.torronix.edge.edge2controller.v1.Session session = 2;</code>
     * @return Whether the session field is set.
     */
    @Override
    public boolean hasSession() {
      return resultCase_ == 2;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.Session session = 2;</code>
     * @return The session.
     */
    @Override
    public Session getSession() {
      // Without a field builder, the session lives in result_. With one, it lives in the builder,
      // and result_ is null.
      if (sessionBuilder_ == null) {
        if (resultCase_ == 2) {
          return (Session) result_;
        }
        return Session.getDefaultInstance();
      } else {
        if (resultCase_ == 2) {
          return sessionBuilder_.getMessage();
        }
        return Session.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.Session session = 2;</code>
     */
    public Builder setSession(Session value) {
      // With a field builder present, the null check is left to SingleFieldBuilder.setMessage.
      if (sessionBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        result_ = value;
        onChanged();
      } else {
        sessionBuilder_.setMessage(value);
      }
      // The oneof case is set after the value, so a rejected null leaves the earlier member in
      // place.
      resultCase_ = 2;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.Session session = 2;</code>
     */
    public Builder setSession(
        Session.Builder builderForValue) {
      if (sessionBuilder_ == null) {
        result_ = builderForValue.build();
        onChanged();
      } else {
        sessionBuilder_.setMessage(builderForValue.build());
      }
      resultCase_ = 2;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.Session session = 2;</code>
     */
    public Builder mergeSession(Session value) {
      if (sessionBuilder_ == null) {
        // The identity check against the default instance skips a needless copy. If a session is
        // absent or equals the default, the incoming value simply replaces it.
        if (resultCase_ == 2 &&
            result_ != Session.getDefaultInstance()) {
          result_ = Session.newBuilder((Session) result_)
              .mergeFrom(value).buildPartial();
        } else {
          result_ = value;
        }
        onChanged();
      } else {
        // If a field builder exists but the oneof currently holds failure, the incoming session
        // replaces the builder's content instead of merging into stale data.
        if (resultCase_ == 2) {
          sessionBuilder_.mergeFrom(value);
        } else {
          sessionBuilder_.setMessage(value);
        }
      }
      resultCase_ = 2;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.Session session = 2;</code>
     */
    public Builder clearSession() {
      if (sessionBuilder_ == null) {
        if (resultCase_ == 2) {
          resultCase_ = 0;
          result_ = null;
          onChanged();
        }
      } else {
        // The oneof is cleared only when it holds a session. The field builder is still cleared,
        // so its leftover content cannot come back on a later switch to SESSION.
        if (resultCase_ == 2) {
          resultCase_ = 0;
          result_ = null;
        }
        sessionBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.Session session = 2;</code>
     */
    public Session.Builder getSessionBuilder() {
      // Asking for the session builder switches the oneof to SESSION and drops any failure held
      // there.
      return internalGetSessionFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.Session session = 2;</code>
     */
    @Override
    public SessionOrBuilder getSessionOrBuilder() {
      // A live builder view is returned only while the session is the current oneof member.
      // Otherwise a stored message or the default instance is returned.
      if ((resultCase_ == 2) && (sessionBuilder_ != null)) {
        return sessionBuilder_.getMessageOrBuilder();
      } else {
        if (resultCase_ == 2) {
          return (Session) result_;
        }
        return Session.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.Session session = 2;</code>
     */
    private SingleFieldBuilder<
        Session, Session.Builder, SessionOrBuilder>
        internalGetSessionFieldBuilder() {
      // When the oneof holds no session, the default Session seeds the field builder. Calling this
      // always switches the oneof to SESSION, even if the caller only reads from the returned
      // builder.
      if (sessionBuilder_ == null) {
        if (!(resultCase_ == 2)) {
          result_ = Session.getDefaultInstance();
        }
        sessionBuilder_ = new SingleFieldBuilder<
            Session, Session.Builder, SessionOrBuilder>(
                (Session) result_,
                getParentForChildren(),
                isClean());
        // result_ is cleared once sessionBuilder_ owns the value. From then on buildPartialOneofs
        // takes the session from the builder and not from result_.
        result_ = null;
      }
      resultCase_ = 2;
      onChanged();
      return sessionBuilder_;
    }

    private SignInFailureDetails failureDetails_;
    private SingleFieldBuilder<
        SignInFailureDetails, SignInFailureDetails.Builder, SignInFailureDetailsOrBuilder> failureDetailsBuilder_;
    /**
     * <pre>
     * Failure details, which may be present irrespective of the result being
     * Failure or Session.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.SignInFailureDetails failure_details = 3;</code>
     * @return Whether the failureDetails field is set.
     */
    public boolean hasFailureDetails() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <pre>
     * Failure details, which may be present irrespective of the result being
     * Failure or Session.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.SignInFailureDetails failure_details = 3;</code>
     * @return The failureDetails.
     */
    public SignInFailureDetails getFailureDetails() {
      // While a field builder exists, failureDetails_ is null, so reads go to the builder instead.
      if (failureDetailsBuilder_ == null) {
        return failureDetails_ == null ? SignInFailureDetails.getDefaultInstance() : failureDetails_;
      } else {
        return failureDetailsBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * Failure details, which may be present irrespective of the result being
     * Failure or Session.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.SignInFailureDetails failure_details = 3;</code>
     */
    public Builder setFailureDetails(SignInFailureDetails value) {
      if (failureDetailsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        failureDetails_ = value;
      } else {
        failureDetailsBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Failure details, which may be present irrespective of the result being
     * Failure or Session.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.SignInFailureDetails failure_details = 3;</code>
     */
    public Builder setFailureDetails(
        SignInFailureDetails.Builder builderForValue) {
      if (failureDetailsBuilder_ == null) {
        failureDetails_ = builderForValue.build();
      } else {
        failureDetailsBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Failure details, which may be present irrespective of the result being
     * Failure or Session.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.SignInFailureDetails failure_details = 3;</code>
     */
    public Builder mergeFailureDetails(SignInFailureDetails value) {
      // With no field builder and a non-default value already present, the merge goes through
      // getFailureDetailsBuilder. That call creates the field builder and nulls failureDetails_.
      if (failureDetailsBuilder_ == null) {
        if (((bitField0_ & 0x00000004) != 0) &&
          failureDetails_ != null &&
          failureDetails_ != SignInFailureDetails.getDefaultInstance()) {
          getFailureDetailsBuilder().mergeFrom(value);
        } else {
          failureDetails_ = value;
        }
      } else {
        failureDetailsBuilder_.mergeFrom(value);
      }
      // This check reads failureDetails_ after a merge that may have moved the value into the
      // field builder. In that case failureDetails_ is null, and the bit and onChanged are skipped
      // here; getFailureDetailsBuilder has already set them.
      if (failureDetails_ != null) {
        bitField0_ |= 0x00000004;
        onChanged();
      }
      return this;
    }
    /**
     * <pre>
     * Failure details, which may be present irrespective of the result being
     * Failure or Session.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.SignInFailureDetails failure_details = 3;</code>
     */
    public Builder clearFailureDetails() {
      // The presence bit, the stored value and any field builder are all dropped together, so no
      // earlier value can come back.
      bitField0_ = (bitField0_ & ~0x00000004);
      failureDetails_ = null;
      if (failureDetailsBuilder_ != null) {
        failureDetailsBuilder_.dispose();
        failureDetailsBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Failure details, which may be present irrespective of the result being
     * Failure or Session.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.SignInFailureDetails failure_details = 3;</code>
     */
    public SignInFailureDetails.Builder getFailureDetailsBuilder() {
      // The presence bit is set before the builder is returned, so even an untouched nested
      // builder marks failure_details as present.
      bitField0_ |= 0x00000004;
      onChanged();
      return internalGetFailureDetailsFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Failure details, which may be present irrespective of the result being
     * Failure or Session.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.SignInFailureDetails failure_details = 3;</code>
     */
    public SignInFailureDetailsOrBuilder getFailureDetailsOrBuilder() {
      if (failureDetailsBuilder_ != null) {
        return failureDetailsBuilder_.getMessageOrBuilder();
      } else {
        return failureDetails_ == null ?
            SignInFailureDetails.getDefaultInstance() : failureDetails_;
      }
    }
    /**
     * <pre>
     * Failure details, which may be present irrespective of the result being
     * Failure or Session.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.SignInFailureDetails failure_details = 3;</code>
     */
    private SingleFieldBuilder<
        SignInFailureDetails, SignInFailureDetails.Builder, SignInFailureDetailsOrBuilder>
        internalGetFailureDetailsFieldBuilder() {
      // The builder is created from whatever getFailureDetails returns, then failureDetails_ is
      // nulled so the builder becomes the only holder of the value. After this point every read
      // and write of failure_details must go through failureDetailsBuilder_.
      if (failureDetailsBuilder_ == null) {
        failureDetailsBuilder_ = new SingleFieldBuilder<
            SignInFailureDetails, SignInFailureDetails.Builder, SignInFailureDetailsOrBuilder>(
                getFailureDetails(),
                getParentForChildren(),
                isClean());
        failureDetails_ = null;
      }
      return failureDetailsBuilder_;
    }

    // @@protoc_insertion_point(builder_scope:com.torronix.edge.edge2controller.v1.SignInResponse)
  }

  // @@protoc_insertion_point(class_scope:com.torronix.edge.edge2controller.v1.SignInResponse)
  private static final SignInResponse DEFAULT_INSTANCE;
  static {
    // The default instance is built with no fields set. Its oneof case is 0, so it reads as
    // RESULT_NOT_SET.
    DEFAULT_INSTANCE = new SignInResponse();
  }

  public static SignInResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<SignInResponse>
      PARSER = new AbstractParser<SignInResponse>() {
    @Override
    public SignInResponse parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // When parsing fails, the fields read so far are attached to the exception as an
        // unfinished message, so a caller can inspect what was received.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialization check. That check cannot fail here anyway, because
      // isInitialized always returns true for this message.
      return builder.buildPartial();
    }
  };

  public static Parser<SignInResponse> parser() {
    return PARSER;
  }

  @Override
  public Parser<SignInResponse> getParserForType() {
    return PARSER;
  }

  @Override
  public SignInResponse getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
