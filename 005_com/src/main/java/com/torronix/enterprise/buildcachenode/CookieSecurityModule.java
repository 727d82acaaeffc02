/*
 * Registers the singleton CookieSecurityInitializer binding.
 */
package com.torronix.enterprise.buildcachenode;

public final class CookieSecurityModule extends BaseModule {
    @Override
    protected void configure() {
        bind(CookieSecurityInitializer.class);
    }
}
