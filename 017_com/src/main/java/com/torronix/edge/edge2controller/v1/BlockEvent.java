/*
 * Holds an immutable protobuf message with a repeated rule_id string list, a key string, a
 * BlockOperation enum stored as its wire number, and a client string, plus a mutable Builder that
 * assembles it. Data comes in through Builder setters or through PARSER. PARSER feeds bytes to
 * Builder.mergeFrom(CodedInputStream) and then calls buildPartial, which copies into a new message
 * only the fields whose bit is set in bitField0_. Data goes out through writeTo, which must emit
 * exactly the number of bytes getSerializedSize counts. String fields are held as either a String
 * or a ByteString, and each is converted to the other form only when that form is first asked for,
 * then cached. A single DEFAULT_INSTANCE, created in the static block, is the starting point for
 * every builder made by newBuilder.
 */
package com.torronix.edge.edge2controller.v1;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code com.torronix.edge.edge2controller.v1.BlockEvent}
 */
@SuppressWarnings("serial")
public final class BlockEvent extends
        GeneratedMessage implements
        BlockEventOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Used by buildPartial. Fields the builder does not copy keep the defaults from their
     * declarations, so an unset builder field reads as an empty string, an empty list or operation
     * number 0.
     */
    BlockEvent(GeneratedMessage.Builder<?> builder) {
        super(builder);
    }

    /**
     * Called only from the static block to create DEFAULT_INSTANCE. The assignments repeat the
     * field initializers, so the default instance reads as all-empty with operation number 0.
     */
    private BlockEvent() {
        ruleId_ =
                LazyStringArrayList.emptyList();

        key_ = "";
        operation_ = 0;
        client_ = "";
    }

    /**
     * Returns the message schema held by EventServiceProto. getDescriptorForType and the Builder
     * return the same descriptor, and hashCode mixes its hash in.
     */
    public static final Descriptors.Descriptor
    getDescriptor() {
        return EventServiceProto.internal_static_com_torronix_edge_edge2controller_v1_BlockEvent_descriptor;
    }

    @Override
    public Descriptors.Descriptor
    getDescriptorForType() {
        return EventServiceProto.internal_static_com_torronix_edge_edge2controller_v1_BlockEvent_descriptor;
    }

    /**
     * Binds reflective field access for the message and Builder classes.
     * ensureFieldAccessorsInitialized is called on every request, but it does the binding work
     * only once.
     */
    @Override
    protected GeneratedMessage.FieldAccessorTable
    internalGetFieldAccessorTable() {
        return EventServiceProto.internal_static_com_torronix_edge_edge2controller_v1_BlockEvent_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        BlockEvent.class, BlockEvent.Builder.class);
    }

    /**
     * A field's wire tag is its number shifted left by three, plus the wire type. Field 1 with the
     * length-delimited type 2 gives tag 10, which is the value matched in Builder.mergeFrom.
     */
    public static final int RULE_ID_FIELD_NUMBER = 1;

    /**
     * In a built message this list is either the shared empty list or one the builder froze before
     * handing it over, so getRuleIdList exposes it directly without copying.
     */
    @SuppressWarnings("serial")
    LazyStringArrayList ruleId_ =
            LazyStringArrayList.emptyList();

    /**
     * <code>repeated string rule_id = 1;</code>
     *
     * @return A list containing the ruleId.
     */
    public ProtocolStringList
    getRuleIdList() {
        return ruleId_;
    }

    /**
     * <code>repeated string rule_id = 1;</code>
     *
     * @return The count of ruleId.
     */
    public int getRuleIdCount() {
        return ruleId_.size();
    }

    /**
     * <code>repeated string rule_id = 1;</code>
     *
     * @param index The index of the element to return.
     * @return The ruleId at the given index.
     */
    public String getRuleId(int index) {
        // Throws IndexOutOfBoundsException when index is outside 0 to getRuleIdCount() minus one.
        return ruleId_.get(index);
    }

    /**
     * <code>repeated string rule_id = 1;</code>
     *
     * @param index The index of the value to return.
     * @return The bytes of the ruleId at the given index.
     */
    public ByteString
    getRuleIdBytes(int index) {
        return ruleId_.getByteString(index);
    }

    public static final int KEY_FIELD_NUMBER = 2;

    /**
     * Holds either a String or a UTF-8 ByteString, and both forms stand for the same text. It is
     * volatile so that a cached conversion written by one getter is visible to other threads.
     */
    @SuppressWarnings("serial")
    volatile Object key_ = "";

    /**
     * <code>string key = 2;</code>
     *
     * @return The key.
     */
    public String getKey() {
        // Reads the field once into a local, so the type check and the cast see the same object
        // even if another call swaps the cached form in between.
        Object ref = key_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            // Caches the decoded String so later calls skip decoding. A later getKeyBytes call
            // will encode it again and replace the cache.
            key_ = s;
            return s;
        }
    }

    /**
     * <code>string key = 2;</code>
     *
     * @return The bytes for key.
     */
    public ByteString
    getKeyBytes() {
        Object ref = key_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            // Caches the encoded bytes in place of the String, so the next getKeyBytes call
            // returns the same ByteString without encoding again.
            key_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int OPERATION_FIELD_NUMBER = 4;
    /**
     * Stores the enum as its wire number rather than as a BlockOperation, so numbers with no
     * matching constant survive parsing and reserialization unchanged.
     */
    int operation_ = 0;

    /**
     * <code>.com.torronix.edge.edge2controller.v1.BlockOperation operation = 4;</code>
     *
     * @return The enum numeric value on the wire for operation.
     */
    @Override
    public int getOperationValue() {
        return operation_;
    }

    /**
     * <code>.com.torronix.edge.edge2controller.v1.BlockOperation operation = 4;</code>
     *
     * @return The operation.
     */
    @Override
    public BlockOperation getOperation() {
        // forNumber returns null for a number with no matching constant, and that null is mapped
        // to UNRECOGNIZED. In that case only getOperationValue shows the actual number.
        BlockOperation result = BlockOperation.forNumber(operation_);
        return result == null ? BlockOperation.UNRECOGNIZED : result;
    }

    public static final int CLIENT_FIELD_NUMBER = 5;

    @SuppressWarnings("serial")
    volatile Object client_ = "";

    /**
     * <code>string client = 5;</code>
     *
     * @return The client.
     */
    @Override
    public String getClient() {
        Object ref = client_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            client_ = s;
            return s;
        }
    }

    /**
     * <code>string client = 5;</code>
     *
     * @return The bytes for client.
     */
    @Override
    public ByteString
    getClientBytes() {
        Object ref = client_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            client_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Caches the result of isInitialized, where -1 means not yet checked and 1 means initialized.
     * The check below has no fields to test, so it always settles on true.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes fields in ascending field-number order, then any unknown fields kept from parsing.
     * Every rule id is written, even an empty one. Key, operation and client are skipped at their
     * defaults (an empty string or number 0). Any change here must be mirrored in
     * getSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        for (int i = 0; i < ruleId_.size(); i++) {
            // getRaw passes the stored String or ByteString as it is, so writing does not force a
            // list element to be converted.
            GeneratedMessage.writeString(output, 1, ruleId_.getRaw(i));
        }
        if (!GeneratedMessage.isStringEmpty(key_)) {
            GeneratedMessage.writeString(output, 2, key_);
        }
        // Skips the enum when it equals the unspecified constant's number, so an unset operation
        // takes no bytes.
        if (operation_ != BlockOperation.BLOCK_OPERATION_UNSPECIFIED.getNumber()) {
            output.writeEnum(4, operation_);
        }
        if (!GeneratedMessage.isStringEmpty(client_)) {
            GeneratedMessage.writeString(output, 5, client_);
        }
        getUnknownFields().writeTo(output);
    }

    /**
     * Computes the byte count writeTo will produce and caches it in memoizedSize, where -1 means
     * not yet computed. The cached value stays valid because field values do not change after
     * build.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        {
            int dataSize = 0;
            for (int i = 0; i < ruleId_.size(); i++) {
                dataSize += computeStringSizeNoTag(ruleId_.getRaw(i));
            }
            size += dataSize;
            // Adds one tag byte per rule id, because tag 10 fits in a single varint byte. For rule
            // ids "a" and "bc", the data size is (1+1)+(1+2)=5 bytes of length prefix and text,
            // plus 2 tag bytes, giving 7.
            size += 1 * getRuleIdList().size();
        }
        if (!GeneratedMessage.isStringEmpty(key_)) {
            size += GeneratedMessage.computeStringSize(2, key_);
        }
        if (operation_ != BlockOperation.BLOCK_OPERATION_UNSPECIFIED.getNumber()) {
            size += CodedOutputStream.computeEnumSize(4, operation_);
        }
        if (!GeneratedMessage.isStringEmpty(client_)) {
            size += GeneratedMessage.computeStringSize(5, client_);
        }
        // Unknown fields count toward the size, just as writeTo appends them.
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Compares field values, not cached forms, so a key held as a ByteString equals the same key
     * held as a String. Operation is compared by raw number, so two different unrecognized numbers
     * are unequal. An object of another class is handed to the superclass comparison.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BlockEvent)) {
            return super.equals(obj);
        }
        BlockEvent other = (BlockEvent) obj;

        if (!getRuleIdList()
                .equals(other.getRuleIdList())) return false;
        if (!getKey()
                .equals(other.getKey())) return false;
        if (operation_ != other.operation_) return false;
        if (!getClient()
                .equals(other.getClient())) return false;
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    /**
     * Mixes the descriptor and each field, paired with its field number, using fixed primes, and
     * caches the result in memoizedHashCode, where 0 means not yet computed. It reads the same
     * fields equals compares, so equal messages get equal hashes.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        // Rule ids count only when the list is non-empty, while key, operation and client are
        // always mixed in, even at their defaults.
        if (getRuleIdCount() > 0) {
            hash = (37 * hash) + RULE_ID_FIELD_NUMBER;
            hash = (53 * hash) + getRuleIdList().hashCode();
        }
        hash = (37 * hash) + KEY_FIELD_NUMBER;
        hash = (53 * hash) + getKey().hashCode();
        hash = (37 * hash) + OPERATION_FIELD_NUMBER;
        hash = (53 * hash) + operation_;
        hash = (37 * hash) + CLIENT_FIELD_NUMBER;
        hash = (53 * hash) + getClient().hashCode();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every byte-based parseFrom overload delegates to PARSER. Malformed or truncated input raises
     * InvalidProtocolBufferException.
     */
    public static BlockEvent parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static BlockEvent parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static BlockEvent parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static BlockEvent parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static BlockEvent parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static BlockEvent parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream overloads go through parseWithIOException, so a read failure surfaces as the
     * stream's IOException instead of a protocol exception.
     */
    public static BlockEvent parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    public static BlockEvent parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and parses only that many bytes, so several messages can
     * be read one after another from one stream. It returns null when the stream is already at its
     * end.
     */
    public static BlockEvent parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static BlockEvent parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static BlockEvent parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    public static BlockEvent parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * toBuilder on the default instance returns a fresh empty Builder, so no merging of defaults
     * takes place.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from an empty builder and merges the prototype, so only the prototype's non-default
     * fields and unknown fields are copied in. Its rule id list is shared until the builder next
     * changes the list.
     */
    public static Builder newBuilder(BlockEvent prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance needs no merge because every field is already at its default.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            AbstractMessage.BuilderParent parent) {
        // This builder is tied to a parent builder, so its changes are reported upward through
        // onChanged.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.torronix.edge.edge2controller.v1.BlockEvent}
     */
    public static final class Builder extends
            GeneratedMessage.Builder<Builder> implements
            BlockEventOrBuilder {

        public static final Descriptors.Descriptor
        getDescriptor() {
            return EventServiceProto.internal_static_com_torronix_edge_edge2controller_v1_BlockEvent_descriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return EventServiceProto.internal_static_com_torronix_edge_edge2controller_v1_BlockEvent_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            BlockEvent.class, BlockEvent.Builder.class);
        }

        // Construct using com.torronix.edge.edge2controller.v1.BlockEvent.newBuilder()
        Builder() {

        }

        /**
         * Passes the parent to the superclass, which uses it for change notifications.
         */
        Builder(
                AbstractMessage.BuilderParent parent) {
            super(parent);

        }

        /**
         * Resets every field and every presence bit. super.clear also drops unknown fields
         * collected by earlier merges.
         */
        @Override
        public Builder clear() {
            super.clear();
            bitField0_ = 0;
            ruleId_ =
                    LazyStringArrayList.emptyList();
            key_ = "";
            operation_ = 0;
            client_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return EventServiceProto.internal_static_com_torronix_edge_edge2controller_v1_BlockEvent_descriptor;
        }

        @Override
        public BlockEvent getDefaultInstanceForType() {
            return BlockEvent.getDefaultInstance();
        }

        /**
         * The message's isInitialized returns true in every case, so build returns the same
         * message buildPartial would.
         */
        @Override
        public BlockEvent build() {
            BlockEvent result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public BlockEvent buildPartial() {
            // onBuilt notifies a parent builder. This builder stays usable afterwards, and any
            // rule id list it shares with the result is frozen, so later edits copy it first.
            BlockEvent result = new BlockEvent(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Bits are 0x1 rule_id, 0x2 key, 0x4 operation and 0x8 client. A value of 0x6, for
         * example, copies key and operation and leaves rule ids and client at their defaults.
         */
        private void buildPartial0(BlockEvent result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                // Freezes the list before sharing it, so edits made later through this builder
                // cannot reach the built message.
                ruleId_.makeImmutable();
                result.ruleId_ = ruleId_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.key_ = key_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.operation_ = operation_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.client_ = client_;
            }
        }

        /**
         * Messages of any other type are merged reflectively by the superclass, which matches
         * fields by descriptor.
         */
        @Override
        public Builder mergeFrom(Message other) {
            if (other instanceof BlockEvent) {
                return mergeFrom((BlockEvent) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Rule ids are appended. Key, operation and client are overwritten only when the other
         * message holds a non-default value, so merging key "" into a builder holding "a" keeps
         * "a".
         */
        public Builder mergeFrom(BlockEvent other) {
            if (other == BlockEvent.getDefaultInstance()) return this;
            if (!other.ruleId_.isEmpty()) {
                if (ruleId_.isEmpty()) {
                    // Shares the other list instead of copying it. ensureRuleIdIsMutable copies it
                    // before any later edit.
                    ruleId_ = other.ruleId_;
                    bitField0_ |= 0x00000001;
                } else {
                    ensureRuleIdIsMutable();
                    ruleId_.addAll(other.ruleId_);
                }
                onChanged();
            }
            if (!other.getKey().isEmpty()) {
                // Copies the raw String or ByteString form, so no conversion happens during the
                // merge.
                key_ = other.key_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            if (other.operation_ != 0) {
                // Goes through setOperationValue so that the presence bit and onChanged are
                // handled there. An unrecognized number is copied as it is.
                setOperationValue(other.getOperationValue());
            }
            if (!other.getClient().isEmpty()) {
                client_ = other.client_;
                bitField0_ |= 0x00000008;
                onChanged();
            }
            // Unknown fields from the other message are merged after the known fields, and writeTo
            // writes them last.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Reads tag after tag until the end of input (tag 0) or an end-group tag. Each rule id is
         * appended, while key, operation and client are overwritten, so the last occurrence of
         * each wins.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // Refuses a null registry before anything is read.
            if (extensionRegistry == null) {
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
                        // Tag 10 is (1 << 3) | 2, field 1 with the length-delimited type, and each
                        // occurrence adds one rule id. Bytes that are not valid UTF-8 make
                        // readStringRequireUtf8 throw.
                        case 10: {
                            ensureRuleIdIsMutable();
                            ruleId_.add(input.readStringRequireUtf8());
                            break;
                        } // case 10
                        // Tag 18 is (2 << 3) | 2, the key field. A later occurrence replaces an
                        // earlier one.
                        case 18: {
                            key_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        // Tag 32 is (4 << 3) | 0, a varint. readEnum returns the raw number, so a
                        // value with no BlockOperation constant is kept in operation_ rather than
                        // in unknown fields.
                        case 32: {
                            operation_ = input.readEnum();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 32
                        // Tag 42 is (5 << 3) | 2, the client field.
                        case 42: {
                            client_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 42
                        // Any other tag, including a known field number carrying an unexpected
                        // wire type, is kept as an unknown field. parseUnknownField returns false
                        // only for an end-group tag, which ends this message.
                        default: {
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // unwrapIOException rethrows the underlying IOException when the exception merely
                // wraps one. Otherwise the parse error itself is rethrown.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder learns of the fields already
                // read before the error.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Has one bit per field that has been set since the last clear. buildPartial0 reads it to
         * decide which fields to copy.
         */
        private int bitField0_;

        private LazyStringArrayList ruleId_ =
                LazyStringArrayList.emptyList();

        /**
         * Copies the list on the first edit when it cannot be modified: the shared empty list, a
         * list taken from another message, or one frozen by getRuleIdList or buildPartial. It then
         * marks rule_id as set. Every list mutator calls it before touching the list.
         */
        private void ensureRuleIdIsMutable() {
            if (!ruleId_.isModifiable()) {
                ruleId_ = new LazyStringArrayList(ruleId_);
            }
            bitField0_ |= 0x00000001;
        }

        /**
         * <code>repeated string rule_id = 1;</code>
         *
         * @return A list containing the ruleId.
         */
        public ProtocolStringList
        getRuleIdList() {
            // Freezes the list before returning it, so callers cannot change the builder through
            // the returned view. The next edit copies the list.
            ruleId_.makeImmutable();
            return ruleId_;
        }

        /**
         * <code>repeated string rule_id = 1;</code>
         *
         * @return The count of ruleId.
         */
        public int getRuleIdCount() {
            return ruleId_.size();
        }

        /**
         * <code>repeated string rule_id = 1;</code>
         *
         * @param index The index of the element to return.
         * @return The ruleId at the given index.
         */
        public String getRuleId(int index) {
            return ruleId_.get(index);
        }

        /**
         * <code>repeated string rule_id = 1;</code>
         *
         * @param index The index of the value to return.
         * @return The bytes of the ruleId at the given index.
         */
        public ByteString
        getRuleIdBytes(int index) {
            return ruleId_.getByteString(index);
        }

        /**
         * <code>repeated string rule_id = 1;</code>
         *
         * @param index The index to set the value at.
         * @param value The ruleId to set.
         * @return This builder for chaining.
         */
        public Builder setRuleId(
                int index, String value) {
            // Null is rejected before the list is touched. An index outside the current size makes
            // set throw, and the list contents stay unchanged.
            if (value == null) {throw new NullPointerException();}
            ensureRuleIdIsMutable();
            ruleId_.set(index, value);
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <code>repeated string rule_id = 1;</code>
         *
         * @param value The ruleId to add.
         * @return This builder for chaining.
         */
        public Builder addRuleId(
                String value) {
            if (value == null) {throw new NullPointerException();}
            ensureRuleIdIsMutable();
            ruleId_.add(value);
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <code>repeated string rule_id = 1;</code>
         *
         * @param values The ruleId to add.
         * @return This builder for chaining.
         */
        public Builder addAllRuleId(
                Iterable<String> values) {
            // Appends the elements in iteration order. The rule_id bit is set even when values is
            // empty.
            ensureRuleIdIsMutable();
            AbstractMessageLite.Builder.addAll(
                    values, ruleId_);
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <code>repeated string rule_id = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearRuleId() {
            // Swaps in the shared empty list instead of clearing in place, so a list shared with a
            // built message is never changed.
            ruleId_ =
                    LazyStringArrayList.emptyList();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * <code>repeated string rule_id = 1;</code>
         *
         * @param value The bytes of the ruleId to add.
         * @return This builder for chaining.
         */
        public Builder addRuleIdBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Rejects bytes that are not valid UTF-8, keeping the same rule that parsing enforces
            // with readStringRequireUtf8.
            checkByteStringIsUtf8(value);
            ensureRuleIdIsMutable();
            ruleId_.add(value);
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * Holds a String or a ByteString, like the message field. buildPartial0 hands over
         * whichever form is current.
         */
        private Object key_ = "";

        /**
         * <code>string key = 2;</code>
         *
         * @return The key.
         */
        public String getKey() {
            // Uses the same decode-and-cache steps as BlockEvent.getKey, with the branches in the
            // opposite order.
            Object ref = key_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                key_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string key = 2;</code>
         *
         * @return The bytes for key.
         */
        public ByteString
        getKeyBytes() {
            Object ref = key_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                key_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string key = 2;</code>
         *
         * @param value The key to set.
         * @return This builder for chaining.
         */
        public Builder setKey(
                String value) {
            if (value == null) {throw new NullPointerException();}
            key_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>string key = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearKey() {
            // Restores the default instance's empty key and clears bit 0x2, so buildPartial leaves
            // the message key at its default.
            key_ = getDefaultInstance().getKey();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        /**
         * <code>string key = 2;</code>
         *
         * @param value The bytes for key to set.
         * @return This builder for chaining.
         */
        public Builder setKeyBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 is accepted. The bytes are stored as given and are decoded on the
            // first getKey call.
            checkByteStringIsUtf8(value);
            key_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        private int operation_ = 0;

        /**
         * <code>.com.torronix.edge.edge2controller.v1.BlockOperation operation = 4;</code>
         *
         * @return The enum numeric value on the wire for operation.
         */
        @Override
        public int getOperationValue() {
            return operation_;
        }

        /**
         * <code>.com.torronix.edge.edge2controller.v1.BlockOperation operation = 4;</code>
         *
         * @param value The enum numeric value on the wire for operation to set.
         * @return This builder for chaining.
         */
        public Builder setOperationValue(int value) {
            // Accepts any int without checking it against BlockOperation. A number with no
            // constant is written to the wire as it is, and getOperation reads it back as
            // UNRECOGNIZED.
            operation_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <code>.com.torronix.edge.edge2controller.v1.BlockOperation operation = 4;</code>
         *
         * @return The operation.
         */
        @Override
        public BlockOperation getOperation() {
            BlockOperation result = BlockOperation.forNumber(operation_);
            return result == null ? BlockOperation.UNRECOGNIZED : result;
        }

        /**
         * <code>.com.torronix.edge.edge2controller.v1.BlockOperation operation = 4;</code>
         *
         * @param value The operation to set.
         * @return This builder for chaining.
         */
        public Builder setOperation(BlockOperation value) {
            // Null is refused. The constant is stored as its number, so setOperation(x) and
            // setOperationValue(x.getNumber()) leave the same state.
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000004;
            operation_ = value.getNumber();
            onChanged();
            return this;
        }

        /**
         * <code>.com.torronix.edge.edge2controller.v1.BlockOperation operation = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearOperation() {
            // Resets the operation to number 0, which writeTo skips, and clears bit 0x4.
            bitField0_ = (bitField0_ & ~0x00000004);
            operation_ = 0;
            onChanged();
            return this;
        }

        /**
         * Uses the same String-or-ByteString caching as key_.
         */
        private Object client_ = "";

        /**
         * <code>string client = 5;</code>
         *
         * @return The client.
         */
        public String getClient() {
            Object ref = client_;
            if (!(ref instanceof String)) {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                client_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <code>string client = 5;</code>
         *
         * @return The bytes for client.
         */
        public ByteString
        getClientBytes() {
            Object ref = client_;
            if (ref instanceof String) {
                ByteString b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                client_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <code>string client = 5;</code>
         *
         * @param value The client to set.
         * @return This builder for chaining.
         */
        public Builder setClient(
                String value) {
            if (value == null) {throw new NullPointerException();}
            client_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <code>string client = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearClient() {
            // Restores the default instance's empty client and clears bit 0x8.
            client_ = getDefaultInstance().getClient();
            bitField0_ = (bitField0_ & ~0x00000008);
            onChanged();
            return this;
        }

        /**
         * <code>string client = 5;</code>
         *
         * @param value The bytes for client to set.
         * @return This builder for chaining.
         */
        public Builder setClientBytes(
                ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid UTF-8 is accepted. The bytes are stored as given and are decoded on the
            // first getClient call.
            checkByteStringIsUtf8(value);
            client_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }
    }

    /**
     * Shared all-default message. getDefaultInstance returns it, and it is the starting point for
     * every builder. mergeFrom(BlockEvent) returns at once when given it.
     */
    private static final BlockEvent DEFAULT_INSTANCE;

    static {
        // Checks the protobuf runtime against the 4.36.2 public release named here, before any
        // instance is created. If they are incompatible, class initialization fails.
        RuntimeVersion.validateProtobufGencodeVersion(
                RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 36,
                /* patch= */ 2,
                /* suffix= */ "",
                "BlockEvent");
        DEFAULT_INSTANCE = new BlockEvent();
    }

    public static BlockEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Parses by filling a fresh builder and calling buildPartial. On failure, the partly filled
     * message is attached to the thrown exception so that callers can see what was read before the
     * error.
     */
    private static final Parser<BlockEvent>
            PARSER = new AbstractParser<BlockEvent>() {
        @Override
        public BlockEvent parsePartialFrom(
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
                // Wraps a plain IOException from the stream, so this method throws only
                // InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            return builder.buildPartial();
        }
    };

    /**
     * Returns the single shared parser. getParserForType returns the same object.
     */
    public static Parser<BlockEvent> parser() {
        return PARSER;
    }

    @Override
    public Parser<BlockEvent> getParserForType() {
        return PARSER;
    }

    @Override
    public BlockEvent getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
