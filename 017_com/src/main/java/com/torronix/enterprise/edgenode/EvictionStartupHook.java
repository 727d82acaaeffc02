/*
 * Ratpack service that registers the eviction age recorder as a file store listener, after the
 * CatalogService it depends on has started.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.service.DependsOn;
import ratpack.service.StartEvent;

/**
 * Registers the eviction age listener with the file store on startup.
 */
@Singleton
@DependsOn(CatalogService.class)
public class EvictionStartupHook implements ServiceLifecycle {
  private final FileStore fileStore;
  private final EvictionAgeRecorder evictionListener;

  @Inject
  public EvictionStartupHook(
      FileStore fileStore,
      EvictionAgeRecorder listener) {
    this.fileStore = fileStore;
    this.evictionListener = listener;
  }

  @Override
  public void onStart(StartEvent event) throws Exception {
    // then() subscribes to the promise; a Ratpack promise does nothing until it is subscribed, so
    // without this call the listener would never be registered.
    fileStore.registerListener(evictionListener).then();
  }
}
