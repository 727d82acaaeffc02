/*
 * Adds the execution lifecycle bindings and serves the shutdown flag as the injected cancellation
 * token.
 */
package com.torronix.enterprise.buildcachenode;

public final class DependencyModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ExecLifecycleModule());

        bind(ShutdownState.class);
        bind(CancellationToken.class).to(ShutdownState.class);
    }

}
