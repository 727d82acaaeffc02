/*
 * Registers ReadOnlyFlag as a Lifecycle, so start and stop toggle the shared singleton, and binds
 * FallbackFileStoreFactory.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.ratpack.filestore.api.Lifecycle;

public class ReadOnlyFlagModule extends BaseModule {

    @Override
    protected void configure() {
        bind(ReadOnlyFlag.class);
        Lifecycle.bind(binder()).to(ReadOnlyFlag.class);
        bind(FallbackFileStoreFactory.class);
    }

}
