package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;

/**
 * Binds the route that responds with "not found".
 */
public final class NotFoundModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(NotFoundRouteAction.class);
    }

}
