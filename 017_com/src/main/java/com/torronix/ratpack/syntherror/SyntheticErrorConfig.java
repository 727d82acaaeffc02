/*
 * Configuration at /syntheticErrors mapping path patterns to the status codes
 * SyntheticErrorFeature answers with, plus a switch that makes it throw instead of rendering an
 * empty body.
 */
package com.torronix.ratpack.syntherror;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.ImmutableSyntheticErrorConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Map;

@JsonImmutableStyle
@KeepNameAndProperties
@ConfigPath("/syntheticErrors")
public interface SyntheticErrorConfig extends BuildableValue<SyntheticErrorConfig, ImmutableSyntheticErrorConfig, ImmutableSyntheticErrorConfig.Builder> {

    /**
     * Empty by default, so no request is intercepted; a "*" segment in a key matches any one
     * segment.
     */
    default Map<String, Integer> statusByPath() {
        return Map.of();
    };

    default boolean throwOnError() {
        return false;
    }

    interface Builder extends ValueBuilder<SyntheticErrorConfig, ImmutableSyntheticErrorConfig.Builder> {
    }

}
