/*
 * Wraps a single long. of(byte[]) reduces the bytes to a long through cl.b.a, and of(long) stores
 * the given number in a FileHashImpl.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import org.immutables.value.Value;

@com.torronix.enterprise.testdistribution.obfuscated.l.f(e = FileHashImpl.class)
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = FileHashImpl.class)
@Value.Immutable
public interface FileHash {
    @com.torronix.enterprise.testdistribution.obfuscated.a.ah
    long getValue();

    static FileHash of(byte[] bytes) {
        return of(com.torronix.enterprise.testdistribution.obfuscated.cl.b.a(bytes));
    }

    static FileHash of(long hash) {
        return FileHashImpl.of(hash);
    }
}
