/*
 * Holds a single SSL-related switch for the build cache as an immutable value. Its nested Builder
 * is bound to ImmutableBuildCacheSsl through the BuildableValue type parameters.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableBuildCacheSsl;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.enterprise.edgenode.ImmutableStyle;
import com.torronix.obfuscation.Keep;

@Keep
@ImmutableStyle
public interface BuildCache_1
    extends BuildableValue<BuildCache_1, ImmutableBuildCacheSsl, ImmutableBuildCacheSsl.Builder>
{
    /**
     * The default implementation returns false, so accepting untrusted SSL requires an explicit
     * true.
     */
    @Description("Allow communication with nodes running over untrusted SSL")
    default boolean getAllowUntrustedNodeSsl() {
        return false;
    }

    interface Builder extends
        ValueBuilder<BuildCache_1, ImmutableBuildCacheSsl.Builder> {}
}
