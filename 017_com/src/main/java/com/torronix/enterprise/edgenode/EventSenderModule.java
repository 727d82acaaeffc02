/*
 * Installs configuration support, binds the HTTP event sender settings, the gRPC sender, the batch
 * sender and the recorder, and subscribes the batch sender to session and reconnect events. A
 * provider reading the publishEvents flag decides which DurationRecorder the rest of the node
 * persists events through.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.edge.node.event.GrpcEventSender;
import com.torronix.edge.node.event.HttpEventSenderConfig;

/**
 * Wires event reporting. CacheEventReporter fills both the observer set and the optional cleaner
 * slot, and the batch sender listens for disconnects and reconnects.
 */
public final class EventSenderModule extends AbstractModule {

    @Override
    protected void configure() {
        install(new ConfigModule());
        ConfigValue.bindConfig(binder(), HttpEventSenderConfig.class);
        bind(GrpcEventSender.class);
        bind(EventBatchSender.class);
        bind(EventRecorder.class);
        ExecutionEvent.bindListenerType(binder(), SessionEvents.class, EventBatchSender.class);
        ExecutionEvent.bindListenerType(binder(), ReconnectEvents.class, EventBatchSender.class);

        Multibinder.newSetBinder(binder(), NodeSessionListener.class).addBinding().to(CacheEventReporter.class);
        OptionalBinder.newOptionalBinder(binder(), CacheCleaner.class).setBinding().to(CacheEventReporter.class);
    }

    @Provides
    @Singleton
    static DurationRecorder provideEventPersister(
        final HttpEventSenderConfig httpEventSenderConfig, final GrpcEventSender grpcEventSender) {
        // The choice is made once because the provider is a singleton: publishEvents true gives a
        // GrpcEventPersister over the injected sender, and false gives a NoOpEventListener, though
        // the GrpcEventSender is still injected either way.
        return httpEventSenderConfig.publishEvents ? new GrpcEventPersister(grpcEventSender) : new NoOpEventListener();
    }
}
