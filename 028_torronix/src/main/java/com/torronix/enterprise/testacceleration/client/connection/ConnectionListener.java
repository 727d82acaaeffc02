/*
 * Callbacks for broker connection events. Only onConnected must be implemented; the others default
 * to no-ops. failedAttempts counts the failures since the last successful connection.
 */
package com.torronix.enterprise.testacceleration.client.connection;

import com.torronix.enterprise.testdistribution.common.client.websocket.HttpResponse;
import com.torronix.enterprise.testdistribution.agent.obfuscated.util.Either;

public interface ConnectionListener {

    default void onReconnectAttempt(long failedAttempts, Either<HttpResponse, Throwable> finishedEvent) {
    }

    void onConnected(BrokerConnection connection, long failedAttempts);

    default void onDisconnected() {
    }

    default void onError(Throwable throwable) {
    }

}
