/*
 * Makes ReplicatedFileLookup the implementation behind the optional EmptyFileStore binding, so
 * Guice uses it in place of any default set for that binding.
 */
package com.torronix.buildcache.common.replication;

import com.google.inject.multibindings.OptionalBinder;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.ratpack.filestore.api.EmptyFileStore;

public class FileStoreBindingModule extends BaseModule {
    @Override
    protected void configure() {
        OptionalBinder
            .newOptionalBinder(binder(), EmptyFileStore.class)
            .setBinding().to(ReplicatedFileLookup.class);
    }
}
