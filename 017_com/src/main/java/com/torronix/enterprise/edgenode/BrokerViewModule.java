/*
 * Binds BrokerView optionally with EMPTY as its default, so another module can set a binding that
 * takes precedence.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.OptionalBinder;

public class BrokerViewModule extends AbstractModule {

    @Override
    protected void configure() {
        OptionalBinder.newOptionalBinder(binder(), BrokerView.class).setDefault().toInstance(BrokerView.EMPTY);
    }
}
