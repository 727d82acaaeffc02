/*
 * Protobuf message holding a blocking configuration: a rules version, an enforcement level and two
 * flags. Built messages do not change; callers fill the nested Builder, which records each set
 * field in bitField0_ and copies only those fields into the message in buildPartial. Serialization
 * writes only fields that differ from their defaults, then any unknown fields kept from parsing,
 * and both the size and the hash code are cached after their first computation. Parsing goes
 * through the shared PARSER, which fills a fresh Builder from the wire and attaches the partial
 * message to any parse error.
 */
package com.torronix.edge.edge2controller.v1;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Parser;
import com.google.protobuf.RuntimeVersion;

import java.io.IOException;

public final class BlockingConfig extends
                GeneratedMessage implements
                // @@protoc_insertion_point(message_implements:com.torronix.edge.edge2controller.v1.BlockingConfig)
                        BlockingConfigOrBuilder {
    private static final long serialVersionUID = 0L;

    static {
        // Runs at class load and fails class initialization if the protobuf runtime in use is not
        // compatible with the major, minor and patch numbers given here, so a mismatch surfaces
        // before any message is used.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC,
                               /* major= */ 4,
                               /* minor= */ 36,
                               /* patch= */ 2,
                               /* suffix= */ "",
                               "BlockingConfig");
    }

    // Use BlockingConfig.newBuilder() to construct.
    BlockingConfig(GeneratedMessage.Builder<?> builder) {
        // The base constructor takes the builder's unknown fields; the declared fields keep their
        // initializer defaults until Builder.buildPartialFields assigns them.
        super(builder);
    }

    /**
     * Used only to create DEFAULT_INSTANCE, so every field of that instance stays at its zero
     * value.
     */
    private BlockingConfig() {
        level_ = 0;
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_BlockingConfig_descriptor;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_BlockingConfig_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        // ensureFieldAccessorsInitialized binds the reflective accessors to this class and its
        // Builder on first use, and the same table is reused after that.
        return ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_BlockingConfig_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                        BlockingConfig.class,
                                        BlockingConfig.Builder.class);
    }

    public static final int RULES_VERSION_FIELD_NUMBER = 1;
    /**
     * Package-visible rather than private so Builder.buildPartialFields can assign it directly on
     * the new message; the same holds for level_, unavailable_ and blockEventsAccepted_.
     */
    long rulesVersion_ = 0L;

    /**
     * <pre>
     * Rules version
     * </pre>
     *
     * <code>int64 rules_version = 1;</code>
     * @return The rulesVersion.
     */
    @Override
    public long getRulesVersion() {
        return rulesVersion_;
    }

    public static final int LEVEL_FIELD_NUMBER = 5;
    /**
     * Holds the raw wire number, not the enum constant, so a number with no BlockEnforcementLevel
     * constant survives parsing and is written back unchanged by writeTo.
     */
    int level_ = 0;

    /**
     * <code>.com.torronix.edge.edge2controller.v1.BlockEnforcementLevel level = 5;</code>
     * @return The enum numeric value on the wire for level.
     */
    @Override
    public int getLevelValue() {
        return level_;
    }

    /**
     * <code>.com.torronix.edge.edge2controller.v1.BlockEnforcementLevel level = 5;</code>
     * @return The level.
     */
    @Override
    public BlockEnforcementLevel getLevel() {
        // forNumber returns null for a number with no constant, for example 99 if no constant has
        // that number; that case maps to UNRECOGNIZED while getLevelValue still returns 99.
        BlockEnforcementLevel result = BlockEnforcementLevel.forNumber(level_);
        return result == null ? BlockEnforcementLevel.UNRECOGNIZED : result;
    }

    public static final int UNAVAILABLE_FIELD_NUMBER = 4;
    boolean unavailable_ = false;

    /**
     * <code>bool unavailable = 4;</code>
     * @return The unavailable.
     */
    @Override
    public boolean getUnavailable() {
        return unavailable_;
    }

    public static final int BLOCK_EVENTS_ACCEPTED_FIELD_NUMBER = 6;
    boolean blockEventsAccepted_ = false;

    /**
     * <code>bool block_events_accepted = 6;</code>
     * @return The blockEventsAccepted.
     */
    @Override
    public boolean getBlockEventsAccepted() {
        return blockEventsAccepted_;
    }

    /**
     * Cache for isInitialized: -1 means not yet checked, 0 false, 1 true.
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

        // The message has no required fields, so the check succeeds and the result is stored as 1
        // for later calls.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                    throws IOException {
        // Each field is written only when it differs from its default, so a message with every
        // field at its default serializes to just its unknown fields, possibly zero bytes. Fields
        // go out in field-number order 1, 4, 5, 6, not in declaration order.
        if (rulesVersion_ != 0L) {
            output.writeInt64(1, rulesVersion_);
        }
        if (unavailable_) {
            output.writeBool(4, unavailable_);
        }
        // level is skipped only when it equals the BLOCK_ENFORCEMENT_LEVEL_OFF number; an
        // unrecognized raw number is still written.
        if (level_ != BlockEnforcementLevel.BLOCK_ENFORCEMENT_LEVEL_OFF.getNumber()) {
            output.writeEnum(5, level_);
        }
        if (blockEventsAccepted_) {
            output.writeBool(6, blockEventsAccepted_);
        }
        // Unknown fields captured while parsing are appended last, so data for fields this class
        // does not know is passed on.
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize is -1 until computed; a built message's fields do not change, so the first
        // result stays valid.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        // Must use the same default-skipping tests as writeTo, or the size would not match the
        // bytes written. Example: rulesVersion 7 and unavailable true with the rest at defaults
        // gives 2 bytes for field 1 (one tag byte, one varint byte) plus 2 bytes for field 4, a
        // total of 4.
        size = 0;
        if (rulesVersion_ != 0L) {
            size += CodedOutputStream.computeInt64Size(1, rulesVersion_);
        }
        if (unavailable_) {
            size += CodedOutputStream.computeBoolSize(4, unavailable_);
        }
        if (level_ != BlockEnforcementLevel.BLOCK_ENFORCEMENT_LEVEL_OFF.getNumber()) {
            size += CodedOutputStream.computeEnumSize(5, level_);
        }
        if (blockEventsAccepted_) {
            size += CodedOutputStream.computeBoolSize(6, blockEventsAccepted_);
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
        // An argument of another type goes to the superclass comparison rather than returning
        // false here.
        if (!(obj instanceof BlockingConfig)) {
            return super.equals(obj);
        }
        BlockingConfig other = (BlockingConfig) obj;

        if (getRulesVersion()
                        != other.getRulesVersion()) {
            return false;
        }
        // Compares raw level numbers, so two messages holding different unrecognized levels are
        // unequal even though getLevel returns UNRECOGNIZED for both.
        if (level_ != other.level_) {
            return false;
        }
        if (getUnavailable()
                        != other.getUnavailable()) {
            return false;
        }
        if (getBlockEventsAccepted()
                        != other.getBlockEventsAccepted()) {
            return false;
        }
        // Unknown fields take part, so two messages with equal known fields but different extra
        // wire data are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // 0 marks the hash as not yet computed, so a computed hash of 0 is recomputed on each
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Mixes in the descriptor, then each field number with its value, then the unknown fields,
        // so the hash covers the same fields that equals compares.
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + RULES_VERSION_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                        getRulesVersion());
        hash = (37 * hash) + LEVEL_FIELD_NUMBER;
        hash = (53 * hash) + level_;
        hash = (37 * hash) + UNAVAILABLE_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                        getUnavailable());
        hash = (37 * hash) + BLOCK_EVENTS_ACCEPTED_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                        getBlockEventsAccepted());
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    public static BlockingConfig parseFrom(
                    java.nio.ByteBuffer data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
        // All parseFrom overloads delegate to PARSER, which throws InvalidProtocolBufferException
        // on malformed input; the InputStream and CodedInputStream forms go through
        // parseWithIOException so plain I/O errors reach the caller as IOException.
        return PARSER.parseFrom(data);
    }

    public static BlockingConfig parseFrom(
                    java.nio.ByteBuffer data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static BlockingConfig parseFrom(
                    com.google.protobuf.ByteString data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static BlockingConfig parseFrom(
                    com.google.protobuf.ByteString data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static BlockingConfig parseFrom(byte[] data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static BlockingConfig parseFrom(
                    byte[] data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static BlockingConfig parseFrom(
                    java.io.InputStream input)
                    throws java.io.IOException {
        return GeneratedMessage
                        .parseWithIOException(PARSER, input);
    }

    public static BlockingConfig parseFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
        return GeneratedMessage
                        .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static BlockingConfig parseDelimitedFrom(java.io.InputStream input)
                    throws java.io.IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // be read one after another from one stream; returns null if the stream is already at its
        // end.
        return GeneratedMessage
                        .parseDelimitedWithIOException(PARSER, input);
    }

    public static BlockingConfig parseDelimitedFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
        return GeneratedMessage
                        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static BlockingConfig parseFrom(
                    com.google.protobuf.CodedInputStream input)
                    throws java.io.IOException {
        return GeneratedMessage
                        .parseWithIOException(PARSER, input);
    }

    public static BlockingConfig parseFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
        return GeneratedMessage
                        .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    public static Builder newBuilder() {
        // Starts from an empty Builder, because toBuilder on the default instance skips the merge.
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(BlockingConfig prototype) {
        // Copies only the prototype's non-default fields and its unknown fields into the fresh
        // builder.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it gets a bare Builder and the merge is
        // skipped.
        return this == DEFAULT_INSTANCE
                        ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
                    AbstractMessage.BuilderParent parent) {
        // The builder reports its changes to the parent through onChanged, so a builder nested
        // inside another builder keeps the outer one up to date.
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Protobuf type {@code com.torronix.edge.edge2controller.v1.BlockingConfig}
     */
    public static final class Builder extends
                    GeneratedMessage.Builder<Builder> implements
                    // @@protoc_insertion_point(builder_implements:com.torronix.edge.edge2controller.v1.BlockingConfig)
                            BlockingConfigOrBuilder {
        public static final Descriptors.Descriptor getDescriptor() {
            return ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_BlockingConfig_descriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_BlockingConfig_fieldAccessorTable
                            .ensureFieldAccessorsInitialized(
                                            BlockingConfig.class,
                                            Builder.class);
        }

        // Construct using com.torronix.edge.edge2controller.v1.BlockingConfig.newBuilder()
        Builder() {

        }

        Builder(AbstractMessage.BuilderParent parent) {
            super(parent);
        }

        @Override
        public Builder clear() {
            super.clear();
            // Clearing bitField0_ along with the values makes a following buildPartial copy
            // nothing, so the message keeps its defaults.
            bitField0_ = 0;
            rulesVersion_ = 0L;
            level_ = 0;
            unavailable_ = false;
            blockEventsAccepted_ = false;
            return this;
        }

        @Override
        public Descriptors.Descriptor getDescriptorForType() {
            return ConfigServiceProto.internal_static_com_torronix_edge_edge2controller_v1_BlockingConfig_descriptor;
        }

        @Override
        public BlockingConfig getDefaultInstanceForType() {
            return BlockingConfig.getDefaultInstance();
        }

        @Override
        public BlockingConfig build() {
            BlockingConfig result = buildPartial();
            // isInitialized on this message returns true, so this check does not throw for
            // BlockingConfig.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public BlockingConfig buildPartial() {
            BlockingConfig result = new BlockingConfig(this);
            // With no bit set the copy is skipped and the result keeps its initializer defaults;
            // for example, a fresh Builder yields a message equal to the default instance.
            if (bitField0_ != 0) {
                buildPartialFields(
                                result);
            }
            onBuilt();
            return result;
        }

        /**
         * Bits follow declaration order, not field numbers: 0x1 rulesVersion, 0x2 level (field 5),
         * 0x4 unavailable (field 4), 0x8 blockEventsAccepted. bitField0_ is read once into a local
         * and each field is copied only if its bit is set.
         */
        private void buildPartialFields(BlockingConfig result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.rulesVersion_ = rulesVersion_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.level_ = level_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.unavailable_ = unavailable_;
            }
            if (((from_bitField0_ & 0x00000008) != 0)) {
                result.blockEventsAccepted_ = blockEventsAccepted_;
            }
        }

        @Override
        public Builder mergeFrom(
                        com.google.protobuf.Message other) {
            // A message of any other type goes through the superclass's reflective merge.
            if (other instanceof BlockingConfig) {
                return mergeFrom((BlockingConfig) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(BlockingConfig other) {
            // Merging the default instance changes nothing, so it returns without calling
            // onChanged.
            if (other == BlockingConfig.getDefaultInstance()) {
                return this;
            }
            // Only non-default source values overwrite, so merging cannot reset a field to its
            // default. Example: a builder with rulesVersion 3 merged with a message whose
            // rulesVersion is 0 keeps 3, and a true unavailable flag survives a source with false;
            // the clear methods do those resets.
            if (other.getRulesVersion() != 0L) {
                setRulesVersion(other.getRulesVersion());
            }
            // The raw number is copied, so an unrecognized level carries over as well.
            if (other.level_ != 0) {
                setLevelValue(other.getLevelValue());
            }
            if (other.getUnavailable()) {
                setUnavailable(other.getUnavailable());
            }
            if (other.getBlockEventsAccepted()) {
                setBlockEventsAccepted(other.getBlockEventsAccepted());
            }
            // The source's unknown fields are added to the ones this builder already holds.
            this.mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // The type has no required fields, so a Builder is always complete.
            return true;
        }

        @Override
        public Builder mergeFrom(
                        com.google.protobuf.CodedInputStream input,
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                        throws java.io.IOException {
            // A null registry is rejected before any byte is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // Each tag packs the field number and wire type as (number << 3) | type; the
                    // varint fields 1, 4, 5 and 6 give 8, 32, 40 and 48. Tag 0 means the input is
                    // used up.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 8: {
                            // If a field appears more than once on the wire, each read overwrites
                            // the one before, so the last occurrence wins.
                            rulesVersion_ = input.readInt64();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 8
                        case 32: {
                            unavailable_ = input.readBool();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 32
                        case 40: {
                            // readEnum returns the raw number without checking it against
                            // BlockEnforcementLevel, so unknown levels are kept.
                            level_ = input.readEnum();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 40
                        case 48: {
                            blockEventsAccepted_ = input.readBool();
                            bitField0_ |= 0x00000008;
                            break;
                        } // case 48
                        default: {
                            // Unrecognized tags are stored as unknown fields; parseUnknownField
                            // returns false only for an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // An exception that wraps an IOException is rethrown as that IOException.
                throw e.unwrapIOException();
            } finally {
                // Runs on failure too, so a parent builder learns of the fields read before the
                // error.
                onChanged();
            } // finally
            return this;
        }

        /**
         * One bit per field, set by the setters and by parsing and cleared by the clear methods;
         * buildPartialFields copies only fields whose bit is set.
         */
        private int bitField0_;

        private long rulesVersion_;

        /**
         * <pre>
         * Rules version
         * </pre>
         *
         * <code>int64 rules_version = 1;</code>
         * @return The rulesVersion.
         */
        @Override
        public long getRulesVersion() {
            return rulesVersion_;
        }

        /**
         * <pre>
         * Rules version
         * </pre>
         *
         * <code>int64 rules_version = 1;</code>
         * @param value The rulesVersion to set.
         * @return This builder for chaining.
         */
        public Builder setRulesVersion(long value) {

            rulesVersion_ = value;
            // Setting the default value still sets the bit; the built message then holds that
            // default, and writeTo still leaves it out.
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * Rules version
         * </pre>
         *
         * <code>int64 rules_version = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearRulesVersion() {
            // Clearing the bit and the value together makes buildPartial leave this field at its
            // default.
            bitField0_ = (bitField0_ & ~0x00000001);
            rulesVersion_ = 0L;
            onChanged();
            return this;
        }

        private int level_ = 0;

        private boolean unavailable_;
        private boolean blockEventsAccepted_;

        /**
         * <code>.com.torronix.edge.edge2controller.v1.BlockEnforcementLevel level = 5;</code>
         * @return The enum numeric value on the wire for level.
         */
        @Override
        public int getLevelValue() {
            return level_;
        }

        /**
         * <code>.com.torronix.edge.edge2controller.v1.BlockEnforcementLevel level = 5;</code>
         * @param value The enum numeric value on the wire for level to set.
         * @return This builder for chaining.
         */
        public Builder setLevelValue(int value) {
            // Accepts any int, including a number with no BlockEnforcementLevel constant; getLevel
            // then returns UNRECOGNIZED.
            level_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <code>.com.torronix.edge.edge2controller.v1.BlockEnforcementLevel level = 5;</code>
         * @return The level.
         */
        @Override
        public BlockEnforcementLevel getLevel() {
            BlockEnforcementLevel result = BlockEnforcementLevel.forNumber(level_);
            return result == null ? BlockEnforcementLevel.UNRECOGNIZED : result;
        }

        /**
         * <code>.com.torronix.edge.edge2controller.v1.BlockEnforcementLevel level = 5;</code>
         * @param value The level to set.
         * @return This builder for chaining.
         */
        public Builder setLevel(BlockEnforcementLevel value) {
            // Null is refused because the stored value is the constant's wire number, read from
            // value.getNumber().
            if (value == null) {
                throw new NullPointerException();
            }
            bitField0_ |= 0x00000002;
            level_ = value.getNumber();
            onChanged();
            return this;
        }

        /**
         * <code>.com.torronix.edge.edge2controller.v1.BlockEnforcementLevel level = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearLevel() {
            bitField0_ = (bitField0_ & ~0x00000002);
            level_ = 0;
            onChanged();
            return this;
        }

        /**
         * <code>bool unavailable = 4;</code>
         * @return The unavailable.
         */
        @Override
        public boolean getUnavailable() {
            return unavailable_;
        }

        /**
         * <code>bool unavailable = 4;</code>
         * @param value The unavailable to set.
         * @return This builder for chaining.
         */
        public Builder setUnavailable(boolean value) {

            unavailable_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <code>bool unavailable = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearUnavailable() {
            bitField0_ = (bitField0_ & ~0x00000004);
            unavailable_ = false;
            onChanged();
            return this;
        }

        /**
         * <code>bool block_events_accepted = 6;</code>
         * @return The blockEventsAccepted.
         */
        @Override
        public boolean getBlockEventsAccepted() {
            return blockEventsAccepted_;
        }

        /**
         * <code>bool block_events_accepted = 6;</code>
         * @param value The blockEventsAccepted to set.
         * @return This builder for chaining.
         */
        public Builder setBlockEventsAccepted(boolean value) {

            blockEventsAccepted_ = value;
            bitField0_ |= 0x00000008;
            onChanged();
            return this;
        }

        /**
         * <code>bool block_events_accepted = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearBlockEventsAccepted() {
            // Like the other clear methods, this resets both the bit and the value; a later
            // mergeFrom from a message with blockEventsAccepted true sets it again.
            bitField0_ = (bitField0_ & ~0x00000008);
            blockEventsAccepted_ = false;
            onChanged();
            return this;
        }
    }

    // @@protoc_insertion_point(class_scope:com.torronix.edge.edge2controller.v1.BlockingConfig)
    private static final BlockingConfig DEFAULT_INSTANCE;
    static {
        // Built with the private constructor, so every field holds its zero value; toBuilder and
        // mergeFrom compare against this exact instance by reference.
        DEFAULT_INSTANCE = new BlockingConfig();
    }

    public static BlockingConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * One parser shared by all callers; it keeps no fields of its own, and each call works on its
     * own new Builder.
     */
    private static final Parser<BlockingConfig> PARSER =
                    new com.google.protobuf.AbstractParser<BlockingConfig>() {
                        @Override
                        public BlockingConfig parsePartialFrom(
                                        com.google.protobuf.CodedInputStream input,
                                        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                                        throws com.google.protobuf.InvalidProtocolBufferException {
                            Builder builder = newBuilder();
                            try {
                                builder.mergeFrom(input, extensionRegistry);
                            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                                // Attaching buildPartial lets a caller read the fields parsed
                                // before the failure through getUnfinishedMessage.
                                throw e.setUnfinishedMessage(builder.buildPartial());
                            } catch (com.google.protobuf.UninitializedMessageException e) {
                                // Converted so that callers see the single
                                // InvalidProtocolBufferException type, still carrying the partial
                                // message.
                                throw e.asInvalidProtocolBufferException()
                                                .setUnfinishedMessage(builder.buildPartial());
                            } catch (java.io.IOException e) {
                                // Plain I/O failures are wrapped so that parsePartialFrom throws
                                // only InvalidProtocolBufferException, as its signature declares.
                                throw new com.google.protobuf.InvalidProtocolBufferException(e)
                                                .setUnfinishedMessage(builder.buildPartial());
                            }
                            // buildPartial skips the initialization check; the checking parse
                            // methods of AbstractParser run that check on the returned message.
                            return builder.buildPartial();
                        }
                    };

    public static Parser<BlockingConfig> parser() {
        return PARSER;
    }

    @Override
    public Parser<BlockingConfig> getParserForType() {
        return PARSER;
    }

    @Override
    public BlockingConfig getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
