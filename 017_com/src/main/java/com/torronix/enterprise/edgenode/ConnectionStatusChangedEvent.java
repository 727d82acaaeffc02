/*
 * Event carrying a new controller connection status. toOperation hands the event to one listener,
 * and that listener's handle method returns the Operation that applies the status.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.buildcache.common.node.controller.client.ControllerConnectionStatus;

import ratpack.exec.Operation;

public final class ConnectionStatusChangedEvent extends ExecutionEvent<ConnectionStatusChangedEvent.ConnectionStatusListener> {

    /**
     * Final public field, so listeners read the status directly.
     */
    public final ControllerConnectionStatus status;

    public ConnectionStatusChangedEvent(ControllerConnectionStatus status) {
        this.status = status;
    }

    @Override
    public Operation toOperation(ConnectionStatusListener listener) {
        return listener.handle(this);
    }

    public interface ConnectionStatusListener {
        Operation handle(ConnectionStatusChangedEvent event);
    }
}
