package build.bazel.remote.execution.v2;

import com.google.protobuf.AbstractMessage;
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

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Objects;

/**
 * <pre>
 * Capabilities of the remote cache system.
 * </pre>
 *
 * Protobuf type {@code build.bazel.remote.execution.v2.CacheCapabilities}
 */
public final class CacheCapabilities extends GeneratedMessage
        implements
        // @@protoc_insertion_point(message_implements:build.bazel.remote.execution.v2.CacheCapabilities)
        CacheCapabilitiesOrBuilder {
    /**
     * Serialized form carries no Java serialization state of its own, so the version id stays
     * fixed at zero.
     */
    private static final long serialVersionUID = 0L;

    static {
        // Runs once at class load and checks that the protobuf runtime on the classpath is
        // compatible with the generated code (4.36.2, public domain); an incompatible runtime
        // throws here and the class fails to initialize.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                4, 36, 2, "", "CacheCapabilities");
    }

    /**
     * Presence bits for singular message fields of a built message: bit 0x1 is
     * action_cache_update_capabilities and bit 0x2 is cache_priority_capabilities. The Builder
     * numbers its bits differently (see buildPartial0), so the masks must not be copied between
     * the two classes.
     */
    private int bitField0_;

    // Use CacheCapabilities.newBuilder() to construct.
    private CacheCapabilities(GeneratedMessage.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used only for DEFAULT_INSTANCE: an empty digest list and a zero enum value, which are the
     * proto3 defaults and are never written to the wire.
     */
    private CacheCapabilities() {
        digestFunction_ = emptyIntList();
        symlinkAbsolutePathStrategy_ = 0;
    }

    public static final Descriptors.Descriptor
    getDescriptor() {
        return RemoteExecutionProto
                .internal_static_build_bazel_remote_execution_v2_CacheCapabilities_descriptor;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
        return RemoteExecutionProto
                .internal_static_build_bazel_remote_execution_v2_CacheCapabilities_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return RemoteExecutionProto
                .internal_static_build_bazel_remote_execution_v2_CacheCapabilities_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        CacheCapabilities.class, CacheCapabilities.Builder.class);
    }

    public static final int DIGEST_FUNCTION_FIELD_NUMBER = 1;
    @SuppressWarnings("serial")
    private Internal.IntList digestFunction_ = emptyIntList();

    /**
     * Turns a raw wire number into the enum. Numbers this code does not know map to UNRECOGNIZED
     * instead of null, so typed views never hold null entries; the raw number stays in
     * digestFunction_ and is still available through getDigestFunctionValueList.
     */
    private static final Internal.IntListAdapter.IntConverter<DigestFunction.Value> digestFunction_converter_ =
            new Internal.IntListAdapter.IntConverter<>() {
                @Override
                public DigestFunction.Value convert(int from) {
                    DigestFunction.Value result = DigestFunction.Value.forNumber(from);
                    return result == null ? DigestFunction.Value.UNRECOGNIZED : result;
                }
            };

    /**
     * Byte length of the packed digest_function payload. It is filled by computeSerializedSize_0
     * and read by writeTo as the length prefix, so it is only valid after getSerializedSize has
     * run on this instance.
     */
    private int digestFunctionMemoizedSerializedSize;

    /**
     * <pre>
     * All the digest functions supported by the remote cache.
     * Remote cache may support multiple digest functions simultaneously.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
     *
     * @return A list containing the digestFunction.
     */
    public List<DigestFunction.Value> getDigestFunctionList() {
        // A live view over the int list, converting each element on access; nothing is copied, and
        // unknown numbers show up as UNRECOGNIZED.
        return new Internal.IntListAdapter<>(digestFunction_, digestFunction_converter_);
    }

    /**
     * <pre>
     * All the digest functions supported by the remote cache.
     * Remote cache may support multiple digest functions simultaneously.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
     *
     * @return The count of digestFunction.
     */
    public int getDigestFunctionCount() {
        return digestFunction_.size();
    }

    /**
     * <pre>
     * All the digest functions supported by the remote cache.
     * Remote cache may support multiple digest functions simultaneously.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
     *
     * @param index The index of the element to return.
     * @return The digestFunction at the given index.
     */
    public DigestFunction.Value getDigestFunction(int index) {
        return digestFunction_converter_.convert(digestFunction_.getInt(index));
    }

    /**
     * <pre>
     * All the digest functions supported by the remote cache.
     * Remote cache may support multiple digest functions simultaneously.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
     *
     * @return A list containing the enum numeric values on the wire for digestFunction.
     */
    @Override
    public List<Integer>
    getDigestFunctionValueList() {
        // Returns the backing list itself. A built message's list is immutable
        // (Builder.buildPartial0 and mergeFrom call makeImmutable, or it is the shared empty
        // list), so callers cannot change this message through it.
        return digestFunction_;
    }

    /**
     * <pre>
     * All the digest functions supported by the remote cache.
     * Remote cache may support multiple digest functions simultaneously.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
     *
     * @param index The index of the value to return.
     * @return The enum numeric value on the wire of digestFunction at the given index.
     */
    public int getDigestFunctionValue(int index) {
        return digestFunction_.getInt(index);
    }

    public static final int ACTION_CACHE_UPDATE_CAPABILITIES_FIELD_NUMBER = 2;
    private ActionCacheUpdateCapabilities actionCacheUpdateCapabilities_;

    /**
     * <pre>
     * Capabilities for updating the action cache.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;</code>
     *
     * @return Whether the actionCacheUpdateCapabilities field is set.
     */
    @Override
    public boolean hasActionCacheUpdateCapabilities() {
        // Message fields have explicit presence: a field set to an empty sub-message still reports
        // true here and is still written, unlike the scalar fields below.
        return ((bitField0_ & 0x00000001) != 0);
    }

    /**
     * <pre>
     * Capabilities for updating the action cache.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;</code>
     *
     * @return The actionCacheUpdateCapabilities.
     */
    @Override
    public ActionCacheUpdateCapabilities getActionCacheUpdateCapabilities() {
        // Never returns null; an unset field reads as the sub-message's default instance, so use
        // the has-method to tell unset from empty.
        return actionCacheUpdateCapabilities_ == null ? ActionCacheUpdateCapabilities.getDefaultInstance() : actionCacheUpdateCapabilities_;
    }

    /**
     * <pre>
     * Capabilities for updating the action cache.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;</code>
     */
    @Override
    public ActionCacheUpdateCapabilitiesOrBuilder getActionCacheUpdateCapabilitiesOrBuilder() {
        return actionCacheUpdateCapabilities_ == null ? ActionCacheUpdateCapabilities.getDefaultInstance() : actionCacheUpdateCapabilities_;
    }

    public static final int CACHE_PRIORITY_CAPABILITIES_FIELD_NUMBER = 3;
    private PriorityCapabilities cachePriorityCapabilities_;
    /**
     * <pre>
     * Supported cache priority range for both CAS and ActionCache.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;</code>
     * @return Whether the cachePriorityCapabilities field is set.
     */
    @Override
    public boolean hasCachePriorityCapabilities() {
        // Same presence rule as field 2, with bit 0x2 of this message's bit field.
        return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <pre>
     * Supported cache priority range for both CAS and ActionCache.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;</code>
     * @return The cachePriorityCapabilities.
     */
    @Override
    public PriorityCapabilities getCachePriorityCapabilities() {
        return cachePriorityCapabilities_ == null ? PriorityCapabilities.getDefaultInstance() : cachePriorityCapabilities_;
    }
    /**
     * <pre>
     * Supported cache priority range for both CAS and ActionCache.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;</code>
     */
    @Override
    public PriorityCapabilitiesOrBuilder getCachePriorityCapabilitiesOrBuilder() {
        return cachePriorityCapabilities_ == null ? PriorityCapabilities.getDefaultInstance() : cachePriorityCapabilities_;
    }

    public static final int MAX_BATCH_TOTAL_SIZE_BYTES_FIELD_NUMBER = 4;
    /**
     * Proto3 scalar without presence: zero means unset, and zero is never written to the wire.
     */
    private long maxBatchTotalSizeBytes_ = 0L;

    /**
     * <pre>
     * Maximum total size of blobs to be uploaded/downloaded using
     * batch methods.
     * </pre>
     *
     * <code>int64 max_batch_total_size_bytes = 4;</code>
     *
     * @return The maxBatchTotalSizeBytes.
     */
    public long getMaxBatchTotalSizeBytes() {
        return maxBatchTotalSizeBytes_;
    }

    public static final int SYMLINK_ABSOLUTE_PATH_STRATEGY_FIELD_NUMBER = 5;
    /**
     * Raw wire number, kept as an int so numbers this code does not know survive a parse and
     * re-serialize round trip.
     */
    private int symlinkAbsolutePathStrategy_ = 0;

    /**
     * <pre>
     * Whether absolute symlink targets are supported.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value symlink_absolute_path_strategy = 5;</code>
     *
     * @return The enum numeric value on the wire for symlinkAbsolutePathStrategy.
     */
    @Override
    public int getSymlinkAbsolutePathStrategyValue() {
        return symlinkAbsolutePathStrategy_;
    }

    /**
     * <pre>
     * Whether absolute symlink targets are supported.
     * </pre>
     *
     * <code>.build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value symlink_absolute_path_strategy = 5;</code>
     *
     * @return The symlinkAbsolutePathStrategy.
     */
    @Override
    public SymlinkAbsolutePathStrategy.Value getSymlinkAbsolutePathStrategy() {
        // forNumber returns null for numbers this code does not know; those are reported as
        // UNRECOGNIZED, while getSymlinkAbsolutePathStrategyValue still gives the raw number.
        SymlinkAbsolutePathStrategy.Value result = SymlinkAbsolutePathStrategy.Value.forNumber(symlinkAbsolutePathStrategy_);
        return result == null ? SymlinkAbsolutePathStrategy.Value.UNRECOGNIZED : result;
    }

    /**
     * Cache for isInitialized: -1 means not yet computed, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        // This message has no required fields, so after the first call the answer is always true.
        if (isInitialized == 1)
            return true;
        if (isInitialized == 0)
            return false;

        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Must run first: it fills digestFunctionMemoizedSerializedSize, which is used below as
        // the packed length prefix. If this call is removed, a stale or zero length would be
        // written and the output could not be parsed.
        getSerializedSize();
        // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the packed form. An empty list writes
        // neither the tag nor the length, and the loop below writes nothing.
        if (getDigestFunctionList().size() > 0) {
            output.writeUInt32NoTag(10);
            output.writeUInt32NoTag(digestFunctionMemoizedSerializedSize);
        }
        // Packed elements are written one after another with no per-element tag; their total must
        // equal the memoized length written above.
        for (int i = 0; i < digestFunction_.size(); i++) {
            output.writeEnumNoTag(digestFunction_.getInt(i));
        }
        // Sub-messages are written only when their presence bit is set, so an explicitly set empty
        // sub-message still takes a tag and a zero length on the wire.
        if (((bitField0_ & 0x00000001) != 0)) {
            output.writeMessage(2, getActionCacheUpdateCapabilities());
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            output.writeMessage(3, getCachePriorityCapabilities());
        }
        // Zero is the proto3 default and is skipped. Negative values are valid int64 and take 10
        // bytes as a varint.
        if (maxBatchTotalSizeBytes_ != 0L) {
            output.writeInt64(4, maxBatchTotalSizeBytes_);
        }
        // The default enum value is skipped. Any other number, including one this code does not
        // recognise, is written back unchanged.
        if (symlinkAbsolutePathStrategy_ != SymlinkAbsolutePathStrategy.Value.UNKNOWN.getNumber()) {
            output.writeEnum(5, symlinkAbsolutePathStrategy_);
        }
        // Unknown fields kept from parsing are written last, so fields from a newer schema survive
        // a round trip.
        getUnknownFields().writeTo(output);
    }

    /**
     * Must mirror writeTo field by field and condition by condition; any mismatch makes
     * getSerializedSize disagree with the bytes actually written.
     */
    private int computeSerializedSize_0() {
        int size = 0;
        {
            // Worked example: digest numbers 1 and 2 take 1 byte each as varints, so dataSize is
            // 2. Adding 1 tag byte and 1 length byte gives 4. A negative number takes 10 bytes,
            // because enums are encoded as sign-extended int32.
            int dataSize = 0;
            for (int i = 0; i < digestFunction_.size(); i++) {
                dataSize += CodedOutputStream
                        .computeEnumSizeNoTag(digestFunction_.getInt(i));
            }
            size += dataSize;
            // The tag and length cost is added only for a non-empty list, which matches the guard
            // in writeTo.
            if (!getDigestFunctionList().isEmpty()) {
                size += 1;
                size += CodedOutputStream
                        .computeUInt32SizeNoTag(dataSize);
            }
            // Side effect that writeTo depends on; it is stored even when the list is empty, in
            // which case it is 0.
            digestFunctionMemoizedSerializedSize = dataSize;
        }
        if (((bitField0_ & 0x00000001) != 0)) {
            size += CodedOutputStream.computeMessageSize(2, getActionCacheUpdateCapabilities());
        }
        if (((bitField0_ & 0x00000002) != 0)) {
            size += CodedOutputStream.computeMessageSize(3, getCachePriorityCapabilities());
        }
        if (maxBatchTotalSizeBytes_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(4, maxBatchTotalSizeBytes_);
        }
        if (symlinkAbsolutePathStrategy_ != SymlinkAbsolutePathStrategy.Value.UNKNOWN.getNumber()) {
            size += CodedOutputStream.computeEnumSize(5, symlinkAbsolutePathStrategy_);
        }
        return size;
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until computed. A built message is immutable, so the cached size
        // stays valid for the life of the instance.
        int size = memoizedSize;
        if (size != -1)
            return size;

        size = 0;
        size += computeSerializedSize_0();
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(
            final Object obj) {
        if (obj == this) {
            return true;
        }
        // For any other Message type, the base class does the comparison.
        if (!(obj instanceof CacheCapabilities)) {
            return super.equals(obj);
        }
        CacheCapabilities other = (CacheCapabilities) obj;

        // Compares raw wire numbers, so two different unrecognised numbers are not equal even
        // though both read as UNRECOGNIZED.
        if (!digestFunction_.equals(other.digestFunction_))
            return false;
        // Presence is compared before content, so an unset field and a field set to an empty
        // sub-message are not equal.
        if (hasActionCacheUpdateCapabilities() != other.hasActionCacheUpdateCapabilities())
            return false;
        if (hasActionCacheUpdateCapabilities()) {
            if (!getActionCacheUpdateCapabilities()
                    .equals(other.getActionCacheUpdateCapabilities()))
                return false;
        }
        if (hasCachePriorityCapabilities() != other.hasCachePriorityCapabilities())
            return false;
        if (hasCachePriorityCapabilities()) {
            if (!getCachePriorityCapabilities()
                    .equals(other.getCachePriorityCapabilities()))
                return false;
        }
        if (getMaxBatchTotalSizeBytes() != other.getMaxBatchTotalSizeBytes())
            return false;
        // The raw number is compared, not the converted enum, for the same reason as the digest
        // list.
        if (symlinkAbsolutePathStrategy_ != other.symlinkAbsolutePathStrategy_)
            return false;
        // Unknown fields count toward equality, so messages that differ only in fields unknown to
        // this code are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields()))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Zero means not computed yet. A hash that really works out to 0 is therefore recomputed
        // on every call, which is still correct.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // The field number is mixed in before each field's value, so equal values in different
        // fields hash differently. Repeated and message fields are mixed in only when present; the
        // two scalars are always mixed in. That matches equals, because their defaults compare
        // equal too.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        if (getDigestFunctionCount() > 0) {
            hash = (37 * hash) + DIGEST_FUNCTION_FIELD_NUMBER;
            hash = (53 * hash) + digestFunction_.hashCode();
        }
        if (hasActionCacheUpdateCapabilities()) {
            hash = (37 * hash) + ACTION_CACHE_UPDATE_CAPABILITIES_FIELD_NUMBER;
            hash = (53 * hash) + getActionCacheUpdateCapabilities().hashCode();
        }
        if (hasCachePriorityCapabilities()) {
            hash = (37 * hash) + CACHE_PRIORITY_CAPABILITIES_FIELD_NUMBER;
            hash = (53 * hash) + getCachePriorityCapabilities().hashCode();
        }
        hash = (37 * hash) + MAX_BATCH_TOTAL_SIZE_BYTES_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
                getMaxBatchTotalSizeBytes());
        hash = (37 * hash) + SYMLINK_ABSOLUTE_PATH_STRATEGY_FIELD_NUMBER;
        hash = (53 * hash) + symlinkAbsolutePathStrategy_;
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * All parseFrom variants parse a complete message and throw InvalidProtocolBufferException on
     * malformed input. Input stream variants also pass I/O errors through as IOException.
     */
    public static CacheCapabilities parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static CacheCapabilities parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static CacheCapabilities parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static CacheCapabilities parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static CacheCapabilities parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static CacheCapabilities parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static CacheCapabilities parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    public static CacheCapabilities parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first, then exactly that many bytes, so several messages can be
     * read one after another from the same stream.
     */
    public static CacheCapabilities parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static CacheCapabilities parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static CacheCapabilities parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    public static CacheCapabilities parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public CacheCapabilities.Builder newBuilderForType() {
        return newBuilder();
    }

    public static CacheCapabilities.Builder newBuilder() {
        // Goes through toBuilder on the default instance, which returns a fresh, empty Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static CacheCapabilities.Builder newBuilder(CacheCapabilities prototype) {
        // The prototype's set fields are merged into an empty builder, so the result starts as a
        // copy of the prototype.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public CacheCapabilities.Builder toBuilder() {
        // Merging the default instance would change nothing, so that case skips the merge.
        return this == DEFAULT_INSTANCE
                ? new CacheCapabilities.Builder() : new CacheCapabilities.Builder().mergeFrom(this);
    }

    @Override
    protected CacheCapabilities.Builder newBuilderForType(
            AbstractMessage.BuilderParent parent) {
        // The parent is told of changes when this builder is nested inside another message's
        // builder.
        CacheCapabilities.Builder builder = new CacheCapabilities.Builder(parent);
        return builder;
    }

    /**
     * <pre>
     * Capabilities of the remote cache system.
     * </pre>
     *
     * Protobuf type {@code build.bazel.remote.execution.v2.CacheCapabilities}
     */
    public static final class Builder extends
            GeneratedMessage.Builder<CacheCapabilities.Builder> implements
            // @@protoc_insertion_point(builder_implements:build.bazel.remote.execution.v2.CacheCapabilities)
            CacheCapabilitiesOrBuilder {
        public static final Descriptors.Descriptor
        getDescriptor() {
            return RemoteExecutionProto
                    .internal_static_build_bazel_remote_execution_v2_CacheCapabilities_descriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return RemoteExecutionProto
                    .internal_static_build_bazel_remote_execution_v2_CacheCapabilities_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            CacheCapabilities.class, CacheCapabilities.Builder.class);
        }

        // Construct using build.bazel.remote.execution.v2.CacheCapabilities.newBuilder()
        private Builder() {
            maybeForceBuilderInitialization();
        }

        private Builder(
                AbstractMessage.BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
            // When the library-wide flag is on, nested field builders are created eagerly instead
            // of on first use.
            if (CacheCapabilities.alwaysUseFieldBuilders) {
                internalGetActionCacheUpdateCapabilitiesFieldBuilder();
                internalGetCachePriorityCapabilitiesFieldBuilder();
            }
        }

        @Override
        public CacheCapabilities.Builder clear() {
            // Also discards unknown fields held by the base builder.
            super.clear();
            bitField0_ = 0;
            digestFunction_ = emptyIntList();
            actionCacheUpdateCapabilities_ = null;
            // Disposing the nested builder detaches it from this parent, so later edits through an
            // old reference no longer mark this builder as changed.
            if (actionCacheUpdateCapabilitiesBuilder_ != null) {
                actionCacheUpdateCapabilitiesBuilder_.dispose();
                actionCacheUpdateCapabilitiesBuilder_ = null;
            }
            cachePriorityCapabilities_ = null;
            if (cachePriorityCapabilitiesBuilder_ != null) {
                cachePriorityCapabilitiesBuilder_.dispose();
                cachePriorityCapabilitiesBuilder_ = null;
            }
            maxBatchTotalSizeBytes_ = 0L;
            symlinkAbsolutePathStrategy_ = 0;
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return RemoteExecutionProto
                    .internal_static_build_bazel_remote_execution_v2_CacheCapabilities_descriptor;
        }

        @Override
        public CacheCapabilities getDefaultInstanceForType() {
            return CacheCapabilities.getDefaultInstance();
        }

        @Override
        public CacheCapabilities build() {
            CacheCapabilities result = buildPartial();
            // Never throws for this type, because isInitialized is always true; it is kept for the
            // Message.Builder contract.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public CacheCapabilities buildPartial() {
            CacheCapabilities result = new CacheCapabilities(this);
            // With no bits set, nothing was ever assigned, and the field initializers of the new
            // message already hold the defaults.
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Copies fields and remaps presence bits. Builder bits are 0x1 digest list, 0x2 action
         * cache, 0x4 priority, 0x8 max batch size, 0x10 symlink strategy. Message bits are 0x1
         * action cache and 0x2 priority. Example: builder bits 0x06 become message bits 0x03.
         */
        private void buildPartial0(CacheCapabilities result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                // The list is frozen and shared with the message rather than copied. Any later
                // edit on this builder copies it first (ensureDigestFunctionIsMutable), so the
                // built message never changes.
                digestFunction_.makeImmutable();
                result.digestFunction_ = digestFunction_;
            }
            int to_bitField0_ = 0;
            if (((from_bitField0_ & 0x00000002) != 0)) {
                // When a nested builder exists it holds the current value, and the plain field is
                // null at that point.
                result.actionCacheUpdateCapabilities_ = actionCacheUpdateCapabilitiesBuilder_ == null
                        ? actionCacheUpdateCapabilities_
                        : actionCacheUpdateCapabilitiesBuilder_.build();
                to_bitField0_ |= 0x00000001;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.cachePriorityCapabilities_ = cachePriorityCapabilitiesBuilder_ == null
                        ? cachePriorityCapabilities_
                        : cachePriorityCapabilitiesBuilder_.build();
                to_bitField0_ |= 0x00000002;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.maxBatchTotalSizeBytes_ = maxBatchTotalSizeBytes_;
            }
            if (((from_bitField0_ & 0x00000010) != 0)) {
                result.symlinkAbsolutePathStrategy_ = symlinkAbsolutePathStrategy_;
            }
            // OR-ed into the message's bits, which start at 0 for a new message.
            result.bitField0_ |= to_bitField0_;
        }

        @Override
        public CacheCapabilities.Builder mergeFrom(Message other) {
            // A different concrete type falls back to the reflective merge in the base class,
            // which goes by field descriptors.
            if (other instanceof CacheCapabilities) {
                return mergeFrom((CacheCapabilities) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public CacheCapabilities.Builder mergeFrom(CacheCapabilities other) {
            // Merging the default instance is a no-op, so the whole walk is skipped.
            if (other == CacheCapabilities.getDefaultInstance()) return this;
            // Repeated fields append and never replace. Merging a message that lists [1] into a
            // builder with [2] gives [2, 1], and duplicates are kept.
            if (!other.digestFunction_.isEmpty()) {
                if (digestFunction_.isEmpty()) {
                    // When this builder's list is empty, the other message's list is shared
                    // instead of copied. It is frozen first, so the next local edit copies it
                    // before changing it.
                    digestFunction_ = other.digestFunction_;
                    digestFunction_.makeImmutable();
                    bitField0_ |= 0x00000001;
                } else {
                    ensureDigestFunctionIsMutable();
                    digestFunction_.addAll(other.digestFunction_);
                }
                onChanged();
            }
            // Set sub-messages are merged field by field into any existing value, not replaced.
            if (other.hasActionCacheUpdateCapabilities()) {
                mergeActionCacheUpdateCapabilities(other.getActionCacheUpdateCapabilities());
            }
            if (other.hasCachePriorityCapabilities()) {
                mergeCachePriorityCapabilities(other.getCachePriorityCapabilities());
            }
            // Proto3 scalars merge only when non-zero in the source, so merging can never reset a
            // value back to zero.
            if (other.getMaxBatchTotalSizeBytes() != 0L) {
                setMaxBatchTotalSizeBytes(other.getMaxBatchTotalSizeBytes());
            }
            if (other.symlinkAbsolutePathStrategy_ != 0) {
                setSymlinkAbsolutePathStrategyValue(other.getSymlinkAbsolutePathStrategyValue());
            }
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        /**
         * There are no required fields, so a builder can always be built.
         */
        @Override
        public final boolean isInitialized() {
            return true;
        }

        @Override
        public CacheCapabilities.Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry fails right away instead of partway through the parse.
            Objects.requireNonNull(extensionRegistry);
            boolean done = false;
            try {
                while (!done) {
                    // Tags are (field number << 3) | wire type. 0 means end of input, 8/10 are
                    // field 1 unpacked/packed, 18 is field 2, 26 field 3, 32 field 4 and 40 field
                    // 5.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Unpacked form of field 1: a single element per tag. Both forms must be
                        // accepted and may be mixed in one input, because writers differ.
                        case 8: {
                            // Enum numbers are stored raw, including ones this code does not
                            // recognise, so they are kept instead of being moved to unknown
                            // fields.
                            int tmpRaw = input.readEnum();
                            ensureDigestFunctionIsMutable();
                            digestFunction_.addInt(tmpRaw);
                            break;
                        } // case 8
                        case 10: {
                            // Packed form: a varint byte length, then elements until that many
                            // bytes are used up. pushLimit stops readEnum from reading past the
                            // payload, and popLimit restores the outer limit.
                            int length = input.readRawVarint32();
                            int oldLimit = input.pushLimit(length);
                            ensureDigestFunctionIsMutable();
                            while (input.getBytesUntilLimit() > 0) {
                                digestFunction_.addInt(input.readEnum());
                            }
                            input.popLimit(oldLimit);
                            break;
                        } // case 10
                        case 18: {
                            // Merges into any existing nested value, so a field that appears more
                            // than once in the input combines its parts, as the wire format
                            // requires.
                            input.readMessage(
                                    internalGetActionCacheUpdateCapabilitiesFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        case 26: {
                            input.readMessage(
                                    internalGetCachePriorityCapabilitiesFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 26
                        case 32: {
                            // The last value seen for a scalar field wins.
                            maxBatchTotalSizeBytes_ = input.readInt64();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 32
                        case 40: {
                            symlinkAbsolutePathStrategy_ = input.readEnum();
                            bitField0_ |= 0x00000010;
                            break;
                        } // case 40
                        default: {
                            // Unknown tags are kept for re-serialization. A false return means an
                            // end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // Gives back the underlying IOException when the parse failure was caused by I/O.
                throw e.unwrapIOException();
            } finally {
                // Runs even on failure, so a parent builder learns of the fields already merged
                // before the error.
                onChanged();
            }
            return this;
        }

        /**
         * Builder presence bits; this layout is listed at buildPartial0.
         */
        private int bitField0_;

        private Internal.IntList digestFunction_ = emptyIntList();

        /**
         * Copy on write: a frozen or shared list is copied before the first change. It also sets
         * bit 0x1, which tells buildPartial0 to hand the list to the message.
         */
        private void ensureDigestFunctionIsMutable() {
            if (!digestFunction_.isModifiable()) {
                digestFunction_ = makeMutableCopy(digestFunction_);
            }
            bitField0_ |= 0x00000001;
        }

        /**
         * <pre>
         * All the digest functions supported by the remote cache.
         * Remote cache may support multiple digest functions simultaneously.
         * </pre>
         *
         * <code>repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
         *
         * @return A list containing the digestFunction.
         */
        public List<DigestFunction.Value> getDigestFunctionList() {
            return new Internal.IntListAdapter<>(digestFunction_, digestFunction_converter_);
        }

        /**
         * <pre>
         * All the digest functions supported by the remote cache.
         * Remote cache may support multiple digest functions simultaneously.
         * </pre>
         *
         * <code>repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
         *
         * @return The count of digestFunction.
         */
        public int getDigestFunctionCount() {
            return digestFunction_.size();
        }

        /**
         * <pre>
         * All the digest functions supported by the remote cache.
         * Remote cache may support multiple digest functions simultaneously.
         * </pre>
         *
         * <code>repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
         *
         * @param index The index of the element to return.
         * @return The digestFunction at the given index.
         */
        public DigestFunction.Value getDigestFunction(int index) {
            return digestFunction_converter_.convert(digestFunction_.getInt(index));
        }

        /**
         * <pre>
         * All the digest functions supported by the remote cache.
         * Remote cache may support multiple digest functions simultaneously.
         * </pre>
         *
         * <code>repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
         *
         * @param index The index to set the value at.
         * @param value The digestFunction to set.
         * @return This builder for chaining.
         */
        public CacheCapabilities.Builder setDigestFunction(
                int index, DigestFunction.Value value) {
            // Stores the enum's number; a null value throws before anything changes. Calling this
            // with UNRECOGNIZED throws, because that constant has no wire number.
            Objects.requireNonNull(value);
            ensureDigestFunctionIsMutable();
            digestFunction_.setInt(index, value.getNumber());
            onChanged();
            return this;
        }

        /**
         * <pre>
         * All the digest functions supported by the remote cache.
         * Remote cache may support multiple digest functions simultaneously.
         * </pre>
         *
         * <code>repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
         *
         * @param value The digestFunction to add.
         * @return This builder for chaining.
         */
        public CacheCapabilities.Builder addDigestFunction(DigestFunction.Value value) {
            Objects.requireNonNull(value);
            ensureDigestFunctionIsMutable();
            digestFunction_.addInt(value.getNumber());
            onChanged();
            return this;
        }

        /**
         * <pre>
         * All the digest functions supported by the remote cache.
         * Remote cache may support multiple digest functions simultaneously.
         * </pre>
         *
         * <code>repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
         *
         * @param values The digestFunction to add.
         * @return This builder for chaining.
         */
        public CacheCapabilities.Builder addAllDigestFunction(
                Iterable<? extends DigestFunction.Value> values) {
            // If an element is null or UNRECOGNIZED, the call fails partway through and the values
            // added before it stay in the list.
            ensureDigestFunctionIsMutable();
            for (DigestFunction.Value value : values) {
                digestFunction_.addInt(value.getNumber());
            }
            onChanged();
            return this;
        }

        /**
         * <pre>
         * All the digest functions supported by the remote cache.
         * Remote cache may support multiple digest functions simultaneously.
         * </pre>
         *
         * <code>repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
         *
         * @return This builder for chaining.
         */
        public CacheCapabilities.Builder clearDigestFunction() {
            // Shares the immutable empty list again; the next add copies it through
            // ensureDigestFunctionIsMutable.
            digestFunction_ = emptyIntList();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * <pre>
         * All the digest functions supported by the remote cache.
         * Remote cache may support multiple digest functions simultaneously.
         * </pre>
         *
         * <code>repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
         *
         * @return A list containing the enum numeric values on the wire for digestFunction.
         */
        public List<Integer>
        getDigestFunctionValueList() {
            // The list is frozen before it is returned, so callers cannot change the builder
            // through it; the next edit on the builder copies the list instead.
            digestFunction_.makeImmutable();
            return digestFunction_;
        }

        /**
         * <pre>
         * All the digest functions supported by the remote cache.
         * Remote cache may support multiple digest functions simultaneously.
         * </pre>
         *
         * <code>repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
         *
         * @param index The index of the value to return.
         * @return The enum numeric value on the wire of digestFunction at the given index.
         */
        public int getDigestFunctionValue(int index) {
            return digestFunction_.getInt(index);
        }

        /**
         * <pre>
         * All the digest functions supported by the remote cache.
         * Remote cache may support multiple digest functions simultaneously.
         * </pre>
         *
         * <code>repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
         *
         * @param index The index to set the value at.
         * @param value The enum numeric value on the wire for digestFunction to set.
         * @return This builder for chaining.
         */
        public CacheCapabilities.Builder setDigestFunctionValue(
                int index, int value) {
            // Raw numbers are stored without checking, so numbers this code does not know can be
            // set and will be written out as they are.
            ensureDigestFunctionIsMutable();
            digestFunction_.setInt(index, value);
            onChanged();
            return this;
        }

        /**
         * <pre>
         * All the digest functions supported by the remote cache.
         * Remote cache may support multiple digest functions simultaneously.
         * </pre>
         *
         * <code>repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
         *
         * @param value The enum numeric value on the wire for digestFunction to add.
         * @return This builder for chaining.
         */
        public CacheCapabilities.Builder addDigestFunctionValue(int value) {
            ensureDigestFunctionIsMutable();
            digestFunction_.addInt(value);
            onChanged();
            return this;
        }

        /**
         * <pre>
         * All the digest functions supported by the remote cache.
         * Remote cache may support multiple digest functions simultaneously.
         * </pre>
         *
         * <code>repeated .build.bazel.remote.execution.v2.DigestFunction.Value digest_function = 1;</code>
         *
         * @param values The enum numeric values on the wire for digestFunction to add.
         * @return This builder for chaining.
         */
        public CacheCapabilities.Builder addAllDigestFunctionValue(
                Iterable<Integer> values) {
            ensureDigestFunctionIsMutable();
            for (int value : values) {
                digestFunction_.addInt(value);
            }
            onChanged();
            return this;
        }

        private ActionCacheUpdateCapabilities actionCacheUpdateCapabilities_;
        private SingleFieldBuilder<
                ActionCacheUpdateCapabilities, ActionCacheUpdateCapabilities.Builder, ActionCacheUpdateCapabilitiesOrBuilder> actionCacheUpdateCapabilitiesBuilder_;

        /**
         * <pre>
         * Capabilities for updating the action cache.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;</code>
         *
         * @return Whether the actionCacheUpdateCapabilities field is set.
         */
        public boolean hasActionCacheUpdateCapabilities() {
            // Builder bit 0x2, which is bit 0x1 in the built message.
            return ((bitField0_ & 0x00000002) != 0);
        }

        /**
         * <pre>
         * Capabilities for updating the action cache.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;</code>
         *
         * @return The actionCacheUpdateCapabilities.
         */
        public ActionCacheUpdateCapabilities getActionCacheUpdateCapabilities() {
            // Once a nested builder exists it owns the value, and the plain field is null, so the
            // nested builder must be checked first.
            if (actionCacheUpdateCapabilitiesBuilder_ == null) {
                return actionCacheUpdateCapabilities_ == null ? ActionCacheUpdateCapabilities.getDefaultInstance() : actionCacheUpdateCapabilities_;
            } else {
                return actionCacheUpdateCapabilitiesBuilder_.getMessage();
            }
        }

        /**
         * <pre>
         * Capabilities for updating the action cache.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;</code>
         */
        public CacheCapabilities.Builder setActionCacheUpdateCapabilities(ActionCacheUpdateCapabilities value) {
            // A null value is rejected here; when a nested builder exists, the check is left to
            // setMessage.
            if (actionCacheUpdateCapabilitiesBuilder_ == null) {
                Objects.requireNonNull(value);
                actionCacheUpdateCapabilities_ = value;
            } else {
                actionCacheUpdateCapabilitiesBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * Capabilities for updating the action cache.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;</code>
         */
        public CacheCapabilities.Builder setActionCacheUpdateCapabilities(
                ActionCacheUpdateCapabilities.Builder builderForValue) {
            if (actionCacheUpdateCapabilitiesBuilder_ == null) {
                // The given builder is built right away, so later changes to it do not reach this
                // field.
                actionCacheUpdateCapabilities_ = builderForValue.build();
            } else {
                actionCacheUpdateCapabilitiesBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * Capabilities for updating the action cache.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;</code>
         */
        public CacheCapabilities.Builder mergeActionCacheUpdateCapabilities(ActionCacheUpdateCapabilities value) {
            if (actionCacheUpdateCapabilitiesBuilder_ == null) {
                // Replaces the value when the field is unset or holds the default instance, which
                // avoids a needless merge. Otherwise the fields of value are merged into the
                // current content through a nested builder.
                if (((bitField0_ & 0x00000002) != 0)
                        && actionCacheUpdateCapabilities_ != null
                        && actionCacheUpdateCapabilities_
                        != ActionCacheUpdateCapabilities.getDefaultInstance()) {
                    getActionCacheUpdateCapabilitiesBuilder().mergeFrom(value);
                } else {
                    actionCacheUpdateCapabilities_ = value;
                }
            } else {
                actionCacheUpdateCapabilitiesBuilder_.mergeFrom(value);
            }
            if (actionCacheUpdateCapabilities_ != null) {
                bitField0_ |= 0x00000002;
                onChanged();
            }
            return this;
        }

        /**
         * <pre>
         * Capabilities for updating the action cache.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;</code>
         */
        public CacheCapabilities.Builder clearActionCacheUpdateCapabilities() {
            // Clearing drops both the value and any nested builder, so the next get returns the
            // default instance.
            bitField0_ = (bitField0_ & ~0x00000002);
            actionCacheUpdateCapabilities_ = null;
            if (actionCacheUpdateCapabilitiesBuilder_ != null) {
                actionCacheUpdateCapabilitiesBuilder_.dispose();
                actionCacheUpdateCapabilitiesBuilder_ = null;
            }
            onChanged();
            return this;
        }

        /**
         * <pre>
         * Capabilities for updating the action cache.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;</code>
         */
        public ActionCacheUpdateCapabilities.Builder getActionCacheUpdateCapabilitiesBuilder() {
            // Asking for the nested builder marks the field present even if nothing is changed
            // through it, so the built message will carry it, possibly as an empty sub-message.
            bitField0_ |= 0x00000002;
            onChanged();
            return internalGetActionCacheUpdateCapabilitiesFieldBuilder().getBuilder();
        }

        /**
         * <pre>
         * Capabilities for updating the action cache.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;</code>
         */
        public ActionCacheUpdateCapabilitiesOrBuilder getActionCacheUpdateCapabilitiesOrBuilder() {
            if (actionCacheUpdateCapabilitiesBuilder_ != null) {
                return actionCacheUpdateCapabilitiesBuilder_.getMessageOrBuilder();
            } else {
                return actionCacheUpdateCapabilities_ == null ?
                        ActionCacheUpdateCapabilities.getDefaultInstance() : actionCacheUpdateCapabilities_;
            }
        }

        /**
         * <pre>
         * Capabilities for updating the action cache.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.ActionCacheUpdateCapabilities action_cache_update_capabilities = 2;</code>
         */
        private SingleFieldBuilder<
                ActionCacheUpdateCapabilities, ActionCacheUpdateCapabilities.Builder, ActionCacheUpdateCapabilitiesOrBuilder>
        internalGetActionCacheUpdateCapabilitiesFieldBuilder() {
            // Created lazily from the current value. From then on the nested builder owns the
            // value, and the plain field is set to null so there is only one place that holds the
            // value.
            if (actionCacheUpdateCapabilitiesBuilder_ == null) {
                actionCacheUpdateCapabilitiesBuilder_ = new SingleFieldBuilder<>(
                        getActionCacheUpdateCapabilities(),
                        getParentForChildren(),
                        isClean());
                actionCacheUpdateCapabilities_ = null;
            }
            return actionCacheUpdateCapabilitiesBuilder_;
        }

        private PriorityCapabilities cachePriorityCapabilities_;
        private SingleFieldBuilder<
                PriorityCapabilities, PriorityCapabilities.Builder, PriorityCapabilitiesOrBuilder> cachePriorityCapabilitiesBuilder_;
        /**
         * <pre>
         * Supported cache priority range for both CAS and ActionCache.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;</code>
         *
         * @return Whether the cachePriorityCapabilities field is set.
         */
        public boolean hasCachePriorityCapabilities() {
            // Builder bit 0x4, which is bit 0x2 in the built message.
            return ((bitField0_ & 0x00000004) != 0);
        }
        /**
         * <pre>
         * Supported cache priority range for both CAS and ActionCache.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;</code>
         *
         * @return The cachePriorityCapabilities.
         */
        public PriorityCapabilities getCachePriorityCapabilities() {
            if (cachePriorityCapabilitiesBuilder_ == null) {
                return cachePriorityCapabilities_ == null ? PriorityCapabilities.getDefaultInstance() : cachePriorityCapabilities_;
            } else {
                return cachePriorityCapabilitiesBuilder_.getMessage();
            }
        }
        /**
         * <pre>
         * Supported cache priority range for both CAS and ActionCache.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;</code>
         */
        public CacheCapabilities.Builder setCachePriorityCapabilities(PriorityCapabilities value) {
            if (cachePriorityCapabilitiesBuilder_ == null) {
                Objects.requireNonNull(value);
                cachePriorityCapabilities_ = value;
            } else {
                cachePriorityCapabilitiesBuilder_.setMessage(value);
            }
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Supported cache priority range for both CAS and ActionCache.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;</code>
         */
        public CacheCapabilities.Builder setCachePriorityCapabilities(
                PriorityCapabilities.Builder builderForValue) {
            if (cachePriorityCapabilitiesBuilder_ == null) {
                cachePriorityCapabilities_ = builderForValue.build();
            } else {
                cachePriorityCapabilitiesBuilder_.setMessage(builderForValue.build());
            }
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Supported cache priority range for both CAS and ActionCache.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;</code>
         */
        public CacheCapabilities.Builder mergeCachePriorityCapabilities(PriorityCapabilities value) {
            if (cachePriorityCapabilitiesBuilder_ == null) {
                // Same replace-or-merge rule as mergeActionCacheUpdateCapabilities: an unset or
                // default value is replaced, and anything else is merged field by field.
                if (((bitField0_ & 0x00000004) != 0)
                        && cachePriorityCapabilities_ != null
                        && cachePriorityCapabilities_ != PriorityCapabilities.getDefaultInstance()) {
                    getCachePriorityCapabilitiesBuilder().mergeFrom(value);
                } else {
                    cachePriorityCapabilities_ = value;
                }
            } else {
                cachePriorityCapabilitiesBuilder_.mergeFrom(value);
            }
            if (cachePriorityCapabilities_ != null) {
                bitField0_ |= 0x00000004;
                onChanged();
            }
            return this;
        }
        /**
         * <pre>
         * Supported cache priority range for both CAS and ActionCache.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;</code>
         */
        public CacheCapabilities.Builder clearCachePriorityCapabilities() {
            bitField0_ = (bitField0_ & ~0x00000004);
            cachePriorityCapabilities_ = null;
            if (cachePriorityCapabilitiesBuilder_ != null) {
                cachePriorityCapabilitiesBuilder_.dispose();
                cachePriorityCapabilitiesBuilder_ = null;
            }
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Supported cache priority range for both CAS and ActionCache.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;</code>
         */
        public PriorityCapabilities.Builder getCachePriorityCapabilitiesBuilder() {
            // Marks the field present just by being called, as with
            // getActionCacheUpdateCapabilitiesBuilder.
            bitField0_ |= 0x00000004;
            onChanged();
            return internalGetCachePriorityCapabilitiesFieldBuilder().getBuilder();
        }
        /**
         * <pre>
         * Supported cache priority range for both CAS and ActionCache.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;</code>
         */
        public PriorityCapabilitiesOrBuilder getCachePriorityCapabilitiesOrBuilder() {
            if (cachePriorityCapabilitiesBuilder_ != null) {
                return cachePriorityCapabilitiesBuilder_.getMessageOrBuilder();
            } else {
                return cachePriorityCapabilities_ == null ?
                        PriorityCapabilities.getDefaultInstance() : cachePriorityCapabilities_;
            }
        }
        /**
         * <pre>
         * Supported cache priority range for both CAS and ActionCache.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.PriorityCapabilities cache_priority_capabilities = 3;</code>
         */
        private SingleFieldBuilder<
                PriorityCapabilities, PriorityCapabilities.Builder, PriorityCapabilitiesOrBuilder>
        internalGetCachePriorityCapabilitiesFieldBuilder() {
            // After this runs, cachePriorityCapabilities_ stays null and every read goes through
            // the nested builder.
            if (cachePriorityCapabilitiesBuilder_ == null) {
                cachePriorityCapabilitiesBuilder_ = new SingleFieldBuilder<>(
                        getCachePriorityCapabilities(),
                        getParentForChildren(),
                        isClean());
                cachePriorityCapabilities_ = null;
            }
            return cachePriorityCapabilitiesBuilder_;
        }

        private long maxBatchTotalSizeBytes_;

        /**
         * <pre>
         * Maximum total size of blobs to be uploaded/downloaded using
         * batch methods.
         * </pre>
         *
         * <code>int64 max_batch_total_size_bytes = 4;</code>
         *
         * @return The maxBatchTotalSizeBytes.
         */
        public long getMaxBatchTotalSizeBytes() {
            return maxBatchTotalSizeBytes_;
        }

        /**
         * <pre>
         * Maximum total size of blobs to be uploaded/downloaded using
         * batch methods.
         * </pre>
         *
         * <code>int64 max_batch_total_size_bytes = 4;</code>
         *
         * @param value The maxBatchTotalSizeBytes to set.
         * @return This builder for chaining.
         */
        public CacheCapabilities.Builder setMaxBatchTotalSizeBytes(long value) {

            // Any long is accepted, including negatives, and the bit is set even for 0. A zero
            // value is still left out on the wire, because the message writes only non-zero
            // values.
            maxBatchTotalSizeBytes_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * Maximum total size of blobs to be uploaded/downloaded using
         * batch methods.
         * </pre>
         *
         * <code>int64 max_batch_total_size_bytes = 4;</code>
         *
         * @return This builder for chaining.
         */
        public CacheCapabilities.Builder clearMaxBatchTotalSizeBytes() {
            bitField0_ = (bitField0_ & ~0x00000008);
            maxBatchTotalSizeBytes_ = 0L;
            onChanged();
            return this;
        }

        private int symlinkAbsolutePathStrategy_ = 0;

        /**
         * <pre>
         * Whether absolute symlink targets are supported.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value symlink_absolute_path_strategy = 5;</code>
         *
         * @return The enum numeric value on the wire for symlinkAbsolutePathStrategy.
         */
        @Override
        public int getSymlinkAbsolutePathStrategyValue() {
            return symlinkAbsolutePathStrategy_;
        }

        /**
         * <pre>
         * Whether absolute symlink targets are supported.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value symlink_absolute_path_strategy = 5;</code>
         *
         * @param value The enum numeric value on the wire for symlinkAbsolutePathStrategy to set.
         * @return This builder for chaining.
         */
        public CacheCapabilities.Builder setSymlinkAbsolutePathStrategyValue(int value) {
            // Numbers this code does not know are accepted and kept as they are; the typed getter
            // reports them as UNRECOGNIZED.
            symlinkAbsolutePathStrategy_ = value;
            bitField0_ |= 0x00000010;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * Whether absolute symlink targets are supported.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value symlink_absolute_path_strategy = 5;</code>
         *
         * @return The symlinkAbsolutePathStrategy.
         */
        @Override
        public SymlinkAbsolutePathStrategy.Value getSymlinkAbsolutePathStrategy() {
            SymlinkAbsolutePathStrategy.Value result = SymlinkAbsolutePathStrategy.Value.forNumber(symlinkAbsolutePathStrategy_);
            return result == null ? SymlinkAbsolutePathStrategy.Value.UNRECOGNIZED : result;
        }

        /**
         * <pre>
         * Whether absolute symlink targets are supported.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value symlink_absolute_path_strategy = 5;</code>
         *
         * @param value The symlinkAbsolutePathStrategy to set.
         * @return This builder for chaining.
         */
        public CacheCapabilities.Builder setSymlinkAbsolutePathStrategy(SymlinkAbsolutePathStrategy.Value value) {
            // UNRECOGNIZED has no wire number, so passing it throws from getNumber; use
            // setSymlinkAbsolutePathStrategyValue for raw numbers.
            Objects.requireNonNull(value);
            bitField0_ |= 0x00000010;
            symlinkAbsolutePathStrategy_ = value.getNumber();
            onChanged();
            return this;
        }

        /**
         * <pre>
         * Whether absolute symlink targets are supported.
         * </pre>
         *
         * <code>.build.bazel.remote.execution.v2.SymlinkAbsolutePathStrategy.Value symlink_absolute_path_strategy = 5;</code>
         *
         * @return This builder for chaining.
         */
        public CacheCapabilities.Builder clearSymlinkAbsolutePathStrategy() {
            bitField0_ = (bitField0_ & ~0x00000010);
            symlinkAbsolutePathStrategy_ = 0;
            onChanged();
            return this;
        }
    }

    // @@protoc_insertion_point(builder_scope:build.bazel.remote.execution.v2.CacheCapabilities)
    private static final CacheCapabilities DEFAULT_INSTANCE;

    static {
        // Shared empty instance: it is returned by getDefaultInstance and used in identity checks
        // (==) by toBuilder and mergeFrom.
        DEFAULT_INSTANCE = new CacheCapabilities();
    }

    public static CacheCapabilities getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static final Parser<CacheCapabilities>
            PARSER = new AbstractParser<>() {
        @Override
        public CacheCapabilities parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parsing goes through a builder. On any failure, the fields read so far are attached
            // to the thrown exception as an unfinished message.
            CacheCapabilities.Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Cannot happen for this type, since it has no required fields, but it is mapped
                // to the parser's declared exception type anyway.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // buildPartial skips the initialization check; that is safe here only because every
            // instance counts as initialized.
            return builder.buildPartial();
        }
    };

    public static Parser<CacheCapabilities> parser() {
        return PARSER;
    }

    @Override
    public Parser<CacheCapabilities> getParserForType() {
        return PARSER;
    }

    @Override
    public CacheCapabilities getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
