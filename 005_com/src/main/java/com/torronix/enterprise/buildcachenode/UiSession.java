/*
 * Declares the operations on a UI session and on CacheNodeSettings, most of them asynchronous
 * through Ratpack Promise and Operation. The declared work includes finding the effective UI
 * access, starting access from a UiAccess, reading storage size and settings, and changing
 * settings through a function. Behavior beyond these signatures is left to implementations.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.common.node.ui.EffectiveUiAccess;
import com.torronix.buildcache.node.config.file.model.model.UiAccess;
import com.torronix.enterprise.edgenode.Sized;
import com.torronix.enterprise.java.storage.StorageSize;

import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Function;

public interface UiSession {

    Promise<Optional<EffectiveUiAccess>> findUiSession();

    Operation startUiAccess(UiAccess uiAccess);

    Promise<UiAccess> getUiAccess();

    /**
     * Takes an Optional, so an empty value is a valid argument.
     */
    void setUiSession(Optional<EffectiveUiAccess> uiSession);

    /**
     * Computed from the given settings and file store state passed in, not from the session's own
     * settings.
     */
    StorageSize getStorageSize(CacheNodeSettings settingsModel, FileStoreStorageState storageState);

    Optional<Sized> getSession();

    Promise<CacheNodeSettings> getSessionPromise();

    boolean isActive();

    /**
     * The change is a Ratpack Function from the current settings to the new settings, so it may
     * throw checked exceptions.
     */
    Operation updateState(Function<CacheNodeSettings, CacheNodeSettings> change);

    Operation updateState(Function<CacheNodeSettings, CacheNodeSettings> change, boolean reloadStorageState);

    /**
     * Adds an operation to run before the change is committed, plus the flag that says whether
     * storage state is reloaded.
     */
    Operation updateState(Function<CacheNodeSettings, CacheNodeSettings> change, Operation beforeCommit, boolean reloadStorageState);

    Operation applyState(CacheNodeSettings cacheNodeSettings);

}
