/*
 * Holds the id store for annotation processors and the list of execution records gathered during
 * the build. Listeners call lookupId and addExecution as compilations finish. getExecutionData
 * later wraps everything collected into one data object.
 */
package com.torronix.scan.plugin.internal.annotation;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.AnnotationProcessorExecutionData_1_0;
import com.torronix.scan.eventmodel.gradle.AnnotationProcessorExecution_1_0;
import com.torronix.scan.plugin.internal.hashing.HashBasedIdStore;
import com.torronix.scan.plugin.internal.hashing.IdStore;
import com.torronix.scan.plugin.internal.javaevents.AnnotationProcessorKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps track of annotation processor ids and annotation processor executions.
 */
public final class AnnotationProcessorStore {

    private final IdStore<AnnotationProcessorKey> idStore;
    private final List<AnnotationProcessorExecution_1_0> executions;

    public AnnotationProcessorStore() {
        this(HashBasedIdStore.createDefault(), new ArrayList<>());
    }

    public AnnotationProcessorStore(final IdStore<AnnotationProcessorKey> idStore, final List<AnnotationProcessorExecution_1_0> executions) {
        this.idStore = idStore;
        this.executions = executions;
    }

    /**
     * Delegates to the id store; the returned IdAssignment carries the id plus an assigned flag,
     * which callers use to decide whether to send the processor description.
     */
    public IdStore.IdAssignment lookupId(final AnnotationProcessorKey key) {
        return idStore.assignIdWithStatus(key);
    }

    public void addExecution(final AnnotationProcessorExecution_1_0 execution) {
        executions.add(execution);
    }

    @Nullable
    public AnnotationProcessorExecutionData_1_0 getExecutionData() {
        // An empty list gives null rather than an empty data object.
        if (executions.size() == 0) {
            return null;
        }
        return new AnnotationProcessorExecutionData_1_0(executions);
    }
}
