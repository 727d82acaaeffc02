/*
 * Client version string; toString yields the bare value for logs.
 */
package com.torronix.enterprise.edgenode;

public record ClientVersion(String version) {
    @Override
    public String toString() {
        return version;
    }
}
