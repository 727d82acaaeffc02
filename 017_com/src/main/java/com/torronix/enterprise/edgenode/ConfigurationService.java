/*
 * Contract for reading and changing the node's cache settings, which arrive asynchronously as
 * Ratpack promises and operations. Callers read settings or UI access once configuration is
 * available, and change them through update functions that may or may not be saved. They can also
 * learn whether loading has finished or is being retried.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.buildcache.node.config.file.model.model.UiAccess;
import com.torronix.enterprise.java.storage.StorageSize;

import java.util.Optional;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.func.Function;

public interface ConfigurationService {
   StorageSize computeStorageSize(NodeSettings nodeSettings, StorageBudget storageState);
   Optional<Sized> getRetryState();
   Promise<NodeSettings> getNodeSettings();
   boolean isLoaded();
   Operation updateSettings(Function<NodeSettings, NodeSettings> update);
   Operation updateSettingsWithSave(Function<NodeSettings, NodeSettings> update, boolean saveConfig);
   Operation applySettings(NodeSettings config);
   Operation updateSettingsThen(Function<NodeSettings, NodeSettings> update, Operation onCommit, boolean saveConfig);

   Promise<Optional<EffectiveUiAccess>> getEffectiveUiAccess();
   void setEffectiveUiAccess(Optional<EffectiveUiAccess> effectiveUiAccess);

   Promise<UiAccess> getUiAccess();
   Operation setUiAccess(UiAccess uiAccess);
}
