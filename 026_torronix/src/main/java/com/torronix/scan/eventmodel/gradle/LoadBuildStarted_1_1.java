/*
 * Extends the build-load start event with an optional includedBy string. That field also carries
 * the Gradle version marker at field level.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion
@PluginVersion
public class LoadBuildStarted_1_1 extends LoadBuildStarted_1_0 {
    @GradleVersion
    @Nullable
    public final String includedBy;

    @JsonCreator
    public LoadBuildStarted_1_1(@HashId long id, String buildPath, @Nullable String includedBy) {
        super(id, buildPath);
        // There is no check here, so a null includedBy is stored as is, and toString then prints
        // it as 'null'.
        this.includedBy = includedBy;
    }

    @Override
    public String toString() {
        return "LoadBuildStarted_1_1{" +
                "includedBy='" + includedBy + '\'' +
                ", id=" + id +
                ", buildPath='" + buildPath + '\'' +
                '}';
    }
}
