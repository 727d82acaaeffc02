/*
 * Extends the build-start payload with an optional includedBy path and leaves id and buildPath to
 * the parent constructor.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "4.10")
@PluginVersion(since = "1.16")
public class LoadBuildStarted_1_1 extends LoadBuildStarted_1_0 {

    @Nullable(description = "when the build is the root build")
    @GradleVersion(since = "4.10")
    public final String includedBy;

    /**
     * includedBy is stored as given, and null marks the root build.
     */
    @JsonCreator
    public LoadBuildStarted_1_1(@HashId long id, String buildPath, @Nullable String includedBy) {
        super(id, buildPath);
        this.includedBy = includedBy;
    }

    @Override
    public String toString() {
        // includedBy is printed before the inherited fields, and for a root build it appears as
        // includedBy='null'.
        return "LoadBuildStarted_1_1{" +
            "includedBy='" + includedBy + '\'' +
            ", id=" + id +
            ", buildPath='" + buildPath + '\'' +
            '}';
    }

}
