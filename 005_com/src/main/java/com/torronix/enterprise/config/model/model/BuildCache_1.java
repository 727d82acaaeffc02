/*
 * Holds a reduced build cache configuration that has only the flag allowing communication with
 * nodes over untrusted SSL, which is off by default.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@ConfigMarker
public interface BuildCache_1 extends Buildable<BuildCache_1, ImmutableBuildCache1, ImmutableBuildCache1.Builder> {
    /**
     * Returns false unless the flag is set explicitly.
     */
    @Description("Allow communication with nodes running over untrusted SSL")
    default boolean getAllowUntrustedNodeSsl() { return false; }

    interface Builder extends ConfigBuilder<BuildCache_1, ImmutableBuildCache1.Builder> {}
}
