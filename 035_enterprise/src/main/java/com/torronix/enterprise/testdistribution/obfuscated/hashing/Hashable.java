package com.torronix.enterprise.testdistribution.obfuscated.hashing;

/**
 * Implemented by objects that can write their state into a {@link HashSink}.
 */
public interface Hashable {
    /**
     * Must write every part of the state that should set this object apart from others.
     */
    void hashInto(HashSink sink);
}
