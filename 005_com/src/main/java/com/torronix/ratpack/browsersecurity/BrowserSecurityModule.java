/*
 * Registers browser security: it pulls in the policy module and configuration support, binds
 * BrowserSecurityConfig from configuration, and binds the header handler, a singleton by its own
 * annotation.
 */
package com.torronix.ratpack.browsersecurity;

import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.edgenode.ConfigModule;
import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.ratpack.browsersecurity.csp.ContentSecurityPolicyModule;

public class BrowserSecurityModule extends BaseModule {

    @Override
    protected void configure() {
        install(new ContentSecurityPolicyModule());
        install(new ConfigModule());

        ConfigBinder.bindConfig(binder(), BrowserSecurityConfig.class);

        bind(BrowserSecurityHandler.class);
    }
}
