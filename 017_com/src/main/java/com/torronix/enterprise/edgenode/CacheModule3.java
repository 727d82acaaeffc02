/*
 * Binds SmileFileLoader and LegacySettingsMigrator with Guice so that each can be injected by its
 * own class.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.AbstractModule;

public final class CacheModule3 extends AbstractModule {

    @Override
    protected void configure() {
        bind(SmileFileLoader.class);
        bind(LegacySettingsMigrator.class);
    }

}
