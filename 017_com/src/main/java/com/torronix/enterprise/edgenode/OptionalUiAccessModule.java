/*
 * Binds UiAccessProducer by default to one that yields no UI access. Another module can replace
 * this default through Guice's optional binder.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.OptionalBinder;

public class OptionalUiAccessModule extends BaseModule {
    @Override
    protected void configure() {
        OptionalBinder.newOptionalBinder(binder(), UiAccessProducer.class)
                .setDefault()
                .toInstance(UiAccessProducer.NO_ACCESS_PRODUCER);
    }
}
