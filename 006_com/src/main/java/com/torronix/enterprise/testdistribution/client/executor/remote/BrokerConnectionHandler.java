/*
 * Connects broker connection events to an InputFilesProvider. On connect it adds the provider's
 * onMessage as a listener on the broker channel, so upload commands reach the provider. On an
 * error or a disconnect it clears the provider's uploads, and close shuts the provider down. The
 * closed flag makes disconnect and error callbacks that arrive after close do nothing.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.connector.BrokerConnection;
import com.torronix.enterprise.testdistribution.client.connector.ConnectionListener;

import java.util.concurrent.atomic.AtomicBoolean;

class BrokerConnectionHandler implements ConnectionListener, AutoCloseable {
    private final AtomicBoolean closed = new AtomicBoolean();
    private final InputFilesProvider inputFilesProvider;

    BrokerConnectionHandler(InputFilesProvider inputFilesProvider) {
        this.inputFilesProvider = inputFilesProvider;
    }

    InputFilesProvider inputFiles() {
        return inputFilesProvider;
    }

    @Override
    public void onConnected(BrokerConnection brokerConnection, long failedConnectionAttempts) {
        brokerConnection.brokerChannel().addListener(inputFilesProvider::onMessage);
    }

    @Override
    public void onError(Throwable error) {
        onDisconnected();
    }

    @Override
    public void onDisconnected() {
        if (!closed.get()) {
            inputFilesProvider.clearAll();
        }
    }

    @Override
    public void close() {
        closed.set(true);
        inputFilesProvider.close();
    }
}
