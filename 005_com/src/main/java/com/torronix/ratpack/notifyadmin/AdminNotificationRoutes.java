/*
 * Adds GET "admin-notification-test" to the sensitive info chain, given as a class so Ratpack
 * takes the handler from the registry.
 */
package com.torronix.ratpack.notifyadmin;

import com.google.inject.Singleton;
import com.torronix.ratpack.internalinfo.SensitiveInfoRouteProvider;

import ratpack.handling.Chain;

@Singleton
final class AdminNotificationRoutes implements SensitiveInfoRouteProvider {

    @Override
    public void addRoutes(Chain chain) {
        chain.get("admin-notification-test", AdminNotificationTestHandler.class);
    }

}
