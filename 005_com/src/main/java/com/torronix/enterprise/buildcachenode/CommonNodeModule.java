package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.ratpack.filestore.api.FileStore;
import com.torronix.enterprise.ratpack.filestore.core.guice.ProvidedFileStore;

/**
 * What the node's services share: the node's cache store is the store they are provided.
 */
public final class CommonNodeModule extends BaseModule {

    @Override
    protected void configure() {
        bind(FileStore.class).annotatedWith(ProvidedFileStore.class).to(FileStore.class);
    }
}
