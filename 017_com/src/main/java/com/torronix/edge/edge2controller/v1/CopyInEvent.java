/*
 * Holds one copy-in event: a UTF-8 key, a size and a duration sent as unsigned 64-bit varints, a
 * node string, and an optional wrapped project id. It converts the event to and from the protobuf
 * wire format. Instances are made by the nested Builder, whose bitField0_ records which fields
 * were set so that buildPartial copies only those. The shared PARSER feeds bytes through
 * Builder.mergeFrom and then buildPartial. String fields are stored as either String or ByteString
 * and switched lazily to the form last asked for. The serialized size and hash code are cached on
 * first use, so they rely on fields staying fixed once built.
 */
package com.torronix.edge.edge2controller.v1;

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
import com.google.protobuf.StringValue;
import com.google.protobuf.StringValueOrBuilder;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Immutable message side; the Builder below does all mutation, and its presence bits use a
 * different layout from this class's own bitField0_.
 */
public final class CopyInEvent extends GeneratedMessage implements CopyInEventOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Only the value 1 is used here, and it marks that projectId was set; buildPartial0 maps the
     * Builder's bit 16 onto it. Scalars and strings have no presence bit and count as absent when
     * they are zero or empty.
     */
    int bitField0_;

    /**
     * Called only by Builder.buildPartial; field initializers give defaults first, then
     * buildPartial0 overwrites just the fields the builder marked.
     */
    CopyInEvent(GeneratedMessage.Builder<?> builder) {
        super(builder);
    }

    /**
     * Used once, in the static block, to create DEFAULT_INSTANCE with every field at its default.
     */
    private CopyInEvent() {
        this.key_ = "";
        this.node_ = "";
    }

    public static final Descriptors.Descriptor getDescriptor() {
        return EventServiceProto.internal_static_com_torronix_edge_edge2controller_v1_CopyInEvent_descriptor;
    }

    public Descriptors.Descriptor getDescriptorForType() {
        return EventServiceProto.internal_static_com_torronix_edge_edge2controller_v1_CopyInEvent_descriptor;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return EventServiceProto.internal_static_com_torronix_edge_edge2controller_v1_CopyInEvent_fieldAccessorTable.ensureFieldAccessorsInitialized(CopyInEvent.class, Builder.class);
    }

    public static final int KEY_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a UTF-8 ByteString; the two getters replace it with the form they
     * return so repeated calls skip conversion, and volatile makes the swapped reference visible
     * across threads.
     */
    @SuppressWarnings("serial")
    volatile Object key_ = "";

    /**
     * After parsing, the first call decodes the bytes and caches the String; both forms hold the
     * same text, so a race between two callers writes equal values.
     */
    public String getKey() {
        Object ref = this.key_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.key_ = s;
            return s;
        }
    }

    /**
     * Encodes the String once and caches the ByteString, which is what writeTo and
     * computeStringSize prefer to avoid re-encoding.
     */
    public ByteString getKeyBytes() {
        Object ref = this.key_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.key_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    public static final int SIZE_FIELD_NUMBER = 2;
    /**
     * Serialized with writeUInt64, so a negative long goes out as a ten-byte unsigned varint; 0 is
     * the default and is not written at all.
     */
    long size_ = 0L;

    public long getSize() {
        return this.size_;
    }

    public static final int DURATION_FIELD_NUMBER = 3;
    /**
     * Encoded exactly like size_: unsigned varint, and omitted when 0.
     */
    long duration_ = 0L;

    public long getDuration() {
        return this.duration_;
    }

    /**
     * Same String-or-ByteString storage and lazy swapping as key_.
     */
    public static final int NODE_FIELD_NUMBER = 4;
    @SuppressWarnings("serial")
    volatile Object node_ = "";

    public String getNode() {
        Object ref = this.node_;
        if (ref instanceof String) {
            return (String)ref;
        } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.node_ = s;
            return s;
        }
    }

    public ByteString getNodeBytes() {
        Object ref = this.node_;
        if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.node_ = b;
            return b;
        } else {
            return (ByteString)ref;
        }
    }

    public static final int PROJECTID_FIELD_NUMBER = 5;
    /**
     * Null until set; the getters then return StringValue's default instance, so only hasProjectId
     * tells "unset" from "set to an empty string value".
     */
    StringValue projectId_;

    /**
     * Reads bit 1, which buildPartial0 sets only when the builder had marked projectId.
     */
    public boolean hasProjectId() {
        return (this.bitField0_ & 1) != 0;
    }

    public StringValue getProjectId() {
        return this.projectId_ == null ? StringValue.getDefaultInstance() : this.projectId_;
    }

    public StringValueOrBuilder getProjectIdOrBuilder() {
        return this.projectId_ == null ? StringValue.getDefaultInstance() : this.projectId_;
    }

    /**
     * -1 means not yet checked; this message has no required fields, so the first call stores 1
     * and every call returns true.
     */
    private byte memoizedIsInitialized = -1;

    public final boolean isInitialized() {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        } else if (isInitialized == 0) {
            return false;
        } else {
            this.memoizedIsInitialized = 1;
            return true;
        }
    }

    /**
     * Emits fields in field-number order, skipping zero or empty scalars and strings, and writes
     * projectId whenever its bit is set, even if its value is empty. Unknown fields kept from
     * parsing are appended last, so they survive a parse-then-write round trip.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (!GeneratedMessage.isStringEmpty(this.key_)) {
            GeneratedMessage.writeString(output, 1, this.key_);
        }

        if (this.size_ != 0L) {
            output.writeUInt64(2, this.size_);
        }

        if (this.duration_ != 0L) {
            output.writeUInt64(3, this.duration_);
        }

        if (!GeneratedMessage.isStringEmpty(this.node_)) {
            GeneratedMessage.writeString(output, 4, this.node_);
        }

        if ((this.bitField0_ & 1) != 0) {
            output.writeMessage(5, this.getProjectId());
        }

        this.getUnknownFields().writeTo(output);
    }

    /**
     * Must apply exactly the same skip conditions as writeTo, or length prefixes computed from
     * getSerializedSize will not match the bytes written. Example: key "ab" costs tag 1 + length 1
     * + 2 bytes = 4, and size 5 costs tag 1 + varint 1 = 2, so the total is 6.
     */
    private int computeSerializedSize_0() {
        int size = 0;
        if (!GeneratedMessage.isStringEmpty(this.key_)) {
            size += GeneratedMessage.computeStringSize(1, this.key_);
        }

        if (this.size_ != 0L) {
            size += CodedOutputStream.computeUInt64Size(2, this.size_);
        }

        if (this.duration_ != 0L) {
            size += CodedOutputStream.computeUInt64Size(3, this.duration_);
        }

        if (!GeneratedMessage.isStringEmpty(this.node_)) {
            size += GeneratedMessage.computeStringSize(4, this.node_);
        }

        if ((this.bitField0_ & 1) != 0) {
            size += CodedOutputStream.computeMessageSize(5, this.getProjectId());
        }

        return size;
    }

    /**
     * memoizedSize is -1 until the first call; the cached total includes unknown fields and is
     * reused afterwards.
     */
    public int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        } else {
            int result = this.computeSerializedSize_0();
            result += this.getUnknownFields().getSerializedSize();
            this.memoizedSize = result;
            return result;
        }
    }

    /**
     * Compares through the getters, so a String key equals the same text held as a ByteString.
     * projectId values are compared only when both sides have one, and objects of other types go
     * to the superclass's generic comparison.
     */
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof CopyInEvent)) {
            return super.equals(obj);
        } else {
            CopyInEvent other = (CopyInEvent)obj;
            if (!this.getKey().equals(other.getKey())) {
                return false;
            } else if (this.getSize() != other.getSize()) {
                return false;
            } else if (this.getDuration() != other.getDuration()) {
                return false;
            } else if (!this.getNode().equals(other.getNode())) {
                return false;
            } else if (this.hasProjectId() != other.hasProjectId()) {
                return false;
            } else {
                if (this.hasProjectId()) {
                    if (!this.getProjectId().equals(other.getProjectId())) {
                        return false;
                    }
                }

                return this.getUnknownFields().equals(other.getUnknownFields());
            }
        }
    }

    /**
     * A cached value of 0 means "not computed". Each field mixes in its field number (times 37)
     * and then its value (times 53). projectId contributes only when present, which keeps hashCode
     * consistent with equals.
     */
    public int hashCode() {
        if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
        } else {
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getKey().hashCode();
            hash = 37 * hash + 2;
            hash = 53 * hash + Internal.hashLong(this.getSize());
            hash = 37 * hash + 3;
            hash = 53 * hash + Internal.hashLong(this.getDuration());
            hash = 37 * hash + 4;
            hash = 53 * hash + this.getNode().hashCode();
            if (this.hasProjectId()) {
                hash = 37 * hash + 5;
                hash = 53 * hash + this.getProjectId().hashCode();
            }

            hash = 29 * hash + this.getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }
    }

    /**
     * Each parseFrom overload hands its input to PARSER. Buffer, ByteString and array inputs throw
     * InvalidProtocolBufferException, while stream inputs surface failures as IOException through
     * parseWithIOException.
     */
    public static CopyInEvent parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (CopyInEvent)PARSER.parseFrom(data);
    }

    public static CopyInEvent parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (CopyInEvent)PARSER.parseFrom(data, extensionRegistry);
    }

    public static CopyInEvent parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (CopyInEvent)PARSER.parseFrom(data);
    }

    public static CopyInEvent parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (CopyInEvent)PARSER.parseFrom(data, extensionRegistry);
    }

    public static CopyInEvent parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (CopyInEvent)PARSER.parseFrom(data);
    }

    public static CopyInEvent parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (CopyInEvent)PARSER.parseFrom(data, extensionRegistry);
    }

    public static CopyInEvent parseFrom(InputStream input) throws IOException {
        return (CopyInEvent)GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static CopyInEvent parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (CopyInEvent)GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then exactly that many bytes, so several messages can
     * follow one another in one stream.
     */
    public static CopyInEvent parseDelimitedFrom(InputStream input) throws IOException {
        return (CopyInEvent)GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
    }

    public static CopyInEvent parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (CopyInEvent)GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static CopyInEvent parseFrom(CodedInputStream input) throws IOException {
        return (CopyInEvent)GeneratedMessage.parseWithIOException(PARSER, input);
    }

    public static CopyInEvent parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (CopyInEvent)GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Starting from DEFAULT_INSTANCE takes toBuilder's fresh-builder path, so no merge work is
     * done.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Only non-empty, non-zero and present fields of prototype are copied, following
     * mergeFrom(CopyInEvent).
     */
    public static Builder newBuilder(CopyInEvent prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The default instance has nothing to copy, so merging it is skipped.
     */
    public Builder toBuilder() {
        return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
    }

    /**
     * Used when this message is nested in another builder; the parent lets onChanged calls
     * propagate upward.
     */
    protected Builder newBuilderForType(AbstractMessage.BuilderParent parent) {
        return new Builder(parent);
    }

    static {
        // The runtime check runs before anything else in the class is initialized, so a mismatched
        // protobuf runtime fails at class load. DEFAULT_INSTANCE must be assigned before PARSER is
        // used, because parsing starts from newBuilder.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 36, 2, "", "CopyInEvent");
        DEFAULT_INSTANCE = new CopyInEvent();
        PARSER = new AbstractParser<CopyInEvent>() {
            // Any failure attaches what was parsed so far through buildPartial. A plain
            // IOException is wrapped, so callers see a single exception type. On success the
            // partial build is returned without an initialization check.
            public CopyInEvent parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Builder builder = CopyInEvent.newBuilder();

                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                }

                return builder.buildPartial();
            }
        };
    }

    /**
     * Mutable builder. bitField0_ holds one bit per field in field-number order: 1 key, 2 size, 4
     * duration, 8 node, 16 projectId.
     */
    public static final class Builder extends GeneratedMessage.Builder<Builder> implements CopyInEventOrBuilder {
        /**
         * Example: setKey followed by setSize gives 1 | 2 = 3, and buildPartial0 then copies only
         * key and size.
         */
        private int bitField0_;

        public static final Descriptors.Descriptor getDescriptor() {
            return EventServiceProto.internal_static_com_torronix_edge_edge2controller_v1_CopyInEvent_descriptor;
        }

        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return EventServiceProto.internal_static_com_torronix_edge_edge2controller_v1_CopyInEvent_fieldAccessorTable.ensureFieldAccessorsInitialized(CopyInEvent.class, Builder.class);
        }

        Builder() {
            this.maybeForceBuilderInitialization();
        }

        Builder(AbstractMessage.BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
        }

        /**
         * When the superclass flag alwaysUseFieldBuilders is on, the nested projectId builder is
         * created eagerly instead of on first access.
         */
        private void maybeForceBuilderInitialization() {
            if (CopyInEvent.alwaysUseFieldBuilders) {
                this.internalGetProjectIdFieldBuilder();
            }

        }

        /**
         * Besides resetting the values and bits, the nested projectId builder is disposed so it is
         * detached from this builder.
         */
        public Builder clear() {
            super.clear();
            this.bitField0_ = 0;
            this.key_ = "";
            this.size_ = 0L;
            this.duration_ = 0L;
            this.node_ = "";
            this.projectId_ = null;
            if (this.projectIdBuilder_ != null) {
                this.projectIdBuilder_.dispose();
                this.projectIdBuilder_ = null;
            }

            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return EventServiceProto.internal_static_com_torronix_edge_edge2controller_v1_CopyInEvent_descriptor;
        }

        public CopyInEvent getDefaultInstanceForType() {
            return CopyInEvent.getDefaultInstance();
        }

        /**
         * Since the built message's isInitialized returns true in every case, this never throws
         * here and behaves like buildPartial.
         */
        public CopyInEvent build() {
            CopyInEvent result = this.buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            } else {
                return result;
            }
        }

        /**
         * With no bits set, the copy step is skipped and the result keeps the default values from
         * its field initializers.
         */
        public CopyInEvent buildPartial() {
            CopyInEvent result = new CopyInEvent(this);
            if (this.bitField0_ != 0) {
                this.buildPartial0(result);
            }

            this.onBuilt();
            return result;
        }

        /**
         * String fields are copied as whatever reference the builder holds, String or ByteString.
         * The builder's bit 16 becomes the message's bit 1, and projectId is taken from the nested
         * builder when one exists.
         */
        private void buildPartial0(CopyInEvent result) {
            int from_bitField0_ = this.bitField0_;
            if ((from_bitField0_ & 1) != 0) {
                result.key_ = this.key_;
            }

            if ((from_bitField0_ & 2) != 0) {
                result.size_ = this.size_;
            }

            if ((from_bitField0_ & 4) != 0) {
                result.duration_ = this.duration_;
            }

            if ((from_bitField0_ & 8) != 0) {
                result.node_ = this.node_;
            }

            int to_bitField0_ = 0;
            if ((from_bitField0_ & 16) != 0) {
                result.projectId_ = this.projectIdBuilder_ == null ? this.projectId_ : (StringValue)this.projectIdBuilder_.build();
                to_bitField0_ |= 1;
            }

            result.bitField0_ |= to_bitField0_;
        }

        /**
         * Messages of any other type go through the superclass's descriptor-driven merge.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof CopyInEvent) {
                return this.mergeFrom((CopyInEvent)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Merges the other message into this builder: non-empty strings and non-zero numbers
         * overwrite, and projectId is merged rather than replaced. Zero or empty values in other
         * never clear this builder; for example, size 7 here merged with size 0 stays 7. Strings
         * are copied in their raw stored form without conversion.
         */
        public Builder mergeFrom(CopyInEvent other) {
            if (other == CopyInEvent.getDefaultInstance()) {
                return this;
            } else {
                if (!other.getKey().isEmpty()) {
                    this.key_ = other.key_;
                    this.bitField0_ |= 1;
                    this.onChanged();
                }

                if (other.getSize() != 0L) {
                    this.setSize(other.getSize());
                }

                if (other.getDuration() != 0L) {
                    this.setDuration(other.getDuration());
                }

                if (!other.getNode().isEmpty()) {
                    this.node_ = other.node_;
                    this.bitField0_ |= 8;
                    this.onChanged();
                }

                if (other.hasProjectId()) {
                    this.mergeProjectId(other.getProjectId());
                }

                this.mergeUnknownFields(other.getUnknownFields());
                this.onChanged();
                return this;
            }
        }

        /**
         * No required fields exist, so the builder is complete in every state.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Each tag is the field number shifted left by 3, OR'd with the wire type: 10 is field 1
         * length-delimited, 16 and 24 are fields 2 and 3 as varints, and 34 and 42 are fields 4
         * and 5 length-delimited. Tag 0 marks end of input. For a repeated scalar or string the
         * last value wins, while repeated projectId messages merge into the same nested builder.
         * Unknown tags are stored, and the loop stops when parseUnknownField reports that the tag
         * ends this message.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            Objects.requireNonNull(extensionRegistry);
            boolean done = false;

            try {
                while(!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.key_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 1;
                            break;
                        case 16:
                            this.size_ = input.readUInt64();
                            this.bitField0_ |= 2;
                            break;
                        case 24:
                            this.duration_ = input.readUInt64();
                            this.bitField0_ |= 4;
                            break;
                        case 34:
                            this.node_ = input.readStringRequireUtf8();
                            this.bitField0_ |= 8;
                            break;
                        case 42:
                            input.readMessage(this.internalGetProjectIdFieldBuilder().getBuilder(), extensionRegistry);
                            this.bitField0_ |= 16;
                            break;
                        default:
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Hands back the underlying IOException when the protobuf exception was only
                // wrapping one.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder learns about fields already
                // merged.
                this.onChanged();
            }

            return this;
        }

        /**
         * Same String-or-ByteString storage as the message's key_, but not volatile.
         */
        private Object key_ = "";

        public String getKey() {
            Object ref = this.key_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.key_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getKeyBytes() {
            Object ref = this.key_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.key_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Null is rejected. Setting "" still sets bit 1, but the message then holds "" and writeTo
         * omits it, so on the wire it is the same as unset.
         */
        public Builder setKey(String value) {
            Objects.requireNonNull(value);
            this.key_ = value;
            this.bitField0_ |= 1;
            this.onChanged();
            return this;
        }

        /**
         * Restores the default "" and clears bit 1 (-2 is every bit except 1).
         */
        public Builder clearKey() {
            this.key_ = CopyInEvent.getDefaultInstance().getKey();
            this.bitField0_ &= -2;
            this.onChanged();
            return this;
        }

        /**
         * Bytes that are not valid UTF-8 are rejected here, which keeps later getKey decoding
         * lossless.
         */
        public Builder setKeyBytes(ByteString value) {
            Objects.requireNonNull(value);
            CopyInEvent.checkByteStringIsUtf8(value);
            this.key_ = value;
            this.bitField0_ |= 1;
            this.onChanged();
            return this;
        }

        private long size_;

        public long getSize() {
            return this.size_;
        }

        /**
         * Any long is accepted; negative values are serialized as large unsigned varints.
         */
        public Builder setSize(long value) {
            this.size_ = value;
            this.bitField0_ |= 2;
            this.onChanged();
            return this;
        }

        /**
         * -3 clears only bit 2.
         */
        public Builder clearSize() {
            this.bitField0_ &= -3;
            this.size_ = 0L;
            this.onChanged();
            return this;
        }

        private long duration_;

        public long getDuration() {
            return this.duration_;
        }

        /**
         * Sets bit 4; as with size, a value of 0 is omitted on output even though the bit is set.
         */
        public Builder setDuration(long value) {
            this.duration_ = value;
            this.bitField0_ |= 4;
            this.onChanged();
            return this;
        }

        /**
         * -5 clears only bit 4.
         */
        public Builder clearDuration() {
            this.bitField0_ &= -5;
            this.duration_ = 0L;
            this.onChanged();
            return this;
        }

        private Object node_ = "";

        public String getNode() {
            Object ref = this.node_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.node_ = s;
                return s;
            } else {
                return (String)ref;
            }
        }

        public ByteString getNodeBytes() {
            Object ref = this.node_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.node_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        /**
         * Null is rejected; an empty string sets bit 8 but is not written by writeTo.
         */
        public Builder setNode(String value) {
            Objects.requireNonNull(value);
            this.node_ = value;
            this.bitField0_ |= 8;
            this.onChanged();
            return this;
        }

        /**
         * -9 clears only bit 8.
         */
        public Builder clearNode() {
            this.node_ = CopyInEvent.getDefaultInstance().getNode();
            this.bitField0_ &= -9;
            this.onChanged();
            return this;
        }

        /**
         * Performs the same UTF-8 check as setKeyBytes before storing the bytes.
         */
        public Builder setNodeBytes(ByteString value) {
            Objects.requireNonNull(value);
            CopyInEvent.checkByteStringIsUtf8(value);
            this.node_ = value;
            this.bitField0_ |= 8;
            this.onChanged();
            return this;
        }

        /**
         * Once projectIdBuilder_ exists, the value lives there and projectId_ is set to null; the
         * getters below check the builder first for that reason.
         */
        private StringValue projectId_;
        private SingleFieldBuilder<StringValue, StringValue.Builder, StringValueOrBuilder> projectIdBuilder_;

        public boolean hasProjectId() {
            return (this.bitField0_ & 16) != 0;
        }

        public StringValue getProjectId() {
            if (this.projectIdBuilder_ == null) {
                return this.projectId_ == null ? StringValue.getDefaultInstance() : this.projectId_;
            } else {
                return (StringValue)this.projectIdBuilder_.getMessage();
            }
        }

        /**
         * Null is rejected on the plain-field path; either way bit 16 is set afterwards.
         */
        public Builder setProjectId(StringValue value) {
            if (this.projectIdBuilder_ == null) {
                Objects.requireNonNull(value);
                this.projectId_ = value;
            } else {
                this.projectIdBuilder_.setMessage(value);
            }

            this.bitField0_ |= 16;
            this.onChanged();
            return this;
        }

        /**
         * Stores a snapshot built from builderForValue, so later edits to that builder are not
         * seen here.
         */
        public Builder setProjectId(StringValue.Builder builderForValue) {
            if (this.projectIdBuilder_ == null) {
                this.projectId_ = (StringValue)builderForValue.build();
            } else {
                this.projectIdBuilder_.setMessage(builderForValue.build());
            }

            this.bitField0_ |= 16;
            this.onChanged();
            return this;
        }

        /**
         * If a non-default value is already present, value's fields are merged into it through the
         * nested builder; otherwise value simply replaces the current one.
         */
        public Builder mergeProjectId(StringValue value) {
            if (this.projectIdBuilder_ == null) {
                if ((this.bitField0_ & 16) != 0 && this.projectId_ != null && this.projectId_ != StringValue.getDefaultInstance()) {
                    this.getProjectIdBuilder().mergeFrom(value);
                } else {
                    this.projectId_ = value;
                }
            } else {
                this.projectIdBuilder_.mergeFrom(value);
            }

            if (this.projectId_ != null) {
                this.bitField0_ |= 16;
                this.onChanged();
            }

            return this;
        }

        /**
         * Clears bit 16 (-17) and disposes the nested builder, so a later access creates a new one
         * from the default.
         */
        public Builder clearProjectId() {
            this.bitField0_ &= -17;
            this.projectId_ = null;
            if (this.projectIdBuilder_ != null) {
                this.projectIdBuilder_.dispose();
                this.projectIdBuilder_ = null;
            }

            this.onChanged();
            return this;
        }

        /**
         * Marks projectId present at once, even if the returned builder is never edited, so the
         * built message writes field 5 as an empty message.
         */
        public StringValue.Builder getProjectIdBuilder() {
            this.bitField0_ |= 16;
            this.onChanged();
            return (StringValue.Builder)this.internalGetProjectIdFieldBuilder().getBuilder();
        }

        /**
         * Returns a live view when a nested builder exists, or the stored value or the default
         * otherwise.
         */
        public StringValueOrBuilder getProjectIdOrBuilder() {
            if (this.projectIdBuilder_ != null) {
                return (StringValueOrBuilder)this.projectIdBuilder_.getMessageOrBuilder();
            } else {
                return this.projectId_ == null ? StringValue.getDefaultInstance() : this.projectId_;
            }
        }

        /**
         * Created lazily and seeded with the current value; projectId_ is then set to null so the
         * value lives in only one place.
         */
        private SingleFieldBuilder<StringValue, StringValue.Builder, StringValueOrBuilder> internalGetProjectIdFieldBuilder() {
            if (this.projectIdBuilder_ == null) {
                this.projectIdBuilder_ = new SingleFieldBuilder<>(this.getProjectId(), this.getParentForChildren(), this.isClean());
                this.projectId_ = null;
            }

            return this.projectIdBuilder_;
        }
    }

    /**
     * Holds every field at its default. mergeFrom and toBuilder compare against it by identity to
     * skip needless work.
     */
    private static final CopyInEvent DEFAULT_INSTANCE;
    /**
     * Assigned in the static block; parsePartialFrom builds through newBuilder and returns partial
     * results on error.
     */
    private static final Parser<CopyInEvent> PARSER;

    public static CopyInEvent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<CopyInEvent> parser() {
        return PARSER;
    }

    public Parser<CopyInEvent> getParserForType() {
        return PARSER;
    }

    public CopyInEvent getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }
}
