/*
 * Event that carries a list of peer addresses and is delivered to discovery listeners by calling
 * their handle method with the event.
 */
package com.torronix.enterprise.edgenode;

import java.util.List;

import ratpack.exec.Operation;

public final class PeerAddressesEvent extends ExecutionEvent<PeerAddressesEvent.PeerDiscoveryListener> {

    /**
     * The list is stored as given, and listeners read it directly through this public field.
     */
    public final List<String> peerAddresses;

    public PeerAddressesEvent(List<String> peerAddresses) {
        this.peerAddresses = peerAddresses;
    }

    @Override
    public Operation toOperation(PeerDiscoveryListener listener) {
        return listener.handle(this);
    }

    public interface PeerDiscoveryListener {
        Operation handle(PeerAddressesEvent event);
    }

}
