/*
 * Module that installs CoreServicesModule and registers the session start and end hooks through
 * BindingHelper.bindListener.
 */
package com.torronix.enterprise.buildcachenode;

public final class ListenersModule extends BaseModule {
    @Override
    protected void configure() {
        install(new CoreServicesModule());

        BindingHelper.bindListener(binder(), SessionStartHook.class);
        BindingHelper.bindListener(binder(), SessionEndHook.class);
    }
}
