package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;
import com.torronix.buildcache.node.config.file.model.model.NodeConfigurationFileModel_5;
import com.torronix.buildcache.node.config.file.model.model.UiAccess;

import ratpack.exec.Operation;
import ratpack.exec.Promise;

/**
 * Holds nothing: load always returns a fresh model with set UI access, and save discards its
 * input.
 */
@Singleton
public final class NodeConfigurationFileProvider implements ConfigFileStore {

    @Override
    public Promise<NodeConfigurationFileModel_5> load() {
        // The UI access is made by calling toDisabled and then toOpen, so the value that comes out
        // is the one from toOpen.
        return Promise.value(
                ((ImmutableNodeConfigurationFileModel.Builder) BuildableValue.newBuilder(NodeConfigurationFileModel_5.class))
                        .setUiAccess((UiAccess) new UiAccess.UiAccessEditor().toDisabled().toOpen())
                        .build()
        );
    }

    @Override
    public Operation save(NodeConfigurationFileModel_5 config) {
        return Operation.noop();
    }
}
