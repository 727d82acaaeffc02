/*
 * Wires work execution: it needs an ExecController bound elsewhere, installs the supporting
 * modules, binds the service config from "/workExec", and exposes DefaultWorkExecutorFactory as
 * the WorkExecutorFactory.
 */
package com.torronix.ratpack.workexec;

import com.torronix.enterprise.buildcachenode.BaseModule;
import com.torronix.enterprise.buildcachenode.CacheModule;
import com.torronix.enterprise.buildcachenode.CommonModule;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.CryptoModule;
import com.torronix.enterprise.buildcachenode.DependencyModule;
import com.torronix.enterprise.buildcachenode.SupportModule;

import ratpack.exec.ExecController;

public final class WorkExecutorModule extends BaseModule {

    @Override
    protected void configure() {
        // Guice reports an error when the injector is created if no ExecController binding exists.
        requireBinding(ExecController.class);

        install(new DependencyModule());
        install(new CacheModule());
        install(new CryptoModule());
        install(new SupportModule());
        install(new CommonModule());

        ConfigBinder.bindConfig(binder(), "/workExec", WorkExecutorServiceConfig.class);

        // The factory is built once, at startup; the next line sends WorkExecutorFactory
        // injections to that same instance.
        bind(DefaultWorkExecutorFactory.class).asEagerSingleton();
        bind(WorkExecutorFactory.class).to(DefaultWorkExecutorFactory.class);
    }
}
