/*
 * Attaches the InputFilesProvider to each broker connection and resets it when a connection drops
 * or fails, until closed. onConnected forwards outbound messages to the provider, and errors are
 * handled as disconnects. After close, later disconnect callbacks no longer reset the provider.
 */
package com.torronix.enterprise.testacceleration.client.executor.remote;

import com.torronix.enterprise.testacceleration.client.connector.BrokerConnection;
import com.torronix.enterprise.testacceleration.client.connector.BrokerConnectionListener;
import com.torronix.enterprise.testdistribution.broker.protocol.commands.ProtocolMessage;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageListener;

import java.util.concurrent.atomic.AtomicBoolean;

class InputFilesConnectionListener implements BrokerConnectionListener, AutoCloseable {

    private final AtomicBoolean closed = new AtomicBoolean();
    private final InputFilesProvider inputFilesProvider;

    InputFilesConnectionListener(InputFilesProvider inputFilesProvider) {
        this.inputFilesProvider = inputFilesProvider;
    }

    InputFilesProvider getInputFilesProvider() {
        return inputFilesProvider;
    }

    @Override
    public void onConnected(BrokerConnection brokerConnection, long failedAttempts) {
        // The cast picks the ProtocolMessage listener type so the method reference fits the
        // channel.
        brokerConnection.getOutbound().addListener((MessageListener<ProtocolMessage>) inputFilesProvider::onMessage);
    }

    @Override
    public void onError(Throwable error) {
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
        // The flag is set before the provider closes, so a disconnect checked afterwards skips
        // reset on a closed provider.
        closed.set(true);
        inputFilesProvider.close();
    }

}
