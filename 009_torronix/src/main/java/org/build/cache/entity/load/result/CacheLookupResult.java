package org.build.cache.entity.load.result;

import java.util.Map;

import org.build.cache.entity.origin.OriginMetadata;
import org.snapshotting.core.fingerprint.FileCollectionFingerprint;

/**
 * A cache hit: the outputs that were unpacked, by output name, and the origin of the entry.
 */
public final class CacheLookupResult {

    private final Map<String, FileCollectionFingerprint> outputFingerprints;
    private final OriginMetadata originMetadata;

    public CacheLookupResult(Map<String, FileCollectionFingerprint> outputFingerprints, OriginMetadata originMetadata) {
        this.outputFingerprints = outputFingerprints;
        this.originMetadata = originMetadata;
    }

    public Map<String, FileCollectionFingerprint> outputFingerprints() {
        return outputFingerprints;
    }

    public OriginMetadata originMetadata() {
        return originMetadata;
    }
}
