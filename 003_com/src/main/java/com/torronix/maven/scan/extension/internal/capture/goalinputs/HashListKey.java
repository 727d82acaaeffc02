/*
 * Key for a list of value hashes, compared and hashed by array contents rather than identity, so
 * equal hash lists map to the same id.
 */
package com.torronix.maven.scan.extension.internal.capture.goalinputs;

import com.torronix.scan.plugin.internal.Utils;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;

import java.util.List;

final class HashListKey implements Hashable {

    private final List<byte[]> hashes;

    HashListKey(List<byte[]> hashes) {
        this.hashes = hashes;
    }

    @Override
    public void hashInto(HashSink spec) {
        // Feeds every array in the list into the sink, in list order.
        spec.hashByteArrays(hashes);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HashListKey that = (HashListKey) o;
        return Utils.byteArrayListsEqual(hashes, that.hashes);
    }

    @Override
    public int hashCode() {
        return Utils.hashByteArrayList(hashes);
    }
}
