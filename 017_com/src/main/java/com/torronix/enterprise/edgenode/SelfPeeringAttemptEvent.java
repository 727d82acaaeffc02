/*
 * Carries the client address of a request whose node key matched this node's own id.
 * PeerAuthDecorator creates it and PeeringStatusNotices records when it arrived for that address.
 */
package com.torronix.enterprise.edgenode;

import java.net.InetAddress;

import ratpack.exec.Operation;

/**
 * Async event indicating an attempt to self-peer.
 */
public final class SelfPeeringAttemptEvent extends ExecutionEvent<SelfPeeringAttemptEvent.Listener> {

    public final InetAddress clientAddress;

    public SelfPeeringAttemptEvent(InetAddress clientAddress) {
        this.clientAddress = clientAddress;
    }

    @Override
    public Operation toOperation(Listener listener) {
        return listener.onSelfPeering(this);
    }

    public interface Listener {
        Operation onSelfPeering(SelfPeeringAttemptEvent event);
    }
}
