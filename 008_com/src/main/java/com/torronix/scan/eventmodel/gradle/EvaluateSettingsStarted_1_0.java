/*
 * Event payload pairing a @HashId long id with a build path string; Jackson builds it through the
 * @JsonCreator constructor and toString prints both values.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0", alternateSince = "2.9")
@PluginVersion(since = "1.13")
public class EvaluateSettingsStarted_1_0 implements EventData {

    public final long id;
    public final String buildPath;

    /**
     * Only buildPath needs the nonNull step, because the primitive id cannot be null.
     */
    @JsonCreator
    public EvaluateSettingsStarted_1_0(@HashId long id, String buildPath) {
        this.id = id;
        this.buildPath = ObjectSerializer.nonNull(buildPath);
    }

    @Override
    public String toString() {
        return "EvaluateSettingsStarted_1_0{" +
            "id=" + id +
            ", buildPath='" + buildPath + '\'' +
            '}';
    }

}
