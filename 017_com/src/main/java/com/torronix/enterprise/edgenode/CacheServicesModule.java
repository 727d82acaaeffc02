package com.torronix.enterprise.edgenode;

/**
 * Written: no part holds it (nor 005's {@code NodeServicesModule}, which the build cache node's
 * {@code NodeModule} installs at the same place).
 */
public final class CacheServicesModule extends BaseModule {

    @Override
    protected void configure() {
    }
}
