/*
 * Declares a value holding an integer format and a byte-array config, built through
 * ImmutableSerializedConfig and its nested builder.
 */
package com.torronix.enterprise.buildcachenode;

@ApiDto
public interface SerializedConfig extends Buildable<SerializedConfig, ImmutableSerializedConfig, ImmutableSerializedConfig.ImmutableSerializedConfigBuilder> {

    int getFormat();

    byte[] getConfig();

    interface SerializedConfigBuilder extends ConfigBuilder<SerializedConfig, ImmutableSerializedConfig.ImmutableSerializedConfigBuilder> {

    }
}
