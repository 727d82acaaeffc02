/*
 * Binds AppStartTime eagerly, so its instant is taken when the injector is created rather than on
 * first use.
 */
package com.torronix.enterprise.edgenode;

public final class AppStartTimeModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ClockModule());
        bind(AppStartTime.class).asEagerSingleton();
    }

}
