/*
 * Binds the access-time offset configuration, and binds EffectiveAccessTimeCalculator as the
 * optional implementation of AccessTimePolicy.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.edge.node.universalcache.AccessTimeOffsetConfig;

public class UniversalCacheModule extends BaseModule {

    @Override
    protected void configure() {
        ConfigValue.bindConfig(binder(), AccessTimeOffsetConfig.class);
        OptionalBindings.bindOptionalImpl(binder(), AccessTimePolicy.class, EffectiveAccessTimeCalculator.class);
    }
}
