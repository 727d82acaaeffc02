/*
 * Immutable long that identifies file content, and instances are compared by that value only.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection2;

import com.torronix.enterprise.testdistribution.obfuscated.a.ah;
import com.torronix.enterprise.testdistribution.obfuscated.support.Hashes;

import org.immutables.value.Value;

@com.torronix.enterprise.testdistribution.obfuscated.l.f(e = FileHashImpl.class)
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = FileHashImpl.class)
@Value.Immutable
public interface FileHash {

    @ah
    long getValue();

    /**
     * Hashes.hashBytes reduces the array to one long, and only that long is kept, not the array
     * itself.
     */
    static FileHash of(byte[] bytes) {
        return of(Hashes.hashBytes(bytes));
    }

    static FileHash of(long value) {
        return FileHashImpl.of(value);
    }

}
