/*
 * Holds the outcome of one executed action as an immutable protobuf message: four repeated lists
 * for output files, output directories and their two kinds of symlinks, an int32 exit code, raw
 * stdout and stderr bytes, optional digests for those two streams, and optional execution
 * metadata. Instances come only from the nested Builder, which is filled through setters, by
 * merging another message, or by reading wire bytes in mergeFrom(CodedInputStream). buildPartial
 * then moves the builder's lists into a new message, copies the set scalar and message fields, and
 * turns the builder's presence bits into the message's smaller bit set. The message side writes
 * fields in field-number order and caches its serialized size and hash, which is sound because a
 * built message never changes. Every static parse entry point goes through PARSER, which runs a
 * fresh builder's wire loop and returns buildPartial's result.
 */
package build.bazel.remote.execution.v2;

import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;

/**
 * Protobuf type {@code build.bazel.remote.execution.v2.ActionResult}
 */
@SuppressWarnings("serial")
public final class ActionResult
    extends GeneratedMessage
    implements
    ActionResultOrBuilder {
  private static final long serialVersionUID = 0L;
  /**
   * Presence bits for the three singular message fields of a built message: 0x1 stdout digest, 0x2
   * stderr digest, 0x4 execution metadata. Only buildPartial0 sets them, by translating the
   * builder's 0x40, 0x100 and 0x200 bits; the has methods, writeTo, the size computation, equals
   * and hashCode all read them instead of null-checking the references.
   */
  private int bitField0_;
  static {
    // Runs once when the class loads and checks that the protobuf runtime on the classpath is
    // compatible with the version numbers given here; if it is not, class initialization fails and
    // no ActionResult can be used.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 2,
      /* suffix= */ "",
      "ActionResult");
  }
  // Use ActionResult.newBuilder() to construct.
  private ActionResult(GeneratedMessage.Builder<?> builder) {
    // Used only by Builder.buildPartial. The list fields are not set here and receive their values
    // from buildPartialRepeatedFields straight after, while exit code and raw bytes keep their
    // field initializers (0 and ByteString.EMPTY) unless buildPartial0 overwrites them.
    super(builder);
  }
  /**
   * Called only to create DEFAULT_INSTANCE. It sets each list to an empty list and both raw byte
   * fields to ByteString.EMPTY, so the default instance has no null list or byte field and every
   * presence bit is clear.
   */
  private ActionResult() {
    outputFiles_ = java.util.Collections.emptyList();
    outputFileSymlinks_ = java.util.Collections.emptyList();
    outputDirectories_ = java.util.Collections.emptyList();
    outputDirectorySymlinks_ = java.util.Collections.emptyList();
    stdoutRaw_ = com.google.protobuf.ByteString.EMPTY;
    stderrRaw_ = com.google.protobuf.ByteString.EMPTY;
  }

  /**
   * Returns the descriptor shared through RemoteExecutionProto; hashCode mixes its hash into every
   * message's hash, so all ActionResult hashes start from the same seed.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return build.bazel.remote.execution.v2.RemoteExecutionProto.internal_static_build_bazel_remote_execution_v2_ActionResult_descriptor;
  }

  @Override
  public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
    return build.bazel.remote.execution.v2.RemoteExecutionProto.internal_static_build_bazel_remote_execution_v2_ActionResult_descriptor;
  }

  /**
   * ensureFieldAccessorsInitialized binds the reflective field accessors to this class and its
   * Builder on first use; reflection-based operations of the base classes, such as merging from a
   * message of another type, depend on this table.
   */
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return build.bazel.remote.execution.v2.RemoteExecutionProto.internal_static_build_bazel_remote_execution_v2_ActionResult_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            build.bazel.remote.execution.v2.ActionResult.class, build.bazel.remote.execution.v2.ActionResult.Builder.class);
  }

  /**
   * Wire field number 2. writeTo tags every list element with it, and hashCode mixes it in ahead
   * of the list's own hash.
   */
  public static final int OUTPUT_FILES_FIELD_NUMBER = 2;
  /**
   * Never null in a built message: the no-arg constructor assigns an empty list and
   * buildPartialRepeatedFields assigns a list for every builder-made instance.
   */
  @SuppressWarnings("serial")
  private java.util.List<build.bazel.remote.execution.v2.OutputFile> outputFiles_;
  /**
   * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
   */
  @Override
  public java.util.List<build.bazel.remote.execution.v2.OutputFile> getOutputFilesList() {
    // Returns the stored list without copying. It is an unmodifiable wrapper, an empty list or the
    // list produced by the field builder, so callers should treat it as read-only.
    return outputFiles_;
  }
  /**
   * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
   */
  @Override
  public java.util.List<? extends build.bazel.remote.execution.v2.OutputFileOrBuilder> 
      getOutputFilesOrBuilderList() {
    // Same list object as getOutputFilesList, typed as the read-only OrBuilder view that the
    // shared interface requires.
    return outputFiles_;
  }
  /**
   * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
   */
  @Override
  public int getOutputFilesCount() {
    return outputFiles_.size();
  }
  /**
   * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
   */
  @Override
  public build.bazel.remote.execution.v2.OutputFile getOutputFiles(int index) {
    // Delegates to List.get, so an index outside 0 to count minus 1 throws
    // IndexOutOfBoundsException.
    return outputFiles_.get(index);
  }
  /**
   * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
   */
  @Override
  public build.bazel.remote.execution.v2.OutputFileOrBuilder getOutputFilesOrBuilder(
      int index) {
    return outputFiles_.get(index);
  }

  /**
   * Field number 10, although it is declared second in this class. writeTo and
   * computeSerializedSize_0 emit it after field 9, so wire order follows field numbers, not
   * declaration order.
   */
  public static final int OUTPUT_FILE_SYMLINKS_FIELD_NUMBER = 10;
  @SuppressWarnings("serial")
  private java.util.List<build.bazel.remote.execution.v2.OutputSymlink> outputFileSymlinks_;
  /**
   * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
   */
  @Override
  public java.util.List<build.bazel.remote.execution.v2.OutputSymlink> getOutputFileSymlinksList() {
    // Read-only like the output files list; the file symlinks and the directory symlinks share the
    // OutputSymlink type but live in separate lists with separate field numbers.
    return outputFileSymlinks_;
  }
  /**
   * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
   */
  @Override
  public java.util.List<? extends build.bazel.remote.execution.v2.OutputSymlinkOrBuilder> 
      getOutputFileSymlinksOrBuilderList() {
    return outputFileSymlinks_;
  }
  /**
   * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
   */
  @Override
  public int getOutputFileSymlinksCount() {
    return outputFileSymlinks_.size();
  }
  /**
   * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
   */
  @Override
  public build.bazel.remote.execution.v2.OutputSymlink getOutputFileSymlinks(int index) {
    return outputFileSymlinks_.get(index);
  }
  /**
   * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
   */
  @Override
  public build.bazel.remote.execution.v2.OutputSymlinkOrBuilder getOutputFileSymlinksOrBuilder(
      int index) {
    return outputFileSymlinks_.get(index);
  }

  /**
   * Field number 3; on the wire these records follow all output-file records and come before the
   * exit code.
   */
  public static final int OUTPUT_DIRECTORIES_FIELD_NUMBER = 3;
  @SuppressWarnings("serial")
  private java.util.List<build.bazel.remote.execution.v2.OutputDirectory> outputDirectories_;
  /**
   * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
   */
  @Override
  public java.util.List<build.bazel.remote.execution.v2.OutputDirectory> getOutputDirectoriesList() {
    return outputDirectories_;
  }
  /**
   * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
   */
  @Override
  public java.util.List<? extends build.bazel.remote.execution.v2.OutputDirectoryOrBuilder> 
      getOutputDirectoriesOrBuilderList() {
    return outputDirectories_;
  }
  /**
   * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
   */
  @Override
  public int getOutputDirectoriesCount() {
    return outputDirectories_.size();
  }
  /**
   * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
   */
  @Override
  public build.bazel.remote.execution.v2.OutputDirectory getOutputDirectories(int index) {
    return outputDirectories_.get(index);
  }
  /**
   * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
   */
  @Override
  public build.bazel.remote.execution.v2.OutputDirectoryOrBuilder getOutputDirectoriesOrBuilder(
      int index) {
    return outputDirectories_.get(index);
  }

  /**
   * Field number 11, the highest known field, so these records are the last known ones written
   * before unknown fields.
   */
  public static final int OUTPUT_DIRECTORY_SYMLINKS_FIELD_NUMBER = 11;
  @SuppressWarnings("serial")
  private java.util.List<build.bazel.remote.execution.v2.OutputSymlink> outputDirectorySymlinks_;
  /**
   * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
   */
  @Override
  public java.util.List<build.bazel.remote.execution.v2.OutputSymlink> getOutputDirectorySymlinksList() {
    return outputDirectorySymlinks_;
  }
  /**
   * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
   */
  @Override
  public java.util.List<? extends build.bazel.remote.execution.v2.OutputSymlinkOrBuilder> 
      getOutputDirectorySymlinksOrBuilderList() {
    return outputDirectorySymlinks_;
  }
  /**
   * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
   */
  @Override
  public int getOutputDirectorySymlinksCount() {
    return outputDirectorySymlinks_.size();
  }
  /**
   * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
   */
  @Override
  public build.bazel.remote.execution.v2.OutputSymlink getOutputDirectorySymlinks(int index) {
    return outputDirectorySymlinks_.get(index);
  }
  /**
   * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
   */
  @Override
  public build.bazel.remote.execution.v2.OutputSymlinkOrBuilder getOutputDirectorySymlinksOrBuilder(
      int index) {
    return outputDirectorySymlinks_.get(index);
  }

  public static final int EXIT_CODE_FIELD_NUMBER = 4;
  /**
   * Zero doubles as absent. writeTo and the size computation skip it when it is 0, so an exit code
   * of 0 is never serialized and a parsed message with no field 4 reads back as 0 as well.
   */
  private int exitCode_ = 0;
  /**
   * <code>int32 exit_code = 4;</code>
   * @return The exitCode.
   */
  @Override
  public int getExitCode() {
    return exitCode_;
  }

  public static final int STDOUT_RAW_FIELD_NUMBER = 5;
  /**
   * Empty means absent: writeTo skips an empty value, and the getter never returns null, only
   * ByteString.EMPTY when nothing was set.
   */
  private com.google.protobuf.ByteString stdoutRaw_ = com.google.protobuf.ByteString.EMPTY;
  /**
   * <code>bytes stdout_raw = 5;</code>
   * @return The stdoutRaw.
   */
  @Override
  public com.google.protobuf.ByteString getStdoutRaw() {
    return stdoutRaw_;
  }

  public static final int STDOUT_DIGEST_FIELD_NUMBER = 6;
  /**
   * Null when absent; presence is tracked separately by bit 0x1 of bitField0_, and the getters
   * substitute Digest's default instance for null so callers never receive null.
   */
  private build.bazel.remote.execution.v2.Digest stdoutDigest_;
  /**
   * <code>.build.bazel.remote.execution.v2.Digest stdout_digest = 6;</code>
   * @return Whether the stdoutDigest field is set.
   */
  @Override
  public boolean hasStdoutDigest() {
    // Reads the presence bit rather than testing the reference, so a digest that was set to
    // Digest's default instance still counts as present and is still written.
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>.build.bazel.remote.execution.v2.Digest stdout_digest = 6;</code>
   * @return The stdoutDigest.
   */
  @Override
  public build.bazel.remote.execution.v2.Digest getStdoutDigest() {
    // Falls back to the shared default Digest, so reading an absent field yields an empty digest;
    // only hasStdoutDigest tells absent from empty.
    return stdoutDigest_ == null ? build.bazel.remote.execution.v2.Digest.getDefaultInstance() : stdoutDigest_;
  }
  /**
   * <code>.build.bazel.remote.execution.v2.Digest stdout_digest = 6;</code>
   */
  @Override
  public build.bazel.remote.execution.v2.DigestOrBuilder getStdoutDigestOrBuilder() {
    return stdoutDigest_ == null ? build.bazel.remote.execution.v2.Digest.getDefaultInstance() : stdoutDigest_;
  }

  public static final int STDERR_RAW_FIELD_NUMBER = 7;
  /**
   * Same empty-means-absent rule as stdoutRaw_; field 7 is written only when this holds at least
   * one byte.
   */
  private com.google.protobuf.ByteString stderrRaw_ = com.google.protobuf.ByteString.EMPTY;
  /**
   * <code>bytes stderr_raw = 7;</code>
   * @return The stderrRaw.
   */
  @Override
  public com.google.protobuf.ByteString getStderrRaw() {
    return stderrRaw_;
  }

  public static final int STDERR_DIGEST_FIELD_NUMBER = 8;
  /**
   * Presence bit 0x2; handled exactly like the stdout digest, including the default-instance
   * fallback in both getters.
   */
  private build.bazel.remote.execution.v2.Digest stderrDigest_;
  /**
   * <code>.build.bazel.remote.execution.v2.Digest stderr_digest = 8;</code>
   * @return Whether the stderrDigest field is set.
   */
  @Override
  public boolean hasStderrDigest() {
    // A stderr digest set to Digest's default instance is still reported present here and still
    // serialized.
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <code>.build.bazel.remote.execution.v2.Digest stderr_digest = 8;</code>
   * @return The stderrDigest.
   */
  @Override
  public build.bazel.remote.execution.v2.Digest getStderrDigest() {
    return stderrDigest_ == null ? build.bazel.remote.execution.v2.Digest.getDefaultInstance() : stderrDigest_;
  }
  /**
   * <code>.build.bazel.remote.execution.v2.Digest stderr_digest = 8;</code>
   */
  @Override
  public build.bazel.remote.execution.v2.DigestOrBuilder getStderrDigestOrBuilder() {
    return stderrDigest_ == null ? build.bazel.remote.execution.v2.Digest.getDefaultInstance() : stderrDigest_;
  }

  public static final int EXECUTION_METADATA_FIELD_NUMBER = 9;
  /**
   * Presence bit 0x4; null when absent, with the getters returning ExecutedActionMetadata's
   * default instance instead.
   */
  private build.bazel.remote.execution.v2.ExecutedActionMetadata executionMetadata_;
  /**
   * <code>.build.bazel.remote.execution.v2.ExecutedActionMetadata execution_metadata = 9;</code>
   * @return Whether the executionMetadata field is set.
   */
  @Override
  public boolean hasExecutionMetadata() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <code>.build.bazel.remote.execution.v2.ExecutedActionMetadata execution_metadata = 9;</code>
   * @return The executionMetadata.
   */
  @Override
  public build.bazel.remote.execution.v2.ExecutedActionMetadata getExecutionMetadata() {
    // Reading this when hasExecutionMetadata is false gives the default metadata, which callers
    // cannot tell from metadata that was explicitly set empty without the has check.
    return executionMetadata_ == null ? build.bazel.remote.execution.v2.ExecutedActionMetadata.getDefaultInstance() : executionMetadata_;
  }
  /**
   * <code>.build.bazel.remote.execution.v2.ExecutedActionMetadata execution_metadata = 9;</code>
   */
  @Override
  public build.bazel.remote.execution.v2.ExecutedActionMetadataOrBuilder getExecutionMetadataOrBuilder() {
    return executionMetadata_ == null ? build.bazel.remote.execution.v2.ExecutedActionMetadata.getDefaultInstance() : executionMetadata_;
  }

  /**
   * Cache of the initialization check: -1 not yet checked, 1 initialized, 0 not initialized.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No field in this message carries a required-field check, and nothing here sets the cache to
    // 0, so the first call stores 1 and every call returns true; Builder.build therefore never
    // throws for a missing field of this type.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Fields go out in ascending field number, 2, 3, 4 up to 11. A repeated field writes one
    // tagged record per element in list order, so a list of three output files produces three
    // field-2 records.
    for (int i = 0; i < outputFiles_.size(); i++) {
      output.writeMessage(2, outputFiles_.get(i));
    }
    for (int i = 0; i < outputDirectories_.size(); i++) {
      output.writeMessage(3, outputDirectories_.get(i));
    }
    // Implicit-presence scalars: a zero exit code and empty byte strings are skipped. These
    // conditions must match computeSerializedSize_0 exactly, or getSerializedSize would disagree
    // with the number of bytes actually written.
    if (exitCode_ != 0) {
      output.writeInt32(4, exitCode_);
    }
    if (!stdoutRaw_.isEmpty()) {
      output.writeBytes(5, stdoutRaw_);
    }
    // Message fields are written according to their presence bit, not a null test, so a present
    // but empty digest still costs a tag and a zero length.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(6, getStdoutDigest());
    }
    if (!stderrRaw_.isEmpty()) {
      output.writeBytes(7, stderrRaw_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeMessage(8, getStderrDigest());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      output.writeMessage(9, getExecutionMetadata());
    }
    for (int i = 0; i < outputFileSymlinks_.size(); i++) {
      output.writeMessage(10, outputFileSymlinks_.get(i));
    }
    for (int i = 0; i < outputDirectorySymlinks_.size(); i++) {
      output.writeMessage(11, outputDirectorySymlinks_.get(i));
    }
    // Unknown fields kept from parsing are appended last, so fields this class does not know
    // survive a parse and re-serialize round trip.
    getUnknownFields().writeTo(output);
  }

  /**
   * Sums each field's tag plus payload size under the same conditions as writeTo. For example a
   * message holding only an exit code of 1 costs 2 bytes: one for tag 32 and one for the varint 1.
   */
  private int computeSerializedSize_0() {
    int size = 0;
    // Each element counts separately with its own tag and length prefix, matching the
    // one-record-per-element loop in writeTo.
    for (int i = 0; i < outputFiles_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, outputFiles_.get(i));
    }
    for (int i = 0; i < outputDirectories_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, outputDirectories_.get(i));
    }
    if (exitCode_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(4, exitCode_);
    }
    if (!stdoutRaw_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(5, stdoutRaw_);
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(6, getStdoutDigest());
    }
    if (!stderrRaw_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeBytesSize(7, stderrRaw_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(8, getStderrDigest());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(9, getExecutionMetadata());
    }
    for (int i = 0; i < outputFileSymlinks_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(10, outputFileSymlinks_.get(i));
    }
    for (int i = 0; i < outputDirectorySymlinks_.size(); i++) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(11, outputDirectorySymlinks_.get(i));
    }
    return size;
  }

  @Override
  public int getSerializedSize() {
    // A memoizedSize of -1 means not yet computed. Caching is sound because a built message cannot
    // change; the size of unknown fields is added on top of the known-field total.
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
    // Identity short-cut; then an object of any other type falls back to the superclass comparison
    // instead of returning false outright.
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof build.bazel.remote.execution.v2.ActionResult)) {
      return super.equals(obj);
    }
    build.bazel.remote.execution.v2.ActionResult other = (build.bazel.remote.execution.v2.ActionResult) obj;

    // Lists compare element by element in order, so the same outputs in a different order make two
    // results unequal.
    if (!getOutputFilesList()
        .equals(other.getOutputFilesList())) return false;
    if (!getOutputFileSymlinksList()
        .equals(other.getOutputFileSymlinksList())) return false;
    if (!getOutputDirectoriesList()
        .equals(other.getOutputDirectoriesList())) return false;
    if (!getOutputDirectorySymlinksList()
        .equals(other.getOutputDirectorySymlinksList())) return false;
    // Scalars compare by value even when unset; an unset exit code and an explicit 0 are equal
    // because both read as 0.
    if (getExitCode()
        != other.getExitCode()) return false;
    if (!getStdoutRaw()
        .equals(other.getStdoutRaw())) return false;
    // Presence must match before values are compared: an absent digest and a present default
    // digest differ here even though both getters return the same default instance.
    if (hasStdoutDigest() != other.hasStdoutDigest()) return false;
    if (hasStdoutDigest()) {
      if (!getStdoutDigest()
          .equals(other.getStdoutDigest())) return false;
    }
    if (!getStderrRaw()
        .equals(other.getStderrRaw())) return false;
    if (hasStderrDigest() != other.hasStderrDigest()) return false;
    if (hasStderrDigest()) {
      if (!getStderrDigest()
          .equals(other.getStderrDigest())) return false;
    }
    if (hasExecutionMetadata() != other.hasExecutionMetadata()) return false;
    if (hasExecutionMetadata()) {
      if (!getExecutionMetadata()
          .equals(other.getExecutionMetadata())) return false;
    }
    // Unknown fields take part in equality, so two results that differ only in fields this class
    // cannot read are still unequal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // A memoizedHashCode of 0 marks not computed; a hash that happens to come out as 0 is
    // recomputed on every call but stays correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Starts from 41 and the descriptor hash, then folds each field in as 37 times hash plus the
    // field number, followed by 53 times hash plus the value's hash. For example, the exit code 1
    // step gives hash = 53 * (37 * hash + 4) + 1.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // Repeated fields contribute only when non-empty and message fields only when present, so
    // those absent fields leave the hash untouched, while exit code and both raw byte fields are
    // always mixed in, zero and empty values included.
    if (getOutputFilesCount() > 0) {
      hash = (37 * hash) + OUTPUT_FILES_FIELD_NUMBER;
      hash = (53 * hash) + getOutputFilesList().hashCode();
    }
    if (getOutputFileSymlinksCount() > 0) {
      hash = (37 * hash) + OUTPUT_FILE_SYMLINKS_FIELD_NUMBER;
      hash = (53 * hash) + getOutputFileSymlinksList().hashCode();
    }
    if (getOutputDirectoriesCount() > 0) {
      hash = (37 * hash) + OUTPUT_DIRECTORIES_FIELD_NUMBER;
      hash = (53 * hash) + getOutputDirectoriesList().hashCode();
    }
    if (getOutputDirectorySymlinksCount() > 0) {
      hash = (37 * hash) + OUTPUT_DIRECTORY_SYMLINKS_FIELD_NUMBER;
      hash = (53 * hash) + getOutputDirectorySymlinksList().hashCode();
    }
    // Mixed in unconditionally, consistent with equals, which compares exit codes whether or not
    // they were set.
    hash = (37 * hash) + EXIT_CODE_FIELD_NUMBER;
    hash = (53 * hash) + getExitCode();
    hash = (37 * hash) + STDOUT_RAW_FIELD_NUMBER;
    hash = (53 * hash) + getStdoutRaw().hashCode();
    if (hasStdoutDigest()) {
      hash = (37 * hash) + STDOUT_DIGEST_FIELD_NUMBER;
      hash = (53 * hash) + getStdoutDigest().hashCode();
    }
    hash = (37 * hash) + STDERR_RAW_FIELD_NUMBER;
    hash = (53 * hash) + getStderrRaw().hashCode();
    if (hasStderrDigest()) {
      hash = (37 * hash) + STDERR_DIGEST_FIELD_NUMBER;
      hash = (53 * hash) + getStderrDigest().hashCode();
    }
    if (hasExecutionMetadata()) {
      hash = (37 * hash) + EXECUTION_METADATA_FIELD_NUMBER;
      hash = (53 * hash) + getExecutionMetadata().hashCode();
    }
    // Unknown fields are folded in last with multiplier 29, matching equals, which also compares
    // them.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * The ByteBuffer, ByteString and byte-array overloads call PARSER directly and report malformed
   * input as InvalidProtocolBufferException carrying the part parsed so far.
   */
  public static build.bazel.remote.execution.v2.ActionResult parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  /**
   * The registry is handed to the builder's wire loop, which passes it on to each nested message
   * it reads; a null registry makes that loop throw NullPointerException.
   */
  public static build.bazel.remote.execution.v2.ActionResult parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static build.bazel.remote.execution.v2.ActionResult parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static build.bazel.remote.execution.v2.ActionResult parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static build.bazel.remote.execution.v2.ActionResult parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static build.bazel.remote.execution.v2.ActionResult parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream overloads go through parseWithIOException, so a failure of the stream itself reaches
   * the caller as the IOException it is.
   */
  public static build.bazel.remote.execution.v2.ActionResult parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static build.bazel.remote.execution.v2.ActionResult parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Expects a varint length prefix ahead of the message bytes, so several messages written back to
   * back in delimited form can be read one at a time from the same stream.
   */
  public static build.bazel.remote.execution.v2.ActionResult parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static build.bazel.remote.execution.v2.ActionResult parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads from an already positioned CodedInputStream until its end or an end-group tag, as the
   * builder's wire loop decides.
   */
  public static build.bazel.remote.execution.v2.ActionResult parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static build.bazel.remote.execution.v2.ActionResult parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // Goes through DEFAULT_INSTANCE.toBuilder, which for the default instance returns a fresh
    // empty Builder without any merge.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(build.bazel.remote.execution.v2.ActionResult prototype) {
    // Copies prototype through mergeFrom, so only its non-zero exit code, non-empty byte strings,
    // present message fields, non-empty lists and unknown fields are taken over.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // The identity test skips a pointless merge of the default instance; any other message is
    // merged into a new Builder, which adopts its lists without copying them.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // Creates a builder attached to a parent builder, used when an ActionResult is edited as a
    // nested field of an enclosing message's builder so this builder's changes are reported to the
    // parent.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code build.bazel.remote.execution.v2.ActionResult}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      build.bazel.remote.execution.v2.ActionResultOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return build.bazel.remote.execution.v2.RemoteExecutionProto.internal_static_build_bazel_remote_execution_v2_ActionResult_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Same accessor table as the message's; the Builder class is bound to it here as well so
      // reflective setters work on builders.
      return build.bazel.remote.execution.v2.RemoteExecutionProto.internal_static_build_bazel_remote_execution_v2_ActionResult_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              build.bazel.remote.execution.v2.ActionResult.class, build.bazel.remote.execution.v2.ActionResult.Builder.class);
    }

    // Construct using build.bazel.remote.execution.v2.ActionResult.newBuilder()
    private Builder() {
      // Private: builders come from newBuilder, toBuilder or newBuilderForType, never from outside
      // code directly.
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * When the library's alwaysUseFieldBuilders flag is on, all seven field builders are created
     * up front, so every list and message field runs in builder mode from the start; otherwise
     * each is created lazily when first needed.
     */
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessage.alwaysUseFieldBuilders) {
        internalGetOutputFilesFieldBuilder();
        internalGetOutputFileSymlinksFieldBuilder();
        internalGetOutputDirectoriesFieldBuilder();
        internalGetOutputDirectorySymlinksFieldBuilder();
        internalGetStdoutDigestFieldBuilder();
        internalGetStderrDigestFieldBuilder();
        internalGetExecutionMetadataFieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      // Returns every field to its default in either storage mode: lists go back to a shared empty
      // list or have their field builder emptied, singular sub-builders are disposed and dropped,
      // and all presence and ownership bits end cleared.
      super.clear();
      bitField0_ = 0;
      // In builder mode the list reference stays null and the RepeatedFieldBuilder is emptied in
      // place, so the field stays in builder mode after clear.
      if (outputFilesBuilder_ == null) {
        outputFiles_ = java.util.Collections.emptyList();
      } else {
        outputFiles_ = null;
        outputFilesBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000001);
      if (outputFileSymlinksBuilder_ == null) {
        outputFileSymlinks_ = java.util.Collections.emptyList();
      } else {
        outputFileSymlinks_ = null;
        outputFileSymlinksBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000002);
      if (outputDirectoriesBuilder_ == null) {
        outputDirectories_ = java.util.Collections.emptyList();
      } else {
        outputDirectories_ = null;
        outputDirectoriesBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000004);
      if (outputDirectorySymlinksBuilder_ == null) {
        outputDirectorySymlinks_ = java.util.Collections.emptyList();
      } else {
        outputDirectorySymlinks_ = null;
        outputDirectorySymlinksBuilder_.clear();
      }
      bitField0_ = (bitField0_ & ~0x00000008);
      // Scalars are reset directly; their presence bits are already zero from the assignment at
      // the top of this method.
      exitCode_ = 0;
      stdoutRaw_ = com.google.protobuf.ByteString.EMPTY;
      stdoutDigest_ = null;
      // Disposing detaches the sub-builder from this builder before it is dropped, so edits to a
      // sub-builder handed out earlier no longer reach this builder.
      if (stdoutDigestBuilder_ != null) {
        stdoutDigestBuilder_.dispose();
        stdoutDigestBuilder_ = null;
      }
      stderrRaw_ = com.google.protobuf.ByteString.EMPTY;
      stderrDigest_ = null;
      if (stderrDigestBuilder_ != null) {
        stderrDigestBuilder_.dispose();
        stderrDigestBuilder_ = null;
      }
      executionMetadata_ = null;
      if (executionMetadataBuilder_ != null) {
        executionMetadataBuilder_.dispose();
        executionMetadataBuilder_ = null;
      }
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return build.bazel.remote.execution.v2.RemoteExecutionProto.internal_static_build_bazel_remote_execution_v2_ActionResult_descriptor;
    }

    @Override
    public build.bazel.remote.execution.v2.ActionResult getDefaultInstanceForType() {
      return build.bazel.remote.execution.v2.ActionResult.getDefaultInstance();
    }

    @Override
    public build.bazel.remote.execution.v2.ActionResult build() {
      // Builds and then checks the result; since the message's isInitialized always returns true,
      // this behaves like buildPartial.
      build.bazel.remote.execution.v2.ActionResult result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public build.bazel.remote.execution.v2.ActionResult buildPartial() {
      // Creates the message, moves the lists over, then copies scalar and message fields only if a
      // bit remains set. The list ownership bits are cleared inside buildPartialRepeatedFields
      // first, so a builder changed only by addOutputFiles has bitField0_ 0x1, which drops to 0,
      // and buildPartial0 is skipped.
      build.bazel.remote.execution.v2.ActionResult result = new build.bazel.remote.execution.v2.ActionResult(this);
      buildPartialRepeatedFields(result);
      if (bitField0_ != 0) { buildPartial0(result); }
      onBuilt();
      return result;
    }

    /**
     * Hands each list to the message without copying. A list this builder owns (ownership bit set)
     * is wrapped unmodifiable and the bit cleared, so the next edit here makes a fresh copy
     * through the matching ensure method and cannot alter the built message.
     */
    private void buildPartialRepeatedFields(build.bazel.remote.execution.v2.ActionResult result) {
      if (outputFilesBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0)) {
          outputFiles_ = java.util.Collections.unmodifiableList(outputFiles_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.outputFiles_ = outputFiles_;
      } else {
        // In builder mode the RepeatedFieldBuilder supplies the list, and the builder itself stays
        // in builder mode for later edits.
        result.outputFiles_ = outputFilesBuilder_.build();
      }
      if (outputFileSymlinksBuilder_ == null) {
        if (((bitField0_ & 0x00000002) != 0)) {
          outputFileSymlinks_ = java.util.Collections.unmodifiableList(outputFileSymlinks_);
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.outputFileSymlinks_ = outputFileSymlinks_;
      } else {
        result.outputFileSymlinks_ = outputFileSymlinksBuilder_.build();
      }
      if (outputDirectoriesBuilder_ == null) {
        if (((bitField0_ & 0x00000004) != 0)) {
          outputDirectories_ = java.util.Collections.unmodifiableList(outputDirectories_);
          bitField0_ = (bitField0_ & ~0x00000004);
        }
        result.outputDirectories_ = outputDirectories_;
      } else {
        result.outputDirectories_ = outputDirectoriesBuilder_.build();
      }
      if (outputDirectorySymlinksBuilder_ == null) {
        if (((bitField0_ & 0x00000008) != 0)) {
          outputDirectorySymlinks_ = java.util.Collections.unmodifiableList(outputDirectorySymlinks_);
          bitField0_ = (bitField0_ & ~0x00000008);
        }
        result.outputDirectorySymlinks_ = outputDirectorySymlinks_;
      } else {
        result.outputDirectorySymlinks_ = outputDirectorySymlinksBuilder_.build();
      }
    }

    /**
     * Maps builder bits to message state: 0x10 exit code, 0x20 stdout bytes and 0x80 stderr bytes
     * are copied as they are, while 0x40, 0x100 and 0x200 copy the three message fields and become
     * message bits 0x1, 0x2 and 0x4. For example builder bits 0x140, both digests set, yield
     * message bits 0x3.
     */
    private void buildPartial0(build.bazel.remote.execution.v2.ActionResult result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.exitCode_ = exitCode_;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.stdoutRaw_ = stdoutRaw_;
      }
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000040) != 0)) {
        // In builder mode the sub-builder is built now, so the message holds a finished snapshot
        // rather than anything still editable.
        result.stdoutDigest_ = stdoutDigestBuilder_ == null
            ? stdoutDigest_
            : stdoutDigestBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000080) != 0)) {
        result.stderrRaw_ = stderrRaw_;
      }
      if (((from_bitField0_ & 0x00000100) != 0)) {
        result.stderrDigest_ = stderrDigestBuilder_ == null
            ? stderrDigest_
            : stderrDigestBuilder_.build();
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000200) != 0)) {
        result.executionMetadata_ = executionMetadataBuilder_ == null
            ? executionMetadata_
            : executionMetadataBuilder_.build();
        to_bitField0_ |= 0x00000004;
      }
      // Combined into the result with OR after all three checks, so the message gains exactly the
      // presence bits of the fields copied above.
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // A message of this exact type takes the typed path below; anything else goes to the
      // superclass's descriptor-driven merge.
      if (other instanceof build.bazel.remote.execution.v2.ActionResult) {
        return mergeFrom((build.bazel.remote.execution.v2.ActionResult)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(build.bazel.remote.execution.v2.ActionResult other) {
      // Merging the default instance changes nothing, so it returns at once by identity without
      // calling onChanged.
      if (other == build.bazel.remote.execution.v2.ActionResult.getDefaultInstance()) return this;
      // Repeated fields append other's elements after this builder's. When this list is empty,
      // other's list is adopted as it is and marked not owned, so no copy happens until this
      // builder next edits the list.
      if (outputFilesBuilder_ == null) {
        if (!other.outputFiles_.isEmpty()) {
          if (outputFiles_.isEmpty()) {
            outputFiles_ = other.outputFiles_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            ensureOutputFilesIsMutable();
            outputFiles_.addAll(other.outputFiles_);
          }
          onChanged();
        }
      } else {
        // If the field builder holds nothing, it is discarded and other's list is adopted as in
        // list mode; a field builder is recreated only when alwaysUseFieldBuilders requires
        // builder mode.
        if (!other.outputFiles_.isEmpty()) {
          if (outputFilesBuilder_.isEmpty()) {
            outputFilesBuilder_.dispose();
            outputFilesBuilder_ = null;
            outputFiles_ = other.outputFiles_;
            bitField0_ = (bitField0_ & ~0x00000001);
            outputFilesBuilder_ = 
              GeneratedMessage.alwaysUseFieldBuilders ?
                 internalGetOutputFilesFieldBuilder() : null;
          } else {
            outputFilesBuilder_.addAllMessages(other.outputFiles_);
          }
        }
      }
      // Same append-or-adopt rule for file symlinks, using ownership bit 0x2.
      if (outputFileSymlinksBuilder_ == null) {
        if (!other.outputFileSymlinks_.isEmpty()) {
          if (outputFileSymlinks_.isEmpty()) {
            outputFileSymlinks_ = other.outputFileSymlinks_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureOutputFileSymlinksIsMutable();
            outputFileSymlinks_.addAll(other.outputFileSymlinks_);
          }
          onChanged();
        }
      } else {
        if (!other.outputFileSymlinks_.isEmpty()) {
          if (outputFileSymlinksBuilder_.isEmpty()) {
            outputFileSymlinksBuilder_.dispose();
            outputFileSymlinksBuilder_ = null;
            outputFileSymlinks_ = other.outputFileSymlinks_;
            bitField0_ = (bitField0_ & ~0x00000002);
            outputFileSymlinksBuilder_ = 
              GeneratedMessage.alwaysUseFieldBuilders ?
                 internalGetOutputFileSymlinksFieldBuilder() : null;
          } else {
            outputFileSymlinksBuilder_.addAllMessages(other.outputFileSymlinks_);
          }
        }
      }
      // Same rule for output directories, using ownership bit 0x4.
      if (outputDirectoriesBuilder_ == null) {
        if (!other.outputDirectories_.isEmpty()) {
          if (outputDirectories_.isEmpty()) {
            outputDirectories_ = other.outputDirectories_;
            bitField0_ = (bitField0_ & ~0x00000004);
          } else {
            ensureOutputDirectoriesIsMutable();
            outputDirectories_.addAll(other.outputDirectories_);
          }
          onChanged();
        }
      } else {
        if (!other.outputDirectories_.isEmpty()) {
          if (outputDirectoriesBuilder_.isEmpty()) {
            outputDirectoriesBuilder_.dispose();
            outputDirectoriesBuilder_ = null;
            outputDirectories_ = other.outputDirectories_;
            bitField0_ = (bitField0_ & ~0x00000004);
            outputDirectoriesBuilder_ = 
              GeneratedMessage.alwaysUseFieldBuilders ?
                 internalGetOutputDirectoriesFieldBuilder() : null;
          } else {
            outputDirectoriesBuilder_.addAllMessages(other.outputDirectories_);
          }
        }
      }
      // Same rule for directory symlinks, using ownership bit 0x8.
      if (outputDirectorySymlinksBuilder_ == null) {
        if (!other.outputDirectorySymlinks_.isEmpty()) {
          if (outputDirectorySymlinks_.isEmpty()) {
            outputDirectorySymlinks_ = other.outputDirectorySymlinks_;
            bitField0_ = (bitField0_ & ~0x00000008);
          } else {
            ensureOutputDirectorySymlinksIsMutable();
            outputDirectorySymlinks_.addAll(other.outputDirectorySymlinks_);
          }
          onChanged();
        }
      } else {
        if (!other.outputDirectorySymlinks_.isEmpty()) {
          if (outputDirectorySymlinksBuilder_.isEmpty()) {
            outputDirectorySymlinksBuilder_.dispose();
            outputDirectorySymlinksBuilder_ = null;
            outputDirectorySymlinks_ = other.outputDirectorySymlinks_;
            bitField0_ = (bitField0_ & ~0x00000008);
            outputDirectorySymlinksBuilder_ = 
              GeneratedMessage.alwaysUseFieldBuilders ?
                 internalGetOutputDirectorySymlinksFieldBuilder() : null;
          } else {
            outputDirectorySymlinksBuilder_.addAllMessages(other.outputDirectorySymlinks_);
          }
        }
      }
      // Scalars follow last non-default wins: other's exit code and raw bytes replace this
      // builder's only when non-zero or non-empty, so merging in a result with exit code 0 keeps
      // the code already held here.
      if (other.getExitCode() != 0) {
        setExitCode(other.getExitCode());
      }
      if (!other.getStdoutRaw().isEmpty()) {
        setStdoutRaw(other.getStdoutRaw());
      }
      // Present message fields are merged field by field through the merge methods rather than
      // replacing the whole digest or metadata.
      if (other.hasStdoutDigest()) {
        mergeStdoutDigest(other.getStdoutDigest());
      }
      if (!other.getStderrRaw().isEmpty()) {
        setStderrRaw(other.getStderrRaw());
      }
      if (other.hasStderrDigest()) {
        mergeStderrDigest(other.getStderrDigest());
      }
      if (other.hasExecutionMetadata()) {
        mergeExecutionMetadata(other.getExecutionMetadata());
      }
      // Unknown fields are combined, then onChanged runs once for the whole merge.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No required fields exist, so a builder is always ready to build.
      return true;
    }

    @Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // A null registry is rejected before any byte is read; callers without extensions pass an
      // empty registry instead.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        // Reads tag by tag until tag 0, meaning end of input, or an end-group tag. Each tag is the
        // field number shifted left by 3 bits ORed with the wire type, which is how the case
        // labels below are formed.
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // 18 is field 2 with wire type 2 (length-delimited), since 2 times 8 plus 2 is 18.
            case 18: {
              build.bazel.remote.execution.v2.OutputFile m =
                  input.readMessage(
                      build.bazel.remote.execution.v2.OutputFile.parser(),
                      extensionRegistry);
              // Each parsed element is appended, so repeated field-2 records accumulate in wire
              // order; in list mode the first one makes the list owned through
              // ensureOutputFilesIsMutable.
              if (outputFilesBuilder_ == null) {
                ensureOutputFilesIsMutable();
                outputFiles_.add(m);
              } else {
                outputFilesBuilder_.addMessage(m);
              }
              break;
            } // case 18
            // 26 is field 3, length-delimited: 3 times 8 plus 2.
            case 26: {
              build.bazel.remote.execution.v2.OutputDirectory m =
                  input.readMessage(
                      build.bazel.remote.execution.v2.OutputDirectory.parser(),
                      extensionRegistry);
              if (outputDirectoriesBuilder_ == null) {
                ensureOutputDirectoriesIsMutable();
                outputDirectories_.add(m);
              } else {
                outputDirectoriesBuilder_.addMessage(m);
              }
              break;
            } // case 26
            // 32 is field 4 with wire type 0 (varint). Bit 0x10 is set even when the value read is
            // 0, and a later field-4 record overwrites an earlier one.
            case 32: {
              exitCode_ = input.readInt32();
              bitField0_ |= 0x00000010;
              break;
            } // case 32
            // 42 is field 5, length-delimited; a second field-5 record replaces the first rather
            // than concatenating.
            case 42: {
              stdoutRaw_ = input.readBytes();
              bitField0_ |= 0x00000020;
              break;
            } // case 42
            // 50 is field 6. Reading goes into the sub-builder, so a second field-6 record merges
            // into the first instead of replacing it; this also moves the digest into builder
            // mode.
            case 50: {
              input.readMessage(
                  internalGetStdoutDigestFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000040;
              break;
            } // case 50
            // 58 is field 7, length-delimited; the last occurrence wins as with stdout bytes.
            case 58: {
              stderrRaw_ = input.readBytes();
              bitField0_ |= 0x00000080;
              break;
            } // case 58
            // 66 is field 8; merges into the stderr digest sub-builder like field 6.
            case 66: {
              input.readMessage(
                  internalGetStderrDigestFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000100;
              break;
            } // case 66
            // 74 is field 9; repeated records merge into one metadata value through the
            // sub-builder.
            case 74: {
              input.readMessage(
                  internalGetExecutionMetadataFieldBuilder().getBuilder(),
                  extensionRegistry);
              bitField0_ |= 0x00000200;
              break;
            } // case 74
            // 82 is field 10, length-delimited: 10 times 8 plus 2.
            case 82: {
              build.bazel.remote.execution.v2.OutputSymlink m =
                  input.readMessage(
                      build.bazel.remote.execution.v2.OutputSymlink.parser(),
                      extensionRegistry);
              if (outputFileSymlinksBuilder_ == null) {
                ensureOutputFileSymlinksIsMutable();
                outputFileSymlinks_.add(m);
              } else {
                outputFileSymlinksBuilder_.addMessage(m);
              }
              break;
            } // case 82
            // 90 is field 11: 11 times 8 plus 2. It reads the same OutputSymlink type as field 10
            // but lands in the separate directory-symlinks list.
            case 90: {
              build.bazel.remote.execution.v2.OutputSymlink m =
                  input.readMessage(
                      build.bazel.remote.execution.v2.OutputSymlink.parser(),
                      extensionRegistry);
              if (outputDirectorySymlinksBuilder_ == null) {
                ensureOutputDirectorySymlinksIsMutable();
                outputDirectorySymlinks_.add(m);
              } else {
                outputDirectorySymlinksBuilder_.addMessage(m);
              }
              break;
            } // case 90
            // Any other tag is kept as an unknown field; parseUnknownField returns false only for
            // an end-group tag, which ends this message.
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // A wrapped I/O failure is turned back into its original IOException; other parse errors
        // propagate as they are.
        throw e.unwrapIOException();
      } finally {
        // onChanged runs even when parsing fails, so an enclosing builder learns about fields
        // already merged before the error.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Layout of the builder's bits: 0x1 to 0x8 say whether each of the four lists (output files,
     * file symlinks, directories, directory symlinks) is a private mutable copy; 0x10 exit code,
     * 0x20 stdout bytes, 0x40 stdout digest, 0x80 stderr bytes, 0x100 stderr digest and 0x200
     * execution metadata record that a field was set. Only the upper six reach the message,
     * through buildPartial0.
     */
    private int bitField0_;

    /**
     * Starts as the shared empty list, not owned. It becomes null once
     * internalGetOutputFilesFieldBuilder switches the field to builder mode, after which every
     * accessor takes the outputFilesBuilder_ branch.
     */
    private java.util.List<build.bazel.remote.execution.v2.OutputFile> outputFiles_ =
      java.util.Collections.emptyList();
    /**
     * Copy-on-write guard: while bit 0x1 is clear the list may be shared, being the empty list,
     * another message's list or one already handed to a built message, so it is copied into a new
     * ArrayList this builder owns. Every list-mode mutator calls this first.
     */
    private void ensureOutputFilesIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        outputFiles_ = new java.util.ArrayList<build.bazel.remote.execution.v2.OutputFile>(outputFiles_);
        bitField0_ |= 0x00000001;
       }
    }

    /**
     * Null until builder mode starts through getOutputFilesBuilder, addOutputFilesBuilder,
     * getOutputFilesBuilderList or forced initialization; it is never reset to null afterwards,
     * not even by clear.
     */
    private com.google.protobuf.RepeatedFieldBuilder<
        build.bazel.remote.execution.v2.OutputFile, build.bazel.remote.execution.v2.OutputFile.Builder, build.bazel.remote.execution.v2.OutputFileOrBuilder> outputFilesBuilder_;

    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
     */
    public java.util.List<build.bazel.remote.execution.v2.OutputFile> getOutputFilesList() {
      // In list mode this returns a read-only view of the current list, not a copy; take a copy
      // when a snapshot that outlives later edits is needed.
      if (outputFilesBuilder_ == null) {
        return java.util.Collections.unmodifiableList(outputFiles_);
      } else {
        return outputFilesBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
     */
    public int getOutputFilesCount() {
      if (outputFilesBuilder_ == null) {
        return outputFiles_.size();
      } else {
        return outputFilesBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
     */
    public build.bazel.remote.execution.v2.OutputFile getOutputFiles(int index) {
      // Both modes throw for an index outside the current list.
      if (outputFilesBuilder_ == null) {
        return outputFiles_.get(index);
      }
      else {
        return outputFilesBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
     */
    public Builder setOutputFiles(
        int index, build.bazel.remote.execution.v2.OutputFile value) {
      // In list mode a null value is rejected before the list is touched, and List.set throws for
      // an index outside the current size; the element at index is replaced, not inserted.
      if (outputFilesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureOutputFilesIsMutable();
        outputFiles_.set(index, value);
        onChanged();
      } else {
        outputFilesBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
     */
    public Builder setOutputFiles(
        int index, build.bazel.remote.execution.v2.OutputFile.Builder builderForValue) {
      // The given builder is built right away, so later edits to builderForValue do not reach this
      // list.
      if (outputFilesBuilder_ == null) {
        ensureOutputFilesIsMutable();
        outputFiles_.set(index, builderForValue.build());
        onChanged();
      } else {
        outputFilesBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
     */
    public Builder addOutputFiles(build.bazel.remote.execution.v2.OutputFile value) {
      // Appends at the end; the first add on a shared list copies it through
      // ensureOutputFilesIsMutable.
      if (outputFilesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureOutputFilesIsMutable();
        outputFiles_.add(value);
        onChanged();
      } else {
        outputFilesBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
     */
    public Builder addOutputFiles(
        int index, build.bazel.remote.execution.v2.OutputFile value) {
      // Inserts at index and shifts later elements up by one; index may equal the current size,
      // which appends.
      if (outputFilesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureOutputFilesIsMutable();
        outputFiles_.add(index, value);
        onChanged();
      } else {
        outputFilesBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
     */
    public Builder addOutputFiles(
        build.bazel.remote.execution.v2.OutputFile.Builder builderForValue) {
      if (outputFilesBuilder_ == null) {
        ensureOutputFilesIsMutable();
        outputFiles_.add(builderForValue.build());
        onChanged();
      } else {
        outputFilesBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
     */
    public Builder addOutputFiles(
        int index, build.bazel.remote.execution.v2.OutputFile.Builder builderForValue) {
      if (outputFilesBuilder_ == null) {
        ensureOutputFilesIsMutable();
        outputFiles_.add(index, builderForValue.build());
        onChanged();
      } else {
        outputFilesBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
     */
    public Builder addAllOutputFiles(
        Iterable<? extends build.bazel.remote.execution.v2.OutputFile> values) {
      // Appends values in iteration order; in list mode AbstractMessageLite.Builder.addAll does
      // the copying into the owned list.
      if (outputFilesBuilder_ == null) {
        ensureOutputFilesIsMutable();
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, outputFiles_);
        onChanged();
      } else {
        outputFilesBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
     */
    public Builder clearOutputFiles() {
      // List mode falls back to the shared empty list and clears ownership bit 0x1, so the next
      // add copies again; builder mode empties the field builder but stays in builder mode.
      if (outputFilesBuilder_ == null) {
        outputFiles_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        outputFilesBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
     */
    public Builder removeOutputFiles(int index) {
      // Removes at index and shifts later elements down; an index outside the list throws.
      if (outputFilesBuilder_ == null) {
        ensureOutputFilesIsMutable();
        outputFiles_.remove(index);
        onChanged();
      } else {
        outputFilesBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
     */
    public build.bazel.remote.execution.v2.OutputFile.Builder getOutputFilesBuilder(
        int index) {
      // Switches the field to builder mode; the returned element builder stays linked, so edits
      // made through it show up in the next build.
      return internalGetOutputFilesFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
     */
    public build.bazel.remote.execution.v2.OutputFileOrBuilder getOutputFilesOrBuilder(
        int index) {
      if (outputFilesBuilder_ == null) {
        // List mode returns the stored message itself; builder mode may return a live element
        // builder.
        return outputFiles_.get(index);  } else {
        return outputFilesBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
     */
    public java.util.List<? extends build.bazel.remote.execution.v2.OutputFileOrBuilder> 
         getOutputFilesOrBuilderList() {
      if (outputFilesBuilder_ != null) {
        return outputFilesBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(outputFiles_);
      }
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
     */
    public build.bazel.remote.execution.v2.OutputFile.Builder addOutputFilesBuilder() {
      // Appends a default OutputFile element and returns its builder, again forcing builder mode.
      return internalGetOutputFilesFieldBuilder().addBuilder(
          build.bazel.remote.execution.v2.OutputFile.getDefaultInstance());
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
     */
    public build.bazel.remote.execution.v2.OutputFile.Builder addOutputFilesBuilder(
        int index) {
      return internalGetOutputFilesFieldBuilder().addBuilder(
          index, build.bazel.remote.execution.v2.OutputFile.getDefaultInstance());
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputFile output_files = 2;</code>
     */
    public java.util.List<build.bazel.remote.execution.v2.OutputFile.Builder> 
         getOutputFilesBuilderList() {
      // Returns builders for all elements, turning every element into an editable builder and
      // forcing builder mode.
      return internalGetOutputFilesFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilder<
        build.bazel.remote.execution.v2.OutputFile, build.bazel.remote.execution.v2.OutputFile.Builder, build.bazel.remote.execution.v2.OutputFileOrBuilder> 
        internalGetOutputFilesFieldBuilder() {
      // Creates the RepeatedFieldBuilder from the current list, passing whether that list is owned
      // (bit 0x1) so the field builder knows if it may edit it in place, and then nulls
      // outputFiles_. From here on the list-mode branches are never taken for this field.
      if (outputFilesBuilder_ == null) {
        outputFilesBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
            build.bazel.remote.execution.v2.OutputFile, build.bazel.remote.execution.v2.OutputFile.Builder, build.bazel.remote.execution.v2.OutputFileOrBuilder>(
                outputFiles_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        outputFiles_ = null;
      }
      return outputFilesBuilder_;
    }

    /**
     * Builder-side list for field 10, with ownership bit 0x2; it follows the same
     * null-in-builder-mode rule as outputFiles_.
     */
    private java.util.List<build.bazel.remote.execution.v2.OutputSymlink> outputFileSymlinks_ =
      java.util.Collections.emptyList();
    /**
     * Copy-on-write guard for file symlinks keyed on bit 0x2: a shared or already built list is
     * copied into an owned ArrayList before any change.
     */
    private void ensureOutputFileSymlinksIsMutable() {
      if (!((bitField0_ & 0x00000002) != 0)) {
        outputFileSymlinks_ = new java.util.ArrayList<build.bazel.remote.execution.v2.OutputSymlink>(outputFileSymlinks_);
        bitField0_ |= 0x00000002;
       }
    }

    /**
     * Null until file symlinks enter builder mode; created by
     * internalGetOutputFileSymlinksFieldBuilder.
     */
    private com.google.protobuf.RepeatedFieldBuilder<
        build.bazel.remote.execution.v2.OutputSymlink, build.bazel.remote.execution.v2.OutputSymlink.Builder, build.bazel.remote.execution.v2.OutputSymlinkOrBuilder> outputFileSymlinksBuilder_;

    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
     */
    public java.util.List<build.bazel.remote.execution.v2.OutputSymlink> getOutputFileSymlinksList() {
      if (outputFileSymlinksBuilder_ == null) {
        return java.util.Collections.unmodifiableList(outputFileSymlinks_);
      } else {
        return outputFileSymlinksBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
     */
    public int getOutputFileSymlinksCount() {
      if (outputFileSymlinksBuilder_ == null) {
        return outputFileSymlinks_.size();
      } else {
        return outputFileSymlinksBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
     */
    public build.bazel.remote.execution.v2.OutputSymlink getOutputFileSymlinks(int index) {
      if (outputFileSymlinksBuilder_ == null) {
        return outputFileSymlinks_.get(index);
      }
      else {
        return outputFileSymlinksBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
     */
    public Builder setOutputFileSymlinks(
        int index, build.bazel.remote.execution.v2.OutputSymlink value) {
      // Rejects null only on the list-mode path, before ensure copies the list; the element at
      // index is replaced.
      if (outputFileSymlinksBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureOutputFileSymlinksIsMutable();
        outputFileSymlinks_.set(index, value);
        onChanged();
      } else {
        outputFileSymlinksBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
     */
    public Builder setOutputFileSymlinks(
        int index, build.bazel.remote.execution.v2.OutputSymlink.Builder builderForValue) {
      if (outputFileSymlinksBuilder_ == null) {
        ensureOutputFileSymlinksIsMutable();
        outputFileSymlinks_.set(index, builderForValue.build());
        onChanged();
      } else {
        outputFileSymlinksBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
     */
    public Builder addOutputFileSymlinks(build.bazel.remote.execution.v2.OutputSymlink value) {
      if (outputFileSymlinksBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureOutputFileSymlinksIsMutable();
        outputFileSymlinks_.add(value);
        onChanged();
      } else {
        outputFileSymlinksBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
     */
    public Builder addOutputFileSymlinks(
        int index, build.bazel.remote.execution.v2.OutputSymlink value) {
      // Inserts at index; the owned copy is made first if the list is still shared.
      if (outputFileSymlinksBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureOutputFileSymlinksIsMutable();
        outputFileSymlinks_.add(index, value);
        onChanged();
      } else {
        outputFileSymlinksBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
     */
    public Builder addOutputFileSymlinks(
        build.bazel.remote.execution.v2.OutputSymlink.Builder builderForValue) {
      if (outputFileSymlinksBuilder_ == null) {
        ensureOutputFileSymlinksIsMutable();
        outputFileSymlinks_.add(builderForValue.build());
        onChanged();
      } else {
        outputFileSymlinksBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
     */
    public Builder addOutputFileSymlinks(
        int index, build.bazel.remote.execution.v2.OutputSymlink.Builder builderForValue) {
      if (outputFileSymlinksBuilder_ == null) {
        ensureOutputFileSymlinksIsMutable();
        outputFileSymlinks_.add(index, builderForValue.build());
        onChanged();
      } else {
        outputFileSymlinksBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
     */
    public Builder addAllOutputFileSymlinks(
        Iterable<? extends build.bazel.remote.execution.v2.OutputSymlink> values) {
      if (outputFileSymlinksBuilder_ == null) {
        ensureOutputFileSymlinksIsMutable();
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, outputFileSymlinks_);
        onChanged();
      } else {
        outputFileSymlinksBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
     */
    public Builder clearOutputFileSymlinks() {
      // Resets to the shared empty list and clears bit 0x2, or empties the field builder when in
      // builder mode.
      if (outputFileSymlinksBuilder_ == null) {
        outputFileSymlinks_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
      } else {
        outputFileSymlinksBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
     */
    public Builder removeOutputFileSymlinks(int index) {
      if (outputFileSymlinksBuilder_ == null) {
        ensureOutputFileSymlinksIsMutable();
        outputFileSymlinks_.remove(index);
        onChanged();
      } else {
        outputFileSymlinksBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
     */
    public build.bazel.remote.execution.v2.OutputSymlink.Builder getOutputFileSymlinksBuilder(
        int index) {
      // Forces builder mode for file symlinks and returns the live builder of the element at
      // index.
      return internalGetOutputFileSymlinksFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
     */
    public build.bazel.remote.execution.v2.OutputSymlinkOrBuilder getOutputFileSymlinksOrBuilder(
        int index) {
      if (outputFileSymlinksBuilder_ == null) {
        return outputFileSymlinks_.get(index);  } else {
        return outputFileSymlinksBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
     */
    public java.util.List<? extends build.bazel.remote.execution.v2.OutputSymlinkOrBuilder> 
         getOutputFileSymlinksOrBuilderList() {
      if (outputFileSymlinksBuilder_ != null) {
        return outputFileSymlinksBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(outputFileSymlinks_);
      }
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
     */
    public build.bazel.remote.execution.v2.OutputSymlink.Builder addOutputFileSymlinksBuilder() {
      return internalGetOutputFileSymlinksFieldBuilder().addBuilder(
          build.bazel.remote.execution.v2.OutputSymlink.getDefaultInstance());
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
     */
    public build.bazel.remote.execution.v2.OutputSymlink.Builder addOutputFileSymlinksBuilder(
        int index) {
      return internalGetOutputFileSymlinksFieldBuilder().addBuilder(
          index, build.bazel.remote.execution.v2.OutputSymlink.getDefaultInstance());
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_file_symlinks = 10;</code>
     */
    public java.util.List<build.bazel.remote.execution.v2.OutputSymlink.Builder> 
         getOutputFileSymlinksBuilderList() {
      return internalGetOutputFileSymlinksFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilder<
        build.bazel.remote.execution.v2.OutputSymlink, build.bazel.remote.execution.v2.OutputSymlink.Builder, build.bazel.remote.execution.v2.OutputSymlinkOrBuilder> 
        internalGetOutputFileSymlinksFieldBuilder() {
      // Moves the file symlinks list into a new RepeatedFieldBuilder, telling it through bit 0x2
      // whether the list is owned, then nulls the plain list.
      if (outputFileSymlinksBuilder_ == null) {
        outputFileSymlinksBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
            build.bazel.remote.execution.v2.OutputSymlink, build.bazel.remote.execution.v2.OutputSymlink.Builder, build.bazel.remote.execution.v2.OutputSymlinkOrBuilder>(
                outputFileSymlinks_,
                ((bitField0_ & 0x00000002) != 0),
                getParentForChildren(),
                isClean());
        outputFileSymlinks_ = null;
      }
      return outputFileSymlinksBuilder_;
    }

    /**
     * Builder-side list for field 3, with ownership bit 0x4; null once builder mode starts.
     */
    private java.util.List<build.bazel.remote.execution.v2.OutputDirectory> outputDirectories_ =
      java.util.Collections.emptyList();
    /**
     * Copy-on-write guard for output directories keyed on bit 0x4.
     */
    private void ensureOutputDirectoriesIsMutable() {
      if (!((bitField0_ & 0x00000004) != 0)) {
        outputDirectories_ = new java.util.ArrayList<build.bazel.remote.execution.v2.OutputDirectory>(outputDirectories_);
        bitField0_ |= 0x00000004;
       }
    }

    /**
     * Null until output directories enter builder mode.
     */
    private com.google.protobuf.RepeatedFieldBuilder<
        build.bazel.remote.execution.v2.OutputDirectory, build.bazel.remote.execution.v2.OutputDirectory.Builder, build.bazel.remote.execution.v2.OutputDirectoryOrBuilder> outputDirectoriesBuilder_;

    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
     */
    public java.util.List<build.bazel.remote.execution.v2.OutputDirectory> getOutputDirectoriesList() {
      if (outputDirectoriesBuilder_ == null) {
        return java.util.Collections.unmodifiableList(outputDirectories_);
      } else {
        return outputDirectoriesBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
     */
    public int getOutputDirectoriesCount() {
      if (outputDirectoriesBuilder_ == null) {
        return outputDirectories_.size();
      } else {
        return outputDirectoriesBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
     */
    public build.bazel.remote.execution.v2.OutputDirectory getOutputDirectories(int index) {
      if (outputDirectoriesBuilder_ == null) {
        return outputDirectories_.get(index);
      }
      else {
        return outputDirectoriesBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
     */
    public Builder setOutputDirectories(
        int index, build.bazel.remote.execution.v2.OutputDirectory value) {
      // In list mode null is rejected before the owned copy is made; List.set throws for an index
      // outside the list.
      if (outputDirectoriesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureOutputDirectoriesIsMutable();
        outputDirectories_.set(index, value);
        onChanged();
      } else {
        outputDirectoriesBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
     */
    public Builder setOutputDirectories(
        int index, build.bazel.remote.execution.v2.OutputDirectory.Builder builderForValue) {
      if (outputDirectoriesBuilder_ == null) {
        ensureOutputDirectoriesIsMutable();
        outputDirectories_.set(index, builderForValue.build());
        onChanged();
      } else {
        outputDirectoriesBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
     */
    public Builder addOutputDirectories(build.bazel.remote.execution.v2.OutputDirectory value) {
      if (outputDirectoriesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureOutputDirectoriesIsMutable();
        outputDirectories_.add(value);
        onChanged();
      } else {
        outputDirectoriesBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
     */
    public Builder addOutputDirectories(
        int index, build.bazel.remote.execution.v2.OutputDirectory value) {
      if (outputDirectoriesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureOutputDirectoriesIsMutable();
        outputDirectories_.add(index, value);
        onChanged();
      } else {
        outputDirectoriesBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
     */
    public Builder addOutputDirectories(
        build.bazel.remote.execution.v2.OutputDirectory.Builder builderForValue) {
      if (outputDirectoriesBuilder_ == null) {
        ensureOutputDirectoriesIsMutable();
        outputDirectories_.add(builderForValue.build());
        onChanged();
      } else {
        outputDirectoriesBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
     */
    public Builder addOutputDirectories(
        int index, build.bazel.remote.execution.v2.OutputDirectory.Builder builderForValue) {
      if (outputDirectoriesBuilder_ == null) {
        ensureOutputDirectoriesIsMutable();
        outputDirectories_.add(index, builderForValue.build());
        onChanged();
      } else {
        outputDirectoriesBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
     */
    public Builder addAllOutputDirectories(
        Iterable<? extends build.bazel.remote.execution.v2.OutputDirectory> values) {
      // Appends in iteration order; in builder mode the field builder takes the values.
      if (outputDirectoriesBuilder_ == null) {
        ensureOutputDirectoriesIsMutable();
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, outputDirectories_);
        onChanged();
      } else {
        outputDirectoriesBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
     */
    public Builder clearOutputDirectories() {
      // Resets to the shared empty list and clears bit 0x4, or empties the field builder.
      if (outputDirectoriesBuilder_ == null) {
        outputDirectories_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000004);
        onChanged();
      } else {
        outputDirectoriesBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
     */
    public Builder removeOutputDirectories(int index) {
      if (outputDirectoriesBuilder_ == null) {
        ensureOutputDirectoriesIsMutable();
        outputDirectories_.remove(index);
        onChanged();
      } else {
        outputDirectoriesBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
     */
    public build.bazel.remote.execution.v2.OutputDirectory.Builder getOutputDirectoriesBuilder(
        int index) {
      // Forces builder mode for output directories and returns the linked element builder.
      return internalGetOutputDirectoriesFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
     */
    public build.bazel.remote.execution.v2.OutputDirectoryOrBuilder getOutputDirectoriesOrBuilder(
        int index) {
      if (outputDirectoriesBuilder_ == null) {
        return outputDirectories_.get(index);  } else {
        return outputDirectoriesBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
     */
    public java.util.List<? extends build.bazel.remote.execution.v2.OutputDirectoryOrBuilder> 
         getOutputDirectoriesOrBuilderList() {
      if (outputDirectoriesBuilder_ != null) {
        return outputDirectoriesBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(outputDirectories_);
      }
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
     */
    public build.bazel.remote.execution.v2.OutputDirectory.Builder addOutputDirectoriesBuilder() {
      return internalGetOutputDirectoriesFieldBuilder().addBuilder(
          build.bazel.remote.execution.v2.OutputDirectory.getDefaultInstance());
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
     */
    public build.bazel.remote.execution.v2.OutputDirectory.Builder addOutputDirectoriesBuilder(
        int index) {
      return internalGetOutputDirectoriesFieldBuilder().addBuilder(
          index, build.bazel.remote.execution.v2.OutputDirectory.getDefaultInstance());
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputDirectory output_directories = 3;</code>
     */
    public java.util.List<build.bazel.remote.execution.v2.OutputDirectory.Builder> 
         getOutputDirectoriesBuilderList() {
      return internalGetOutputDirectoriesFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilder<
        build.bazel.remote.execution.v2.OutputDirectory, build.bazel.remote.execution.v2.OutputDirectory.Builder, build.bazel.remote.execution.v2.OutputDirectoryOrBuilder> 
        internalGetOutputDirectoriesFieldBuilder() {
      // Same hand-over as the other repeated fields, with bit 0x4 telling the field builder
      // whether it owns the list.
      if (outputDirectoriesBuilder_ == null) {
        outputDirectoriesBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
            build.bazel.remote.execution.v2.OutputDirectory, build.bazel.remote.execution.v2.OutputDirectory.Builder, build.bazel.remote.execution.v2.OutputDirectoryOrBuilder>(
                outputDirectories_,
                ((bitField0_ & 0x00000004) != 0),
                getParentForChildren(),
                isClean());
        outputDirectories_ = null;
      }
      return outputDirectoriesBuilder_;
    }

    /**
     * Builder-side list for field 11, with ownership bit 0x8; null once builder mode starts.
     */
    private java.util.List<build.bazel.remote.execution.v2.OutputSymlink> outputDirectorySymlinks_ =
      java.util.Collections.emptyList();
    /**
     * Copy-on-write guard for directory symlinks keyed on bit 0x8.
     */
    private void ensureOutputDirectorySymlinksIsMutable() {
      if (!((bitField0_ & 0x00000008) != 0)) {
        outputDirectorySymlinks_ = new java.util.ArrayList<build.bazel.remote.execution.v2.OutputSymlink>(outputDirectorySymlinks_);
        bitField0_ |= 0x00000008;
       }
    }

    /**
     * Null until directory symlinks enter builder mode.
     */
    private com.google.protobuf.RepeatedFieldBuilder<
        build.bazel.remote.execution.v2.OutputSymlink, build.bazel.remote.execution.v2.OutputSymlink.Builder, build.bazel.remote.execution.v2.OutputSymlinkOrBuilder> outputDirectorySymlinksBuilder_;

    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
     */
    public java.util.List<build.bazel.remote.execution.v2.OutputSymlink> getOutputDirectorySymlinksList() {
      if (outputDirectorySymlinksBuilder_ == null) {
        return java.util.Collections.unmodifiableList(outputDirectorySymlinks_);
      } else {
        return outputDirectorySymlinksBuilder_.getMessageList();
      }
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
     */
    public int getOutputDirectorySymlinksCount() {
      if (outputDirectorySymlinksBuilder_ == null) {
        return outputDirectorySymlinks_.size();
      } else {
        return outputDirectorySymlinksBuilder_.getCount();
      }
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
     */
    public build.bazel.remote.execution.v2.OutputSymlink getOutputDirectorySymlinks(int index) {
      if (outputDirectorySymlinksBuilder_ == null) {
        return outputDirectorySymlinks_.get(index);
      }
      else {
        return outputDirectorySymlinksBuilder_.getMessage(index);
      }
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
     */
    public Builder setOutputDirectorySymlinks(
        int index, build.bazel.remote.execution.v2.OutputSymlink value) {
      // Null is rejected in list mode before the copy; the element at index is replaced.
      if (outputDirectorySymlinksBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureOutputDirectorySymlinksIsMutable();
        outputDirectorySymlinks_.set(index, value);
        onChanged();
      } else {
        outputDirectorySymlinksBuilder_.setMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
     */
    public Builder setOutputDirectorySymlinks(
        int index, build.bazel.remote.execution.v2.OutputSymlink.Builder builderForValue) {
      if (outputDirectorySymlinksBuilder_ == null) {
        ensureOutputDirectorySymlinksIsMutable();
        outputDirectorySymlinks_.set(index, builderForValue.build());
        onChanged();
      } else {
        outputDirectorySymlinksBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
     */
    public Builder addOutputDirectorySymlinks(build.bazel.remote.execution.v2.OutputSymlink value) {
      if (outputDirectorySymlinksBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureOutputDirectorySymlinksIsMutable();
        outputDirectorySymlinks_.add(value);
        onChanged();
      } else {
        outputDirectorySymlinksBuilder_.addMessage(value);
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
     */
    public Builder addOutputDirectorySymlinks(
        int index, build.bazel.remote.execution.v2.OutputSymlink value) {
      if (outputDirectorySymlinksBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureOutputDirectorySymlinksIsMutable();
        outputDirectorySymlinks_.add(index, value);
        onChanged();
      } else {
        outputDirectorySymlinksBuilder_.addMessage(index, value);
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
     */
    public Builder addOutputDirectorySymlinks(
        build.bazel.remote.execution.v2.OutputSymlink.Builder builderForValue) {
      if (outputDirectorySymlinksBuilder_ == null) {
        ensureOutputDirectorySymlinksIsMutable();
        outputDirectorySymlinks_.add(builderForValue.build());
        onChanged();
      } else {
        outputDirectorySymlinksBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
     */
    public Builder addOutputDirectorySymlinks(
        int index, build.bazel.remote.execution.v2.OutputSymlink.Builder builderForValue) {
      if (outputDirectorySymlinksBuilder_ == null) {
        ensureOutputDirectorySymlinksIsMutable();
        outputDirectorySymlinks_.add(index, builderForValue.build());
        onChanged();
      } else {
        outputDirectorySymlinksBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
     */
    public Builder addAllOutputDirectorySymlinks(
        Iterable<? extends build.bazel.remote.execution.v2.OutputSymlink> values) {
      // Appends in iteration order after any existing directory symlinks.
      if (outputDirectorySymlinksBuilder_ == null) {
        ensureOutputDirectorySymlinksIsMutable();
        com.google.protobuf.AbstractMessageLite.Builder.addAll(
            values, outputDirectorySymlinks_);
        onChanged();
      } else {
        outputDirectorySymlinksBuilder_.addAllMessages(values);
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
     */
    public Builder clearOutputDirectorySymlinks() {
      // Resets to the shared empty list and clears bit 0x8, or empties the field builder.
      if (outputDirectorySymlinksBuilder_ == null) {
        outputDirectorySymlinks_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000008);
        onChanged();
      } else {
        outputDirectorySymlinksBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
     */
    public Builder removeOutputDirectorySymlinks(int index) {
      if (outputDirectorySymlinksBuilder_ == null) {
        ensureOutputDirectorySymlinksIsMutable();
        outputDirectorySymlinks_.remove(index);
        onChanged();
      } else {
        outputDirectorySymlinksBuilder_.remove(index);
      }
      return this;
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
     */
    public build.bazel.remote.execution.v2.OutputSymlink.Builder getOutputDirectorySymlinksBuilder(
        int index) {
      return internalGetOutputDirectorySymlinksFieldBuilder().getBuilder(index);
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
     */
    public build.bazel.remote.execution.v2.OutputSymlinkOrBuilder getOutputDirectorySymlinksOrBuilder(
        int index) {
      if (outputDirectorySymlinksBuilder_ == null) {
        return outputDirectorySymlinks_.get(index);  } else {
        return outputDirectorySymlinksBuilder_.getMessageOrBuilder(index);
      }
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
     */
    public java.util.List<? extends build.bazel.remote.execution.v2.OutputSymlinkOrBuilder> 
         getOutputDirectorySymlinksOrBuilderList() {
      if (outputDirectorySymlinksBuilder_ != null) {
        return outputDirectorySymlinksBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(outputDirectorySymlinks_);
      }
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
     */
    public build.bazel.remote.execution.v2.OutputSymlink.Builder addOutputDirectorySymlinksBuilder() {
      return internalGetOutputDirectorySymlinksFieldBuilder().addBuilder(
          build.bazel.remote.execution.v2.OutputSymlink.getDefaultInstance());
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
     */
    public build.bazel.remote.execution.v2.OutputSymlink.Builder addOutputDirectorySymlinksBuilder(
        int index) {
      return internalGetOutputDirectorySymlinksFieldBuilder().addBuilder(
          index, build.bazel.remote.execution.v2.OutputSymlink.getDefaultInstance());
    }
    /**
     * <code>repeated .build.bazel.remote.execution.v2.OutputSymlink output_directory_symlinks = 11;</code>
     */
    public java.util.List<build.bazel.remote.execution.v2.OutputSymlink.Builder> 
         getOutputDirectorySymlinksBuilderList() {
      return internalGetOutputDirectorySymlinksFieldBuilder().getBuilderList();
    }
    private com.google.protobuf.RepeatedFieldBuilder<
        build.bazel.remote.execution.v2.OutputSymlink, build.bazel.remote.execution.v2.OutputSymlink.Builder, build.bazel.remote.execution.v2.OutputSymlinkOrBuilder> 
        internalGetOutputDirectorySymlinksFieldBuilder() {
      // Moves the directory symlinks list into a new RepeatedFieldBuilder, passing bit 0x8 as
      // ownership, then nulls the plain list.
      if (outputDirectorySymlinksBuilder_ == null) {
        outputDirectorySymlinksBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
            build.bazel.remote.execution.v2.OutputSymlink, build.bazel.remote.execution.v2.OutputSymlink.Builder, build.bazel.remote.execution.v2.OutputSymlinkOrBuilder>(
                outputDirectorySymlinks_,
                ((bitField0_ & 0x00000008) != 0),
                getParentForChildren(),
                isClean());
        outputDirectorySymlinks_ = null;
      }
      return outputDirectorySymlinksBuilder_;
    }

    /**
     * Builder copy of the exit code; bit 0x10 records that it was set.
     */
    private int exitCode_ ;
    /**
     * <code>int32 exit_code = 4;</code>
     * @return The exitCode.
     */
    @Override
    public int getExitCode() {
      return exitCode_;
    }
    /**
     * <code>int32 exit_code = 4;</code>
     * @param value The exitCode to set.
     * @return This builder for chaining.
     */
    public Builder setExitCode(int value) {

      // No range check: any int32 is accepted and bit 0x10 is set even for 0, but the built
      // message writes only non-zero values, so setExitCode(0) and never setting it serialize the
      // same way.
      exitCode_ = value;
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>int32 exit_code = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearExitCode() {
      // Clears bit 0x10 and resets to 0, so buildPartial0 leaves the message's own 0 in place.
      bitField0_ = (bitField0_ & ~0x00000010);
      exitCode_ = 0;
      onChanged();
      return this;
    }

    /**
     * Builder copy of stdout bytes; bit 0x20 records that it was set.
     */
    private com.google.protobuf.ByteString stdoutRaw_ = com.google.protobuf.ByteString.EMPTY;
    /**
     * <code>bytes stdout_raw = 5;</code>
     * @return The stdoutRaw.
     */
    @Override
    public com.google.protobuf.ByteString getStdoutRaw() {
      return stdoutRaw_;
    }
    /**
     * <code>bytes stdout_raw = 5;</code>
     * @param value The stdoutRaw to set.
     * @return This builder for chaining.
     */
    public Builder setStdoutRaw(com.google.protobuf.ByteString value) {
      // Null is rejected before any state changes; an empty ByteString is accepted but is not
      // written by the built message.
      if (value == null) { throw new NullPointerException(); }
      stdoutRaw_ = value;
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>bytes stdout_raw = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearStdoutRaw() {
      bitField0_ = (bitField0_ & ~0x00000020);
      // Restores the default instance's value, which the private constructor set to
      // ByteString.EMPTY.
      stdoutRaw_ = getDefaultInstance().getStdoutRaw();
      onChanged();
      return this;
    }

    /**
     * Plain-mode storage. It is null both when unset and after internalGetStdoutDigestFieldBuilder
     * moves the value into stdoutDigestBuilder_, so presence must be read from bit 0x40, not from
     * this reference.
     */
    private build.bazel.remote.execution.v2.Digest stdoutDigest_;
    private com.google.protobuf.SingleFieldBuilder<
        build.bazel.remote.execution.v2.Digest, build.bazel.remote.execution.v2.Digest.Builder, build.bazel.remote.execution.v2.DigestOrBuilder> stdoutDigestBuilder_;
    /**
     * <code>.build.bazel.remote.execution.v2.Digest stdout_digest = 6;</code>
     * @return Whether the stdoutDigest field is set.
     */
    public boolean hasStdoutDigest() {
      // Bit 0x40 is set by the setters, by merges that store a value, by getStdoutDigestBuilder
      // and by parsing field 6.
      return ((bitField0_ & 0x00000040) != 0);
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest stdout_digest = 6;</code>
     * @return The stdoutDigest.
     */
    public build.bazel.remote.execution.v2.Digest getStdoutDigest() {
      // In builder mode the sub-builder's current message is returned, reflecting edits made
      // through getStdoutDigestBuilder.
      if (stdoutDigestBuilder_ == null) {
        return stdoutDigest_ == null ? build.bazel.remote.execution.v2.Digest.getDefaultInstance() : stdoutDigest_;
      } else {
        return stdoutDigestBuilder_.getMessage();
      }
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest stdout_digest = 6;</code>
     */
    public Builder setStdoutDigest(build.bazel.remote.execution.v2.Digest value) {
      // Replaces rather than merges. In plain mode null is rejected before any state changes.
      if (stdoutDigestBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        stdoutDigest_ = value;
      } else {
        stdoutDigestBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest stdout_digest = 6;</code>
     */
    public Builder setStdoutDigest(
        build.bazel.remote.execution.v2.Digest.Builder builderForValue) {
      // The builder argument is built immediately, so later edits to it are not seen here.
      if (stdoutDigestBuilder_ == null) {
        stdoutDigest_ = builderForValue.build();
      } else {
        stdoutDigestBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest stdout_digest = 6;</code>
     */
    public Builder mergeStdoutDigest(build.bazel.remote.execution.v2.Digest value) {
      // Merges field by field only when a non-default digest is already present; otherwise the
      // incoming value simply replaces the stored one. The sub-builder path sets bit 0x40 through
      // getStdoutDigestBuilder.
      if (stdoutDigestBuilder_ == null) {
        if (((bitField0_ & 0x00000040) != 0) &&
          stdoutDigest_ != null &&
          stdoutDigest_ != build.bazel.remote.execution.v2.Digest.getDefaultInstance()) {
          getStdoutDigestBuilder().mergeFrom(value);
        } else {
          stdoutDigest_ = value;
        }
      } else {
        stdoutDigestBuilder_.mergeFrom(value);
      }
      // The bit is set here only when the plain field ends up holding a value, as after the
      // replacement branch with a non-null argument.
      if (stdoutDigest_ != null) {
        bitField0_ |= 0x00000040;
        onChanged();
      }
      return this;
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest stdout_digest = 6;</code>
     */
    public Builder clearStdoutDigest() {
      // Clears bit 0x40, drops both storages and disposes the sub-builder, returning the field to
      // plain mode.
      bitField0_ = (bitField0_ & ~0x00000040);
      stdoutDigest_ = null;
      if (stdoutDigestBuilder_ != null) {
        stdoutDigestBuilder_.dispose();
        stdoutDigestBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest stdout_digest = 6;</code>
     */
    public build.bazel.remote.execution.v2.Digest.Builder getStdoutDigestBuilder() {
      // Marks the field present before handing out the sub-builder, so merely asking for it makes
      // build emit a digest: getStdoutDigestBuilder() followed by build() gives hasStdoutDigest()
      // true with an empty Digest.
      bitField0_ |= 0x00000040;
      onChanged();
      return internalGetStdoutDigestFieldBuilder().getBuilder();
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest stdout_digest = 6;</code>
     */
    public build.bazel.remote.execution.v2.DigestOrBuilder getStdoutDigestOrBuilder() {
      // Returns the live sub-builder in builder mode, otherwise the stored digest or the default
      // instance.
      if (stdoutDigestBuilder_ != null) {
        return stdoutDigestBuilder_.getMessageOrBuilder();
      } else {
        return stdoutDigest_ == null ?
            build.bazel.remote.execution.v2.Digest.getDefaultInstance() : stdoutDigest_;
      }
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest stdout_digest = 6;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        build.bazel.remote.execution.v2.Digest, build.bazel.remote.execution.v2.Digest.Builder, build.bazel.remote.execution.v2.DigestOrBuilder> 
        internalGetStdoutDigestFieldBuilder() {
      // Seeds the sub-builder with getStdoutDigest, which is the default instance when unset, and
      // then nulls the plain field so only the sub-builder holds the value.
      if (stdoutDigestBuilder_ == null) {
        stdoutDigestBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            build.bazel.remote.execution.v2.Digest, build.bazel.remote.execution.v2.Digest.Builder, build.bazel.remote.execution.v2.DigestOrBuilder>(
                getStdoutDigest(),
                getParentForChildren(),
                isClean());
        stdoutDigest_ = null;
      }
      return stdoutDigestBuilder_;
    }

    /**
     * Builder copy of stderr bytes; bit 0x80 records that it was set.
     */
    private com.google.protobuf.ByteString stderrRaw_ = com.google.protobuf.ByteString.EMPTY;
    /**
     * <code>bytes stderr_raw = 7;</code>
     * @return The stderrRaw.
     */
    @Override
    public com.google.protobuf.ByteString getStderrRaw() {
      return stderrRaw_;
    }
    /**
     * <code>bytes stderr_raw = 7;</code>
     * @param value The stderrRaw to set.
     * @return This builder for chaining.
     */
    public Builder setStderrRaw(com.google.protobuf.ByteString value) {
      // Null is rejected before any state changes, as for stdout bytes.
      if (value == null) { throw new NullPointerException(); }
      stderrRaw_ = value;
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }
    /**
     * <code>bytes stderr_raw = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearStderrRaw() {
      bitField0_ = (bitField0_ & ~0x00000080);
      // Restores ByteString.EMPTY from the default instance and clears bit 0x80.
      stderrRaw_ = getDefaultInstance().getStderrRaw();
      onChanged();
      return this;
    }

    /**
     * Plain-mode storage for the stderr digest, null when unset or in builder mode; presence is
     * bit 0x100.
     */
    private build.bazel.remote.execution.v2.Digest stderrDigest_;
    private com.google.protobuf.SingleFieldBuilder<
        build.bazel.remote.execution.v2.Digest, build.bazel.remote.execution.v2.Digest.Builder, build.bazel.remote.execution.v2.DigestOrBuilder> stderrDigestBuilder_;
    /**
     * <code>.build.bazel.remote.execution.v2.Digest stderr_digest = 8;</code>
     * @return Whether the stderrDigest field is set.
     */
    public boolean hasStderrDigest() {
      // Bit 0x100 becomes message bit 0x2 in buildPartial0.
      return ((bitField0_ & 0x00000100) != 0);
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest stderr_digest = 8;</code>
     * @return The stderrDigest.
     */
    public build.bazel.remote.execution.v2.Digest getStderrDigest() {
      // Builder mode returns the sub-builder's current message; plain mode falls back to the
      // default Digest when null.
      if (stderrDigestBuilder_ == null) {
        return stderrDigest_ == null ? build.bazel.remote.execution.v2.Digest.getDefaultInstance() : stderrDigest_;
      } else {
        return stderrDigestBuilder_.getMessage();
      }
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest stderr_digest = 8;</code>
     */
    public Builder setStderrDigest(build.bazel.remote.execution.v2.Digest value) {
      // Replaces the stored digest; null is rejected in plain mode.
      if (stderrDigestBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        stderrDigest_ = value;
      } else {
        stderrDigestBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest stderr_digest = 8;</code>
     */
    public Builder setStderrDigest(
        build.bazel.remote.execution.v2.Digest.Builder builderForValue) {
      if (stderrDigestBuilder_ == null) {
        stderrDigest_ = builderForValue.build();
      } else {
        stderrDigestBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest stderr_digest = 8;</code>
     */
    public Builder mergeStderrDigest(build.bazel.remote.execution.v2.Digest value) {
      // Merges into an existing non-default digest through getStderrDigestBuilder, which also sets
      // bit 0x100; otherwise it replaces the stored value.
      if (stderrDigestBuilder_ == null) {
        if (((bitField0_ & 0x00000100) != 0) &&
          stderrDigest_ != null &&
          stderrDigest_ != build.bazel.remote.execution.v2.Digest.getDefaultInstance()) {
          getStderrDigestBuilder().mergeFrom(value);
        } else {
          stderrDigest_ = value;
        }
      } else {
        stderrDigestBuilder_.mergeFrom(value);
      }
      if (stderrDigest_ != null) {
        bitField0_ |= 0x00000100;
        onChanged();
      }
      return this;
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest stderr_digest = 8;</code>
     */
    public Builder clearStderrDigest() {
      // Clears bit 0x100, drops both storages and disposes the sub-builder.
      bitField0_ = (bitField0_ & ~0x00000100);
      stderrDigest_ = null;
      if (stderrDigestBuilder_ != null) {
        stderrDigestBuilder_.dispose();
        stderrDigestBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest stderr_digest = 8;</code>
     */
    public build.bazel.remote.execution.v2.Digest.Builder getStderrDigestBuilder() {
      // Sets bit 0x100 before returning the sub-builder, so the next build reports the stderr
      // digest present even if nothing was written into it.
      bitField0_ |= 0x00000100;
      onChanged();
      return internalGetStderrDigestFieldBuilder().getBuilder();
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest stderr_digest = 8;</code>
     */
    public build.bazel.remote.execution.v2.DigestOrBuilder getStderrDigestOrBuilder() {
      if (stderrDigestBuilder_ != null) {
        return stderrDigestBuilder_.getMessageOrBuilder();
      } else {
        return stderrDigest_ == null ?
            build.bazel.remote.execution.v2.Digest.getDefaultInstance() : stderrDigest_;
      }
    }
    /**
     * <code>.build.bazel.remote.execution.v2.Digest stderr_digest = 8;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        build.bazel.remote.execution.v2.Digest, build.bazel.remote.execution.v2.Digest.Builder, build.bazel.remote.execution.v2.DigestOrBuilder> 
        internalGetStderrDigestFieldBuilder() {
      // Seeds the sub-builder from getStderrDigest, the default instance when unset, then nulls
      // the plain field.
      if (stderrDigestBuilder_ == null) {
        stderrDigestBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            build.bazel.remote.execution.v2.Digest, build.bazel.remote.execution.v2.Digest.Builder, build.bazel.remote.execution.v2.DigestOrBuilder>(
                getStderrDigest(),
                getParentForChildren(),
                isClean());
        stderrDigest_ = null;
      }
      return stderrDigestBuilder_;
    }

    /**
     * Plain-mode storage for execution metadata, null when unset or in builder mode; presence is
     * bit 0x200.
     */
    private build.bazel.remote.execution.v2.ExecutedActionMetadata executionMetadata_;
    private com.google.protobuf.SingleFieldBuilder<
        build.bazel.remote.execution.v2.ExecutedActionMetadata, build.bazel.remote.execution.v2.ExecutedActionMetadata.Builder, build.bazel.remote.execution.v2.ExecutedActionMetadataOrBuilder> executionMetadataBuilder_;
    /**
     * <code>.build.bazel.remote.execution.v2.ExecutedActionMetadata execution_metadata = 9;</code>
     * @return Whether the executionMetadata field is set.
     */
    public boolean hasExecutionMetadata() {
      // Bit 0x200 becomes message bit 0x4 in buildPartial0.
      return ((bitField0_ & 0x00000200) != 0);
    }
    /**
     * <code>.build.bazel.remote.execution.v2.ExecutedActionMetadata execution_metadata = 9;</code>
     * @return The executionMetadata.
     */
    public build.bazel.remote.execution.v2.ExecutedActionMetadata getExecutionMetadata() {
      // Builder mode returns the sub-builder's current message; plain mode falls back to the
      // default metadata when null.
      if (executionMetadataBuilder_ == null) {
        return executionMetadata_ == null ? build.bazel.remote.execution.v2.ExecutedActionMetadata.getDefaultInstance() : executionMetadata_;
      } else {
        return executionMetadataBuilder_.getMessage();
      }
    }
    /**
     * <code>.build.bazel.remote.execution.v2.ExecutedActionMetadata execution_metadata = 9;</code>
     */
    public Builder setExecutionMetadata(build.bazel.remote.execution.v2.ExecutedActionMetadata value) {
      // Replaces the stored metadata; null is rejected in plain mode before bit 0x200 is set.
      if (executionMetadataBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        executionMetadata_ = value;
      } else {
        executionMetadataBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }
    /**
     * <code>.build.bazel.remote.execution.v2.ExecutedActionMetadata execution_metadata = 9;</code>
     */
    public Builder setExecutionMetadata(
        build.bazel.remote.execution.v2.ExecutedActionMetadata.Builder builderForValue) {
      if (executionMetadataBuilder_ == null) {
        executionMetadata_ = builderForValue.build();
      } else {
        executionMetadataBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }
    /**
     * <code>.build.bazel.remote.execution.v2.ExecutedActionMetadata execution_metadata = 9;</code>
     */
    public Builder mergeExecutionMetadata(build.bazel.remote.execution.v2.ExecutedActionMetadata value) {
      // Merges into existing non-default metadata field by field through
      // getExecutionMetadataBuilder; otherwise the incoming value replaces what is stored.
      if (executionMetadataBuilder_ == null) {
        if (((bitField0_ & 0x00000200) != 0) &&
          executionMetadata_ != null &&
          executionMetadata_ != build.bazel.remote.execution.v2.ExecutedActionMetadata.getDefaultInstance()) {
          getExecutionMetadataBuilder().mergeFrom(value);
        } else {
          executionMetadata_ = value;
        }
      } else {
        executionMetadataBuilder_.mergeFrom(value);
      }
      if (executionMetadata_ != null) {
        bitField0_ |= 0x00000200;
        onChanged();
      }
      return this;
    }
    /**
     * <code>.build.bazel.remote.execution.v2.ExecutedActionMetadata execution_metadata = 9;</code>
     */
    public Builder clearExecutionMetadata() {
      // Clears bit 0x200, drops both storages and disposes the sub-builder, returning to plain
      // mode.
      bitField0_ = (bitField0_ & ~0x00000200);
      executionMetadata_ = null;
      if (executionMetadataBuilder_ != null) {
        executionMetadataBuilder_.dispose();
        executionMetadataBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>.build.bazel.remote.execution.v2.ExecutedActionMetadata execution_metadata = 9;</code>
     */
    public build.bazel.remote.execution.v2.ExecutedActionMetadata.Builder getExecutionMetadataBuilder() {
      // Sets bit 0x200 before returning the sub-builder, so the next build reports metadata
      // present even if it stays empty.
      bitField0_ |= 0x00000200;
      onChanged();
      return internalGetExecutionMetadataFieldBuilder().getBuilder();
    }
    /**
     * <code>.build.bazel.remote.execution.v2.ExecutedActionMetadata execution_metadata = 9;</code>
     */
    public build.bazel.remote.execution.v2.ExecutedActionMetadataOrBuilder getExecutionMetadataOrBuilder() {
      // Returns the live sub-builder in builder mode, otherwise the stored metadata or the default
      // instance.
      if (executionMetadataBuilder_ != null) {
        return executionMetadataBuilder_.getMessageOrBuilder();
      } else {
        return executionMetadata_ == null ?
            build.bazel.remote.execution.v2.ExecutedActionMetadata.getDefaultInstance() : executionMetadata_;
      }
    }
    /**
     * <code>.build.bazel.remote.execution.v2.ExecutedActionMetadata execution_metadata = 9;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        build.bazel.remote.execution.v2.ExecutedActionMetadata, build.bazel.remote.execution.v2.ExecutedActionMetadata.Builder, build.bazel.remote.execution.v2.ExecutedActionMetadataOrBuilder> 
        internalGetExecutionMetadataFieldBuilder() {
      // Seeds the sub-builder from getExecutionMetadata, the default instance when unset, then
      // nulls the plain field so the sub-builder holds the only copy.
      if (executionMetadataBuilder_ == null) {
        executionMetadataBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            build.bazel.remote.execution.v2.ExecutedActionMetadata, build.bazel.remote.execution.v2.ExecutedActionMetadata.Builder, build.bazel.remote.execution.v2.ExecutedActionMetadataOrBuilder>(
                getExecutionMetadata(),
                getParentForChildren(),
                isClean());
        executionMetadata_ = null;
      }
      return executionMetadataBuilder_;
    }
  }

  /**
   * Shared empty instance: newBuilder starts from it, merging it is a no-op, and the getters of
   * other code return it for an absent ActionResult field.
   */
  private static final build.bazel.remote.execution.v2.ActionResult DEFAULT_INSTANCE;
  static {
    // Created with the no-arg constructor, so it has empty lists, empty byte strings and no
    // presence bits.
    DEFAULT_INSTANCE = new build.bazel.remote.execution.v2.ActionResult();
  }

  public static build.bazel.remote.execution.v2.ActionResult getDefaultInstance() {
    // Always the same object, which lets mergeFrom and toBuilder recognize it by identity.
    return DEFAULT_INSTANCE;
  }

  /**
   * Parses by filling a fresh builder and returning buildPartial, so no initialization check runs
   * on the parsed message.
   */
  private static final com.google.protobuf.Parser<ActionResult>
      PARSER = new com.google.protobuf.AbstractParser<ActionResult>() {
    @Override
    public ActionResult parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        // All tag handling happens in the builder's mergeFrom; this method only maps failures.
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Every failure path attaches what was parsed so far as the unfinished message, so callers
        // can inspect a partial result.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // An initialization failure is reported as InvalidProtocolBufferException, giving callers
        // a single exception type for bad input.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Any other I/O failure is wrapped in InvalidProtocolBufferException together with the
        // partial message.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Reached only when the loop ended at end of input or an end-group tag.
      return builder.buildPartial();
    }
  };

  public static com.google.protobuf.Parser<ActionResult> parser() {
    // Returns the same PARSER used by every parseFrom overload.
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<ActionResult> getParserForType() {
    // Instance-level access to the same shared PARSER, used by code that holds only a message
    // object.
    return PARSER;
  }

  @Override
  public build.bazel.remote.execution.v2.ActionResult getDefaultInstanceForType() {
    // Returns the shared DEFAULT_INSTANCE, the same object as getDefaultInstance.
    return DEFAULT_INSTANCE;
  }

}
