package com.torronix.enterprise.edgenode;

/**
 * Singletons that are created eagerly at startup.
 */
public class EagerSingletonsModule extends BaseModule {

    @Override
    protected void configure() {
        // These are eager so their meters are registered at startup, before any request looks them
        // up.
        bind(BuildInfoMetrics.class).asEagerSingleton();
        bind(NettyMetricsBinder.class).asEagerSingleton();
    }

}
