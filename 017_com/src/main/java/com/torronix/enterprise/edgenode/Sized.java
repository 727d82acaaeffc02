/*
 * Declares a value type that exposes a retry count, plus a nested builder factory interface.
 */
package com.torronix.enterprise.edgenode;

@JsonValueStyle
public interface Sized extends BuildableValue<Sized, ConfigError, ConfigError.ConfigErrorBuilder> {
        int getRetries();

        interface Factory2 extends ValueBuilder<Sized, ConfigError.ConfigErrorBuilder> {
        }
}
