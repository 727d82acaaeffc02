/*
 * Carries a build id and a report string as an EventData record; both are required non-null, and
 * equality and hashing use exactly those two fields.
 */
package com.torronix.scan.eventmodel.maven.builtincache;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(
        since = "3.9.0"
)
@MavenExtensionVersion(
        since = "1.17"
)
public class MvnBuiltInCacheReport_1_0 implements EventData {
    public final String buildId;
    public final String report;

    @JsonCreator
    public MvnBuiltInCacheReport_1_0(String buildId, String report) {
        // checkNotNull returns its argument, so each assignment both validates and stores, and
        // buildId is checked before report.
        this.buildId = Preconditions.checkNotNull(buildId);
        this.report = Preconditions.checkNotNull(report);
    }

    @Override
    public boolean equals(Object o) {
        // The identity shortcut comes before the field comparison; distinct objects are equal only
        // with the same runtime class and equal buildId and report strings.
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            MvnBuiltInCacheReport_1_0 that = (MvnBuiltInCacheReport_1_0)o;
            return Objects.equals(this.buildId, that.buildId) && Objects.equals(this.report, that.report);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.buildId, this.report);
    }

    @Override
    public String toString() {
        return "MvnBuiltInCacheReport_1_0{buildId='" + this.buildId + '\'' + ", report='" + this.report + '\'' + '}';
    }
}
