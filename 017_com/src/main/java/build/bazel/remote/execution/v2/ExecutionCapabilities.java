package build.bazel.remote.execution.v2;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UninitializedMessageException;

import java.io.InputStream;

/**
 *
 *
 * <pre>
 * Capabilities of the remote execution system.
 * </pre>
 *
 * Protobuf type {@code build.bazel.remote.execution.v2.ExecutionCapabilities}
 */
public final class ExecutionCapabilities extends GeneratedMessage
    implements
        // @@protoc_insertion_point(message_implements:build.bazel.remote.execution.v2.ExecutionCapabilities)
        ExecutionCapabilitiesOrBuilder {
  private static final long serialVersionUID = 0L;

  static {
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 36,
        /* patch= */ 2,
        /* suffix= */ "",
        "ExecutionCapabilities");
  }

  // Use ExecutionCapabilities.newBuilder() to construct.
  private ExecutionCapabilities(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }

  private ExecutionCapabilities() {
    digestFunction_ = 0;
    supportedNodeProperties_ = LazyStringArrayList.emptyList();
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return RemoteExecutionProto
        .internal_static_build_bazel_remote_execution_v2_ExecutionCapabilities_descriptor;
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType() {
    return RemoteExecutionProto
        .internal_static_build_bazel_remote_execution_v2_ExecutionCapabilities_descriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    return RemoteExecutionProto
        .internal_static_build_bazel_remote_execution_v2_ExecutionCapabilities_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ExecutionCapabilities.class, ExecutionCapabilities.Builder.class);
  }

  private int bitField0_;
  public static final int DIGEST_FUNCTION_FIELD_NUMBER = 1;
  private int digestFunction_ = 0;

  /**
   *
   *
   * <pre>
   * Remote execution may only support a single digest function.
   * </pre>
   *
   * <code>.build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
   *
   * @return The enum numeric value on the wire for digestFunction.
   */
  @Override
  public int getDigestFunctionValue() {
    return digestFunction_;
  }

  /**
   *
   *
   * <pre>
   * Remote execution may only support a single digest function.
   * </pre>
   *
   * <code>.build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
   *
   * @return The digestFunction.
   */
  @Override
  public DigestFunction.Value getDigestFunction() {
    // forNumber returns null for numbers outside the known constants; those map to UNRECOGNIZED
    // instead of null.
    DigestFunction.Value result = DigestFunction.Value.forNumber(digestFunction_);
    return result == null ? DigestFunction.Value.UNRECOGNIZED : result;
  }

  public static final int EXEC_ENABLED_FIELD_NUMBER = 2;
  private boolean execEnabled_ = false;

  /**
   *
   *
   * <pre>
   * Whether remote execution is enabled for the particular server/instance.
   * </pre>
   *
   * <code>bool exec_enabled = 2;</code>
   *
   * @return The execEnabled.
   */
  @Override
  public boolean getExecEnabled() {
    return execEnabled_;
  }

  public static final int EXECUTION_PRIORITY_CAPABILITIES_FIELD_NUMBER = 3;
  private PriorityCapabilities executionPriorityCapabilities_;

  /**
   *
   *
   * <pre>
   * Priority capabilities supported by the execution system.
   * </pre>
   *
   * <code>.build.bazel.remote.execution.v2.PriorityCapabilities execution_priority_capabilities = 3;</code>
   *
   * @return Whether the executionPriorityCapabilities field is set.
   */
  @Override
  public boolean hasExecutionPriorityCapabilities() {
    return ((bitField0_ & 0x00000001) != 0);
  }

  /**
   *
   *
   * <pre>
   * Priority capabilities supported by the execution system.
   * </pre>
   *
   * <code>.build.bazel.remote.execution.v2.PriorityCapabilities execution_priority_capabilities = 3;</code>
   *
   * @return The executionPriorityCapabilities.
   */
  @Override
  public PriorityCapabilities getExecutionPriorityCapabilities() {
    // An unset field reads as the default instance, never null; use
    // hasExecutionPriorityCapabilities to tell unset from empty.
    return executionPriorityCapabilities_ == null
        ? PriorityCapabilities.getDefaultInstance()
        : executionPriorityCapabilities_;
  }

  /**
   *
   *
   * <pre>
   * Priority capabilities supported by the execution system.
   * </pre>
   *
   * <code>.build.bazel.remote.execution.v2.PriorityCapabilities execution_priority_capabilities = 3;</code>
   */
  @Override
  public PriorityCapabilitiesOrBuilder getExecutionPriorityCapabilitiesOrBuilder() {
    return executionPriorityCapabilities_ == null
        ? PriorityCapabilities.getDefaultInstance()
        : executionPriorityCapabilities_;
  }

  public static final int SUPPORTED_NODE_PROPERTIES_FIELD_NUMBER = 4;

  @SuppressWarnings("serial")
  private LazyStringArrayList supportedNodeProperties_ = LazyStringArrayList.emptyList();

  /**
   * <code>repeated string supported_node_properties = 4;</code>
   *
   * @return A list containing the supportedNodeProperties.
   */
  public ProtocolStringList getSupportedNodePropertiesList() {
    return supportedNodeProperties_;
  }

  /**
   * <code>repeated string supported_node_properties = 4;</code>
   *
   * @return The count of supportedNodeProperties.
   */
  public int getSupportedNodePropertiesCount() {
    return supportedNodeProperties_.size();
  }

  /**
   * <code>repeated string supported_node_properties = 4;</code>
   *
   * @param index The index of the element to return.
   * @return The supportedNodeProperties at the given index.
   */
  public String getSupportedNodeProperties(int index) {
    return supportedNodeProperties_.get(index);
  }

  /**
   * <code>repeated string supported_node_properties = 4;</code>
   *
   * @param index The index of the value to return.
   * @return The bytes of the supportedNodeProperties at the given index.
   */
  public ByteString getSupportedNodePropertiesBytes(int index) {
    return supportedNodeProperties_.getByteString(index);
  }

  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    // -1 means unknown, 1 initialized, 0 not. This message has no required fields, so the answer
    // is always true and gets cached on first call.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws java.io.IOException {
    // Proto3 scalars are written only when they differ from the default, so zero and false take no
    // bytes on the wire.
    if (digestFunction_ != DigestFunction.Value.UNKNOWN.getNumber()) {
      output.writeEnum(1, digestFunction_);
    }
    if (execEnabled_ != false) {
      output.writeBool(2, execEnabled_);
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(3, getExecutionPriorityCapabilities());
    }
    // getRaw hands over the stored form, String or ByteString, so no conversion is forced just to
    // write.
    for (int i = 0; i < supportedNodeProperties_.size(); i++) {
      GeneratedMessage.writeString(output, 4, supportedNodeProperties_.getRaw(i));
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // Memoized because the message is immutable; -1 marks "not yet computed".
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (digestFunction_ != DigestFunction.Value.UNKNOWN.getNumber()) {
      size += CodedOutputStream.computeEnumSize(1, digestFunction_);
    }
    if (execEnabled_ != false) {
      size += CodedOutputStream.computeBoolSize(2, execEnabled_);
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream.computeMessageSize(3, getExecutionPriorityCapabilities());
    }
    {
      int dataSize = 0;
      for (int i = 0; i < supportedNodeProperties_.size(); i++) {
        dataSize += computeStringSizeNoTag(supportedNodeProperties_.getRaw(i));
      }
      size += dataSize;
      // One tag byte per element: field 4 with wire type 2 encodes as 34, which fits in a single
      // byte. For example two properties of 3 and 5 ASCII bytes cost (1+3)+(1+5) data plus 2 tag
      // bytes, 12 in all.
      size += 1 * getSupportedNodePropertiesList().size();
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
    if (!(obj instanceof ExecutionCapabilities)) {
      return super.equals(obj);
    }
    ExecutionCapabilities other = (ExecutionCapabilities) obj;

    if (digestFunction_ != other.digestFunction_) return false;
    if (getExecEnabled() != other.getExecEnabled()) return false;
    if (hasExecutionPriorityCapabilities() != other.hasExecutionPriorityCapabilities())
      return false;
    if (hasExecutionPriorityCapabilities()) {
      if (!getExecutionPriorityCapabilities().equals(other.getExecutionPriorityCapabilities()))
        return false;
    }
    if (!getSupportedNodePropertiesList().equals(other.getSupportedNodePropertiesList()))
      return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Zero means "not computed"; a hash that really is zero is simply recomputed each time.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + DIGEST_FUNCTION_FIELD_NUMBER;
    // The enum's raw number is hashed, not the constant, so unrecognized values still hash
    // consistently with equals, which also compares raw numbers.
    hash = (53 * hash) + digestFunction_;
    hash = (37 * hash) + EXEC_ENABLED_FIELD_NUMBER;
    hash = (53 * hash) + Internal.hashBoolean(getExecEnabled());
    if (hasExecutionPriorityCapabilities()) {
      hash = (37 * hash) + EXECUTION_PRIORITY_CAPABILITIES_FIELD_NUMBER;
      hash = (53 * hash) + getExecutionPriorityCapabilities().hashCode();
    }
    // An empty list adds nothing, keeping the hash equal for a message that never set the list and
    // one that cleared it.
    if (getSupportedNodePropertiesCount() > 0) {
      hash = (37 * hash) + SUPPORTED_NODE_PROPERTIES_FIELD_NUMBER;
      hash = (53 * hash) + getSupportedNodePropertiesList().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static ExecutionCapabilities parseFrom(java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ExecutionCapabilities parseFrom(
      java.nio.ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ExecutionCapabilities parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ExecutionCapabilities parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ExecutionCapabilities parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ExecutionCapabilities parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ExecutionCapabilities parseFrom(InputStream input) throws java.io.IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static ExecutionCapabilities parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static ExecutionCapabilities parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static ExecutionCapabilities parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static ExecutionCapabilities parseFrom(CodedInputStream input) throws java.io.IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static ExecutionCapabilities parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(ExecutionCapabilities prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Builder toBuilder() {
    // The default instance holds nothing to copy, so a fresh builder is enough; any other instance
    // is merged into a new builder.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   *
   *
   * <pre>
   * Capabilities of the remote execution system.
   * </pre>
   *
   * Protobuf type {@code build.bazel.remote.execution.v2.ExecutionCapabilities}
   */
  public static final class Builder extends GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:build.bazel.remote.execution.v2.ExecutionCapabilities)
      ExecutionCapabilitiesOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
      return RemoteExecutionProto
          .internal_static_build_bazel_remote_execution_v2_ExecutionCapabilities_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return RemoteExecutionProto
          .internal_static_build_bazel_remote_execution_v2_ExecutionCapabilities_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ExecutionCapabilities.class, ExecutionCapabilities.Builder.class);
    }

    // Construct using
    // build.bazel.remote.execution.v2.ExecutionCapabilities.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      if (GeneratedMessage.alwaysUseFieldBuilders) {
        internalGetExecutionPriorityCapabilitiesFieldBuilder();
      }
    }

    /**
     * A live nested field builder is disposed so it stops reporting changes to this builder.
     */
    @Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      digestFunction_ = 0;
      execEnabled_ = false;
      executionPriorityCapabilities_ = null;
      if (executionPriorityCapabilitiesBuilder_ != null) {
        executionPriorityCapabilitiesBuilder_.dispose();
        executionPriorityCapabilitiesBuilder_ = null;
      }
      supportedNodeProperties_ = LazyStringArrayList.emptyList();
      return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return RemoteExecutionProto
          .internal_static_build_bazel_remote_execution_v2_ExecutionCapabilities_descriptor;
    }

    @Override
    public ExecutionCapabilities getDefaultInstanceForType() {
      return ExecutionCapabilities.getDefaultInstance();
    }

    @Override
    public ExecutionCapabilities build() {
      ExecutionCapabilities result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public ExecutionCapabilities buildPartial() {
      ExecutionCapabilities result = new ExecutionCapabilities(this);
      if (bitField0_ != 0) {
        buildPartial0(result);
      }
      onBuilt();
      return result;
    }

    /**
     * Only fields whose builder presence bit is set are copied, so an untouched builder yields a
     * result whose fields keep the constructor defaults. Builder bits differ from message bits:
     * builder bit 0x4 (priority capabilities) becomes message bit 0x1, the only presence bit the
     * message keeps, because scalars and the list use "non-default" as presence.
     */
    private void buildPartial0(ExecutionCapabilities result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.digestFunction_ = digestFunction_;
      }
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.execEnabled_ = execEnabled_;
      }
      int to_bitField0_ = 0;
      // When a nested field builder exists it owns the current value and the plain field is null,
      // so the value has to be taken from the field builder.
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.executionPriorityCapabilities_ =
            executionPriorityCapabilitiesBuilder_ == null
                ? executionPriorityCapabilities_
                : executionPriorityCapabilitiesBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      // The list is frozen and then shared, not copied, with the built message. Any later edit
      // through the builder must go through ensureSupportedNodePropertiesIsMutable, which copies a
      // frozen list first, so the built message never changes underneath its holder.
      if (((from_bitField0_ & 0x00000008) != 0)) {
        supportedNodeProperties_.makeImmutable();
        result.supportedNodeProperties_ = supportedNodeProperties_;
      }
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof ExecutionCapabilities) {
        return mergeFrom((ExecutionCapabilities) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(ExecutionCapabilities other) {
      // Merging the shared default instance can change nothing, so it returns early and skips
      // onChanged.
      if (other == ExecutionCapabilities.getDefaultInstance()) return this;
      // Only non-default values overwrite, matching proto3 merge rules: a zero enum or false flag
      // in the other message cannot clear a value already set here.
      if (other.digestFunction_ != 0) {
        setDigestFunctionValue(other.getDigestFunctionValue());
      }
      if (other.getExecEnabled() != false) {
        setExecEnabled(other.getExecEnabled());
      }
      if (other.hasExecutionPriorityCapabilities()) {
        mergeExecutionPriorityCapabilities(other.getExecutionPriorityCapabilities());
      }
      // If this builder's list is empty it adopts the other message's list by reference instead of
      // copying; that is allowed only because the other list is immutable, and the 0x8 bit is set
      // so the shared list is still carried into buildPartial.
      if (!other.supportedNodeProperties_.isEmpty()) {
        if (supportedNodeProperties_.isEmpty()) {
          supportedNodeProperties_ = other.supportedNodeProperties_;
          bitField0_ |= 0x00000008;
        } else {
          ensureSupportedNodePropertiesIsMutable();
          supportedNodeProperties_.addAll(other.supportedNodeProperties_);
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
        CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      // A null registry is rejected up front rather than failing partway through parsing.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Reads tags until end of input (tag 0) or an end-group tag. Each tag is field number
      // shifted left three bits plus wire type: 8 is field 1 varint, 16 is field 2 varint, 26 is
      // field 3 length-delimited, 34 is field 4 length-delimited.
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8:
              {
                // The raw number is stored even when the enum has no such constant, so unknown
                // values survive a round trip; getDigestFunction reports them as UNRECOGNIZED.
                digestFunction_ = input.readEnum();
                bitField0_ |= 0x00000001;
                break;
              } // case 8
            case 16:
              {
                execEnabled_ = input.readBool();
                bitField0_ |= 0x00000002;
                break;
              } // case 16
            case 26:
              {
                // A repeated occurrence of field 3 merges into the same nested builder rather than
                // replacing it, per protobuf rules for singular message fields.
                input.readMessage(
                    internalGetExecutionPriorityCapabilitiesFieldBuilder().getBuilder(),
                    extensionRegistry);
                bitField0_ |= 0x00000004;
                break;
              } // case 26
            case 34:
              {
                ensureSupportedNodePropertiesIsMutable();
                // Strings must be valid UTF-8; invalid bytes make the parse fail with
                // InvalidProtocolBufferException.
                supportedNodeProperties_.add(input.readStringRequireUtf8());
                break;
              } // case 34
            default:
              {
                // Unrecognized fields are kept in the unknown field set so they are written back
                // out by writeTo.
                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true; // was an endgroup tag
                }
                break;
              } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        throw e.unwrapIOException();
      } finally {
        onChanged();
      } // finally
      return this;
    }

    private int bitField0_;

    private int digestFunction_ = 0;

    /**
     *
     *
     * <pre>
     * Remote execution may only support a single digest function.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
     *
     * @return The enum numeric value on the wire for digestFunction.
     */
    @Override
    public int getDigestFunctionValue() {
      return digestFunction_;
    }

    /**
     *
     *
     * <pre>
     * Remote execution may only support a single digest function.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
     *
     * @param value The enum numeric value on the wire for digestFunction to set.
     * @return This builder for chaining.
     */
    public Builder setDigestFunctionValue(int value) {
      digestFunction_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * Remote execution may only support a single digest function.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
     *
     * @return The digestFunction.
     */
    @Override
    public DigestFunction.Value getDigestFunction() {
      DigestFunction.Value result = DigestFunction.Value.forNumber(digestFunction_);
      return result == null ? DigestFunction.Value.UNRECOGNIZED : result;
    }

    /**
     *
     *
     * <pre>
     * Remote execution may only support a single digest function.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
     *
     * @param value The digestFunction to set.
     * @return This builder for chaining.
     */
    public Builder setDigestFunction(DigestFunction.Value value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      digestFunction_ = value.getNumber();
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * Remote execution may only support a single digest function.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearDigestFunction() {
      bitField0_ &= ~0x00000001;
      digestFunction_ = 0;
      onChanged();
      return this;
    }

    private boolean execEnabled_;

    /**
     *
     *
     * <pre>
     * Whether remote execution is enabled for the particular server/instance.
     * </pre>
     *
     * <code>bool exec_enabled = 2;</code>
     *
     * @return The execEnabled.
     */
    @Override
    public boolean getExecEnabled() {
      return execEnabled_;
    }

    /**
     *
     *
     * <pre>
     * Whether remote execution is enabled for the particular server/instance.
     * </pre>
     *
     * <code>bool exec_enabled = 2;</code>
     *
     * @param value The execEnabled to set.
     * @return This builder for chaining.
     */
    public Builder setExecEnabled(boolean value) {

      execEnabled_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * Whether remote execution is enabled for the particular server/instance.
     * </pre>
     *
     * <code>bool exec_enabled = 2;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearExecEnabled() {
      bitField0_ &= ~0x00000002;
      execEnabled_ = false;
      onChanged();
      return this;
    }

    private PriorityCapabilities executionPriorityCapabilities_;
    private SingleFieldBuilder<
            PriorityCapabilities, PriorityCapabilities.Builder, PriorityCapabilitiesOrBuilder>
        executionPriorityCapabilitiesBuilder_;

    /**
     *
     *
     * <pre>
     * Priority capabilities supported by the execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.PriorityCapabilities execution_priority_capabilities = 3;</code>
     *
     * @return Whether the executionPriorityCapabilities field is set.
     */
    public boolean hasExecutionPriorityCapabilities() {
      return ((bitField0_ & 0x00000004) != 0);
    }

    /**
     *
     *
     * <pre>
     * Priority capabilities supported by the execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.PriorityCapabilities execution_priority_capabilities = 3;</code>
     *
     * @return The executionPriorityCapabilities.
     */
    public PriorityCapabilities getExecutionPriorityCapabilities() {
      if (executionPriorityCapabilitiesBuilder_ == null) {
        return executionPriorityCapabilities_ == null
            ? PriorityCapabilities.getDefaultInstance()
            : executionPriorityCapabilities_;
      } else {
        return executionPriorityCapabilitiesBuilder_.getMessage();
      }
    }

    /**
     *
     *
     * <pre>
     * Priority capabilities supported by the execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.PriorityCapabilities execution_priority_capabilities = 3;</code>
     */
    public Builder setExecutionPriorityCapabilities(PriorityCapabilities value) {
      // A null value is rejected directly only on this path; when a field builder exists the check
      // is left to setMessage.
      if (executionPriorityCapabilitiesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        executionPriorityCapabilities_ = value;
      } else {
        executionPriorityCapabilitiesBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * Priority capabilities supported by the execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.PriorityCapabilities execution_priority_capabilities = 3;</code>
     */
    public Builder setExecutionPriorityCapabilities(PriorityCapabilities.Builder builderForValue) {
      if (executionPriorityCapabilitiesBuilder_ == null) {
        executionPriorityCapabilities_ = builderForValue.build();
      } else {
        executionPriorityCapabilitiesBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * Priority capabilities supported by the execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.PriorityCapabilities execution_priority_capabilities = 3;</code>
     */
    public Builder mergeExecutionPriorityCapabilities(PriorityCapabilities value) {
      // Without a field builder, an existing non-default value is merged field by field through a
      // newly created builder; if nothing real is present yet, the incoming message is stored as
      // is, which avoids creating a builder.
      if (executionPriorityCapabilitiesBuilder_ == null) {
        if (((bitField0_ & 0x00000004) != 0)
            && executionPriorityCapabilities_ != null
            && executionPriorityCapabilities_ != PriorityCapabilities.getDefaultInstance()) {
          getExecutionPriorityCapabilitiesBuilder().mergeFrom(value);
        } else {
          executionPriorityCapabilities_ = value;
        }
      } else {
        executionPriorityCapabilitiesBuilder_.mergeFrom(value);
      }
      // After the first branch creates a field builder this field is null, so the presence bit and
      // change notice are only issued here on the direct-store path; the builder path sets the bit
      // itself in getExecutionPriorityCapabilitiesBuilder.
      if (executionPriorityCapabilities_ != null) {
        bitField0_ |= 0x00000004;
        onChanged();
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * Priority capabilities supported by the execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.PriorityCapabilities execution_priority_capabilities = 3;</code>
     */
    public Builder clearExecutionPriorityCapabilities() {
      bitField0_ = (bitField0_ & ~0x00000004);
      executionPriorityCapabilities_ = null;
      if (executionPriorityCapabilitiesBuilder_ != null) {
        executionPriorityCapabilitiesBuilder_.dispose();
        executionPriorityCapabilitiesBuilder_ = null;
      }
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * Priority capabilities supported by the execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.PriorityCapabilities execution_priority_capabilities = 3;</code>
     */
    public PriorityCapabilities.Builder getExecutionPriorityCapabilitiesBuilder() {
      // Handing out the nested builder counts as setting the field, even if the caller never
      // modifies it.
      bitField0_ |= 0x00000004;
      onChanged();
      return internalGetExecutionPriorityCapabilitiesFieldBuilder().getBuilder();
    }

    /**
     *
     *
     * <pre>
     * Priority capabilities supported by the execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.PriorityCapabilities execution_priority_capabilities = 3;</code>
     */
    public PriorityCapabilitiesOrBuilder getExecutionPriorityCapabilitiesOrBuilder() {
      if (executionPriorityCapabilitiesBuilder_ != null) {
        return executionPriorityCapabilitiesBuilder_.getMessageOrBuilder();
      } else {
        return executionPriorityCapabilities_ == null
            ? PriorityCapabilities.getDefaultInstance()
            : executionPriorityCapabilities_;
      }
    }

    /**
     *
     *
     * <pre>
     * Priority capabilities supported by the execution system.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.PriorityCapabilities execution_priority_capabilities = 3;</code>
     */
    private SingleFieldBuilder<
            PriorityCapabilities, PriorityCapabilities.Builder, PriorityCapabilitiesOrBuilder>
        internalGetExecutionPriorityCapabilitiesFieldBuilder() {
      // Created lazily and seeded with the current value; from then on the field builder is the
      // single owner, which is why the plain field is set to null.
      if (executionPriorityCapabilitiesBuilder_ == null) {
        executionPriorityCapabilitiesBuilder_ =
            new SingleFieldBuilder<
                PriorityCapabilities,
                PriorityCapabilities.Builder,
                PriorityCapabilitiesOrBuilder>(
                getExecutionPriorityCapabilities(), getParentForChildren(), isClean());
        executionPriorityCapabilities_ = null;
      }
      return executionPriorityCapabilitiesBuilder_;
    }

    private LazyStringArrayList supportedNodeProperties_ = LazyStringArrayList.emptyList();

    /**
     * Copy-on-write: a list that was frozen by build or by getSupportedNodePropertiesList, or that
     * is the shared empty list, is replaced by a private mutable copy before the first change.
     */
    private void ensureSupportedNodePropertiesIsMutable() {
      if (!supportedNodeProperties_.isModifiable()) {
        supportedNodeProperties_ = new LazyStringArrayList(supportedNodeProperties_);
      }
      bitField0_ |= 0x00000008;
    }

    /**
     * <code>repeated string supported_node_properties = 4;</code>
     *
     * @return A list containing the supportedNodeProperties.
     */
    public ProtocolStringList getSupportedNodePropertiesList() {
      // The returned list is frozen so callers cannot mutate builder state behind its back; the
      // next mutator then pays for one copy.
      supportedNodeProperties_.makeImmutable();
      return supportedNodeProperties_;
    }

    /**
     * <code>repeated string supported_node_properties = 4;</code>
     *
     * @return The count of supportedNodeProperties.
     */
    public int getSupportedNodePropertiesCount() {
      return supportedNodeProperties_.size();
    }

    /**
     * <code>repeated string supported_node_properties = 4;</code>
     *
     * @param index The index of the element to return.
     * @return The supportedNodeProperties at the given index.
     */
    public String getSupportedNodeProperties(int index) {
      return supportedNodeProperties_.get(index);
    }

    /**
     * <code>repeated string supported_node_properties = 4;</code>
     *
     * @param index The index of the value to return.
     * @return The bytes of the supportedNodeProperties at the given index.
     */
    public ByteString getSupportedNodePropertiesBytes(int index) {
      return supportedNodeProperties_.getByteString(index);
    }

    /**
     * <code>repeated string supported_node_properties = 4;</code>
     *
     * @param index The index to set the value at.
     * @param value The supportedNodeProperties to set.
     * @return This builder for chaining.
     */
    public Builder setSupportedNodeProperties(int index, String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureSupportedNodePropertiesIsMutable();
      supportedNodeProperties_.set(index, value);
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    /**
     * <code>repeated string supported_node_properties = 4;</code>
     *
     * @param value The supportedNodeProperties to add.
     * @return This builder for chaining.
     */
    public Builder addSupportedNodeProperties(String value) {
      if (value == null) {
        throw new NullPointerException();
      }
      ensureSupportedNodePropertiesIsMutable();
      supportedNodeProperties_.add(value);
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    /**
     * <code>repeated string supported_node_properties = 4;</code>
     *
     * @param values The supportedNodeProperties to add.
     * @return This builder for chaining.
     */
    public Builder addAllSupportedNodeProperties(Iterable<String> values) {
      ensureSupportedNodePropertiesIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(values, supportedNodeProperties_);
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    /**
     * <code>repeated string supported_node_properties = 4;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearSupportedNodeProperties() {
      // Resets to the shared immutable empty list; the next add copies it through
      // ensureSupportedNodePropertiesIsMutable.
      supportedNodeProperties_ = LazyStringArrayList.emptyList();
      bitField0_ = (bitField0_ & ~0x00000008);
      onChanged();
      return this;
    }

    /**
     * <code>repeated string supported_node_properties = 4;</code>
     *
     * @param value The bytes of the supportedNodeProperties to add.
     * @return This builder for chaining.
     */
    public Builder addSupportedNodePropertiesBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Rejects bytes that are not valid UTF-8 before storing, because this string field is
      // serialized and parsed with UTF-8 required.
      checkByteStringIsUtf8(value);
      ensureSupportedNodePropertiesIsMutable();
      supportedNodeProperties_.add(value);
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:build.bazel.remote.execution.v2.ExecutionCapabilities)
  }

  // @@protoc_insertion_point(class_scope:build.bazel.remote.execution.v2.ExecutionCapabilities)
  private static final ExecutionCapabilities DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new ExecutionCapabilities();
  }

  public static ExecutionCapabilities getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<ExecutionCapabilities> PARSER =
      new AbstractParser<ExecutionCapabilities>() {
        @Override
        public ExecutionCapabilities parsePartialFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          // On any failure the partially read message is attached to the thrown exception so
          // callers can inspect what was decoded; IOExceptions are wrapped into the protobuf
          // exception type.
          Builder builder = newBuilder();
          try {
            builder.mergeFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
          } catch (UninitializedMessageException e) {
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
          } catch (java.io.IOException e) {
            throw new InvalidProtocolBufferException(e)
                .setUnfinishedMessage(builder.buildPartial());
          }
          return builder.buildPartial();
        }
      };

  public static Parser<ExecutionCapabilities> parser() {
    return PARSER;
  }

  @Override
  public Parser<ExecutionCapabilities> getParserForType() {
    return PARSER;
  }

  @Override
  public ExecutionCapabilities getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}
