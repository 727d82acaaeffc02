package com.torronix.scan.eventmodel.gradle.servercallback;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * Describes one edge; all three strings are required and pass through Preconditions.checkNotNull
 * before being stored.
 */
@PluginVersion(since = "4.0")
public class Edge_1_0 {

    public final String id;
    public final String publicAddress;
    public final String locationName;

    @JsonCreator
    public Edge_1_0(String id, String publicAddress, String locationName) {
        // Validation happens at construction, so a deserialized instance cannot hold whatever
        // checkNotNull rejects; later code may rely on the fields being present.
        this.id = Preconditions.checkNotNull(id);
        this.publicAddress = Preconditions.checkNotNull(publicAddress);
        this.locationName = Preconditions.checkNotNull(locationName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Edge_1_0 that = (Edge_1_0) o;
        // Equality uses every field, so two edges with the same id but a different address or
        // location are distinct.
        return Objects.equals(id, that.id) &&
            Objects.equals(publicAddress, that.publicAddress) &&
            Objects.equals(locationName, that.locationName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, publicAddress, locationName);
    }

    @Override
    public String toString() {
        return "Edge_1_0{" +
            "id='" + id + '\'' +
            ", publicAddress='" + publicAddress + '\'' +
            ", locationName='" + locationName + '\'' +
            '}';
    }
}
