/*
 * Guice module that registers BuildCacheNodeTooLargeConfig with the binder through
 * ConfigValue.bindConfig.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.buildcache.common.node.toolarge.BuildCacheNodeTooLargeConfig;

public final class BuildCacheNodeTooLargeModule extends BaseModule {
    @Override
    protected void configure() {
        ConfigValue.bindConfig(binder(), BuildCacheNodeTooLargeConfig.class);
    }
}
