/*
 * Immutable record of one fingerprint plus a map from path hash to that file's input kind and
 * content hash. The map keys are read back from decimal text.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection2;

import java.util.Map;

import org.immutables.value.Value;

@com.torronix.enterprise.testdistribution.obfuscated.l.f(e = FileSnapshotImpl.class)
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = FileSnapshotImpl.class)
@Value.Immutable
public interface FileSnapshot {

    ClassNameHashBytes getInputFingerprint();

    /**
     * The annotation names FilePathHashKeyDeserializer for this map's keys, because a FilePathHash
     * key arrives as text.
     */
    @com.torronix.enterprise.testdistribution.obfuscated.l.c(c = FilePathHashKeyDeserializer.class)
    Map<FilePathHash, FileInput> getFileInputs();


    /**
     * Map keys are written as the decimal value of the path hash.
     */
    class FilePathHashKeyDeserializer extends com.torronix.enterprise.testdistribution.obfuscated.k.q {

        @Override
        public Object deserializeKey(String key, com.torronix.enterprise.testdistribution.obfuscated.k.h ctxt) {
            // For example, key "42" gives a FilePathHash whose value is 42, and "-7" gives -7.
            // Text that is not a decimal long, or lies outside the long range, throws
            // NumberFormatException.
            return FilePathHash.of(Long.parseLong(key));
        }
    }
}
