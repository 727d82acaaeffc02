/*
 * Jackson builds it through of: four diffs by input kind and three sets of affected inputs, all as
 * path hashes. InputDiff splits one kind into added, changed and deleted paths.
 */
package com.torronix.enterprise.selecttests.api.protocol.model.common;

import com.torronix.enterprise.selecttests.FilePathHash;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Set;

import org.immutables.value.Value;

/**
 * How the test target's inputs changed, by kind, as the server's debug data tells it.
 */
@Value.Style(jdkOnly = true, allParameters = true)
@Value.Immutable
public interface InputDebugData {

    /**
     * Each diff holds only hashes, so a path is found by matching its hash, not read back.
     */
    InputDiff getSourcesDiff();

    InputDiff getDependenciesDiff();

    InputDiff getConfigsDiff();

    InputDiff getResourcesDiff();

    /**
     * Three sets of affected inputs, by where they lie; like the diffs, all seven attributes are
     * required.
     */
    Set<FilePathHash> getAffectedBuildInputs();

    Set<FilePathHash> getAffectedExternalInputs();

    Set<FilePathHash> getAffectedWorkspaceInputs();

    @JsonCreator
    static InputDebugData of(
        @JsonProperty("sourcesDiff") InputDiff sourcesDiff,
        @JsonProperty("dependenciesDiff") InputDiff dependenciesDiff,
        @JsonProperty("configsDiff") InputDiff configsDiff,
        @JsonProperty("resourcesDiff") InputDiff resourcesDiff,
        @JsonProperty("affectedBuildInputs") Set<FilePathHash> affectedBuildInputs,
        @JsonProperty("affectedExternalInputs") Set<FilePathHash> affectedExternalInputs,
        @JsonProperty("affectedWorkspaceInputs") Set<FilePathHash> affectedWorkspaceInputs
    ) {
        // The generated of takes the seven values in declared order, so the argument order must
        // follow the getters.
        return ImmutableInputDebugData.of(sourcesDiff, dependenciesDiff, configsDiff, resourcesDiff,
            affectedBuildInputs, affectedExternalInputs, affectedWorkspaceInputs);
    }

    @Value.Immutable
    interface InputDiff {

        Set<FilePathHash> getAdded();

        Set<FilePathHash> getChanged();

        Set<FilePathHash> getDeleted();

        /**
         * Every set is required, so a diff with no changes must still carry three empty arrays.
         */
        @JsonCreator
        static InputDiff of(@JsonProperty("added") Set<FilePathHash> added, @JsonProperty("changed") Set<FilePathHash> changed,
                            @JsonProperty("deleted") Set<FilePathHash> deleted) {
            return ImmutableInputDiff.of(added, changed, deleted);
        }
    }
}
