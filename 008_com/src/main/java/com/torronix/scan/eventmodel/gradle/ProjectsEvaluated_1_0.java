/*
 * Final event with no fields, whose presence alone is the information; it cannot be subclassed.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0", until = "1.11")
public final class ProjectsEvaluated_1_0 implements EventData {

    @Override
    public String toString() {
        return "ProjectsEvaluated_1_0{" +
                '}';
    }
}
