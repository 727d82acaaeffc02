package com.torronix.enterprise.buildcachenode;

/**
 * The console the controller client prints its sign-in failures to: the start command binds its
 * {@code ConsoleIo} with the server, so nothing more is bound here.
 */
public final class ConsoleModule extends BaseModule {

    @Override
    protected void configure() {
    }
}
