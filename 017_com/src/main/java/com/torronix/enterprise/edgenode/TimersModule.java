package com.torronix.enterprise.edgenode;

/**
 * Written: no part holds it (nor its counterpart in 005's FileStoreBindingModule,
 * FileStoreSupportModule). The time sources the file store's classes inject are bound by the
 * modules the edge node always installs (the clock by ClockModule, the ticker by EdgeNodeModule9),
 * so it binds nothing of its own.
 */
public class TimersModule extends BaseModule {

    @Override
    protected void configure() {
    }
}
