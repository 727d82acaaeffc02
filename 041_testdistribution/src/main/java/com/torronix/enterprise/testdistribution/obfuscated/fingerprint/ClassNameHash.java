/*
 * Wraps a single long. of stores the number exactly as given, while hashOf gets the number from a
 * string through cl.b.a.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import org.immutables.value.Value;

@com.torronix.enterprise.testdistribution.obfuscated.l.f(e = ClassNameHashImpl.class)
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = ClassNameHashImpl.class)
@Value.Immutable
public interface ClassNameHash {
    @com.torronix.enterprise.testdistribution.obfuscated.a.ah
    long getValue();

    /**
     * ClassNameHashKeyDeserializer uses this form, with the long parsed from a map key.
     */
    static ClassNameHash of(long id) {
        return ClassNameHashImpl.of(id);
    }

    /**
     * Creates a ClassNameHash by hashing the class name.
     */
    static ClassNameHash hashOf(String str) {
        return ClassNameHashImpl.of(com.torronix.enterprise.testdistribution.obfuscated.cl.b.a(str));
    }
}
