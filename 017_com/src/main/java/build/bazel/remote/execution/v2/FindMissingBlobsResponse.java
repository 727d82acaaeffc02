/*
 * Holds an immutable response listing Digest entries (field 2) for blobs reported as missing, and
 * a Builder that accumulates those entries before freezing them into a message. The Builder stores
 * entries in one of two ways: a plain list guarded by a copy-on-write bit in bitField0_, or a
 * RepeatedFieldBuilder once nested Digest builders are requested. buildPartial hands the list to
 * the new message. PARSER reads wire data through Builder.mergeFrom. The message encodes each
 * entry as its own tag-18 record, and caches its encoded size and hash because its fields do not
 * change after building.
 */
package build.bazel.remote.execution.v2;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * <pre>
 * A response message for FindMissingBlobs.
 * </pre>
 *
 * Protobuf type {@code build.bazel.remote.execution.v2.FindMissingBlobsResponse}
 */
public final class FindMissingBlobsResponse extends
    GeneratedMessage implements
    FindMissingBlobsResponseOrBuilder {
private static final long serialVersionUID = 0L;
  static {
    // Runs once at class initialization and throws if the protobuf runtime on the classpath does
    // not accept the version numbers declared here, so a mismatch surfaces before any message is
    // used.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 2,
      /* suffix= */ "",
      "FindMissingBlobsResponse");
  }
  // Use FindMissingBlobsResponse.newBuilder() to construct.
  private FindMissingBlobsResponse(GeneratedMessage.Builder<?> builder) {
    // The superclass takes the builder's unknown fields; the entry list is assigned afterwards by
    // buildPartialRepeatedFields, not here.
    super(builder);
  }
  private FindMissingBlobsResponse() {
    // Used only for DEFAULT_INSTANCE, so the shared default reports zero entries through an
    // immutable empty list.
    missingBlobDigests_ = Collections.emptyList();
  }

  public static final Descriptors.Descriptor
      getDescriptor() {
    // The descriptor lives in RemoteExecutionProto and is shared by the message and its Builder
    // for reflection and hashing.
    return RemoteExecutionProto.internal_static_build_bazel_remote_execution_v2_FindMissingBlobsResponse_descriptor;
  }

  @Override
  @SuppressWarnings({"rawtypes"})
  protected GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the reflective accessors for both the message and
    // Builder classes on first use, then returns the same table afterwards.
    return RemoteExecutionProto.internal_static_build_bazel_remote_execution_v2_FindMissingBlobsResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            FindMissingBlobsResponse.class, FindMissingBlobsResponse.Builder.class);
  }

  /**
   * On the wire this field is written with tag 18, which is (2 << 3) | 2 for field 2 with the
   * length-delimited wire type, matching the case in Builder.mergeFrom.
   */
  public static final int MISSING_BLOB_DIGESTS_FIELD_NUMBER = 2;
  /**
   * Holds either the immutable empty list or the list handed over by a Builder during
   * buildPartial; it is not reassigned after construction.
   */
  @SuppressWarnings("serial")
  private List<Digest> missingBlobDigests_;
  /**
   * <pre>
   * A list of the blobs requested *not* present in the storage.
   * </pre>
   *
   * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
   */
  @Override
  public List<Digest> getMissingBlobDigestsList() {
    // Returns the internal list itself with no copy, so callers see the same object that writeTo
    // and equals use.
    return missingBlobDigests_;
  }
  /**
   * <pre>
   * A list of the blobs requested *not* present in the storage.
   * </pre>
   *
   * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
   */
  @Override
  public List<? extends DigestOrBuilder>
      getMissingBlobDigestsOrBuilderList() {
    // Same list object as getMissingBlobDigestsList, viewed through the wider DigestOrBuilder
    // element type.
    return missingBlobDigests_;
  }
  /**
   * <pre>
   * A list of the blobs requested *not* present in the storage.
   * </pre>
   *
   * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
   */
  @Override
  public int getMissingBlobDigestsCount() {
    return missingBlobDigests_.size();
  }
  /**
   * <pre>
   * A list of the blobs requested *not* present in the storage.
   * </pre>
   *
   * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
   */
  @Override
  public Digest getMissingBlobDigests(int index) {
    // List.get semantics apply: an index outside 0 to count minus 1 throws
    // IndexOutOfBoundsException.
    return missingBlobDigests_.get(index);
  }
  /**
   * <pre>
   * A list of the blobs requested *not* present in the storage.
   * </pre>
   *
   * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
   */
  @Override
  public DigestOrBuilder getMissingBlobDigestsOrBuilder(
      int index) {
    return missingBlobDigests_.get(index);
  }

  /**
   * Cache of the initialization check: -1 means not yet computed, 0 means false, 1 means true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // This message has no required fields to check, so the first call records 1 and every later
    // call returns from the cached value.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Each entry becomes a separate field-2 record in list order, so an empty list writes no bytes
    // for this field.
    for (int i = 0; i < missingBlobDigests_.size(); i++) {
      output.writeMessage(2, missingBlobDigests_.get(i));
    }
    // Unknown fields kept from parsing are re-emitted after the known field, so the data passes
    // through a parse and re-serialize cycle.
    getUnknownFields().writeTo(output);
  }

  /**
   * Sums each entry's length-prefixed body plus one tag byte per entry. For example, two digests
   * with 40-byte bodies give 1 + 40 = 41 bytes each, since 40 fits a one-byte varint, so 82 + 2 =
   * 84.
   */
  private int computeSerializedSize_0() {
int size = 0;
    for (int i = 0; i < missingBlobDigests_.size(); i++) {
      size += CodedOutputStream.computeMessageSizeNoTag(missingBlobDigests_.get(i));
    }
    // Tag 18 fits in a single varint byte, so each entry costs exactly one byte of tag.
    size += (1 * missingBlobDigests_.size());
    return size;
  }
  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until first computed; caching holds because fields do not change after
    // the message is built.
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
    // Identity short-circuit; a different type falls back to the superclass comparison, and a
    // same-type object is compared by entry list, element by element, then by unknown fields.
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof FindMissingBlobsResponse)) {
      return super.equals(obj);
    }
    FindMissingBlobsResponse other = (FindMissingBlobsResponse) obj;

    if (!getMissingBlobDigestsList()
        .equals(other.getMissingBlobDigestsList())) return false;
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A memoized value of 0 means not yet computed, so a hash that happens to equal 0 is
    // recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // The list contributes only when non-empty, together with its field number, so an empty list
    // hashes the same as the field being absent. The descriptor and unknown fields are always
    // mixed in.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (getMissingBlobDigestsCount() > 0) {
      hash = (37 * hash) + MISSING_BLOB_DIGESTS_FIELD_NUMBER;
      hash = (53 * hash) + getMissingBlobDigestsList().hashCode();
    }
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * All byte-based overloads delegate to PARSER and report malformed input as
   * InvalidProtocolBufferException.
   */
  public static FindMissingBlobsResponse parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static FindMissingBlobsResponse parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static FindMissingBlobsResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static FindMissingBlobsResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static FindMissingBlobsResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static FindMissingBlobsResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream overloads go through parseWithIOException, which lets an underlying I/O failure surface
   * as a plain IOException instead of a protocol exception.
   */
  public static FindMissingBlobsResponse parseFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static FindMissingBlobsResponse parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix first and then exactly that many bytes, so several messages
   * written with their lengths can be read one after another from one stream.
   */
  public static FindMissingBlobsResponse parseDelimitedFrom(java.io.InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  public static FindMissingBlobsResponse parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads from an existing CodedInputStream, continuing from its current position.
   */
  public static FindMissingBlobsResponse parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static FindMissingBlobsResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // DEFAULT_INSTANCE.toBuilder() takes the branch that returns a fresh, empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(FindMissingBlobsResponse prototype) {
    // The prototype is copied by merging it into an empty builder; its list is shared until the
    // builder first mutates it.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Merging the default would add nothing, so that case skips mergeFrom and returns an empty
    // Builder directly.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // A parent-attached builder is used when this message is edited as a nested field; its changes
    // notify the parent through onChanged.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * <pre>
   * A response message for FindMissingBlobs.
   * </pre>
   *
   * Protobuf type {@code build.bazel.remote.execution.v2.FindMissingBlobsResponse}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      FindMissingBlobsResponseOrBuilder {
    /**
     * Same descriptor as the message class, exposed statically on the Builder.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return RemoteExecutionProto.internal_static_build_bazel_remote_execution_v2_FindMissingBlobsResponse_descriptor;
    }

    @Override
    @SuppressWarnings({"rawtypes"})
    protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Resolves through the same accessor table as the message class, so reflection on a Builder
      // and on a built message share one table.
      return RemoteExecutionProto.internal_static_build_bazel_remote_execution_v2_FindMissingBlobsResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              FindMissingBlobsResponse.class, FindMissingBlobsResponse.Builder.class);
    }

    // Construct using build.bazel.remote.execution.v2.FindMissingBlobsResponse.newBuilder()
    private Builder() {

    }

    /**
     * The parent receives change notifications while this builder is edited as a nested field of
     * another builder.
     */
    private Builder(
        BuilderParent parent) {
      super(parent);

    }
    @Override
    public Builder clear() {
      // super.clear resets unknown fields; the entry storage is then reset according to which of
      // the two storage modes is active.
      super.clear();
      bitField0_ = 0;
      if (missingBlobDigestsBuilder_ == null) {
        missingBlobDigests_ = Collections.emptyList();
      } else {
        // While the field builder exists it owns the entries, so the plain list stays null and the
        // field builder is emptied instead.
        missingBlobDigests_ = null;
        missingBlobDigestsBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000001);
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return RemoteExecutionProto.internal_static_build_bazel_remote_execution_v2_FindMissingBlobsResponse_descriptor;
    }

    @Override
    public FindMissingBlobsResponse getDefaultInstanceForType() {
      return FindMissingBlobsResponse.getDefaultInstance();
    }

    @Override
    public FindMissingBlobsResponse build() {
      // buildPartial does the work; the initialization check follows it, and isInitialized here
      // has no required fields to fail on.
      FindMissingBlobsResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public FindMissingBlobsResponse buildPartial() {
      // The message is created first and then receives the entry list; onBuilt marks the builder
      // clean so that a later edit notifies any parent again.
      FindMissingBlobsResponse result = new FindMissingBlobsResponse(this);
      buildPartialRepeatedFields(result);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Moves the entry list into the result without copying it.
     */
    private void buildPartialRepeatedFields(FindMissingBlobsResponse result) {
      if (missingBlobDigestsBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0)) {
          // When the builder owns a private mutable list (bit set), the list is frozen and the bit
          // cleared before sharing, so the next edit here copies it rather than altering the list
          // now held by the built message.
          missingBlobDigests_ = Collections.unmodifiableList(missingBlobDigests_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.missingBlobDigests_ = missingBlobDigests_;
      } else {
        // In field-builder mode, the field builder produces the list of built Digest messages,
        // including edits made through nested builders.
        result.missingBlobDigests_ = missingBlobDigestsBuilder_.build();
      }
    }

    private void buildPartial0(FindMissingBlobsResponse result) {
      int from_bitField0_ = bitField0_;
    }

    @Override
    public Builder mergeFrom(Message other) {
      // A message of the same type takes the typed fast path; any other Message is merged field by
      // field by the superclass using reflection.
      if (other instanceof FindMissingBlobsResponse) {
        return mergeFrom((FindMissingBlobsResponse) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(FindMissingBlobsResponse other) {
      // The default instance has no entries and no unknown fields, so merging it changes nothing.
      if (other == FindMissingBlobsResponse.getDefaultInstance()) return this;
      if (missingBlobDigestsBuilder_ == null) {
        if (!other.missingBlobDigests_.isEmpty()) {
          // When this builder is empty, it shares the other message's list and clears the bit so a
          // copy is made before any mutation. Otherwise the entries are appended, giving for
          // example [a, b] merged with [c] as [a, b, c].
          if (missingBlobDigests_.isEmpty()) {
            missingBlobDigests_ = other.missingBlobDigests_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureMissingBlobDigestsIsMutable();
            missingBlobDigests_.addAll(other.missingBlobDigests_);
          }
          onChanged();
        }
      } else {
        if (!other.missingBlobDigests_.isEmpty()) {
          // An empty field builder is discarded so the other list can be shared directly; it is
          // recreated only when alwaysUseFieldBuilders forces field-builder mode.
          if (missingBlobDigestsBuilder_.isEmpty()) {
            missingBlobDigestsBuilder_.dispose();
            missingBlobDigestsBuilder_ = null;
            missingBlobDigests_ = other.missingBlobDigests_;
            bitField0_ = (bitField0_ & ~0x00000001);
            missingBlobDigestsBuilder_ =
              FindMissingBlobsResponse.alwaysUseFieldBuilders ?
                 internalGetMissingBlobDigestsFieldBuilder() : null;
          } else {
            // A non-empty field builder keeps its entries and appends the other message's entries
            // after them.
            missingBlobDigestsBuilder_.addAllMessages(other.missingBlobDigests_);
          }
        }
      }
      // Unknown fields are merged as well, so nothing from the other message is dropped.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No required fields exist, so a builder is always ready for build.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // The registry must be non-null even though this message declares no extensions.
      Objects.requireNonNull(extensionRegistry);
      boolean done = false;
      try {
        while (!done) {
          // readTag returns 0 at end of input, which ends the loop in case 0.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Each tag-18 record appends one Digest, so parsing into a non-empty builder keeps the
            // existing entries and adds the parsed ones after them.
            case 18: {
              Digest m =
                  input.readMessage(
                      Digest.parser(),
                      extensionRegistry);
              if (missingBlobDigestsBuilder_ == null) {
                ensureMissingBlobDigestsIsMutable();
                missingBlobDigests_.add(m);
              } else {
                missingBlobDigestsBuilder_.addMessage(m);
              }
              break;
            } // case 18
            default: {
              // Unrecognized tags are kept as unknown fields; parseUnknownField returns false only
              // for an end-group tag, which also stops the loop.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // If the protocol exception wraps an I/O failure, the original IOException is rethrown
        // instead.
        throw e.unwrapIOException();
      } finally {
        // Runs even when parsing fails partway, so a parent is notified and the entries read
        // before the failure stay in the builder.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Bit 0x1 set means missingBlobDigests_ is a private ArrayList this builder may mutate; clear
     * means the list may be shared with a message or be the immutable empty list.
     */
    private int bitField0_;

    /**
     * Starts as the shared immutable empty list; the first mutation replaces it with a private
     * copy.
     */
    private List<Digest> missingBlobDigests_ =
      Collections.emptyList();
    /**
     * Copy-on-write step. For example, after mergeFrom shares another message's 3 entries, the
     * first add copies them into a new ArrayList, sets the bit, and then appends, giving 4 entries
     * while the other message keeps 3.
     */
    private void ensureMissingBlobDigestsIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        missingBlobDigests_ = new ArrayList<Digest>(missingBlobDigests_);
        bitField0_ |= 0x00000001;
       }
    }

    /**
     * Null until nested Digest builders are requested; once created it holds the entries,
     * missingBlobDigests_ is null, and every accessor below branches on it.
     */
    private RepeatedFieldBuilder<
        Digest, Digest.Builder, DigestOrBuilder> missingBlobDigestsBuilder_;

    /**
     * <pre>
     * A list of the blobs requested *not* present in the storage.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
     */
    public List<Digest> getMissingBlobDigestsList() {
      // List mode returns a read-only wrapper around the current list without copying it.
      if (missingBlobDigestsBuilder_ == null) {
        return Collections.unmodifiableList(missingBlobDigests_);
      } else {
        return missingBlobDigestsBuilder_.getMessageList();
      }
    }
    /**
     * <pre>
     * A list of the blobs requested *not* present in the storage.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
     */
    public int getMissingBlobDigestsCount() {
      // Reports the size from whichever storage is active.
      if (missingBlobDigestsBuilder_ == null) {
        return missingBlobDigests_.size();
      } else {
        return missingBlobDigestsBuilder_.getCount();
      }
    }
    /**
     * <pre>
     * A list of the blobs requested *not* present in the storage.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
     */
    public Digest getMissingBlobDigests(int index) {
      // Indexes into whichever storage is active; an out-of-range index throws.
      if (missingBlobDigestsBuilder_ == null) {
        return missingBlobDigests_.get(index);
      } else {
        return missingBlobDigestsBuilder_.getMessage(index);
      }
    }
    /**
     * <pre>
     * A list of the blobs requested *not* present in the storage.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
     */
    public Builder setMissingBlobDigests(
        int index, Digest value) {
      // In list mode a null value is rejected before the private copy is made, and the index must
      // already exist because set does not grow the list.
      if (missingBlobDigestsBuilder_ == null) {
        Objects.requireNonNull(value);
        ensureMissingBlobDigestsIsMutable();
        missingBlobDigests_.set(index, value);
        onChanged();
      } else {
        missingBlobDigestsBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     * A list of the blobs requested *not* present in the storage.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
     */
    public Builder setMissingBlobDigests(
        int index, Digest.Builder builderForValue) {
      // builderForValue is built at call time, so later edits to that builder do not change the
      // stored entry.
      if (missingBlobDigestsBuilder_ == null) {
        ensureMissingBlobDigestsIsMutable();
        missingBlobDigests_.set(index, builderForValue.build());
        onChanged();
      } else {
        missingBlobDigestsBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * A list of the blobs requested *not* present in the storage.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
     */
    public Builder addMissingBlobDigests(Digest value) {
      // Appends at the end after making sure the list is a private mutable copy.
      if (missingBlobDigestsBuilder_ == null) {
        Objects.requireNonNull(value);
        ensureMissingBlobDigestsIsMutable();
        missingBlobDigests_.add(value);
        onChanged();
      } else {
        missingBlobDigestsBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <pre>
     * A list of the blobs requested *not* present in the storage.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
     */
    public Builder addMissingBlobDigests(
        int index, Digest value) {
      // Valid indexes run from 0 to the current count; entries at and after the index shift up by
      // one.
      if (missingBlobDigestsBuilder_ == null) {
        Objects.requireNonNull(value);
        ensureMissingBlobDigestsIsMutable();
        missingBlobDigests_.add(index, value);
        onChanged();
      } else {
        missingBlobDigestsBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <pre>
     * A list of the blobs requested *not* present in the storage.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
     */
    public Builder addMissingBlobDigests(
        Digest.Builder builderForValue) {
      // The builder is built immediately and the resulting message is appended.
      if (missingBlobDigestsBuilder_ == null) {
        ensureMissingBlobDigestsIsMutable();
        missingBlobDigests_.add(builderForValue.build());
        onChanged();
      } else {
        missingBlobDigestsBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * A list of the blobs requested *not* present in the storage.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
     */
    public Builder addMissingBlobDigests(
        int index, Digest.Builder builderForValue) {
      // Builds the value first, then inserts it at the index and shifts later entries up by one.
      if (missingBlobDigestsBuilder_ == null) {
        ensureMissingBlobDigestsIsMutable();
        missingBlobDigests_.add(index, builderForValue.build());
        onChanged();
      } else {
        missingBlobDigestsBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <pre>
     * A list of the blobs requested *not* present in the storage.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
     */
    public Builder addAllMissingBlobDigests(
        Iterable<? extends Digest> values) {
      // Appends every element in iteration order after taking a private copy of the list.
      if (missingBlobDigestsBuilder_ == null) {
        ensureMissingBlobDigestsIsMutable();
        AbstractMessageLite.Builder.addAll(
            values, missingBlobDigests_);
        onChanged();
      } else {
        missingBlobDigestsBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <pre>
     * A list of the blobs requested *not* present in the storage.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
     */
    public Builder clearMissingBlobDigests() {
      // Returns to the shared empty list and clears the bit, so the next add makes a fresh private
      // copy.
      if (missingBlobDigestsBuilder_ == null) {
        missingBlobDigests_ = Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        missingBlobDigestsBuilder_.clear();
      }
      return this;
    }
    /**
     * <pre>
     * A list of the blobs requested *not* present in the storage.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
     */
    public Builder removeMissingBlobDigests(int index) {
      // Entries after the removed index shift down by one; an out-of-range index throws.
      if (missingBlobDigestsBuilder_ == null) {
        ensureMissingBlobDigestsIsMutable();
        missingBlobDigests_.remove(index);
        onChanged();
      } else {
        missingBlobDigestsBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <pre>
     * A list of the blobs requested *not* present in the storage.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
     */
    public Digest.Builder getMissingBlobDigestsBuilder(
        int index) {
      // Switches the builder to field-builder mode for the rest of its life; edits to the returned
      // builder appear in the entry list at build time.
      return internalGetMissingBlobDigestsFieldBuilder().getBuilder(index);
    }
    /**
     * <pre>
     * A list of the blobs requested *not* present in the storage.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
     */
    public DigestOrBuilder getMissingBlobDigestsOrBuilder(
        int index) {
      // In list mode this returns the stored Digest; in field-builder mode it returns a nested
      // builder if one exists, otherwise the message.
      if (missingBlobDigestsBuilder_ == null) {
        return missingBlobDigests_.get(index);
      } else {
        return missingBlobDigestsBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <pre>
     * A list of the blobs requested *not* present in the storage.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
     */
    public List<? extends DigestOrBuilder>
         getMissingBlobDigestsOrBuilderList() {
      // Both branches return a read-only view: the field builder's live view or an unmodifiable
      // wrapper of the list.
      if (missingBlobDigestsBuilder_ != null) {
        return missingBlobDigestsBuilder_.getMessageOrBuilderList();
      } else {
        return Collections.unmodifiableList(missingBlobDigests_);
      }
    }
    /**
     * <pre>
     * A list of the blobs requested *not* present in the storage.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
     */
    public Digest.Builder addMissingBlobDigestsBuilder() {
      // Appends a default Digest entry and returns its builder, switching to field-builder mode.
      return internalGetMissingBlobDigestsFieldBuilder().addBuilder(
          Digest.getDefaultInstance());
    }
    /**
     * <pre>
     * A list of the blobs requested *not* present in the storage.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
     */
    public Digest.Builder addMissingBlobDigestsBuilder(
        int index) {
      // Inserts a default Digest at the index, shifting later entries, and returns its builder.
      return internalGetMissingBlobDigestsFieldBuilder().addBuilder(
          index, Digest.getDefaultInstance());
    }
    /**
     * <pre>
     * A list of the blobs requested *not* present in the storage.
     * </pre>
     *
     * <code>repeated .build.bazel.remote.execution.v2.Digest missing_blob_digests = 2;</code>
     */
    public List<Digest.Builder>
         getMissingBlobDigestsBuilderList() {
      // Forces field-builder mode and returns one builder per entry in list order.
      return internalGetMissingBlobDigestsFieldBuilder().getBuilderList();
    }
    private RepeatedFieldBuilder<
        Digest, Digest.Builder, DigestOrBuilder>
        internalGetMissingBlobDigestsFieldBuilder() {
      // On first use the current list is handed over together with the ownership bit, so the field
      // builder knows whether it must copy before mutating. The parent and clean state are passed
      // too, and the plain list is then nulled so only one storage holds entries.
      if (missingBlobDigestsBuilder_ == null) {
        missingBlobDigestsBuilder_ = new RepeatedFieldBuilder<
            Digest, Digest.Builder, DigestOrBuilder>(
                missingBlobDigests_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        missingBlobDigests_ = null;
      }
      return missingBlobDigestsBuilder_;
    }
  }

  /**
   * Shared empty message returned by getDefaultInstance and used to start every newBuilder call.
   */
  private static final FindMissingBlobsResponse DEFAULT_INSTANCE;
  static {
    // Created during class initialization through the no-argument constructor, which sets the
    // empty list.
    DEFAULT_INSTANCE = new FindMissingBlobsResponse();
  }

  /**
   * Returns the same object on every call, so identity comparison with it is meaningful, as
   * mergeFrom does.
   */
  public static FindMissingBlobsResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Parses by feeding the input into a fresh Builder and returning buildPartial, which skips the
   * initialization check.
   */
  private static final Parser<FindMissingBlobsResponse>
      PARSER = new AbstractParser<FindMissingBlobsResponse>() {
    @Override
    public FindMissingBlobsResponse parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // A malformed input still yields a message built from the entries read so far, attached to
        // the exception for callers that want partial data.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (UninitializedMessageException e) {
        // An uninitialized-message failure is converted to the protocol exception type with the
        // partial message attached.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (IOException e) {
        // Any other I/O failure is wrapped in a protocol exception so parsePartialFrom only throws
        // InvalidProtocolBufferException.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      return builder.buildPartial();
    }
  };

  /**
   * Returns the shared PARSER instance, which nested fields and streaming callers use.
   */
  public static Parser<FindMissingBlobsResponse> parser() {
    return PARSER;
  }

  @Override
  public Parser<FindMissingBlobsResponse> getParserForType() {
    // Same PARSER as parser(), reached through the instance for generic code.
    return PARSER;
  }

  @Override
  public FindMissingBlobsResponse getDefaultInstanceForType() {
    // Returns the shared default instance, the same object getDefaultInstance returns.
    return DEFAULT_INSTANCE;
  }

}
