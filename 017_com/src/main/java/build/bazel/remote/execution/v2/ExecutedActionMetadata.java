package build.bazel.remote.execution.v2;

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
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;
import com.google.protobuf.UninitializedMessageException;

import java.io.InputStream;
import java.util.Objects;

/**
 *
 *
 * <pre>
 * ExecutedActionMetadata contains details about a completed execution.
 * </pre>
 *
 * Protobuf type {@code build.bazel.remote.execution.v2.ExecutedActionMetadata}
 */
public final class ExecutedActionMetadata extends GeneratedMessage
    implements
        // @@protoc_insertion_point(message_implements:build.bazel.remote.execution.v2.ExecutedActionMetadata)
        ExecutedActionMetadataOrBuilder {

  private static final long serialVersionUID = 0L;

  static {
    // Checks at class load that the protobuf runtime on the classpath supports this class. On a
    // mismatch the class fails to load instead of misbehaving later.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC, 4, 36, 2, "", "ExecutedActionMetadata");
  }

  // Use ExecutedActionMetadata.newBuilder() to construct.
  private ExecutedActionMetadata(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }

  /**
   * Used only for the default instance. The worker starts empty and every timestamp field stays
   * null.
   */
  private ExecutedActionMetadata() {
    worker_ = "";
  }

  public static final Descriptors.Descriptor getDescriptor() {
    return RemoteExecutionProto
        .internal_static_build_bazel_remote_execution_v2_ExecutedActionMetadata_descriptor;
  }

  @Override
  public Descriptors.Descriptor getDescriptorForType() {
    return RemoteExecutionProto
        .internal_static_build_bazel_remote_execution_v2_ExecutedActionMetadata_descriptor;
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return RemoteExecutionProto
        .internal_static_build_bazel_remote_execution_v2_ExecutedActionMetadata_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ExecutedActionMetadata.class, ExecutedActionMetadata.Builder.class);
  }

  /**
   * Presence bits for the nine timestamp fields only, 0x001 for queued_timestamp through 0x100 for
   * output_upload_completed_timestamp. Worker has no bit here: an empty string counts as unset.
   */
  private int bitField0_;
  public static final int WORKER_FIELD_NUMBER = 1;

  /**
   * Holds either a String or a UTF-8 ByteString. Whichever form a getter needs is cached back into
   * this field. It is volatile so that a converted value written by one thread is seen whole by
   * another. Both forms decode to the same text, so the race between getters is harmless to
   * results.
   */
  @SuppressWarnings("serial")
  private volatile Object worker_ = "";

  /**
   *
   *
   * <pre>
   * The name of the worker which ran the execution.
   * </pre>
   *
   * <code>string worker = 1;</code>
   *
   * @return The worker.
   */
  @Override
  public String getWorker() {
    // Read the field once into a local, so the type check and the cast see the same object even if
    // another thread swaps the cached form.
    Object ref = worker_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      // Only reached when the field holds bytes, for example after parsing. The decoded String
      // replaces the bytes, so later calls skip the decode.
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      worker_ = s;
      return s;
    }
  }

  /**
   *
   *
   * <pre>
   * The name of the worker which ran the execution.
   * </pre>
   *
   * <code>string worker = 1;</code>
   *
   * @return The bytes for worker.
   */
  @Override
  public ByteString getWorkerBytes() {
    // The reverse cache. The UTF-8 bytes replace the String, so serialization and repeated byte
    // access do not re-encode.
    Object ref = worker_;
    if (ref instanceof String) {
      ByteString b = ByteString.copyFromUtf8((String) ref);
      worker_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int QUEUED_TIMESTAMP_FIELD_NUMBER = 2;
  private Timestamp queuedTimestamp_;

  /**
   *
   *
   * <pre>
   * When was the action added to the queue.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp queued_timestamp = 2;</code>
   *
   * @return Whether the queuedTimestamp field is set.
   */
  @Override
  public boolean hasQueuedTimestamp() {
    // Message bit 0x1. In the builder the same field uses bit 0x2.
    return ((bitField0_ & 0x00000001) != 0);
  }

  /**
   *
   *
   * <pre>
   * When was the action added to the queue.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp queued_timestamp = 2;</code>
   *
   * @return The queuedTimestamp.
   */
  @Override
  public Timestamp getQueuedTimestamp() {
    // Never returns null. An unset field yields the default Timestamp, so use hasQueuedTimestamp
    // to tell unset from set-to-default.
    return queuedTimestamp_ == null ? Timestamp.getDefaultInstance() : queuedTimestamp_;
  }

  /**
   *
   *
   * <pre>
   * When was the action added to the queue.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp queued_timestamp = 2;</code>
   */
  @Override
  public TimestampOrBuilder getQueuedTimestampOrBuilder() {
    return queuedTimestamp_ == null ? Timestamp.getDefaultInstance() : queuedTimestamp_;
  }

  public static final int WORKER_START_TIMESTAMP_FIELD_NUMBER = 3;
  private Timestamp workerStartTimestamp_;

  /**
   *
   *
   * <pre>
   * When the worker received the action.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp worker_start_timestamp = 3;</code>
   *
   * @return Whether the workerStartTimestamp field is set.
   */
  @Override
  public boolean hasWorkerStartTimestamp() {
    return ((bitField0_ & 0x00000002) != 0);
  }

  /**
   *
   *
   * <pre>
   * When the worker received the action.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp worker_start_timestamp = 3;</code>
   *
   * @return The workerStartTimestamp.
   */
  @Override
  public Timestamp getWorkerStartTimestamp() {
    return workerStartTimestamp_ == null ? Timestamp.getDefaultInstance() : workerStartTimestamp_;
  }

  /**
   *
   *
   * <pre>
   * When the worker received the action.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp worker_start_timestamp = 3;</code>
   */
  @Override
  public TimestampOrBuilder getWorkerStartTimestampOrBuilder() {
    return workerStartTimestamp_ == null ? Timestamp.getDefaultInstance() : workerStartTimestamp_;
  }

  public static final int WORKER_COMPLETED_TIMESTAMP_FIELD_NUMBER = 4;
  private Timestamp workerCompletedTimestamp_;

  /**
   *
   *
   * <pre>
   * When the worker completed the action, including all stages.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp worker_completed_timestamp = 4;</code>
   *
   * @return Whether the workerCompletedTimestamp field is set.
   */
  @Override
  public boolean hasWorkerCompletedTimestamp() {
    return ((bitField0_ & 0x00000004) != 0);
  }

  /**
   *
   *
   * <pre>
   * When the worker completed the action, including all stages.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp worker_completed_timestamp = 4;</code>
   *
   * @return The workerCompletedTimestamp.
   */
  @Override
  public Timestamp getWorkerCompletedTimestamp() {
    return workerCompletedTimestamp_ == null
        ? Timestamp.getDefaultInstance()
        : workerCompletedTimestamp_;
  }

  /**
   *
   *
   * <pre>
   * When the worker completed the action, including all stages.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp worker_completed_timestamp = 4;</code>
   */
  @Override
  public TimestampOrBuilder getWorkerCompletedTimestampOrBuilder() {
    return workerCompletedTimestamp_ == null
        ? Timestamp.getDefaultInstance()
        : workerCompletedTimestamp_;
  }

  public static final int INPUT_FETCH_START_TIMESTAMP_FIELD_NUMBER = 5;
  private Timestamp inputFetchStartTimestamp_;

  /**
   *
   *
   * <pre>
   * When the worker started fetching action inputs.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp input_fetch_start_timestamp = 5;</code>
   *
   * @return Whether the inputFetchStartTimestamp field is set.
   */
  @Override
  public boolean hasInputFetchStartTimestamp() {
    return ((bitField0_ & 0x00000008) != 0);
  }

  /**
   *
   *
   * <pre>
   * When the worker started fetching action inputs.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp input_fetch_start_timestamp = 5;</code>
   *
   * @return The inputFetchStartTimestamp.
   */
  @Override
  public Timestamp getInputFetchStartTimestamp() {
    return inputFetchStartTimestamp_ == null
        ? Timestamp.getDefaultInstance()
        : inputFetchStartTimestamp_;
  }

  /**
   *
   *
   * <pre>
   * When the worker started fetching action inputs.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp input_fetch_start_timestamp = 5;</code>
   */
  @Override
  public TimestampOrBuilder getInputFetchStartTimestampOrBuilder() {
    return inputFetchStartTimestamp_ == null
        ? Timestamp.getDefaultInstance()
        : inputFetchStartTimestamp_;
  }

  public static final int INPUT_FETCH_COMPLETED_TIMESTAMP_FIELD_NUMBER = 6;
  private Timestamp inputFetchCompletedTimestamp_;

  /**
   *
   *
   * <pre>
   * When the worker finished fetching action inputs.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp input_fetch_completed_timestamp = 6;</code>
   *
   * @return Whether the inputFetchCompletedTimestamp field is set.
   */
  @Override
  public boolean hasInputFetchCompletedTimestamp() {
    return ((bitField0_ & 0x00000010) != 0);
  }

  /**
   *
   *
   * <pre>
   * When the worker finished fetching action inputs.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp input_fetch_completed_timestamp = 6;</code>
   *
   * @return The inputFetchCompletedTimestamp.
   */
  @Override
  public Timestamp getInputFetchCompletedTimestamp() {
    return inputFetchCompletedTimestamp_ == null
        ? Timestamp.getDefaultInstance()
        : inputFetchCompletedTimestamp_;
  }

  /**
   *
   *
   * <pre>
   * When the worker finished fetching action inputs.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp input_fetch_completed_timestamp = 6;</code>
   */
  @Override
  public TimestampOrBuilder getInputFetchCompletedTimestampOrBuilder() {
    return inputFetchCompletedTimestamp_ == null
        ? Timestamp.getDefaultInstance()
        : inputFetchCompletedTimestamp_;
  }

  public static final int EXECUTION_START_TIMESTAMP_FIELD_NUMBER = 7;
  private Timestamp executionStartTimestamp_;

  /**
   *
   *
   * <pre>
   * When the worker started executing the action command.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp execution_start_timestamp = 7;</code>
   *
   * @return Whether the executionStartTimestamp field is set.
   */
  @Override
  public boolean hasExecutionStartTimestamp() {
    return ((bitField0_ & 0x00000020) != 0);
  }

  /**
   *
   *
   * <pre>
   * When the worker started executing the action command.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp execution_start_timestamp = 7;</code>
   *
   * @return The executionStartTimestamp.
   */
  @Override
  public Timestamp getExecutionStartTimestamp() {
    return executionStartTimestamp_ == null
        ? Timestamp.getDefaultInstance()
        : executionStartTimestamp_;
  }

  /**
   *
   *
   * <pre>
   * When the worker started executing the action command.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp execution_start_timestamp = 7;</code>
   */
  @Override
  public TimestampOrBuilder getExecutionStartTimestampOrBuilder() {
    return executionStartTimestamp_ == null
        ? Timestamp.getDefaultInstance()
        : executionStartTimestamp_;
  }

  public static final int EXECUTION_COMPLETED_TIMESTAMP_FIELD_NUMBER = 8;
  private Timestamp executionCompletedTimestamp_;

  /**
   *
   *
   * <pre>
   * When the worker finished executing the action command.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp execution_completed_timestamp = 8;</code>
   *
   * @return Whether the executionCompletedTimestamp field is set.
   */
  @Override
  public boolean hasExecutionCompletedTimestamp() {
    return ((bitField0_ & 0x00000040) != 0);
  }

  /**
   *
   *
   * <pre>
   * When the worker finished executing the action command.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp execution_completed_timestamp = 8;</code>
   *
   * @return The executionCompletedTimestamp.
   */
  @Override
  public Timestamp getExecutionCompletedTimestamp() {
    return executionCompletedTimestamp_ == null
        ? Timestamp.getDefaultInstance()
        : executionCompletedTimestamp_;
  }

  /**
   *
   *
   * <pre>
   * When the worker finished executing the action command.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp execution_completed_timestamp = 8;</code>
   */
  @Override
  public TimestampOrBuilder getExecutionCompletedTimestampOrBuilder() {
    return executionCompletedTimestamp_ == null
        ? Timestamp.getDefaultInstance()
        : executionCompletedTimestamp_;
  }

  public static final int OUTPUT_UPLOAD_START_TIMESTAMP_FIELD_NUMBER = 9;
  private Timestamp outputUploadStartTimestamp_;

  /**
   *
   *
   * <pre>
   * When the worker started uploading action outputs.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp output_upload_start_timestamp = 9;</code>
   *
   * @return Whether the outputUploadStartTimestamp field is set.
   */
  @Override
  public boolean hasOutputUploadStartTimestamp() {
    return ((bitField0_ & 0x00000080) != 0);
  }

  /**
   *
   *
   * <pre>
   * When the worker started uploading action outputs.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp output_upload_start_timestamp = 9;</code>
   *
   * @return The outputUploadStartTimestamp.
   */
  @Override
  public Timestamp getOutputUploadStartTimestamp() {
    return outputUploadStartTimestamp_ == null
        ? Timestamp.getDefaultInstance()
        : outputUploadStartTimestamp_;
  }

  /**
   *
   *
   * <pre>
   * When the worker started uploading action outputs.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp output_upload_start_timestamp = 9;</code>
   */
  @Override
  public TimestampOrBuilder getOutputUploadStartTimestampOrBuilder() {
    return outputUploadStartTimestamp_ == null
        ? Timestamp.getDefaultInstance()
        : outputUploadStartTimestamp_;
  }

  public static final int OUTPUT_UPLOAD_COMPLETED_TIMESTAMP_FIELD_NUMBER = 10;
  private Timestamp outputUploadCompletedTimestamp_;

  /**
   *
   *
   * <pre>
   * When the worker finished uploading action outputs.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp output_upload_completed_timestamp = 10;</code>
   *
   * @return Whether the outputUploadCompletedTimestamp field is set.
   */
  @Override
  public boolean hasOutputUploadCompletedTimestamp() {
    return ((bitField0_ & 0x00000100) != 0);
  }

  /**
   *
   *
   * <pre>
   * When the worker finished uploading action outputs.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp output_upload_completed_timestamp = 10;</code>
   *
   * @return The outputUploadCompletedTimestamp.
   */
  @Override
  public Timestamp getOutputUploadCompletedTimestamp() {
    return outputUploadCompletedTimestamp_ == null
        ? Timestamp.getDefaultInstance()
        : outputUploadCompletedTimestamp_;
  }

  /**
   *
   *
   * <pre>
   * When the worker finished uploading action outputs.
   * </pre>
   *
   * <code>.google.protobuf.Timestamp output_upload_completed_timestamp = 10;</code>
   */
  @Override
  public TimestampOrBuilder getOutputUploadCompletedTimestampOrBuilder() {
    return outputUploadCompletedTimestamp_ == null
        ? Timestamp.getDefaultInstance()
        : outputUploadCompletedTimestamp_;
  }

  /**
   * Cache for isInitialized: -1 not yet computed, 0 false, 1 true.
   */
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // No required fields exist, so the answer is always true and is cached as 1.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws java.io.IOException {
    // Worker is written only when non-empty. An empty worker produces no bytes, so it reads back
    // as unset.
    if (!GeneratedMessage.isStringEmpty(worker_)) {
      GeneratedMessage.writeString(output, 1, worker_);
    }
    // Fields are written in ascending field number, each only when its presence bit is set. A set
    // but default Timestamp is still written, as an empty nested message.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(2, getQueuedTimestamp());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeMessage(3, getWorkerStartTimestamp());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      output.writeMessage(4, getWorkerCompletedTimestamp());
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      output.writeMessage(5, getInputFetchStartTimestamp());
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      output.writeMessage(6, getInputFetchCompletedTimestamp());
    }
    if (((bitField0_ & 0x00000020) != 0)) {
      output.writeMessage(7, getExecutionStartTimestamp());
    }
    if (((bitField0_ & 0x00000040) != 0)) {
      output.writeMessage(8, getExecutionCompletedTimestamp());
    }
    if (((bitField0_ & 0x00000080) != 0)) {
      output.writeMessage(9, getOutputUploadStartTimestamp());
    }
    if (((bitField0_ & 0x00000100) != 0)) {
      output.writeMessage(10, getOutputUploadCompletedTimestamp());
    }
    // Unknown fields are written last, so data this class does not recognise survives a round
    // trip.
    getUnknownFields().writeTo(output);
  }

  private int computeSerializedSize_0() {
    int size = 0;
    // Must test exactly the same conditions as writeTo. Otherwise the size reported ahead of
    // writing would not match the bytes written.
    if (!GeneratedMessage.isStringEmpty(worker_)) {
      size += GeneratedMessage.computeStringSize(1, worker_);
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      size += CodedOutputStream.computeMessageSize(2, getQueuedTimestamp());
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += CodedOutputStream.computeMessageSize(3, getWorkerStartTimestamp());
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += CodedOutputStream.computeMessageSize(4, getWorkerCompletedTimestamp());
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      size += CodedOutputStream.computeMessageSize(5, getInputFetchStartTimestamp());
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      size += CodedOutputStream.computeMessageSize(6, getInputFetchCompletedTimestamp());
    }
    if (((bitField0_ & 0x00000020) != 0)) {
      size += CodedOutputStream.computeMessageSize(7, getExecutionStartTimestamp());
    }
    if (((bitField0_ & 0x00000040) != 0)) {
      size += CodedOutputStream.computeMessageSize(8, getExecutionCompletedTimestamp());
    }
    if (((bitField0_ & 0x00000080) != 0)) {
      size += CodedOutputStream.computeMessageSize(9, getOutputUploadStartTimestamp());
    }
    if (((bitField0_ & 0x00000100) != 0)) {
      size += CodedOutputStream.computeMessageSize(10, getOutputUploadCompletedTimestamp());
    }
    return size;
  }

  @Override
  public int getSerializedSize() {
    // The size is cached in memoizedSize, where -1 means not yet computed. This is safe because
    // the message is immutable.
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
    // Identity shortcut before any field comparison.
    if (obj == this) {
      return true;
    }
    // Objects of another type fall back to the base class comparison instead of returning false
    // outright.
    if (!(obj instanceof ExecutedActionMetadata)) {
      return super.equals(obj);
    }
    ExecutedActionMetadata other = (ExecutedActionMetadata) obj;

    // Worker is compared by its decoded text, so a String copy and a bytes copy of the same name
    // are equal, and an empty worker equals an unset one.
    if (!getWorker().equals(other.getWorker())) return false;
    // Presence is compared first. A set default Timestamp differs from an unset field, even though
    // both getters return the same value.
    if (hasQueuedTimestamp() != other.hasQueuedTimestamp()) return false;
    if (hasQueuedTimestamp()) {
      if (!getQueuedTimestamp().equals(other.getQueuedTimestamp())) return false;
    }
    if (hasWorkerStartTimestamp() != other.hasWorkerStartTimestamp()) return false;
    if (hasWorkerStartTimestamp()) {
      if (!getWorkerStartTimestamp().equals(other.getWorkerStartTimestamp())) return false;
    }
    if (hasWorkerCompletedTimestamp() != other.hasWorkerCompletedTimestamp()) return false;
    if (hasWorkerCompletedTimestamp()) {
      if (!getWorkerCompletedTimestamp().equals(other.getWorkerCompletedTimestamp())) return false;
    }
    if (hasInputFetchStartTimestamp() != other.hasInputFetchStartTimestamp()) return false;
    if (hasInputFetchStartTimestamp()) {
      if (!getInputFetchStartTimestamp().equals(other.getInputFetchStartTimestamp())) return false;
    }
    if (hasInputFetchCompletedTimestamp() != other.hasInputFetchCompletedTimestamp()) return false;
    if (hasInputFetchCompletedTimestamp()) {
      if (!getInputFetchCompletedTimestamp().equals(other.getInputFetchCompletedTimestamp()))
        return false;
    }
    if (hasExecutionStartTimestamp() != other.hasExecutionStartTimestamp()) return false;
    if (hasExecutionStartTimestamp()) {
      if (!getExecutionStartTimestamp().equals(other.getExecutionStartTimestamp())) return false;
    }
    if (hasExecutionCompletedTimestamp() != other.hasExecutionCompletedTimestamp()) return false;
    if (hasExecutionCompletedTimestamp()) {
      if (!getExecutionCompletedTimestamp().equals(other.getExecutionCompletedTimestamp()))
        return false;
    }
    if (hasOutputUploadStartTimestamp() != other.hasOutputUploadStartTimestamp()) return false;
    if (hasOutputUploadStartTimestamp()) {
      if (!getOutputUploadStartTimestamp().equals(other.getOutputUploadStartTimestamp()))
        return false;
    }
    if (hasOutputUploadCompletedTimestamp() != other.hasOutputUploadCompletedTimestamp())
      return false;
    if (hasOutputUploadCompletedTimestamp()) {
      if (!getOutputUploadCompletedTimestamp().equals(other.getOutputUploadCompletedTimestamp()))
        return false;
    }
    // Unknown fields take part in equality, so two messages carrying different unrecognised data
    // are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 doubles as "not yet computed", so a message whose hash really is 0 recomputes it on each
    // call, with the same result.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixing in the descriptor keeps messages of different types with the same field values from
    // hashing alike.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + WORKER_FIELD_NUMBER;
    // Worker always contributes, even when empty, matching equals, which compares it
    // unconditionally.
    hash = (53 * hash) + getWorker().hashCode();
    // Only present timestamps are mixed in, with their field number first, matching the presence
    // test in equals.
    if (hasQueuedTimestamp()) {
      hash = (37 * hash) + QUEUED_TIMESTAMP_FIELD_NUMBER;
      hash = (53 * hash) + getQueuedTimestamp().hashCode();
    }
    if (hasWorkerStartTimestamp()) {
      hash = (37 * hash) + WORKER_START_TIMESTAMP_FIELD_NUMBER;
      hash = (53 * hash) + getWorkerStartTimestamp().hashCode();
    }
    if (hasWorkerCompletedTimestamp()) {
      hash = (37 * hash) + WORKER_COMPLETED_TIMESTAMP_FIELD_NUMBER;
      hash = (53 * hash) + getWorkerCompletedTimestamp().hashCode();
    }
    if (hasInputFetchStartTimestamp()) {
      hash = (37 * hash) + INPUT_FETCH_START_TIMESTAMP_FIELD_NUMBER;
      hash = (53 * hash) + getInputFetchStartTimestamp().hashCode();
    }
    if (hasInputFetchCompletedTimestamp()) {
      hash = (37 * hash) + INPUT_FETCH_COMPLETED_TIMESTAMP_FIELD_NUMBER;
      hash = (53 * hash) + getInputFetchCompletedTimestamp().hashCode();
    }
    if (hasExecutionStartTimestamp()) {
      hash = (37 * hash) + EXECUTION_START_TIMESTAMP_FIELD_NUMBER;
      hash = (53 * hash) + getExecutionStartTimestamp().hashCode();
    }
    if (hasExecutionCompletedTimestamp()) {
      hash = (37 * hash) + EXECUTION_COMPLETED_TIMESTAMP_FIELD_NUMBER;
      hash = (53 * hash) + getExecutionCompletedTimestamp().hashCode();
    }
    if (hasOutputUploadStartTimestamp()) {
      hash = (37 * hash) + OUTPUT_UPLOAD_START_TIMESTAMP_FIELD_NUMBER;
      hash = (53 * hash) + getOutputUploadStartTimestamp().hashCode();
    }
    if (hasOutputUploadCompletedTimestamp()) {
      hash = (37 * hash) + OUTPUT_UPLOAD_COMPLETED_TIMESTAMP_FIELD_NUMBER;
      hash = (53 * hash) + getOutputUploadCompletedTimestamp().hashCode();
    }
    // Unknown fields are hashed as well, since equals compares them.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static ExecutedActionMetadata parseFrom(java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ExecutedActionMetadata parseFrom(
      java.nio.ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ExecutedActionMetadata parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ExecutedActionMetadata parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ExecutedActionMetadata parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ExecutedActionMetadata parseFrom(
      byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ExecutedActionMetadata parseFrom(InputStream input) throws java.io.IOException {
    // Stream failures surface as IOException, not only as InvalidProtocolBufferException.
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static ExecutedActionMetadata parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static ExecutedActionMetadata parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    // Reads a length prefix first, so several messages can be read one after another from a single
    // stream.
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static ExecutedActionMetadata parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static ExecutedActionMetadata parseFrom(CodedInputStream input) throws java.io.IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static ExecutedActionMetadata parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * A builder made from this message's type starts empty. It does not copy this instance.
   */
  @Override
  public Builder newBuilderForType() {
    return newBuilder();
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(ExecutedActionMetadata prototype) {
    // Starts from an empty builder and merges the prototype into it, so the usual merge rules
    // apply: an empty worker stays unset.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Builder toBuilder() {
    // The default instance holds nothing to copy, so a fresh builder is enough. Any other message
    // is merged into a new builder.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   *
   *
   * <pre>
   * ExecutedActionMetadata contains details about a completed execution.
   * </pre>
   *
   * Protobuf type {@code build.bazel.remote.execution.v2.ExecutedActionMetadata}
   */
  public static final class Builder extends GeneratedMessage.Builder<Builder>
      implements
          // @@protoc_insertion_point(builder_implements:build.bazel.remote.execution.v2.ExecutedActionMetadata)
          ExecutedActionMetadataOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
      return RemoteExecutionProto
          .internal_static_build_bazel_remote_execution_v2_ExecutedActionMetadata_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      return RemoteExecutionProto
          .internal_static_build_bazel_remote_execution_v2_ExecutedActionMetadata_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ExecutedActionMetadata.class, ExecutedActionMetadata.Builder.class);
    }

    // Construct using build.bazel.remote.execution.v2.ExecutedActionMetadata.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      // When the runtime flag forces it, every nested field builder is created up front instead of
      // on first access.
      if (GeneratedMessage.alwaysUseFieldBuilders) {
        internalGetQueuedTimestampFieldBuilder();
        internalGetWorkerStartTimestampFieldBuilder();
        internalGetWorkerCompletedTimestampFieldBuilder();
        internalGetInputFetchStartTimestampFieldBuilder();
        internalGetInputFetchCompletedTimestampFieldBuilder();
        internalGetExecutionStartTimestampFieldBuilder();
        internalGetExecutionCompletedTimestampFieldBuilder();
        internalGetOutputUploadStartTimestampFieldBuilder();
        internalGetOutputUploadCompletedTimestampFieldBuilder();
      }
    }

    @Override
    public Builder clear() {
      // The base fields are reset first, then every presence bit, then each value and field
      // builder.
      super.clear();
      // Clearing all bits at once means the next build copies nothing, whatever stale values
      // remain.
      bitField0_ = 0;
      worker_ = "";
      queuedTimestamp_ = null;
      if (queuedTimestampBuilder_ != null) {
        queuedTimestampBuilder_.dispose();
        queuedTimestampBuilder_ = null;
      }
      workerStartTimestamp_ = null;
      if (workerStartTimestampBuilder_ != null) {
        workerStartTimestampBuilder_.dispose();
        workerStartTimestampBuilder_ = null;
      }
      workerCompletedTimestamp_ = null;
      if (workerCompletedTimestampBuilder_ != null) {
        workerCompletedTimestampBuilder_.dispose();
        workerCompletedTimestampBuilder_ = null;
      }
      inputFetchStartTimestamp_ = null;
      if (inputFetchStartTimestampBuilder_ != null) {
        inputFetchStartTimestampBuilder_.dispose();
        inputFetchStartTimestampBuilder_ = null;
      }
      inputFetchCompletedTimestamp_ = null;
      if (inputFetchCompletedTimestampBuilder_ != null) {
        inputFetchCompletedTimestampBuilder_.dispose();
        inputFetchCompletedTimestampBuilder_ = null;
      }
      executionStartTimestamp_ = null;
      if (executionStartTimestampBuilder_ != null) {
        executionStartTimestampBuilder_.dispose();
        executionStartTimestampBuilder_ = null;
      }
      executionCompletedTimestamp_ = null;
      if (executionCompletedTimestampBuilder_ != null) {
        executionCompletedTimestampBuilder_.dispose();
        executionCompletedTimestampBuilder_ = null;
      }
      outputUploadStartTimestamp_ = null;
      if (outputUploadStartTimestampBuilder_ != null) {
        outputUploadStartTimestampBuilder_.dispose();
        outputUploadStartTimestampBuilder_ = null;
      }
      outputUploadCompletedTimestamp_ = null;
      if (outputUploadCompletedTimestampBuilder_ != null) {
        outputUploadCompletedTimestampBuilder_.dispose();
        outputUploadCompletedTimestampBuilder_ = null;
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return RemoteExecutionProto
          .internal_static_build_bazel_remote_execution_v2_ExecutedActionMetadata_descriptor;
    }

    @Override
    public ExecutedActionMetadata getDefaultInstanceForType() {
      return ExecutedActionMetadata.getDefaultInstance();
    }

    @Override
    public ExecutedActionMetadata build() {
      ExecutedActionMetadata result = buildPartial();
      // This check never fails for this type, because isInitialized always reports true.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public ExecutedActionMetadata buildPartial() {
      // The constructor only takes over unknown fields and the base state. The field values are
      // copied separately below.
      ExecutedActionMetadata result = new ExecutedActionMetadata(this);
      // When no builder bit is set, nothing is copied. Worker keeps the "" from its field
      // initializer and every timestamp stays null, which the getters report as the default
      // Timestamp.
      if (bitField0_ != 0) {
        buildPartial0(result);
      }
      // Marks the builder as built, so further edits go through the copy-on-change handling in the
      // base class.
      onBuilt();
      return result;
    }

    /**
     * The builder and the message number their presence bits differently. In the builder, bit 0x1
     * marks worker, so each timestamp sits one bit higher than in the message. This method shifts
     * each timestamp down by one bit. For example, builder bit 0x00000002 (queued_timestamp)
     * becomes message bit 0x00000001, and builder bit 0x00000200 becomes message bit 0x00000100.
     * Worker has no presence bit in the message, so its bit is only used to decide whether to copy
     * the string.
     */
    private void buildPartial0(ExecutedActionMetadata result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.worker_ = worker_;
      }
      // Message-side bits are collected separately and OR-ed in at the end. They must not be mixed
      // with from_bitField0_, because the two layouts differ by one position.
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.queuedTimestamp_ =
            queuedTimestampBuilder_ == null ? queuedTimestamp_ : queuedTimestampBuilder_.build();
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000004) != 0)) {
        result.workerStartTimestamp_ =
            workerStartTimestampBuilder_ == null
                ? workerStartTimestamp_
                : workerStartTimestampBuilder_.build();
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000008) != 0)) {
        result.workerCompletedTimestamp_ =
            workerCompletedTimestampBuilder_ == null
                ? workerCompletedTimestamp_
                : workerCompletedTimestampBuilder_.build();
        to_bitField0_ |= 0x00000004;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        result.inputFetchStartTimestamp_ =
            inputFetchStartTimestampBuilder_ == null
                ? inputFetchStartTimestamp_
                : inputFetchStartTimestampBuilder_.build();
        to_bitField0_ |= 0x00000008;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        result.inputFetchCompletedTimestamp_ =
            inputFetchCompletedTimestampBuilder_ == null
                ? inputFetchCompletedTimestamp_
                : inputFetchCompletedTimestampBuilder_.build();
        to_bitField0_ |= 0x00000010;
      }
      if (((from_bitField0_ & 0x00000040) != 0)) {
        result.executionStartTimestamp_ =
            executionStartTimestampBuilder_ == null
                ? executionStartTimestamp_
                : executionStartTimestampBuilder_.build();
        to_bitField0_ |= 0x00000020;
      }
      if (((from_bitField0_ & 0x00000080) != 0)) {
        result.executionCompletedTimestamp_ =
            executionCompletedTimestampBuilder_ == null
                ? executionCompletedTimestamp_
                : executionCompletedTimestampBuilder_.build();
        to_bitField0_ |= 0x00000040;
      }
      if (((from_bitField0_ & 0x00000100) != 0)) {
        result.outputUploadStartTimestamp_ =
            outputUploadStartTimestampBuilder_ == null
                ? outputUploadStartTimestamp_
                : outputUploadStartTimestampBuilder_.build();
        to_bitField0_ |= 0x00000080;
      }
      if (((from_bitField0_ & 0x00000200) != 0)) {
        result.outputUploadCompletedTimestamp_ =
            outputUploadCompletedTimestampBuilder_ == null
                ? outputUploadCompletedTimestamp_
                : outputUploadCompletedTimestampBuilder_.build();
        to_bitField0_ |= 0x00000100;
      }
      // OR rather than assign keeps any bits the result already holds. A result from new
      // ExecutedActionMetadata(this) starts with none.
      result.bitField0_ |= to_bitField0_;
    }

    @Override
    public Builder mergeFrom(Message other) {
      // Another ExecutedActionMetadata takes the typed fast path. Any other Message goes to the
      // descriptor-driven merge in the base class.
      if (other instanceof ExecutedActionMetadata) {
        return mergeFrom((ExecutedActionMetadata) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(ExecutedActionMetadata other) {
      // Merging the shared default instance changes nothing, and it is skipped before onChanged
      // fires.
      if (other == ExecutedActionMetadata.getDefaultInstance()) return this;
      // Worker is copied only when non-empty. Merging never overwrites a worker with an empty one,
      // so an empty string cannot be used to clear it through a merge.
      if (!other.getWorker().isEmpty()) {
        // The other message's cached form, String or bytes, is copied as-is, so no conversion
        // happens here.
        worker_ = other.worker_;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      // Timestamps present in the other message are merged field by field into any existing value,
      // not replaced.
      if (other.hasQueuedTimestamp()) {
        mergeQueuedTimestamp(other.getQueuedTimestamp());
      }
      if (other.hasWorkerStartTimestamp()) {
        mergeWorkerStartTimestamp(other.getWorkerStartTimestamp());
      }
      if (other.hasWorkerCompletedTimestamp()) {
        mergeWorkerCompletedTimestamp(other.getWorkerCompletedTimestamp());
      }
      if (other.hasInputFetchStartTimestamp()) {
        mergeInputFetchStartTimestamp(other.getInputFetchStartTimestamp());
      }
      if (other.hasInputFetchCompletedTimestamp()) {
        mergeInputFetchCompletedTimestamp(other.getInputFetchCompletedTimestamp());
      }
      if (other.hasExecutionStartTimestamp()) {
        mergeExecutionStartTimestamp(other.getExecutionStartTimestamp());
      }
      if (other.hasExecutionCompletedTimestamp()) {
        mergeExecutionCompletedTimestamp(other.getExecutionCompletedTimestamp());
      }
      if (other.hasOutputUploadStartTimestamp()) {
        mergeOutputUploadStartTimestamp(other.getOutputUploadStartTimestamp());
      }
      if (other.hasOutputUploadCompletedTimestamp()) {
        mergeOutputUploadCompletedTimestamp(other.getOutputUploadCompletedTimestamp());
      }
      // Unknown fields from both sides are combined, so data from fields this class does not
      // recognise is kept.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No field is required, so a builder can always build.
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws java.io.IOException {
      // A null registry fails here, before any input is consumed.
      Objects.requireNonNull(extensionRegistry);
      try {
        boolean done = false;
        while (!done) {
          // A tag packs field number and wire type as (field << 3) | type. Every field here is
          // length-delimited (type 2), so field 1 gives 10, field 2 gives 18, and so on up to
          // field 10, which gives 82.
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 means the end of the input was reached, which ends a top-level parse normally.
            case 0:
              done = true;
              break;
            case 10:
              {
                // Invalid UTF-8 fails the parse here, so worker_ only ever receives valid text
                // from the wire.
                worker_ = input.readStringRequireUtf8();
                bitField0_ |= 0x00000001;
                break;
              } // case 10
            case 18:
              {
                // Reading into the field builder merges a repeated occurrence of the same field
                // into the value read earlier, instead of replacing it.
                input.readMessage(
                    internalGetQueuedTimestampFieldBuilder().getBuilder(), extensionRegistry);
                // Builder bit numbering is used here: field 2 is bit 0x2, not the message's 0x1.
                bitField0_ |= 0x00000002;
                break;
              } // case 18
            case 26:
              {
                input.readMessage(
                    internalGetWorkerStartTimestampFieldBuilder().getBuilder(), extensionRegistry);
                bitField0_ |= 0x00000004;
                break;
              } // case 26
            case 34:
              {
                input.readMessage(
                    internalGetWorkerCompletedTimestampFieldBuilder().getBuilder(),
                    extensionRegistry);
                bitField0_ |= 0x00000008;
                break;
              } // case 34
            case 42:
              {
                input.readMessage(
                    internalGetInputFetchStartTimestampFieldBuilder().getBuilder(),
                    extensionRegistry);
                bitField0_ |= 0x00000010;
                break;
              } // case 42
            case 50:
              {
                input.readMessage(
                    internalGetInputFetchCompletedTimestampFieldBuilder().getBuilder(),
                    extensionRegistry);
                bitField0_ |= 0x00000020;
                break;
              } // case 50
            case 58:
              {
                input.readMessage(
                    internalGetExecutionStartTimestampFieldBuilder().getBuilder(), extensionRegistry);
                bitField0_ |= 0x00000040;
                break;
              } // case 58
            case 66:
              {
                input.readMessage(
                    internalGetExecutionCompletedTimestampFieldBuilder().getBuilder(),
                    extensionRegistry);
                bitField0_ |= 0x00000080;
                break;
              } // case 66
            case 74:
              {
                input.readMessage(
                    internalGetOutputUploadStartTimestampFieldBuilder().getBuilder(),
                    extensionRegistry);
                bitField0_ |= 0x00000100;
                break;
              } // case 74
            case 82:
              {
                input.readMessage(
                    internalGetOutputUploadCompletedTimestampFieldBuilder().getBuilder(),
                    extensionRegistry);
                bitField0_ |= 0x00000200;
                break;
              } // case 82
            // Unrecognised fields are kept in the unknown-field set, so they survive a
            // re-serialization.
            default:
              {
                // A false return means an end-group tag closed the enclosing group. Parsing of
                // this message stops there.
                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true; // was an endgroup tag
                }
                break;
              } // default:
          } // switch (tag)
        } // while (!done)
      } catch (InvalidProtocolBufferException e) {
        // An I/O failure wrapped during parsing is rethrown as the original IOException. Protocol
        // errors are rethrown unchanged.
        throw e.unwrapIOException();
      } finally {
        onChanged();
      } // finally
      return this;
    }

    private int bitField0_;

    private Object worker_ = "";

    /**
     *
     *
     * <pre>
     * The name of the worker which ran the execution.
     * </pre>
     *
     * <code>string worker = 1;</code>
     *
     * @return The worker.
     */
    public String getWorker() {
      Object ref = worker_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        worker_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    /**
     *
     *
     * <pre>
     * The name of the worker which ran the execution.
     * </pre>
     *
     * <code>string worker = 1;</code>
     *
     * @return The bytes for worker.
     */
    public ByteString getWorkerBytes() {
      Object ref = worker_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        worker_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     *
     *
     * <pre>
     * The name of the worker which ran the execution.
     * </pre>
     *
     * <code>string worker = 1;</code>
     *
     * @param value The worker to set.
     * @return This builder for chaining.
     */
    public Builder setWorker(String value) {
      // Null is rejected, since an absent worker is represented by the empty string.
      if (value == null) {
        throw new NullPointerException();
      }
      worker_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * The name of the worker which ran the execution.
     * </pre>
     *
     * <code>string worker = 1;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearWorker() {
      // Resets to the default instance's worker, which is the empty string, and drops the presence
      // bit so the next build does not copy it.
      worker_ = getDefaultInstance().getWorker();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * The name of the worker which ran the execution.
     * </pre>
     *
     * <code>string worker = 1;</code>
     *
     * @param value The bytes for worker to set.
     * @return This builder for chaining.
     */
    public Builder setWorkerBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Bytes that are not valid UTF-8 are rejected here, so getWorker can always decode what was
      // stored.
      checkByteStringIsUtf8(value);
      worker_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    private Timestamp queuedTimestamp_;
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        queuedTimestampBuilder_;

    /**
     *
     *
     * <pre>
     * When was the action added to the queue.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp queued_timestamp = 2;</code>
     *
     * @return Whether the queuedTimestamp field is set.
     */
    public boolean hasQueuedTimestamp() {
      // Builder bit 0x2. In the built message the same field uses bit 0x1, because the builder
      // reserves bit 0x1 for worker.
      return ((bitField0_ & 0x00000002) != 0);
    }

    /**
     *
     *
     * <pre>
     * When was the action added to the queue.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp queued_timestamp = 2;</code>
     *
     * @return The queuedTimestamp.
     */
    public Timestamp getQueuedTimestamp() {
      // Once a field builder exists it owns the value, and the plain field is null, so the builder
      // must be asked first.
      if (queuedTimestampBuilder_ == null) {
        return queuedTimestamp_ == null ? Timestamp.getDefaultInstance() : queuedTimestamp_;
      } else {
        return queuedTimestampBuilder_.getMessage();
      }
    }

    /**
     *
     *
     * <pre>
     * When was the action added to the queue.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp queued_timestamp = 2;</code>
     */
    public Builder setQueuedTimestamp(Timestamp value) {
      // The null check only guards the plain-field path. Once a field builder exists, the value is
      // passed to setMessage.
      if (queuedTimestampBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        queuedTimestamp_ = value;
      } else {
        queuedTimestampBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When was the action added to the queue.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp queued_timestamp = 2;</code>
     */
    public Builder setQueuedTimestamp(Timestamp.Builder builderForValue) {
      // The value is built at this moment. Later edits to builderForValue do not reach this field.
      if (queuedTimestampBuilder_ == null) {
        queuedTimestamp_ = builderForValue.build();
      } else {
        queuedTimestampBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When was the action added to the queue.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp queued_timestamp = 2;</code>
     */
    public Builder mergeQueuedTimestamp(Timestamp value) {
      // An existing non-default value is merged field by field with the incoming one. An unset,
      // null or default-instance value is simply replaced. The identity check against the default
      // instance avoids creating a field builder for an empty value.
      if (queuedTimestampBuilder_ == null) {
        if (((bitField0_ & 0x00000002) != 0)
            && queuedTimestamp_ != null
            && queuedTimestamp_ != Timestamp.getDefaultInstance()) {
          getQueuedTimestampBuilder().mergeFrom(value);
        } else {
          queuedTimestamp_ = value;
        }
      } else {
        queuedTimestampBuilder_.mergeFrom(value);
      }
      // In the direct path the field now holds a value, so the field counts as present. In the
      // branch that went through getQueuedTimestampBuilder, the plain field was nulled when the
      // builder took over, and that call had already set the bit.
      if (queuedTimestamp_ != null) {
        bitField0_ |= 0x00000002;
        onChanged();
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * When was the action added to the queue.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp queued_timestamp = 2;</code>
     */
    public Builder clearQueuedTimestamp() {
      // Clearing drops both the plain value and the field builder. Disposing detaches the nested
      // builder, so stale edits to it no longer notify this builder.
      bitField0_ = (bitField0_ & ~0x00000002);
      queuedTimestamp_ = null;
      if (queuedTimestampBuilder_ != null) {
        queuedTimestampBuilder_.dispose();
        queuedTimestampBuilder_ = null;
      }
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When was the action added to the queue.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp queued_timestamp = 2;</code>
     */
    public Timestamp.Builder getQueuedTimestampBuilder() {
      // The bit is set before any edit is made, so asking for the nested builder alone marks the
      // field as present, even if it is never modified.
      bitField0_ |= 0x00000002;
      onChanged();
      return internalGetQueuedTimestampFieldBuilder().getBuilder();
    }

    /**
     *
     *
     * <pre>
     * When was the action added to the queue.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp queued_timestamp = 2;</code>
     */
    public TimestampOrBuilder getQueuedTimestampOrBuilder() {
      // A live view of the nested builder is returned when one exists, so the result can change as
      // that builder is edited.
      if (queuedTimestampBuilder_ != null) {
        return queuedTimestampBuilder_.getMessageOrBuilder();
      } else {
        return queuedTimestamp_ == null ? Timestamp.getDefaultInstance() : queuedTimestamp_;
      }
    }

    /**
     *
     *
     * <pre>
     * When was the action added to the queue.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp queued_timestamp = 2;</code>
     */
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        internalGetQueuedTimestampFieldBuilder() {
      // Created on first use, seeded with the current value, or with the default instance when
      // unset. From then on the builder owns the value, and the plain field is nulled so the two
      // can never disagree. Every getter checks the builder first.
      if (queuedTimestampBuilder_ == null) {
        // The parent link lets edits made through the nested builder mark this builder as changed.
        queuedTimestampBuilder_ =
            new SingleFieldBuilder<>(
                getQueuedTimestamp(), getParentForChildren(), isClean());
        queuedTimestamp_ = null;
      }
      return queuedTimestampBuilder_;
    }

    private Timestamp workerStartTimestamp_;
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        workerStartTimestampBuilder_;

    /**
     *
     *
     * <pre>
     * When the worker received the action.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp worker_start_timestamp = 3;</code>
     *
     * @return Whether the workerStartTimestamp field is set.
     */
    public boolean hasWorkerStartTimestamp() {
      return ((bitField0_ & 0x00000004) != 0);
    }

    /**
     *
     *
     * <pre>
     * When the worker received the action.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp worker_start_timestamp = 3;</code>
     *
     * @return The workerStartTimestamp.
     */
    public Timestamp getWorkerStartTimestamp() {
      if (workerStartTimestampBuilder_ == null) {
        return workerStartTimestamp_ == null
            ? Timestamp.getDefaultInstance()
            : workerStartTimestamp_;
      } else {
        return workerStartTimestampBuilder_.getMessage();
      }
    }

    /**
     *
     *
     * <pre>
     * When the worker received the action.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp worker_start_timestamp = 3;</code>
     */
    public Builder setWorkerStartTimestamp(Timestamp value) {
      if (workerStartTimestampBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        workerStartTimestamp_ = value;
      } else {
        workerStartTimestampBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker received the action.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp worker_start_timestamp = 3;</code>
     */
    public Builder setWorkerStartTimestamp(Timestamp.Builder builderForValue) {
      if (workerStartTimestampBuilder_ == null) {
        workerStartTimestamp_ = builderForValue.build();
      } else {
        workerStartTimestampBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000004;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker received the action.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp worker_start_timestamp = 3;</code>
     */
    public Builder mergeWorkerStartTimestamp(Timestamp value) {
      if (workerStartTimestampBuilder_ == null) {
        // Same merge rule as the other timestamps: merge field by field into an existing
        // non-default value, otherwise replace.
        if (((bitField0_ & 0x00000004) != 0)
            && workerStartTimestamp_ != null
            && workerStartTimestamp_ != Timestamp.getDefaultInstance()) {
          getWorkerStartTimestampBuilder().mergeFrom(value);
        } else {
          workerStartTimestamp_ = value;
        }
      } else {
        workerStartTimestampBuilder_.mergeFrom(value);
      }
      if (workerStartTimestamp_ != null) {
        bitField0_ |= 0x00000004;
        onChanged();
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker received the action.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp worker_start_timestamp = 3;</code>
     */
    public Builder clearWorkerStartTimestamp() {
      bitField0_ = (bitField0_ & ~0x00000004);
      workerStartTimestamp_ = null;
      if (workerStartTimestampBuilder_ != null) {
        workerStartTimestampBuilder_.dispose();
        workerStartTimestampBuilder_ = null;
      }
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker received the action.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp worker_start_timestamp = 3;</code>
     */
    public Timestamp.Builder getWorkerStartTimestampBuilder() {
      bitField0_ |= 0x00000004;
      onChanged();
      return internalGetWorkerStartTimestampFieldBuilder().getBuilder();
    }

    /**
     *
     *
     * <pre>
     * When the worker received the action.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp worker_start_timestamp = 3;</code>
     */
    public TimestampOrBuilder getWorkerStartTimestampOrBuilder() {
      if (workerStartTimestampBuilder_ != null) {
        return workerStartTimestampBuilder_.getMessageOrBuilder();
      } else {
        return workerStartTimestamp_ == null
            ? Timestamp.getDefaultInstance()
            : workerStartTimestamp_;
      }
    }

    /**
     *
     *
     * <pre>
     * When the worker received the action.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp worker_start_timestamp = 3;</code>
     */
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        internalGetWorkerStartTimestampFieldBuilder() {
      // Same hand-over as the other timestamps: the field builder takes the current value and the
      // plain field is nulled.
      if (workerStartTimestampBuilder_ == null) {
        workerStartTimestampBuilder_ =
            new SingleFieldBuilder<>(
                getWorkerStartTimestamp(), getParentForChildren(), isClean());
        workerStartTimestamp_ = null;
      }
      return workerStartTimestampBuilder_;
    }

    private Timestamp workerCompletedTimestamp_;
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        workerCompletedTimestampBuilder_;

    /**
     *
     *
     * <pre>
     * When the worker completed the action, including all stages.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp worker_completed_timestamp = 4;</code>
     *
     * @return Whether the workerCompletedTimestamp field is set.
     */
    public boolean hasWorkerCompletedTimestamp() {
      return ((bitField0_ & 0x00000008) != 0);
    }

    /**
     *
     *
     * <pre>
     * When the worker completed the action, including all stages.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp worker_completed_timestamp = 4;</code>
     *
     * @return The workerCompletedTimestamp.
     */
    public Timestamp getWorkerCompletedTimestamp() {
      if (workerCompletedTimestampBuilder_ == null) {
        return workerCompletedTimestamp_ == null
            ? Timestamp.getDefaultInstance()
            : workerCompletedTimestamp_;
      } else {
        return workerCompletedTimestampBuilder_.getMessage();
      }
    }

    /**
     *
     *
     * <pre>
     * When the worker completed the action, including all stages.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp worker_completed_timestamp = 4;</code>
     */
    public Builder setWorkerCompletedTimestamp(Timestamp value) {
      if (workerCompletedTimestampBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        workerCompletedTimestamp_ = value;
      } else {
        workerCompletedTimestampBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker completed the action, including all stages.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp worker_completed_timestamp = 4;</code>
     */
    public Builder setWorkerCompletedTimestamp(Timestamp.Builder builderForValue) {
      if (workerCompletedTimestampBuilder_ == null) {
        workerCompletedTimestamp_ = builderForValue.build();
      } else {
        workerCompletedTimestampBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000008;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker completed the action, including all stages.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp worker_completed_timestamp = 4;</code>
     */
    public Builder mergeWorkerCompletedTimestamp(Timestamp value) {
      if (workerCompletedTimestampBuilder_ == null) {
        if (((bitField0_ & 0x00000008) != 0)
            && workerCompletedTimestamp_ != null
            && workerCompletedTimestamp_ != Timestamp.getDefaultInstance()) {
          getWorkerCompletedTimestampBuilder().mergeFrom(value);
        } else {
          workerCompletedTimestamp_ = value;
        }
      } else {
        workerCompletedTimestampBuilder_.mergeFrom(value);
      }
      if (workerCompletedTimestamp_ != null) {
        bitField0_ |= 0x00000008;
        onChanged();
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker completed the action, including all stages.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp worker_completed_timestamp = 4;</code>
     */
    public Builder clearWorkerCompletedTimestamp() {
      bitField0_ = (bitField0_ & ~0x00000008);
      workerCompletedTimestamp_ = null;
      if (workerCompletedTimestampBuilder_ != null) {
        workerCompletedTimestampBuilder_.dispose();
        workerCompletedTimestampBuilder_ = null;
      }
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker completed the action, including all stages.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp worker_completed_timestamp = 4;</code>
     */
    public Timestamp.Builder getWorkerCompletedTimestampBuilder() {
      bitField0_ |= 0x00000008;
      onChanged();
      return internalGetWorkerCompletedTimestampFieldBuilder().getBuilder();
    }

    /**
     *
     *
     * <pre>
     * When the worker completed the action, including all stages.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp worker_completed_timestamp = 4;</code>
     */
    public TimestampOrBuilder getWorkerCompletedTimestampOrBuilder() {
      if (workerCompletedTimestampBuilder_ != null) {
        return workerCompletedTimestampBuilder_.getMessageOrBuilder();
      } else {
        return workerCompletedTimestamp_ == null
            ? Timestamp.getDefaultInstance()
            : workerCompletedTimestamp_;
      }
    }

    /**
     *
     *
     * <pre>
     * When the worker completed the action, including all stages.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp worker_completed_timestamp = 4;</code>
     */
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        internalGetWorkerCompletedTimestampFieldBuilder() {
      if (workerCompletedTimestampBuilder_ == null) {
        workerCompletedTimestampBuilder_ =
            new SingleFieldBuilder<>(
                getWorkerCompletedTimestamp(), getParentForChildren(), isClean());
        workerCompletedTimestamp_ = null;
      }
      return workerCompletedTimestampBuilder_;
    }

    private Timestamp inputFetchStartTimestamp_;
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        inputFetchStartTimestampBuilder_;

    /**
     *
     *
     * <pre>
     * When the worker started fetching action inputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp input_fetch_start_timestamp = 5;</code>
     *
     * @return Whether the inputFetchStartTimestamp field is set.
     */
    public boolean hasInputFetchStartTimestamp() {
      return ((bitField0_ & 0x00000010) != 0);
    }

    /**
     *
     *
     * <pre>
     * When the worker started fetching action inputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp input_fetch_start_timestamp = 5;</code>
     *
     * @return The inputFetchStartTimestamp.
     */
    public Timestamp getInputFetchStartTimestamp() {
      if (inputFetchStartTimestampBuilder_ == null) {
        return inputFetchStartTimestamp_ == null
            ? Timestamp.getDefaultInstance()
            : inputFetchStartTimestamp_;
      } else {
        return inputFetchStartTimestampBuilder_.getMessage();
      }
    }

    /**
     *
     *
     * <pre>
     * When the worker started fetching action inputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp input_fetch_start_timestamp = 5;</code>
     */
    public Builder setInputFetchStartTimestamp(Timestamp value) {
      if (inputFetchStartTimestampBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        inputFetchStartTimestamp_ = value;
      } else {
        inputFetchStartTimestampBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker started fetching action inputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp input_fetch_start_timestamp = 5;</code>
     */
    public Builder setInputFetchStartTimestamp(Timestamp.Builder builderForValue) {
      if (inputFetchStartTimestampBuilder_ == null) {
        inputFetchStartTimestamp_ = builderForValue.build();
      } else {
        inputFetchStartTimestampBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker started fetching action inputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp input_fetch_start_timestamp = 5;</code>
     */
    public Builder mergeInputFetchStartTimestamp(Timestamp value) {
      if (inputFetchStartTimestampBuilder_ == null) {
        if (((bitField0_ & 0x00000010) != 0)
            && inputFetchStartTimestamp_ != null
            && inputFetchStartTimestamp_ != Timestamp.getDefaultInstance()) {
          getInputFetchStartTimestampBuilder().mergeFrom(value);
        } else {
          inputFetchStartTimestamp_ = value;
        }
      } else {
        inputFetchStartTimestampBuilder_.mergeFrom(value);
      }
      if (inputFetchStartTimestamp_ != null) {
        bitField0_ |= 0x00000010;
        onChanged();
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker started fetching action inputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp input_fetch_start_timestamp = 5;</code>
     */
    public Builder clearInputFetchStartTimestamp() {
      bitField0_ = (bitField0_ & ~0x00000010);
      inputFetchStartTimestamp_ = null;
      if (inputFetchStartTimestampBuilder_ != null) {
        inputFetchStartTimestampBuilder_.dispose();
        inputFetchStartTimestampBuilder_ = null;
      }
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker started fetching action inputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp input_fetch_start_timestamp = 5;</code>
     */
    public Timestamp.Builder getInputFetchStartTimestampBuilder() {
      bitField0_ |= 0x00000010;
      onChanged();
      return internalGetInputFetchStartTimestampFieldBuilder().getBuilder();
    }

    /**
     *
     *
     * <pre>
     * When the worker started fetching action inputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp input_fetch_start_timestamp = 5;</code>
     */
    public TimestampOrBuilder getInputFetchStartTimestampOrBuilder() {
      if (inputFetchStartTimestampBuilder_ != null) {
        return inputFetchStartTimestampBuilder_.getMessageOrBuilder();
      } else {
        return inputFetchStartTimestamp_ == null
            ? Timestamp.getDefaultInstance()
            : inputFetchStartTimestamp_;
      }
    }

    /**
     *
     *
     * <pre>
     * When the worker started fetching action inputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp input_fetch_start_timestamp = 5;</code>
     */
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        internalGetInputFetchStartTimestampFieldBuilder() {
      if (inputFetchStartTimestampBuilder_ == null) {
        inputFetchStartTimestampBuilder_ =
            new SingleFieldBuilder<>(
                getInputFetchStartTimestamp(), getParentForChildren(), isClean());
        inputFetchStartTimestamp_ = null;
      }
      return inputFetchStartTimestampBuilder_;
    }

    private Timestamp inputFetchCompletedTimestamp_;
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        inputFetchCompletedTimestampBuilder_;

    /**
     *
     *
     * <pre>
     * When the worker finished fetching action inputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp input_fetch_completed_timestamp = 6;</code>
     *
     * @return Whether the inputFetchCompletedTimestamp field is set.
     */
    public boolean hasInputFetchCompletedTimestamp() {
      return ((bitField0_ & 0x00000020) != 0);
    }

    /**
     *
     *
     * <pre>
     * When the worker finished fetching action inputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp input_fetch_completed_timestamp = 6;</code>
     *
     * @return The inputFetchCompletedTimestamp.
     */
    public Timestamp getInputFetchCompletedTimestamp() {
      if (inputFetchCompletedTimestampBuilder_ == null) {
        return inputFetchCompletedTimestamp_ == null
            ? Timestamp.getDefaultInstance()
            : inputFetchCompletedTimestamp_;
      } else {
        return inputFetchCompletedTimestampBuilder_.getMessage();
      }
    }

    /**
     *
     *
     * <pre>
     * When the worker finished fetching action inputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp input_fetch_completed_timestamp = 6;</code>
     */
    public Builder setInputFetchCompletedTimestamp(Timestamp value) {
      if (inputFetchCompletedTimestampBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        inputFetchCompletedTimestamp_ = value;
      } else {
        inputFetchCompletedTimestampBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker finished fetching action inputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp input_fetch_completed_timestamp = 6;</code>
     */
    public Builder setInputFetchCompletedTimestamp(Timestamp.Builder builderForValue) {
      if (inputFetchCompletedTimestampBuilder_ == null) {
        inputFetchCompletedTimestamp_ = builderForValue.build();
      } else {
        inputFetchCompletedTimestampBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker finished fetching action inputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp input_fetch_completed_timestamp = 6;</code>
     */
    public Builder mergeInputFetchCompletedTimestamp(Timestamp value) {
      if (inputFetchCompletedTimestampBuilder_ == null) {
        if (((bitField0_ & 0x00000020) != 0)
            && inputFetchCompletedTimestamp_ != null
            && inputFetchCompletedTimestamp_ != Timestamp.getDefaultInstance()) {
          getInputFetchCompletedTimestampBuilder().mergeFrom(value);
        } else {
          inputFetchCompletedTimestamp_ = value;
        }
      } else {
        inputFetchCompletedTimestampBuilder_.mergeFrom(value);
      }
      if (inputFetchCompletedTimestamp_ != null) {
        bitField0_ |= 0x00000020;
        onChanged();
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker finished fetching action inputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp input_fetch_completed_timestamp = 6;</code>
     */
    public Builder clearInputFetchCompletedTimestamp() {
      bitField0_ = (bitField0_ & ~0x00000020);
      inputFetchCompletedTimestamp_ = null;
      if (inputFetchCompletedTimestampBuilder_ != null) {
        inputFetchCompletedTimestampBuilder_.dispose();
        inputFetchCompletedTimestampBuilder_ = null;
      }
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker finished fetching action inputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp input_fetch_completed_timestamp = 6;</code>
     */
    public Timestamp.Builder getInputFetchCompletedTimestampBuilder() {
      bitField0_ |= 0x00000020;
      onChanged();
      return internalGetInputFetchCompletedTimestampFieldBuilder().getBuilder();
    }

    /**
     *
     *
     * <pre>
     * When the worker finished fetching action inputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp input_fetch_completed_timestamp = 6;</code>
     */
    public TimestampOrBuilder getInputFetchCompletedTimestampOrBuilder() {
      if (inputFetchCompletedTimestampBuilder_ != null) {
        return inputFetchCompletedTimestampBuilder_.getMessageOrBuilder();
      } else {
        return inputFetchCompletedTimestamp_ == null
            ? Timestamp.getDefaultInstance()
            : inputFetchCompletedTimestamp_;
      }
    }

    /**
     *
     *
     * <pre>
     * When the worker finished fetching action inputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp input_fetch_completed_timestamp = 6;</code>
     */
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        internalGetInputFetchCompletedTimestampFieldBuilder() {
      if (inputFetchCompletedTimestampBuilder_ == null) {
        inputFetchCompletedTimestampBuilder_ =
            new SingleFieldBuilder<>(
                getInputFetchCompletedTimestamp(), getParentForChildren(), isClean());
        inputFetchCompletedTimestamp_ = null;
      }
      return inputFetchCompletedTimestampBuilder_;
    }

    private Timestamp executionStartTimestamp_;
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        executionStartTimestampBuilder_;

    /**
     *
     *
     * <pre>
     * When the worker started executing the action command.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp execution_start_timestamp = 7;</code>
     *
     * @return Whether the executionStartTimestamp field is set.
     */
    public boolean hasExecutionStartTimestamp() {
      return ((bitField0_ & 0x00000040) != 0);
    }

    /**
     *
     *
     * <pre>
     * When the worker started executing the action command.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp execution_start_timestamp = 7;</code>
     *
     * @return The executionStartTimestamp.
     */
    public Timestamp getExecutionStartTimestamp() {
      if (executionStartTimestampBuilder_ == null) {
        return executionStartTimestamp_ == null
            ? Timestamp.getDefaultInstance()
            : executionStartTimestamp_;
      } else {
        return executionStartTimestampBuilder_.getMessage();
      }
    }

    /**
     *
     *
     * <pre>
     * When the worker started executing the action command.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp execution_start_timestamp = 7;</code>
     */
    public Builder setExecutionStartTimestamp(Timestamp value) {
      if (executionStartTimestampBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        executionStartTimestamp_ = value;
      } else {
        executionStartTimestampBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker started executing the action command.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp execution_start_timestamp = 7;</code>
     */
    public Builder setExecutionStartTimestamp(Timestamp.Builder builderForValue) {
      if (executionStartTimestampBuilder_ == null) {
        executionStartTimestamp_ = builderForValue.build();
      } else {
        executionStartTimestampBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000040;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker started executing the action command.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp execution_start_timestamp = 7;</code>
     */
    public Builder mergeExecutionStartTimestamp(Timestamp value) {
      if (executionStartTimestampBuilder_ == null) {
        if (((bitField0_ & 0x00000040) != 0)
            && executionStartTimestamp_ != null
            && executionStartTimestamp_ != Timestamp.getDefaultInstance()) {
          getExecutionStartTimestampBuilder().mergeFrom(value);
        } else {
          executionStartTimestamp_ = value;
        }
      } else {
        executionStartTimestampBuilder_.mergeFrom(value);
      }
      if (executionStartTimestamp_ != null) {
        bitField0_ |= 0x00000040;
        onChanged();
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker started executing the action command.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp execution_start_timestamp = 7;</code>
     */
    public Builder clearExecutionStartTimestamp() {
      bitField0_ = (bitField0_ & ~0x00000040);
      executionStartTimestamp_ = null;
      if (executionStartTimestampBuilder_ != null) {
        executionStartTimestampBuilder_.dispose();
        executionStartTimestampBuilder_ = null;
      }
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker started executing the action command.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp execution_start_timestamp = 7;</code>
     */
    public Timestamp.Builder getExecutionStartTimestampBuilder() {
      bitField0_ |= 0x00000040;
      onChanged();
      return internalGetExecutionStartTimestampFieldBuilder().getBuilder();
    }

    /**
     *
     *
     * <pre>
     * When the worker started executing the action command.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp execution_start_timestamp = 7;</code>
     */
    public TimestampOrBuilder getExecutionStartTimestampOrBuilder() {
      if (executionStartTimestampBuilder_ != null) {
        return executionStartTimestampBuilder_.getMessageOrBuilder();
      } else {
        return executionStartTimestamp_ == null
            ? Timestamp.getDefaultInstance()
            : executionStartTimestamp_;
      }
    }

    /**
     *
     *
     * <pre>
     * When the worker started executing the action command.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp execution_start_timestamp = 7;</code>
     */
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        internalGetExecutionStartTimestampFieldBuilder() {
      if (executionStartTimestampBuilder_ == null) {
        executionStartTimestampBuilder_ =
            new SingleFieldBuilder<>(
                getExecutionStartTimestamp(), getParentForChildren(), isClean());
        executionStartTimestamp_ = null;
      }
      return executionStartTimestampBuilder_;
    }

    private Timestamp executionCompletedTimestamp_;
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        executionCompletedTimestampBuilder_;

    /**
     *
     *
     * <pre>
     * When the worker finished executing the action command.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp execution_completed_timestamp = 8;</code>
     *
     * @return Whether the executionCompletedTimestamp field is set.
     */
    public boolean hasExecutionCompletedTimestamp() {
      return ((bitField0_ & 0x00000080) != 0);
    }

    /**
     *
     *
     * <pre>
     * When the worker finished executing the action command.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp execution_completed_timestamp = 8;</code>
     *
     * @return The executionCompletedTimestamp.
     */
    public Timestamp getExecutionCompletedTimestamp() {
      if (executionCompletedTimestampBuilder_ == null) {
        return executionCompletedTimestamp_ == null
            ? Timestamp.getDefaultInstance()
            : executionCompletedTimestamp_;
      } else {
        return executionCompletedTimestampBuilder_.getMessage();
      }
    }

    /**
     *
     *
     * <pre>
     * When the worker finished executing the action command.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp execution_completed_timestamp = 8;</code>
     */
    public Builder setExecutionCompletedTimestamp(Timestamp value) {
      if (executionCompletedTimestampBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        executionCompletedTimestamp_ = value;
      } else {
        executionCompletedTimestampBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker finished executing the action command.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp execution_completed_timestamp = 8;</code>
     */
    public Builder setExecutionCompletedTimestamp(Timestamp.Builder builderForValue) {
      if (executionCompletedTimestampBuilder_ == null) {
        executionCompletedTimestamp_ = builderForValue.build();
      } else {
        executionCompletedTimestampBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000080;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker finished executing the action command.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp execution_completed_timestamp = 8;</code>
     */
    public Builder mergeExecutionCompletedTimestamp(Timestamp value) {
      if (executionCompletedTimestampBuilder_ == null) {
        if (((bitField0_ & 0x00000080) != 0)
            && executionCompletedTimestamp_ != null
            && executionCompletedTimestamp_ != Timestamp.getDefaultInstance()) {
          getExecutionCompletedTimestampBuilder().mergeFrom(value);
        } else {
          executionCompletedTimestamp_ = value;
        }
      } else {
        executionCompletedTimestampBuilder_.mergeFrom(value);
      }
      if (executionCompletedTimestamp_ != null) {
        bitField0_ |= 0x00000080;
        onChanged();
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker finished executing the action command.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp execution_completed_timestamp = 8;</code>
     */
    public Builder clearExecutionCompletedTimestamp() {
      bitField0_ = (bitField0_ & ~0x00000080);
      executionCompletedTimestamp_ = null;
      if (executionCompletedTimestampBuilder_ != null) {
        executionCompletedTimestampBuilder_.dispose();
        executionCompletedTimestampBuilder_ = null;
      }
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker finished executing the action command.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp execution_completed_timestamp = 8;</code>
     */
    public Timestamp.Builder getExecutionCompletedTimestampBuilder() {
      bitField0_ |= 0x00000080;
      onChanged();
      return internalGetExecutionCompletedTimestampFieldBuilder().getBuilder();
    }

    /**
     *
     *
     * <pre>
     * When the worker finished executing the action command.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp execution_completed_timestamp = 8;</code>
     */
    public TimestampOrBuilder getExecutionCompletedTimestampOrBuilder() {
      if (executionCompletedTimestampBuilder_ != null) {
        return executionCompletedTimestampBuilder_.getMessageOrBuilder();
      } else {
        return executionCompletedTimestamp_ == null
            ? Timestamp.getDefaultInstance()
            : executionCompletedTimestamp_;
      }
    }

    /**
     *
     *
     * <pre>
     * When the worker finished executing the action command.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp execution_completed_timestamp = 8;</code>
     */
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        internalGetExecutionCompletedTimestampFieldBuilder() {
      if (executionCompletedTimestampBuilder_ == null) {
        executionCompletedTimestampBuilder_ =
            new SingleFieldBuilder<>(
                getExecutionCompletedTimestamp(), getParentForChildren(), isClean());
        executionCompletedTimestamp_ = null;
      }
      return executionCompletedTimestampBuilder_;
    }

    private Timestamp outputUploadStartTimestamp_;
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        outputUploadStartTimestampBuilder_;

    /**
     *
     *
     * <pre>
     * When the worker started uploading action outputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp output_upload_start_timestamp = 9;</code>
     *
     * @return Whether the outputUploadStartTimestamp field is set.
     */
    public boolean hasOutputUploadStartTimestamp() {
      return ((bitField0_ & 0x00000100) != 0);
    }

    /**
     *
     *
     * <pre>
     * When the worker started uploading action outputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp output_upload_start_timestamp = 9;</code>
     *
     * @return The outputUploadStartTimestamp.
     */
    public Timestamp getOutputUploadStartTimestamp() {
      if (outputUploadStartTimestampBuilder_ == null) {
        return outputUploadStartTimestamp_ == null
            ? Timestamp.getDefaultInstance()
            : outputUploadStartTimestamp_;
      } else {
        return outputUploadStartTimestampBuilder_.getMessage();
      }
    }

    /**
     *
     *
     * <pre>
     * When the worker started uploading action outputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp output_upload_start_timestamp = 9;</code>
     */
    public Builder setOutputUploadStartTimestamp(Timestamp value) {
      if (outputUploadStartTimestampBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        outputUploadStartTimestamp_ = value;
      } else {
        outputUploadStartTimestampBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker started uploading action outputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp output_upload_start_timestamp = 9;</code>
     */
    public Builder setOutputUploadStartTimestamp(Timestamp.Builder builderForValue) {
      if (outputUploadStartTimestampBuilder_ == null) {
        outputUploadStartTimestamp_ = builderForValue.build();
      } else {
        outputUploadStartTimestampBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000100;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker started uploading action outputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp output_upload_start_timestamp = 9;</code>
     */
    public Builder mergeOutputUploadStartTimestamp(Timestamp value) {
      if (outputUploadStartTimestampBuilder_ == null) {
        if (((bitField0_ & 0x00000100) != 0)
            && outputUploadStartTimestamp_ != null
            && outputUploadStartTimestamp_ != Timestamp.getDefaultInstance()) {
          getOutputUploadStartTimestampBuilder().mergeFrom(value);
        } else {
          outputUploadStartTimestamp_ = value;
        }
      } else {
        outputUploadStartTimestampBuilder_.mergeFrom(value);
      }
      if (outputUploadStartTimestamp_ != null) {
        bitField0_ |= 0x00000100;
        onChanged();
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker started uploading action outputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp output_upload_start_timestamp = 9;</code>
     */
    public Builder clearOutputUploadStartTimestamp() {
      bitField0_ = (bitField0_ & ~0x00000100);
      outputUploadStartTimestamp_ = null;
      if (outputUploadStartTimestampBuilder_ != null) {
        outputUploadStartTimestampBuilder_.dispose();
        outputUploadStartTimestampBuilder_ = null;
      }
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker started uploading action outputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp output_upload_start_timestamp = 9;</code>
     */
    public Timestamp.Builder getOutputUploadStartTimestampBuilder() {
      bitField0_ |= 0x00000100;
      onChanged();
      return internalGetOutputUploadStartTimestampFieldBuilder().getBuilder();
    }

    /**
     *
     *
     * <pre>
     * When the worker started uploading action outputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp output_upload_start_timestamp = 9;</code>
     */
    public TimestampOrBuilder getOutputUploadStartTimestampOrBuilder() {
      if (outputUploadStartTimestampBuilder_ != null) {
        return outputUploadStartTimestampBuilder_.getMessageOrBuilder();
      } else {
        return outputUploadStartTimestamp_ == null
            ? Timestamp.getDefaultInstance()
            : outputUploadStartTimestamp_;
      }
    }

    /**
     *
     *
     * <pre>
     * When the worker started uploading action outputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp output_upload_start_timestamp = 9;</code>
     */
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        internalGetOutputUploadStartTimestampFieldBuilder() {
      if (outputUploadStartTimestampBuilder_ == null) {
        outputUploadStartTimestampBuilder_ =
            new SingleFieldBuilder<>(
                getOutputUploadStartTimestamp(), getParentForChildren(), isClean());
        outputUploadStartTimestamp_ = null;
      }
      return outputUploadStartTimestampBuilder_;
    }

    private Timestamp outputUploadCompletedTimestamp_;
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        outputUploadCompletedTimestampBuilder_;

    /**
     *
     *
     * <pre>
     * When the worker finished uploading action outputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp output_upload_completed_timestamp = 10;</code>
     *
     * @return Whether the outputUploadCompletedTimestamp field is set.
     */
    public boolean hasOutputUploadCompletedTimestamp() {
      // Builder bit 0x200, the highest in use. buildPartial0 maps it to message bit 0x100.
      return ((bitField0_ & 0x00000200) != 0);
    }

    /**
     *
     *
     * <pre>
     * When the worker finished uploading action outputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp output_upload_completed_timestamp = 10;</code>
     *
     * @return The outputUploadCompletedTimestamp.
     */
    public Timestamp getOutputUploadCompletedTimestamp() {
      if (outputUploadCompletedTimestampBuilder_ == null) {
        return outputUploadCompletedTimestamp_ == null
            ? Timestamp.getDefaultInstance()
            : outputUploadCompletedTimestamp_;
      } else {
        return outputUploadCompletedTimestampBuilder_.getMessage();
      }
    }

    /**
     *
     *
     * <pre>
     * When the worker finished uploading action outputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp output_upload_completed_timestamp = 10;</code>
     */
    public Builder setOutputUploadCompletedTimestamp(Timestamp value) {
      if (outputUploadCompletedTimestampBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        outputUploadCompletedTimestamp_ = value;
      } else {
        outputUploadCompletedTimestampBuilder_.setMessage(value);
      }
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker finished uploading action outputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp output_upload_completed_timestamp = 10;</code>
     */
    public Builder setOutputUploadCompletedTimestamp(Timestamp.Builder builderForValue) {
      if (outputUploadCompletedTimestampBuilder_ == null) {
        outputUploadCompletedTimestamp_ = builderForValue.build();
      } else {
        outputUploadCompletedTimestampBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker finished uploading action outputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp output_upload_completed_timestamp = 10;</code>
     */
    public Builder mergeOutputUploadCompletedTimestamp(Timestamp value) {
      if (outputUploadCompletedTimestampBuilder_ == null) {
        if (((bitField0_ & 0x00000200) != 0)
            && outputUploadCompletedTimestamp_ != null
            && outputUploadCompletedTimestamp_ != Timestamp.getDefaultInstance()) {
          getOutputUploadCompletedTimestampBuilder().mergeFrom(value);
        } else {
          outputUploadCompletedTimestamp_ = value;
        }
      } else {
        outputUploadCompletedTimestampBuilder_.mergeFrom(value);
      }
      if (outputUploadCompletedTimestamp_ != null) {
        bitField0_ |= 0x00000200;
        onChanged();
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker finished uploading action outputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp output_upload_completed_timestamp = 10;</code>
     */
    public Builder clearOutputUploadCompletedTimestamp() {
      bitField0_ = (bitField0_ & ~0x00000200);
      outputUploadCompletedTimestamp_ = null;
      if (outputUploadCompletedTimestampBuilder_ != null) {
        outputUploadCompletedTimestampBuilder_.dispose();
        outputUploadCompletedTimestampBuilder_ = null;
      }
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * When the worker finished uploading action outputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp output_upload_completed_timestamp = 10;</code>
     */
    public Timestamp.Builder getOutputUploadCompletedTimestampBuilder() {
      bitField0_ |= 0x00000200;
      onChanged();
      return internalGetOutputUploadCompletedTimestampFieldBuilder().getBuilder();
    }

    /**
     *
     *
     * <pre>
     * When the worker finished uploading action outputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp output_upload_completed_timestamp = 10;</code>
     */
    public TimestampOrBuilder getOutputUploadCompletedTimestampOrBuilder() {
      if (outputUploadCompletedTimestampBuilder_ != null) {
        return outputUploadCompletedTimestampBuilder_.getMessageOrBuilder();
      } else {
        return outputUploadCompletedTimestamp_ == null
            ? Timestamp.getDefaultInstance()
            : outputUploadCompletedTimestamp_;
      }
    }

    /**
     *
     *
     * <pre>
     * When the worker finished uploading action outputs.
     * </pre>
     *
     * <code>.google.protobuf.Timestamp output_upload_completed_timestamp = 10;</code>
     */
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        internalGetOutputUploadCompletedTimestampFieldBuilder() {
      if (outputUploadCompletedTimestampBuilder_ == null) {
        outputUploadCompletedTimestampBuilder_ =
            new SingleFieldBuilder<>(
                getOutputUploadCompletedTimestamp(), getParentForChildren(), isClean());
        outputUploadCompletedTimestamp_ = null;
      }
      return outputUploadCompletedTimestampBuilder_;
    }
  }

  // @@protoc_insertion_point(class_scope:build.bazel.remote.execution.v2.ExecutedActionMetadata)
  private static final ExecutedActionMetadata DEFAULT_INSTANCE;

  static {
    // The shared empty instance. It has worker "" and no timestamps, and getters that find a
    // timestamp unset return Timestamp.getDefaultInstance() rather than null.
    DEFAULT_INSTANCE = new ExecutedActionMetadata();
  }

  public static ExecutedActionMetadata getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * One parser is shared by every static parseFrom and by parser(). It builds without the
   * initialization check.
   */
  private static final Parser<ExecutedActionMetadata> PARSER =
      new AbstractParser<ExecutedActionMetadata>() {
        @Override
        public ExecutedActionMetadata parsePartialFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          // Each parse gets its own builder, so concurrent parses through the shared PARSER do not
          // share state.
          Builder builder = newBuilder();
          try {
            builder.mergeFrom(input, extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            // A parse failure carries whatever fields were read before the error, as a partial
            // message.
            throw e.setUnfinishedMessage(builder.buildPartial());
          } catch (UninitializedMessageException e) {
            // An uninitialized-message error is turned into a protocol error with the partial
            // result attached, so callers see a single exception type.
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
          } catch (java.io.IOException e) {
            // Any other I/O failure is wrapped the same way, again with the partial message
            // attached.
            throw new InvalidProtocolBufferException(e)
                .setUnfinishedMessage(builder.buildPartial());
          }
          // buildPartial skips the initialization check, which cannot fail for this type anyway.
          return builder.buildPartial();
        }
      };

  public static Parser<ExecutedActionMetadata> parser() {
    return PARSER;
  }

  @Override
  public Parser<ExecutedActionMetadata> getParserForType() {
    return PARSER;
  }

  @Override
  public ExecutedActionMetadata getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }
}
