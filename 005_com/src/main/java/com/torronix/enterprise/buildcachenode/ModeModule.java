/*
 * Provides the singleton AppMode from the optional /mode section of the server config, filling any
 * missing part with a default.
 */
package com.torronix.enterprise.buildcachenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.reflect.TypeToken;
import com.google.inject.Singleton;
import com.google.inject.multibindings.ProvidesIntoOptional;

import java.util.Optional;

import ratpack.server.ServerConfig;

public final class ModeModule extends BaseModule {

    @Singleton
    @ProvidesIntoOptional(ProvidesIntoOptional.Type.ACTUAL)
    static AppMode provideMode(ServerConfig serverConfig) {
        // A missing /mode section acts as one with both fields empty.
        ModeConfig modeConfig = serverConfig
            .getAsConfigObject("/mode", new TypeToken<Optional<ModeConfig>>() {})
            .getObject()
            .orElseGet(() -> new ModeConfig(
                Optional.empty(),
                Optional.empty()
            ));
        // With no audience configured, the audience is PRIVATE.
        Visibility audience = modeConfig.audience.orElse(Visibility.PRIVATE);
        // With no env configured, the env follows the server's dev flag; for example, development
        // true gives DEV, false gives PROD.
        AppEnv env = modeConfig.env.orElseGet(() -> serverConfig.isDevelopment() ? AppEnv.DEV : AppEnv.PROD);
        return new AppMode(audience, env);
    }

    static final class ModeConfig {
        private final Optional<Visibility> audience;
        private final Optional<AppEnv> env;

        /**
         * Lets Jackson build the object through this constructor.
         */
        @JsonCreator
        ModeConfig(Optional<Visibility> audience, Optional<AppEnv> env) {
            this.audience = audience;
            this.env = env;
        }
    }
}
