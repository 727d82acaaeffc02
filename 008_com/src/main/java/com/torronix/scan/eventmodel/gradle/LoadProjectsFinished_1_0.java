/*
 * Event payload holding just a @HashId long id, assigned in a one-line @JsonCreator constructor;
 * toString prints it as LoadProjectsFinished_1_0{id=...}.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0", alternateSince = "2.9")
@PluginVersion(since = "1.13")
public class LoadProjectsFinished_1_0 implements EventData {

    public final long id;

    @JsonCreator
    public LoadProjectsFinished_1_0(@HashId long id) { this.id = id; }

    @Override
    public String toString() {
        return "LoadProjectsFinished_1_0{" +
            "id=" + id +
            '}';
    }

}
