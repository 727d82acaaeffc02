/*
 * Describes, for debugging, how a test target's inputs differ, split into a source diff and a
 * dependency diff, each holding file path hashes grouped as added, changed and deleted. Immutables
 * generates the implementations that Jackson reads and writes.
 */
package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Set;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize(as = ImmutableInputDebugData.class)
@JsonDeserialize(as = ImmutableInputDebugData.class)
public interface InputDebugData {

    Diff getSourcesDiff();

    Diff getDependenciesDiff();

    @Value.Immutable
    @JsonSerialize(as = ImmutableDiff.class)
    @JsonDeserialize(as = ImmutableDiff.class)
    interface Diff {
        Set<FilePathHash> getAdded();

        Set<FilePathHash> getChanged();

        Set<FilePathHash> getDeleted();
    }
}
