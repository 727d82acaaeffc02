/*
 * Holds a protocol buffer message with one repeated enum field, features (field 1), kept as raw
 * ints so numbers without a matching Feature constant are read, compared and written back
 * unchanged. Built messages are immutable; the nested Builder collects values and hands its list
 * to the message in buildPartial after freezing it. Parsing runs through PARSER, which fills a
 * fresh Builder via mergeFrom(CodedInputStream) and builds the result. Writing depends on
 * getSerializedSize running first, because it stores the packed payload length that writeTo emits
 * as a prefix.
 */
package com.torronix.edge.edge2controller.v1;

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
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.util.List;

public final class GetEntitlementsResponse extends
    GeneratedMessage implements
    // @@protoc_insertion_point(message_implements:com.torronix.edge.edge2controller.v1.GetEntitlementsResponse)
    GetEntitlementsResponseOrBuilder {
  private static final long serialVersionUID = 0L;
  static {
    // Checks at class load that the protobuf runtime on the classpath is compatible with what this
    // class expects; an incompatible runtime fails class initialisation.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 2,
      /* suffix= */ "",
      "GetEntitlementsResponse");
  }
  // Use GetEntitlementsResponse.newBuilder() to construct.
  GetEntitlementsResponse(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }
  private GetEntitlementsResponse() {
    // Only DEFAULT_INSTANCE is built with this constructor, so the default message always has an
    // empty feature list.
    features_ = emptyIntList();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    return EntitlementsServiceProto.internal_static_com_torronix_edge_edge2controller_v1_GetEntitlementsResponse_descriptor;
  }

  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return EntitlementsServiceProto.internal_static_com_torronix_edge_edge2controller_v1_GetEntitlementsResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            GetEntitlementsResponse.class, Builder.class);
  }

  public static final int FEATURES_FIELD_NUMBER = 1;
  @SuppressWarnings("serial")
  Internal.IntList features_ = emptyIntList();
  /**
   * Maps a wire number to its Feature constant; a number with no constant becomes UNRECOGNIZED
   * rather than null. For example, a stored 99 with no matching constant reads as UNRECOGNIZED
   * from getFeatures, while getFeaturesValue still returns 99.
   */
  static final Internal.IntListAdapter.IntConverter<Feature> features_converter_ = new Internal.IntListAdapter.IntConverter<Feature>() {
    public Feature convert(int from) {
      Feature result = Feature.forNumber(from);
      return result == null ? Feature.UNRECOGNIZED : result;
    }
  };
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
   * @return A list containing the features.
   */
  @Override public List<Feature> getFeaturesList() {
    // Returns a view over features_ that converts each element on access, so nothing is copied and
    // the converter runs on every read.
    return new Internal.IntListAdapter<Feature>(features_, features_converter_);
  }
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
   * @return The count of features.
   */
  @Override public int getFeaturesCount() {
    return features_.size();
  }
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
   * @param index The index of the element to return.
   * @return The features at the given index.
   */
  @Override public Feature getFeatures(int index) {
    return features_converter_.convert(features_.getInt(index));
  }
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
   * @return A list containing the enum numeric values on the wire for features.
   */
  @Override
  public List<Integer> getFeaturesValueList() {
    // Hands out the backing list itself. It is either the empty list or one the Builder froze
    // before passing it over, so callers cannot modify the message through it.
    return features_;
  }
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
   * @param index The index of the value to return.
   * @return The enum numeric value on the wire of features at the given index.
   */
  @Override
  public int getFeaturesValue(int index) {
    return features_.getInt(index);
  }
  /**
   * Byte length of the packed values alone, without tag or length prefix. computeSerializedSize_0
   * sets it and writeTo reads it.
   */
  private int featuresMemoizedSerializedSize;

  /**
   * -1 means not yet checked, 1 true, 0 false; the message has no required fields, so the check
   * always resolves to true.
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
    // Called for its side effect: it fills featuresMemoizedSerializedSize, which the length prefix
    // below depends on.
    getSerializedSize();
    if (getFeaturesList().size() > 0) {
      // 10 is the key for field 1 with wire type 2 ((1 << 3) | 2), meaning the values are written
      // packed as one length-delimited block. An empty list writes nothing at all.
      output.writeUInt32NoTag(10);
      output.writeUInt32NoTag(featuresMemoizedSerializedSize);
    }
    for (int i = 0; i < features_.size(); i++) {
      // Each value is written as a bare varint with no per-element tag; a negative value takes ten
      // bytes.
      output.writeEnumNoTag(features_.getInt(i));
    }
    // Unknown fields kept from parsing are written back after the known field, so they survive a
    // parse and write round trip.
    getUnknownFields().writeTo(output);
  }

  /**
   * Worked example: features [1, 2, 300] give data sizes 1 + 1 + 2 = 4, plus 1 byte for the tag
   * and 1 byte for the length varint, for a total of 6. An empty list adds 0 but still stores a
   * payload length of 0.
   */
  private int computeSerializedSize_0() {
    int size = 0;
    {
      int dataSize = 0;
      for (int i = 0; i < features_.size(); i++) {
        dataSize += CodedOutputStream.computeEnumSizeNoTag(features_.getInt(i));
      }
      size += dataSize;
      // The tag takes one byte because 10 fits in a single varint byte.
      if (!getFeaturesList().isEmpty()) {  size += 1;
        size += CodedOutputStream.computeUInt32SizeNoTag(dataSize);
      }
      featuresMemoizedSerializedSize = dataSize;
    }
    return size;
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed. The cache stays valid because a built message's list cannot
    // change.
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
    if (!(obj instanceof GetEntitlementsResponse)) {
      // Objects of other types fall back to the superclass comparison.
      return super.equals(obj);
    }
    GetEntitlementsResponse other = (GetEntitlementsResponse) obj;

    // Compares raw ints, so two unrecognized but different numbers make the messages unequal.
    if (!features_.equals(other.features_)) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 marks not computed, so a hash that happens to come out as 0 is recomputed on every call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 19;
    hash = (41 * hash) + getDescriptor().hashCode();
    // The field contributes only when it is non-empty, which keeps an empty list consistent with
    // equals.
    if (getFeaturesCount() > 0) {
      hash = (37 * hash) + FEATURES_FIELD_NUMBER;
      hash = (53 * hash) + features_.hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * The parseFrom overloads all delegate to PARSER; the stream and CodedInputStream forms go
   * through parseWithIOException so that I/O failures surface as IOException.
   */
  public static GetEntitlementsResponse parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GetEntitlementsResponse parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetEntitlementsResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GetEntitlementsResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetEntitlementsResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static GetEntitlementsResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static GetEntitlementsResponse parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static GetEntitlementsResponse parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and then parses exactly that many bytes, so several
   * messages can follow one another on the same stream.
   */
  public static GetEntitlementsResponse parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static GetEntitlementsResponse parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static GetEntitlementsResponse parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static GetEntitlementsResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // toBuilder on DEFAULT_INSTANCE takes its first branch, so this yields a fresh empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(GetEntitlementsResponse prototype) {
    // Starts empty and merges the prototype's features and unknown fields into it.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent is notified of changes when this builder is nested inside another builder.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.torronix.edge.edge2controller.v1.GetEntitlementsResponse}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      // @@protoc_insertion_point(builder_implements:com.torronix.edge.edge2controller.v1.GetEntitlementsResponse)
      GetEntitlementsResponseOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return EntitlementsServiceProto.internal_static_com_torronix_edge_edge2controller_v1_GetEntitlementsResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return EntitlementsServiceProto.internal_static_com_torronix_edge_edge2controller_v1_GetEntitlementsResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              GetEntitlementsResponse.class, Builder.class);
    }

    // Construct using com.torronix.edge.edge2controller.v1.GetEntitlementsResponse.newBuilder()
    Builder() {

    }

    Builder(
        BuilderParent parent) {
      super(parent);
    }

    @Override
    public Builder clear() {
      super.clear();
      // Bit 0x1 of bitField0_ records that features_ was touched and must be handed to the built
      // message. Clearing it lets buildPartial skip the field.
      bitField0_ = 0;
      // The list is replaced rather than emptied, because the old list may already be shared with
      // a built message.
      features_ = emptyIntList();
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return EntitlementsServiceProto.internal_static_com_torronix_edge_edge2controller_v1_GetEntitlementsResponse_descriptor;
    }

    @Override
    public GetEntitlementsResponse getDefaultInstanceForType() {
      return GetEntitlementsResponse.getDefaultInstance();
    }

    @Override
    public GetEntitlementsResponse build() {
      // isInitialized always returns true here, so this path never throws.
      GetEntitlementsResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public GetEntitlementsResponse buildPartial() {
      GetEntitlementsResponse result = new GetEntitlementsResponse(this);
      // With no bits set, the result keeps its own empty list from field initialisation.
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    private void buildPartial0(GetEntitlementsResponse result) {
      if (((bitField0_ & 0x00000001) != 0)) {
        // The builder's list is frozen and shared with the message without copying. Any later
        // builder edit goes through ensureFeaturesIsMutable, which copies first and so leaves the
        // built message unchanged.
        features_.makeImmutable();
        result.features_ = features_;
      }
    }

    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof GetEntitlementsResponse) {
        return mergeFrom((GetEntitlementsResponse)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(GetEntitlementsResponse other) {
      // Merging the default instance is a no-op, detected by identity.
      if (other == GetEntitlementsResponse.getDefaultInstance()) return this;
      if (!other.features_.isEmpty()) {
        // An empty builder adopts the other message's list by reference and sets the bit so
        // buildPartial passes it on. Otherwise the values are appended in order and duplicates are
        // kept: builder [1] merged with [1, 2] gives [1, 1, 2].
        if (features_.isEmpty()) {
          features_ = other.features_;
          features_.makeImmutable();
          bitField0_ |= 0x00000001;
        } else {
          ensureFeaturesIsMutable();
          features_.addAll(other.features_);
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
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // A null registry is rejected up front, even though this message has no extensions.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means the input has ended.
            case 0:
              done = true;
              break;
            // Tag 8 is field 1 with varint wire type, a single unpacked value. Both this form and
            // the packed form are accepted, and any int is stored, known to Feature or not.
            case 8: {
              int tmpRaw = input.readEnum();
              ensureFeaturesIsMutable();
              features_.addInt(tmpRaw);
              break;
            } // case 8
            case 10: {
              // For the packed form, the block length bounds the reads through pushLimit, and
              // popLimit restores the outer limit afterwards. Example: payload bytes 02 01 02 give
              // length 2 and values 1 and 2.
              int length = input.readRawVarint32();
              int oldLimit = input.pushLimit(length);
              ensureFeaturesIsMutable();
              while(input.getBytesUntilLimit() > 0) {
                int tmpRaw = input.readEnum();
                features_.addInt(tmpRaw);
              }
              input.popLimit(oldLimit);
              break;
            } // case 10
            default: {
              // Other fields are kept as unknown fields; a false result means an end-group tag,
              // which ends this message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // An IOException wrapped during parsing is rethrown in its original form.
        throw e.unwrapIOException();
      } finally {
        // Runs even on failure, so values read before an error still count as a change to the
        // builder.
        onChanged();
      } // finally
      return this;
    }
    private int bitField0_;

    private Internal.IntList features_ =
      emptyIntList();
    /**
     * Copies only when the current list is frozen or the shared empty list, and sets bit 0x1 even
     * when no copy is needed.
     */
    private void ensureFeaturesIsMutable() {
      if (!features_.isModifiable()) {
        features_ = makeMutableCopy(features_);
      }
      bitField0_ |= 0x00000001;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
     * @return A list containing the features.
     */
    @Override public List<Feature> getFeaturesList() {
      return new Internal.IntListAdapter<Feature>(features_, features_converter_);
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
     * @return The count of features.
     */
    @Override public int getFeaturesCount() {
      return features_.size();
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
     * @param index The index of the element to return.
     * @return The features at the given index.
     */
    @Override public Feature getFeatures(int index) {
      return features_converter_.convert(features_.getInt(index));
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
     * @param index The index to set the value at.
     * @param value The features to set.
     * @return This builder for chaining.
     */
    public Builder setFeatures(
        int index, Feature value) {
      // Null is rejected before any change; an index outside the list makes setInt throw.
      if (value == null) { throw new NullPointerException(); }
      ensureFeaturesIsMutable();
      features_.setInt(index, value.getNumber());
      onChanged();
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
     * @param value The features to add.
     * @return This builder for chaining.
     */
    public Builder addFeatures(Feature value) {
      if (value == null) { throw new NullPointerException(); }
      ensureFeaturesIsMutable();
      features_.addInt(value.getNumber());
      onChanged();
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
     * @param values The features to add.
     * @return This builder for chaining.
     */
    public Builder addAllFeatures(
        Iterable<? extends Feature> values) {
      // A null element makes getNumber throw partway through, and the elements added before it
      // stay in the list.
      ensureFeaturesIsMutable();
      for (Feature value : values) {
        features_.addInt(value.getNumber());
      }
      onChanged();
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearFeatures() {
      features_ = emptyIntList();
      // Clears the bit so buildPartial leaves the message's empty list in place.
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
     * @return A list containing the enum numeric values on the wire for features.
     */
    @Override
    public List<Integer>
    getFeaturesValueList() {
      // The list is frozen before it is returned, so callers cannot change the builder through it;
      // the next edit copies it.
      features_.makeImmutable();
      return features_;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
     * @param index The index of the value to return.
     * @return The enum numeric value on the wire of features at the given index.
     */
    @Override
    public int getFeaturesValue(int index) {
      return features_.getInt(index);
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
     * @param index The index of the value to return.
     * @param value The enum numeric value on the wire for features at the given index.
     * @return This builder for chaining.
     */
    public Builder setFeaturesValue(
        int index, int value) {
      // Any int is accepted without checking it against Feature; numbers without a constant read
      // back as UNRECOGNIZED from getFeatures.
      ensureFeaturesIsMutable();
      features_.setInt(index, value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
     * @param value The enum numeric value on the wire for features to add.
     * @return This builder for chaining.
     */
    public Builder addFeaturesValue(int value) {
      ensureFeaturesIsMutable();
      features_.addInt(value);
      onChanged();
      return this;
    }
    /**
     * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
     * @param values The enum numeric values on the wire for features to add.
     * @return This builder for chaining.
     */
    public Builder addAllFeaturesValue(
        Iterable<Integer> values) {
      ensureFeaturesIsMutable();
      // Unboxing a null element throws, and the values added before it stay.
      for (int value : values) {
        features_.addInt(value);
      }
      onChanged();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.torronix.edge.edge2controller.v1.GetEntitlementsResponse)
  }

  // @@protoc_insertion_point(class_scope:com.torronix.edge.edge2controller.v1.GetEntitlementsResponse)
  private static final GetEntitlementsResponse DEFAULT_INSTANCE;
  static {
    // Shared empty message returned by getDefaultInstance and used by newBuilder and mergeFrom.
    DEFAULT_INSTANCE = new GetEntitlementsResponse();
  }

  public static GetEntitlementsResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<GetEntitlementsResponse>
      PARSER = new AbstractParser<GetEntitlementsResponse>() {
    @Override
    public GetEntitlementsResponse parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // On any failure, the values parsed so far are attached to the thrown exception as an
      // unfinished message, and a plain IOException is wrapped as InvalidProtocolBufferException.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial is used because there is no required field to check.
      return builder.buildPartial();
    }
  };

  public static Parser<GetEntitlementsResponse> parser() {
    return PARSER;
  }

  @Override
  public Parser<GetEntitlementsResponse> getParserForType() {
    return PARSER;
  }

  @Override
  public GetEntitlementsResponse getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
