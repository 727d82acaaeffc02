package com.torronix.edge.edge2controller.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read-only view shared by the message and its builder. Only purl reports presence. An empty id
 * cannot be told apart from an unset one. Digests are raw bytes under field number 7.
 */
public interface BlockRuleDefinitionOrBuilder extends
    MessageOrBuilder {

  /**
   * <code>string id = 1;</code>
   * @return The id.
   */
  String getId();
  /**
   * <code>string id = 1;</code>
   * @return The bytes for id.
   */
  ByteString
      getIdBytes();

  /**
   * <code>optional string purl = 2;</code>
   * @return Whether the purl field is set.
   */
  boolean hasPurl();
  /**
   * <code>optional string purl = 2;</code>
   * @return The purl.
   */
  String getPurl();
  /**
   * <code>optional string purl = 2;</code>
   * @return The bytes for purl.
   */
  ByteString
      getPurlBytes();

  /**
   * <code>repeated bytes digests = 7;</code>
   * @return A list containing the digests.
   */
  List<ByteString> getDigestsList();
  /**
   * <code>repeated bytes digests = 7;</code>
   * @return The count of digests.
   */
  int getDigestsCount();
  /**
   * <code>repeated bytes digests = 7;</code>
   * @param index The index of the element to return.
   * @return The digests at the given index.
   */
  ByteString getDigests(int index);
}
