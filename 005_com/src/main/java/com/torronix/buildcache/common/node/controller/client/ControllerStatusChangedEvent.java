/*
 * Event carrying the new connection status. dispatch passes it to a StatusChangedListener and
 * returns that listener's Operation. DefaultControllerClient creates one only when the status
 * actually changes.
 */
package com.torronix.buildcache.common.node.controller.client;

import com.torronix.enterprise.buildcachenode.BindingHelper;

import ratpack.exec.Operation;

public final class ControllerStatusChangedEvent extends BindingHelper<ControllerStatusChangedEvent.StatusChangedListener> {
    public interface StatusChangedListener {
        Operation onStatusChanged(ControllerStatusChangedEvent event);
    }

    public final ControllerConnectionStatus status;

    public ControllerStatusChangedEvent(ControllerConnectionStatus status) {
        this.status = status;
    }

    @Override
    public Operation dispatch(StatusChangedListener listener) {
        return listener.onStatusChanged(this);
    }
}
