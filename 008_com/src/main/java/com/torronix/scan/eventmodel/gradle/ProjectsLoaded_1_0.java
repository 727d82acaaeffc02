/*
 * Event with no fields; unlike ProjectsEvaluated_1_0 it is not final.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;

@GradleVersion(since = "2.0", except = "2.9", until = "4.5")
@PluginVersion(since = "1.0", until = "1.12")
public class ProjectsLoaded_1_0 implements EventData {

    @Override
    public String toString() {
        return "ProjectsLoaded_1_0{" +
                '}';
    }
}
