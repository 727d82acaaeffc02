package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.enterprise.testdistribution.common.client.websocket.HttpResponse;
import com.torronix.nullability.Nullable;

import java.net.URI;

/**
 * Listener for broker connection events; every event carries the URL of the server it concerns.
 */
public interface BrokerEventListener {

    /**
     * Notification of an established connection.
     *
     * @param serverUrl the url of the server
     */
    void onConnected(URI serverUrl, long failedAttempts);

    /**
     * Notification of connection attempt failure at {@code attemptNumber}.
     *
     * @param serverUrl     the url of the server
     * @param attemptNumber the number of the failed connection attempt
     * @param response      the connection response, if any
     */
    void onAttemptFailed(URI serverUrl, long attemptNumber, @Nullable HttpResponse response, @Nullable Throwable error);

    /**
     * Notification of a disconnected session.
     *
     * @param serverUrl the url of the server
     */
    void onDisconnected(URI serverUrl);

}
