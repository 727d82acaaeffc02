package com.torronix.maven.scan.extension.internal.capture.goalinputs;

import com.torronix.scan.plugin.internal.Utils;
import com.torronix.scan.plugin.internal.ids.IdKey;
import com.torronix.scan.plugin.internal.ids.KeySpec;

import java.util.List;

/**
 * Key for a list of value hashes; equality and hashing compare the byte contents, not array
 * identity.
 */
final class HashListKey implements IdKey {

    private final List<byte[]> hashes;

    HashListKey(List<byte[]> hashes) {
        this.hashes = hashes;
    }

    @Override
    public void writeTo(KeySpec spec) {
        spec.put(hashes);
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
