/*
 * Immutable pairing of a TestSourceKind with the FileHash of a file's content. Both factories go
 * through the builder.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection2;

import org.immutables.value.Value;

@com.torronix.enterprise.testdistribution.obfuscated.l.f(e = FileInputImpl.class)
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = FileInputImpl.class)
@Value.Immutable
public interface FileInput {
    TestSourceKind getInputType();

    FileHash getHash();

    /**
     * The builder setters reject null with NullPointerException, so neither field can be null in a
     * built instance.
     */
    public static FileInput of(TestSourceKind inputType, FileHash hash) {
        return FileInputImpl.builder()
                .inputType(inputType)
                .hash(hash)
                .build();
    }

    /**
     * rawFileHash is passed through FileHash.of(byte[]), which reduces it with Hashes.hashBytes.
     * The stored hash is therefore derived from these bytes rather than being the bytes
     * themselves.
     */
    public static FileInput of(TestSourceKind inputType, byte[] rawFileHash) {
        return FileInputImpl.builder()
            .inputType(inputType)
            .hash(FileHash.of(rawFileHash))
            .build();
    }
}
