package com.torronix.enterprise.testdistribution.obfuscated.dispatch;

import com.torronix.enterprise.testdistribution.client.connector.ConnectionRegistry;

/**
 * {@link ContextHandler} implementation that connects the connection monitor when remote execution
 * is preferred, before passing the context to the next handler.
 */
public class ConnectionAwareHandler implements ContextHandler {

    private final ConnectionRegistry connectionMonitor;
    private final ContextHandler next;

    public ConnectionAwareHandler(ConnectionRegistry connectionMonitor, ContextHandler next) {
        this.connectionMonitor = connectionMonitor;
        this.next = next;
    }

    /**
     * The connection is set up before the next handler runs, so work passed on for remote
     * execution can use it.
     */
    @Override
    public void handle(ExecutionContext context) throws InterruptedException {
        if (context.isRemoteExecutionPreferred()) {
            // Not called when remote execution is not preferred, which keeps local-only runs from
            // connecting.
            connectionMonitor.connect();
        }
        next.handle(context);
    }
}
