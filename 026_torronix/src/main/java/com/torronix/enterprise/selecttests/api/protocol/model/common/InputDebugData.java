package com.torronix.enterprise.selecttests.api.protocol.model.common;

import com.torronix.enterprise.selecttests.FilePathHash;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Set;

import org.immutables.value.Value;

/**
 * How the test target's inputs changed, by kind, as the server's debug data tells it.
 */
@Value.Immutable
@JsonSerialize(as = ImmutableInputDebugData.class)
@JsonDeserialize(as = ImmutableInputDebugData.class)
public interface InputDebugData {

    InputDiff getSourcesDiff();

    InputDiff getDependenciesDiff();

    InputDiff getConfigsDiff();

    InputDiff getResourcesDiff();

    Set<FilePathHash> getAffectedBuildInputs();

    Set<FilePathHash> getAffectedExternalInputs();

    Set<FilePathHash> getAffectedWorkspaceInputs();

    @Value.Immutable
    @JsonSerialize(as = ImmutableInputDiff.class)
    @JsonDeserialize(as = ImmutableInputDiff.class)
    interface InputDiff {

        Set<FilePathHash> getAdded();

        Set<FilePathHash> getChanged();

        Set<FilePathHash> getDeleted();
    }
}
