/*
 * Installs the file store bindings, then makes the one singleton mapping store serve both as the
 * ProjectIdRegistry and as a lifecycle target.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.AbstractModule;

public class ProjectMappingModule extends AbstractModule {

    @Override
    protected void configure() {
        install(new FileStoreBindingsModule());

        bind(ProjectMappingStore.class);
        bind(ProjectIdRegistry.class).to(ProjectMappingStore.class);
        com.torronix.enterprise.ratpack.filestore.api.Lifecycle.bind(binder())
            .to(ProjectMappingStore.class);
    }
}
