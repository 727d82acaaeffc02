/*
 * Guice wiring for the filesystem store. It binds FileSystemFileStore and makes that same class
 * serve as the BuildCacheFileStore, as a Lifecycle and as a metrics contributor. Because the class
 * is a @Singleton, all these bindings share one instance.
 */
package com.torronix.enterprise.ratpack.filestore.framework.backing.filesystembacking;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.MetricsContributor;
import com.torronix.enterprise.ratpack.filestore.api.BuildCacheFileStore;
import com.torronix.enterprise.ratpack.filestore.api.Lifecycle;

public class FileSystemStoreModule extends BaseModule {

    @Override
    protected void configure() {
        bind(FileSystemFileStore.class);
        bind(BuildCacheFileStore.class).to(FileSystemFileStore.class);
        Lifecycle.bind(binder()).to(FileSystemFileStore.class);
        MetricsContributor.bindContributor(binder(), FileSystemFileStore.class);
    }

}
