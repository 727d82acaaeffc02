/*
 * Wraps a list of AnnotationProcessorExecution_1_0 records into one event whose only field is
 * final and set once.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(since="5.1")
@PluginVersion(since = "2.3")
public class AnnotationProcessorExecutionData_1_0 implements EventData {
    public final List<AnnotationProcessorExecution_1_0> executions;

    @JsonCreator
    public AnnotationProcessorExecutionData_1_0(List<AnnotationProcessorExecution_1_0> executions) {
        // The list is null-checked first and then passed to ObjectSerializer.immutableCopy, whose
        // result is what the field stores.
        this.executions = ObjectSerializer.immutableCopy(ObjectSerializer.requireNonNull(executions));
    }

    @Override
    public String toString() {
        return "AnnotationProcessorExecutionData_1_0{" +
            "executions=" + executions +
            '}';
    }
}
