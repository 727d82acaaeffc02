package com.torronix.enterprise.buildcachenode;

/**
 * The app's audience and environment, read from the "/mode" config section by ModeModule.
 */
public final class AppMode {

    public final Visibility audience;
    public final AppEnv environment;

    public AppMode(Visibility audience, AppEnv environment) {
        this.audience = audience;
        this.environment = environment;
    }

    public boolean matches(AppEnv environment, Visibility audience) {
        return this.environment == environment && this.audience == audience;
    }

}
