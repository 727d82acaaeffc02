/*
 * Value interface for a config format number plus serialized bytes; ImmutableSerializedConfig and
 * its builder provide the concrete instances.
 */
package com.torronix.enterprise.edgenode;

@JsonValueStyle
public interface SerializedConfig extends BuildableValue<SerializedConfig, ImmutableSerializedConfig, ImmutableSerializedConfig.ImmutableSerializedConfigBuilder> {

    /**
     * The config format
     */
    int getFormat();

    /**
     * The serialized config
     */
    byte[] getConfig();

    interface Builder extends ValueBuilder<SerializedConfig, ImmutableSerializedConfig.ImmutableSerializedConfigBuilder> {}
}
