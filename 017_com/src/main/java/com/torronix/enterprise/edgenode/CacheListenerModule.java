package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.Multibinder;

public class CacheListenerModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ObservabilityModule());
        // Metrics is added to the NodeSessionListener set that the handler notifies;
        // LoggingCacheListener2 is not bound here.
        Multibinder.newSetBinder(binder(), NodeSessionListener.class).addBinding().to(MetricsCacheListener.class);
    }

}
