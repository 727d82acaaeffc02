/*
 * Rebuilds a ClassNameHash from a map key string by parsing the string as a decimal long.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

public class ClassNameHashKeyDeserializer extends com.torronix.enterprise.testdistribution.obfuscated.k.q {
    @Override
    public Object deserializeKey(String key, com.torronix.enterprise.testdistribution.obfuscated.k.h ctxt) {
        // A non-numeric key throws NumberFormatException.
        return ClassNameHash.of(Long.parseLong(key));
    }
}
