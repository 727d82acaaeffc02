/*
 * Registers BuildCacheNodeTooLargeConfig with ConfigBinder so the /tooLarge settings can be
 * injected where needed in the node.
 */
package com.torronix.buildcache.common.node.toolarge;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.ConfigBinder;

public final class BuildCacheNodeTooLargeModule extends BaseModule {
    @Override
    protected void configure() {
        ConfigBinder.bind(binder(), BuildCacheNodeTooLargeConfig.class);
    }
}
