package com.torronix.edge.edge2controller.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageOrBuilder;

import java.util.List;

/**
 * Read-only view shared by BlockEvent and its Builder, so fields can be read from either without
 * building. Every getter returns the default when unset: an empty list, an empty string or
 * operation number 0. getOperation maps unknown numbers to UNRECOGNIZED, while getOperationValue
 * keeps them.
 */
public interface BlockEventOrBuilder
        extends
        MessageOrBuilder {

    /**
     * <code>repeated string rule_id = 1;</code>
     *
     * @return A list containing the ruleId.
     */
    List<String>
    getRuleIdList();

    /**
     * <code>repeated string rule_id = 1;</code>
     *
     * @return The count of ruleId.
     */
    int getRuleIdCount();

    /**
     * <code>repeated string rule_id = 1;</code>
     *
     * @param index The index of the element to return.
     * @return The ruleId at the given index.
     */
    String getRuleId(int index);

    /**
     * <code>repeated string rule_id = 1;</code>
     *
     * @param index The index of the value to return.
     * @return The bytes of the ruleId at the given index.
     */
    ByteString
    getRuleIdBytes(int index);

    /**
     * <code>string key = 2;</code>
     *
     * @return The key.
     */
    String getKey();

    /**
     * <code>string key = 2;</code>
     *
     * @return The bytes for key.
     */
    ByteString
    getKeyBytes();

    /**
     * <code>.com.torronix.edge.edge2controller.v1.BlockOperation operation = 4;</code>
     *
     * @return The enum numeric value on the wire for operation.
     */
    int getOperationValue();

    /**
     * <code>.com.torronix.edge.edge2controller.v1.BlockOperation operation = 4;</code>
     *
     * @return The operation.
     */
    BlockOperation getOperation();

    /**
     * <code>string client = 5;</code>
     *
     * @return The client.
     */
    String getClient();

    /**
     * <code>string client = 5;</code>
     *
     * @return The bytes for client.
     */
    ByteString
    getClientBytes();
}
