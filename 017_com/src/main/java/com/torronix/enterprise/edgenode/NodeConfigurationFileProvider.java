/*
 * Supplies a fixed node configuration instead of reading a file: load builds a new model on each
 * call with only UI access set to open, and save completes without storing anything, so saved
 * changes never reach later loads.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;
import com.torronix.buildcache.node.config.file.model.model.UiAccess;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

@Singleton
public final class NodeConfigurationFileProvider implements ConfigFileStore {

    @Override
    public Promise<NodeConfigurationFileModel_5> load() {
        return Promise.value(
                BuildableValue.newBuilder(NodeConfigurationFileModel_5.class)
                        .setUiAccess(new UiAccess.UiAccessEditor().toOpen().build())
                        .build()
        );
    }

    @Override
    public Operation save(NodeConfigurationFileModel_5 config) {
        return Operation.noop();
    }
}
