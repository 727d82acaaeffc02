/*
 * Event record pairing a long id with a buildPath string; both are stored as given, with no
 * checkNotNull call.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion("4.3")
@PluginVersion(since = "1.14")
public class BuildSrcBuildStarted_1_0 implements EventData {

    public final long id;

    /**
     * May be null; toString then prints buildPath='null', because the quotes around it are literal
     * text.
     */
    @Nullable(value = "for Gradle < 4.6")
    public final String buildPath;

    @JsonCreator
    public BuildSrcBuildStarted_1_0(@HashId long id, @Nullable String buildPath) {
        this.id = id;
        this.buildPath = buildPath;
    }

    @Override
    public String toString() {
        return "BuildSrcBuildStarted_1_0{" +
                "id=" + id +
                ", buildPath='" + buildPath + '\'' +
                '}';
    }

}
