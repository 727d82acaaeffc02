/*
 * Binds the eviction age recorder and the hook that registers it at startup.
 */
package com.torronix.enterprise.edgenode;

public class EvictionMetricsModule extends BaseModule {
  @Override
  protected void configure() {
    bind(EvictionAgeRecorder.class);
    bind(EvictionStartupHook.class);
  }
}
