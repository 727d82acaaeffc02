/*
 * Pairs a list of store keys with a label; the label accessor is deprecated.
 */
package com.torronix.enterprise.edgenode;

import java.util.List;

public record KeyListing(List<StoreKey> keys, String label) {

    @Deprecated(since = "15.0")
    public String label() {
        return label;
    }
}
