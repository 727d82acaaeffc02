/*
 * Replaces the no-op EvictionObserver default from FileStoreEvictionModule with
 * EvictionMetricsObserver, because OptionalBinder's setBinding overrides setDefault.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.OptionalBinder;

public class EvictionObserverModule extends BaseModule {
  @Override
  protected void configure() {
    OptionalBinder.newOptionalBinder(binder(), EvictionObserver.class).setBinding().to(EvictionMetricsObserver.class);
  }
}
