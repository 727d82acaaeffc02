/*
 * Records one execution as two ids and a duration; it is not an EventData itself but an element of
 * the list in AnnotationProcessorExecutionData_1_0.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since="5.1")
@PluginVersion(since = "2.3")
public class AnnotationProcessorExecution_1_0 {
    public final long annotationProcessor;

    public final long task;

    public final long duration;

    @JsonCreator
    public AnnotationProcessorExecution_1_0(@HashId long annotationProcessor, @HashId long task, long duration) {
        this.annotationProcessor = annotationProcessor;
        this.task = task;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "AnnotationProcessorExecution_1_0{" +
            "annotationProcessor=" + annotationProcessor +
            ", task=" + task +
            ", duration=" + duration +
            '}';
    }
}
