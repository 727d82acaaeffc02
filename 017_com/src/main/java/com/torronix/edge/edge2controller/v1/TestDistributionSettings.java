/*
 * Holds an immutable settings record and converts it to and from the protobuf wire format. The
 * record has a broker location enum, three optional booleans, optional signing key bytes and an
 * optional UTF-8 address string. Instances come from the nested Builder, whose setters record
 * presence in the builder's own bitField0_; buildPartial copies the set fields into a new message
 * and remaps those bits to the message's narrower layout. Parsing goes through PARSER, which
 * drives Builder.mergeFrom over a CodedInputStream and keeps unrecognised tags as unknown fields.
 * Serialisation, size, equality and hashing all read the same presence bits, except broker
 * location, which has no bit: it is written only when it differs from the UNSPECIFIED number, and
 * it is always compared and hashed.
 */
package com.torronix.edge.edge2controller.v1;

/**
 * Protobuf type {@code com.torronix.edge.edge2controller.v1.TestDistributionSettings}
 */
public final class TestDistributionSettings extends
    com.google.protobuf.GeneratedMessage implements
    // @@protoc_insertion_point(message_implements:com.torronix.edge.edge2controller.v1.TestDistributionSettings)
    TestDistributionSettingsOrBuilder {
  private static final long serialVersionUID = 0L;
  static {
    // Runs once when the class loads and checks that the protobuf runtime on the classpath accepts
    // the code version recorded here. A mismatch makes class initialisation fail at once, so
    // messages cannot misbehave later.
    com.google.protobuf.RuntimeVersion.validateProtobufGencodeVersion(
      com.google.protobuf.RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 2,
      /* suffix= */ "",
      "TestDistributionSettings");
  }
  // Use TestDistributionSettings.newBuilder() to construct.
  TestDistributionSettings(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
    // The superclass constructor takes over the builder's unknown fields. Field values are filled
    // in afterwards by Builder.buildPartial0, so a field whose builder bit is clear keeps the
    // initialiser default declared on its field.
    super(builder);
  }
  /**
   * Only DEFAULT_INSTANCE is made this way. It carries no presence bits, so each has-method on it
   * returns false and each getter returns the zero value set here.
   */
  private TestDistributionSettings() {
    brokerLocation_ = 0;
    signingKey_ = com.google.protobuf.ByteString.EMPTY;
    develocityPublicAddress_ = "";
  }

  /**
   * Returns the schema descriptor held by ConfigServiceProto; hashCode mixes it in, and reflective
   * access resolves fields through it.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return com.torronix.edge.edge2controller.v1.ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_TestDistributionSettings_descriptor;
  }

  /**
   * The accessor table is bound to this class and its Builder on first use, which lets reflective
   * getters and setters reach the fields below.
   */
  @Override
  protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return com.torronix.edge.edge2controller.v1.ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_TestDistributionSettings_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            com.torronix.edge.edge2controller.v1.TestDistributionSettings.class, com.torronix.edge.edge2controller.v1.TestDistributionSettings.Builder.class);
  }

  /**
   * Presence bits for the message: 0x1 project access control, 0x2 accept anonymous projects, 0x4
   * signing key, 0x8 location enabled, 0x10 address. Broker location has no bit here, while the
   * Builder uses a wider layout that does give it one.
   */
  int bitField0_;
  public static final int BROKER_LOCATION_FIELD_NUMBER = 1;
  /**
   * Kept as the raw wire number rather than the enum, so a number with no matching constant
   * survives a parse and a re-serialise unchanged.
   */
  int brokerLocation_ = 0;
  /**
   * <code>.com.torronix.edge.edge2controller.v1.BrokerLocation broker_location = 1;</code>
   * @return The enum numeric value on the wire for brokerLocation.
   */
  @java.lang.Override public int getBrokerLocationValue() {
    return brokerLocation_;
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.BrokerLocation broker_location = 1;</code>
   * @return The brokerLocation.
   */
  @java.lang.Override public com.torronix.edge.edge2controller.v1.BrokerLocation getBrokerLocation() {
    // forNumber returns null for a number that no constant carries. Such a value reads back as
    // UNRECOGNIZED here, while getBrokerLocationValue still returns the original number.
    com.torronix.edge.edge2controller.v1.BrokerLocation result = com.torronix.edge.edge2controller.v1.BrokerLocation.forNumber(brokerLocation_);
    return result == null ? com.torronix.edge.edge2controller.v1.BrokerLocation.UNRECOGNIZED : result;
  }

  public static final int PROJECT_ACCESS_CONTROL_FIELD_NUMBER = 2;
  /**
   * Meaningful only when bit 0x1 is set; otherwise it keeps the false default and is left off the
   * wire.
   */
  boolean projectAccessControl_ = false;
  /**
   * <code>optional bool project_access_control = 2;</code>
   * @return Whether the projectAccessControl field is set.
   */
  @java.lang.Override
  public boolean hasProjectAccessControl() {
    // Bit 0x1 in the message layout; the Builder tracks the same field with 0x2.
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>optional bool project_access_control = 2;</code>
   * @return The projectAccessControl.
   */
  @java.lang.Override
  public boolean getProjectAccessControl() {
    return projectAccessControl_;
  }

  public static final int ACCEPT_ANONYMOUS_PROJECTS_FIELD_NUMBER = 3;
  boolean acceptAnonymousProjects_ = false;
  /**
   * <code>optional bool accept_anonymous_projects = 3;</code>
   * @return Whether the acceptAnonymousProjects field is set.
   */
  @java.lang.Override
  public boolean hasAcceptAnonymousProjects() {
    // Bit 0x2 here; the Builder uses 0x4 for this field.
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <code>optional bool accept_anonymous_projects = 3;</code>
   * @return The acceptAnonymousProjects.
   */
  @java.lang.Override
  public boolean getAcceptAnonymousProjects() {
    return acceptAnonymousProjects_;
  }

  public static final int SIGNING_KEY_FIELD_NUMBER = 4;
  /**
   * ByteString is immutable, so the message can hand this value out directly from getSigningKey.
   */
  com.google.protobuf.ByteString signingKey_ = com.google.protobuf.ByteString.EMPTY;
  /**
   * <code>optional bytes signing_key = 4;</code>
   * @return Whether the signingKey field is set.
   */
  @java.lang.Override
  public boolean hasSigningKey() {
    // Bit 0x4 here; the Builder uses 0x8 for this field.
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <code>optional bytes signing_key = 4;</code>
   * @return The signingKey.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString getSigningKey() {
    return signingKey_;
  }

  public static final int LOCATION_ENABLED_FIELD_NUMBER = 7;
  /**
   * Field number 7 on the wire; the value is used only when bit 0x8 is set.
   */
  boolean locationEnabled_ = false;
  /**
   * <code>optional bool location_enabled = 7;</code>
   * @return Whether the locationEnabled field is set.
   */
  @java.lang.Override
  public boolean hasLocationEnabled() {
    // Bit 0x8 here; the Builder uses 0x10 for this field.
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <code>optional bool location_enabled = 7;</code>
   * @return The locationEnabled.
   */
  @java.lang.Override
  public boolean getLocationEnabled() {
    return locationEnabled_;
  }

  public static final int DEVELOCITY_PUBLIC_ADDRESS_FIELD_NUMBER = 8;
  /**
   * Holds either a String or a UTF-8 ByteString. Each getter converts on demand and writes the
   * converted form back here, and volatile makes that swapped reference visible to other threads.
   * Read the field only through the getters, because a direct cast could meet either type.
   */
  @SuppressWarnings("serial")
  volatile java.lang.Object develocityPublicAddress_ = "";
  /**
   * <code>optional string develocity_public_address = 8;</code>
   * @return Whether the develocityPublicAddress field is set.
   */
  @java.lang.Override
  public boolean hasDevelocityPublicAddress() {
    // Bit 0x10 here; the Builder uses 0x20 for this field.
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * <code>optional string develocity_public_address = 8;</code>
   * @return The develocityPublicAddress.
   */
  @java.lang.Override
  public java.lang.String getDevelocityPublicAddress() {
    java.lang.Object ref = develocityPublicAddress_;
    // The String form is returned as is. The ByteString form can be held when the builder stored
    // bytes or when getDevelocityPublicAddressBytes ran earlier.
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      // Caches the decoded String so later calls skip the UTF-8 decode. Both forms hold the same
      // text, so swapping them is harmless to other readers.
      develocityPublicAddress_ = s;
      return s;
    }
  }
  /**
   * <code>optional string develocity_public_address = 8;</code>
   * @return The bytes for develocityPublicAddress.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDevelocityPublicAddressBytes() {
    java.lang.Object ref = develocityPublicAddress_;
    if (ref instanceof java.lang.String) {
      // Encodes once and caches the bytes, so repeated serialisation or byte access does not
      // re-encode; getDevelocityPublicAddress will decode again if it is called after this.
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      develocityPublicAddress_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  /**
   * Tri-state cache: -1 not yet computed, 0 known false, 1 known true.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // The message declares no required fields, so nothing needs checking and the cached answer is
    // always true.
    memoizedIsInitialized = 1;
    return true;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // A value equal to the UNSPECIFIED number is left off the wire, because a reader that finds no
    // field 1 falls back to the default anyway.
    if (brokerLocation_ != com.torronix.edge.edge2controller.v1.BrokerLocation.BROKER_LOCATION_UNSPECIFIED.getNumber()) {
      output.writeEnum(1, brokerLocation_);
    }
    // Each optional field is written only if its presence bit is set, so an explicitly set false
    // or an empty key is still sent and keeps its presence on the other side.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeBool(2, projectAccessControl_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeBool(3, acceptAnonymousProjects_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      output.writeBytes(4, signingKey_);
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      output.writeBool(7, locationEnabled_);
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      // writeString accepts either stored form, so the address is written without forcing a
      // conversion.
      com.google.protobuf.GeneratedMessage.writeString(output, 8, develocityPublicAddress_);
    }
    // Unknown fields go last, so tags this schema does not know still round-trip through a parse
    // and a write.
    getUnknownFields().writeTo(output);
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call. The message is immutable, so the first computed
    // size is reused after that.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    // These checks must match writeTo exactly, or the computed size would disagree with the bytes
    // written.
    if (brokerLocation_ != com.torronix.edge.edge2controller.v1.BrokerLocation.BROKER_LOCATION_UNSPECIFIED.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
        .computeEnumSize(1, brokerLocation_);
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      // Example: project access control set to true costs 2 bytes, one for tag 16 and one for the
      // bool.
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(2, projectAccessControl_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(3, acceptAnonymousProjects_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(4, signingKey_);
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(7, locationEnabled_);
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      // Example: address "abc" costs 5 bytes, one for tag 66, one for the length and three for the
      // text.
      size += com.google.protobuf.GeneratedMessage.computeStringSize(8, develocityPublicAddress_);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    // The same reference is always equal, which skips the field comparison.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof com.torronix.edge.edge2controller.v1.TestDistributionSettings)) {
      // Any other type falls back to the superclass comparison.
      return super.equals(obj);
    }
    com.torronix.edge.edge2controller.v1.TestDistributionSettings other = (com.torronix.edge.edge2controller.v1.TestDistributionSettings) obj;

    // Broker location is compared by raw number, so two different unrecognised numbers make the
    // messages unequal even though both read as UNRECOGNIZED.
    if (brokerLocation_ != other.brokerLocation_) return false;
    // Presence is compared before value. A message with project access control explicitly false is
    // therefore not equal to one where the field was never set.
    if (hasProjectAccessControl() != other.hasProjectAccessControl()) return false;
    if (hasProjectAccessControl()) {
      if (getProjectAccessControl()
          != other.getProjectAccessControl()) return false;
    }
    if (hasAcceptAnonymousProjects() != other.hasAcceptAnonymousProjects()) return false;
    if (hasAcceptAnonymousProjects()) {
      if (getAcceptAnonymousProjects()
          != other.getAcceptAnonymousProjects()) return false;
    }
    if (hasSigningKey() != other.hasSigningKey()) return false;
    if (hasSigningKey()) {
      if (!getSigningKey()
          .equals(other.getSigningKey())) return false;
    }
    if (hasLocationEnabled() != other.hasLocationEnabled()) return false;
    if (hasLocationEnabled()) {
      if (getLocationEnabled()
          != other.getLocationEnabled()) return false;
    }
    if (hasDevelocityPublicAddress() != other.hasDevelocityPublicAddress()) return false;
    if (hasDevelocityPublicAddress()) {
      // getDevelocityPublicAddress decodes a ByteString form first, so the comparison is by text
      // whichever form each side holds.
      if (!getDevelocityPublicAddress()
          .equals(other.getDevelocityPublicAddress())) return false;
    }
    // Unknown fields count too, so messages that differ only in fields this schema does not know
    // are unequal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @java.lang.Override
  public int hashCode() {
    // Zero marks the hash as not yet computed. If the real hash comes out as 0 it is simply
    // recomputed on each call, which is still correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor keeps different message types with equal field values from sharing
    // a hash.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + BROKER_LOCATION_FIELD_NUMBER;
    // Broker location is mixed in even when it is the default, which matches equals comparing it
    // without a presence check.
    hash = (53 * hash) + brokerLocation_;
    // Each present field adds its field number and then its value, each step multiplied by a
    // prime, so the same value in different fields gives different hashes.
    if (hasProjectAccessControl()) {
      hash = (37 * hash) + PROJECT_ACCESS_CONTROL_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
          getProjectAccessControl());
    }
    if (hasAcceptAnonymousProjects()) {
      hash = (37 * hash) + ACCEPT_ANONYMOUS_PROJECTS_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
          getAcceptAnonymousProjects());
    }
    if (hasSigningKey()) {
      hash = (37 * hash) + SIGNING_KEY_FIELD_NUMBER;
      hash = (53 * hash) + getSigningKey().hashCode();
    }
    if (hasLocationEnabled()) {
      hash = (37 * hash) + LOCATION_ENABLED_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
          getLocationEnabled());
    }
    if (hasDevelocityPublicAddress()) {
      hash = (37 * hash) + DEVELOCITY_PUBLIC_ADDRESS_FIELD_NUMBER;
      hash = (53 * hash) + getDevelocityPublicAddress().hashCode();
    }
    // Unknown fields are hashed last, matching their role in equals.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static com.torronix.edge.edge2controller.v1.TestDistributionSettings parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Each parseFrom overload hands its input to PARSER and throws InvalidProtocolBufferException
    // if the bytes are malformed, for example an address that is not valid UTF-8.
    return PARSER.parseFrom(data);
  }
  public static com.torronix.edge.edge2controller.v1.TestDistributionSettings parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.torronix.edge.edge2controller.v1.TestDistributionSettings parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.torronix.edge.edge2controller.v1.TestDistributionSettings parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.torronix.edge.edge2controller.v1.TestDistributionSettings parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static com.torronix.edge.edge2controller.v1.TestDistributionSettings parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static com.torronix.edge.edge2controller.v1.TestDistributionSettings parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Stream variants go through parseWithIOException, which turns a wrapped stream failure back
    // into a plain IOException for the caller.
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.torronix.edge.edge2controller.v1.TestDistributionSettings parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.torronix.edge.edge2controller.v1.TestDistributionSettings parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix and then exactly that many bytes, so several messages can be
    // read one after another from one stream.
    return com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static com.torronix.edge.edge2controller.v1.TestDistributionSettings parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static com.torronix.edge.edge2controller.v1.TestDistributionSettings parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static com.torronix.edge.edge2controller.v1.TestDistributionSettings parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // toBuilder on DEFAULT_INSTANCE takes its shortcut and returns an empty Builder without
    // merging.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(com.torronix.edge.edge2controller.v1.TestDistributionSettings prototype) {
    // Starts empty and merges the prototype, so only fields set on the prototype become set on the
    // builder.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // The default instance has nothing set, so merging it would be wasted work; any other message
    // is copied field by field through mergeFrom.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      com.google.protobuf.AbstractMessage.BuilderParent parent) {
    // A builder linked to a parent reports changes through onChanged, so an enclosing builder can
    // see edits made to this nested one.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.torronix.edge.edge2controller.v1.TestDistributionSettings}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.torronix.edge.edge2controller.v1.TestDistributionSettings)
      com.torronix.edge.edge2controller.v1.TestDistributionSettingsOrBuilder {
    /**
     * The same descriptor as the message, exposed on the builder for reflection.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.torronix.edge.edge2controller.v1.ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_TestDistributionSettings_descriptor;
    }

    @java.lang.Override
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return com.torronix.edge.edge2controller.v1.ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_TestDistributionSettings_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.torronix.edge.edge2controller.v1.TestDistributionSettings.class, com.torronix.edge.edge2controller.v1.TestDistributionSettings.Builder.class);
    }

    // Construct using com.torronix.edge.edge2controller.v1.TestDistributionSettings.newBuilder()
    Builder() {

    }

    Builder(
        com.google.protobuf.AbstractMessage.BuilderParent parent) {
      // Keeps the parent so that each setter's onChanged call reaches it.
      super(parent);

    }
    @java.lang.Override
    public Builder clear() {
      // The superclass clear also drops the unknown fields collected so far.
      super.clear();
      // Zeroing the bits makes every has-method return false and lets buildPartial skip
      // buildPartial0 completely.
      bitField0_ = 0;
      brokerLocation_ = 0;
      projectAccessControl_ = false;
      acceptAnonymousProjects_ = false;
      signingKey_ = com.google.protobuf.ByteString.EMPTY;
      locationEnabled_ = false;
      develocityPublicAddress_ = "";
      return this;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return com.torronix.edge.edge2controller.v1.ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_TestDistributionSettings_descriptor;
    }

    @java.lang.Override
    public com.torronix.edge.edge2controller.v1.TestDistributionSettings getDefaultInstanceForType() {
      return com.torronix.edge.edge2controller.v1.TestDistributionSettings.getDefaultInstance();
    }

    @java.lang.Override
    public com.torronix.edge.edge2controller.v1.TestDistributionSettings build() {
      com.torronix.edge.edge2controller.v1.TestDistributionSettings result = buildPartial();
      if (!result.isInitialized()) {
        // isInitialized always returns true for this type, so this exception is not reached for
        // these fields.
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @java.lang.Override
    public com.torronix.edge.edge2controller.v1.TestDistributionSettings buildPartial() {
      // The new message starts with initialiser defaults, and only set fields are copied over
      // below.
      com.torronix.edge.edge2controller.v1.TestDistributionSettings result = new com.torronix.edge.edge2controller.v1.TestDistributionSettings(this);
      // With no bits set, every field already matches the defaults, so the copy step is skipped.
      if (bitField0_ != 0) { buildPartial0(result); }
      // onBuilt lets the superclass finish the build and tell any parent that this builder has
      // produced a message.
      onBuilt();
      return result;
    }

    /**
     * Remaps builder bits to message bits. Example: builder bits 0x21 (broker location and address
     * set) copy brokerLocation_ with no message bit, and copy the address with message bit 0x10,
     * so result.bitField0_ becomes 0x10.
     */
    private void buildPartial0(com.torronix.edge.edge2controller.v1.TestDistributionSettings result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        // Broker location has no message bit, so only its value moves across.
        result.brokerLocation_ = brokerLocation_;
      }
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.projectAccessControl_ = projectAccessControl_;
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.acceptAnonymousProjects_ = acceptAnonymousProjects_;
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.signingKey_ = signingKey_;
        to_bitField0_ |= 0x00000004;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.locationEnabled_ = locationEnabled_;
        to_bitField0_ |= 0x00000008;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.develocityPublicAddress_ = develocityPublicAddress_;
        to_bitField0_ |= 0x00000010;
      }
      // OR rather than assign, so any bits the result already has are kept.
      result.bitField0_ |= to_bitField0_;
    }

    @java.lang.Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      if (other instanceof com.torronix.edge.edge2controller.v1.TestDistributionSettings) {
        return mergeFrom((com.torronix.edge.edge2controller.v1.TestDistributionSettings)other);
      } else {
        // Other message types go through the superclass's reflective merge.
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.torronix.edge.edge2controller.v1.TestDistributionSettings other) {
      // Merging the default instance would change nothing, so it returns early.
      if (other == com.torronix.edge.edge2controller.v1.TestDistributionSettings.getDefaultInstance()) return this;
      // Zero is treated as not set and is not copied, so merging can never reset this builder's
      // broker location back to zero.
      if (other.brokerLocation_ != 0) {
        setBrokerLocationValue(other.getBrokerLocationValue());
      }
      if (other.hasProjectAccessControl()) {
        setProjectAccessControl(other.getProjectAccessControl());
      }
      if (other.hasAcceptAnonymousProjects()) {
        setAcceptAnonymousProjects(other.getAcceptAnonymousProjects());
      }
      if (other.hasSigningKey()) {
        setSigningKey(other.getSigningKey());
      }
      if (other.hasLocationEnabled()) {
        setLocationEnabled(other.getLocationEnabled());
      }
      if (other.hasDevelocityPublicAddress()) {
        // Copies whichever form, String or ByteString, the other message holds, with no decode or
        // encode, and marks the address as set with builder bit 0x20.
        develocityPublicAddress_ = other.develocityPublicAddress_;
        bitField0_ |= 0x00000020;
        onChanged();
      }
      // Unknown fields from the other message are merged in as well, so they are not lost when
      // messages are combined.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @java.lang.Override
    public final boolean isInitialized() {
      // No required fields exist, so a builder is always ready to build.
      return true;
    }

    @java.lang.Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A null registry is rejected before any bytes are read.
      if (extensionRegistry == null) {
        throw new java.lang.NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // Each tag is the field number shifted left by three, plus the wire type: for example 34
          // is field 4 with type 2 (length-delimited), and 56 is field 7 with type 0 (varint).
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means the input has ended, which ends this message.
            case 0:
              done = true;
              break;
            case 8: {
              // Any number is stored, including one with no enum constant. If the field repeats in
              // the input, the last value wins.
              brokerLocation_ = input.readEnum();
              bitField0_ |= 0x00000001;
              break;
            } // case 8
            case 16: {
              projectAccessControl_ = input.readBool();
              bitField0_ |= 0x00000002;
              break;
            } // case 16
            case 24: {
              acceptAnonymousProjects_ = input.readBool();
              bitField0_ |= 0x00000004;
              break;
            } // case 24
            case 34: {
              // The bytes replace any earlier key rather than being appended, so the last
              // occurrence wins.
              signingKey_ = input.readBytes();
              bitField0_ |= 0x00000008;
              break;
            } // case 34
            case 56: {
              locationEnabled_ = input.readBool();
              bitField0_ |= 0x00000010;
              break;
            } // case 56
            case 66: {
              // Input that is not valid UTF-8 throws here instead of being stored as a string.
              develocityPublicAddress_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000020;
              break;
            } // case 66
            default: {
              // Any other tag, including a known field number sent with an unexpected wire type,
              // is stored as an unknown field. parseUnknownField returns false only for an
              // end-group tag, which stops the loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Turns a wrapped stream failure back into the IOException that caused it.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails partway, so a parent builder still learns about the fields
        // already read.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Builder presence bits: 0x1 broker location, 0x2 project access control, 0x4 accept anonymous
     * projects, 0x8 signing key, 0x10 location enabled, 0x20 address. buildPartial0 shifts these
     * down for the message.
     */
    private int bitField0_;

    private int brokerLocation_ = 0;
    /**
     * <code>.com.torronix.edge.edge2controller.v1.BrokerLocation broker_location = 1;</code>
     * @return The enum numeric value on the wire for brokerLocation.
     */
    @java.lang.Override public int getBrokerLocationValue() {
      return brokerLocation_;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.BrokerLocation broker_location = 1;</code>
     * @param value The enum numeric value on the wire for brokerLocation to set.
     * @return This builder for chaining.
     */
    public Builder setBrokerLocationValue(int value) {
      // Any int is accepted without checking it against the enum; an unmatched number later reads
      // as UNRECOGNIZED.
      brokerLocation_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.BrokerLocation broker_location = 1;</code>
     * @return The brokerLocation.
     */
    @java.lang.Override
    public com.torronix.edge.edge2controller.v1.BrokerLocation getBrokerLocation() {
      com.torronix.edge.edge2controller.v1.BrokerLocation result = com.torronix.edge.edge2controller.v1.BrokerLocation.forNumber(brokerLocation_);
      return result == null ? com.torronix.edge.edge2controller.v1.BrokerLocation.UNRECOGNIZED : result;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.BrokerLocation broker_location = 1;</code>
     * @param value The brokerLocation to set.
     * @return This builder for chaining.
     */
    public Builder setBrokerLocation(com.torronix.edge.edge2controller.v1.BrokerLocation value) {
      // A null enum is refused; otherwise its wire number is stored, so both setters end in the
      // same state.
      if (value == null) { throw new NullPointerException(); }
      bitField0_ |= 0x00000001;
      brokerLocation_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.BrokerLocation broker_location = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearBrokerLocation() {
      // Clears the bit and resets the value to zero; buildPartial0 then leaves the message at its
      // default.
      bitField0_ = (bitField0_ & ~0x00000001);
      brokerLocation_ = 0;
      onChanged();
      return this;
    }

    private boolean projectAccessControl_ ;
    /**
     * <code>optional bool project_access_control = 2;</code>
     * @return Whether the projectAccessControl field is set.
     */
    @java.lang.Override
    public boolean hasProjectAccessControl() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional bool project_access_control = 2;</code>
     * @return The projectAccessControl.
     */
    @java.lang.Override
    public boolean getProjectAccessControl() {
      return projectAccessControl_;
    }
    /**
     * <code>optional bool project_access_control = 2;</code>
     * @param value The projectAccessControl to set.
     * @return This builder for chaining.
     */
    public Builder setProjectAccessControl(boolean value) {

      // Stores the value and sets bit 0x2, so even an explicit false is kept and later serialised.
      projectAccessControl_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>optional bool project_access_control = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearProjectAccessControl() {
      // Clears bit 0x2, so the built message reports the field as unset rather than as false.
      bitField0_ = (bitField0_ & ~0x00000002);
      projectAccessControl_ = false;
      onChanged();
      return this;
    }

    private boolean acceptAnonymousProjects_ ;
    /**
     * <code>optional bool accept_anonymous_projects = 3;</code>
     * @return Whether the acceptAnonymousProjects field is set.
     */
    @java.lang.Override
    public boolean hasAcceptAnonymousProjects() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>optional bool accept_anonymous_projects = 3;</code>
     * @return The acceptAnonymousProjects.
     */
    @java.lang.Override
    public boolean getAcceptAnonymousProjects() {
      return acceptAnonymousProjects_;
    }
    /**
     * <code>optional bool accept_anonymous_projects = 3;</code>
     * @param value The acceptAnonymousProjects to set.
     * @return This builder for chaining.
     */
    public Builder setAcceptAnonymousProjects(boolean value) {

      // Sets bit 0x4; buildPartial0 maps it to message bit 0x2.
      acceptAnonymousProjects_ = value;
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>optional bool accept_anonymous_projects = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearAcceptAnonymousProjects() {
      bitField0_ = (bitField0_ & ~0x00000004);
      acceptAnonymousProjects_ = false;
      onChanged();
      return this;
    }

    private com.google.protobuf.ByteString signingKey_ = com.google.protobuf.ByteString.EMPTY;
    /**
     * <code>optional bytes signing_key = 4;</code>
     * @return Whether the signingKey field is set.
     */
    @java.lang.Override
    public boolean hasSigningKey() {
      return ((bitField0_ & 0x00000008) != 0);
    }
    /**
     * <code>optional bytes signing_key = 4;</code>
     * @return The signingKey.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString getSigningKey() {
      return signingKey_;
    }
    /**
     * <code>optional bytes signing_key = 4;</code>
     * @param value The signingKey to set.
     * @return This builder for chaining.
     */
    public Builder setSigningKey(com.google.protobuf.ByteString value) {
      // Null is refused, while an empty ByteString is accepted and still counts as set.
      if (value == null) { throw new NullPointerException(); }
      signingKey_ = value;
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>optional bytes signing_key = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearSigningKey() {
      bitField0_ = (bitField0_ & ~0x00000008);
      // Resets to the default instance's key, which is the empty ByteString from its constructor.
      signingKey_ = getDefaultInstance().getSigningKey();
      onChanged();
      return this;
    }

    private boolean locationEnabled_ ;
    /**
     * <code>optional bool location_enabled = 7;</code>
     * @return Whether the locationEnabled field is set.
     */
    @java.lang.Override
    public boolean hasLocationEnabled() {
      return ((bitField0_ & 0x00000010) != 0);
    }
    /**
     * <code>optional bool location_enabled = 7;</code>
     * @return The locationEnabled.
     */
    @java.lang.Override
    public boolean getLocationEnabled() {
      return locationEnabled_;
    }
    /**
     * <code>optional bool location_enabled = 7;</code>
     * @param value The locationEnabled to set.
     * @return This builder for chaining.
     */
    public Builder setLocationEnabled(boolean value) {

      // Sets bit 0x10; buildPartial0 maps it to message bit 0x8.
      locationEnabled_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>optional bool location_enabled = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearLocationEnabled() {
      bitField0_ = (bitField0_ & ~0x00000010);
      locationEnabled_ = false;
      onChanged();
      return this;
    }

    /**
     * Uses the same String-or-ByteString form as the message field, and the getters below convert
     * it and cache the result in the same way.
     */
    private java.lang.Object develocityPublicAddress_ = "";
    /**
     * <code>optional string develocity_public_address = 8;</code>
     * @return Whether the develocityPublicAddress field is set.
     */
    public boolean hasDevelocityPublicAddress() {
      return ((bitField0_ & 0x00000020) != 0);
    }
    /**
     * <code>optional string develocity_public_address = 8;</code>
     * @return The develocityPublicAddress.
     */
    public java.lang.String getDevelocityPublicAddress() {
      java.lang.Object ref = develocityPublicAddress_;
      if (!(ref instanceof java.lang.String)) {
        com.google.protobuf.ByteString bs =
            (com.google.protobuf.ByteString) ref;
        java.lang.String s = bs.toStringUtf8();
        // Caches the decoded String in the builder, so the next call returns it directly.
        develocityPublicAddress_ = s;
        return s;
      } else {
        return (java.lang.String) ref;
      }
    }
    /**
     * <code>optional string develocity_public_address = 8;</code>
     * @return The bytes for develocityPublicAddress.
     */
    public com.google.protobuf.ByteString
        getDevelocityPublicAddressBytes() {
      java.lang.Object ref = develocityPublicAddress_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8(
                (java.lang.String) ref);
        // Caches the encoded bytes, so setting the address once and reading its bytes many times
        // encodes it only once.
        develocityPublicAddress_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>optional string develocity_public_address = 8;</code>
     * @param value The develocityPublicAddress to set.
     * @return This builder for chaining.
     */
    public Builder setDevelocityPublicAddress(
        java.lang.String value) {
      if (value == null) { throw new NullPointerException(); }
      develocityPublicAddress_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>optional string develocity_public_address = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearDevelocityPublicAddress() {
      // Resets to the default instance's address, the empty string, and clears bit 0x20 so
      // buildPartial0 does not copy it.
      develocityPublicAddress_ = getDefaultInstance().getDevelocityPublicAddress();
      bitField0_ = (bitField0_ & ~0x00000020);
      onChanged();
      return this;
    }
    /**
     * <code>optional string develocity_public_address = 8;</code>
     * @param value The bytes for develocityPublicAddress to set.
     * @return This builder for chaining.
     */
    public Builder setDevelocityPublicAddressBytes(
        com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Throws if the bytes are not valid UTF-8, so the field never holds bytes that
      // getDevelocityPublicAddress could not decode correctly.
      checkByteStringIsUtf8(value);
      develocityPublicAddress_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.torronix.edge.edge2controller.v1.TestDistributionSettings)
  }

  // @@protoc_insertion_point(class_scope:com.torronix.edge.edge2controller.v1.TestDistributionSettings)
  private static final com.torronix.edge.edge2controller.v1.TestDistributionSettings DEFAULT_INSTANCE;
  static {
    // Built during class initialisation, after the runtime version check in the earlier static
    // block has passed.
    DEFAULT_INSTANCE = new com.torronix.edge.edge2controller.v1.TestDistributionSettings();
  }

  public static com.torronix.edge.edge2controller.v1.TestDistributionSettings getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<TestDistributionSettings>
      PARSER = new com.google.protobuf.AbstractParser<TestDistributionSettings>() {
    @java.lang.Override
    public TestDistributionSettings parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // A fresh builder per call means no parse state is shared between calls, so one PARSER can
      // serve all callers.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Attaches whatever was read before the failure, so a caller can inspect the partial
        // message from the exception.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Any other stream failure is wrapped in the protobuf exception type, again with the
        // partial message attached.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the initialisation check, which always passes here anyway.
      return builder.buildPartial();
    }
  };

  /**
   * Exposes the shared PARSER for code that reads many messages through one parser.
   */
  public static com.google.protobuf.Parser<TestDistributionSettings> parser() {
    return PARSER;
  }

  @java.lang.Override
  public com.google.protobuf.Parser<TestDistributionSettings> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public com.torronix.edge.edge2controller.v1.TestDistributionSettings getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
