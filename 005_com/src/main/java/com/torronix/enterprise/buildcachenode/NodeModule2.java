package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.node.store.BuildCacheNodeModule;
import com.torronix.enterprise.ratpack.filestore.api.FileStoreApi;
import com.torronix.enterprise.ratpack.filestore.api.Lifecycle;

/**
 * What the build tool interface needs of the node: its own config with the cache directory the
 * store lives in, and the project mappings that scope entries to projects (bound as
 * ProjectMappingModule binds them, kept in the catalog database).
 */
public final class NodeModule2 extends BaseModule {

    @Override
    protected void configure() {
        install(new BuildCacheNodeModule());
        bind(FileStoreApi.class).to(JdbcProjectMap.class);
        bind(ProjectMappingStore.class);
        bind(ProjectIdRegistry.class).to(ProjectMappingStore.class);
        Lifecycle.bind(binder()).to(ProjectMappingStore.class);
    }
}
