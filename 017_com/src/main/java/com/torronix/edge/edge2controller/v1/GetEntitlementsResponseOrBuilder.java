package com.torronix.edge.edge2controller.v1;

import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read access shared by the message and its Builder, so code can accept either one.
 */
public interface GetEntitlementsResponseOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.torronix.edge.edge2controller.v1.GetEntitlementsResponse)
    MessageOrBuilder {

  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
   * @return A list containing the features.
   */
  List<Feature> getFeaturesList();
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
   * @return The count of features.
   */
  int getFeaturesCount();
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
   * @param index The index of the element to return.
   * @return The features at the given index.
   */
  Feature getFeatures(int index);
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
   * @return A list containing the enum numeric values on the wire for features.
   */
  List<Integer>
  getFeaturesValueList();
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.Feature features = 1;</code>
   * @param index The index of the value to return.
   * @return The enum numeric value on the wire of features at the given index.
   */
  int getFeaturesValue(int index);
}
