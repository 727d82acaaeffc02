/*
 * Broker connection callbacks that carry the URL of the broker server each event concerns,
 * alongside attempt counts and handshake details.
 */
package com.torronix.enterprise.execution.broker;

import com.torronix.enterprise.testdistribution.websocket.core.client.HandshakeResponse;
import com.torronix.nullability.Nullable;

import java.net.URI;

public interface BrokerListener {
    void onConnected(URI serverUrl, long failedAttempts);

    void onAttempt(URI serverUrl, long attemptNumber, @Nullable HandshakeResponse handshakeResponse, @Nullable Throwable throwable);

    void onDisconnected(URI serverUrl);
}
