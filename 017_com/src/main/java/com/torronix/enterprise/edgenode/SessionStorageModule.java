package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;

/**
 * The sessions as EdgeNodeModule10 is given to keep them: MEMORY (the one StorageType) is Ratpack's
 * in-memory session store, SessionStoreModule.
 */
public final class SessionStorageModule extends AbstractModule {

    private final StorageType storageType;

    public SessionStorageModule(StorageType storageType) {
        this.storageType = storageType;
    }

    @Override
    protected void configure() {
        switch (storageType) {
            case MEMORY -> install(new SessionStoreModule());
        }
    }
}
