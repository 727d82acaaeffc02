/*
 * Registers CacheEventPublisher in two roles: as one member of the ActionObserver set, and as the
 * chosen CacheEventListener, which overrides any default set on that optional binding.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.multibindings.OptionalBinder;

public final class ProcessorBindingModule extends AbstractModule {

    @Override
    protected void configure() {
        Multibinder.newSetBinder(binder(), ActionObserver.class).addBinding().to(CacheEventPublisher.class);
        OptionalBinder.newOptionalBinder(binder(), CacheEventListener.class).setBinding().to(CacheEventPublisher.class);
    }

}
