/*
 * Ties an InputFilesProvider to the broker connection lifecycle. Each successful connection
 * subscribes the provider to that connection's broker channel, and a failed or dropped connection
 * clears its upload state. Closing marks the handler closed first and then closes the provider.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.connector.BrokerChannels;
import com.torronix.enterprise.testdistribution.client.connector.ConnectionListener;

import java.util.concurrent.atomic.AtomicBoolean;

class InputFilesConnectionHandler implements ConnectionListener, AutoCloseable {

    private final AtomicBoolean closed = new AtomicBoolean();
    private final InputFilesProvider inputFilesProvider;

    InputFilesConnectionHandler(InputFilesProvider inputFilesProvider) {
        this.inputFilesProvider = inputFilesProvider;
    }

    InputFilesProvider getInputFilesProvider() {
        return inputFilesProvider;
    }

    @Override
    public void onConnected(BrokerChannels brokerConnection, long failedAttempts) {
        // The provider receives every message on this connection's broker channel and ignores all
        // but input file requests.
        brokerConnection.brokerChannel().addListener(inputFilesProvider::onMessage);
    }

    @Override
    public void onConnectionFailed(Throwable failure) {
        onDisconnected();
    }

    @Override
    public void onDisconnected() {
        // After close the provider has already cleared its uploads and shut down the uploader, so
        // a later disconnect leaves it untouched.
        if (!closed.get()) {
            inputFilesProvider.clearUploads();
        }
    }

    @Override
    public void close() {
        closed.set(true);
        inputFilesProvider.close();
    }
}
