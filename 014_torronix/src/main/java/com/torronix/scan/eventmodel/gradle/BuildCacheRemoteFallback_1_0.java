/*
 * Immutable event record for a switch to a different remote cache location, holding the new
 * location's name and id. Both values are required: the constructor rejects null for either, so
 * deserialization through it fails when one is missing.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since="5.0")
@PluginVersion(since="4.1")
public class BuildCacheRemoteFallback_1_0 implements EventData {
    public final String newRemoteCacheLocationName;
    public final String newRemoteCacheLocationId;

    @JsonCreator
    public BuildCacheRemoteFallback_1_0(String newRemoteCacheLocationName, String newRemoteCacheLocationId) {
        this.newRemoteCacheLocationName = Preconditions.checkNotNull(newRemoteCacheLocationName);
        // The name is checked first, so when both values are null the exception comes from the
        // name check.
        this.newRemoteCacheLocationId = Preconditions.checkNotNull(newRemoteCacheLocationId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BuildCacheRemoteFallback_1_0 that = (BuildCacheRemoteFallback_1_0) o;
        // Because neither field can be null, Objects.equals here behaves as plain String equality.
        return Objects.equals(newRemoteCacheLocationName, that.newRemoteCacheLocationName) && Objects.equals(newRemoteCacheLocationId, that.newRemoteCacheLocationId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(newRemoteCacheLocationName, newRemoteCacheLocationId);
    }

    @Override
    public String toString() {
        // The labels printed, remoteCacheLocation and remoteCacheLocationId, differ from the field
        // names, so log searches must use these labels.
        return "BuildCacheRemoteFallback_1_0{" +
            "remoteCacheLocation=" + newRemoteCacheLocationName +
            ", remoteCacheLocationId=" + newRemoteCacheLocationId +
            '}';
    }
}
