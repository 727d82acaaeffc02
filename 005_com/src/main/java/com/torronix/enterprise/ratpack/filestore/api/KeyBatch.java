/*
 * Groups store keys with a description whose accessor is marked deprecated.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import java.util.List;

public record KeyBatch(List<StoreKey> keys, String description) {

    @Deprecated(since = "15.0")
    public String description() {
        return description;
    }

}
