/*
 * Collects annotation processor ids and executions during a build. lookup assigns or reuses an id
 * for each processor key through the IdStore, and addExecution appends to a list. toExecutionData
 * then wraps that list into a single data object.
 */
package com.torronix.scan.plugin.internal.javaevents;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.AnnotationProcessorExecutionData_1_0;
import com.torronix.scan.eventmodel.gradle.AnnotationProcessorExecution_1_0;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Store of information about annotation processors and their executions.
 */

public final class AnnotationProcessorCollector {
    // Annotation Processor Key -> Ref
    private final IdStore<AnnotationProcessorKey> idStore;
    /**
     * Kept in the order addExecution is called, and passed as-is to the
     * AnnotationProcessorExecutionData_1_0 constructor.
     */
    private final List<AnnotationProcessorExecution_1_0> executions;

    public AnnotationProcessorCollector() {
        this(HashBasedIdStore.createDefault(), new ArrayList<>());
    }

    public AnnotationProcessorCollector(IdStore<AnnotationProcessorKey> idStore, List<AnnotationProcessorExecution_1_0> executions) {
        this.idStore = idStore;
        this.executions = executions;
    }

    /**
     * Callers use the assigned flag on the result to tell a newly seen key from one that already
     * has an id.
     */
    public IdStore.IdAssignment lookup(AnnotationProcessorKey key) {
        return idStore.assignIdWithStatus(key);
    }

    public void addExecution(AnnotationProcessorExecution_1_0 execution) {
        executions.add(execution);
    }

    // Collected executions, or null when none were recorded
    @Nullable
    public AnnotationProcessorExecutionData_1_0 toExecutionData() {
        // An empty list yields null rather than an empty data object.
        if (executions.size() == 0) {
            return null;
        }

        return new AnnotationProcessorExecutionData_1_0(executions);
    }
}
