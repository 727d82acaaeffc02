/*
 * Binds AccessTimeOffsetConfig from configuration and registers AccessTimeOffsetCalculator as an
 * AccessTimeCalculator implementation through ListenerBinder.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.ratpack.filestore.api.AccessTimeOffsetConfig;

public class AccessTimeOffsetModule extends BaseModule {
    @Override
    protected void configure() {
        ConfigValue.bindConfig(binder(), AccessTimeOffsetConfig.class);
        ListenerBinder.bindImplementation(binder(), AccessTimeCalculator.class, AccessTimeOffsetCalculator.class);
    }

}
