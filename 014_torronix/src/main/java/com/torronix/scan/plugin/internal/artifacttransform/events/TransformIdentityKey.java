/*
 * Wraps the identity string of a transform execution, taken from execute-work, identify-execution
 * or deferred-work details. Keys built from different sources for the same identity string are
 * equal and hash alike, so they share one entry in the shared execution set and one id in the node
 * id store. hashInto contributes only that string.
 */
package com.torronix.scan.plugin.internal.artifacttransform.events;

import com.torronix.scan.plugin.internal.graphnodes.TaskKeyIdentity;
import com.torronix.scan.plugin.internal.hashing.HashSink;

import java.util.Objects;

import org.gradle.operations.dependencies.transforms.IdentifyTransformExecutionProgressDetails;
import org.gradle.operations.execution.ExecuteDeferredWorkProgressDetails;
import org.gradle.operations.execution.ExecuteWorkBuildOperationType;

/**
 * A Key that maps to unique Identity value of a transform execution
 */
public final class TransformIdentityKey implements TaskKeyIdentity {
    /**
     * The sole state; equality, hashCode and hashInto all derive from it.
     */
    private final String identity;

    private TransformIdentityKey(String identity) {
        this.identity = identity;
    }

    public static TransformIdentityKey fromDetails(ExecuteWorkBuildOperationType.Details d) {
        return new TransformIdentityKey(d.getIdentity());
    }

    public static TransformIdentityKey fromIdentifyDetails(IdentifyTransformExecutionProgressDetails d) {
        return new TransformIdentityKey(d.getIdentity());
    }

    /**
     * The skipped handler uses this factory; its keys are checked against those added by execution
     * starts.
     */
    public static TransformIdentityKey fromDeferredDetails(ExecuteDeferredWorkProgressDetails d) {
        return new TransformIdentityKey(d.getIdentity());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TransformIdentityKey that = (TransformIdentityKey) o;
        return Objects.equals(identity, that.identity);
    }

    @Override
    public int hashCode() {
        return Objects.hash(identity);
    }

    @Override
    public void hashInto(HashSink spec) {
        spec.hashString(identity);
    }
}
