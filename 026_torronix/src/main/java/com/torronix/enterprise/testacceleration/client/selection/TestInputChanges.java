/*
 * Lists which inputs of a test target changed, as path strings rather than hashes: added, changed
 * and deleted files for sources, dependencies, configs and resources, plus three sets of affected
 * inputs. fromDebugData builds it from InputDebugData by passing each hash set through a resolver
 * the caller supplies. The value is immutable, and Jackson reads it into the generated
 * ImmutableTestInputChanges.
 */
package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.enterprise.selecttests.FilePathHash;
import com.torronix.enterprise.selecttests.api.protocol.model.common.InputDebugData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.Set;
import java.util.function.Function;

import org.immutables.value.Value;

/**
 * allParameters makes the generated of factory take all seven attributes in declaration order,
 * which the call in fromDebugData depends on.
 */
@Value.Style(allParameters = true)
@Value.Immutable
@JsonDeserialize(as = ImmutableTestInputChanges.class)
public interface TestInputChanges {

    /**
     * Calls the resolver fifteen times, three per diff times four diffs plus three affected-input
     * sets, and stores each returned set as is. The arguments must follow the getter order below:
     * sources, dependencies, configs, resources, then build, external and workspace inputs.
     */
    static TestInputChanges fromDebugData(InputDebugData inputDebugData, Function<Set<FilePathHash>, Set<String>> filePathHashResolver) {
        InputDebugData.InputDiff sourcesDiff = inputDebugData.getSourcesDiff();
        InputDebugData.InputDiff dependenciesDiff = inputDebugData.getDependenciesDiff();
        InputDebugData.InputDiff configsDiff = inputDebugData.getConfigsDiff();
        InputDebugData.InputDiff resourcesDiff = inputDebugData.getResourcesDiff();

        return ImmutableTestInputChanges.of(
            ImmutableFileChanges.of(
                filePathHashResolver.apply(sourcesDiff.getAdded()),
                filePathHashResolver.apply(sourcesDiff.getChanged()),
                filePathHashResolver.apply(sourcesDiff.getDeleted())
            ),
            ImmutableFileChanges.of(
                filePathHashResolver.apply(dependenciesDiff.getAdded()),
                filePathHashResolver.apply(dependenciesDiff.getChanged()),
                filePathHashResolver.apply(dependenciesDiff.getDeleted())
            ),
            ImmutableFileChanges.of(
                filePathHashResolver.apply(configsDiff.getAdded()),
                filePathHashResolver.apply(configsDiff.getChanged()),
                filePathHashResolver.apply(configsDiff.getDeleted())
            ),
            ImmutableFileChanges.of(
                filePathHashResolver.apply(resourcesDiff.getAdded()),
                filePathHashResolver.apply(resourcesDiff.getChanged()),
                filePathHashResolver.apply(resourcesDiff.getDeleted())
            ),
            filePathHashResolver.apply(inputDebugData.getAffectedBuildInputs()),
            filePathHashResolver.apply(inputDebugData.getAffectedExternalInputs()),
            filePathHashResolver.apply(inputDebugData.getAffectedWorkspaceInputs())
        );
    }

    FileChanges getSourceChanges();
    FileChanges getDependencyChanges();
    FileChanges getConfigChanges();
    FileChanges getResourceChanges();

    Set<String> getAffectedBuildInputs();
    Set<String> getAffectedExternalInputs();
    Set<String> getAffectedWorkspaceInputs();

    @Value.Immutable
    @JsonDeserialize(as = ImmutableFileChanges.class)
    interface FileChanges {
        Set<String> getAdded();
        Set<String> getChanged();
        Set<String> getDeleted();

        /**
         * Derived from the three sets, so JsonIgnore keeps it out of the JSON that is written and
         * read; it is true only when added, changed and deleted are all empty.
         */
        @JsonIgnore
        default boolean isEmpty() {
            return getAdded().isEmpty() && getChanged().isEmpty() && getDeleted().isEmpty();
        }
    }
}
