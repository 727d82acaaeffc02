/*
 * Registers and unregisters listeners for broker connection events.
 */
package com.torronix.enterprise.testacceleration.client.connection;

public interface ConnectionNotifier {

    void addListener(ConnectionListener consumer);

    void removeListener(ConnectionListener consumer);

}
