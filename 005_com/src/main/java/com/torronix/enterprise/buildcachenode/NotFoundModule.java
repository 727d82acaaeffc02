/*
 * Guice module that binds the route answering GET not-found with a 404.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.AbstractModule;

public final class NotFoundModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(NotFoundRoute.class);
    }

}
