/*
 * Event payload carrying only a @HashId long id, with a one-line @JsonCreator constructor that
 * stores it unchecked because a primitive long has no null case.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0", alternateSince = "2.9")
@PluginVersion(since = "1.13")
public class LoadBuildFinished_1_0 implements EventData {

    public final long id;

    @JsonCreator
    public LoadBuildFinished_1_0(@HashId long id) { this.id = id; }

    @Override
    public String toString() {
        return "LoadBuildFinished_1_0{" +
            "id=" + id +
            '}';
    }

}
