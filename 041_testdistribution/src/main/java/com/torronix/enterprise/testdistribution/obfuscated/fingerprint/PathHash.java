/*
 * Wraps a single long. of stores the number exactly as given, and hashOf gets the number from a
 * string through cl.b.a.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import org.immutables.value.Value;

@com.torronix.enterprise.testdistribution.obfuscated.l.f(e = PathHashImpl.class)
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = PathHashImpl.class)
@Value.Immutable
public interface PathHash {
    @com.torronix.enterprise.testdistribution.obfuscated.a.ah
    long getValue();

    /**
     * PathHashKeyDeserializer uses this form when reading map keys.
     */
    static PathHash of(long id) {
        return PathHashImpl.of(id);
    }

    /**
     * Creates a PathHash by hashing the path
     */
    static PathHash hashOf(String str) {
        return PathHashImpl.of(com.torronix.enterprise.testdistribution.obfuscated.cl.b.a(str));
    }
}
