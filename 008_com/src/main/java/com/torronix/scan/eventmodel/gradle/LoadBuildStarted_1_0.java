/*
 * Event payload pairing a @HashId long id with a build path; it is the base of
 * LoadBuildStarted_1_1, which reuses these public final fields and the nonNull handling of
 * buildPath through super.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0", alternateSince = "2.9")
@PluginVersion(since = "1.13", until = "1.15")
public class LoadBuildStarted_1_0 implements EventData {

    public final long id;
    public final String buildPath;

    @JsonCreator
    public LoadBuildStarted_1_0(@HashId long id, String buildPath) {
        this.id = id;
        this.buildPath = ObjectSerializer.nonNull(buildPath);
    }

    @Override
    public String toString() {
        return "LoadBuildStarted_1_0{" +
            "id=" + id +
            ", buildPath='" + buildPath + '\'' +
            '}';
    }

}
