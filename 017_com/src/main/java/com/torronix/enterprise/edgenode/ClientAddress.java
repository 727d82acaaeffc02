/*
 * Immutable holder for one client address string, which the handler sets to null when parsing
 * fails.
 */
package com.torronix.enterprise.edgenode;

public final class ClientAddress {

    private final String address;

    public ClientAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

}
