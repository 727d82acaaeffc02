/*
 * Turns the "/appPath" config section into one shared AppPathResolver and adds that resolver to
 * Ratpack executions through an initializer, so code running in an execution can fetch it from
 * there.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.torronix.ratpack.apppath.AppPathConfig;

import ratpack.exec.ExecInitializer;
import ratpack.exec.Execution;

public final class AppPathModule extends BaseModule {

    @Override
    protected void configure() {

        install(new ConfigModule());

        ConfigValue.bindConfig(binder(), "/appPath", AppPathConfig.class);

        bind(AppPathInitializer.class);

    }

    @Provides
    @Singleton
    static AppPathResolver provideAppPath(AppPathConfig config) {
        // A base of "/" or "" gives the shared ROOT resolver, while "app" becomes a resolver with
        // prefix "/app/".
        return AppPathResolver.of(config.getBase());
    }

    static final class AppPathInitializer implements ExecInitializer {

        private final AppPathResolver appPath;

        @Inject
        AppPathInitializer(AppPathResolver appPath) {
            this.appPath = appPath;
        }

        @Override
        public void init(Execution execution) {
            execution.add(appPath);
        }

    }

}
