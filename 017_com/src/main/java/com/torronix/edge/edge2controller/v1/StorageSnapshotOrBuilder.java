package com.torronix.edge.edge2controller.v1;

/**
 * Every uint64 field is returned as a signed Java long. Values of 2^63 and above read back
 * negative: for example, 18446744073709551615 arrives as -1. Compare such values with
 * Long.compareUnsigned and print them with Long.toUnsignedString. targetSize, usedSize,
 * availableSize and entries have no has method, so 0 may also mean unset. The optional fields
 * (effectiveTargetSize, requestedTargetSize, volumeSize, recentlyEvictedMissCount,
 * recentlyEvictedMissBytes, missTrackerSaturated, evictionCount) return 0 or false when unset, and
 * only their has methods distinguish that from a real value. An unset lruEntryAccessedAt or
 * countersSince comes back as a Timestamp with seconds and nanos both 0.
 * getReuseDistanceBuckets(index) needs an index below getReuseDistanceBucketsCount().
 */
public interface StorageSnapshotOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.torronix.edge.edge2controller.v1.StorageSnapshot)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>uint64 targetSize = 1;</code>
   * @return The targetSize.
   */
  long getTargetSize();

  /**
   * <code>uint64 usedSize = 2;</code>
   * @return The usedSize.
   */
  long getUsedSize();

  /**
   * <code>uint64 availableSize = 3;</code>
   * @return The availableSize.
   */
  long getAvailableSize();

  /**
   * <code>uint64 entries = 4;</code>
   * @return The entries.
   */
  long getEntries();

  /**
   * <code>optional uint64 effectiveTargetSize = 5;</code>
   * @return Whether the effectiveTargetSize field is set.
   */
  boolean hasEffectiveTargetSize();
  /**
   * <code>optional uint64 effectiveTargetSize = 5;</code>
   * @return The effectiveTargetSize.
   */
  long getEffectiveTargetSize();

  /**
   * <code>optional uint64 requestedTargetSize = 6;</code>
   * @return Whether the requestedTargetSize field is set.
   */
  boolean hasRequestedTargetSize();
  /**
   * <code>optional uint64 requestedTargetSize = 6;</code>
   * @return The requestedTargetSize.
   */
  long getRequestedTargetSize();

  /**
   * <code>optional uint64 volumeSize = 7;</code>
   * @return Whether the volumeSize field is set.
   */
  boolean hasVolumeSize();
  /**
   * <code>optional uint64 volumeSize = 7;</code>
   * @return The volumeSize.
   */
  long getVolumeSize();

  /**
   * <code>.google.protobuf.Timestamp lruEntryAccessedAt = 8;</code>
   * @return Whether the lruEntryAccessedAt field is set.
   */
  boolean hasLruEntryAccessedAt();
  /**
   * <code>.google.protobuf.Timestamp lruEntryAccessedAt = 8;</code>
   * @return The lruEntryAccessedAt.
   */
  com.google.protobuf.Timestamp getLruEntryAccessedAt();
  /**
   * <code>.google.protobuf.Timestamp lruEntryAccessedAt = 8;</code>
   */
  com.google.protobuf.TimestampOrBuilder getLruEntryAccessedAtOrBuilder();

  /**
   * <code>optional uint64 recentlyEvictedMissCount = 9;</code>
   * @return Whether the recentlyEvictedMissCount field is set.
   */
  boolean hasRecentlyEvictedMissCount();
  /**
   * <code>optional uint64 recentlyEvictedMissCount = 9;</code>
   * @return The recentlyEvictedMissCount.
   */
  long getRecentlyEvictedMissCount();

  /**
   * <code>optional uint64 recentlyEvictedMissBytes = 10;</code>
   * @return Whether the recentlyEvictedMissBytes field is set.
   */
  boolean hasRecentlyEvictedMissBytes();
  /**
   * <code>optional uint64 recentlyEvictedMissBytes = 10;</code>
   * @return The recentlyEvictedMissBytes.
   */
  long getRecentlyEvictedMissBytes();

  /**
   * <code>.google.protobuf.Timestamp countersSince = 11;</code>
   * @return Whether the countersSince field is set.
   */
  boolean hasCountersSince();
  /**
   * <code>.google.protobuf.Timestamp countersSince = 11;</code>
   * @return The countersSince.
   */
  com.google.protobuf.Timestamp getCountersSince();
  /**
   * <code>.google.protobuf.Timestamp countersSince = 11;</code>
   */
  com.google.protobuf.TimestampOrBuilder getCountersSinceOrBuilder();

  /**
   * <code>optional bool missTrackerSaturated = 12;</code>
   * @return Whether the missTrackerSaturated field is set.
   */
  boolean hasMissTrackerSaturated();
  /**
   * <code>optional bool missTrackerSaturated = 12;</code>
   * @return The missTrackerSaturated.
   */
  boolean getMissTrackerSaturated();

  /**
   * <code>optional uint64 evictionCount = 13;</code>
   * @return Whether the evictionCount field is set.
   */
  boolean hasEvictionCount();
  /**
   * <code>optional uint64 evictionCount = 13;</code>
   * @return The evictionCount.
   */
  long getEvictionCount();

  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
   */
  java.util.List<com.torronix.edge.edge2controller.v1.ReuseDistanceBucket> 
      getReuseDistanceBucketsList();
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
   */
  com.torronix.edge.edge2controller.v1.ReuseDistanceBucket getReuseDistanceBuckets(int index);
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
   */
  int getReuseDistanceBucketsCount();
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
   */
  java.util.List<? extends com.torronix.edge.edge2controller.v1.ReuseDistanceBucketOrBuilder> 
      getReuseDistanceBucketsOrBuilderList();
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.ReuseDistanceBucket reuseDistanceBuckets = 14;</code>
   */
  com.torronix.edge.edge2controller.v1.ReuseDistanceBucketOrBuilder getReuseDistanceBucketsOrBuilder(
      int index);
}
