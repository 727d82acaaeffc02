/*
 * Pairs a ChangeOrigin with a FileHash. Both factories go through FileInputImpl's builder, which
 * throws NullPointerException on a null argument. The byte-array form first turns the bytes into a
 * FileHash.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import org.immutables.value.Value;

@com.torronix.enterprise.testdistribution.obfuscated.l.f(e = FileInputImpl.class)
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = FileInputImpl.class)
@Value.Immutable
public interface FileInput {
    ChangeOrigin getInputType();

    FileHash getHash();

    static FileInput of(ChangeOrigin inputType, FileHash hash) {
        return FileInputImpl.builder().inputType(inputType).hash(hash).build();
    }

    static FileInput of(ChangeOrigin inputType, byte[] hash) {
        return FileInputImpl.builder().inputType(inputType).hash(FileHash.of(hash)).build();
    }
}
