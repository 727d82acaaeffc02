/*
 * Installs the event and core modules and binds EvictionTrackingConfig as a config value. It then
 * makes EvictionStateTracker the listener for the start and finish events of both eviction and LRU
 * lookup.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.ratpack.filestore.core.eviction.EvictionStateTracker;
import com.torronix.enterprise.ratpack.filestore.core.eviction.EvictionTrackingConfig;

/**
 * Binds the eviction state tracker and registers it for catalog events.
 */
public class EvictionTrackingModule extends BaseModule {
  @Override
  protected void configure() {
    install(new EventModule());
    install(new CoreModule());

    bind(EvictionStateTracker.class);

    ConfigValue.bindConfig(binder(), EvictionTrackingConfig.class);
    // The four registrations pair each phase's start with its finish, so the one tracker sees both
    // ends of an eviction and of an LRU lookup.
    ExecutionEvent.bindListenerType(binder(), FinishedEvictingEvent.class, EvictionStateTracker.class);
    ExecutionEvent.bindListenerType(binder(), FinishedLruLookupEvent.class, EvictionStateTracker.class);
    ExecutionEvent.bindListenerType(binder(), StartedEvictingEvent.class, EvictionStateTracker.class);
    ExecutionEvent.bindListenerType(binder(), StartedLruLookupEvent.class, EvictionStateTracker.class);
  }
}
