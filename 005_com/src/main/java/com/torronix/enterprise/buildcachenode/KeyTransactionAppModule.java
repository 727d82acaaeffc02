/*
 * Guice module that installs key-transaction metrics and crypto bindings, and binds the decorator
 * that records transactions for each request.
 */
package com.torronix.enterprise.buildcachenode;

public final class KeyTransactionAppModule extends BaseModule {

    @Override
    protected void configure() {
        install(new KeyTransactionModule());
        install(new CryptoModule());
        bind(KeyTransactionDecorator.class);
    }

}
