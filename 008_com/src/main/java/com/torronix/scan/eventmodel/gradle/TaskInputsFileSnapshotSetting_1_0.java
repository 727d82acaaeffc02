/*
 * Event carrying a single flag that records whether task input file snapshotting is enabled. The
 * flag is set in the constructor and cannot change afterwards.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "5.0")
@PluginVersion(since = "2.1")
public class TaskInputsFileSnapshotSetting_1_0 implements EventData {

    public final boolean enabled;

    @JsonCreator
    public TaskInputsFileSnapshotSetting_1_0(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "TaskInputsFileSnapshotSetting_1_0{" +
            "enabled=" + enabled +
            '}';
    }
}
