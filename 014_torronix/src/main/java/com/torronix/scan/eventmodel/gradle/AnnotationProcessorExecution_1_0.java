/*
 * Records one annotation processor run as three longs: two values marked @HashId for the processor
 * and the task, plus a duration. It does not implement EventData itself.
 * AnnotationProcessorExecutionData_1_0 carries these as list elements, and that list's equality
 * rests on the field-by-field equals here.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "5.1")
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
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AnnotationProcessorExecution_1_0 that = (AnnotationProcessorExecution_1_0) o;
        return annotationProcessor == that.annotationProcessor &&
            task == that.task &&
            duration == that.duration;
    }

    @Override
    public int hashCode() {
        // Each long is boxed and hashed with Long.hashCode. For processor 1, task 2 and duration 3
        // the result is 31*(31*(31+1)+2)+3 = 30817.
        return Objects.hash(annotationProcessor, task, duration);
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
