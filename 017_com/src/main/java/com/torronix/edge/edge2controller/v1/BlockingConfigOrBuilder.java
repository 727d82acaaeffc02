package com.torronix.edge.edge2controller.v1;

import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by BlockingConfig and its Builder, so code that only reads these fields
 * can accept either.
 */
public interface BlockingConfigOrBuilder extends
                // @@protoc_insertion_point(interface_extends:com.torronix.edge.edge2controller.v1.BlockingConfig)
                        MessageOrBuilder {

    /**
     * <pre>
     * Rules version
     * </pre>
     *
     * <code>int64 rules_version = 1;</code>
     * @return The rulesVersion.
     */
    long getRulesVersion();

    /**
     * <code>.com.torronix.edge.edge2controller.v1.BlockEnforcementLevel level = 5;</code>
     * @return The enum numeric value on the wire for level.
     */
    int getLevelValue();

    /**
     * <code>.com.torronix.edge.edge2controller.v1.BlockEnforcementLevel level = 5;</code>
     * @return The level.
     */
    BlockEnforcementLevel getLevel();

    /**
     * <code>bool unavailable = 4;</code>
     * @return The unavailable.
     */
    boolean getUnavailable();

    /**
     * <code>bool block_events_accepted = 6;</code>
     * @return The blockEventsAccepted.
     */
    boolean getBlockEventsAccepted();
}
