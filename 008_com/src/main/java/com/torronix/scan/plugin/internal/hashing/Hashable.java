/*
 * Objects that write their own fields into a HashSink.
 */
package com.torronix.scan.plugin.internal.hashing;

public interface Hashable {
    void hashInto(HashSink sink);
}
