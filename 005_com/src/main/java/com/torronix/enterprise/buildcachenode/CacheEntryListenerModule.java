package com.torronix.enterprise.buildcachenode;

import com.google.inject.multibindings.Multibinder;

/**
 * Declares the CacheEntryListener set binding so that it exists even when no listener is registered.
 */
public class CacheEntryListenerModule extends BaseModule {

    @Override
    protected void configure() {
        // Without this, injecting the set would fail when no listener is bound, whereas with it an
        // empty set is injected.
        Multibinder.newSetBinder(binder(), CacheEntryListener.class);
    }
}
