/*
 * Binds the graceful shutdown service with the request identity bindings that its
 * pending-execution log reads.
 */
package com.torronix.enterprise.buildcachenode;

public final class ExecLifecycleModule extends BaseModule {

    @Override
    protected void configure() {
        install(new RequestIdentityModule());
        bind(GracefulShutdownService.class);
    }

}
