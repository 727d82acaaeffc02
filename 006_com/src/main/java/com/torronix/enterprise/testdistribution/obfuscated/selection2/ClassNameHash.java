/*
 * Immutable wrapper for one long that stands for a class name. As ClassNameHashImpl shows,
 * equality and hashing depend on that long alone.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection2;

import com.torronix.enterprise.testdistribution.obfuscated.a.ah;
import com.torronix.enterprise.testdistribution.obfuscated.support.Hashes;

import org.immutables.value.Value;

@com.torronix.enterprise.testdistribution.obfuscated.l.f(e = ClassNameHashImpl.class)
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = ClassNameHashImpl.class)
@Value.Immutable
public interface ClassNameHash {

    @ah
    long getValue();

    static ClassNameHash of(long value) {
        return ClassNameHashImpl.of(value);
    }

    /**
     * The name text is hashed with Hashes.hashString. Use of instead when the long was already
     * computed, for example when it is read back.
     */
    static ClassNameHash hashOf(String className) {
        return ClassNameHashImpl.of(Hashes.hashString(className));
    }

}
