/*
 * Adds a GET route at admin-notification-test whose handler, TestNotificationHandler, is looked up
 * from the registry when a request arrives.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import ratpack.handling.Chain;

@Singleton
final class TestNotificationRoutes implements SecondaryChainAction {

    @Override
    public void execute(Chain chain) {
        chain.get("admin-notification-test", TestNotificationHandler.class);
    }

}
