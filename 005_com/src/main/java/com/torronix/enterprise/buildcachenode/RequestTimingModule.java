package com.torronix.enterprise.buildcachenode;

/**
 * Installs a handler decorator that measures the response time for all requests.
 */
public final class RequestTimingModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ServicesModule());
        bind(RequestTimingDecorator.class);
        // Bound into the contributor set only to get the class in place. It relies on the default
        // no-op operation.
        MetricsContributor.bindContributor(binder(), RequestTimingDecorator.class);
    }
}
