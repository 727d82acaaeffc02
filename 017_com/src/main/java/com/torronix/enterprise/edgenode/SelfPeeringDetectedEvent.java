/*
 * An event holding the client address of a request that used this node's own key; converting it to
 * an operation hands the event to the listener's onSelfPeeringDetected.
 */
package com.torronix.enterprise.edgenode;

import java.net.InetAddress;

import ratpack.exec.Operation;

public final class SelfPeeringDetectedEvent extends ExecutionEvent<SelfPeeringDetectedEvent.Listener> {

    public final InetAddress clientAddress;

    public SelfPeeringDetectedEvent(InetAddress clientAddress) {
        this.clientAddress = clientAddress;
    }

    public interface Listener {
        Operation onSelfPeeringDetected(SelfPeeringDetectedEvent event);
    }

    @Override
    public Operation toOperation(Listener listener) {
        return listener.onSelfPeeringDetected(this);
    }

}
