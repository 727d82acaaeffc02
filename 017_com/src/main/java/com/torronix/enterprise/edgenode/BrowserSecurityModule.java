/*
 * Wires browser security into dependency injection. It installs the CSP and config modules, binds
 * BrowserSecurityConfig from configuration and binds the security headers handler.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.ratpack.browsersecurity.BrowserSecurityConfig;

public class BrowserSecurityModule extends BaseModule {
    @Override
    protected void configure() {
        install(new ContentSecurityPolicyModule());
        install(new ConfigModule());
        ConfigValue.bindConfig(binder(), BrowserSecurityConfig.class);
        bind(SecurityHeadersHandler.class);
    }
}
