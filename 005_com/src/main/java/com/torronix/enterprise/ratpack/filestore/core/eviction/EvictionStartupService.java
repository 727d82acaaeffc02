/*
 * On service start, attaches the entry age histogram to the file store as a listener, so lookups
 * begin feeding it.
 */
package com.torronix.enterprise.ratpack.filestore.core.eviction;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.CacheService;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreLifecycle;

import ratpack.service.DependsOn;
import ratpack.service.StartEvent;

@Singleton
@DependsOn(FileStoreLifecycle.class)
public class EvictionStartupService implements CacheService {

    private final FileStore fileStore;
    private final EntryAgeHistogram listener;


    @Inject
    public EvictionStartupService(FileStore fileStore, EntryAgeHistogram listener) {
        this.fileStore = fileStore;
        this.listener = listener;
    }

    @Override
    public void onStart(StartEvent event) throws Exception {
        // then() subscribes to the add operation without blocking the start event.
        fileStore.addListener(listener).then();
    }
}
