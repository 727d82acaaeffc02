/*
 * Immutable long that stands for a file path, compared by value, and used as the key type of
 * FileSnapshot's input map.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection2;

import com.torronix.enterprise.testdistribution.obfuscated.a.ah;
import com.torronix.enterprise.testdistribution.obfuscated.support.Hashes;

import org.immutables.value.Value;

@com.torronix.enterprise.testdistribution.obfuscated.l.f(e = FilePathHashImpl.class)
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = FilePathHashImpl.class)
@Value.Immutable
public interface FilePathHash {

    @ah
    long getValue();

    static FilePathHash of(long value) {
        return FilePathHashImpl.of(value);
    }

    /**
     * The path text is hashed as given, so two spellings of the same file, such as a relative path
     * and an absolute one, are different inputs to the hash.
     */
    static FilePathHash hashOf(String path) {
        return FilePathHashImpl.of(Hashes.hashString(path));
    }

}
