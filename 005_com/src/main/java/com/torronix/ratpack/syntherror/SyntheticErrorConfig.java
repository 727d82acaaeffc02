/*
 * Declares the synthetic-error settings: a map from path patterns to status codes, empty by
 * default, and a flag, false by default, that makes the handler throw instead of sending an empty
 * response.
 */
package com.torronix.ratpack.syntherror;

import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Map;

@ConfigMarker
@KeepNameAndProperties
@ConfigLocation("/syntheticErrors")
public interface SyntheticErrorConfig extends Buildable<SyntheticErrorConfig, ImmutableSyntheticErrorConfig, ImmutableSyntheticErrorConfig.ImmutableSyntheticErrorConfigBuilder> {
    /**
     * Keys are slash-separated patterns in which a * segment matches any one path segment; the
     * generated immutable type copies this default into an ImmutableMap when no map is set.
     */
    default Map<String, Integer> getStatusCodes() {
        return Map.of();
    }

    default boolean isThrowException() {
        return false;
    }

    interface SyntheticErrorConfigBuilder extends ConfigBuilder<SyntheticErrorConfig, ImmutableSyntheticErrorConfig.ImmutableSyntheticErrorConfigBuilder> {}
}
