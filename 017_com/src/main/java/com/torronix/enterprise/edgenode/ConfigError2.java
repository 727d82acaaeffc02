/*
 * Declares an immutable value with a single int retries attribute and its builder.
 */
package com.torronix.enterprise.edgenode;

@JsonValueStyle
public interface ConfigError2 extends BuildableValue<ConfigError2, ImmutableConfigError, ImmutableConfigError.Builder> {

    int getRetries();

    interface Builder extends ValueBuilder<ConfigError2, ImmutableConfigError.Builder> {}

}
