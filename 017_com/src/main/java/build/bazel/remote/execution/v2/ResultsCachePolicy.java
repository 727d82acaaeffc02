package build.bazel.remote.execution.v2;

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
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 *
 *
 * <pre>
 * Describe the cache policy to be used when storing the results of an action in
 * the ActionCache.
 * Future versions of the API may add Fields, so if you are a client, please
 * be tolerant if parsing it.
 * </pre>
 *
 * Protobuf type {@code build.bazel.remote.execution.v2.ResultsCachePolicy}
 */
public final class ResultsCachePolicy extends GeneratedMessage
    implements
        // @@protoc_insertion_point(message_implements:build.bazel.remote.execution.v2.ResultsCachePolicy)
        ResultsCachePolicyOrBuilder {
  private static final long serialVersionUID = 0L;

  static {
    // Runs once when the class loads and fails fast if the protobuf runtime on the classpath is
    // older than the generated code expects, instead of failing later with obscure linkage errors.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 36,
        /* patch= */ 2,
        /* suffix= */ "",
        "ResultsCachePolicy");
  }

  // Use ResultsCachePolicy.newBuilder() to construct.
  private ResultsCachePolicy(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }

  private ResultsCachePolicy() {}

  public static final Descriptors.Descriptor getDescriptor() {
    return RemoteExecutionProto
        .internal_static_build_bazel_remote_execution_v2_ResultsCachePolicy_descriptor;
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType() {
    return RemoteExecutionProto
        .internal_static_build_bazel_remote_execution_v2_ResultsCachePolicy_descriptor;
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return RemoteExecutionProto
        .internal_static_build_bazel_remote_execution_v2_ResultsCachePolicy_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ResultsCachePolicy.class, ResultsCachePolicy.Builder.class);
  }

  public static final int PRIORITY_FIELD_NUMBER = 1;
  private int priority_ = 0;

  /**
   *
   *
   * <pre>
   * The priority (relative importance) of this content in the overall cache.
   * Generally, a client should set this to zero unless it understands the exact
   * policy implemented by a particular instance in order to avoid confusing
   * priorities. It is intended as a hint to the cache that certain results are
   * more valuable to the client than other results, and so have a greater
   * likelihood of being present in the cache for subsequent lookups. Priority
   * has to be a signed integer and the minimum and maximum values are
   * -2147483648 and 2147483647 respectively. Negative values lead to lower
   * priority than zero and the results with negative values may be the first
   * one to be evaluated for eviction. By default the server uses zero value.
   * </pre>
   *
   * <code>int32 priority = 1;</code>
   *
   * @return The priority.
   */
  @Override
  public int getPriority() {
    return priority_;
  }

  /**
   * Tri-state cache: -1 not yet computed, 0 false, 1 true. A byte is used so the three states fit
   * without boxing.
   */
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // This message has no required fields, so the answer is always true and is cached on first
    // call.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Proto3 scalar rule: the default 0 is never written, so a policy with priority 0 serializes
    // to only its unknown fields (empty bytes if there are none).
    if (priority_ != 0) {
      output.writeInt32(1, priority_);
    }
    // Unknown fields are written back so data from a newer schema survives a parse-and-reserialize
    // round trip.
    getUnknownFields().writeTo(output);
  }

  private int computeSerializedSize_0() {
    int size = 0;
    if (priority_ != 0) {
      // Example: priority 1 costs one tag byte plus one varint byte, so 2 bytes. A negative int32
      // is sign-extended to 10 varint bytes, so 11 bytes in all.
      size += CodedOutputStream.computeInt32Size(1, priority_);
    }
    return size;
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize starts at -1. It is safe to cache because the built message is immutable.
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
    if (!(obj instanceof ResultsCachePolicy)) {
      // A non-ResultsCachePolicy argument is handed to the superclass, which compares by
      // descriptor and field values rather than returning false outright.
      return super.equals(obj);
    }
    ResultsCachePolicy other = (ResultsCachePolicy) obj;

    if (getPriority() != other.getPriority()) return false;
    // Unknown fields take part in equality, so two policies with the same priority but different
    // preserved unknown data are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means "not yet computed". A hash that really works out to 0 is just recomputed on each
    // call, which is still correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor keeps messages of different types with the same field values from
    // colliding systematically.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + PRIORITY_FIELD_NUMBER;
    hash = (53 * hash) + getPriority();
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static ResultsCachePolicy parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ResultsCachePolicy parseFrom(
      ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ResultsCachePolicy parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ResultsCachePolicy parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ResultsCachePolicy parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ResultsCachePolicy parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ResultsCachePolicy parseFrom(InputStream input) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static ResultsCachePolicy parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static ResultsCachePolicy parseDelimitedFrom(InputStream input) throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static ResultsCachePolicy parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static ResultsCachePolicy parseFrom(CodedInputStream input) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static ResultsCachePolicy parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public ResultsCachePolicy.Builder newBuilderForType() {
    return newBuilder();
  }

  public static ResultsCachePolicy.Builder newBuilder() {
    // The default instance's toBuilder returns a fresh empty Builder, so this never copies state.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static ResultsCachePolicy.Builder newBuilder(ResultsCachePolicy prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public ResultsCachePolicy.Builder toBuilder() {
    // Skips the merge for the default instance, since it holds nothing that needs copying.
    return this == DEFAULT_INSTANCE
        ? new ResultsCachePolicy.Builder()
        : new ResultsCachePolicy.Builder().mergeFrom(this);
  }

  @Override
  protected ResultsCachePolicy.Builder newBuilderForType(
      AbstractMessage.BuilderParent parent) {
    ResultsCachePolicy.Builder builder = new ResultsCachePolicy.Builder(parent);
    return builder;
  }
  /**
   *
   *
   * <pre>
   * Describe the cache policy to be used when storing the results of an action in
   * the ActionCache.
   * Future versions of the API may add Fields, so if you are a client, please
   * be tolerant if parsing it.
   * </pre>
   *
   * Protobuf type {@code build.bazel.remote.execution.v2.ResultsCachePolicy}
   */
  public static final class Builder
      extends GeneratedMessage.Builder<ResultsCachePolicy.Builder>
      implements
      // @@protoc_insertion_point(builder_implements:build.bazel.remote.execution.v2.ResultsCachePolicy)
      ResultsCachePolicyOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
      return RemoteExecutionProto
          .internal_static_build_bazel_remote_execution_v2_ResultsCachePolicy_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return RemoteExecutionProto
          .internal_static_build_bazel_remote_execution_v2_ResultsCachePolicy_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ResultsCachePolicy.class, ResultsCachePolicy.Builder.class);
    }

    // Construct using build.bazel.remote.execution.v2.ResultsCachePolicy.newBuilder()
    private Builder() {}

    private Builder(AbstractMessage.BuilderParent parent) {
      super(parent);
    }

    @Override
    public ResultsCachePolicy.Builder clear() {
      super.clear();
      // Clears the presence bits along with the value, so buildPartial then copies nothing and the
      // result keeps priority 0.
      bitField0_ = 0;
      priority_ = 0;
      return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return RemoteExecutionProto
          .internal_static_build_bazel_remote_execution_v2_ResultsCachePolicy_descriptor;
    }

    @Override
    public ResultsCachePolicy getDefaultInstanceForType() {
      return ResultsCachePolicy.getDefaultInstance();
    }

    @Override
    public ResultsCachePolicy build() {
      ResultsCachePolicy result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public ResultsCachePolicy buildPartial() {
      ResultsCachePolicy result = new ResultsCachePolicy(this);
      // When no bit is set, no field copy is needed because the result's fields already hold their
      // defaults.
      if (bitField0_ != 0) {
        buildPartial0(result);
      }
      onBuilt();
      return result;
    }

    private void buildPartial0(ResultsCachePolicy result) {
      int from_bitField0_ = bitField0_;
      // Bit 0x1 records that priority was assigned, even when it was assigned 0. It is only used
      // to decide whether to copy.
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.priority_ = priority_;
      }
    }

    @Override
    public ResultsCachePolicy.Builder mergeFrom(Message other) {
      if (other instanceof ResultsCachePolicy) {
        return mergeFrom((ResultsCachePolicy) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public ResultsCachePolicy.Builder mergeFrom(ResultsCachePolicy other) {
      // Identity check as a shortcut: merging the default instance changes nothing.
      if (other == ResultsCachePolicy.getDefaultInstance()) return this;
      // Proto3 merge semantics: a 0 in other cannot be told apart from unset, so it never
      // overwrites this builder's priority.
      if (other.getPriority() != 0) {
        setPriority(other.getPriority());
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
    public ResultsCachePolicy.Builder mergeFrom(
        CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // Fails early on a null registry, even though this message has no extensions to look up.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means end of input. For a length-delimited parse, it also means the limit was
            // reached.
            case 0:
              done = true;
              break;
            // Tag 8 is field 1 with wire type 0 (varint): (1 << 3) | 0. If the field repeats, the
            // last value wins.
            case 8:
              {
                priority_ = input.readInt32();
                bitField0_ |= 0x00000001;
                break;
              } // case 8
            default:
              {
                // Unknown tags are kept for round-tripping. A false return signals an end-group
                // tag, which ends this message.
                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true; // was an endgroup tag
                }
                break;
              } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // Lets a wrapped IOException surface as the original IOException rather than a protocol
        // error.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure, so a parent builder is notified of fields merged before the error.
        onChanged();
      } // finally
      return this;
    }

    private int bitField0_;

    private int priority_;

    /**
     *
     *
     * <pre>
     * The priority (relative importance) of this content in the overall cache.
     * Generally, a client should set this to zero unless it understands the exact
     * policy implemented by a particular instance in order to avoid confusing
     * priorities. It is intended as a hint to the cache that certain results are
     * more valuable to the client than other results, and so have a greater
     * likelihood of being present in the cache for subsequent lookups. Priority
     * has to be a signed integer and the minimum and maximum values are
     * -2147483648 and 2147483647 respectively. Negative values lead to lower
     * priority than zero and the results with negative values may be the first
     * one to be evaluated for eviction. By default the server uses zero value.
     * </pre>
     *
     * <code>int32 priority = 1;</code>
     *
     * @return The priority.
     */
    @Override
    public int getPriority() {
      return priority_;
    }

    /**
     *
     *
     * <pre>
     * The priority (relative importance) of this content in the overall cache.
     * Generally, a client should set this to zero unless it understands the exact
     * policy implemented by a particular instance in order to avoid confusing
     * priorities. It is intended as a hint to the cache that certain results are
     * more valuable to the client than other results, and so have a greater
     * likelihood of being present in the cache for subsequent lookups. Priority
     * has to be a signed integer and the minimum and maximum values are
     * -2147483648 and 2147483647 respectively. Negative values lead to lower
     * priority than zero and the results with negative values may be the first
     * one to be evaluated for eviction. By default the server uses zero value.
     * </pre>
     *
     * <code>int32 priority = 1;</code>
     *
     * @param value The priority to set.
     * @return This builder for chaining.
     */
    public ResultsCachePolicy.Builder setPriority(int value) {

      // Every int32 is accepted and no range check is needed. Setting 0 still marks the presence
      // bit.
      priority_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * The priority (relative importance) of this content in the overall cache.
     * Generally, a client should set this to zero unless it understands the exact
     * policy implemented by a particular instance in order to avoid confusing
     * priorities. It is intended as a hint to the cache that certain results are
     * more valuable to the client than other results, and so have a greater
     * likelihood of being present in the cache for subsequent lookups. Priority
     * has to be a signed integer and the minimum and maximum values are
     * -2147483648 and 2147483647 respectively. Negative values lead to lower
     * priority than zero and the results with negative values may be the first
     * one to be evaluated for eviction. By default the server uses zero value.
     * </pre>
     *
     * <code>int32 priority = 1;</code>
     *
     * @return This builder for chaining.
     */
    public ResultsCachePolicy.Builder clearPriority() {
      // Drops the presence bit too, so buildPartial will not copy the cleared value.
      bitField0_ = (bitField0_ & ~0x00000001);
      priority_ = 0;
      onChanged();
      return this;
    }
  }

  // @@protoc_insertion_point(class_scope:build.bazel.remote.execution.v2.ResultsCachePolicy)
  private static final ResultsCachePolicy DEFAULT_INSTANCE;

  static {
    // Created after PARSER and the other statics it does not depend on. All getDefaultInstance and
    // newBuilder calls share this single instance.
    DEFAULT_INSTANCE = new ResultsCachePolicy();
  }

  public static ResultsCachePolicy getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<ResultsCachePolicy> PARSER =
      new AbstractParser<ResultsCachePolicy>() {
        @Override
        public ResultsCachePolicy parsePartialFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          // Parses into a fresh builder so that on failure the partially read message can be
          // attached to the exception.
          Builder builder = newBuilder();
          try {
            builder.mergeFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(builder.buildPartial());
          } catch (UninitializedMessageException e) {
            throw e.asInvalidProtocolBufferException()
                .setUnfinishedMessage(builder.buildPartial());
          } catch (IOException e) {
            // Plain IO failures are rewrapped so that parsePartialFrom only throws
            // InvalidProtocolBufferException, as its signature demands.
            throw new InvalidProtocolBufferException(e)
                .setUnfinishedMessage(builder.buildPartial());
          }
          // Uses buildPartial, not build. The initialization check is left to the caller, and for
          // this type it always passes.
          return builder.buildPartial();
        }
      };

  public static Parser<ResultsCachePolicy> parser() {
    return PARSER;
  }

  @Override
  public Parser<ResultsCachePolicy> getParserForType() {
    return PARSER;
  }

  @Override
  public ResultsCachePolicy getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}
