/*
 * Pairs a fingerprint held as RawBytes with a map from path hashes to the FileInput for each path.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import java.util.Map;

import org.immutables.value.Value;

@com.torronix.enterprise.testdistribution.obfuscated.l.f(e = InputSnapshotImpl.class)
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = InputSnapshotImpl.class)
@Value.Immutable
public interface InputSnapshot {
    RawBytes getInputFingerprint();

    /**
     * PathHashKeyDeserializer, named here, turns each key string back into a PathHash.
     */
    @com.torronix.enterprise.testdistribution.obfuscated.l.c(c = PathHashKeyDeserializer.class)
    Map<PathHash, FileInput> getFileInputs();
}
