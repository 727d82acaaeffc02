/*
 * Value key for a repository, referring to its release and snapshot policies and its mirrored
 * repositories by long ids rather than by objects. hashInto writes id, url, both policy ids and
 * the mirrored id list in a fixed order. equals and hashCode use the same five fields.
 */
package com.torronix.maven.scan.extension.internal.capture.dependencies.graph;

import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;

import java.util.List;
import java.util.Objects;

/**
 * A repository as recorded: its id, URL, the ids of its release and snapshot policies and of the
 * repositories it mirrors.
 */
final class RepositoryKey implements Hashable {

    private final String id;
    private final String url;
    private final long releasePolicyId;
    private final long snapshotPolicyId;
    /**
     * The list must not be null, because equals calls its equals directly. List equality depends
     * on order, so the same ids in another order form a different key.
     */
    private final List<Long> mirroredRepositoryIds;

    RepositoryKey(String id, String url, long releasePolicyId, long snapshotPolicyId, List<Long> mirroredRepositoryIds) {
        this.id = id;
        this.url = url;
        this.releasePolicyId = releasePolicyId;
        this.snapshotPolicyId = snapshotPolicyId;
        this.mirroredRepositoryIds = mirroredRepositoryIds;
    }

    @Override
    public void hashInto(HashSink sink) {
        sink.hashString(id);
        sink.hashString(url);
        sink.hashLong(releasePolicyId);
        sink.hashLong(snapshotPolicyId);
        // The mirrored ids are hashed last, after the two policy ids.
        sink.hashLongs(mirroredRepositoryIds);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RepositoryKey that = (RepositoryKey) o;
        return releasePolicyId == that.releasePolicyId && snapshotPolicyId == that.snapshotPolicyId && Objects.equals(id, that.id)
            && Objects.equals(url, that.url) && mirroredRepositoryIds.equals(that.mirroredRepositoryIds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, url, releasePolicyId, snapshotPolicyId, mirroredRepositoryIds);
    }
}
