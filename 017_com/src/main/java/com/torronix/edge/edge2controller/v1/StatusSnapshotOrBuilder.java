package com.torronix.edge.edge2controller.v1;

/**
 * Read view shared by the message and its builder. When unset, getStorageSnapshot and
 * getSnapshotTime return default instances, so check hasStorageSnapshot and hasSnapshotTime to
 * tell. getAppliedRulesVersion returns 0 both when unset and when set to 0; only
 * hasAppliedRulesVersion separates those cases. getNodeStatuses(index) needs 0 <= index <
 * getNodeStatusesCount(). edgeId and edgeNodeId have no has method, so an empty string cannot be
 * told apart from unset.
 */
public interface StatusSnapshotOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.torronix.edge.edge2controller.v1.StatusSnapshot)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string edgeId = 1;</code>
   * @return The edgeId.
   */
  java.lang.String getEdgeId();
  /**
   * <code>string edgeId = 1;</code>
   * @return The bytes for edgeId.
   */
  com.google.protobuf.ByteString
      getEdgeIdBytes();

  /**
   * <code>string edgeNodeId = 2;</code>
   * @return The edgeNodeId.
   */
  java.lang.String getEdgeNodeId();
  /**
   * <code>string edgeNodeId = 2;</code>
   * @return The bytes for edgeNodeId.
   */
  com.google.protobuf.ByteString
      getEdgeNodeIdBytes();

  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
   */
  java.util.List<com.torronix.edge.edge2controller.v1.NodeStatus> 
      getNodeStatusesList();
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
   */
  com.torronix.edge.edge2controller.v1.NodeStatus getNodeStatuses(int index);
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
   */
  int getNodeStatusesCount();
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
   */
  java.util.List<? extends com.torronix.edge.edge2controller.v1.NodeStatusOrBuilder> 
      getNodeStatusesOrBuilderList();
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.NodeStatus nodeStatuses = 3;</code>
   */
  com.torronix.edge.edge2controller.v1.NodeStatusOrBuilder getNodeStatusesOrBuilder(
      int index);

  /**
   * <code>.com.torronix.edge.edge2controller.v1.StorageSnapshot storageSnapshot = 4;</code>
   * @return Whether the storageSnapshot field is set.
   */
  boolean hasStorageSnapshot();
  /**
   * <code>.com.torronix.edge.edge2controller.v1.StorageSnapshot storageSnapshot = 4;</code>
   * @return The storageSnapshot.
   */
  com.torronix.edge.edge2controller.v1.StorageSnapshot getStorageSnapshot();
  /**
   * <code>.com.torronix.edge.edge2controller.v1.StorageSnapshot storageSnapshot = 4;</code>
   */
  com.torronix.edge.edge2controller.v1.StorageSnapshotOrBuilder getStorageSnapshotOrBuilder();

  /**
   * <code>optional int64 applied_rules_version = 5;</code>
   * @return Whether the appliedRulesVersion field is set.
   */
  boolean hasAppliedRulesVersion();
  /**
   * <code>optional int64 applied_rules_version = 5;</code>
   * @return The appliedRulesVersion.
   */
  long getAppliedRulesVersion();

  /**
   * <code>.google.protobuf.Timestamp snapshotTime = 6;</code>
   * @return Whether the snapshotTime field is set.
   */
  boolean hasSnapshotTime();
  /**
   * <code>.google.protobuf.Timestamp snapshotTime = 6;</code>
   * @return The snapshotTime.
   */
  com.google.protobuf.Timestamp getSnapshotTime();
  /**
   * <code>.google.protobuf.Timestamp snapshotTime = 6;</code>
   */
  com.google.protobuf.TimestampOrBuilder getSnapshotTimeOrBuilder();
}
