/*
 * Binds the recorder both as KeyTransactionRecorder and as a metrics contributor, plus the
 * execution initializer. The empty KeyTransactionType set binder lets the set be injected even
 * when no module adds types.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.multibindings.Multibinder;

public final class KeyTransactionModule extends BaseModule {

    @Override
    protected void configure() {
        install(new CryptoModule());
        install(new ServicesModule());
        MetricsContributor.bindContributor(binder(), KeyTransactionRecorderImpl.class);
        bind(KeyTransactionRecorder.class).to(KeyTransactionRecorderImpl.class);
        bind(KeyTransactionInitializer.class);
        Multibinder.newSetBinder(binder(), KeyTransactionType.class);
    }
}
