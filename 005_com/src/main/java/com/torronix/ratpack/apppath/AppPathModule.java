/*
 * Binds `AppPathConfig` at the "/appPath" config location and turns its base into one normalized
 * `AppPath`. It also registers an `ExecInitializer` that places that object in each Ratpack
 * execution, where code running in the execution can look it up by type.
 */
package com.torronix.ratpack.apppath;

import com.google.inject.Inject;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.ConfigBinder;
import com.torronix.enterprise.buildcachenode.ConfigSupportModule;
import com.torronix.enterprise.buildcachenode.BaseModule;

import ratpack.exec.ExecInitializer;
import ratpack.exec.Execution;

public final class AppPathModule extends BaseModule {
    @Override
    protected void configure() {
        install(new ConfigSupportModule());
        ConfigBinder.bindConfig(
            binder(), "/appPath", AppPathConfig.class
        );
        bind(AppPathInitializer.class);
    }

    @Provides
    @Singleton
    static AppPath provideAppPath(AppPathConfig config) {
        return AppPath.of(config.getBase());
    }

    // Makes the application path available to every execution
    private final static class AppPathInitializer implements ExecInitializer {
        private final AppPath appPath;

        @Inject
        AppPathInitializer(AppPath appPath) {
            this.appPath = appPath;
        }

        @Override
        public void init(Execution execution) {
            // Adds the same injected instance each time rather than building a new one.
            execution.add(appPath);
        }
    }
}
