/*
 * Installs core services and state tracking, binds EvictionStateTracker with its tracking config,
 * and routes the LRU lookup and eviction start and finish event types to that tracker.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.BindingHelper;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.CoreServicesModule;
import com.torronix.enterprise.buildcachenode.EvictionFinishedEvent;
import com.torronix.enterprise.buildcachenode.EvictionStartedEvent;
import com.torronix.enterprise.buildcachenode.LruLookupFinishedEvent;
import com.torronix.enterprise.buildcachenode.LruLookupStartedEvent;
import com.torronix.enterprise.buildcachenode.StateTrackingModule;

public class EvictionStateModule extends BaseModule {

    @Override
    protected void configure() {
        install(new CoreServicesModule());
        install(new StateTrackingModule());
        bind(EvictionStateTracker.class);
        ConfigBinder.bindConfig(binder(), EvictionTrackingConfig.class);
        // All four event types below resolve to EvictionStateTracker, so one class receives lookup
        // and eviction start and finish signals.
        BindingHelper.bindTo(binder(), LruLookupStartedEvent.class, EvictionStateTracker.class);
        BindingHelper.bindTo(binder(), LruLookupFinishedEvent.class, EvictionStateTracker.class);
        BindingHelper.bindTo(binder(), EvictionStartedEvent.class, EvictionStateTracker.class);
        BindingHelper.bindTo(binder(), EvictionFinishedEvent.class, EvictionStateTracker.class);

    }
}
