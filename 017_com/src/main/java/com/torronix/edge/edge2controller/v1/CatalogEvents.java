/*
 * Holds one batch of catalog events plus an optional resume token as an immutable protocol buffers
 * message (field 1 is a repeated CatalogEvent, field 2 an optional UTF-8 string), and converts it
 * to and from the wire format. Instances come from the nested Builder, which is filled either by
 * setters or by its streaming mergeFrom; that method reads tagged fields until the input ends.
 * PARSER wraps that builder, so every parseFrom overload goes through the same loop. The builder
 * tracks presence and list ownership in its own bit mask, and buildPartial translates those bits
 * into the message's mask. The size, hash and initialization results are cached on the message
 * after they are first computed.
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
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class CatalogEvents extends
    GeneratedMessage implements
    // @@protoc_insertion_point(message_implements:com.torronix.edge.edge2controller.v1.CatalogEvents)
    CatalogEventsOrBuilder {
  private static final long serialVersionUID = 0L;

  static {
    // Runs once at class load and throws if the protobuf runtime on the classpath is not
    // compatible with the version numbers passed here, so a mismatch fails at startup rather than
    // during parsing.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 36,
        /* patch= */ 2,
        /* suffix= */ "",
        "CatalogEvents");
  }

  /**
   * Presence mask for the built message, where bit 0x1 means resumeToken was set. Only the
   * builder's buildPartial0 writes it, and its layout differs from the builder's own mask, which
   * uses 0x2 for the same field.
   */
  int bitField0_;

  // Use CatalogEvents.newBuilder() to construct.
  CatalogEvents(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }

  /**
   * Used only for DEFAULT_INSTANCE, which gets an empty event list, an empty token and no presence
   * bits, so hasResumeToken is false there.
   */
  private CatalogEvents() {
    catalogEvents_ = Collections.emptyList();
    resumeToken_ = "";
  }

  public static final Descriptors.Descriptor
  getDescriptor() {
    return ReplicationServiceProto.internal_static_com_torronix_edge_edge2controller_v1_CatalogEvents_descriptor;
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType() {
    return ReplicationServiceProto.internal_static_com_torronix_edge_edge2controller_v1_CatalogEvents_descriptor;
  }

  /**
   * Reflection access table, bound to this class and its Builder on first use; the message and the
   * builder return the same table.
   */
  @Override
  protected GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return ReplicationServiceProto.internal_static_com_torronix_edge_edge2controller_v1_CatalogEvents_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            CatalogEvents.class, CatalogEvents.Builder.class);
  }

  /**
   * Field numbers match the wire tags read in Builder.mergeFrom: field 1 with the length-delimited
   * wire type gives tag 10, and field 2 gives tag 18. hashCode also mixes these numbers in.
   */
  public static final int CATALOGEVENTS_FIELD_NUMBER = 1;
  @SuppressWarnings("serial")
  List<CatalogEvent> catalogEvents_;

  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
   */
  @Override
  public List<CatalogEvent> getCatalogEventsList() {
    // Returns the stored list itself without copying; the builder hands it over at build time, so
    // treat it as read-only.
    return catalogEvents_;
  }

  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
   */
  @Override
  public List<? extends CatalogEventOrBuilder> 
      getCatalogEventsOrBuilderList() {
    return catalogEvents_;
  }

  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
   */
  @Override
  public int getCatalogEventsCount() {
    return catalogEvents_.size();
  }

  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
   */
  @Override
  public CatalogEvent getCatalogEvents(int index) {
    return catalogEvents_.get(index);
  }

  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
   */
  @Override
  public CatalogEventOrBuilder getCatalogEventsOrBuilder(
      int index) {
    return catalogEvents_.get(index);
  }

  public static final int RESUMETOKEN_FIELD_NUMBER = 2;
  /**
   * Holds either a String or a ByteString of UTF-8 bytes. The getters convert on demand and cache
   * the converted form back here. volatile makes a swapped reference visible across threads, and
   * because both forms encode the same text, a race only repeats the conversion.
   */
  @SuppressWarnings("serial")
  volatile Object resumeToken_ = "";

  /**
   * <code>optional string resumeToken = 2;</code>
   * @return Whether the resumeToken field is set.
   */
  @Override
  public boolean hasResumeToken() {
    // Presence is explicit, so a token set to the empty string still reports true and writeTo
    // still writes it.
    return ((bitField0_ & 0x00000001) != 0);
  }

  /**
   * <code>optional string resumeToken = 2;</code>
   * @return The resumeToken.
   */
  @Override
  public String getResumeToken() {
    // After parsing, the first call finds the raw ByteString, decodes it as UTF-8 and stores the
    // String in its place so later calls skip the decoding.
    Object ref = resumeToken_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      resumeToken_ = s;
      return s;
    }
  }

  /**
   * <code>optional string resumeToken = 2;</code>
   * @return The bytes for resumeToken.
   */
  @Override
  public ByteString
      getResumeTokenBytes() {
    // Mirror of getResumeToken: a String is encoded once and the ByteString is cached in its
    // place, so calls that alternate between the two getters convert every time.
    Object ref = resumeToken_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      resumeToken_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * -1 means not yet computed, 1 means true and 0 means false. The message declares no required
   * fields, so the check below always ends up caching 1.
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

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Events are written first, each as its own tag 10 record in list order. The token follows
    // only if its presence bit is set, then any unknown fields kept from parsing, so those fields
    // round-trip unchanged.
    for (int i = 0; i < catalogEvents_.size(); i++) {
      output.writeMessage(1, catalogEvents_.get(i));
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      GeneratedMessage.writeString(output, 2, resumeToken_);
    }
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize starts at -1, and caching holds because the message cannot change after
    // building. Example: one event with a 5-byte body and the token "ab" give 1 tag + 1 length + 5
    // = 7 bytes plus 1 + 1 + 2 = 4 bytes, so 11 bytes before unknown fields.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    for (int i = 0; i < catalogEvents_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSize(1, catalogEvents_.get(i));
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      size += GeneratedMessage.computeStringSize(2, resumeToken_);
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
    // An object of another type is passed to the superclass comparison instead of being rejected
    // here.
    if (!(obj instanceof CatalogEvents)) {
      return super.equals(obj);
    }
    CatalogEvents other = (CatalogEvents) obj;

    // Lists compare element by element, so the same events in a different order make the messages
    // unequal. Presence is checked before the token value, so a set empty token differs from an
    // unset one.
    if (!getCatalogEventsList()
        .equals(other.getCatalogEventsList())) return false;
    if (hasResumeToken() != other.hasResumeToken()) return false;
    if (hasResumeToken()) {
      if (!getResumeToken()
          .equals(other.getResumeToken())) return false;
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 marks the hash as not computed. If the mix below happens to produce 0, it is recomputed on
    // every call but still gives the same value.
    int hash = memoizedHashCode;
    if (hash != 0) {
      return hash;
    }
    hash = 19;
    hash = (41 * hash) + getDescriptor().hashCode();
    // Each field contributes only when it carries data, and its field number is mixed in first so
    // equal values in different fields hash differently. An empty list adds nothing, which agrees
    // with equals treating two empty lists as equal.
    if (getCatalogEventsCount() > 0) {
      hash = (37 * hash) + CATALOGEVENTS_FIELD_NUMBER;
      hash = (53 * hash) + getCatalogEventsList().hashCode();
    }
    if (hasResumeToken()) {
      hash = (37 * hash) + RESUMETOKEN_FIELD_NUMBER;
      hash = (53 * hash) + getResumeToken().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload delegates to PARSER. The byte-based overloads throw
   * InvalidProtocolBufferException on malformed data, and the stream-based ones below also pass on
   * IOException from the stream.
   */
  public static CatalogEvents parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CatalogEvents parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static CatalogEvents parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CatalogEvents parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static CatalogEvents parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static CatalogEvents parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Reads the whole stream as a single message, so the stream must hold nothing after it.
   */
  public static CatalogEvents parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static CatalogEvents parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and parses only that many bytes, so several messages can be
   * read one after another from the same stream.
   */
  public static CatalogEvents parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static CatalogEvents parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static CatalogEvents parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static CatalogEvents parseFrom(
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
  public static Builder newBuilder(CatalogEvents prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The default instance skips mergeFrom because it has nothing to copy. For any other message,
    // the new builder shares this message's event list until the builder's first change to it.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      AbstractMessage.BuilderParent parent) {
    // A builder made with a parent notifies that parent through onChanged when it is nested inside
    // another builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   *
   * Protobuf type {@code com.torronix.edge.edge2controller.v1.CatalogEvents}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.torronix.edge.edge2controller.v1.CatalogEvents)
      CatalogEventsOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return ReplicationServiceProto.internal_static_com_torronix_edge_edge2controller_v1_CatalogEvents_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return ReplicationServiceProto.internal_static_com_torronix_edge_edge2controller_v1_CatalogEvents_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              CatalogEvents.class, CatalogEvents.Builder.class);
    }

    // Construct using com.torronix.edge.edge2controller.v1.CatalogEvents.newBuilder()
    Builder() {

    }

    Builder(
        AbstractMessage.BuilderParent parent) {
      super(parent);
    }
    @Override
    public Builder clear() {
      // If a field builder exists, it is kept and emptied, and catalogEvents_ stays null because
      // that field builder now owns the events.
      super.clear();
      bitField0_ = 0;
      if (catalogEventsBuilder_ == null) {
        catalogEvents_ = Collections.emptyList();
      } else {
        catalogEvents_ = null;
        catalogEventsBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000001);
      resumeToken_ = "";
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return ReplicationServiceProto.internal_static_com_torronix_edge_edge2controller_v1_CatalogEvents_descriptor;
    }

    @Override
    public CatalogEvents getDefaultInstanceForType() {
      return CatalogEvents.getDefaultInstance();
    }

    @Override
    public CatalogEvents build() {
      CatalogEvents result = buildPartial();
      // With no required fields this check never fails, but build keeps the contract of rejecting
      // uninitialized results.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public CatalogEvents buildPartial() {
      // The repeated field is moved over first because that step also clears the builder's
      // ownership bit. buildPartial0 runs only when some bit remains set.
      CatalogEvents result = new CatalogEvents(this);
      buildPartialRepeatedFields(result);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartialRepeatedFields(CatalogEvents result) {
      if (catalogEventsBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0)) {
          // Freezes the builder's private list and hands that same list to the message. Bit 0x1 is
          // then cleared, so a later change to this builder copies the list first instead of
          // altering the built message.
          catalogEvents_ = Collections.unmodifiableList(catalogEvents_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.catalogEvents_ = catalogEvents_;
      } else {
        result.catalogEvents_ = catalogEventsBuilder_.build();
      }
    }

    private void buildPartial0(CatalogEvents result) {
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      // Maps builder bit 0x2 to message bit 0x1. Example: once buildPartialRepeatedFields has
      // cleared 0x1, a builder mask of 0x2 yields a message mask of 0x1, and a mask of 0 skips
      // this method entirely.
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.resumeToken_ = resumeToken_;
        to_bitField0_ |= 0x00000001;
      }
      // OR keeps any bits already set on result; a fresh message starts at 0.
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder mergeFrom(Message other) {
      // Messages of the same type take the field-aware path, and any other Message goes through
      // the superclass's reflective merge.
      if (other instanceof CatalogEvents) {
        return mergeFrom((CatalogEvents)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(CatalogEvents other) {
      // Merging the default instance adds nothing, so it returns before touching state or calling
      // onChanged.
      if (other == CatalogEvents.getDefaultInstance()) return this;
      if (catalogEventsBuilder_ == null) {
        if (!other.catalogEvents_.isEmpty()) {
          // When this builder has no events yet, it adopts the other message's list without
          // copying and clears the ownership bit, so the first later edit makes a private copy.
          // Otherwise the incoming events are appended after the existing ones.
          if (catalogEvents_.isEmpty()) {
            catalogEvents_ = other.catalogEvents_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureCatalogEventsIsMutable();
            catalogEvents_.addAll(other.catalogEvents_);
          }
          onChanged();
        }
      } else {
        if (!other.catalogEvents_.isEmpty()) {
          // An empty field builder is discarded, and the other list is adopted the same way. A
          // field builder is created again only if alwaysUseFieldBuilders requires one.
          if (catalogEventsBuilder_.isEmpty()) {
            catalogEventsBuilder_.dispose();
            catalogEventsBuilder_ = null;
            catalogEvents_ = other.catalogEvents_;
            bitField0_ = (bitField0_ & ~0x00000001);
            catalogEventsBuilder_ = 
              CatalogEvents.alwaysUseFieldBuilders ?
                 internalGetCatalogEventsFieldBuilder() : null;
          } else {
            catalogEventsBuilder_.addAllMessages(other.catalogEvents_);
          }
        }
      }
      // A set token overwrites this builder's token, even when it is the empty string, and an
      // unset one leaves the current value. The raw reference is copied as it is, whether String
      // or ByteString.
      if (other.hasResumeToken()) {
        resumeToken_ = other.resumeToken_;
        bitField0_ |= 0x00000002;
        onChanged();
      }
      // Unknown fields from both sides are combined rather than replaced.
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
      // Parses one message body, adding to whatever the builder already holds: events are appended
      // after existing ones, and a token on the wire overwrites the current one.
      Objects.requireNonNull(extensionRegistry);
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of input or of a length-limited region, which ends the
          // loop. A tag packs (field number << 3) | wire type, so an event is (1 << 3) | 2 = 10
          // and the token is (2 << 3) | 2 = 18.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              CatalogEvent m =
                  input.readMessage(
                      CatalogEvent.parser(),
                      extensionRegistry);
              // Each event is parsed in full, then added through whichever store currently owns
              // the list.
              if (catalogEventsBuilder_ == null) {
                ensureCatalogEventsIsMutable();
                catalogEvents_.add(m);
              } else {
                catalogEventsBuilder_.addMessage(m);
              }
              break;
            } // case 10
            case 18: {
              // Rejects bytes that are not valid UTF-8. If the token appears more than once, the
              // last occurrence wins.
              resumeToken_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000002;
              break;
            } // case 18
            // Unrecognised tags are stored as unknown fields so writeTo can emit them again.
            // parseUnknownField returns false only for an end-group tag, which ends this message.
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // When the protobuf exception only wraps an IOException, the underlying exception is
        // rethrown, so stream failures keep their own type.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure, so a parent builder is told about whatever was merged before the
        // error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Builder mask, kept apart from the message's mask: 0x1 means catalogEvents_ is a private
     * ArrayList this builder may change in place, and 0x2 means resumeToken was set.
     */
    private int bitField0_;

    /**
     * Starts as the shared immutable empty list. It becomes null once
     * internalGetCatalogEventsFieldBuilder moves the events into a field builder, and from then on
     * every accessor goes through that builder.
     */
    private List<CatalogEvent> catalogEvents_ =
      Collections.emptyList();
    /**
     * Copy-on-write guard: any list this builder does not own is copied into a new ArrayList
     * before its first change. That covers the empty list, a list taken from another message and a
     * list frozen by build.
     */
    private void ensureCatalogEventsIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        catalogEvents_ = new ArrayList<CatalogEvent>(catalogEvents_);
        bitField0_ |= 0x00000001;
       }
    }

    /**
     * While this is null, catalogEvents_ holds the events.
     */
    private RepeatedFieldBuilder<
        CatalogEvent, CatalogEvent.Builder, CatalogEventOrBuilder> catalogEventsBuilder_;

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
     */
    public List<CatalogEvent> getCatalogEventsList() {
      // Returns an unmodifiable view so callers cannot change the list behind the ownership bit.
      if (catalogEventsBuilder_ == null) {
        return Collections.unmodifiableList(catalogEvents_);
      } else {
        return catalogEventsBuilder_.getMessageList();
      }
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
     */
    public int getCatalogEventsCount() {
      if (catalogEventsBuilder_ == null) {
        return catalogEvents_.size();
      } else {
        return catalogEventsBuilder_.getCount();
      }
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
     */
    public CatalogEvent getCatalogEvents(int index) {
      if (catalogEventsBuilder_ == null) {
        return catalogEvents_.get(index);
      } else {
        return catalogEventsBuilder_.getMessage(index);
      }
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
     */
    public Builder setCatalogEvents(
        int index, CatalogEvent value) {
      if (catalogEventsBuilder_ == null) {
        // Null is rejected before the list is copied, so a failed call leaves the builder
        // unchanged.
        Objects.requireNonNull(value);
        ensureCatalogEventsIsMutable();
        catalogEvents_.set(index, value);
        onChanged();
      } else {
        catalogEventsBuilder_.setMessage(index, value);
      }
      return this;
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
     */
    public Builder setCatalogEvents(
        int index, CatalogEvent.Builder builderForValue) {
      if (catalogEventsBuilder_ == null) {
        ensureCatalogEventsIsMutable();
        // The given builder is built at once, so later edits to it do not reach this list.
        catalogEvents_.set(index, builderForValue.build());
        onChanged();
      } else {
        catalogEventsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
     */
    public Builder addCatalogEvents(CatalogEvent value) {
      if (catalogEventsBuilder_ == null) {
        Objects.requireNonNull(value);
        ensureCatalogEventsIsMutable();
        catalogEvents_.add(value);
        onChanged();
      } else {
        catalogEventsBuilder_.addMessage(value);
      }
      return this;
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
     */
    public Builder addCatalogEvents(
        int index, CatalogEvent value) {
      if (catalogEventsBuilder_ == null) {
        Objects.requireNonNull(value);
        ensureCatalogEventsIsMutable();
        catalogEvents_.add(index, value);
        onChanged();
      } else {
        catalogEventsBuilder_.addMessage(index, value);
      }
      return this;
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
     */
    public Builder addCatalogEvents(
        CatalogEvent.Builder builderForValue) {
      if (catalogEventsBuilder_ == null) {
        ensureCatalogEventsIsMutable();
        catalogEvents_.add(builderForValue.build());
        onChanged();
      } else {
        catalogEventsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
     */
    public Builder addCatalogEvents(
        int index, CatalogEvent.Builder builderForValue) {
      if (catalogEventsBuilder_ == null) {
        ensureCatalogEventsIsMutable();
        catalogEvents_.add(index, builderForValue.build());
        onChanged();
      } else {
        catalogEventsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
     */
    public Builder addAllCatalogEvents(
        Iterable<? extends CatalogEvent> values) {
      if (catalogEventsBuilder_ == null) {
        ensureCatalogEventsIsMutable();
        // Hands the copy to the protobuf helper, which rejects null elements.
        AbstractMessageLite.Builder.addAll(
            values, catalogEvents_);
        onChanged();
      } else {
        catalogEventsBuilder_.addAllMessages(values);
      }
      return this;
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
     */
    public Builder clearCatalogEvents() {
      // Resets to the shared empty list and drops ownership, so the next add allocates a fresh
      // ArrayList.
      if (catalogEventsBuilder_ == null) {
        catalogEvents_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        catalogEventsBuilder_.clear();
      }
      return this;
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
     */
    public Builder removeCatalogEvents(int index) {
      if (catalogEventsBuilder_ == null) {
        ensureCatalogEventsIsMutable();
        catalogEvents_.remove(index);
        onChanged();
      } else {
        catalogEventsBuilder_.remove(index);
      }
      return this;
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
     */
    public CatalogEvent.Builder getCatalogEventsBuilder(
        int index) {
      // Switches this builder to field-builder mode for good. The returned nested builder edits
      // the element in place, and its changes appear in the next build.
      return internalGetCatalogEventsFieldBuilder().getBuilder(index);
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
     */
    public CatalogEventOrBuilder getCatalogEventsOrBuilder(
        int index) {
      if (catalogEventsBuilder_ == null) {
        return catalogEvents_.get(index);
      } else {
        return catalogEventsBuilder_.getMessageOrBuilder(index);
      }
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
     */
    public List<? extends CatalogEventOrBuilder> 
         getCatalogEventsOrBuilderList() {
      if (catalogEventsBuilder_ != null) {
        return catalogEventsBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(catalogEvents_);
      }
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
     */
    public CatalogEvent.Builder addCatalogEventsBuilder() {
      // Appends a default-valued event and returns its builder so the event can be filled in
      // place.
      return internalGetCatalogEventsFieldBuilder().addBuilder(
          CatalogEvent.getDefaultInstance());
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
     */
    public CatalogEvent.Builder addCatalogEventsBuilder(
        int index) {
      return internalGetCatalogEventsFieldBuilder().addBuilder(
          index, CatalogEvent.getDefaultInstance());
    }

    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
     */
    public List<CatalogEvent.Builder> 
         getCatalogEventsBuilderList() {
      return internalGetCatalogEventsFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilder<
        CatalogEvent, CatalogEvent.Builder, CatalogEventOrBuilder> 
        internalGetCatalogEventsFieldBuilder() {
      if (catalogEventsBuilder_ == null) {
        // Hands the current list to the new field builder along with whether this builder owns it.
        // catalogEvents_ is then set to null so the events have a single owner.
        catalogEventsBuilder_ = new RepeatedFieldBuilder<
            CatalogEvent, CatalogEvent.Builder, CatalogEventOrBuilder>(
                catalogEvents_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        catalogEvents_ = null;
      }
      return catalogEventsBuilder_;
    }

    /**
     * Uses the same String-or-ByteString caching as the message's field, but is not volatile.
     */
    private Object resumeToken_ = "";
    /**
     * <code>optional string resumeToken = 2;</code>
     * @return Whether the resumeToken field is set.
     */
    public boolean hasResumeToken() {
      // Checks bit 0x2 rather than 0x1 because the builder reserves 0x1 for list ownership.
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional string resumeToken = 2;</code>
     * @return The resumeToken.
     */
    public String getResumeToken() {
      Object ref = resumeToken_;
      // A ByteString is present here after parsing or setResumeTokenBytes. It is decoded once and
      // replaced by the String.
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        resumeToken_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>optional string resumeToken = 2;</code>
     * @return The bytes for resumeToken.
     */
    public ByteString
        getResumeTokenBytes() {
      Object ref = resumeToken_;
      if (ref instanceof String) {
        String s = (String) ref;
        ByteString b =
            ByteString.copyFromUtf8(s);
        resumeToken_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>optional string resumeToken = 2;</code>
     * @param value The resumeToken to set.
     * @return This builder for chaining.
     */
    public Builder setResumeToken(
        String value) {
      // Null is refused, while an empty string is accepted and still counts as set.
      Objects.requireNonNull(value);
      resumeToken_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>optional string resumeToken = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearResumeToken() {
      // Restores the default instance's value, the empty string, and drops presence so the token
      // is no longer written.
      resumeToken_ = getDefaultInstance().getResumeToken();
      bitField0_ = (bitField0_ & ~0x00000002);
      onChanged();
      return this;
    }
    /**
     * <code>optional string resumeToken = 2;</code>
     * @param value The bytes for resumeToken to set.
     * @return This builder for chaining.
     */
    public Builder setResumeTokenBytes(
        ByteString value) {
      Objects.requireNonNull(value);
      // Rejects byte sequences that are not valid UTF-8, the same rule the parser applies through
      // readStringRequireUtf8.
      checkByteStringIsUtf8(value);
      resumeToken_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.torronix.edge.edge2controller.v1.CatalogEvents)
  }

  // @@protoc_insertion_point(class_scope:com.torronix.edge.edge2controller.v1.CatalogEvents)
  private static final CatalogEvents DEFAULT_INSTANCE;
  static {
    // Built with the private constructor, so it holds no events and no token. newBuilder starts
    // from it, and mergeFrom compares against it by identity.
    DEFAULT_INSTANCE = new CatalogEvents();
  }

  public static CatalogEvents getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<CatalogEvents>
      PARSER = new AbstractParser<CatalogEvents>() {
    @Override
    public CatalogEvents parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Builds a message even from malformed input: each failure path attaches buildPartial of
      // what was read so far to the thrown exception, so callers can inspect the partial data.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // Converted into InvalidProtocolBufferException so callers handle a single exception type.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Uses buildPartial rather than build; no field is required, so nothing is skipped.
      return builder.buildPartial();
    }
  };

  /**
   * Returns the shared parser, which can be passed to readMessage when this type is nested in
   * another message.
   */
  public static Parser<CatalogEvents> parser() {
    return PARSER;
  }

  @Override
  public Parser<CatalogEvents> getParserForType() {
    return PARSER;
  }

  @Override
  public CatalogEvents getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
