/*
 * Event payload that carries a build identifier and a report text, both required. Jackson builds
 * it through the annotated constructor, and toString prints both values in full.
 */
package com.torronix.scan.eventmodel.maven.builtincache;

import com.torronix.enterprise.util.Defensive;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;

@MavenVersion
@MavenExtensionVersion
public class MvnBuiltInCacheReport_1_0 implements EventData {

    public final String buildId;
    public final String report;

    @JsonCreator
    public MvnBuiltInCacheReport_1_0(String buildId, String report) {
        this.buildId = Defensive.notNull(buildId);
        this.report = Defensive.notNull(report);
    }

    @Override
    public String toString() {
        // The full report text goes into the output, so the string grows with the report's length.
        return "MvnBuiltInCacheReport_1_0{" +
            "buildId='" + buildId + '\'' +
            ", report='" + report + '\'' +
            '}';
    }

}
