package com.torronix.enterprise.testdistribution.client.connector;

public interface ConnectionRegistry {

    /**
     * A no-op registry for use when no broker is configured: every method does nothing.
     */
    ConnectionRegistry DEFAULT = new ConnectionRegistry() {
    };

    /**
     * Connect to the server if not connected already.
     */
    default void connect() {
    }

    /**
     * Add a listener to observe broker connectivity events.
     *
     * @param listener listens on broker connectivity events
     */
    default void addListener(BrokerEventListener listener) {
    }

    /**
     * Remove an already existing listener.
     *
     * @param listener listens on broker connectivity events
     */
    default void removeListener(BrokerEventListener listener) {
    }

}
