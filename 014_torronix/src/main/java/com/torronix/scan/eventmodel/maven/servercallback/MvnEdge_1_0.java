/*
 * Immutable value describing an edge by id, public address and location name, created by Jackson
 * through the annotated constructor. Each of the three strings passes through
 * Preconditions.checkNotNull. equals and hashCode cover all three fields, which lets
 * MvnBuildAgentCheckInFinished_1_0 compare its preferred edge by value.
 */
package com.torronix.scan.eventmodel.maven.servercallback;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

import java.util.Objects;

@MavenExtensionVersion(since = "2.0")
public class MvnEdge_1_0 {
    public final String id;
    public final String publicAddress;
    public final String locationName;

    @JsonCreator
    public MvnEdge_1_0(String id, String publicAddress, String locationName) {
        this.id = Preconditions.checkNotNull(id);
        this.publicAddress = Preconditions.checkNotNull(publicAddress);
        this.locationName = Preconditions.checkNotNull(locationName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnEdge_1_0 mvnEdge = (MvnEdge_1_0) o;
        return Objects.equals(id, mvnEdge.id) &&
            Objects.equals(publicAddress, mvnEdge.publicAddress) &&
            Objects.equals(locationName, mvnEdge.locationName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, publicAddress, locationName);
    }

    @Override
    public String toString() {
        // Wraps each string in single quotes, so empty or padded values stay visible in the
        // output.
        return "MvnEdge_1_0{" +
            "id='" + id + '\'' +
            ", publicAddress='" + publicAddress + '\'' +
            ", locationName='" + locationName + '\'' +
            '}';
    }
}
