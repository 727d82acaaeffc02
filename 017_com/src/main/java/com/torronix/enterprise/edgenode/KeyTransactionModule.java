/*
 * Wires key-transaction recording: the recorder implementation, the execution initializer, and an
 * empty set binding so Set<KeyTransactionType> can be injected even when no module adds types.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.Multibinder;

public final class KeyTransactionModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ClockModule());
        install(new ObservabilityModule());

        bind(KeyTransactionRecorder.class).to(DefaultKeyTransactionRecorder.class);
        bind(KeyTransactionInitializer.class);

        Multibinder.newSetBinder(binder(), KeyTransactionType.class);
    }

}
