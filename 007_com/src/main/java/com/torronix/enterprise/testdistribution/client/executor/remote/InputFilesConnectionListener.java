/*
 * Ties an InputFilesProvider to the broker connection's lifecycle. Each connect subscribes the
 * provider's onMessage to that connection's message channel, so incoming agent messages reach it.
 * An error is treated like a disconnect, and both clear the provider's upload state unless close
 * has already run. close sets the closed flag and then closes the provider.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.connector.BrokerConnection;
import com.torronix.enterprise.testdistribution.client.connector.ConnectionListener;
import com.torronix.enterprise.testdistribution.common.client.websocket.MessageListener;
import com.torronix.enterprise.testdistribution.obfuscated.agentmessages.Message;

import java.util.concurrent.atomic.AtomicBoolean;

class InputFilesConnectionListener implements ConnectionListener, AutoCloseable {

    /**
     * Set once by close and never reset; it stops later disconnect or error callbacks from
     * touching a provider that is already closed.
     */
    private final AtomicBoolean closed = new AtomicBoolean();
    private final InputFilesProvider inputFilesProvider;

    InputFilesConnectionListener(InputFilesProvider inputFilesProvider) {
        this.inputFilesProvider = inputFilesProvider;
    }

    InputFilesProvider inputFilesProvider() {
        return inputFilesProvider;
    }

    @Override
    public void onConnected(BrokerConnection brokerConnection, long failedAttempts) {
        // This runs on every successful connect, so each new connection gets its own subscription
        // of the same provider.
        brokerConnection.messageChannel().subscribe((MessageListener<Message>) inputFilesProvider::onMessage);
    }

    @Override
    public void onError(Throwable cause) {
        onDisconnected();
    }

    @Override
    public void onDisconnected() {
        // After close, clearing is skipped because close already cleared the provider through
        // InputFilesProvider.close.
        if (!closed.get()){
            inputFilesProvider.clear();
        }
    }

    @Override
    public void close() {
        // The flag is set before the provider is closed, so a disconnect arriving afterwards sees
        // it and skips clear.
        closed.set(true);
        inputFilesProvider.close();
    }
}
