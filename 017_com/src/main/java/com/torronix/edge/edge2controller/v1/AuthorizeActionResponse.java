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
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;

/**
 * <pre>
 * The response in case the action is authorized or the the enum value of cause in case not
 * </pre>
 *
 * Protobuf type {@code com.torronix.edge.edge2controller.v1.AuthorizeActionResponse}
 */
public final class AuthorizeActionResponse extends
    GeneratedMessage implements
    // @@protoc_insertion_point(message_implements:com.torronix.edge.edge2controller.v1.AuthorizeActionResponse)
    AuthorizeActionResponseOrBuilder {
private static final long serialVersionUID = 0L;
  static {
    // At class load, this checks that the protobuf runtime on the classpath is compatible with the
    // version recorded here. A mismatch fails initialization of this class.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 2,
      /* suffix= */ "",
      "AuthorizeActionResponse");
  }
  // Use AuthorizeActionResponse.newBuilder() to construct.
  AuthorizeActionResponse(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }
  private AuthorizeActionResponse() {
    result_ = 0;
    projectId_ = "";
    principalDisplayName_ = "";
    testDistributionDenial_ = 0;
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return AuthServiceProto.internal_static_com_torronix_edge_edge2controller_v1_AuthorizeActionResponse_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return AuthServiceProto.internal_static_com_torronix_edge_edge2controller_v1_AuthorizeActionResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            AuthorizeActionResponse.class, AuthorizeActionResponse.Builder.class);
  }

  /**
   * Message presence bits: 0x1 expiresAt, 0x2 cacheAuthorization, 0x4 project_id, 0x8
   * principal_display_name, 0x10 test_distribution_denial. result has no bit, so its value is its
   * only state. These positions are one lower than the builder's; see buildPartial0.
   */
  int bitField0_;
  public static final int RESULT_FIELD_NUMBER = 1;
  @SuppressWarnings("serial")
  int result_ = 0;
  /**
   * <pre>
   * The authorization result
   * </pre>
   *
   * <code>.com.torronix.edge.edge2controller.v1.AccessResult result = 1;</code>
   * @return The enum numeric value on the wire for result.
   */
  @Override public int getResultValue() {
    return result_;
  }
  /**
   * <pre>
   * The authorization result
   * </pre>
   *
   * <code>.com.torronix.edge.edge2controller.v1.AccessResult result = 1;</code>
   * @return The result.
   */
  @Override public AccessResult getResult() {
    // Numbers with no AccessResult constant map to UNRECOGNIZED rather than null. getResultValue
    // still returns the raw number.
    AccessResult result = AccessResult.forNumber(result_);
    return result == null ? AccessResult.UNRECOGNIZED : result;
  }

  public static final int EXPIRESAT_FIELD_NUMBER = 2;
  Timestamp expiresAt_;
  /**
   * <pre>
   * Time after which this authorization expires
   * </pre>
   *
   * <code>.google.protobuf.Timestamp expiresAt = 2;</code>
   * @return Whether the expiresAt field is set.
   */
  @Override
  public boolean hasExpiresAt() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <pre>
   * Time after which this authorization expires
   * </pre>
   *
   * <code>.google.protobuf.Timestamp expiresAt = 2;</code>
   * @return The expiresAt.
   */
  @Override
  public Timestamp getExpiresAt() {
    // This never returns null. When the field is unset, the shared default Timestamp is returned,
    // so use hasExpiresAt to tell an unset field from a zero timestamp.
    return expiresAt_ == null ? Timestamp.getDefaultInstance() : expiresAt_;
  }
  /**
   * <pre>
   * Time after which this authorization expires
   * </pre>
   *
   * <code>.google.protobuf.Timestamp expiresAt = 2;</code>
   */
  @Override
  public TimestampOrBuilder getExpiresAtOrBuilder() {
    return expiresAt_ == null ? Timestamp.getDefaultInstance() : expiresAt_;
  }

  public static final int CACHEAUTHORIZATION_FIELD_NUMBER = 3;
  CacheAuthorization cacheAuthorization_;
  /**
   * <pre>
   * Optional, will contain a cache authorization if set. The cache authorization is used to
   * authorize fetching from the cache.
   * </pre>
   *
   * <code>optional .com.torronix.edge.edge2controller.v1.CacheAuthorization cacheAuthorization = 3;</code>
   * @return Whether the cacheAuthorization field is set.
   */
  @Override
  public boolean hasCacheAuthorization() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <pre>
   * Optional, will contain a cache authorization if set. The cache authorization is used to
   * authorize fetching from the cache.
   * </pre>
   *
   * <code>optional .com.torronix.edge.edge2controller.v1.CacheAuthorization cacheAuthorization = 3;</code>
   * @return The cacheAuthorization.
   */
  @Override
  public CacheAuthorization getCacheAuthorization() {
    return cacheAuthorization_ == null ? CacheAuthorization.getDefaultInstance() : cacheAuthorization_;
  }
  /**
   * <pre>
   * Optional, will contain a cache authorization if set. The cache authorization is used to
   * authorize fetching from the cache.
   * </pre>
   *
   * <code>optional .com.torronix.edge.edge2controller.v1.CacheAuthorization cacheAuthorization = 3;</code>
   */
  @Override
  public CacheAuthorizationOrBuilder getCacheAuthorizationOrBuilder() {
    return cacheAuthorization_ == null ? CacheAuthorization.getDefaultInstance() : cacheAuthorization_;
  }

  public static final int PROJECT_ID_FIELD_NUMBER = 4;
  /**
   * volatile because the getters swap the cached form after the message may already be shared
   * between threads.
   */
  @SuppressWarnings("serial")
  volatile Object projectId_ = "";
  /**
   * <pre>
   * The project id the access is restricted to. Optional.
   * </pre>
   *
   * <code>optional string project_id = 4;</code>
   * @return Whether the projectId field is set.
   */
  @Override
  public boolean hasProjectId() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <pre>
   * The project id the access is restricted to. Optional.
   * </pre>
   *
   * <code>optional string project_id = 4;</code>
   * @return The projectId.
   */
  @Override
  public String getProjectId() {
    // The field holds either a String or the raw UTF-8 bytes from parsing. The first call decodes
    // and caches the String so later calls skip decoding. Two racing threads at worst both decode,
    // and both forms hold the same text.
    Object ref = projectId_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      projectId_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * The project id the access is restricted to. Optional.
   * </pre>
   *
   * <code>optional string project_id = 4;</code>
   * @return The bytes for projectId.
   */
  @Override
  public ByteString
      getProjectIdBytes() {
    // This mirrors getProjectId: it encodes once and caches the bytes in place of the String form.
    Object ref = projectId_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      projectId_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int PRINCIPAL_DISPLAY_NAME_FIELD_NUMBER = 5;
  @SuppressWarnings("serial")
  volatile Object principalDisplayName_ = "";
  /**
   * <pre>
   * Human readable name of the principal as it's shown in Products or tools.
   * </pre>
   *
   * <code>optional string principal_display_name = 5;</code>
   * @return Whether the principalDisplayName field is set.
   */
  @Override
  public boolean hasPrincipalDisplayName() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <pre>
   * Human readable name of the principal as it's shown in Products or tools.
   * </pre>
   *
   * <code>optional string principal_display_name = 5;</code>
   * @return The principalDisplayName.
   */
  @Override
  public String getPrincipalDisplayName() {
    Object ref = principalDisplayName_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      principalDisplayName_ = s;
      return s;
    }
  }
  /**
   * <pre>
   * Human readable name of the principal as it's shown in Products or tools.
   * </pre>
   *
   * <code>optional string principal_display_name = 5;</code>
   * @return The bytes for principalDisplayName.
   */
  @Override
  public ByteString
      getPrincipalDisplayNameBytes() {
    Object ref = principalDisplayName_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8((String) ref);
      principalDisplayName_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int TEST_DISTRIBUTION_DENIAL_FIELD_NUMBER = 6;
  @SuppressWarnings("serial")
  int testDistributionDenial_ = 0;
  /**
   * <pre>
   * The denial reason when a principal attempts to use test distribution and is denied.
   * </pre>
   *
   * <code>optional .com.torronix.edge.edge2controller.v1.TestDistributionDenial test_distribution_denial = 6;</code>
   * @return Whether the testDistributionDenial field is set.
   */
  @Override
  public boolean hasTestDistributionDenial() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * <pre>
   * The denial reason when a principal attempts to use test distribution and is denied.
   * </pre>
   *
   * <code>optional .com.torronix.edge.edge2controller.v1.TestDistributionDenial test_distribution_denial = 6;</code>
   * @return The enum numeric value on the wire for testDistributionDenial.
   */
  @Override public int getTestDistributionDenialValue() {
    return testDistributionDenial_;
  }
  /**
   * <pre>
   * The denial reason when a principal attempts to use test distribution and is denied.
   * </pre>
   *
   * <code>optional .com.torronix.edge.edge2controller.v1.TestDistributionDenial test_distribution_denial = 6;</code>
   * @return The testDistributionDenial.
   */
  @Override public TestDistributionDenial getTestDistributionDenial() {
    TestDistributionDenial result = TestDistributionDenial.forNumber(testDistributionDenial_);
    return result == null ? TestDistributionDenial.UNRECOGNIZED : result;
  }

  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    // There are no required fields, so this always ends up true. The byte caches -1 for unknown, 0
    // for false and 1 for true.
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // result has no presence bit, so the number of AccessResult.AUTHORIZED counts as unset and is
    // left off the wire. A reader that finds no field 1 keeps result_ at 0. The other fields are
    // written whenever their bit is set, even if they hold an empty string or 0.
    if (result_ != AccessResult.AUTHORIZED.getNumber()) {
      output.writeEnum(1, result_);
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(2, getExpiresAt());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeMessage(3, getCacheAuthorization());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      GeneratedMessage.writeString(output, 4, projectId_);
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      GeneratedMessage.writeString(output, 5, principalDisplayName_);
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      output.writeEnum(6, testDistributionDenial_);
    }
    getUnknownFields().writeTo(output);
  }

  private int computeSerializedSize_0() {
    int size = 0;
    // This must match writeTo condition by condition. Otherwise the size reported before
    // serializing will disagree with the bytes actually written.
    if (result_ != AccessResult.AUTHORIZED.getNumber()) {
      size += CodedOutputStream.computeEnumSize(1, result_);
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream.computeMessageSize(2, getExpiresAt());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += CodedOutputStream.computeMessageSize(3, getCacheAuthorization());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += GeneratedMessage.computeStringSize(4, projectId_);
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      size += GeneratedMessage.computeStringSize(5, principalDisplayName_);
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      size += CodedOutputStream.computeEnumSize(6, testDistributionDenial_);
    }
    return size;
  }

  @Override
  public int getSerializedSize() {
    // -1 means the size is not computed yet. Caching is sound because a built message never
    // changes, and unknown fields are part of the total.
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
    // Other Message implementations fall back to the base class comparison.
    if (!(obj instanceof AuthorizeActionResponse)) {
      return super.equals(obj);
    }
    AuthorizeActionResponse other = (AuthorizeActionResponse) obj;

    // result_ is always compared because it has no presence bit. An optional field matches only if
    // both sides leave it unset, or both set it to equal values.
    if (result_ != other.result_) return false;
    if (hasExpiresAt() != other.hasExpiresAt()) return false;
    if (hasExpiresAt()) {
      if (!getExpiresAt()
          .equals(other.getExpiresAt())) return false;
    }
    if (hasCacheAuthorization() != other.hasCacheAuthorization()) return false;
    if (hasCacheAuthorization()) {
      if (!getCacheAuthorization()
          .equals(other.getCacheAuthorization())) return false;
    }
    if (hasProjectId() != other.hasProjectId()) return false;
    if (hasProjectId()) {
      // Decoded strings are compared, so a message holding the String form equals one holding the
      // raw bytes.
      if (!getProjectId()
          .equals(other.getProjectId())) return false;
    }
    if (hasPrincipalDisplayName() != other.hasPrincipalDisplayName()) return false;
    if (hasPrincipalDisplayName()) {
      if (!getPrincipalDisplayName()
          .equals(other.getPrincipalDisplayName())) return false;
    }
    if (hasTestDistributionDenial() != other.hasTestDistributionDenial()) return false;
    if (hasTestDistributionDenial()) {
      if (testDistributionDenial_ != other.testDistributionDenial_) return false;
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means the hash is not computed yet. A hash that happens to be 0 is recomputed on each call
    // but is still correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor keeps messages of different types with the same values apart. Each
    // field number is mixed in before its value.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + RESULT_FIELD_NUMBER;
    hash = (53 * hash) + result_;
    if (hasExpiresAt()) {
      hash = (37 * hash) + EXPIRESAT_FIELD_NUMBER;
      hash = (53 * hash) + getExpiresAt().hashCode();
    }
    if (hasCacheAuthorization()) {
      hash = (37 * hash) + CACHEAUTHORIZATION_FIELD_NUMBER;
      hash = (53 * hash) + getCacheAuthorization().hashCode();
    }
    if (hasProjectId()) {
      hash = (37 * hash) + PROJECT_ID_FIELD_NUMBER;
      hash = (53 * hash) + getProjectId().hashCode();
    }
    if (hasPrincipalDisplayName()) {
      hash = (37 * hash) + PRINCIPAL_DISPLAY_NAME_FIELD_NUMBER;
      hash = (53 * hash) + getPrincipalDisplayName().hashCode();
    }
    if (hasTestDistributionDenial()) {
      hash = (37 * hash) + TEST_DISTRIBUTION_DENIAL_FIELD_NUMBER;
      hash = (53 * hash) + testDistributionDenial_;
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static AuthorizeActionResponse parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static AuthorizeActionResponse parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AuthorizeActionResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static AuthorizeActionResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AuthorizeActionResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static AuthorizeActionResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AuthorizeActionResponse parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static AuthorizeActionResponse parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * This reads a varint length prefix and then that many bytes, so several messages can share one
   * stream. At end of stream it returns null instead of throwing.
   */
  public static AuthorizeActionResponse parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static AuthorizeActionResponse parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static AuthorizeActionResponse parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static AuthorizeActionResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(AuthorizeActionResponse prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance has nothing to copy, so a fresh builder skips the merge.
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
   * The response in case the action is authorized or the the enum value of cause in case not
   * </pre>
   *
   * Protobuf type {@code com.torronix.edge.edge2controller.v1.AuthorizeActionResponse}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.torronix.edge.edge2controller.v1.AuthorizeActionResponse)
      AuthorizeActionResponseOrBuilder {
 
    public static final Descriptors.Descriptor
        getDescriptor() {
      return AuthServiceProto.internal_static_com_torronix_edge_edge2controller_v1_AuthorizeActionResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return AuthServiceProto.internal_static_com_torronix_edge_edge2controller_v1_AuthorizeActionResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              AuthorizeActionResponse.class, AuthorizeActionResponse.Builder.class);
    }

    // Construct using com.torronix.edge.edge2controller.v1.AuthorizeActionResponse.newBuilder()
    Builder() {
      maybeForceBuilderInitialization();
    }

    Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      // When this flag is on, the nested field builders are created eagerly rather than on first
      // use.
      if (GeneratedMessage.alwaysUseFieldBuilders) {
        internalGetExpiresAtFieldBuilder();
        internalGetCacheAuthorizationFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      result_ = 0;
      expiresAt_ = null;
      // dispose detaches the nested builder, so later edits to it no longer mark this builder
      // changed.
      if (expiresAtBuilder_ != null) {
        expiresAtBuilder_.dispose();
        expiresAtBuilder_ = null;
      }
      cacheAuthorization_ = null;
      if (cacheAuthorizationBuilder_ != null) {
        cacheAuthorizationBuilder_.dispose();
        cacheAuthorizationBuilder_ = null;
      }
      projectId_ = "";
      principalDisplayName_ = "";
      testDistributionDenial_ = 0;
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return AuthServiceProto.internal_static_com_torronix_edge_edge2controller_v1_AuthorizeActionResponse_descriptor;
    }

    @Override
    public AuthorizeActionResponse getDefaultInstanceForType() {
      return AuthorizeActionResponse.getDefaultInstance();
    }

    @Override
    public AuthorizeActionResponse build() {
      // This check cannot fail for this type, since isInitialized always returns true.
      AuthorizeActionResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public AuthorizeActionResponse buildPartial() {
      AuthorizeActionResponse result = new AuthorizeActionResponse(this);
      // With no bits set, the message keeps its field initializers, which match the default
      // instance.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Builder and message number their presence bits differently. The builder keeps bit 0x1 for
     * result, so expiresAt through test_distribution_denial sit at 0x2 to 0x20. The message has no
     * bit for result, so the same fields sit at 0x1 to 0x10, and every bit moves one place to the
     * right here. Example: builder bits 0x22 (expiresAt and denial set) become message bits 0x11.
     */
    private void buildPartial0(AuthorizeActionResponse result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // result is copied only if it was set on the builder. Otherwise the message keeps its
        // field initializer of 0.
        result.result_ = result_;
      }
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.expiresAt_ = expiresAtBuilder_ == null
            ? expiresAt_
            : expiresAtBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.cacheAuthorization_ = cacheAuthorizationBuilder_ == null
            ? cacheAuthorization_
            : cacheAuthorizationBuilder_.build();
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.projectId_ = projectId_;
        to_bitField0_ |= 0x00000004;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.principalDisplayName_ = principalDisplayName_;
        to_bitField0_ |= 0x00000008;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.testDistributionDenial_ = testDistributionDenial_;
        to_bitField0_ |= 0x00000010;
      }
      // The bits are OR-ed in rather than assigned, so bits already on result are kept. A fresh
      // message starts at 0, so this ends up equal to to_bitField0_.
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof AuthorizeActionResponse) {
        return mergeFrom((AuthorizeActionResponse)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(AuthorizeActionResponse other) {
      // Merging the shared default instance changes nothing, so this returns without marking the
      // builder changed.
      if (other == AuthorizeActionResponse.getDefaultInstance()) return this;
      // result carries no presence bit, so only a non-zero value is copied. A merge can therefore
      // never reset an already set result back to 0.
      if (other.result_ != 0) {
        setResultValue(other.getResultValue());
      }
      if (other.hasExpiresAt()) {
        // Sub-messages merge field by field into any value already set here rather than replacing
        // it.
        mergeExpiresAt(other.getExpiresAt());
      }
      if (other.hasCacheAuthorization()) {
        mergeCacheAuthorization(other.getCacheAuthorization());
      }
      if (other.hasProjectId()) {
        // The other message's stored form, String or ByteString, is taken as is without
        // conversion. The getters convert it on first use.
        projectId_ = other.projectId_;
        bitField0_ |= 0x00000008;
        onChanged();
      }
      if (other.hasPrincipalDisplayName()) {
        principalDisplayName_ = other.principalDisplayName_;
        bitField0_ |= 0x00000010;
        onChanged();
      }
      if (other.hasTestDistributionDenial()) {
        setTestDistributionDenialValue(other.getTestDistributionDenialValue());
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
      // A null registry is rejected up front, before any bytes are consumed.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // Each tag is the field number shifted left by three, OR-ed with the wire type. 8 =
          // 1<<3|0 (varint result), 18 = 2<<3|2 (length-delimited expiresAt), 26 = 3<<3|2, 34 =
          // 4<<3|2, 42 = 5<<3|2, 48 = 6<<3|0. A tag of 0 marks the end of input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {
              // Any int is accepted, including numbers with no AccessResult constant. For those,
              // getResult reports UNRECOGNIZED while getResultValue keeps the raw number. If field
              // 1 repeats, the last value wins.
              result_ = input.readEnum();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            case 18: {
              // This reads into the existing nested builder, so a second occurrence of field 2
              // merges into the first instead of replacing it.
              input.readMessage(
                  internalGetExpiresAtFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            case 26: {
              input.readMessage(
                  internalGetCacheAuthorizationFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000004;
              break;
            } // case 26
            case 34: {
              // Bytes that are not valid UTF-8 are rejected with InvalidProtocolBufferException.
              projectId_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000008;
              break;
            } // case 34
            case 42: {
              principalDisplayName_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000010;
              break;
            } // case 42
            case 48: {
              testDistributionDenial_ = input.readEnum();
              bitField0_ |= 0x00000020;
              break;
            } // case 48
            default: {
              // Other field numbers, and known numbers with an unexpected wire type, are kept as
              // unknown fields and written back out by writeTo. A false return means an end-group
              // tag closed this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // IOExceptions wrapped during parsing are rethrown as their own type.
        throw e.unwrapIOException();
      } finally {
        // This runs on failure too, so a parent builder is notified of the fields read before the
        // error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Builder presence bits: 0x1 result, 0x2 expiresAt, 0x4 cacheAuthorization, 0x8 project_id,
     * 0x10 principal_display_name, 0x20 test_distribution_denial. Moving a field's bit means
     * changing it in every setter, clearer, parse case and in buildPartial0.
     */
    private int bitField0_;

    private int result_ = 0;
    /**
     * <pre>
     * The authorization result
     * </pre>
     *
     * <code>.com.torronix.edge.edge2controller.v1.AccessResult result = 1;</code>
     * @return The enum numeric value on the wire for result.
     */
    @Override public int getResultValue() {
      return result_;
    }
    /**
     * <pre>
     * The authorization result
     * </pre>
     *
     * <code>.com.torronix.edge.edge2controller.v1.AccessResult result = 1;</code>
     * @param value The enum numeric value on the wire for result to set.
     * @return This builder for chaining.
     */
    public Builder setResultValue(int value) {
      // This sets the builder's bit even for 0, but the message has no bit for result, so 0 is
      // still left off the wire.
      result_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The authorization result
     * </pre>
     *
     * <code>.com.torronix.edge.edge2controller.v1.AccessResult result = 1;</code>
     * @return The result.
     */
    @Override
    public AccessResult getResult() {
      AccessResult result = AccessResult.forNumber(result_);
      return result == null ? AccessResult.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     * The authorization result
     * </pre>
     *
     * <code>.com.torronix.edge.edge2controller.v1.AccessResult result = 1;</code>
     * @param value The result to set.
     * @return This builder for chaining.
     */
    public Builder setResult(AccessResult value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      result_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The authorization result
     * </pre>
     *
     * <code>.com.torronix.edge.edge2controller.v1.AccessResult result = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearResult() {
      bitField0_ = (bitField0_ & ~0x00000001);
      result_ = 0;
      onChanged();
      return this;
    }

    private Timestamp expiresAt_;
    private SingleFieldBuilder<
        Timestamp, Timestamp.Builder, TimestampOrBuilder> expiresAtBuilder_;
    /**
     * <pre>
     * Time after which this authorization expires
     * </pre>
     *
     * <code>.google.protobuf.Timestamp expiresAt = 2;</code>
     * @return Whether the expiresAt field is set.
     */
    public boolean hasExpiresAt() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     * Time after which this authorization expires
     * </pre>
     *
     * <code>.google.protobuf.Timestamp expiresAt = 2;</code>
     * @return The expiresAt.
     */
    public Timestamp getExpiresAt() {
      if (expiresAtBuilder_ == null) {
        return expiresAt_ == null ? Timestamp.getDefaultInstance() : expiresAt_;
      } else {
        return expiresAtBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * Time after which this authorization expires
     * </pre>
     *
     * <code>.google.protobuf.Timestamp expiresAt = 2;</code>
     */
    public Builder setExpiresAt(Timestamp value) {
      // The null check applies only on the direct path. Once a field builder exists, the value is
      // handed to it.
      if (expiresAtBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        expiresAt_ = value;
      } else {
        expiresAtBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Time after which this authorization expires
     * </pre>
     *
     * <code>.google.protobuf.Timestamp expiresAt = 2;</code>
     */
    public Builder setExpiresAt(
        Timestamp.Builder builderForValue) {
      if (expiresAtBuilder_ == null) {
        expiresAt_ = builderForValue.build();
      } else {
        expiresAtBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Time after which this authorization expires
     * </pre>
     *
     * <code>.google.protobuf.Timestamp expiresAt = 2;</code>
     */
    public Builder mergeExpiresAt(Timestamp value) {
      // If a non-default timestamp is already set, the incoming value is merged into it field by
      // field. If the field is unset or holds the default instance, the incoming value replaces
      // it.
      if (expiresAtBuilder_ == null) {
        if (((bitField0_ & 0x00000002) != 0) &&
          expiresAt_ != null &&
          expiresAt_ != Timestamp.getDefaultInstance()) {
          getExpiresAtBuilder().mergeFrom(value);
        } else {
          expiresAt_ = value;
        }
      } else {
        expiresAtBuilder_.mergeFrom(value);
      }
      if (expiresAt_ != null) {
        bitField0_ |= 0x00000002;
        onChanged();
      }
      return this;
    }
    /**
     * <pre>
     * Time after which this authorization expires
     * </pre>
     *
     * <code>.google.protobuf.Timestamp expiresAt = 2;</code>
     */
    public Builder clearExpiresAt() {
      bitField0_ = (bitField0_ & ~0x00000002);
      expiresAt_ = null;
      if (expiresAtBuilder_ != null) {
        expiresAtBuilder_.dispose();
        expiresAtBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Time after which this authorization expires
     * </pre>
     *
     * <code>.google.protobuf.Timestamp expiresAt = 2;</code>
     */
    public Timestamp.Builder getExpiresAtBuilder() {
      // Asking for the nested builder marks expiresAt present even if nothing is then set on it,
      // so an empty Timestamp will be written.
      bitField0_ |= 0x00000002;
      onChanged();
      return internalGetExpiresAtFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Time after which this authorization expires
     * </pre>
     *
     * <code>.google.protobuf.Timestamp expiresAt = 2;</code>
     */
    public TimestampOrBuilder getExpiresAtOrBuilder() {
      if (expiresAtBuilder_ != null) {
        return expiresAtBuilder_.getMessageOrBuilder();
      } else {
        return expiresAt_ == null ?
            Timestamp.getDefaultInstance() : expiresAt_;
      }
    }
    /**
     * <pre>
     * Time after which this authorization expires
     * </pre>
     *
     * <code>.google.protobuf.Timestamp expiresAt = 2;</code>
     */
    private SingleFieldBuilder<
        Timestamp, Timestamp.Builder, TimestampOrBuilder>
        internalGetExpiresAtFieldBuilder() {
      // Once the field builder exists it owns the value. expiresAt_ is set to null so there is a
      // single source of truth, and every accessor checks expiresAtBuilder_ first.
      if (expiresAtBuilder_ == null) {
        expiresAtBuilder_ = new SingleFieldBuilder<>(
            getExpiresAt(),
            getParentForChildren(),
            isClean());
        expiresAt_ = null;
      }
      return expiresAtBuilder_;
    }

    private CacheAuthorization cacheAuthorization_;
    private SingleFieldBuilder<
        CacheAuthorization, CacheAuthorization.Builder, CacheAuthorizationOrBuilder> cacheAuthorizationBuilder_;
    /**
     * <pre>
     * Optional, will contain a cache authorization if set. The cache authorization is used to
     * authorize fetching from the cache.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.CacheAuthorization cacheAuthorization = 3;</code>
     * @return Whether the cacheAuthorization field is set.
     */
    public boolean hasCacheAuthorization() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <pre>
     * Optional, will contain a cache authorization if set. The cache authorization is used to
     * authorize fetching from the cache.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.CacheAuthorization cacheAuthorization = 3;</code>
     * @return The cacheAuthorization.
     */
    public CacheAuthorization getCacheAuthorization() {
      if (cacheAuthorizationBuilder_ == null) {
        return cacheAuthorization_ == null ? CacheAuthorization.getDefaultInstance() : cacheAuthorization_;
      } else {
        return cacheAuthorizationBuilder_.getMessage();
      }
    }
    /**
     * <pre>
     * Optional, will contain a cache authorization if set. The cache authorization is used to
     * authorize fetching from the cache.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.CacheAuthorization cacheAuthorization = 3;</code>
     */
    public Builder setCacheAuthorization(CacheAuthorization value) {
      if (cacheAuthorizationBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        cacheAuthorization_ = value;
      } else {
        cacheAuthorizationBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Optional, will contain a cache authorization if set. The cache authorization is used to
     * authorize fetching from the cache.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.CacheAuthorization cacheAuthorization = 3;</code>
     */
    public Builder setCacheAuthorization(
        CacheAuthorization.Builder builderForValue) {
      if (cacheAuthorizationBuilder_ == null) {
        cacheAuthorization_ = builderForValue.build();
      } else {
        cacheAuthorizationBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Optional, will contain a cache authorization if set. The cache authorization is used to
     * authorize fetching from the cache.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.CacheAuthorization cacheAuthorization = 3;</code>
     */
    public Builder mergeCacheAuthorization(CacheAuthorization value) {
      if (cacheAuthorizationBuilder_ == null) {
        if (((bitField0_ & 0x00000004) != 0) &&
          cacheAuthorization_ != null &&
          cacheAuthorization_ != CacheAuthorization.getDefaultInstance()) {
          getCacheAuthorizationBuilder().mergeFrom(value);
        } else {
          cacheAuthorization_ = value;
        }
      } else {
        cacheAuthorizationBuilder_.mergeFrom(value);
      }
      if (cacheAuthorization_ != null) {
        bitField0_ |= 0x00000004;
        onChanged();
      }
      return this;
    }
    /**
     * <pre>
     * Optional, will contain a cache authorization if set. The cache authorization is used to
     * authorize fetching from the cache.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.CacheAuthorization cacheAuthorization = 3;</code>
     */
    public Builder clearCacheAuthorization() {
      bitField0_ = (bitField0_ & ~0x00000004);
      cacheAuthorization_ = null;
      if (cacheAuthorizationBuilder_ != null) {
        cacheAuthorizationBuilder_.dispose();
        cacheAuthorizationBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Optional, will contain a cache authorization if set. The cache authorization is used to
     * authorize fetching from the cache.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.CacheAuthorization cacheAuthorization = 3;</code>
     */
    public CacheAuthorization.Builder getCacheAuthorizationBuilder() {
      // As with expiresAt, this marks the field present even if the returned builder is never
      // touched.
      bitField0_ |= 0x00000004;
      onChanged();
      return internalGetCacheAuthorizationFieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * Optional, will contain a cache authorization if set. The cache authorization is used to
     * authorize fetching from the cache.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.CacheAuthorization cacheAuthorization = 3;</code>
     */
    public CacheAuthorizationOrBuilder getCacheAuthorizationOrBuilder() {
      if (cacheAuthorizationBuilder_ != null) {
        return cacheAuthorizationBuilder_.getMessageOrBuilder();
      } else {
        return cacheAuthorization_ == null ?
            CacheAuthorization.getDefaultInstance() : cacheAuthorization_;
      }
    }
    /**
     * <pre>
     * Optional, will contain a cache authorization if set. The cache authorization is used to
     * authorize fetching from the cache.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.CacheAuthorization cacheAuthorization = 3;</code>
     */
    private SingleFieldBuilder<
        CacheAuthorization, CacheAuthorization.Builder, CacheAuthorizationOrBuilder>
        internalGetCacheAuthorizationFieldBuilder() {
      // Same hand-over as for expiresAt: after this, cacheAuthorization_ stays null and only the
      // field builder holds the value.
      if (cacheAuthorizationBuilder_ == null) {
        cacheAuthorizationBuilder_ = new SingleFieldBuilder<>(
            getCacheAuthorization(),
            getParentForChildren(),
            isClean());
        cacheAuthorization_ = null;
      }
      return cacheAuthorizationBuilder_;
    }

    private Object projectId_ = "";
    /**
     * <pre>
     * The project id the access is restricted to. Optional.
     * </pre>
     *
     * <code>optional string project_id = 4;</code>
     * @return Whether the projectId field is set.
     */
    public boolean hasProjectId() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <pre>
     * The project id the access is restricted to. Optional.
     * </pre>
     *
     * <code>optional string project_id = 4;</code>
     * @return The projectId.
     */
    public String getProjectId() {
      Object ref = projectId_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        projectId_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * The project id the access is restricted to. Optional.
     * </pre>
     *
     * <code>optional string project_id = 4;</code>
     * @return The bytes for projectId.
     */
    public ByteString
        getProjectIdBytes() {
      Object ref = projectId_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        projectId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * The project id the access is restricted to. Optional.
     * </pre>
     *
     * <code>optional string project_id = 4;</code>
     * @param value The projectId to set.
     * @return This builder for chaining.
     */
    public Builder setProjectId(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      projectId_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The project id the access is restricted to. Optional.
     * </pre>
     *
     * <code>optional string project_id = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearProjectId() {
      // This resets to the default instance's value, the empty string, and clears the bit, so
      // hasProjectId reports false again.
      projectId_ = getDefaultInstance().getProjectId();
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The project id the access is restricted to. Optional.
     * </pre>
     *
     * <code>optional string project_id = 4;</code>
     * @param value The bytes for projectId to set.
     * @return This builder for chaining.
     */
    public Builder setProjectIdBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // This throws for bytes that are not valid UTF-8, so the stored value always decodes to
      // text.
      AuthorizeActionResponse.checkByteStringIsUtf8(value);
      projectId_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    private Object principalDisplayName_ = "";
    /**
     * <pre>
     * Human readable name of the principal as it's shown in Products or tools.
     * </pre>
     *
     * <code>optional string principal_display_name = 5;</code>
     * @return Whether the principalDisplayName field is set.
     */
    public boolean hasPrincipalDisplayName() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <pre>
     * Human readable name of the principal as it's shown in Products or tools.
     * </pre>
     *
     * <code>optional string principal_display_name = 5;</code>
     * @return The principalDisplayName.
     */
    public String getPrincipalDisplayName() {
      Object ref = principalDisplayName_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        principalDisplayName_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <pre>
     * Human readable name of the principal as it's shown in Products or tools.
     * </pre>
     *
     * <code>optional string principal_display_name = 5;</code>
     * @return The bytes for principalDisplayName.
     */
    public ByteString
        getPrincipalDisplayNameBytes() {
      Object ref = principalDisplayName_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        principalDisplayName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <pre>
     * Human readable name of the principal as it's shown in Products or tools.
     * </pre>
     *
     * <code>optional string principal_display_name = 5;</code>
     * @param value The principalDisplayName to set.
     * @return This builder for chaining.
     */
    public Builder setPrincipalDisplayName(
        String value) {
      if (value == null) { throw new NullPointerException(); }
      principalDisplayName_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Human readable name of the principal as it's shown in Products or tools.
     * </pre>
     *
     * <code>optional string principal_display_name = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearPrincipalDisplayName() {
      principalDisplayName_ = getDefaultInstance().getPrincipalDisplayName();
      bitField0_ = (bitField0_ & ~0x00000010);
      onChanged();
      return this;
    }
    /**
     * <pre>
     * Human readable name of the principal as it's shown in Products or tools.
     * </pre>
     *
     * <code>optional string principal_display_name = 5;</code>
     * @param value The bytes for principalDisplayName to set.
     * @return This builder for chaining.
     */
    public Builder setPrincipalDisplayNameBytes(
        ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      AuthorizeActionResponse.checkByteStringIsUtf8(value);
      principalDisplayName_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }

    private int testDistributionDenial_ = 0;
    /**
     * <pre>
     * The denial reason when a principal attempts to use test distribution and is denied.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.TestDistributionDenial test_distribution_denial = 6;</code>
     * @return Whether the testDistributionDenial field is set.
     */
    public boolean hasTestDistributionDenial() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <pre>
     * The denial reason when a principal attempts to use test distribution and is denied.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.TestDistributionDenial test_distribution_denial = 6;</code>
     * @return The enum numeric value on the wire for testDistributionDenial.
     */
    @Override public int getTestDistributionDenialValue() {
      return testDistributionDenial_;
    }
    /**
     * <pre>
     * The denial reason when a principal attempts to use test distribution and is denied.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.TestDistributionDenial test_distribution_denial = 6;</code>
     * @param value The enum numeric value on the wire for testDistributionDenial to set.
     * @return This builder for chaining.
     */
    public Builder setTestDistributionDenialValue(int value) {
      // Unlike result, this field has a presence bit. A value of 0 set here is therefore still
      // written to the wire.
      testDistributionDenial_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The denial reason when a principal attempts to use test distribution and is denied.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.TestDistributionDenial test_distribution_denial = 6;</code>
     * @return The testDistributionDenial.
     */
    @Override
    public TestDistributionDenial getTestDistributionDenial() {
      TestDistributionDenial result = TestDistributionDenial.forNumber(testDistributionDenial_);
      return result == null ? TestDistributionDenial.UNRECOGNIZED : result;
    }
    /**
     * <pre>
     * The denial reason when a principal attempts to use test distribution and is denied.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.TestDistributionDenial test_distribution_denial = 6;</code>
     * @param value The testDistributionDenial to set.
     * @return This builder for chaining.
     */
    public Builder setTestDistributionDenial(TestDistributionDenial value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000020;
      testDistributionDenial_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <pre>
     * The denial reason when a principal attempts to use test distribution and is denied.
     * </pre>
     *
     * <code>optional .com.torronix.edge.edge2controller.v1.TestDistributionDenial test_distribution_denial = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearTestDistributionDenial() {
      bitField0_ = (bitField0_ & ~0x00000020);
      testDistributionDenial_ = 0;
      onChanged();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.torronix.edge.edge2controller.v1.AuthorizeActionResponse)
  }

  // @@protoc_insertion_point(class_scope:com.torronix.edge.edge2controller.v1.AuthorizeActionResponse)
  private static final AuthorizeActionResponse DEFAULT_INSTANCE;
  static {
    // The private constructor leaves every field at its default with no presence bit set. This
    // instance is what getDefaultInstance returns and what the unset sub-message getters fall back
    // to.
    DEFAULT_INSTANCE = new AuthorizeActionResponse();
  }

  public static AuthorizeActionResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<AuthorizeActionResponse>
      PARSER = new AbstractParser<AuthorizeActionResponse>() {
    @Override
    public AuthorizeActionResponse parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // Every failure path attaches the fields read so far as the unfinished message, so callers
        // can inspect the partial result. An uninitialized-message error is turned into the same
        // exception type.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial is used rather than build. There are no required fields, so the
      // initialization check would always pass.
      return builder.buildPartial();
    }
  };

  public static Parser<AuthorizeActionResponse> parser() {
    return PARSER;
  }

  @Override
  public Parser<AuthorizeActionResponse> getParserForType() {
    return PARSER;
  }

  @Override
  public AuthorizeActionResponse getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
