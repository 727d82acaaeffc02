/*
 * Installs the profiler bindings and binds KeepAliveRenderer, which needs the RatpackProfiler they
 * supply.
 */
package com.torronix.enterprise.edgenode;

public final class KeepAliveModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ProfilerModule());
        bind(KeepAliveRenderer.class);
    }

}
