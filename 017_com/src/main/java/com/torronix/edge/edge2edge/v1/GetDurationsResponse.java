/*
 * Holds a response message with one repeated field of TestDuration entries, plus a mutable Builder
 * and a static PARSER. Incoming bytes go through PARSER, which runs
 * Builder.mergeFrom(CodedInputStream) to collect each field-1 entry. buildPartial then hands the
 * collected list to a new message, and writeTo and getSerializedSize encode it back. The Builder
 * holds the field either as a plain list, guarded by bit 0 of bitField0_, or inside a
 * RepeatedFieldBuilder once nested builders are asked for. Most accessors branch on which of these
 * two forms is active. The message caches its serialized size and hash code on first use.
 */
package com.torronix.edge.edge2edge.v1;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.RuntimeVersion;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Protobuf type {@code com.torronix.edge.edge2edge.v1.GetDurationsResponse}
 */
@SuppressWarnings("serial")
public final class GetDurationsResponse extends
    GeneratedMessage implements
    // @@protoc_insertion_point(message_implements:com.torronix.edge.edge2edge.v1.GetDurationsResponse)
    GetDurationsResponseOrBuilder {
  private static final long serialVersionUID = 0L;
  static {
    // Runs when the class loads and checks that the linked protobuf runtime is compatible with the
    // numbers given below; if it is not, class initialization fails instead of serialization
    // misbehaving later.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC,
        /* major= */ 4,
        /* minor= */ 36,
        /* patch= */ 2,
        /* suffix= */ "",
        "GetDurationsResponse");
  }
  // Use GetDurationsResponse.newBuilder() to construct.
  GetDurationsResponse(GeneratedMessage.Builder<?> builder) {
    // Used by Builder.buildPartial: the superclass takes over the builder's unknown fields, and
    // durations_ is filled in afterwards by buildPartialRepeatedFields.
    super(builder);
  }
  /**
   * Builds only DEFAULT_INSTANCE; starting from the shared empty list means getters never see null
   * and the field encodes as zero entries.
   */
  private GetDurationsResponse() {
    durations_ = Collections.emptyList();
  }

  /**
   * The descriptor lives in TestDistributionHistoryProto; hashCode mixes its hash in, and
   * reflection-based operations use it to find field 1.
   */
  public static final Descriptors.Descriptor
      getDescriptor() {
    return TestDistributionHistoryProto.internal_static_com_torronix_edge_edge2edge_v1_GetDurationsResponse_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // Binds the shared accessor table to this class and Builder on first use, so that reflective
    // get and set calls can reach the durations accessors.
    return TestDistributionHistoryProto.internal_static_com_torronix_edge_edge2edge_v1_GetDurationsResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            GetDurationsResponse.class, Builder.class);
  }

  /**
   * Must agree with the tag 10 that writeTo emits and that the Builder parser matches, since tag =
   * (1 << 3) | 2 for a length-delimited field.
   */
  public static final int DURATIONS_FIELD_NUMBER = 1;
  /**
   * Assigned from the nested Builder after construction and returned directly by the getters
   * below; no method of the message changes it afterwards.
   */
  @SuppressWarnings("serial")
  List<TestDuration> durations_;
  /**
   * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
   */
  @Override
  public List<TestDuration> getDurationsList() {
    // Returns the stored list itself, not a copy, so repeated calls return the same object.
    return durations_;
  }
  /**
   * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
   */
  @Override
  public List<? extends TestDurationOrBuilder>
      getDurationsOrBuilderList() {
    // Same list object, seen through the wildcard type so that TestDuration entries can be read as
    // TestDurationOrBuilder.
    return durations_;
  }
  /**
   * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
   */
  @Override
  public int getDurationsCount() {
    return durations_.size();
  }
  /**
   * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
   */
  @Override
  public TestDuration getDurations(int index) {
    // Throws IndexOutOfBoundsException for any index outside 0 to getDurationsCount() - 1.
    return durations_.get(index);
  }
  /**
   * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
   */
  @Override
  public TestDurationOrBuilder getDurationsOrBuilder(
      int index) {
    return durations_.get(index);
  }

  /**
   * Cache for isInitialized: -1 means not yet checked, 1 means initialized and 0 means not.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field of this message is required, so the first call stores 1 and every later call
    // returns early from the check above; 0 is never stored here.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Each entry is written as its own field-1 record in list order, because repeated message
    // fields are not packed; an empty list writes nothing.
    for (int i = 0; i < durations_.size(); i++) {
      output.writeMessage(1, durations_.get(i));
    }
    // Unknown fields kept from parsing are written after the known field, so that data from other
    // schema versions survives a read and write round trip.
    getUnknownFields().writeTo(output);
  }

  /**
   * computeMessageSizeNoTag counts each entry's length prefix plus its body. The block below then
   * adds one tag byte per entry, since tag 10 fits in a single varint byte. For example, entries
   * with 3-byte and 5-byte bodies give (1+3) + (1+5) = 8 bytes from the loop, plus 2 tag bytes,
   * for 12.
   */
  private int computeSerializedSize_0() {
    int size = 0;
    for (int i = 0; i < durations_.size(); i++) {
      size += CodedOutputStream
        .computeMessageSizeNoTag(durations_.get(i));
    }
    {
      size += 1 * durations_.size();
    }
    return size;
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until the first call; the cached total is valid only while durations_ and
    // the unknown fields stay unchanged after build.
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
    // Two messages of this type are equal when their lists are equal entry by entry, in order, and
    // their unknown fields match; objects of any other type are passed to the superclass
    // comparison.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof GetDurationsResponse)) {
      return super.equals(obj);
    }
    GetDurationsResponse other = (GetDurationsResponse) obj;

    if (!getDurationsList()
        .equals(other.getDurationsList())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A stored 0 means not yet computed, so a hash that really works out to 0 is recomputed on
    // every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 19;
    hash = (41 * hash) + getDescriptor().hashCode();
    // An empty list adds nothing beyond the descriptor and the unknown fields, so all empty
    // instances without unknown fields hash alike, which matches equals.
    if (getDurationsCount() > 0) {
      hash = (37 * hash) + DURATIONS_FIELD_NUMBER;
      hash = (53 * hash) + getDurationsList().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static GetDurationsResponse parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Each parseFrom overload hands the input to PARSER. Malformed bytes raise
    // InvalidProtocolBufferException, and the registry variants pass the registry down to the
    // nested TestDuration parser.
    return PARSER.parseFrom(data);
  }
  public static GetDurationsResponse parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetDurationsResponse parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GetDurationsResponse parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetDurationsResponse parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GetDurationsResponse parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetDurationsResponse parseFrom(java.io.InputStream input)
      throws IOException {
    // The stream variants go through parseWithIOException, so an I/O failure from the stream
    // reaches the caller as an IOException.
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static GetDurationsResponse parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static GetDurationsResponse parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    // Reads a varint length prefix and then exactly that many bytes, so several messages can be
    // read one after another from the same stream.
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static GetDurationsResponse parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static GetDurationsResponse parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static GetDurationsResponse parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // DEFAULT_INSTANCE.toBuilder() takes the branch below that returns a new empty Builder, so
    // nothing needs to be merged.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GetDurationsResponse prototype) {
    // Starts from an empty builder and copies the prototype through
    // mergeFrom(GetDurationsResponse), which may share the prototype's list until the first
    // change.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Skips the merge for the default instance, because there is nothing to copy.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent link lets this builder report changes through onChanged when it is nested inside
    // another message's builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.torronix.edge.edge2edge.v1.GetDurationsResponse}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.torronix.edge.edge2edge.v1.GetDurationsResponse)
      GetDurationsResponseOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return TestDistributionHistoryProto.internal_static_com_torronix_edge_edge2edge_v1_GetDurationsResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return TestDistributionHistoryProto.internal_static_com_torronix_edge_edge2edge_v1_GetDurationsResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              GetDurationsResponse.class, Builder.class);
    }

    // Construct using com.torronix.edge.edge2edge.v1.GetDurationsResponse.newBuilder()
    Builder() {

    }

    Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // Resets unknown fields first. In field-builder mode, the RepeatedFieldBuilder is kept but
      // emptied, and durations_ stays null because the entries live inside the field builder.
      super.clear();
      bitField0_ = 0;
      if (durationsBuilder_ == null) {
        durations_ = Collections.emptyList();
      } else {
        durations_ = null;
        durationsBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return TestDistributionHistoryProto.internal_static_com_torronix_edge_edge2edge_v1_GetDurationsResponse_descriptor;
    }

    @Override
    public GetDurationsResponse getDefaultInstanceForType() {
      return GetDurationsResponse.getDefaultInstance();
    }

    @Override
    public GetDurationsResponse build() {
      // result.isInitialized() always returns true for this type, so this path never throws here.
      // It still keeps the same contract as build() on other messages.
      GetDurationsResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public GetDurationsResponse buildPartial() {
      // The new message receives the builder's list object rather than a copy;
      // buildPartialRepeatedFields keeps later builder edits from reaching it.
      GetDurationsResponse result = new GetDurationsResponse(this);
      buildPartialRepeatedFields(result);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * If the builder owns a mutable ArrayList (bit 0 set), the list is wrapped as unmodifiable and
     * the bit is cleared. The next edit through this builder then copies the list again in
     * ensureDurationsIsMutable, instead of changing the list that the built message now holds.
     */
    private void buildPartialRepeatedFields(GetDurationsResponse result) {
      if (durationsBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0)) {
          durations_ = Collections.unmodifiableList(durations_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.durations_ = durations_;
      } else {
        // In field-builder mode the RepeatedFieldBuilder produces the list for the message.
        result.durations_ = durationsBuilder_.build();
      }
    }

    private void buildPartial0(GetDurationsResponse result) {
      int from_bitField0_ = bitField0_;
    }

    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // Messages of this exact type take the typed merge below; any other Message is merged field
      // by field through the superclass.
      if (other instanceof GetDurationsResponse) {
        return mergeFrom((GetDurationsResponse)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(GetDurationsResponse other) {
      // Merging the default instance changes nothing, so it returns early and does not fire
      // onChanged.
      if (other == GetDurationsResponse.getDefaultInstance()) return this;
      if (durationsBuilder_ == null) {
        if (!other.durations_.isEmpty()) {
          // While this builder's list is empty, it adopts other's list by reference and clears bit
          // 0 instead of copying. For example, after merging a message with 3 entries, a later
          // addDurations copies those 3 into a new ArrayList, sets bit 0 and then appends.
          if (durations_.isEmpty()) {
            durations_ = other.durations_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            // Otherwise the builder makes sure it owns a mutable copy and appends other's entries
            // after its own, keeping both orders.
            ensureDurationsIsMutable();
            durations_.addAll(other.durations_);
          }
          onChanged();
        }
      } else {
        if (!other.durations_.isEmpty()) {
          // An empty field builder is dropped so that other's list can be adopted by reference, as
          // in plain mode. It is rebuilt here only when alwaysUseFieldBuilders is set; otherwise
          // it is rebuilt on the next nested-builder call.
          if (durationsBuilder_.isEmpty()) {
            durationsBuilder_.dispose();
            durationsBuilder_ = null;
            durations_ = other.durations_;
            bitField0_ = (bitField0_ & ~0x00000001);
            durationsBuilder_ =
              GetDurationsResponse.alwaysUseFieldBuilders ?
                 internalGetDurationsFieldBuilder() : null;
          } else {
            durationsBuilder_.addAllMessages(other.durations_);
          }
        }
      }
      // Unknown fields are merged as well, so that merging two parsed messages keeps the
      // unrecognised data of both.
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
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // The registry must not be null even when no extensions are used; a null throws before any
      // input is read.
      Objects.requireNonNull(extensionRegistry);
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input or of the current length limit, which ends
          // the loop.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // 10 is field 1 with wire type 2 (length-delimited). Each occurrence adds one entry,
            // so entries accumulate in wire order, including across merged inputs.
            case 10: {
              TestDuration m =
                  input.readMessage(
                      TestDuration.parser(),
                      extensionRegistry);
              if (durationsBuilder_ == null) {
                ensureDurationsIsMutable();
                durations_.add(m);
              } else {
                durationsBuilder_.addMessage(m);
              }
              break;
            } // case 10
            default: {
              // Unrecognised tags are stored as unknown fields; a false return means an end-group
              // tag was read, which also ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // If the protocol exception wraps an IOException from the stream, that underlying
        // exception is rethrown instead.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails partway, so a parent builder is told about any entries
        // already added.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Bit 0 set means durations_ is an ArrayList owned only by this builder. When it is clear, the
     * list may be shared or immutable and must be copied before it is written.
     */
    private int bitField0_;

    private List<TestDuration> durations_ =
      Collections.emptyList();
    /**
     * Copy-on-write step that every plain-mode mutator calls before changing the list; the copy
     * happens at most once until the bit is cleared again.
     */
    private void ensureDurationsIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        durations_ = new ArrayList<TestDuration>(durations_);
        bitField0_ |= 0x00000001;
      }
    }

    /**
     * Null until a nested-builder accessor is called. Once created, it holds the entries and
     * durations_ is null, which is why most methods branch on it.
     */
    private RepeatedFieldBuilder<
        TestDuration, TestDuration.Builder, TestDurationOrBuilder> durationsBuilder_;

    /**
     * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
     */
    public List<TestDuration> getDurationsList() {
      if (durationsBuilder_ == null) {
        // Returns a read-only view, so callers cannot change the list without going through
        // ensureDurationsIsMutable.
        return Collections.unmodifiableList(durations_);
      } else {
        return durationsBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
     */
    public int getDurationsCount() {
      if (durationsBuilder_ == null) {
        return durations_.size();
      } else {
        return durationsBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
     */
    public TestDuration getDurations(int index) {
      if (durationsBuilder_ == null) {
        return durations_.get(index);
      } else {
        return durationsBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
     */
    public Builder setDurations(
        int index, TestDuration value) {
      if (durationsBuilder_ == null) {
        // In plain mode a null value throws NullPointerException before the list is copied or
        // changed.
        Objects.requireNonNull(value);
        ensureDurationsIsMutable();
        // An index outside the list throws IndexOutOfBoundsException; by then the list may already
        // have been copied.
        durations_.set(index, value);
        onChanged();
      } else {
        durationsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
     */
    public Builder setDurations(
        int index, TestDuration.Builder builderForValue) {
      if (durationsBuilder_ == null) {
        ensureDurationsIsMutable();
        // The given builder is built right away, so later changes to builderForValue do not reach
        // this list.
        durations_.set(index, builderForValue.build());
        onChanged();
      } else {
        durationsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
     */
    public Builder addDurations(TestDuration value) {
      if (durationsBuilder_ == null) {
        Objects.requireNonNull(value);
        ensureDurationsIsMutable();
        durations_.add(value);
        onChanged();
      } else {
        durationsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
     */
    public Builder addDurations(
        int index, TestDuration value) {
      if (durationsBuilder_ == null) {
        Objects.requireNonNull(value);
        ensureDurationsIsMutable();
        // Inserts before the given index and shifts later entries up; an index equal to the count
        // appends.
        durations_.add(index, value);
        onChanged();
      } else {
        durationsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
     */
    public Builder addDurations(
        TestDuration.Builder builderForValue) {
      if (durationsBuilder_ == null) {
        ensureDurationsIsMutable();
        durations_.add(builderForValue.build());
        onChanged();
      } else {
        durationsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
     */
    public Builder addDurations(
        int index, TestDuration.Builder builderForValue) {
      if (durationsBuilder_ == null) {
        ensureDurationsIsMutable();
        durations_.add(index, builderForValue.build());
        onChanged();
      } else {
        durationsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
     */
    public Builder addAllDurations(
        Iterable<? extends TestDuration> values) {
      if (durationsBuilder_ == null) {
        ensureDurationsIsMutable();
        // Copies the elements of values into the owned list, appending them after the existing
        // entries.
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, durations_);
        onChanged();
      } else {
        durationsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
     */
    public Builder clearDurations() {
      if (durationsBuilder_ == null) {
        // Replaces the list with the shared empty list instead of clearing it in place, so a list
        // that may be shared with a built message is left untouched.
        durations_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        durationsBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
     */
    public Builder removeDurations(int index) {
      if (durationsBuilder_ == null) {
        ensureDurationsIsMutable();
        // Removes the entry and shifts later entries down; an invalid index throws after the copy
        // is made.
        durations_.remove(index);
        onChanged();
      } else {
        durationsBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
     */
    public TestDuration.Builder getDurationsBuilder(
        int index) {
      // Switches this builder into field-builder mode for good, so that edits made through the
      // returned TestDuration.Builder show up in this builder.
      return internalGetDurationsFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
     */
    public TestDurationOrBuilder getDurationsOrBuilder(
        int index) {
      if (durationsBuilder_ == null) {
        return durations_.get(index);
      } else {
        return durationsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
     */
    public List<? extends TestDurationOrBuilder>
         getDurationsOrBuilderList() {
      if (durationsBuilder_ != null) {
        return durationsBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(durations_);
      }
    }
    /**
     * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
     */
    public TestDuration.Builder addDurationsBuilder() {
      // Appends a builder that starts from the default TestDuration; it becomes a real entry when
      // this builder is built.
      return internalGetDurationsFieldBuilder().addBuilder(
          TestDuration.getDefaultInstance());
    }
    /**
     * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
     */
    public TestDuration.Builder addDurationsBuilder(
        int index) {
      return internalGetDurationsFieldBuilder().addBuilder(
          index, TestDuration.getDefaultInstance());
    }
    /**
     * <code>repeated .com.torronix.edge.edge2edge.v1.TestDuration durations = 1;</code>
     */
    public List<TestDuration.Builder>
         getDurationsBuilderList() {
      return internalGetDurationsFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilder<
        TestDuration, TestDuration.Builder, TestDurationOrBuilder>
        internalGetDurationsFieldBuilder() {
      // Converts the plain list into a RepeatedFieldBuilder. The bit tells it whether the list is
      // already privately owned, and the parent and isClean() values drive change notification.
      if (durationsBuilder_ == null) {
        durationsBuilder_ = new RepeatedFieldBuilder<
            TestDuration, TestDuration.Builder, TestDurationOrBuilder>(
                durations_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        // Drops the plain reference so that no method keeps using a list the field builder now
        // controls.
        durations_ = null;
      }
      return durationsBuilder_;
    }

    // @@protoc_insertion_point(builder_scope:com.torronix.edge.edge2edge.v1.GetDurationsResponse)
  }

  // @@protoc_insertion_point(class_scope:com.torronix.edge.edge2edge.v1.GetDurationsResponse)
  private static final GetDurationsResponse DEFAULT_INSTANCE;
  static {
    // The empty message used for default comparisons, for newBuilder and as the early-exit check
    // in mergeFrom.
    DEFAULT_INSTANCE = new GetDurationsResponse();
  }

  public static GetDurationsResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<GetDurationsResponse>
      PARSER = new AbstractParser<GetDurationsResponse>() {
    @Override
    public GetDurationsResponse parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // A fresh builder is made for each parse, so PARSER keeps no state between calls.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // On failure, the exception carries whatever entries were parsed before the error, built
        // without an initialization check.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial is used, so this method itself performs no initialization check on the parsed
      // result.
      return builder.buildPartial();
    }
  };

  public static Parser<GetDurationsResponse> parser() {
    // Gives callers, such as parsers of enclosing messages, this type's shared PARSER.
    return PARSER;
  }

  @Override
  public Parser<GetDurationsResponse> getParserForType() {
    return PARSER;
  }

  @Override
  public GetDurationsResponse getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
