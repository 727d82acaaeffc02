/*
 * Installs the controller client, binds HttpEventSenderConfig from configuration and registers
 * both senders. It then chooses the CacheEventListener from the publishEvents flag.
 */
package com.torronix.buildcache.node.event;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.controller.client.ControllerClientModule;
import com.torronix.enterprise.buildcachenode.CacheEventListener;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.NoOpCacheEventListener;

/**
 * Wires up components responsible for sending cache events to the controller.
 *
 * @see HttpEventPublisher
 */
public final class EventModule extends AbstractModule {
    @Override
    protected void configure() {
        install(new ControllerClientModule());
        ConfigBinder.bindConfig(binder(), HttpEventSenderConfig.class);
        bind(HttpEventSender.class);
        bind(BufferingHttpEventSender.class);
    }

    @Provides
    @Singleton
    static CacheEventListener provideEventSender(
        final HttpEventSenderConfig httpEventSenderConfig,
        final HttpEventSender httpEventSender
    ) {
        // When publishing is off, the no-op listener is bound and events never reach the buffer,
        // although HttpEventSender is still injected here.
        return httpEventSenderConfig.publishEvents
            ? new HttpEventPublisher(httpEventSender)
            : new NoOpCacheEventListener();
    }
}
