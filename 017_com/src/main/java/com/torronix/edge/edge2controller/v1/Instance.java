/*
 * Defines an immutable protocol-buffer message with three UTF-8 string fields, numbered 1 to 3,
 * plus any unknown fields read from the wire, along with its mutable Builder and a static parser.
 * Construction goes through the Builder: setters and mergeFrom record each assigned field in a bit
 * mask, and buildPartial copies only the flagged fields onto a new message, so the rest keep their
 * empty-string defaults. Parsing takes the same path, because PARSER feeds the bytes into a fresh
 * Builder's mergeFrom and then calls buildPartial. Each string field is held as either a String or
 * a ByteString and is converted lazily, caching the form last asked for. Serialization skips empty
 * strings, so an empty field and an unset field produce identical bytes.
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
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 * 服务节点信息
 * </pre>
 *
 * Protobuf type {@code com.torronix.edge.edge2controller.v1.Instance}
 */
public final class Instance extends GeneratedMessage implements InstanceOrBuilder {
    private static final long serialVersionUID = 0L;

    static {
        // Runs once when the class loads and asks the protobuf runtime to confirm it is compatible
        // with the version declared here. A mismatch fails class initialization instead of
        // surfacing later during parsing.
        RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC,
                /* major= */ 4,
                /* minor= */ 36,
                /* patch= */ 2,
                /* suffix= */ "",
                "Instance");
    }

    // Use Instance.newBuilder() to construct.
    Instance(GeneratedMessage.Builder<?> builder) {
        // Called by Builder.buildPartial. The superclass takes the builder's unknown fields, while
        // the three string fields keep their initializer defaults until buildPartial0 overwrites
        // the flagged ones.
        super(builder);
    }

    /**
     * Called only to create DEFAULT_INSTANCE. Every field is the empty string, which is also the
     * value each getter returns for a field that was never set.
     */
    private Instance() {
        edgeId_ = "";
        edgeNodeId_ = "";
        localAddress_ = "";
    }

    /**
     * Returns the schema descriptor held by DiscoveryServiceProto. hashCode mixes it in, and
     * Builder exposes the same object.
     */
    public static final Descriptors.Descriptor getDescriptor() {
        return DiscoveryServiceProto.internal_static_com_torronix_edge_edge2controller_v1_Instance_descriptor;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
        return DiscoveryServiceProto.internal_static_com_torronix_edge_edge2controller_v1_Instance_descriptor;
    }

    /**
     * Binds the reflection accessors to this class and Builder on first use.
     * ensureFieldAccessorsInitialized makes later calls cheap.
     */
    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
        return DiscoveryServiceProto.internal_static_com_torronix_edge_edge2controller_v1_Instance_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        Instance.class, Instance.Builder.class);
    }

    /**
     * Wire number of edgeId. hashCode also folds it in, so the same text under a different field
     * gives a different hash.
     */
    public static final int EDGEID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a UTF-8 ByteString. It is volatile so that a form cached by one
     * getter is seen by other threads reading the same message. Both forms encode the same text,
     * so swapping between them never changes the message's value.
     */
    @SuppressWarnings("serial")
    volatile Object edgeId_ = "";

    /**
     * <pre>
     * Edge 唯一 ID
     * </pre>
     *
     * <code>string edgeId = 1;</code>
     *
     * @return The edgeId.
     */
    @Override
    public String getEdgeId() {
        // Reads the field once into a local, so the type check and the cast see the same object
        // even if another thread swaps the cached form in between.
        Object ref = edgeId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            // A ByteString here came from parsing or from a bytes setter. It is decoded once and
            // replaced by the String, so later calls skip decoding. mergeFrom reads with
            // readStringRequireUtf8, so parsed bytes are already known to be valid UTF-8.
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            edgeId_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * Edge 唯一 ID
     * </pre>
     *
     * <code>string edgeId = 1;</code>
     *
     * @return The bytes for edgeId.
     */
    @Override
    public ByteString
    getEdgeIdBytes() {
        // Mirrors getEdgeId: a String is encoded to UTF-8 and the ByteString is cached.
        // Alternating calls to the two getters therefore convert back and forth on every call.
        Object ref = edgeId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            edgeId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Wire number of edgeNodeId. It is used by hashCode in the same way as EDGEID_FIELD_NUMBER.
     */
    public static final int EDGENODEID_FIELD_NUMBER = 2;
    /**
     * Uses the same String-or-ByteString caching as edgeId_.
     */
    @SuppressWarnings("serial")
    volatile Object edgeNodeId_ = "";

    /**
     * <pre>
     * 节点唯一 ID
     * </pre>
     *
     * <code>string edgeNodeId = 2;</code>
     *
     * @return The edgeNodeId.
     */
    @Override
    public String getEdgeNodeId() {
        // Decodes a ByteString once and caches the String, as getEdgeId does.
        Object ref = edgeNodeId_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            edgeNodeId_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 节点唯一 ID
     * </pre>
     *
     * <code>string edgeNodeId = 2;</code>
     *
     * @return The bytes for edgeNodeId.
     */
    @Override
    public ByteString
    getEdgeNodeIdBytes() {
        // Encodes and caches the UTF-8 bytes, as getEdgeIdBytes does.
        Object ref = edgeNodeId_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            edgeNodeId_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Wire number of localAddress, the highest of the three, so it is written last.
     */
    public static final int LOCALADDRESS_FIELD_NUMBER = 3;
    /**
     * Uses the same String-or-ByteString caching as edgeId_.
     */
    @SuppressWarnings("serial")
    volatile Object localAddress_ = "";

    /**
     * <pre>
     * 节点地址
     * </pre>
     *
     * <code>string localAddress = 3;</code>
     *
     * @return The localAddress.
     */
    @Override
    public String getLocalAddress() {
        // Decodes lazily and caches the String form.
        Object ref = localAddress_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                    (ByteString) ref;
            String s = bs.toStringUtf8();
            localAddress_ = s;
            return s;
        }
    }

    /**
     * <pre>
     * 节点地址
     * </pre>
     *
     * <code>string localAddress = 3;</code>
     *
     * @return The bytes for localAddress.
     */
    @Override
    public ByteString
    getLocalAddressBytes() {
        // Encodes lazily and caches the ByteString form.
        Object ref = localAddress_;
        if (ref instanceof String) {
            ByteString b =
                    ByteString.copyFromUtf8(
                            (String) ref);
            localAddress_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    /**
     * Tri-state cache: -1 means not yet checked, 1 means complete and 0 means incomplete.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // This message has no fields that need checking, so the first call stores 1 and every
        // later call returns at the early exit.
        memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // A field is written only when it is non-empty, so a message with an empty edgeId emits no
        // bytes for field 1. Fields go out in ascending number order, followed by the unknown
        // fields kept from parsing.
        if (!GeneratedMessage.isStringEmpty(edgeId_)) {
            GeneratedMessage.writeString(output, 1, edgeId_);
        }
        if (!GeneratedMessage.isStringEmpty(edgeNodeId_)) {
            GeneratedMessage.writeString(output, 2, edgeNodeId_);
        }
        if (!GeneratedMessage.isStringEmpty(localAddress_)) {
            GeneratedMessage.writeString(output, 3, localAddress_);
        }
        getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // memoizedSize starts at -1 in the superclass. The message is immutable, so the first
        // computed size is cached and reused.
        int size = memoizedSize;
        if (size != -1) return size;

        // Example: edgeId "abc" with the other two fields empty costs one tag byte, one length
        // byte and three data bytes, so the size is 5.
        size = 0;
        if (!GeneratedMessage.isStringEmpty(edgeId_)) {
            size += GeneratedMessage.computeStringSize(1, edgeId_);
        }
        if (!GeneratedMessage.isStringEmpty(edgeNodeId_)) {
            size += GeneratedMessage.computeStringSize(2, edgeNodeId_);
        }
        if (!GeneratedMessage.isStringEmpty(localAddress_)) {
            size += GeneratedMessage.computeStringSize(3, localAddress_);
        }
        size += getUnknownFields().getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        // Checks identity first. A non-Instance argument falls back to the superclass comparison
        // instead of returning false directly.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Instance)) {
            return super.equals(obj);
        }
        Instance other = (Instance) obj;

        // Compares decoded Strings, so a message holding a ByteString equals one holding a String
        // with the same text. The comparison may convert and cache the field form in both
        // messages.
        if (!getEdgeId()
                .equals(other.getEdgeId())) return false;
        if (!getEdgeNodeId()
                .equals(other.getEdgeNodeId())) return false;
        if (!getLocalAddress()
                .equals(other.getLocalAddress())) return false;
        // Unknown fields take part in equality, so two messages with identical known fields but
        // different unrecognized tags are not equal.
        if (!getUnknownFields().equals(other.getUnknownFields())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A zero hash counts as not cached. A message whose hash works out to 0 recomputes it on
        // each call, and the result is still the same every time.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // Mixes in the descriptor, then each field number with its String value, then the unknown
        // fields. Only String values are hashed, so the cached form does not affect the result and
        // the hash agrees with equals.
        int hash = 19;
        hash = (41 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + EDGEID_FIELD_NUMBER;
        hash = (53 * hash) + getEdgeId().hashCode();
        hash = (37 * hash) + EDGENODEID_FIELD_NUMBER;
        hash = (53 * hash) + getEdgeNodeId().hashCode();
        hash = (37 * hash) + LOCALADDRESS_FIELD_NUMBER;
        hash = (53 * hash) + getLocalAddress().hashCode();
        hash = (29 * hash) + getUnknownFields().hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Every parseFrom and parseDelimitedFrom overload delegates to PARSER. Malformed bytes or
     * invalid UTF-8 raise InvalidProtocolBufferException.
     */
    public static Instance parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Instance parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Instance parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Instance parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Instance parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }

    public static Instance parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * The stream variants go through parseWithIOException, so a read failure surfaces as a plain
     * IOException instead of being wrapped as a protocol error.
     */
    public static Instance parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    public static Instance parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Expects a varint length prefix before the message bytes, as writeDelimitedTo writes, so
     * several messages can share one stream. Returns null if the stream is already at its end.
     */
    public static Instance parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input);
    }

    public static Instance parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads until readTag returns 0, at end of input or at a pushed limit. A caller sharing one
     * CodedInputStream must bound it, or this message consumes everything left.
     */
    public static Instance parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input);
    }

    public static Instance parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Supplies a fresh builder for reflective callers. It delegates to newBuilder, so the builder
     * starts empty.
     */
    @Override
    public Builder newBuilderForType() {
        return newBuilder();
    }

    /**
     * Every new builder starts from the default instance, so all fields are empty and no bits are
     * set.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies only the prototype's non-empty fields and its unknown fields, through
     * mergeFrom(Instance).
     */
    public static Builder newBuilder(Instance prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
        // The default instance has nothing to copy, so it skips the merge. Any other message is
        // copied into a fresh Builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Creates a builder attached to a parent builder, which is notified through onChanged when
     * this builder changes.
     */
    @Override
    protected Builder newBuilderForType(
            AbstractMessage.BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * <pre>
     * 服务节点信息
     * </pre>
     *
     * Protobuf type {@code com.torronix.edge.edge2controller.v1.Instance}
     */
    public static final class Builder extends
            GeneratedMessage.Builder<Builder>
            implements
            // @@protoc_insertion_point(builder_implements:com.torronix.edge.edge2controller.v1.Instance)
            InstanceOrBuilder {
        /**
         * Bits 0x1, 0x2 and 0x4 mark edgeId_, edgeNodeId_ and localAddress_ as assigned. For
         * example, setting only localAddress leaves the mask at 0x4, so the built message gets
         * that value and keeps the empty defaults for the other two.
         */
        private int bitField0_;

        public static final Descriptors.Descriptor getDescriptor() {
            return DiscoveryServiceProto.internal_static_com_torronix_edge_edge2controller_v1_Instance_descriptor;
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return DiscoveryServiceProto.internal_static_com_torronix_edge_edge2controller_v1_Instance_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Instance.class, Builder.class);
        }

        // Construct using com.torronix.edge.edge2controller.v1.Instance.newBuilder()
        Builder() {

        }

        /**
         * Builder tied to a parent. See newBuilderForType(BuilderParent).
         */
        Builder(
                AbstractMessage.BuilderParent parent) {
            super(parent);

        }

        @Override
        public Builder clear() {
            // Resets the unknown fields through the superclass, then clears the mask and all three
            // fields. A cleared builder therefore builds a message equal to the default instance.
            super.clear();
            bitField0_ = 0;
            edgeId_ = "";
            edgeNodeId_ = "";
            localAddress_ = "";
            return this;
        }

        @Override
        public Descriptors.Descriptor
        getDescriptorForType() {
            return DiscoveryServiceProto.internal_static_com_torronix_edge_edge2controller_v1_Instance_descriptor;
        }

        /**
         * Returns the shared empty message. mergeFrom(Instance) compares against it by reference.
         */
        @Override
        public Instance getDefaultInstanceForType() {
            return Instance.getDefaultInstance();
        }

        @Override
        public Instance build() {
            // build throws only when isInitialized is false, and it always returns true here, so
            // build and buildPartial yield equal messages.
            Instance result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public Instance buildPartial() {
            // When no bit is set, the copy step is skipped and the message keeps its empty
            // defaults.
            Instance result = new Instance(this);
            if (bitField0_ != 0) {
                buildPartial0(result);
            }
            onBuilt();
            return result;
        }

        /**
         * Strings and ByteStrings are immutable, so the builder and the built message can share
         * the same field objects. A later setter call replaces the builder's reference without
         * touching the message.
         */
        private void buildPartial0(Instance result) {
            int from_bitField0_ = bitField0_;
            if (((from_bitField0_ & 0x00000001) != 0)) {
                result.edgeId_ = edgeId_;
            }
            if (((from_bitField0_ & 0x00000002) != 0)) {
                result.edgeNodeId_ = edgeNodeId_;
            }
            if (((from_bitField0_ & 0x00000004) != 0)) {
                result.localAddress_ = localAddress_;
            }
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A message of this exact class takes the field-by-field merge. Any other Message goes
            // through the superclass's reflective merge, which rejects a message with a different
            // descriptor.
            if (other instanceof Instance) {
                return mergeFrom((Instance) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(Instance other) {
            // Merging the default instance changes nothing, so this returns before touching the
            // bits or calling onChanged.
            if (other == Instance.getDefaultInstance()) {
                return this;
            }
            // A non-empty field in other overwrites this builder's value, while an empty one
            // leaves it alone. Merging edgeId "b" into a builder holding "a" yields "b", but
            // merging an empty edgeId keeps "a". The raw field object is copied, keeping whichever
            // form other had cached.
            if (!other.getEdgeId().isEmpty()) {
                edgeId_ = other.edgeId_;
                bitField0_ |= 0x00000001;
                onChanged();
            }
            if (!other.getEdgeNodeId().isEmpty()) {
                edgeNodeId_ = other.edgeNodeId_;
                bitField0_ |= 0x00000002;
                onChanged();
            }
            if (!other.getLocalAddress().isEmpty()) {
                localAddress_ = other.localAddress_;
                bitField0_ |= 0x00000004;
                onChanged();
            }
            // Combines the unknown fields of both sides instead of replacing them.
            mergeUnknownFields(other.getUnknownFields());
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field needs checking, so a builder is always ready to build.
            return true;
        }

        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            // A null registry is rejected before any bytes are consumed.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    // Each tag packs the field number and wire type as (number << 3) | type. All
                    // three strings are length-delimited (type 2), giving 1<<3|2 = 10, 2<<3|2 = 18
                    // and 3<<3|2 = 26. A tag of 0 means end of input or limit.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10: {
                            // readStringRequireUtf8 throws on malformed UTF-8, so only a valid
                            // String is stored. A repeated tag overwrites the earlier value, so
                            // the last occurrence wins.
                            edgeId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000001;
                            break;
                        } // case 10
                        case 18: {
                            edgeNodeId_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000002;
                            break;
                        } // case 18
                        case 26: {
                            localAddress_ = input.readStringRequireUtf8();
                            bitField0_ |= 0x00000004;
                            break;
                        } // case 26
                        default: {
                            // Any other tag is kept as an unknown field so it survives
                            // re-serialization, including a known field number sent with an
                            // unexpected wire type, such as 8 for field 1. parseUnknownField
                            // returns false on an end-group tag, which ends this message.
                            if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                done = true; // was an endgroup tag
                            }
                            break;
                        } // default:
                    } // switch (tag)
                } // while (!done)
            } catch (InvalidProtocolBufferException e) {
                // When the protocol error wraps an IOException, the original IOException is
                // rethrown so stream failures keep their type.
                throw e.unwrapIOException();
            } finally {
                // onChanged runs even when parsing fails. Fields read before the error stay in the
                // builder with their bits set, which lets PARSER attach a partial message to the
                // exception.
                onChanged();
            } // finally
            return this;
        }

        /**
         * Unlike the message's field, this one is not volatile, since a builder is not meant to be
         * shared between threads.
         */
        private Object edgeId_ = "";

        /**
         * <pre>
         * Edge 唯一 ID
         * </pre>
         *
         * <code>string edgeId = 1;</code>
         *
         * @return The edgeId.
         */
        public String getEdgeId() {
            // Uses the same lazy String-or-ByteString conversion as the message getter, with the
            // branches in the opposite order.
            Object ref = edgeId_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                edgeId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * Edge 唯一 ID
         * </pre>
         *
         * <code>string edgeId = 1;</code>
         *
         * @return The bytes for edgeId.
         */
        public ByteString
        getEdgeIdBytes() {
            // Encodes a String once and caches the bytes in the builder.
            Object ref = edgeId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                edgeId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * Edge 唯一 ID
         * </pre>
         *
         * <code>string edgeId = 1;</code>
         *
         * @param value The edgeId to set.
         * @return This builder for chaining.
         */
        public Builder setEdgeId(
                String value) {
            // Null is rejected before any state changes. An empty string is accepted and sets the
            // bit, yet the built message then omits the field when serialized.
            if (value == null) {
                throw new NullPointerException();
            }
            edgeId_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * Edge 唯一 ID
         * </pre>
         *
         * <code>string edgeId = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearEdgeId() {
            // Restores the empty default and clears the bit, so buildPartial leaves the message
            // field at its own default.
            edgeId_ = getDefaultInstance().getEdgeId();
            bitField0_ = (bitField0_ & ~0x00000001);
            onChanged();
            return this;
        }

        /**
         * <pre>
         * Edge 唯一 ID
         * </pre>
         *
         * <code>string edgeId = 1;</code>
         *
         * @param value The bytes for edgeId to set.
         * @return This builder for chaining.
         */
        public Builder setEdgeIdBytes(ByteString value
        ) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Throws IllegalArgumentException for bytes that are not valid UTF-8, before the field
            // or the bit is changed. Valid bytes are stored as they are and decoded only when a
            // String getter is called.
            Instance.checkByteStringIsUtf8(value);
            edgeId_ = value;
            bitField0_ |= 0x00000001;
            onChanged();
            return this;
        }

        /**
         * Builder-side holder for field 2, managed like edgeId_.
         */
        private Object edgeNodeId_ = "";

        /**
         * <pre>
         * 节点唯一 ID
         * </pre>
         *
         * <code>string edgeNodeId = 2;</code>
         *
         * @return The edgeNodeId.
         */
        public String getEdgeNodeId() {
            // Decodes and caches lazily, as the builder's getEdgeId does.
            Object ref = edgeNodeId_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                edgeNodeId_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 节点唯一 ID
         * </pre>
         *
         * <code>string edgeNodeId = 2;</code>
         *
         * @return The bytes for edgeNodeId.
         */
        public ByteString
        getEdgeNodeIdBytes() {
            // Encodes and caches lazily, as the builder's getEdgeIdBytes does.
            Object ref = edgeNodeId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                edgeNodeId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 节点唯一 ID
         * </pre>
         *
         * <code>string edgeNodeId = 2;</code>
         *
         * @param value The edgeNodeId to set.
         * @return This builder for chaining.
         */
        public Builder setEdgeNodeId(
                String value) {
            // Rejects null. Any other value, including an empty one, sets bit 0x2.
            if (value == null) {
                throw new NullPointerException();
            }
            edgeNodeId_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 节点唯一 ID
         * </pre>
         *
         * <code>string edgeNodeId = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearEdgeNodeId() {
            // Resets to empty and clears bit 0x2.
            edgeNodeId_ = getDefaultInstance().getEdgeNodeId();
            bitField0_ = (bitField0_ & ~0x00000002);
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 节点唯一 ID
         * </pre>
         *
         * <code>string edgeNodeId = 2;</code>
         *
         * @param value The bytes for edgeNodeId to set.
         * @return This builder for chaining.
         */
        public Builder setEdgeNodeIdBytes(ByteString value
        ) {
            // Rejects null before the UTF-8 check.
            if (value == null) {
                throw new NullPointerException();
            }
            // Validates the UTF-8 before storing, as setEdgeIdBytes does.
            Instance.checkByteStringIsUtf8(value);
            edgeNodeId_ = value;
            bitField0_ |= 0x00000002;
            onChanged();
            return this;
        }

        /**
         * Builder-side holder for field 3, managed like edgeId_.
         */
        private Object localAddress_ = "";

        /**
         * <pre>
         * 节点地址
         * </pre>
         *
         * <code>string localAddress = 3;</code>
         *
         * @return The localAddress.
         */
        public String getLocalAddress() {
            // Decodes and caches lazily.
            Object ref = localAddress_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                localAddress_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }

        /**
         * <pre>
         * 节点地址
         * </pre>
         *
         * <code>string localAddress = 3;</code>
         *
         * @return The bytes for localAddress.
         */
        public ByteString
        getLocalAddressBytes() {
            // Encodes and caches lazily.
            Object ref = localAddress_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                localAddress_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * <pre>
         * 节点地址
         * </pre>
         *
         * <code>string localAddress = 3;</code>
         *
         * @param value The localAddress to set.
         * @return This builder for chaining.
         */
        public Builder setLocalAddress(
                String value) {
            // Rejects null. Any other value sets bit 0x4.
            if (value == null) {
                throw new NullPointerException();
            }
            localAddress_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 节点地址
         * </pre>
         *
         * <code>string localAddress = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearLocalAddress() {
            // Resets to empty and clears bit 0x4.
            localAddress_ = getDefaultInstance().getLocalAddress();
            bitField0_ = (bitField0_ & ~0x00000004);
            onChanged();
            return this;
        }

        /**
         * <pre>
         * 节点地址
         * </pre>
         *
         * <code>string localAddress = 3;</code>
         *
         * @param value The bytes for localAddress to set.
         * @return This builder for chaining.
         */
        public Builder setLocalAddressBytes(ByteString value
        ) {
            // Rejects null before the UTF-8 check.
            if (value == null) {
                throw new NullPointerException();
            }
            // Validates the UTF-8 before the field or the bit changes.
            Instance.checkByteStringIsUtf8(value);
            localAddress_ = value;
            bitField0_ |= 0x00000004;
            onChanged();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:com.torronix.edge.edge2controller.v1.Instance)
    }

    // @@protoc_insertion_point(class_scope:com.torronix.edge.edge2controller.v1.Instance)
    private static final Instance DEFAULT_INSTANCE;

    static {
        // Created once when the class loads and shared afterward. newBuilder starts from it, and
        // mergeFrom(Instance) and toBuilder test against it by reference.
        DEFAULT_INSTANCE = new Instance();
    }

    public static Instance getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Holds no state of its own, so a single instance serves every caller.
     */
    private static final Parser<Instance>
            PARSER = new AbstractParser<Instance>() {
        @Override
        public Instance parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Parses into a fresh builder. Each failure path still builds whatever was read so far
            // and attaches it to the thrown exception, where getUnfinishedMessage can reach it.
            Builder builder = newBuilder();
            try {
                builder.mergeFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(builder.buildPartial());
            } catch (UninitializedMessageException e) {
                // Turns a missing-field error into a protocol error, and a plain I/O failure is
                // wrapped the same way, so callers see a single exception type.
                throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(builder.buildPartial());
            }
            // Uses buildPartial because parsePartialFrom skips the initialization check, which the
            // library's parseFrom applies afterward.
            return builder.buildPartial();
        }
    };

    /**
     * Returns the same parser the static parseFrom methods use.
     */
    public static Parser<Instance> parser() {
        return PARSER;
    }

    @Override
    public Parser<Instance> getParserForType() {
        return PARSER;
    }

    @Override
    public Instance getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
