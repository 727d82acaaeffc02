/*
 * Marks the end of an after-evaluate execution by its long id alone; the id is stored unchecked
 * and printed by toString.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "4.9")
@PluginVersion(since = "1.14")
public class ProjectAfterEvaluateExecutionFinished_1_0 implements EventData {

    /**
     * Primitive, so it can never be null and needs no check, unlike the path fields of the started
     * event.
     */
    public final long id;

    @JsonCreator
    public ProjectAfterEvaluateExecutionFinished_1_0(@HashId long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "ProjectAfterEvaluateExecutionFinished_1_0{" +
            "id=" + id +
            '}';
    }
}
