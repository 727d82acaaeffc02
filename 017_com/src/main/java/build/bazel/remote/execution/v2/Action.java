/*
 * Holds one Action record as an immutable protobuf message: a command digest, an input root
 * digest, a timeout, a do-not-cache flag and an ordered list of output node property strings.
 * Instances are made only by the nested Builder: setters or Builder.mergeFrom fill it, and
 * buildPartial0 copies the touched fields into a new Action. PARSER decodes wire bytes by running
 * the same Builder.mergeFrom tag loop and then building. Presence of the three message fields is
 * tracked in bitField0_, while the flag and list count as absent when false or empty. Serialized
 * size and hash are cached in the message after the first computation, which works because a built
 * Action is not changed afterwards.
 */
package build.bazel.remote.execution.v2;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Duration;
import com.google.protobuf.DurationOrBuilder;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RuntimeVersion;

/**
 * Protobuf type {@code build.bazel.remote.execution.v2.Action}
 */
public final class Action extends GeneratedMessage implements ActionOrBuilder {
  private static final long serialVersionUID = 0L;

  static {
    // Runs once at class load and checks that the protobuf runtime on the classpath is compatible
    // with the major, minor and patch values given here; an incompatible runtime makes class
    // initialization of Action fail.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 36,
        /* patch= */ 2,
        /* suffix= */ "",
        "Action");
  }

  // Use Action.newBuilder() to construct.
  private Action(GeneratedMessage.Builder<?> builder) {
    // The superclass constructor takes over what the builder holds at the base level, such as
    // unknown fields; the declared fields are filled afterwards by Builder.buildPartial0.
    super(builder);
  }

  /**
   * Called only to create DEFAULT_INSTANCE; the message fields stay null, the flag stays false and
   * the list is the shared empty list, so every getter returns a default.
   */
  private Action() {
    outputNodeProperties_ = LazyStringArrayList.emptyList();
  }

  /**
   * Static access to the message descriptor, which hashCode mixes in so that messages of different
   * types with equal field values still hash apart.
   */
  public static final Descriptors.Descriptor getDescriptor() {
    return RemoteExecutionProto
        .internal_static_build_bazel_remote_execution_v2_Action_descriptor;
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType() {
    return RemoteExecutionProto
        .internal_static_build_bazel_remote_execution_v2_Action_descriptor;
  }

  /**
   * Supplies the reflection table that lets the GeneratedMessage base class read and set fields by
   * descriptor; the table is bound to Action and its Builder on first use.
   */
  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return RemoteExecutionProto
        .internal_static_build_bazel_remote_execution_v2_Action_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Action.class, Action.Builder.class);
  }

  /**
   * Presence bits for the built message: 0x1 command digest, 0x2 input root digest, 0x4 timeout.
   * Builder.buildPartial0 copies only these three bits into a message, so the flag and the list
   * have no presence of their own here.
   */
  private int bitField0_;
  public static final int COMMAND_DIGEST_FIELD_NUMBER = 1;
  /**
   * Null means the field was never set; the getters below substitute Digest.getDefaultInstance()
   * so callers never see null.
   */
  private Digest commandDigest_;
  /**
   * <code>.build.bazel.remote.execution.v2.Digest command_digest = 1;</code>
   * @return Whether the commandDigest field is set.
   */
  @java.lang.Override
  public boolean hasCommandDigest() {
    // Presence is read from the bit, not from a null check, so a field set explicitly to the
    // default Digest still reports true.
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>.build.bazel.remote.execution.v2.Digest command_digest = 1;</code>
   * @return The commandDigest.
   */
  @java.lang.Override
  public Digest getCommandDigest() {
    // Returns the default Digest when unset, so callers must use hasCommandDigest to tell unset
    // from set-to-default.
    return commandDigest_ == null ? Digest.getDefaultInstance() : commandDigest_;
  }
  /**
   * <code>.build.bazel.remote.execution.v2.Digest command_digest = 1;</code>
   */
  @java.lang.Override
  public DigestOrBuilder getCommandDigestOrBuilder() {
    return commandDigest_ == null ? Digest.getDefaultInstance() : commandDigest_;
  }

  public static final int INPUT_ROOT_DIGEST_FIELD_NUMBER = 2;
  private Digest inputRootDigest_;
  /**
   * <code>.build.bazel.remote.execution.v2.Digest input_root_digest = 2;</code>
   * @return Whether the inputRootDigest field is set.
   */
  @java.lang.Override
  public boolean hasInputRootDigest() {
    // Same bit scheme as the command digest, using bit 0x2.
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <code>.build.bazel.remote.execution.v2.Digest input_root_digest = 2;</code>
   * @return The inputRootDigest.
   */
  @java.lang.Override
  public Digest getInputRootDigest() {
    return inputRootDigest_ == null ? Digest.getDefaultInstance() : inputRootDigest_;
  }
  /**
   * <code>.build.bazel.remote.execution.v2.Digest input_root_digest = 2;</code>
   */
  @java.lang.Override
  public DigestOrBuilder getInputRootDigestOrBuilder() {
    return inputRootDigest_ == null ? Digest.getDefaultInstance() : inputRootDigest_;
  }

  public static final int TIMEOUT_FIELD_NUMBER = 6;
  private Duration timeout_;
  /**
   * <code>.google.protobuf.Duration timeout = 6;</code>
   * @return Whether the timeout field is set.
   */
  @java.lang.Override
  public boolean hasTimeout() {
    // Same bit scheme, using bit 0x4; the field number is 6 although the bit is the third one.
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <code>.google.protobuf.Duration timeout = 6;</code>
   * @return The timeout.
   */
  @java.lang.Override
  public Duration getTimeout() {
    return timeout_ == null ? Duration.getDefaultInstance() : timeout_;
  }
  /**
   * <code>.google.protobuf.Duration timeout = 6;</code>
   */
  @java.lang.Override
  public DurationOrBuilder getTimeoutOrBuilder() {
    return timeout_ == null ? Duration.getDefaultInstance() : timeout_;
  }

  public static final int DO_NOT_CACHE_FIELD_NUMBER = 7;
  /**
   * A plain scalar with no presence bit: false is treated as absent, so writeTo skips it and
   * equals cannot tell unset from explicitly false.
   */
  private boolean doNotCache_ = false;
  /**
   * <code>bool do_not_cache = 7;</code>
   * @return The doNotCache.
   */
  @java.lang.Override
  public boolean getDoNotCache() {
    return doNotCache_;
  }

  public static final int OUTPUT_NODE_PROPERTIES_FIELD_NUMBER = 8;
  /**
   * In a built message this is either the shared empty list or a list that Builder.buildPartial0
   * has made immutable, so it is not changed after the message exists.
   */
  @SuppressWarnings("serial")
  private LazyStringArrayList outputNodeProperties_ =
      LazyStringArrayList.emptyList();
  /**
   * <code>repeated string output_node_properties = 8;</code>
   * @return A list containing the outputNodeProperties.
   */
  public ProtocolStringList
      getOutputNodePropertiesList() {
    // Hands out the message's own list object, not a copy; it is the list frozen by makeImmutable
    // in buildPartial0 or the shared empty list.
    return outputNodeProperties_;
  }
  /**
   * <code>repeated string output_node_properties = 8;</code>
   * @return The count of outputNodeProperties.
   */
  public int getOutputNodePropertiesCount() {
    return outputNodeProperties_.size();
  }
  /**
   * <code>repeated string output_node_properties = 8;</code>
   * @param index The index of the element to return.
   * @return The outputNodeProperties at the given index.
   */
  public String getOutputNodeProperties(int index) {
    // Index must be in [0, count); an index outside that range raises the list's index exception.
    return outputNodeProperties_.get(index);
  }
  /**
   * <code>repeated string output_node_properties = 8;</code>
   * @param index The index of the value to return.
   * @return The bytes of the outputNodeProperties at the given index.
   */
  public com.google.protobuf.ByteString
      getOutputNodePropertiesBytes(int index) {
    // Gives the entry as a ByteString, the UTF-8 bytes of the string, without converting to String
    // first.
    return outputNodeProperties_.getByteString(index);
  }

  /**
   * Cache for isInitialized: -1 not yet checked, 1 true, 0 false.
   */
  private byte memoizedIsInitialized = -1;
  @java.lang.Override
  public final boolean isInitialized() {
    // Action has no required fields, so the first call stores 1 and every call returns true; the 0
    // branch is never taken by this class.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes fields in ascending field-number order 1, 2, 6, 7, 8, then any unknown fields kept from
   * parsing. Message fields are written only when their presence bit is set, the flag only when
   * true and the list once per entry; computeSerializedSize_0 must count exactly the same fields
   * or getSerializedSize would disagree with the bytes written.
   */
  @java.lang.Override
  public void writeTo(CodedOutputStream output)
                      throws java.io.IOException {
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(1, getCommandDigest());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeMessage(2, getInputRootDigest());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      output.writeMessage(6, getTimeout());
    }
    if (doNotCache_ != false) {
      output.writeBool(7, doNotCache_);
    }
    for (int i = 0; i < outputNodeProperties_.size(); i++) {
      // getRaw returns the stored element, String or ByteString, so an entry is not converted just
      // to be written.
      GeneratedMessage.writeString(output, 8, outputNodeProperties_.getRaw(i));
    }
    getUnknownFields().writeTo(output);
  }

  /**
   * Byte count of the known fields, with the same conditions as writeTo. Message and bool fields
   * include their tag bytes through computeMessageSize and computeBoolSize; the list is counted in
   * the block below.
   */
  private int computeSerializedSize_0() {
    int size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream.computeMessageSize(1, getCommandDigest());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += CodedOutputStream.computeMessageSize(2, getInputRootDigest());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += CodedOutputStream.computeMessageSize(6, getTimeout());
    }
    if (doNotCache_ != false) {
      size += CodedOutputStream.computeBoolSize(7, doNotCache_);
    }
    {
      int dataSize = 0;
      for (int i = 0; i < outputNodeProperties_.size(); i++) {
        // computeStringSizeNoTag counts a varint length prefix plus the UTF-8 bytes, without the
        // tag.
        dataSize += computeStringSizeNoTag(outputNodeProperties_.getRaw(i));
      }
      size += dataSize;
      // Each entry needs a one-byte tag, since field 8 with wire type 2 gives tag 66, below 128.
      // Example: entries "ab" and "xyz" give dataSize (1+2)+(1+3)=7, plus 2 tag bytes, so 9 bytes.
      size += 1 * getOutputNodePropertiesList().size();
    }
    return size;
  }

  /**
   * memoizedSize starts at -1 in the base class; after the first call the total of known and
   * unknown fields is cached, which holds only because a built message does not change.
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
   * Two Actions are equal when presence matches for each message field, the present values are
   * equal, the flags are equal, the lists match element by element in order and the unknown fields
   * are equal. A non-Action argument is left to the superclass.
   */
  @java.lang.Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof Action)) {
      return super.equals(obj);
    }
    Action other = (Action) obj;

    // Comparing presence first keeps an unset field from equalling one set to the default Digest,
    // whose getter values would compare equal.
    if (hasCommandDigest() != other.hasCommandDigest()) return false;
    if (hasCommandDigest()) {
      if (!getCommandDigest()
          .equals(other.getCommandDigest())) return false;
    }
    if (hasInputRootDigest() != other.hasInputRootDigest()) return false;
    if (hasInputRootDigest()) {
      if (!getInputRootDigest()
          .equals(other.getInputRootDigest())) return false;
    }
    if (hasTimeout() != other.hasTimeout()) return false;
    if (hasTimeout()) {
      if (!getTimeout()
          .equals(other.getTimeout())) return false;
    }
    if (getDoNotCache()
        != other.getDoNotCache()) return false;
    if (!getOutputNodePropertiesList()
        .equals(other.getOutputNodePropertiesList())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  /**
   * The result is cached in memoizedHashCode, where 0 means not yet computed; a hash that works
   * out to exactly 0 is therefore recomputed on each call. Each field that is present adds its
   * field number times 37 and its value times 53, so equal values in different fields still change
   * the hash differently.
   */
  @java.lang.Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasCommandDigest()) {
      hash = (37 * hash) + COMMAND_DIGEST_FIELD_NUMBER;
      hash = (53 * hash) + getCommandDigest().hashCode();
    }
    if (hasInputRootDigest()) {
      hash = (37 * hash) + INPUT_ROOT_DIGEST_FIELD_NUMBER;
      hash = (53 * hash) + getInputRootDigest().hashCode();
    }
    if (hasTimeout()) {
      hash = (37 * hash) + TIMEOUT_FIELD_NUMBER;
      hash = (53 * hash) + getTimeout().hashCode();
    }
    // The flag is mixed in even when false, unlike the message fields and the list, which are
    // mixed in only when set or non-empty.
    hash = (37 * hash) + DO_NOT_CACHE_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(
        getDoNotCache());
    if (getOutputNodePropertiesCount() > 0) {
      hash = (37 * hash) + OUTPUT_NODE_PROPERTIES_FIELD_NUMBER;
      hash = (53 * hash) + getOutputNodePropertiesList().hashCode();
    }
    // Unknown fields are part of the hash, matching equals, which also compares them.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * The byte-based overloads hand the input to PARSER and report malformed data as
   * InvalidProtocolBufferException.
   */
  public static Action parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Action parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Action parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Action parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static Action parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static Action parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * The stream overloads go through parseWithIOException, so an I/O failure surfaces as
   * IOException instead of being wrapped as a parse error.
   */
  public static Action parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }
  public static Action parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix and then exactly that many bytes as one Action, so several
   * messages can be read from one stream one after another.
   */
  public static Action parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static Action parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static Action parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }
  public static Action parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // toBuilder on the default instance always takes the empty-Builder branch, so this allocates a
    // new empty Builder without a merge.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Action prototype) {
    // Copies the prototype's set fields into a new Builder; later Builder changes do not affect
    // the prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @java.lang.Override
  public Builder toBuilder() {
    // A non-default message is copied into a new Builder with mergeFrom; the default instance
    // skips the merge because it has nothing to copy.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @java.lang.Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is notified through the base class when this builder changes, which is how a
    // builder nested inside another builder reports edits upward.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code build.bazel.remote.execution.v2.Action}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:build.bazel.remote.execution.v2.Action)
      ActionOrBuilder {
    /**
     * Same descriptor as Action.getDescriptor, reachable from the Builder type.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return RemoteExecutionProto
          .internal_static_build_bazel_remote_execution_v2_Action_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return RemoteExecutionProto
          .internal_static_build_bazel_remote_execution_v2_Action_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Action.class, Action.Builder.class);
    }

    // Construct using Action.newBuilder()
    private Builder() {
      // When the library's static flag alwaysUseFieldBuilders is set, the three nested field
      // builders are created at once instead of on first use.
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders) {
        internalGetCommandDigestFieldBuilder();
        internalGetInputRootDigestFieldBuilder();
        internalGetTimeoutFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      commandDigest_ = null;
      if (commandDigestBuilder_ != null) {
        commandDigestBuilder_.dispose();
        commandDigestBuilder_ = null;
      }
      inputRootDigest_ = null;
      if (inputRootDigestBuilder_ != null) {
        inputRootDigestBuilder_.dispose();
        inputRootDigestBuilder_ = null;
      }
      timeout_ = null;
      if (timeoutBuilder_ != null) {
        timeoutBuilder_.dispose();
        timeoutBuilder_ = null;
      }
      doNotCache_ = false;
      outputNodeProperties_ =
          LazyStringArrayList.emptyList();
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return RemoteExecutionProto
          .internal_static_build_bazel_remote_execution_v2_Action_descriptor;
    }

    @Override
    public Action getDefaultInstanceForType() {
      return Action.getDefaultInstance();
    }

    @Override
    public Action build() {
      // isInitialized always returns true for Action, so the exception branch is not reached and
      // build returns the same result as buildPartial.
      Action result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public Action buildPartial() {
      Action result = new Action(this);
      // When no field was touched the copy step is skipped and the result keeps the defaults from
      // its constructor.
      if (bitField0_ != 0) { buildPartial0(result); }
      // onBuilt is the base-class hook that records the builder's state was handed to a message.
      onBuilt();
      return result;
    }

    /**
     * Copies only fields whose builder bit is set. A nested builder, if present, is built here,
     * otherwise the plain value is used. Only bits 0x1, 0x2 and 0x4 go to the message. Example:
     * builder bits 0x19 (command digest, flag, list) copy those three fields but leave the message
     * with bits 0x1.
     */
    private void buildPartial0(Action result) {
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.commandDigest_ = commandDigestBuilder_ == null
            ? commandDigest_
            : commandDigestBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.inputRootDigest_ = inputRootDigestBuilder_ == null
            ? inputRootDigest_
            : inputRootDigestBuilder_.build();
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.timeout_ = timeoutBuilder_ == null
            ? timeout_
            : timeoutBuilder_.build();
        to_bitField0_ |= 0x00000004;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.doNotCache_ = doNotCache_;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        // Freezing the list lets the message and builder share it without copying; the builder's
        // next edit goes through ensureOutputNodePropertiesIsMutable, which copies a frozen list,
        // so the message never sees later edits.
        outputNodeProperties_.makeImmutable();
        result.outputNodeProperties_ = outputNodeProperties_;
      }
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // An Action takes the field-by-field typed merge below; any other message type goes to the
      // base class's descriptor-based merge.
      if (other instanceof Action) {
        return mergeFrom((Action)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Merges another Action into this builder: present message fields are merged recursively, the
     * flag is copied only when true, so a false flag never clears a true one, list entries are
     * appended and unknown fields are merged. Merging the default instance returns at once.
     */
    public Builder mergeFrom(Action other) {
      if (other == Action.getDefaultInstance()) return this;
      if (other.hasCommandDigest()) {
        mergeCommandDigest(other.getCommandDigest());
      }
      if (other.hasInputRootDigest()) {
        mergeInputRootDigest(other.getInputRootDigest());
      }
      if (other.hasTimeout()) {
        mergeTimeout(other.getTimeout());
      }
      if (other.getDoNotCache() != false) {
        setDoNotCache(other.getDoNotCache());
      }
      if (!other.outputNodeProperties_.isEmpty()) {
        if (outputNodeProperties_.isEmpty()) {
          // When this list is empty the other's frozen list is adopted by reference with no copy;
          // a later edit here copies it first.
          outputNodeProperties_ = other.outputNodeProperties_;
          bitField0_ |= 0x00000010;
        } else {
          ensureOutputNodePropertiesIsMutable();
          // Appends in order: existing ["a"] merged with ["b","c"] gives ["a","b","c"]; duplicates
          // are kept.
          outputNodeProperties_.addAll(other.outputNodeProperties_);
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

    /**
     * Reads tags until tag 0, the end of input, or an end-group tag. A tag is field number shifted
     * left 3 bits, ORed with the wire type: 10 is field 1 length-delimited, 18 field 2, 50 field
     * 6, 56 field 7 varint and 66 field 8 length-delimited. Fields seen again are merged for
     * messages, replaced for the flag and appended for strings.
     */
    @Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      if (extensionRegistry == null) {
        // The registry is required even though Action declares no extensions; a null one is
        // rejected before anything is read.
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
            case 10: {
              // Reading straight into the nested builder means a second occurrence of field 1
              // merges into the first instead of replacing it.
              input.readMessage(
                  internalGetCommandDigestFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            case 18: {
              input.readMessage(
                  internalGetInputRootDigestFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            case 50: {
              input.readMessage(
                  internalGetTimeoutFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000004;
              break;
            } // case 50
            case 56: {
              // The bit is set even when false is read, so buildPartial0 copies the parsed value.
              doNotCache_ = input.readBool();
              bitField0_ |= 0x00000008;
              break;
            } // case 56
            case 66: {
              ensureOutputNodePropertiesIsMutable();
              // Entries must be valid UTF-8; invalid bytes make the read fail with
              // InvalidProtocolBufferException.
              outputNodeProperties_.add(input.readStringRequireUtf8());
              break;
            } // case 66
            default: {
              // Unrecognised fields are kept as unknown fields and written back by writeTo; a
              // false result means an end-group tag closed this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // If the parse error wraps an underlying IOException, that IOException is thrown instead,
        // otherwise the parse error itself.
        throw e.unwrapIOException();
      } finally {
        // Runs on failure too, so a builder left partly filled by a failed parse still reports the
        // change to its parent.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Builder-side bits mark fields touched in this builder: 0x1 command digest, 0x2 input root
     * digest, 0x4 timeout, 0x8 flag, 0x10 list. buildPartial0 reads all five.
     */
    private int bitField0_;

    /**
     * At most one of commandDigest_ and commandDigestBuilder_ holds the value: once the nested
     * builder exists the plain field is set to null and all access goes through the builder.
     */
    private Digest commandDigest_;
    private com.google.protobuf.SingleFieldBuilder<
        Digest, Digest.Builder, DigestOrBuilder> commandDigestBuilder_;
    /**
     * <code>.build.bazel.remote.execution.v2.Digest command_digest = 1;</code>
     * @return Whether the commandDigest field is set.
     */
    public boolean hasCommandDigest() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest command_digest = 1;</code>
     * @return The commandDigest.
     */
    public Digest getCommandDigest() {
      // Reads the live value from the nested builder when one exists, otherwise the plain field or
      // the default Digest.
      if (commandDigestBuilder_ == null) {
        return commandDigest_ == null ? Digest.getDefaultInstance() : commandDigest_;
      } else {
        return commandDigestBuilder_.getMessage();
      }
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest command_digest = 1;</code>
     */
    public Builder setCommandDigest(Digest value) {
      // Replaces the value outright; null is rejected here when no nested builder exists.
      if (commandDigestBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        commandDigest_ = value;
      } else {
        commandDigestBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest command_digest = 1;</code>
     */
    public Builder setCommandDigest(
        Digest.Builder builderForValue) {
      if (commandDigestBuilder_ == null) {
        // Stores a built snapshot, so later edits to builderForValue do not reach this field.
        commandDigest_ = builderForValue.build();
      } else {
        commandDigestBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest command_digest = 1;</code>
     */
    public Builder mergeCommandDigest(Digest value) {
      // If a non-default value is already set, the new value is merged into it field by field
      // through a nested builder; otherwise it simply replaces the current value.
      if (commandDigestBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0) &&
          commandDigest_ != null &&
          commandDigest_ != Digest.getDefaultInstance()) {
          getCommandDigestBuilder().mergeFrom(value);
        } else {
          commandDigest_ = value;
        }
      } else {
        commandDigestBuilder_.mergeFrom(value);
      }
      // The bit is set here only when the plain field holds the value; on the branch that calls
      // getCommandDigestBuilder, that call has already set the bit and commandDigest_ is null.
      if (commandDigest_ != null) {
        bitField0_ |= 0x00000001;
        onChanged();
      }
      return this;
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest command_digest = 1;</code>
     */
    public Builder clearCommandDigest() {
      // Clears the bit and the value and disposes of any nested builder, so hasCommandDigest is
      // false and getCommandDigest returns the default.
      bitField0_ = (bitField0_ & ~0x00000001);
      commandDigest_ = null;
      if (commandDigestBuilder_ != null) {
        commandDigestBuilder_.dispose();
        commandDigestBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest command_digest = 1;</code>
     */
    public Digest.Builder getCommandDigestBuilder() {
      // Marks the field present as soon as the builder is requested, even if it is never edited,
      // so a built message then reports hasCommandDigest true with a default Digest.
      bitField0_ |= 0x00000001;
      onChanged();
      return internalGetCommandDigestFieldBuilder().getBuilder();
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest command_digest = 1;</code>
     */
    public DigestOrBuilder getCommandDigestOrBuilder() {
      // Returns the live nested builder without building it, or the stored value, so reading does
      // not freeze anything.
      if (commandDigestBuilder_ != null) {
        return commandDigestBuilder_.getMessageOrBuilder();
      } else {
        return commandDigest_ == null ?
            Digest.getDefaultInstance() : commandDigest_;
      }
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest command_digest = 1;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        Digest, Digest.Builder, DigestOrBuilder>
        internalGetCommandDigestFieldBuilder() {
      // Created on first use and seeded with the current value; getParentForChildren lets edits
      // inside it mark this builder changed, and isClean passes on whether this builder is clean.
      // The plain field is then set to null so the nested builder is the only holder.
      if (commandDigestBuilder_ == null) {
        commandDigestBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            Digest, Digest.Builder, DigestOrBuilder>(
                getCommandDigest(),
                getParentForChildren(),
                isClean());
        commandDigest_ = null;
      }
      return commandDigestBuilder_;
    }

    /**
     * Same single-holder scheme as the command digest, with bit 0x2.
     */
    private Digest inputRootDigest_;
    private com.google.protobuf.SingleFieldBuilder<
        Digest, Digest.Builder, DigestOrBuilder> inputRootDigestBuilder_;
    /**
     * <code>.build.bazel.remote.execution.v2.Digest input_root_digest = 2;</code>
     * @return Whether the inputRootDigest field is set.
     */
    public boolean hasInputRootDigest() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest input_root_digest = 2;</code>
     * @return The inputRootDigest.
     */
    public Digest getInputRootDigest() {
      if (inputRootDigestBuilder_ == null) {
        return inputRootDigest_ == null ? Digest.getDefaultInstance() : inputRootDigest_;
      } else {
        return inputRootDigestBuilder_.getMessage();
      }
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest input_root_digest = 2;</code>
     */
    public Builder setInputRootDigest(Digest value) {
      if (inputRootDigestBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        inputRootDigest_ = value;
      } else {
        inputRootDigestBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest input_root_digest = 2;</code>
     */
    public Builder setInputRootDigest(
        Digest.Builder builderForValue) {
      if (inputRootDigestBuilder_ == null) {
        inputRootDigest_ = builderForValue.build();
      } else {
        inputRootDigestBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest input_root_digest = 2;</code>
     */
    public Builder mergeInputRootDigest(Digest value) {
      // Same merge rule as mergeCommandDigest: merge into a set non-default value, otherwise
      // replace.
      if (inputRootDigestBuilder_ == null) {
        if (((bitField0_ & 0x00000002) != 0) &&
          inputRootDigest_ != null &&
          inputRootDigest_ != Digest.getDefaultInstance()) {
          getInputRootDigestBuilder().mergeFrom(value);
        } else {
          inputRootDigest_ = value;
        }
      } else {
        inputRootDigestBuilder_.mergeFrom(value);
      }
      if (inputRootDigest_ != null) {
        bitField0_ |= 0x00000002;
        onChanged();
      }
      return this;
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest input_root_digest = 2;</code>
     */
    public Builder clearInputRootDigest() {
      bitField0_ = (bitField0_ & ~0x00000002);
      inputRootDigest_ = null;
      if (inputRootDigestBuilder_ != null) {
        inputRootDigestBuilder_.dispose();
        inputRootDigestBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest input_root_digest = 2;</code>
     */
    public Digest.Builder getInputRootDigestBuilder() {
      // Like getCommandDigestBuilder, requesting this builder marks input_root_digest present.
      bitField0_ |= 0x00000002;
      onChanged();
      return internalGetInputRootDigestFieldBuilder().getBuilder();
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest input_root_digest = 2;</code>
     */
    public DigestOrBuilder getInputRootDigestOrBuilder() {
      if (inputRootDigestBuilder_ != null) {
        return inputRootDigestBuilder_.getMessageOrBuilder();
      } else {
        return inputRootDigest_ == null ?
            Digest.getDefaultInstance() : inputRootDigest_;
      }
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest input_root_digest = 2;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        Digest, Digest.Builder, DigestOrBuilder>
        internalGetInputRootDigestFieldBuilder() {
      // Lazy nested builder, seeded and wired to this builder's parent exactly as for the command
      // digest.
      if (inputRootDigestBuilder_ == null) {
        inputRootDigestBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            Digest, Digest.Builder, DigestOrBuilder>(
                getInputRootDigest(),
                getParentForChildren(),
                isClean());
        inputRootDigest_ = null;
      }
      return inputRootDigestBuilder_;
    }

    /**
     * Same single-holder scheme for the timeout, with bit 0x4.
     */
    private Duration timeout_;
    private com.google.protobuf.SingleFieldBuilder<
        Duration, Duration.Builder, DurationOrBuilder> timeoutBuilder_;
    /**
     * <code>.google.protobuf.Duration timeout = 6;</code>
     * @return Whether the timeout field is set.
     */
    public boolean hasTimeout() {
      return ((bitField0_ & 0x00000004) != 0);
    }
    /**
     * <code>.google.protobuf.Duration timeout = 6;</code>
     * @return The timeout.
     */
    public Duration getTimeout() {
      if (timeoutBuilder_ == null) {
        return timeout_ == null ? Duration.getDefaultInstance() : timeout_;
      } else {
        return timeoutBuilder_.getMessage();
      }
    }
    /**
     * <code>.google.protobuf.Duration timeout = 6;</code>
     */
    public Builder setTimeout(Duration value) {
      if (timeoutBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        timeout_ = value;
      } else {
        timeoutBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>.google.protobuf.Duration timeout = 6;</code>
     */
    public Builder setTimeout(
        Duration.Builder builderForValue) {
      if (timeoutBuilder_ == null) {
        timeout_ = builderForValue.build();
      } else {
        timeoutBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }
    /**
     * <code>.google.protobuf.Duration timeout = 6;</code>
     */
    public Builder mergeTimeout(Duration value) {
      // Same merge rule as the digest fields: merge into a set non-default Duration, otherwise
      // replace.
      if (timeoutBuilder_ == null) {
        if (((bitField0_ & 0x00000004) != 0) &&
          timeout_ != null &&
          timeout_ != Duration.getDefaultInstance()) {
          getTimeoutBuilder().mergeFrom(value);
        } else {
          timeout_ = value;
        }
      } else {
        timeoutBuilder_.mergeFrom(value);
      }
      if (timeout_ != null) {
        bitField0_ |= 0x00000004;
        onChanged();
      }
      return this;
    }
    /**
     * <code>.google.protobuf.Duration timeout = 6;</code>
     */
    public Builder clearTimeout() {
      bitField0_ = (bitField0_ & ~0x00000004);
      timeout_ = null;
      if (timeoutBuilder_ != null) {
        timeoutBuilder_.dispose();
        timeoutBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>.google.protobuf.Duration timeout = 6;</code>
     */
    public Duration.Builder getTimeoutBuilder() {
      // Requesting the nested builder marks the timeout present even if it is left at the default
      // Duration.
      bitField0_ |= 0x00000004;
      onChanged();
      return internalGetTimeoutFieldBuilder().getBuilder();
    }
    /**
     * <code>.google.protobuf.Duration timeout = 6;</code>
     */
    public DurationOrBuilder getTimeoutOrBuilder() {
      if (timeoutBuilder_ != null) {
        return timeoutBuilder_.getMessageOrBuilder();
      } else {
        return timeout_ == null ?
            Duration.getDefaultInstance() : timeout_;
      }
    }
    /**
     * <code>.google.protobuf.Duration timeout = 6;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        Duration, Duration.Builder, DurationOrBuilder>
        internalGetTimeoutFieldBuilder() {
      // Lazy nested builder for the timeout, seeded with the current value; the plain field is
      // then set to null.
      if (timeoutBuilder_ == null) {
        timeoutBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            Duration, Duration.Builder, DurationOrBuilder>(
                getTimeout(),
                getParentForChildren(),
                isClean());
        timeout_ = null;
      }
      return timeoutBuilder_;
    }

    /**
     * Unlike the message, the builder tracks whether this was touched (bit 0x8), though only the
     * value itself reaches the built Action.
     */
    private boolean doNotCache_ ;
    /**
     * <code>bool do_not_cache = 7;</code>
     * @return The doNotCache.
     */
    @java.lang.Override
    public boolean getDoNotCache() {
      return doNotCache_;
    }
    /**
     * <code>bool do_not_cache = 7;</code>
     * @param value The doNotCache to set.
     * @return This builder for chaining.
     */
    public Builder setDoNotCache(boolean value) {

      doNotCache_ = value;
      // Setting false still sets the bit, so buildPartial0 copies false over the constructor
      // default, with the same result.
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }
    /**
     * <code>bool do_not_cache = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearDoNotCache() {
      // Clearing drops the bit, so buildPartial0 skips the field and the message keeps false.
      bitField0_ = (bitField0_ & ~0x00000008);
      doNotCache_ = false;
      onChanged();
      return this;
    }

    private LazyStringArrayList outputNodeProperties_ =
        LazyStringArrayList.emptyList();
    /**
     * Copy-on-write guard: a list frozen by a build, by getOutputNodePropertiesList or adopted
     * from another message is copied before the first edit. The bit 0x10 is set so buildPartial0
     * hands the list over.
     */
    private void ensureOutputNodePropertiesIsMutable() {
      if (!outputNodeProperties_.isModifiable()) {
        outputNodeProperties_ = new LazyStringArrayList(outputNodeProperties_);
      }
      bitField0_ |= 0x00000010;
    }
    /**
     * <code>repeated string output_node_properties = 8;</code>
     * @return A list containing the outputNodeProperties.
     */
    public ProtocolStringList
        getOutputNodePropertiesList() {
      // Freezes the builder's own list before returning it, so the caller's view does not change;
      // the next edit here copies the list and leaves the returned object as it was.
      outputNodeProperties_.makeImmutable();
      return outputNodeProperties_;
    }
    /**
     * <code>repeated string output_node_properties = 8;</code>
     * @return The count of outputNodeProperties.
     */
    public int getOutputNodePropertiesCount() {
      return outputNodeProperties_.size();
    }
    /**
     * <code>repeated string output_node_properties = 8;</code>
     * @param index The index of the element to return.
     * @return The outputNodeProperties at the given index.
     */
    public String getOutputNodeProperties(int index) {
      return outputNodeProperties_.get(index);
    }
    /**
     * <code>repeated string output_node_properties = 8;</code>
     * @param index The index of the value to return.
     * @return The bytes of the outputNodeProperties at the given index.
     */
    public com.google.protobuf.ByteString
        getOutputNodePropertiesBytes(int index) {
      return outputNodeProperties_.getByteString(index);
    }
    /**
     * <code>repeated string output_node_properties = 8;</code>
     * @param index The index to set the value at.
     * @param value The outputNodeProperties to set.
     * @return This builder for chaining.
     */
    public Builder setOutputNodeProperties(
        int index, String value) {
      // Null is rejected before the copy-on-write step; the index must already exist, as set does
      // not grow the list.
      if (value == null) { throw new NullPointerException(); }
      ensureOutputNodePropertiesIsMutable();
      outputNodeProperties_.set(index, value);
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string output_node_properties = 8;</code>
     * @param value The outputNodeProperties to add.
     * @return This builder for chaining.
     */
    public Builder addOutputNodeProperties(
        String value) {
      // Appends one entry at the end; null is rejected before the list is copied or touched.
      if (value == null) { throw new NullPointerException(); }
      ensureOutputNodePropertiesIsMutable();
      outputNodeProperties_.add(value);
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string output_node_properties = 8;</code>
     * @param values The outputNodeProperties to add.
     * @return This builder for chaining.
     */
    public Builder addAllOutputNodeProperties(
        Iterable<String> values) {
      // The list is made mutable before the library helper appends each value in iteration order.
      ensureOutputNodePropertiesIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
          values, outputNodeProperties_);
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string output_node_properties = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearOutputNodeProperties() {
      // Puts back the shared empty list instead of clearing in place, because the current list may
      // be shared with a built message.
      outputNodeProperties_ =
        LazyStringArrayList.emptyList();
      bitField0_ = (bitField0_ & ~0x00000010);;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string output_node_properties = 8;</code>
     * @param value The bytes of the outputNodeProperties to add.
     * @return This builder for chaining.
     */
    public Builder addOutputNodePropertiesBytes(
        com.google.protobuf.ByteString value) {
      // Bytes that are not valid UTF-8 are rejected here, matching the UTF-8 check applied when
      // parsing tag 66.
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      ensureOutputNodePropertiesIsMutable();
      outputNodeProperties_.add(value);
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:build.bazel.remote.execution.v2.Action)
  }

  // @@protoc_insertion_point(class_scope:build.bazel.remote.execution.v2.Action)
  private static final Action DEFAULT_INSTANCE;
  static {
    // The one shared empty Action, built with the no-arg constructor; newBuilder starts from it
    // and merges of it return early.
    DEFAULT_INSTANCE = new Action();
  }

  public static Action getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Decodes by filling a fresh Builder through Builder.mergeFrom and building without an
   * initialization check. On any failure the exception carries the partly built message, so
   * callers can inspect what was read before the error.
   */
  private static final Parser<Action>
      PARSER = new AbstractParser<Action>() {
    @java.lang.Override
    public Action parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // A malformed-data error keeps its type and gets the partial message attached.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // An initialization failure is turned into a parse error so callers need to handle only
        // InvalidProtocolBufferException; for Action, whose isInitialized always returns true, it
        // is not expected.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Any other I/O failure is wrapped as a parse error with the partial message attached.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  /**
   * Same PARSER the static parseFrom methods use, for callers that need a Parser object.
   */
  public static Parser<Action> parser() {
    return PARSER;
  }

  @java.lang.Override
  public Parser<Action> getParserForType() {
    return PARSER;
  }

  @java.lang.Override
  public Action getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
