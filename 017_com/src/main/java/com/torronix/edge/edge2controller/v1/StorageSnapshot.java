/*
 * Holds one storage status record as an immutable protobuf message, with a nested Builder that
 * collects values and produces instances. Fields 1 to 4 are plain counters that are written only
 * when non-zero. Fields 5 to 13 are optional and carry presence bits; two of them are Timestamps.
 * Field 14 is a list of ReuseDistanceBucket messages. Bytes come in through PARSER, which runs
 * Builder.mergeFrom(CodedInputStream) and returns buildPartial(); values go out through writeTo,
 * whose length getSerializedSize computes and caches. The Builder and the message keep different
 * bitField0_ layouts, and buildPartial0 translates one into the other.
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
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;
import com.google.protobuf.UninitializedMessageException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Instances are not changed after building, which is what lets getSerializedSize and hashCode
 * cache their results in memoizedSize and memoizedHashCode.
 */
public final class StorageSnapshot extends GeneratedMessage implements
StorageSnapshotOrBuilder {
	private static final long serialVersionUID = 0L;
	/**
	 * Presence bits for the optional fields only: 0x1 for field 5, 0x2 for 6, 0x4 for 7, 0x8 for
	 * 8, 0x10 for 9, 0x20 for 10, 0x40 for 11, 0x80 for 12 and 0x100 for 13. Fields 1 to 4 have no
	 * bit, so an explicit zero there cannot be told apart from an unset value. Only buildPartial0
	 * writes this field.
	 */
	int bitField0_;
	/**
	 * Called only from Builder.buildPartial. The superclass constructor picks up the builder's
	 * unknown fields. Every other field is filled afterwards by buildPartialRepeatedFields and
	 * buildPartial0, so until those run reuseDistanceBuckets_ is still null.
	 */
	StorageSnapshot(GeneratedMessage.Builder<?> builder) {
		super(builder);
	}

	/**
	 * Used only to create DEFAULT_INSTANCE. The empty list makes the bucket count 0 and keeps the
	 * list getters from returning null on the default message.
	 */
	private StorageSnapshot() {
		reuseDistanceBuckets_ = Collections.emptyList();
	}
	/**
	 * Returns the static descriptor held by StatusServiceProto. hashCode mixes this descriptor in,
	 * so messages of different types with equal field values still hash differently.
	 */
	public static final Descriptors.Descriptor getDescriptor() { return StatusServiceProto.internal_static_com_torronix_edge_edge2controller_v1_StorageSnapshot_descriptor;
	}

	@Override public Descriptors.Descriptor getDescriptorForType() { return StatusServiceProto.internal_static_com_torronix_edge_edge2controller_v1_StorageSnapshot_descriptor;
	}

	/**
	 * Supplies the reflection table used by the superclass for descriptor-based access.
	 * ensureFieldAccessorsInitialized binds the message and Builder classes on first use.
	 */
	@Override protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() { return StatusServiceProto.internal_static_com_torronix_edge_edge2controller_v1_StorageSnapshot_fieldAccessorTable
		.ensureFieldAccessorsInitialized(StorageSnapshot.class,
			StorageSnapshot.Builder.class);
	}

	public static final int TARGETSIZE_FIELD_NUMBER = 1;
	/**
	 * A uint64 on the wire is held in a Java long. Values above Long.MAX_VALUE read back as
	 * negative numbers, and callers needing the unsigned value must convert it themselves, for
	 * example with Long.toUnsignedString.
	 */
	long targetSize_ = 0L;
	/**
	* <code>uint64 targetSize = 1;</code>
	* @return The targetSize.
	*/
	@java.lang.Override public long getTargetSize() {
		return targetSize_;
	}

	public static final int USEDSIZE_FIELD_NUMBER = 2;
	long usedSize_ = 0L;
	/**
	* <code>uint64 usedSize = 2;</code>
	* @return The usedSize.
	*/
	@java.lang.Override public long getUsedSize() {
		return usedSize_;
	}

	public static final int AVAILABLESIZE_FIELD_NUMBER = 3;
	long availableSize_ = 0L;
	/**
	* <code>uint64 availableSize = 3;</code>
	* @return The availableSize.
	*/
	@java.lang.Override public long getAvailableSize() {
		return availableSize_;
	}

	public static final int ENTRIES_FIELD_NUMBER = 4;
	long entries_ = 0L;
	/**
	* <code>uint64 entries = 4;</code>
	* @return The entries.
	*/
	@java.lang.Override public long getEntries() {
		return entries_;
	}

	public static final int EFFECTIVETARGETSIZE_FIELD_NUMBER = 5;
	/**
	 * Holds a meaningful value only while bit 0x1 of bitField0_ is set. Otherwise it stays at 0,
	 * the same value an explicitly sent 0 would give, so callers check hasEffectiveTargetSize
	 * first.
	 */
	long effectiveTargetSize_ = 0L;
	/**
	* <code>optional uint64 effectiveTargetSize = 5;</code>
	* @return Whether the effectiveTargetSize field is set.
	*/
	@java.lang.Override
	public boolean hasEffectiveTargetSize() {
		return ((bitField0_ & 0x00000001) != 0);
	}

	/**
	* <code>optional uint64 effectiveTargetSize = 5;</code>
	* @return The effectiveTargetSize.
	*/
	@java.lang.Override
	public long getEffectiveTargetSize() {
		return effectiveTargetSize_;
	}

	public static final int REQUESTEDTARGETSIZE_FIELD_NUMBER = 6;
	long requestedTargetSize_ = 0L;
	/**
	* <code>optional uint64 requestedTargetSize = 6;</code>
	* @return Whether the requestedTargetSize field is set.
	*/
	@java.lang.Override
	public boolean hasRequestedTargetSize() {
		return ((bitField0_ & 0x00000002) != 0);
	}

	/**
	* <code>optional uint64 requestedTargetSize = 6;</code>
	* @return The requestedTargetSize.
	*/
	@java.lang.Override
	public long getRequestedTargetSize() {
		return requestedTargetSize_;
	}

	public static final int VOLUMESIZE_FIELD_NUMBER = 7;
	long volumeSize_ = 0L;
	/**
	* <code>optional uint64 volumeSize = 7;</code>
	* @return Whether the volumeSize field is set.
	*/
	@java.lang.Override
	public boolean hasVolumeSize() {
		return ((bitField0_ & 0x00000004) != 0);
	}

	/**
	* <code>optional uint64 volumeSize = 7;</code>
	* @return The volumeSize.
	*/
	@java.lang.Override
	public long getVolumeSize() {
		return volumeSize_;
	}

	public static final int LRUENTRYACCESSEDAT_FIELD_NUMBER = 8;
	/**
	 * Null when field 8 was never set. The getters substitute Timestamp.getDefaultInstance(), so
	 * callers never receive null and must use hasLruEntryAccessedAt to tell "unset" from "set to
	 * the zero timestamp".
	 */
	Timestamp lruEntryAccessedAt_;
	/**
	* <code>optional .google.protobuf.Timestamp lruEntryAccessedAt = 8;</code>
	* @return Whether the lruEntryAccessedAt field is set.
	*/
	@java.lang.Override
	public boolean hasLruEntryAccessedAt() {
		return ((bitField0_ & 0x00000008) != 0);
	}

	/**
	* <code>optional .google.protobuf.Timestamp lruEntryAccessedAt = 8;</code>
	* @return The lruEntryAccessedAt.
	*/
	@java.lang.Override
	public Timestamp getLruEntryAccessedAt() {
		return lruEntryAccessedAt_ == null ? Timestamp.getDefaultInstance() : lruEntryAccessedAt_;
	}

	/**
	* <code>optional .google.protobuf.Timestamp lruEntryAccessedAt = 8;</code>
	*/
	@java.lang.Override
	public TimestampOrBuilder getLruEntryAccessedAtOrBuilder() {
		// The message is immutable, so the OrBuilder view is the same object the plain getter
		// returns.
		return lruEntryAccessedAt_ == null ? Timestamp.getDefaultInstance() : lruEntryAccessedAt_;
	}

	public static final int RECENTLYEVICTEDMISSCOUNT_FIELD_NUMBER = 9;
	long recentlyEvictedMissCount_ = 0L;
	/**
	* <code>optional uint64 recentlyEvictedMissCount = 9;</code>
	* @return Whether the recentlyEvictedMissCount field is set.
	*/
	@java.lang.Override
	public boolean hasRecentlyEvictedMissCount() {
		return ((bitField0_ & 0x00000010) != 0);
	}

	/**
	* <code>optional uint64 recentlyEvictedMissCount = 9;</code>
	* @return The recentlyEvictedMissCount.
	*/
	@java.lang.Override
	public long getRecentlyEvictedMissCount() {
		return recentlyEvictedMissCount_;
	}

	public static final int RECENTLYEVICTEDMISSBYTES_FIELD_NUMBER = 10;
	long recentlyEvictedMissBytes_ = 0L;
	/**
	* <code>optional uint64 recentlyEvictedMissBytes = 10;</code>
	* @return Whether the recentlyEvictedMissBytes field is set.
	*/
	@java.lang.Override
	public boolean hasRecentlyEvictedMissBytes() {
		return ((bitField0_ & 0x00000020) != 0);
	}

	/**
	* <code>optional uint64 recentlyEvictedMissBytes = 10;</code>
	* @return The recentlyEvictedMissBytes.
	*/
	@java.lang.Override
	public long getRecentlyEvictedMissBytes() {
		return recentlyEvictedMissBytes_;
	}

	public static final int COUNTERSSINCE_FIELD_NUMBER = 11;
	/**
	 * Follows the same pattern as lruEntryAccessedAt_, with presence bit 0x40.
	 */
	Timestamp countersSince_;
	/**
	* <code>optional .google.protobuf.Timestamp countersSince = 11;</code>
	* @return Whether the countersSince field is set.
	*/
	@java.lang.Override
	public boolean hasCountersSince() {
		return ((bitField0_ & 0x00000040) != 0);
	}

	/**
	* <code>optional .google.protobuf.Timestamp countersSince = 11;</code>
	* @return The countersSince.
	*/
	@java.lang.Override
	public Timestamp getCountersSince() {
		return countersSince_ == null ? Timestamp.getDefaultInstance() : countersSince_;
	}

	/**
	* <code>optional .google.protobuf.Timestamp countersSince = 11;</code>
	*/
	@java.lang.Override
	public TimestampOrBuilder getCountersSinceOrBuilder() {
		return countersSince_ == null ? Timestamp.getDefaultInstance() : countersSince_;
	}

	public static final int MISSTRACKERSATURATED_FIELD_NUMBER = 12;
	/**
	 * The presence bit 0x80 separates an explicitly sent false from an absent field; both read
	 * back as false.
	 */
	boolean missTrackerSaturated_ = false;
	/**
	* <code>optional bool missTrackerSaturated = 12;</code>
	* @return Whether the missTrackerSaturated field is set.
	*/
	@java.lang.Override
	public boolean hasMissTrackerSaturated() {
		return ((bitField0_ & 0x00000080) != 0);
	}

	/**
	* <code>optional bool missTrackerSaturated = 12;</code>
	* @return The missTrackerSaturated.
	*/
	@java.lang.Override
	public boolean getMissTrackerSaturated() {
		return missTrackerSaturated_;
	}

	public static final int EVICTIONCOUNT_FIELD_NUMBER = 13;
	long evictionCount_ = 0L;
	/**
	* <code>optional uint64 evictionCount = 13;</code>
	* @return Whether the evictionCount field is set.
	*/
	@java.lang.Override
	public boolean hasEvictionCount() {
		return ((bitField0_ & 0x00000100) != 0);
	}

	/**
	* <code>optional uint64 evictionCount = 13;</code>
	* @return The evictionCount.
	*/
	@java.lang.Override
	public long getEvictionCount() {
		return evictionCount_;
	}

	public static final int REUSEDISTANCEBUCKETS_FIELD_NUMBER = 14;
	/**
	 * Assigned on every built instance by buildPartialRepeatedFields, or to an empty list for the
	 * default instance. The list getters below hand out this list itself, without copying it.
	 */
	@SuppressWarnings("serial")
	List<ReuseDistanceBucket> reuseDistanceBuckets_;
	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	@java.lang.Override
	public List<ReuseDistanceBucket> getReuseDistanceBucketsList() {
		return reuseDistanceBuckets_;
	}

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	@java.lang.Override
	public List<? extends ReuseDistanceBucketOrBuilder>
	getReuseDistanceBucketsOrBuilderList() {
		return reuseDistanceBuckets_;
	}

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	@java.lang.Override
	public int getReuseDistanceBucketsCount() {
		return reuseDistanceBuckets_.size();
	}

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	@java.lang.Override
	public ReuseDistanceBucket getReuseDistanceBuckets(int index) {
		// An index outside 0 to count-1 throws IndexOutOfBoundsException from the underlying List.
		return reuseDistanceBuckets_.get(index);
	}

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	@java.lang.Override
	public ReuseDistanceBucketOrBuilder getReuseDistanceBucketsOrBuilder(
		int index) {
		return reuseDistanceBuckets_.get(index);
	}

	/**
	 * Cache state: -1 means not yet computed, 1 means initialized, 0 means not initialized. Only 1
	 * is ever stored, because this message has no required fields.
	 */
	private byte memoizedIsInitialized = -1;
	@java.lang.Override
	public final boolean isInitialized() {
		byte isInitialized = memoizedIsInitialized;
		if (isInitialized == 1) return true;
		if (isInitialized == 0) return false;

		// No field can make the message uninitialized, so the first call caches true and later
		// calls return at the first check.
		memoizedIsInitialized = 1;
		return true;
	}

	/**
	 * Fields are emitted in ascending field-number order. Fields 1 to 4 are skipped when zero.
	 * Optional fields are emitted whenever their bit is set, even if the value is zero:
	 * effectiveTargetSize set to 0 still writes tag 40 and a one-byte 0, which is 2 bytes.
	 */
	@java.lang.Override
	public void writeTo(CodedOutputStream output)
		throws IOException {
		if (targetSize_ != 0L) {
			output.writeUInt64(1, targetSize_);
		}
		if (usedSize_ != 0L) {
			output.writeUInt64(2, usedSize_);
		}
		if (availableSize_ != 0L) {
			output.writeUInt64(3, availableSize_);
		}
		if (entries_ != 0L) {
			output.writeUInt64(4, entries_);
		}
		if (((bitField0_ & 0x00000001) != 0)) {
			output.writeUInt64(5, effectiveTargetSize_);
		}
		if (((bitField0_ & 0x00000002) != 0)) {
			output.writeUInt64(6, requestedTargetSize_);
		}
		if (((bitField0_ & 0x00000004) != 0)) {
			output.writeUInt64(7, volumeSize_);
		}
		if (((bitField0_ & 0x00000008) != 0)) {
			// Writes through the getter rather than the field, so a null reference never reaches
			// the stream.
			output.writeMessage(8, getLruEntryAccessedAt());
		}
		if (((bitField0_ & 0x00000010) != 0)) {
			output.writeUInt64(9, recentlyEvictedMissCount_);
		}
		if (((bitField0_ & 0x00000020) != 0)) {
			output.writeUInt64(10, recentlyEvictedMissBytes_);
		}
		if (((bitField0_ & 0x00000040) != 0)) {
			output.writeMessage(11, getCountersSince());
		}
		if (((bitField0_ & 0x00000080) != 0)) {
			output.writeBool(12, missTrackerSaturated_);
		}
		if (((bitField0_ & 0x00000100) != 0)) {
			output.writeUInt64(13, evictionCount_);
		}
		// Each bucket is written as its own length-delimited entry under tag 14. A reader that
		// appends entries in order, as Builder.mergeFrom does, rebuilds the same list order.
		for (int i = 0; i < reuseDistanceBuckets_.size(); i++) {
			output.writeMessage(14, reuseDistanceBuckets_.get(i));
		}
		// Fields this version does not know are kept from parsing and written back last, so
		// passing a message through this code does not lose them.
		getUnknownFields().writeTo(output);
	}

/**
 * Has to mirror writeTo condition by condition, or the cached size would disagree with the bytes
 * actually written. Example: targetSize_ = 300 costs 1 tag byte plus a 2-byte varint (300 needs 9
 * bits), which adds 3 to size.
 */
private int computeSerializedSize_0() {
    int size = 0;
    if (targetSize_ != 0L) {
        size += CodedOutputStream.computeUInt64Size(1, targetSize_);
    }
    if (usedSize_ != 0L) {
        size += CodedOutputStream.computeUInt64Size(2, usedSize_);
    }
    if (availableSize_ != 0L) {
        size += CodedOutputStream.computeUInt64Size(3, availableSize_);
    }
    if (entries_ != 0L) {
        size += CodedOutputStream.computeUInt64Size(4, entries_);
    }
    if ((bitField0_ & 0x00000001) != 0) {
        size += CodedOutputStream.computeUInt64Size(5, effectiveTargetSize_);
    }
    if ((bitField0_ & 0x00000002) != 0) {
        size += CodedOutputStream.computeUInt64Size(6, requestedTargetSize_);
    }
    if ((bitField0_ & 0x00000004) != 0) {
        size += CodedOutputStream.computeUInt64Size(7, volumeSize_);
    }
    if ((bitField0_ & 0x00000008) != 0) {
        // computeMessageSize counts the tag, the length prefix and the Timestamp body, matching
        // writeMessage in writeTo.
        size += CodedOutputStream.computeMessageSize(8, getLruEntryAccessedAt());
    }
    if ((bitField0_ & 0x00000010) != 0) {
        size += CodedOutputStream.computeUInt64Size(9, recentlyEvictedMissCount_);
    }
    if ((bitField0_ & 0x00000020) != 0) {
        size += CodedOutputStream.computeUInt64Size(10, recentlyEvictedMissBytes_);
    }
    if ((bitField0_ & 0x00000040) != 0) {
        size += CodedOutputStream.computeMessageSize(11, getCountersSince());
    }
    if ((bitField0_ & 0x00000080) != 0) {
        size += CodedOutputStream.computeBoolSize(12, missTrackerSaturated_);
    }
    if ((bitField0_ & 0x00000100) != 0) {
        size += CodedOutputStream.computeUInt64Size(13, evictionCount_);
    }
    // computeMessageSizeNoTag counts the length prefix plus the body, and the return adds one tag
    // byte per entry because tag 114 fits in one varint byte. Example: two buckets with 4-byte
    // bodies give 5 + 5 + 2 = 12.
    for (int i = 0, len = reuseDistanceBuckets_.size(); i < len; i++) {
        size += CodedOutputStream.computeMessageSizeNoTag(reuseDistanceBuckets_.get(i));
    }
    // one tag byte per repeated element of field 14
    return size + 1 * reuseDistanceBuckets_.size();
}

/**
 * memoizedSize holds -1 until the first call. Caching is sound because the message is immutable.
 * An empty message caches 0, which still differs from -1, so it is not recomputed.
 */
@java.lang.Override public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    size += computeSerializedSize_0();
    // Unknown fields are counted here and not in computeSerializedSize_0, matching the final write
    // in writeTo.
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
}

	/**
	 * Compares fields in the same order writeTo emits them. It returns false at the first
	 * difference.
	 */
	@java.lang.Override
	public boolean equals(final Object obj) {
		if (obj == this) {
			return true;
		}
		// A non-StorageSnapshot argument falls back to the superclass comparison, so this method
		// does not decide that case itself.
		if (!(obj instanceof StorageSnapshot)) {
			return super.equals(obj);
		}
		StorageSnapshot other = (StorageSnapshot) obj;

		// Fields 1 to 4 have no presence bit, so they are compared by value alone; unset and
		// explicit zero count as equal.
		if (getTargetSize()
        != other.getTargetSize()) return false;
		if (getUsedSize()
        != other.getUsedSize()) return false;
		if (getAvailableSize()
        != other.getAvailableSize()) return false;
		if (getEntries()
        != other.getEntries()) return false;
		// Presence is compared before value: an optional field set to 0 differs from the same
		// field left unset, even though both getters return 0.
		if (hasEffectiveTargetSize() != other.hasEffectiveTargetSize()) return false;
		if (hasEffectiveTargetSize()) {
			if (getEffectiveTargetSize()
        != other.getEffectiveTargetSize()) return false;
		}
		if (hasRequestedTargetSize() != other.hasRequestedTargetSize()) return false;
		if (hasRequestedTargetSize()) {
			if (getRequestedTargetSize()
        != other.getRequestedTargetSize()) return false;
		}
		if (hasVolumeSize() != other.hasVolumeSize()) return false;
		if (hasVolumeSize()) {
			if (getVolumeSize()
        != other.getVolumeSize()) return false;
		}
		if (hasLruEntryAccessedAt() != other.hasLruEntryAccessedAt()) return false;
		if (hasLruEntryAccessedAt()) {
			// Timestamps are compared with their own equals, field by field, not by reference.
			if (!getLruEntryAccessedAt()
				.equals(other.getLruEntryAccessedAt())) return false;
		}
		if (hasRecentlyEvictedMissCount() != other.hasRecentlyEvictedMissCount()) return false;
		if (hasRecentlyEvictedMissCount()) {
			if (getRecentlyEvictedMissCount()
        != other.getRecentlyEvictedMissCount()) return false;
		}
		if (hasRecentlyEvictedMissBytes() != other.hasRecentlyEvictedMissBytes()) return false;
		if (hasRecentlyEvictedMissBytes()) {
			if (getRecentlyEvictedMissBytes()
        != other.getRecentlyEvictedMissBytes()) return false;
		}
		if (hasCountersSince() != other.hasCountersSince()) return false;
		if (hasCountersSince()) {
			if (!getCountersSince()
				.equals(other.getCountersSince())) return false;
		}
		if (hasMissTrackerSaturated() != other.hasMissTrackerSaturated()) return false;
		if (hasMissTrackerSaturated()) {
			if (getMissTrackerSaturated()
        != other.getMissTrackerSaturated()) return false;
		}
		if (hasEvictionCount() != other.hasEvictionCount()) return false;
		if (hasEvictionCount()) {
			if (getEvictionCount()
        != other.getEvictionCount()) return false;
		}
		// List equality is element by element and in order, so the same buckets in a different
		// order make the messages unequal.
		if (!getReuseDistanceBucketsList()
			.equals(other.getReuseDistanceBucketsList())) return false;
		// Unknown fields take part too, so two messages read from bytes carrying different
		// unrecognized fields are unequal.
		if (!getUnknownFields().equals(other.getUnknownFields())) return false;
		return true;
	}

	/**
	 * 0 means not yet computed. A hash that happens to work out to 0 is not kept and is recomputed
	 * on every call, with the same result.
	 */
	@java.lang.Override
	public int hashCode() {
		if (memoizedHashCode != 0) {
			return memoizedHashCode;
		}
		int hash = 41;
		// Each contributing field first mixes in its field number and then its value, so the same
		// value in two different fields moves the hash differently.
		hash = (19 * hash) + getDescriptor().hashCode();
		// Fields 1 to 4 are always mixed in, even when zero. This agrees with equals, which
		// compares them without any presence check.
		hash = (37 * hash) + TARGETSIZE_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashLong(getTargetSize());
		hash = (37 * hash) + USEDSIZE_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashLong(getUsedSize());
		hash = (37 * hash) + AVAILABLESIZE_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashLong(getAvailableSize());
		hash = (37 * hash) + ENTRIES_FIELD_NUMBER;
		hash = (53 * hash) + Internal.hashLong(getEntries());
		// Optional fields contribute only when present, so an unset field and a field set to 0
		// hash differently, just as equals separates them.
		if (hasEffectiveTargetSize()) {
			hash = (37 * hash) + EFFECTIVETARGETSIZE_FIELD_NUMBER;
			hash = (53 * hash) + Internal.hashLong(
				getEffectiveTargetSize());
		}
		if (hasRequestedTargetSize()) {
			hash = (37 * hash) + REQUESTEDTARGETSIZE_FIELD_NUMBER;
			hash = (53 * hash) + Internal.hashLong(
				getRequestedTargetSize());
		}
		if (hasVolumeSize()) {
			hash = (37 * hash) + VOLUMESIZE_FIELD_NUMBER;
			hash = (53 * hash) + Internal.hashLong(
				getVolumeSize());
		}
		if (hasLruEntryAccessedAt()) {
			hash = (37 * hash) + LRUENTRYACCESSEDAT_FIELD_NUMBER;
			hash = (53 * hash) + getLruEntryAccessedAt().hashCode();
		}
		if (hasRecentlyEvictedMissCount()) {
			hash = (37 * hash) + RECENTLYEVICTEDMISSCOUNT_FIELD_NUMBER;
			hash = (53 * hash) + Internal.hashLong(
				getRecentlyEvictedMissCount());
		}
		if (hasRecentlyEvictedMissBytes()) {
			hash = (37 * hash) + RECENTLYEVICTEDMISSBYTES_FIELD_NUMBER;
			hash = (53 * hash) + Internal.hashLong(
				getRecentlyEvictedMissBytes());
		}
		if (hasCountersSince()) {
			hash = (37 * hash) + COUNTERSSINCE_FIELD_NUMBER;
			hash = (53 * hash) + getCountersSince().hashCode();
		}
		if (hasMissTrackerSaturated()) {
			hash = (37 * hash) + MISSTRACKERSATURATED_FIELD_NUMBER;
			hash = (53 * hash) + Internal.hashBoolean(
				getMissTrackerSaturated());
		}
		if (hasEvictionCount()) {
			hash = (37 * hash) + EVICTIONCOUNT_FIELD_NUMBER;
			hash = (53 * hash) + Internal.hashLong(
				getEvictionCount());
		}
		// An empty list adds nothing. That is consistent with equals, because any two empty lists
		// are equal.
		if (getReuseDistanceBucketsCount() > 0) {
			hash = (37 * hash) + REUSEDISTANCEBUCKETS_FIELD_NUMBER;
			hash = (53 * hash) + getReuseDistanceBucketsList().hashCode();
		}
		hash = (29 * hash) + getUnknownFields().hashCode();
		memoizedHashCode = hash;
		return hash;
	}

	/**
	 * Each parseFrom overload hands its input to PARSER. Malformed bytes raise
	 * InvalidProtocolBufferException; absent fields simply keep their defaults.
	 */
	public static StorageSnapshot parseFrom(
		java.nio.ByteBuffer data)
		throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}
	public static StorageSnapshot parseFrom(
		java.nio.ByteBuffer data,
		ExtensionRegistryLite extensionRegistry)
		throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}
	public static StorageSnapshot parseFrom(
		ByteString data)
		throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}
	public static StorageSnapshot parseFrom(
		ByteString data,
		ExtensionRegistryLite extensionRegistry)
		throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}
	public static StorageSnapshot parseFrom(byte[] data)
		throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data);
	}
	public static StorageSnapshot parseFrom(
		byte[] data,
		ExtensionRegistryLite extensionRegistry)
		throws InvalidProtocolBufferException {
		return PARSER.parseFrom(data, extensionRegistry);
	}
	/**
	 * The InputStream and CodedInputStream variants go through parseWithIOException, so read
	 * failures of the stream surface as IOException rather than as a protobuf parse error.
	 */
	public static StorageSnapshot parseFrom(java.io.InputStream input)
		throws IOException {
		return GeneratedMessage.parseWithIOException(PARSER, input);
	}
	public static StorageSnapshot parseFrom(
		java.io.InputStream input,
		ExtensionRegistryLite extensionRegistry)
		throws IOException {
		return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
	}

	/**
	 * Reads a varint length prefix first and then that many bytes. This lets several messages sit
	 * back to back on one stream.
	 */
	public static StorageSnapshot parseDelimitedFrom(java.io.InputStream input)
		throws IOException {
		return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
	}

	public static StorageSnapshot parseDelimitedFrom(
		java.io.InputStream input,
		ExtensionRegistryLite extensionRegistry)
		throws IOException {
		return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
	}
	public static StorageSnapshot parseFrom(
		CodedInputStream input)
		throws IOException {
		return GeneratedMessage.parseWithIOException(PARSER, input);
	}
	public static StorageSnapshot parseFrom(
		CodedInputStream input,
		ExtensionRegistryLite extensionRegistry)
		throws IOException {
		return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
	}

	@java.lang.Override
	public Builder newBuilderForType() { return newBuilder(); }
	public static Builder newBuilder() {
		// toBuilder on the default instance takes its shortcut and returns a fresh Builder without
		// merging.
		return DEFAULT_INSTANCE.toBuilder();
	}
	public static Builder newBuilder(StorageSnapshot prototype) {
		// The prototype is merged under the mergeFrom rules. Its zero values in fields 1 to 4 are
		// skipped, but the fresh builder already holds zero there, so the copy is exact.
		return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
	}
	@java.lang.Override
	public Builder toBuilder() {
		// Merging the default instance would change nothing, so it gets an empty Builder directly.
		// Any other instance is copied in by mergeFrom.
		return this == DEFAULT_INSTANCE
			? new Builder() : new Builder().mergeFrom(this);
	}

	@java.lang.Override
	protected Builder newBuilderForType(
		AbstractMessage.BuilderParent parent) {
		// A builder created with a parent reports its changes through onChanged, so an enclosing
		// builder sees edits made to this nested one.
		Builder builder = new Builder(parent);
		return builder;
	}
	/**
	 * Mutable counterpart of the message. It has its own bitField0_ with a different bit layout
	 * from the message, plus plain fields for nested values that may be handed over to lazily
	 * created field builders.
	 */
	public static final class Builder extends
		GeneratedMessage.Builder<Builder> implements
		StorageSnapshotOrBuilder {
		public static final Descriptors.Descriptor getDescriptor() { return StatusServiceProto.internal_static_com_torronix_edge_edge2controller_v1_StorageSnapshot_descriptor;
	}

	@Override protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() { return StatusServiceProto.internal_static_com_torronix_edge_edge2controller_v1_StorageSnapshot_fieldAccessorTable
		.ensureFieldAccessorsInitialized(StorageSnapshot.class,
			StorageSnapshot.Builder.class);
	}

	Builder() {
		maybeForceBuilderInitialization();
	}

	Builder(
		AbstractMessage.BuilderParent parent) {
		super(parent);
		maybeForceBuilderInitialization();
	}
	/**
	 * When the library's alwaysUseFieldBuilders flag is set, the three nested field builders are
	 * created up front instead of on first use. After that, the plain fields for those values stay
	 * null.
	 */
	private void maybeForceBuilderInitialization() {
		if (GeneratedMessage.alwaysUseFieldBuilders) {
			internalGetLruEntryAccessedAtFieldBuilder();
			internalGetCountersSinceFieldBuilder();
			internalGetReuseDistanceBucketsFieldBuilder();
		}
	}
	/**
	 * Resets every field to its default. Disposing and dropping the nested Timestamp builders
	 * sends later setter calls back down the plain-field path.
	 */
	@java.lang.Override
	public Builder clear() {
		super.clear();
		bitField0_ = 0;
		targetSize_ = 0L;
		usedSize_ = 0L;
		availableSize_ = 0L;
		entries_ = 0L;
		effectiveTargetSize_ = 0L;
		requestedTargetSize_ = 0L;
		volumeSize_ = 0L;
		lruEntryAccessedAt_ = null;
		if (lruEntryAccessedAtBuilder_ != null) {
			lruEntryAccessedAtBuilder_.dispose();
			lruEntryAccessedAtBuilder_ = null;
		}
		recentlyEvictedMissCount_ = 0L;
		recentlyEvictedMissBytes_ = 0L;
		countersSince_ = null;
		if (countersSinceBuilder_ != null) {
			countersSinceBuilder_.dispose();
			countersSinceBuilder_ = null;
		}
		missTrackerSaturated_ = false;
		evictionCount_ = 0L;
		// Which reset applies depends on which holder owns the list: the plain list is replaced
		// with a shared empty list, or the list field builder is emptied in place.
		if (reuseDistanceBucketsBuilder_ == null) {
			reuseDistanceBuckets_ = Collections.emptyList();
		} else {
			reuseDistanceBuckets_ = null;
			reuseDistanceBucketsBuilder_.clear();
		}
		bitField0_ = (bitField0_ & ~0x00002000);
		return this;
	}

	@java.lang.Override
	public Descriptors.Descriptor
	getDescriptorForType() {
		return StatusServiceProto.internal_static_com_torronix_edge_edge2controller_v1_StorageSnapshot_descriptor;
	}

	@java.lang.Override
	public StorageSnapshot getDefaultInstanceForType() {
		return StorageSnapshot.getDefaultInstance();
	}

	/**
	 * The message's isInitialized always returns true, so for this type build never throws and
	 * gives the same result as buildPartial.
	 */
	@java.lang.Override
	public StorageSnapshot build() {
		StorageSnapshot result = buildPartial();
		if (!result.isInitialized()) {
			throw newUninitializedMessageException(result);
		}
		return result;
	}

	@java.lang.Override
	public StorageSnapshot buildPartial() {
		// The repeated field is copied before the scalars, and buildPartial0 runs only if some bit
		// is set. With no bits set, the result keeps the 0, false and null defaults from the
		// message's field initializers.
		StorageSnapshot result = new StorageSnapshot(this);
		buildPartialRepeatedFields(result);
		if (bitField0_ != 0) { buildPartial0(result); }
		onBuilt();
		return result;
	}

	/**
	 * Hands the list to the message without copying it. Wrapping it read-only and clearing bit
	 * 0x2000 forces the builder to copy before its next change. Example: add 2 buckets (ArrayList,
	 * bit set), build (message gets the wrapped list, bit cleared), add a third
	 * (ensureReuseDistanceBucketsIsMutable copies first), and the built message still has 2.
	 */
	private void buildPartialRepeatedFields(StorageSnapshot result) {
		if (reuseDistanceBucketsBuilder_ == null) {
			if (((bitField0_ & 0x00002000) != 0)) {
				reuseDistanceBuckets_ = Collections.unmodifiableList(reuseDistanceBuckets_);
				bitField0_ = (bitField0_ & ~0x00002000);
			}
			result.reuseDistanceBuckets_ = reuseDistanceBuckets_;
		} else {
			// In field-builder mode, the list field builder assembles the list from its messages
			// and nested builders.
			result.reuseDistanceBuckets_ = reuseDistanceBucketsBuilder_.build();
		}
	}

	/**
	 * Copies only the fields whose builder bit is set and remaps presence bits. For an optional
	 * field the builder bit is the message bit shifted left by 4: builder 0x80 (field 8) becomes
	 * message 0x8, and builder 0x1000 (field 13) becomes message 0x100. Fields 1 to 4 are copied
	 * without any message bit.
	 */
	private void buildPartial0(StorageSnapshot result) {
		int from_bitField0_ = bitField0_;
		if (((from_bitField0_ & 0x00000001) != 0)) {
			result.targetSize_ = targetSize_;
		}
		if (((from_bitField0_ & 0x00000002) != 0)) {
			result.usedSize_ = usedSize_;
		}
		if (((from_bitField0_ & 0x00000004) != 0)) {
			result.availableSize_ = availableSize_;
		}
		if (((from_bitField0_ & 0x00000008) != 0)) {
			result.entries_ = entries_;
		}
		int to_bitField0_ = 0;
		if (((from_bitField0_ & 0x00000010) != 0)) {
			result.effectiveTargetSize_ = effectiveTargetSize_;
			to_bitField0_ |= 0x00000001;
		}
		if (((from_bitField0_ & 0x00000020) != 0)) {
			result.requestedTargetSize_ = requestedTargetSize_;
			to_bitField0_ |= 0x00000002;
		}
		if (((from_bitField0_ & 0x00000040) != 0)) {
			result.volumeSize_ = volumeSize_;
			to_bitField0_ |= 0x00000004;
		}
		if (((from_bitField0_ & 0x00000080) != 0)) {
			// The value comes from whichever holder is in use: the plain field, or a Timestamp
			// built from the nested field builder.
			result.lruEntryAccessedAt_ = lruEntryAccessedAtBuilder_ == null
				? lruEntryAccessedAt_
				: lruEntryAccessedAtBuilder_.build();
			to_bitField0_ |= 0x00000008;
		}
		if (((from_bitField0_ & 0x00000100) != 0)) {
			result.recentlyEvictedMissCount_ = recentlyEvictedMissCount_;
			to_bitField0_ |= 0x00000010;
		}
		if (((from_bitField0_ & 0x00000200) != 0)) {
			result.recentlyEvictedMissBytes_ = recentlyEvictedMissBytes_;
			to_bitField0_ |= 0x00000020;
		}
		if (((from_bitField0_ & 0x00000400) != 0)) {
			result.countersSince_ = countersSinceBuilder_ == null
				? countersSince_
				: countersSinceBuilder_.build();
			to_bitField0_ |= 0x00000040;
		}
		if (((from_bitField0_ & 0x00000800) != 0)) {
			result.missTrackerSaturated_ = missTrackerSaturated_;
			to_bitField0_ |= 0x00000080;
		}
		if (((from_bitField0_ & 0x00001000) != 0)) {
			result.evictionCount_ = evictionCount_;
			to_bitField0_ |= 0x00000100;
		}
		// ORed in rather than assigned. The result's bits start at 0, so the outcome is the same.
		result.bitField0_ |= to_bitField0_;
	}

	@java.lang.Override
	public Builder mergeFrom(Message other) {
		// Any other Message type goes to the superclass's descriptor-based merge instead of the
		// typed merge below.
		if (other instanceof StorageSnapshot) {
			return mergeFrom((StorageSnapshot)other);
		} else {
			super.mergeFrom(other);
			return this;
		}
	}

	public Builder mergeFrom(StorageSnapshot other) {
		// Compared by identity with the default instance. Merging it would change nothing, and the
		// early return also skips onChanged.
		if (other == StorageSnapshot.getDefaultInstance()) return this;
		// Fields 1 to 4 are copied only when non-zero, so a zero in other never overwrites.
		// Example: this builder holds targetSize 500 and other has 0; the builder keeps 500.
		if (other.getTargetSize() != 0L) {
			setTargetSize(other.getTargetSize());
		}
		if (other.getUsedSize() != 0L) {
			setUsedSize(other.getUsedSize());
		}
		if (other.getAvailableSize() != 0L) {
			setAvailableSize(other.getAvailableSize());
		}
		if (other.getEntries() != 0L) {
			setEntries(other.getEntries());
		}
		// Optional fields are copied when present, regardless of value. Example: this builder
		// holds evictionCount 7 and other has it explicitly set to 0; the builder now holds 0.
		if (other.hasEffectiveTargetSize()) {
			setEffectiveTargetSize(other.getEffectiveTargetSize());
		}
		if (other.hasRequestedTargetSize()) {
			setRequestedTargetSize(other.getRequestedTargetSize());
		}
		if (other.hasVolumeSize()) {
			setVolumeSize(other.getVolumeSize());
		}
		if (other.hasLruEntryAccessedAt()) {
			// Timestamps are merged field by field rather than replaced; see
			// mergeLruEntryAccessedAt for how that goes.
			mergeLruEntryAccessedAt(other.getLruEntryAccessedAt());
		}
		if (other.hasRecentlyEvictedMissCount()) {
			setRecentlyEvictedMissCount(other.getRecentlyEvictedMissCount());
		}
		if (other.hasRecentlyEvictedMissBytes()) {
			setRecentlyEvictedMissBytes(other.getRecentlyEvictedMissBytes());
		}
		if (other.hasCountersSince()) {
			mergeCountersSince(other.getCountersSince());
		}
		if (other.hasMissTrackerSaturated()) {
			setMissTrackerSaturated(other.getMissTrackerSaturated());
		}
		if (other.hasEvictionCount()) {
			setEvictionCount(other.getEvictionCount());
		}
		// Buckets are appended, never replaced. Merging 3 buckets into a builder that holds 2
		// leaves 5, with other's buckets after the existing ones.
		if (reuseDistanceBucketsBuilder_ == null) {
			if (!other.reuseDistanceBuckets_.isEmpty()) {
				if (reuseDistanceBuckets_.isEmpty()) {
					// When this builder's list is empty, other's list is adopted without copying.
					// Clearing bit 0x2000 marks it as not owned, so any later edit copies it first
					// instead of changing the list other holds.
					reuseDistanceBuckets_ = other.reuseDistanceBuckets_;
					bitField0_ = (bitField0_ & ~0x00002000);
				} else {
					ensureReuseDistanceBucketsIsMutable();
					reuseDistanceBuckets_.addAll(other.reuseDistanceBuckets_);
				}
				onChanged();
			}
		} else {
			if (!other.reuseDistanceBuckets_.isEmpty()) {
				// With an empty field builder, the builder is discarded and other's list adopted
				// directly. A new field builder is made only when alwaysUseFieldBuilders requires
				// one. A non-empty field builder just appends other's messages.
				if (reuseDistanceBucketsBuilder_.isEmpty()) {
					reuseDistanceBucketsBuilder_.dispose();
					reuseDistanceBucketsBuilder_ = null;
					reuseDistanceBuckets_ = other.reuseDistanceBuckets_;
					bitField0_ = (bitField0_ & ~0x00002000);
					reuseDistanceBucketsBuilder_ =
						GeneratedMessage.alwaysUseFieldBuilders
						? internalGetReuseDistanceBucketsFieldBuilder()
						: null;
				} else {
					reuseDistanceBucketsBuilder_.addAllMessages(other.reuseDistanceBuckets_);
				}
			}
		}
		// Unknown fields from other are combined into this builder's set, so they survive a merge.
		this.mergeUnknownFields(other.getUnknownFields());
		onChanged();
		return this;
	}

	/**
	 * No field is required, so a builder is always ready to build.
	 */
	@java.lang.Override
	public final boolean isInitialized() {
		return true;
	}

	@java.lang.Override
	public Builder mergeFrom(
		CodedInputStream input,
		ExtensionRegistryLite extensionRegistry)
		throws IOException {
		// A null registry is rejected before any input is consumed, so the builder stays unchanged
		// in that case.
		if (extensionRegistry == null) {
			throw new NullPointerException();
		}
		try {
			boolean done = false;
			while (!done) {
				// readTag returns 0 at the end of input. Any other tag is the field number times 8
				// plus the wire type, so tag 8 is field 1 sent as a varint.
				int tag = input.readTag();
				switch (tag) {
				case 0:
					done = true;
					break;
				case 8:
					{
						targetSize_ = input.readUInt64();
						// The bit is set even when the decoded value is 0. For fields 1 to 4 it
						// only tells buildPartial0 to copy the value, and the message keeps no bit
						// for them.
						bitField0_ |= 0x00000001;
						break;
					} // case 8
				case 16:
					{
						usedSize_ = input.readUInt64();
						bitField0_ |= 0x00000002;
						break;
					} // case 16
				case 24:
					{
						availableSize_ = input.readUInt64();
						bitField0_ |= 0x00000004;
						break;
					} // case 24
				case 32:
					{
						entries_ = input.readUInt64();
						bitField0_ |= 0x00000008;
						break;
					} // case 32
				case 40:
					{
						effectiveTargetSize_ = input.readUInt64();
						bitField0_ |= 0x00000010;
						break;
					} // case 40
				case 48:
					{
						requestedTargetSize_ = input.readUInt64();
						bitField0_ |= 0x00000020;
						break;
					} // case 48
				case 56:
					{
						volumeSize_ = input.readUInt64();
						bitField0_ |= 0x00000040;
						break;
					} // case 56
				case 66:
					{
						// Tag 66 is field 8 times 8 plus wire type 2 (length-delimited). The value
						// is read into the nested field builder, so a second occurrence in the
						// input merges into the first instead of replacing it.
						input.readMessage(
							internalGetLruEntryAccessedAtFieldBuilder().getBuilder(),
							extensionRegistry);
						bitField0_ |= 0x00000080;
						break;
					} // case 66
				case 72:
					{
						recentlyEvictedMissCount_ = input.readUInt64();
						bitField0_ |= 0x00000100;
						break;
					} // case 72
				case 80:
					{
						recentlyEvictedMissBytes_ = input.readUInt64();
						bitField0_ |= 0x00000200;
						break;
					} // case 80
				case 90:
					{
						// Tag 90 is field 11 times 8 plus 2. It is handled the same way as field
						// 8, with builder bit 0x400.
						input.readMessage(
							internalGetCountersSinceFieldBuilder().getBuilder(),
							extensionRegistry);
						bitField0_ |= 0x00000400;
						break;
					} // case 90
				case 96:
					{
						// Tag 96 is field 12 times 8 plus wire type 0 (varint).
						missTrackerSaturated_ = input.readBool();
						bitField0_ |= 0x00000800;
						break;
					} // case 96
				case 104:
					{
						evictionCount_ = input.readUInt64();
						bitField0_ |= 0x00001000;
						break;
					} // case 104
				case 114:
					{
						// Tag 114 is field 14 times 8 plus 2. Each occurrence is parsed into a
						// complete bucket and appended, so the list order follows the order on the
						// wire.
						ReuseDistanceBucket m =
							input.readMessage(
								ReuseDistanceBucket.parser(),
								extensionRegistry);
						if (reuseDistanceBucketsBuilder_ == null) {
							ensureReuseDistanceBucketsIsMutable();
							reuseDistanceBuckets_.add(m);
						} else {
							reuseDistanceBucketsBuilder_.addMessage(m);
						}
						break;
					} // case 114
				default:
					{
						// Unrecognized tags are stored in the unknown fields. A false return means
						// an end-group tag was read, which ends this message's data.
						if (!super.parseUnknownField(input, extensionRegistry, tag)) {
							done = true; // was an endgroup tag
						}
						break;
					} // default:
				} // switch (tag)
			} // while (!done)
		} catch (InvalidProtocolBufferException e) {
			// When the parse exception wraps an IOException, that IOException is rethrown instead,
			// so callers see the original stream failure.
			throw e.unwrapIOException();
		} finally {
			// Runs even when parsing fails partway, because fields decoded before the failure have
			// already changed the builder, and a parent builder has to learn of that.
			onChanged();
		} // finally
		return this;
	}
	/**
	 * Builder presence bits: 0x1 to 0x8 for fields 1 to 4, 0x10 to 0x1000 for fields 5 to 13 in
	 * order, and 0x2000 meaning reuseDistanceBuckets_ is this builder's own mutable list.
	 * buildPartial0 maps the optional bits down by 4 positions into the message layout.
	 */
	private int bitField0_;

	private long targetSize_ ;
	/**
	* <code>uint64 targetSize = 1;</code>
	* @return The targetSize.
	*/
	@java.lang.Override
	public long getTargetSize() {
		return targetSize_;
	}
	/**
	* <code>uint64 targetSize = 1;</code>
	* @param value The targetSize to set.
	* @return This builder for chaining.
	*/
	public Builder setTargetSize(long value) {

		// The bit makes buildPartial0 copy the value. Setting 0 copies 0, which matches the
		// message default, so the built result looks the same as if the field had been cleared.
		targetSize_ = value;
		bitField0_ |= 0x00000001;
		onChanged();
		return this;
	}
	/**
	* <code>uint64 targetSize = 1;</code>
	* @return This builder for chaining.
	*/
	public Builder clearTargetSize() {
		// Clearing the bit stops buildPartial0 from copying, and the message field keeps its 0
		// initializer.
		bitField0_ = (bitField0_ & ~0x00000001);
		targetSize_ = 0L;
		onChanged();
		return this;
	}

	private long usedSize_ ;
	/**
	* <code>uint64 usedSize = 2;</code>
	* @return The usedSize.
	*/
	@java.lang.Override
	public long getUsedSize() {
		return usedSize_;
	}
	/**
	* <code>uint64 usedSize = 2;</code>
	* @param value The usedSize to set.
	* @return This builder for chaining.
	*/
	public Builder setUsedSize(long value) {

		usedSize_ = value;
		bitField0_ |= 0x00000002;
		onChanged();
		return this;
	}
	/**
	* <code>uint64 usedSize = 2;</code>
	* @return This builder for chaining.
	*/
	public Builder clearUsedSize() {
		bitField0_ = (bitField0_ & ~0x00000002);
		usedSize_ = 0L;
		onChanged();
		return this;
	}

	private long availableSize_ ;
	/**
	* <code>uint64 availableSize = 3;</code>
	* @return The availableSize.
	*/
	@java.lang.Override
	public long getAvailableSize() {
		return availableSize_;
	}
	/**
	* <code>uint64 availableSize = 3;</code>
	* @param value The availableSize to set.
	* @return This builder for chaining.
	*/
	public Builder setAvailableSize(long value) {

		availableSize_ = value;
		bitField0_ |= 0x00000004;
		onChanged();
		return this;
	}
	/**
	* <code>uint64 availableSize = 3;</code>
	* @return This builder for chaining.
	*/
	public Builder clearAvailableSize() {
		bitField0_ = (bitField0_ & ~0x00000004);
		availableSize_ = 0L;
		onChanged();
		return this;
	}

	private long entries_ ;
	/**
	* <code>uint64 entries = 4;</code>
	* @return The entries.
	*/
	@java.lang.Override
	public long getEntries() {
		return entries_;
	}
	/**
	* <code>uint64 entries = 4;</code>
	* @param value The entries to set.
	* @return This builder for chaining.
	*/
	public Builder setEntries(long value) {

		entries_ = value;
		bitField0_ |= 0x00000008;
		onChanged();
		return this;
	}
	/**
	* <code>uint64 entries = 4;</code>
	* @return This builder for chaining.
	*/
	public Builder clearEntries() {
		bitField0_ = (bitField0_ & ~0x00000008);
		entries_ = 0L;
		onChanged();
		return this;
	}

	private long effectiveTargetSize_ ;
	/**
	* <code>optional uint64 effectiveTargetSize = 5;</code>
	* @return Whether the effectiveTargetSize field is set.
	*/
	@java.lang.Override
	public boolean hasEffectiveTargetSize() {
		// Builder bit 0x10 corresponds to message bit 0x1; the two layouts differ, so bits must
		// not be copied between them directly.
		return ((bitField0_ & 0x00000010) != 0);
	}
	/**
	* <code>optional uint64 effectiveTargetSize = 5;</code>
	* @return The effectiveTargetSize.
	*/
	@java.lang.Override
	public long getEffectiveTargetSize() {
		return effectiveTargetSize_;
	}
	/**
	* <code>optional uint64 effectiveTargetSize = 5;</code>
	* @param value The effectiveTargetSize to set.
	* @return This builder for chaining.
	*/
	public Builder setEffectiveTargetSize(long value) {

		effectiveTargetSize_ = value;
		// From here on the field counts as present even when value is 0. writeTo on the built
		// message then emits it, which differs from fields 1 to 4.
		bitField0_ |= 0x00000010;
		onChanged();
		return this;
	}
	/**
	* <code>optional uint64 effectiveTargetSize = 5;</code>
	* @return This builder for chaining.
	*/
	public Builder clearEffectiveTargetSize() {
		bitField0_ = (bitField0_ & ~0x00000010);
		effectiveTargetSize_ = 0L;
		onChanged();
		return this;
	}

	private long requestedTargetSize_ ;
	/**
	* <code>optional uint64 requestedTargetSize = 6;</code>
	* @return Whether the requestedTargetSize field is set.
	*/
	@java.lang.Override
	public boolean hasRequestedTargetSize() {
		return ((bitField0_ & 0x00000020) != 0);
	}
	/**
	* <code>optional uint64 requestedTargetSize = 6;</code>
	* @return The requestedTargetSize.
	*/
	@java.lang.Override
	public long getRequestedTargetSize() {
		return requestedTargetSize_;
	}
	/**
	* <code>optional uint64 requestedTargetSize = 6;</code>
	* @param value The requestedTargetSize to set.
	* @return This builder for chaining.
	*/
	public Builder setRequestedTargetSize(long value) {

		requestedTargetSize_ = value;
		bitField0_ |= 0x00000020;
		onChanged();
		return this;
	}
	/**
	* <code>optional uint64 requestedTargetSize = 6;</code>
	* @return This builder for chaining.
	*/
	public Builder clearRequestedTargetSize() {
		bitField0_ = (bitField0_ & ~0x00000020);
		requestedTargetSize_ = 0L;
		onChanged();
		return this;
	}

	private long volumeSize_ ;
	/**
	* <code>optional uint64 volumeSize = 7;</code>
	* @return Whether the volumeSize field is set.
	*/
	@java.lang.Override
	public boolean hasVolumeSize() {
		return ((bitField0_ & 0x00000040) != 0);
	}
	/**
	* <code>optional uint64 volumeSize = 7;</code>
	* @return The volumeSize.
	*/
	@java.lang.Override
	public long getVolumeSize() {
		return volumeSize_;
	}
	/**
	* <code>optional uint64 volumeSize = 7;</code>
	* @param value The volumeSize to set.
	* @return This builder for chaining.
	*/
	public Builder setVolumeSize(long value) {

		volumeSize_ = value;
		bitField0_ |= 0x00000040;
		onChanged();
		return this;
	}
	/**
	* <code>optional uint64 volumeSize = 7;</code>
	* @return This builder for chaining.
	*/
	public Builder clearVolumeSize() {
		bitField0_ = (bitField0_ & ~0x00000040);
		volumeSize_ = 0L;
		onChanged();
		return this;
	}

	/**
	 * Field 8 is held either in this plain field or in lruEntryAccessedAtBuilder_. Once the field
	 * builder exists, this field is null and every access goes through the builder until a clear
	 * drops it.
	 */
	private Timestamp lruEntryAccessedAt_;
	private SingleFieldBuilder<
		Timestamp, Timestamp.Builder, TimestampOrBuilder> lruEntryAccessedAtBuilder_;
	/**
	* <code>optional .google.protobuf.Timestamp lruEntryAccessedAt = 8;</code>
	* @return Whether the lruEntryAccessedAt field is set.
	*/
	public boolean hasLruEntryAccessedAt() {
		return ((bitField0_ & 0x00000080) != 0);
	}
	/**
	* <code>optional .google.protobuf.Timestamp lruEntryAccessedAt = 8;</code>
	* @return The lruEntryAccessedAt.
	*/
	public Timestamp getLruEntryAccessedAt() {
		// Reads from whichever holder is in use. When nothing was set, it returns the default
		// Timestamp instead of null.
		if (lruEntryAccessedAtBuilder_ == null) {
			return lruEntryAccessedAt_ == null ? Timestamp.getDefaultInstance() : lruEntryAccessedAt_;
		} else {
			return lruEntryAccessedAtBuilder_.getMessage();
		}
	}
	/**
	* <code>optional .google.protobuf.Timestamp lruEntryAccessedAt = 8;</code>
	*/
	public Builder setLruEntryAccessedAt(Timestamp value) {
		if (lruEntryAccessedAtBuilder_ == null) {
			// On the plain-field path a null value throws NullPointerException and leaves the
			// presence bit untouched.
			if (value == null) {
				throw new NullPointerException();
			}
			lruEntryAccessedAt_ = value;
		} else {
			lruEntryAccessedAtBuilder_.setMessage(value);
		}
		bitField0_ |= 0x00000080;
		onChanged();
		return this;
	}
	/**
	* <code>optional .google.protobuf.Timestamp lruEntryAccessedAt = 8;</code>
	*/
	public Builder setLruEntryAccessedAt(
		Timestamp.Builder builderForValue) {
		if (lruEntryAccessedAtBuilder_ == null) {
			// builderForValue is built immediately. Later changes to that builder are not
			// reflected in this field.
			lruEntryAccessedAt_ = builderForValue.build();
		} else {
			lruEntryAccessedAtBuilder_.setMessage(builderForValue.build());
		}
		bitField0_ |= 0x00000080;
		onChanged();
		return this;
	}
	/**
	* <code>optional .google.protobuf.Timestamp lruEntryAccessedAt = 8;</code>
	*/
	public Builder mergeLruEntryAccessedAt(Timestamp value) {
		if (lruEntryAccessedAtBuilder_ == null) {
			// Merges only into a value that is present and not the default instance. Otherwise
			// value replaces the field outright, which gives the same content without creating a
			// nested builder. Example: a stored seconds 10, nanos 5 merged with seconds 20, nanos
			// 0 gives seconds 20, nanos 5, because zero scalars in value are not copied.
			if (((bitField0_ & 0x00000080) != 0) &&
				lruEntryAccessedAt_ != null &&
				lruEntryAccessedAt_ != Timestamp.getDefaultInstance()) {
				// getLruEntryAccessedAtBuilder moves the current value into a new field builder
				// and sets the presence bit before the merge applies.
				getLruEntryAccessedAtBuilder().mergeFrom(value);
			} else {
				lruEntryAccessedAt_ = value;
			}
		} else {
			lruEntryAccessedAtBuilder_.mergeFrom(value);
		}
		// On the plain-field path, holding a non-null value after the step above is what marks
		// field 8 present and notifies the parent.
		if (lruEntryAccessedAt_ != null) {
			bitField0_ |= 0x00000080;
			onChanged();
		}
		return this;
	}
	/**
	* <code>optional .google.protobuf.Timestamp lruEntryAccessedAt = 8;</code>
	*/
	public Builder clearLruEntryAccessedAt() {
		// Drops both holders, so the next set goes back to the plain field.
		bitField0_ = (bitField0_ & ~0x00000080);
		lruEntryAccessedAt_ = null;
		if (lruEntryAccessedAtBuilder_ != null) {
			lruEntryAccessedAtBuilder_.dispose();
			lruEntryAccessedAtBuilder_ = null;
		}
		onChanged();
		return this;
	}
	/**
	* <code>optional .google.protobuf.Timestamp lruEntryAccessedAt = 8;</code>
	*/
	public Timestamp.Builder getLruEntryAccessedAtBuilder() {
		// Marks field 8 present before returning the builder. Calling this only to look at the
		// value still makes the field present in the built message.
		bitField0_ |= 0x00000080;
		onChanged();
		return internalGetLruEntryAccessedAtFieldBuilder().getBuilder();
	}
	/**
	* <code>optional .google.protobuf.Timestamp lruEntryAccessedAt = 8;</code>
	*/
	public TimestampOrBuilder getLruEntryAccessedAtOrBuilder() {
		if (lruEntryAccessedAtBuilder_ != null) {
			return lruEntryAccessedAtBuilder_.getMessageOrBuilder();
		} else {
			return lruEntryAccessedAt_ == null ?
				Timestamp.getDefaultInstance() : lruEntryAccessedAt_;
		}
	}
	/**
	* <code>optional .google.protobuf.Timestamp lruEntryAccessedAt = 8;</code>
	*/
	private SingleFieldBuilder<
		Timestamp, Timestamp.Builder, TimestampOrBuilder>
		internalGetLruEntryAccessedAtFieldBuilder() {
		// Created on first use and seeded with the current value, or the default Timestamp if
		// unset. The plain field is then nulled so the field builder is the only holder.
		if (lruEntryAccessedAtBuilder_ == null) {
			lruEntryAccessedAtBuilder_ = new SingleFieldBuilder<>(
				getLruEntryAccessedAt(),
				getParentForChildren(),
				isClean());
			lruEntryAccessedAt_ = null;
		}
		return lruEntryAccessedAtBuilder_;
	}

	private long recentlyEvictedMissCount_ ;
	/**
	* <code>optional uint64 recentlyEvictedMissCount = 9;</code>
	* @return Whether the recentlyEvictedMissCount field is set.
	*/
	@java.lang.Override
	public boolean hasRecentlyEvictedMissCount() {
		return ((bitField0_ & 0x00000100) != 0);
	}
	/**
	* <code>optional uint64 recentlyEvictedMissCount = 9;</code>
	* @return The recentlyEvictedMissCount.
	*/
	@java.lang.Override
	public long getRecentlyEvictedMissCount() {
		return recentlyEvictedMissCount_;
	}
	/**
	* <code>optional uint64 recentlyEvictedMissCount = 9;</code>
	* @param value The recentlyEvictedMissCount to set.
	* @return This builder for chaining.
	*/
	public Builder setRecentlyEvictedMissCount(long value) {

		recentlyEvictedMissCount_ = value;
		bitField0_ |= 0x00000100;
		onChanged();
		return this;
	}
	/**
	* <code>optional uint64 recentlyEvictedMissCount = 9;</code>
	* @return This builder for chaining.
	*/
	public Builder clearRecentlyEvictedMissCount() {
		bitField0_ = (bitField0_ & ~0x00000100);
		recentlyEvictedMissCount_ = 0L;
		onChanged();
		return this;
	}

	private long recentlyEvictedMissBytes_ ;
	/**
	* <code>optional uint64 recentlyEvictedMissBytes = 10;</code>
	* @return Whether the recentlyEvictedMissBytes field is set.
	*/
	@java.lang.Override
	public boolean hasRecentlyEvictedMissBytes() {
		return ((bitField0_ & 0x00000200) != 0);
	}
	/**
	* <code>optional uint64 recentlyEvictedMissBytes = 10;</code>
	* @return The recentlyEvictedMissBytes.
	*/
	@java.lang.Override
	public long getRecentlyEvictedMissBytes() {
		return recentlyEvictedMissBytes_;
	}
	/**
	* <code>optional uint64 recentlyEvictedMissBytes = 10;</code>
	* @param value The recentlyEvictedMissBytes to set.
	* @return This builder for chaining.
	*/
	public Builder setRecentlyEvictedMissBytes(long value) {

		recentlyEvictedMissBytes_ = value;
		bitField0_ |= 0x00000200;
		onChanged();
		return this;
	}
	/**
	* <code>optional uint64 recentlyEvictedMissBytes = 10;</code>
	* @return This builder for chaining.
	*/
	public Builder clearRecentlyEvictedMissBytes() {
		bitField0_ = (bitField0_ & ~0x00000200);
		recentlyEvictedMissBytes_ = 0L;
		onChanged();
		return this;
	}

	/**
	 * Same holder arrangement as field 8: either this plain field or countersSinceBuilder_, with
	 * builder bit 0x400.
	 */
	private Timestamp countersSince_;
	private SingleFieldBuilder<
		Timestamp, Timestamp.Builder, TimestampOrBuilder> countersSinceBuilder_;
	/**
	* <code>optional .google.protobuf.Timestamp countersSince = 11;</code>
	* @return Whether the countersSince field is set.
	*/
	public boolean hasCountersSince() {
		return ((bitField0_ & 0x00000400) != 0);
	}
	/**
	* <code>optional .google.protobuf.Timestamp countersSince = 11;</code>
	* @return The countersSince.
	*/
	public Timestamp getCountersSince() {
		if (countersSinceBuilder_ == null) {
			return countersSince_ == null ? Timestamp.getDefaultInstance() : countersSince_;
		} else {
			return countersSinceBuilder_.getMessage();
		}
	}
	/**
	* <code>optional .google.protobuf.Timestamp countersSince = 11;</code>
	*/
	public Builder setCountersSince(Timestamp value) {
		if (countersSinceBuilder_ == null) {
			if (value == null) {
				throw new NullPointerException();
			}
			countersSince_ = value;
		} else {
			countersSinceBuilder_.setMessage(value);
		}
		bitField0_ |= 0x00000400;
		onChanged();
		return this;
	}
	/**
	* <code>optional .google.protobuf.Timestamp countersSince = 11;</code>
	*/
	public Builder setCountersSince(
		Timestamp.Builder builderForValue) {
		if (countersSinceBuilder_ == null) {
			countersSince_ = builderForValue.build();
		} else {
			countersSinceBuilder_.setMessage(builderForValue.build());
		}
		bitField0_ |= 0x00000400;
		onChanged();
		return this;
	}
	/**
	* <code>optional .google.protobuf.Timestamp countersSince = 11;</code>
	*/
	public Builder mergeCountersSince(Timestamp value) {
		if (countersSinceBuilder_ == null) {
			// Same rule as mergeLruEntryAccessedAt: only a present, non-default value is merged
			// into; otherwise value replaces it.
			if (((bitField0_ & 0x00000400) != 0) &&
				countersSince_ != null &&
				countersSince_ != Timestamp.getDefaultInstance()) {
				getCountersSinceBuilder().mergeFrom(value);
			} else {
				countersSince_ = value;
			}
		} else {
			countersSinceBuilder_.mergeFrom(value);
		}
		if (countersSince_ != null) {
			bitField0_ |= 0x00000400;
			onChanged();
		}
		return this;
	}
	/**
	* <code>optional .google.protobuf.Timestamp countersSince = 11;</code>
	*/
	public Builder clearCountersSince() {
		bitField0_ = (bitField0_ & ~0x00000400);
		countersSince_ = null;
		if (countersSinceBuilder_ != null) {
			countersSinceBuilder_.dispose();
			countersSinceBuilder_ = null;
		}
		onChanged();
		return this;
	}
	/**
	* <code>optional .google.protobuf.Timestamp countersSince = 11;</code>
	*/
	public Timestamp.Builder getCountersSinceBuilder() {
		// Like getLruEntryAccessedAtBuilder, this marks field 11 present even if the caller
		// changes nothing.
		bitField0_ |= 0x00000400;
		onChanged();
		return internalGetCountersSinceFieldBuilder().getBuilder();
	}
	/**
	* <code>optional .google.protobuf.Timestamp countersSince = 11;</code>
	*/
	public TimestampOrBuilder getCountersSinceOrBuilder() {
		if (countersSinceBuilder_ != null) {
			return countersSinceBuilder_.getMessageOrBuilder();
		} else {
			return countersSince_ == null ?
				Timestamp.getDefaultInstance() : countersSince_;
		}
	}
	/**
	* <code>optional .google.protobuf.Timestamp countersSince = 11;</code>
	*/
	private SingleFieldBuilder<
		Timestamp, Timestamp.Builder, TimestampOrBuilder>
		internalGetCountersSinceFieldBuilder() {
		// Seeds the new field builder with the current value and nulls countersSince_, so the two
		// holders are never in use together.
		if (countersSinceBuilder_ == null) {
			countersSinceBuilder_ = new SingleFieldBuilder<>(
				getCountersSince(),
				getParentForChildren(),
				isClean());
			countersSince_ = null;
		}
		return countersSinceBuilder_;
	}

	private boolean missTrackerSaturated_ ;
	/**
	* <code>optional bool missTrackerSaturated = 12;</code>
	* @return Whether the missTrackerSaturated field is set.
	*/
	@java.lang.Override
	public boolean hasMissTrackerSaturated() {
		return ((bitField0_ & 0x00000800) != 0);
	}
	/**
	* <code>optional bool missTrackerSaturated = 12;</code>
	* @return The missTrackerSaturated.
	*/
	@java.lang.Override
	public boolean getMissTrackerSaturated() {
		return missTrackerSaturated_;
	}
	/**
	* <code>optional bool missTrackerSaturated = 12;</code>
	* @param value The missTrackerSaturated to set.
	* @return This builder for chaining.
	*/
	public Builder setMissTrackerSaturated(boolean value) {

		missTrackerSaturated_ = value;
		// With bit 0x800 set, setting false still makes the built message report the field as
		// present.
		bitField0_ |= 0x00000800;
		onChanged();
		return this;
	}
	/**
	* <code>optional bool missTrackerSaturated = 12;</code>
	* @return This builder for chaining.
	*/
	public Builder clearMissTrackerSaturated() {
		bitField0_ = (bitField0_ & ~0x00000800);
		missTrackerSaturated_ = false;
		onChanged();
		return this;
	}

	private long evictionCount_ ;
	/**
	* <code>optional uint64 evictionCount = 13;</code>
	* @return Whether the evictionCount field is set.
	*/
	@java.lang.Override
	public boolean hasEvictionCount() {
		return ((bitField0_ & 0x00001000) != 0);
	}
	/**
	* <code>optional uint64 evictionCount = 13;</code>
	* @return The evictionCount.
	*/
	@java.lang.Override
	public long getEvictionCount() {
		return evictionCount_;
	}
	/**
	* <code>optional uint64 evictionCount = 13;</code>
	* @param value The evictionCount to set.
	* @return This builder for chaining.
	*/
	public Builder setEvictionCount(long value) {

		evictionCount_ = value;
		bitField0_ |= 0x00001000;
		onChanged();
		return this;
	}
	/**
	* <code>optional uint64 evictionCount = 13;</code>
	* @return This builder for chaining.
	*/
	public Builder clearEvictionCount() {
		bitField0_ = (bitField0_ & ~0x00001000);
		evictionCount_ = 0L;
		onChanged();
		return this;
	}

	/**
	 * Starts as the shared empty list. While bit 0x2000 is clear the list may be shared with a
	 * message, or be immutable, and must not be changed in place.
	 */
	private List<ReuseDistanceBucket> reuseDistanceBuckets_ =
		Collections.emptyList();
	/**
	 * Copy-on-write. The first change after construction, build or adoption copies the list into a
	 * new ArrayList and sets bit 0x2000. Later changes reuse that copy until build clears the bit
	 * again.
	 */
	private void ensureReuseDistanceBucketsIsMutable() {
		if (!((bitField0_ & 0x00002000) != 0)) {
			reuseDistanceBuckets_ = new ArrayList<ReuseDistanceBucket>(reuseDistanceBuckets_);
			bitField0_ |= 0x00002000;
		}
	}

		/**
		 * Once created, this takes over the list and reuseDistanceBuckets_ becomes null. From then
		 * on every list method takes the builder branch.
		 */
		private RepeatedFieldBuilder<
			ReuseDistanceBucket, ReuseDistanceBucket.Builder, ReuseDistanceBucketOrBuilder> reuseDistanceBucketsBuilder_;

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	public List<ReuseDistanceBucket> getReuseDistanceBucketsList() {
		if (reuseDistanceBucketsBuilder_ == null) {
			// Returns a read-only view over the current list rather than a copy.
			return Collections.unmodifiableList(reuseDistanceBuckets_);
		} else {
			return reuseDistanceBucketsBuilder_.getMessageList();
		}
	}

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	public int getReuseDistanceBucketsCount() {
		if (reuseDistanceBucketsBuilder_ == null) {
			return reuseDistanceBuckets_.size();
		} else {
			return reuseDistanceBucketsBuilder_.getCount();
		}
	}

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	public ReuseDistanceBucket getReuseDistanceBuckets(int index) {
		if (reuseDistanceBucketsBuilder_ == null) {
			return reuseDistanceBuckets_.get(index);
		} else {
			return reuseDistanceBucketsBuilder_.getMessage(index);
		}
	}

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	public Builder setReuseDistanceBuckets(
		int index, ReuseDistanceBucket value) {
		if (reuseDistanceBucketsBuilder_ == null) {
			// On the list path, null is rejected before copy-on-write, so a failed call leaves the
			// list unchanged. The index must lie within 0 to size-1.
			if (value == null) {
				throw new NullPointerException();
			}
			ensureReuseDistanceBucketsIsMutable();
			reuseDistanceBuckets_.set(index, value);
			onChanged();
		} else {
			reuseDistanceBucketsBuilder_.setMessage(index, value);
		}
		return this;
	}

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	public Builder setReuseDistanceBuckets(
		int index,
		ReuseDistanceBucket.Builder builderForValue) {
		if (reuseDistanceBucketsBuilder_ == null) {
			ensureReuseDistanceBucketsIsMutable();
			// builderForValue is built at call time, so edits made to it later do not reach the
			// list.
			reuseDistanceBuckets_.set(index, builderForValue.build());
			onChanged();
		} else {
			reuseDistanceBucketsBuilder_.setMessage(index, builderForValue.build());
		}
		return this;
	}

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	public Builder addReuseDistanceBuckets(ReuseDistanceBucket value) {
		if (reuseDistanceBucketsBuilder_ == null) {
			if (value == null) {
				throw new NullPointerException();
			}
			ensureReuseDistanceBucketsIsMutable();
			reuseDistanceBuckets_.add(value);
			onChanged();
		} else {
			reuseDistanceBucketsBuilder_.addMessage(value);
		}
		return this;
	}

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	public Builder addReuseDistanceBuckets(
		int index, ReuseDistanceBucket value) {
		// Inserting at index shifts later elements up. index may equal the size, which appends.
		if (reuseDistanceBucketsBuilder_ == null) {
			if (value == null) {
				throw new NullPointerException();
			}
			ensureReuseDistanceBucketsIsMutable();
			reuseDistanceBuckets_.add(index, value);
			onChanged();
		} else {
			reuseDistanceBucketsBuilder_.addMessage(index, value);
		}
		return this;
	}

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	public Builder addReuseDistanceBuckets(
		ReuseDistanceBucket.Builder builderForValue) {
		if (reuseDistanceBucketsBuilder_ == null) {
			ensureReuseDistanceBucketsIsMutable();
			reuseDistanceBuckets_.add(builderForValue.build());
			onChanged();
		} else {
			reuseDistanceBucketsBuilder_.addMessage(builderForValue.build());
		}
		return this;
	}

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	public Builder addReuseDistanceBuckets(
		int index,
		ReuseDistanceBucket.Builder builderForValue) {
		if (reuseDistanceBucketsBuilder_ == null) {
			ensureReuseDistanceBucketsIsMutable();
			reuseDistanceBuckets_.add(index, builderForValue.build());
			onChanged();
		} else {
			reuseDistanceBucketsBuilder_.addMessage(index, builderForValue.build());
		}
		return this;
	}

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	public Builder addAllReuseDistanceBuckets(
		Iterable<? extends ReuseDistanceBucket> values) {
		if (reuseDistanceBucketsBuilder_ == null) {
			ensureReuseDistanceBucketsIsMutable();
			// Appends every element of values after copy-on-write.
			AbstractMessageLite.Builder.addAll(
				values, reuseDistanceBuckets_);
			onChanged();
		} else {
			reuseDistanceBucketsBuilder_.addAllMessages(values);
		}
		return this;
	}

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	public Builder clearReuseDistanceBuckets() {
		if (reuseDistanceBucketsBuilder_ == null) {
			// Replacing the list instead of emptying it leaves any list already handed to a built
			// message untouched.
			reuseDistanceBuckets_ = Collections.emptyList();
			bitField0_ = (bitField0_ & ~0x00002000);
			onChanged();
		} else {
			reuseDistanceBucketsBuilder_.clear();
		}
		return this;
	}

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	public Builder removeReuseDistanceBuckets(int index) {
		if (reuseDistanceBucketsBuilder_ == null) {
			ensureReuseDistanceBucketsIsMutable();
			// Removing shifts later elements down one position, so the indexes after it change.
			reuseDistanceBuckets_.remove(index);
			onChanged();
		} else {
			reuseDistanceBucketsBuilder_.remove(index);
		}
		return this;
	}

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	public ReuseDistanceBucket.Builder getReuseDistanceBucketsBuilder(
		int index) {
		// Creates the list field builder if needed, so this builder stays in field-builder mode
		// for the list afterwards. The returned builder edits the bucket at index in place.
		return internalGetReuseDistanceBucketsFieldBuilder().getBuilder(index);
	}

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	public ReuseDistanceBucketOrBuilder getReuseDistanceBucketsOrBuilder(
		int index) {
		if (reuseDistanceBucketsBuilder_ == null) {
			return reuseDistanceBuckets_.get(index);
		} else {
			return reuseDistanceBucketsBuilder_.getMessageOrBuilder(index);
		}
	}

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	public List<? extends ReuseDistanceBucketOrBuilder>
	getReuseDistanceBucketsOrBuilderList() {
		if (reuseDistanceBucketsBuilder_ != null) {
			return reuseDistanceBucketsBuilder_.getMessageOrBuilderList();
		} else {
			return Collections.unmodifiableList(reuseDistanceBuckets_);
		}
	}

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	public ReuseDistanceBucket.Builder addReuseDistanceBucketsBuilder() {
		// Appends a default bucket and returns its builder. Edits made to it show up in the next
		// build.
		return internalGetReuseDistanceBucketsFieldBuilder().addBuilder(
			ReuseDistanceBucket.getDefaultInstance());
	}

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	public ReuseDistanceBucket.Builder addReuseDistanceBucketsBuilder(
		int index) {
		return internalGetReuseDistanceBucketsFieldBuilder().addBuilder(
			index, ReuseDistanceBucket.getDefaultInstance());
	}

	/**
	* <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
	*/
	public List<ReuseDistanceBucket.Builder>
	getReuseDistanceBucketsBuilderList() {
		return internalGetReuseDistanceBucketsFieldBuilder().getBuilderList();
	}

	private RepeatedFieldBuilder<
		ReuseDistanceBucket, ReuseDistanceBucket.Builder, ReuseDistanceBucketOrBuilder>
		internalGetReuseDistanceBucketsFieldBuilder() {
		// The list is handed over together with whether this builder owns it (bit 0x2000), which
		// tells the field builder whether it must copy before changing it. The plain list is then
		// nulled.
		if (reuseDistanceBucketsBuilder_ == null) {
			reuseDistanceBucketsBuilder_ = new RepeatedFieldBuilder<>(
				reuseDistanceBuckets_,
				((bitField0_ & 0x00002000) != 0),
				getParentForChildren(),
				isClean());
			reuseDistanceBuckets_ = null;
		}
		return reuseDistanceBucketsBuilder_;
	}

	// @@protoc_insertion_point(builder_scope:com.torronix.edge.edge2controller.v1.StorageSnapshot)
}

// @@protoc_insertion_point(class_scope:com.torronix.edge.edge2controller.v1.StorageSnapshot)
private static final StorageSnapshot DEFAULT_INSTANCE;
static {
		// Checks that the protobuf runtime on the classpath accepts this class's declared version
		// numbers. An incompatible runtime makes class initialization fail before the default
		// instance exists.
		RuntimeVersion.validateProtobufGencodeVersion(RuntimeVersion.RuntimeDomain.PUBLIC, 4, 36, 2, "",
			"StorageSnapshot");
		// The default instance has no presence bits, zero scalars and an empty bucket list.
		// newBuilder, toBuilder and mergeFrom compare against it by identity.
		DEFAULT_INSTANCE = new StorageSnapshot();
}

public static StorageSnapshot getDefaultInstance() {
	return DEFAULT_INSTANCE;
}

private static final Parser<StorageSnapshot>
	PARSER = new AbstractParser<StorageSnapshot>() {
		@java.lang.Override
		public StorageSnapshot parsePartialFrom(
			CodedInputStream input,
			ExtensionRegistryLite extensionRegistry)
			throws InvalidProtocolBufferException {
			// Each parse starts from a new, empty builder, so nothing from an earlier parse
			// carries over.
			Builder builder = newBuilder();
			try {
				builder.mergeFrom(input, extensionRegistry);
			} catch (InvalidProtocolBufferException e) {
				// The fields decoded before the failure are attached as an unfinished message, so
				// a caller can inspect how far parsing got.
				throw e.setUnfinishedMessage(builder.buildPartial());
			} catch (UninitializedMessageException e) {
				// UninitializedMessageException is turned into the parse exception type this
				// method declares, with the partial message attached in the same way.
				throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
			} catch (IOException e) {
				// Other I/O failures are wrapped the same way, so every parse failure reaches
				// callers as InvalidProtocolBufferException.
				throw new InvalidProtocolBufferException(e)
					.setUnfinishedMessage(builder.buildPartial());
			}
			// buildPartial skips the initialization check, which this type would pass anyway.
			return builder.buildPartial();
		}
	};

/**
 * The same PARSER serves the static parseFrom methods and the field 14 style reads used by other
 * messages that embed this one.
 */
public static Parser<StorageSnapshot> parser() {
	return PARSER;
}

@java.lang.Override
public Parser<StorageSnapshot> getParserForType() {
	return PARSER;
}

@java.lang.Override
public StorageSnapshot getDefaultInstanceForType() {
	return DEFAULT_INSTANCE;
}

}
