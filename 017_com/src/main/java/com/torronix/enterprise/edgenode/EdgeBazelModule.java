/*
 * Wires the Bazel flavour of the edge node into Guice. It installs the shared EdgeNodeModule and
 * binds the Bazel config. It then fills the optional Availability, ParentDataSource and Releaser
 * bindings with the session holder, the parent cache provider and the artifact releaser.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.OptionalBinder;
import com.torronix.edge.node.bazel.EdgeBazelConfig;

public class EdgeBazelModule extends BaseModule {

    @Override
    protected void configure() {
        bind(RemoteCache.class).to(RemoteCacheImpl.class);
        install(new EdgeNodeModule());
        ConfigValue.bindConfig(binder(), EdgeBazelConfig.class);

        OptionalBinder.newOptionalBinder(binder(), Availability.class).setBinding().to(SessionHolder.class);
        OptionalBinder.newOptionalBinder(binder(), ParentDataSource.class).setBinding().to(ParentCacheProvider.class);
        OptionalBinder.newOptionalBinder(binder(), Releaser.class).setBinding().to(ArtifactReleaser.class);

        // SessionHolder is a singleton, so the instance that receives session events is the same
        // one answering availability.
        ExecutionEvent.bindListenerType(binder(), SessionEstablishedEvent.class, SessionHolder.class);
    }
}
