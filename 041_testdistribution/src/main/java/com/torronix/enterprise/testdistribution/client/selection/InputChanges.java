/*
 * Describes how the test selection input changed, split into source-file changes and
 * dependency-file changes, each given as sets of added, changed and deleted paths. fromDebugData
 * builds one from a SelectionDiff by passing each of its six path-hash sets through a
 * caller-supplied resolver that turns hashes into path strings. FileChanges can then report
 * whether a group holds no change at all.
 */
package com.torronix.enterprise.testdistribution.client.selection;

import com.torronix.enterprise.testdistribution.obfuscated.fingerprint.PathHash;
import com.torronix.enterprise.testdistribution.obfuscated.fingerprint.SelectionDiff;

import java.util.Set;
import java.util.function.Function;

import org.immutables.value.Value;

/**
 * Changes to the test selection input.
 */
@com.torronix.enterprise.testdistribution.obfuscated.l.c(g = ImmutableInputChanges.class)
@Value.Immutable
public interface InputChanges {

    /**
     * Added, changed, and deleted files with sources.
     */
    FileChanges getSourceChanges();

    /**
     * Added, changed, and deleted dependency files.
     */
    FileChanges getDependencyChanges();

    /**
     * The resolver is called once per set, six times in all, and its output is used as the path
     * set directly. Java evaluates the arguments left to right, so the calls run in this order:
     * sources added, changed and deleted, then dependencies in the same order.
     */
    static InputChanges fromDebugData(SelectionDiff inputDebugData, Function<Set<PathHash>, Set<String>> filePathHashResolver) {
        SelectionDiff.TestSetDiff sourceDiff = inputDebugData.getSourcesDiff();
        SelectionDiff.TestSetDiff dependenciesDiff = inputDebugData.getDependenciesDiff();

        return ImmutableInputChanges.of(
                ImmutableFileChanges.of(filePathHashResolver.apply(sourceDiff.getAdded()),
                        filePathHashResolver.apply(sourceDiff.getChanged()),
                        filePathHashResolver.apply(sourceDiff.getDeleted())),
                ImmutableFileChanges.of(filePathHashResolver.apply(dependenciesDiff.getAdded()),
                        filePathHashResolver.apply(dependenciesDiff.getChanged()),
                        filePathHashResolver.apply(dependenciesDiff.getDeleted())));
    }


    @com.torronix.enterprise.testdistribution.obfuscated.l.c(g = ImmutableFileChanges.class)
    @Value.Immutable
    interface FileChanges {

        /**
         * The added file paths.
         */
        Set<String> getAdded();

        /**
         * The changed file paths.
         */
        Set<String> getChanged();

        /**
         * The deleted file paths.
         */
        Set<String> getDeleted();

        /**
         * Whether there were no changes.
         */
        @com.torronix.enterprise.testdistribution.obfuscated.a.o
        default boolean isEmpty2() {
            // True only when all three sets are empty; for example, one deleted file and nothing
            // else gives false.
            return getAdded().isEmpty() && getChanged().isEmpty() && getDeleted().isEmpty();
        }
    }
}
