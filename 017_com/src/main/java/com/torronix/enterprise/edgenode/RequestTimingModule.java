/*
 * Binds the request timing decorator and installs the metrics it registers into.
 */
package com.torronix.enterprise.edgenode;

public final class RequestTimingModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ObservabilityModule());
        bind(RequestTimingDecorator.class);
    }

}
