/*
 * Sets the UiAccessResolver binding to EMPTY, which returns no effective access for any UiAccess,
 * in place of any default.
 */
package com.torronix.buildcache.common.node.ui;

import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.buildcachenode.BaseModule;

public class BuildCacheNodeUiModule extends BaseModule {
    @Override
    protected void configure() {
        OptionalBinder.newOptionalBinder(binder(), UiAccessResolver.class)
            .setBinding().toInstance(UiAccessResolver.EMPTY);
    }
}
