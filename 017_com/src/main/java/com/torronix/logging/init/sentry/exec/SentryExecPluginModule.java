/*
 * Guice plugin module, discovered through AutoService under PluginModule, that binds
 * ExecScopeInterceptor and ExecScopeInitializer.
 */
package com.torronix.logging.init.sentry.exec;

import com.google.auto.service.AutoService;
import com.torronix.enterprise.edgenode.BaseModule;
import com.torronix.enterprise.edgenode.ExecScopeInitializer;
import com.torronix.enterprise.edgenode.ExecScopeInterceptor;
import com.torronix.guice.plugin.PluginModule;
import com.torronix.obfuscation.KeepName;

@KeepName
@AutoService(PluginModule.class)
public final class SentryExecPluginModule extends BaseModule implements PluginModule {

    @Override
    protected void configure() {
        // These are untargeted bindings, so Guice constructs each class itself through its own
        // injectable constructor.
        bind(ExecScopeInterceptor.class);
        bind(ExecScopeInitializer.class);
    }

}
