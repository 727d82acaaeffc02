/*
 * Builds the ApplicationConfig2 from the "/mode" config section, filling each missing part with a
 * default.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.google.common.reflect.TypeToken;
import com.google.inject.Singleton;
import com.google.inject.multibindings.ProvidesIntoOptional;

import java.util.Optional;

import ratpack.server.ServerConfig;

public final class ModeConfigModule extends BaseModule {

    @Singleton
    @ProvidesIntoOptional(ProvidesIntoOptional.Type.ACTUAL)
    static ApplicationConfig2 provideModeConfig(ServerConfig serverConfig) {
        // A missing section reads as an empty Optional and becomes a ModeConfig with both parts
        // empty.
        ModeConfig modeConfig = serverConfig.getAsConfigObject("/mode", new TypeToken<Optional<ModeConfig>>() {
        }).getObject().orElseGet(() ->
            new ModeConfig(Optional.empty(), Optional.empty()));

        // Audience defaults to PRIVATE, and env defaults from the server's development flag. With
        // no section and development on, the result is (PRIVATE, DEV); with development off, it is
        // (PRIVATE, PROD).
        Audience audience = modeConfig.audience.orElse(Audience.PRIVATE);
        RunEnvironment env = modeConfig.env.orElseGet(() -> serverConfig.isDevelopment() ? RunEnvironment.DEV : RunEnvironment.PROD);
        return new ApplicationConfig2(audience, env);
    }

    static final class ModeConfig {

        final Optional<Audience> audience;
        final Optional<RunEnvironment> env;

        @JsonCreator
        ModeConfig(Optional<Audience> audience, Optional<RunEnvironment> env) {
            this.audience = audience;
            this.env = env;
        }
    }
}
