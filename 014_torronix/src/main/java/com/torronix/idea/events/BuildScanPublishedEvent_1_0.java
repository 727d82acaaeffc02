/*
 * Immutable event value carrying the identifier and address of a published build scan, built by
 * Jackson through the annotated two-argument constructor and compared by both fields.
 */
package com.torronix.idea.events;

import com.torronix.obfuscation.Keep;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.net.URI;

@Keep
@PluginVersion(since = "4.1.1")
@MavenExtensionVersion(since = "2.2.1")
public class BuildScanPublishedEvent_1_0 implements DevelocityIdeaEvent {

    public final String buildScanId;
    public final URI buildScanUri;

    /**
     * Marked as the Jackson creator, so deserialization builds instances through this constructor
     * rather than by setting the final fields directly.
     */
    @JsonCreator
    public BuildScanPublishedEvent_1_0(String buildScanId, URI buildScanUri) {
        this.buildScanId = buildScanId;
        this.buildScanUri = buildScanUri;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        BuildScanPublishedEvent_1_0 event = (BuildScanPublishedEvent_1_0) o;
        return buildScanId.equals(event.buildScanId)
                && buildScanUri.equals(event.buildScanUri);
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes as 31 times the id hash plus the URI hash, matching
        // equals, which compares the same two fields.
        return 31 * buildScanId.hashCode() + buildScanUri.hashCode();
    }

    @Override
    public String toString() {
        return "BuildScanPublishedEvent_1_0{" +
                "buildScanId='" + buildScanId + '\'' +
                ", buildScanUri=" + buildScanUri +
                '}';
    }
}
