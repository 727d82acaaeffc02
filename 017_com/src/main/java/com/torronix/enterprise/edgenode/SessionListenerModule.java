package com.torronix.enterprise.edgenode;

import com.google.inject.multibindings.Multibinder;

public class SessionListenerModule extends BaseModule {

    @Override
    protected void configure() {
        // Declares the listener set binding, so it exists even when no listener is bound
        Multibinder.newSetBinder(binder(), NodeSessionListener.class);
    }
}
