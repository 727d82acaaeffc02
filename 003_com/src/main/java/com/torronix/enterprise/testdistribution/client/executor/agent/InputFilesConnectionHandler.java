/*
 * Keeps an InputFilesProvider in step with the broker connection. Each connection subscribes the
 * provider's message handler, and an error or disconnect resets the provider unless this handler
 * has been closed.
 */
package com.torronix.enterprise.testdistribution.client.executor.agent;

import com.torronix.enterprise.testdistribution.broker.protocol.message.subscription.Message;
import com.torronix.enterprise.testdistribution.common.transport.messaging.MessageListener;
import com.torronix.enterprise.testdistribution.client.server.BrokerConnection;
import com.torronix.enterprise.testdistribution.client.broker.BrokerConnectionListener;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sets up the {@link InputFilesProvider} for receiving file requests from executors once connected to the broker.
 */
class InputFilesConnectionHandler implements BrokerConnectionListener, AutoCloseable {

    private final AtomicBoolean closed = new AtomicBoolean();
    private final InputFilesProvider inputFilesProvider;

    InputFilesConnectionHandler(InputFilesProvider inputFilesProvider) {
        this.inputFilesProvider = inputFilesProvider;
    }

    InputFilesProvider getInputFilesProvider() {
        return inputFilesProvider;
    }

    @Override
    public void onConnected(BrokerConnection brokerConnection, long failedAttempts) {
        // Subscribes again on every new connection; the count of failed attempts is not used.
        brokerConnection.getSource().subscribe((MessageListener<Message>) inputFilesProvider::handleMessage);
    }

    @Override
    public void onError(Throwable cause) {
        // An error is handled exactly like a disconnect.
        onDisconnected();
    }

    @Override
    public void onDisconnected() {
        if (!closed.get()) {
            inputFilesProvider.reset();
        }
    }

    @Override
    public void close() {
        // The flag is set before the provider is closed, so disconnect or error callbacks that
        // arrive afterwards skip the reset.
        closed.set(true);
        inputFilesProvider.close();
    }
}
