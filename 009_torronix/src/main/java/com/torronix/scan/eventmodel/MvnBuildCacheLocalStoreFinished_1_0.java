/*
 * Immutable event payload with a required long id, an optional stored flag and an optional failure
 * id, assigned unchecked by the Jackson constructor.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@MavenVersion
@MavenExtensionVersion
public class MvnBuildCacheLocalStoreFinished_1_0 implements EventData {
    public final long id;
    /**
     * Boolean rather than boolean, so null stays distinct from false and prints as null in
     * toString.
     */
    @Nullable
    public final Boolean stored;
    @Nullable
    public final Long failureId;

    @JsonCreator
    public MvnBuildCacheLocalStoreFinished_1_0(@HashId long id, @Nullable Boolean stored, @Nullable @HashId Long failureId) {
        this.id = id;
        this.stored = stored;
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        return "MvnBuildCacheLocalStoreFinished_1_0{" +
            "id=" + id +
            ", stored=" + stored +
            ", failureId=" + failureId +
            '}';
    }
}
