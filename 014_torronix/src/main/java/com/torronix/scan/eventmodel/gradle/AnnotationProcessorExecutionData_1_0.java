/*
 * Wraps a list of annotation processor executions as one event payload, built by Jackson through
 * the @JsonCreator constructor. Equality, hashing and toString all delegate to the list and follow
 * the List contract. Two payloads are equal only when their lists hold equal
 * AnnotationProcessorExecution_1_0 elements in the same order.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@GradleVersion(since = "5.1")
@PluginVersion(since = "2.3")
public class AnnotationProcessorExecutionData_1_0 implements EventData {

    public final List<AnnotationProcessorExecution_1_0> executions;

    @JsonCreator
    public AnnotationProcessorExecutionData_1_0(List<AnnotationProcessorExecution_1_0> executions) {
        this.executions = Preconditions.checkNotNull(executions);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AnnotationProcessorExecutionData_1_0 that = (AnnotationProcessorExecutionData_1_0) o;
        return Objects.equals(executions, that.executions);
    }

    @Override
    public int hashCode() {
        // Objects.hash with a single argument yields 31 plus the list's hashCode, not the list's
        // hashCode itself.
        return Objects.hash(executions);
    }

    @Override
    public String toString() {
        return "AnnotationProcessorExecutionData_1_0{" +
            "executions=" + executions +
            '}';
    }
}
