/*
 * Registers MonitorTaskRunner with the Guice injector.
 */
package com.torronix.enterprise.buildcachenode;

public class MonitorTaskModule extends BaseModule {

    @Override
    protected void configure() {
        bind(MonitorTaskRunner.class);
    }
}
