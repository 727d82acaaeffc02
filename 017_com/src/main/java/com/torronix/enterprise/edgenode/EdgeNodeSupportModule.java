package com.torronix.enterprise.edgenode;

import com.google.inject.Key;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.buildcache.bazel.BazelCacheStore;
import com.torronix.enterprise.ratpack.filestore.api.EntryExpiryCheck;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;

/**
 * What the edge's Bazel cache module takes from the edge's store, installed where the build cache node's Bazel module
 * installs its FileStoreModule (written: no part held it): that module's role on the edge, the cache defaults of
 * {@link BuildToolInterfaceModule}, and what the build cache node's linked-objects task the module binds (the built
 * copy of the edge's own) reads: the Bazel store as the node's store, the access policy as its expiry check and its
 * optional metrics.
 */
public final class EdgeNodeSupportModule extends BaseModule {

    @Override
    protected void configure() {
        install(new BuildToolInterfaceModule());
        bind(FileStore.class).annotatedWith(BazelCacheStore.class).to(Key.get(EntryStore.class, BazelCacheStore.class));
        bind(EntryExpiryCheck.class).to(EntryAccessPolicy.class);
        OptionalBinder.newOptionalBinder(binder(), com.torronix.enterprise.buildcachenode.MetricsConfig.class);
    }
}
