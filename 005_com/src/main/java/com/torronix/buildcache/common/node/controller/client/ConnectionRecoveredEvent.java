/*
 * An event with no state of its own. dispatch passes the event to a ConnectionRecoveredListener
 * and returns that listener's Operation, so an event dispatcher can wait on the listener's
 * asynchronous work.
 */
package com.torronix.buildcache.common.node.controller.client;

import com.torronix.enterprise.buildcachenode.BindingHelper;

import ratpack.exec.Operation;

public final class ConnectionRecoveredEvent extends BindingHelper<ConnectionRecoveredEvent.ConnectionRecoveredListener> {
    public interface ConnectionRecoveredListener {
        Operation onConnectionRecovered(ConnectionRecoveredEvent e);
    }

    @Override
    public Operation dispatch(ConnectionRecoveredListener listener) {
        return listener.onConnectionRecovered(this);
    }
}
