/*
 * Immutable event data holding the name and id of a remote cache location, set once in the
 * Jackson-annotated constructor and exposed as public final fields; equals, hashCode and toString
 * all read the same two fields.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "2.1")
public class MvnBuildCacheRemoteFallback_1_0 implements EventData {

    public final String newRemoteCacheLocationName;
    public final String newRemoteCacheLocationId;

    @JsonCreator
    public MvnBuildCacheRemoteFallback_1_0(String newRemoteCacheLocationName,
                                    String newRemoteCacheLocationId) {
        this.newRemoteCacheLocationName = newRemoteCacheLocationName;
        this.newRemoteCacheLocationId = newRemoteCacheLocationId;
    }

    @Override
    public String toString() {
        // The printed labels are remoteCacheLocation and remoteCacheLocationId, not the field
        // names, so searches of logged output must use those labels.
        return "MvnBuildCacheRemoteFallback_1_0{" +
                "remoteCacheLocation=" + newRemoteCacheLocationName +
                ", remoteCacheLocationId=" + newRemoteCacheLocationId +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of any subclass never equals an instance of this
        // class.
        if (o == null || getClass() != o.getClass()) return false;
        MvnBuildCacheRemoteFallback_1_0 that = (MvnBuildCacheRemoteFallback_1_0) o;
        return Objects.equals(newRemoteCacheLocationName, that.newRemoteCacheLocationName)
                && Objects.equals(newRemoteCacheLocationId, that.newRemoteCacheLocationId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(newRemoteCacheLocationName, newRemoteCacheLocationId);
    }
}
