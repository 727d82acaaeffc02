/*
 * Installs the execution MDC bindings and the request identity bindings.
 */
package com.torronix.enterprise.buildcachenode;

public final class CoreModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ExecMdcCoreModule());
        install(new RequestIdentityModule());
    }

}
