package com.torronix.enterprise.testdistribution.client.connector;

import com.torronix.enterprise.testdistribution.common.client.websocket.ConnectionResponse;
import com.torronix.nullability.Nullable;

/**
 * Callbacks arrive on the connector's single dispatcher thread, in the order the events were
 * queued.
 */
public interface ConnectionListener {

    default void onError(Throwable error) {
    }

    /**
     * attemptNumber is the number of failures before this success; a listener added to an already
     * live connection receives 0.
     */
    void onConnected(BrokerConnection brokerConnection, long attemptNumber);

    /**
     * Notify connection attempt failure at {@code attemptNumber}.
     *
     * @param attemptNumber the number of the failed connection attempt
     * @param response      the connection response, if any
     */
    default void onAttemptFailed(long attemptNumber, @Nullable ConnectionResponse response, @Nullable Throwable error){
    }

    default void onDisconnected(){
    }

}
