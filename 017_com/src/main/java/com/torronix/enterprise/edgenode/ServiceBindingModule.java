/*
 * Binds RequestHandler to TarGzMetadataReader in Guice, so every injection of RequestHandler
 * receives that implementation.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;

public final class ServiceBindingModule extends AbstractModule {
    @Override
    protected void configure() {
        bind(RequestHandler.class).to(TarGzMetadataReader.class);
    }
}
