/*
 * Event record holding a list of annotation processor executions, each an
 * AnnotationProcessorExecution_1_0 entry; Jackson builds it through the single-argument
 * constructor.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion
@PluginVersion
public class AnnotationProcessorExecutionData_1_0 implements EventData {
    public final List<AnnotationProcessorExecution_1_0> executions;

    @JsonCreator
    public AnnotationProcessorExecutionData_1_0(List<AnnotationProcessorExecution_1_0> executions) {
        // The list is checked with requireNonNull first, and only that result is handed to
        // checkNoNullElements for the per-element check.
        this.executions = Preconditions.checkNoNullElements(Preconditions.requireNonNull(executions));
    }


    @Override
    public String toString() {
        return "AnnotationProcessorExecutionData_1_0{" +
            "executions=" + executions +
            '}';
    }
}
