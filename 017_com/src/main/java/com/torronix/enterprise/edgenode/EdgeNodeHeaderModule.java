/*
 * Guice module binding EdgeVersionHeaderDecorator so the injector can supply it.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;

public final class EdgeNodeHeaderModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(EdgeVersionHeaderDecorator.class);
    }
}
