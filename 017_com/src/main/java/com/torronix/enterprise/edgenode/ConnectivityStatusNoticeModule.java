/*
 * Binds the connectivity-notice config and declares a NodeStatusProvider set binding, so the set
 * can be injected even when no provider is added.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.Multibinder;
import com.torronix.edge.node.health.notice.ConnectivityStatusNoticeConfig;

public class ConnectivityStatusNoticeModule extends BaseModule {

    @Override
    protected void configure() {
        ConfigValue.bindConfig(binder(), ConnectivityStatusNoticeConfig.class);
        Multibinder.newSetBinder(binder(), NodeStatusProvider.class);
    }
}
