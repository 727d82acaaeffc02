/*
 * Installs KeyTransactionModule and ClockModule and binds RequestTimingDecorator2, which records
 * key transaction durations for each request.
 */
package com.torronix.enterprise.edgenode;

public final class EdgeKeyTransactionModule extends BaseModule {

    @Override
    protected void configure() {
        install(new KeyTransactionModule());
        install(new ClockModule());
        bind(RequestTimingDecorator2.class);
    }

}
