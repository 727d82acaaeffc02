/*
 * Decides how the fragments for one destination become the final file, using merge strategies
 * registered per exact destination path. A single fragment is simply moved into place, while
 * several fragments require a registered OutputMerge. accepts is the check callers run before
 * mergeOutputs. Move and merge failures surface as OutputMergeException, carrying the destination
 * and fragment paths.
 */
package com.torronix.enterprise.testdistribution.client.output;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class OutputMergeRegistry {

    private final Map<Path, OutputMerge> merges;

    public OutputMergeRegistry(Map<Path, OutputMerge> merges) {
        // Copied and wrapped, so later changes to the caller's map do not change which
        // destinations are mergeable.
        this.merges = Collections.unmodifiableMap(new HashMap<>(merges));
    }

    boolean accepts(Path destination, List<Path> fragments) {
        // Lookup uses exact Path equality, so a key must match the destination exactly as passed
        // in. An empty fragment list is accepted only when a merge is registered.
        return merges.containsKey(destination) || fragments.size() == 1;
    }

    void mergeOutputs(Path destination, List<Path> fragments) {
        // One fragment is moved even when a merge is registered, so a strategy runs only for zero
        // or two or more fragments.
        if (fragments.size() == 1) {
            moveFragment(fragments.get(0), destination);
        } else {
            mergeWithMerger(destination, fragments);
        }
    }

    private static void moveFragment(Path fragment, Path destination) {
        try {
            // The parent must exist before the move, and the move replaces any existing file.
            Files.createDirectories(destination.getParent());
            Files.move(fragment, destination, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new OutputMergeException("Unable to move fragment " + fragment.toString() + " to destination " + destination.toString(), e);
        }
    }

    private void mergeWithMerger(Path destination, List<Path> fragments) {
        OutputMerge outputMerge = lookupMerge(destination);
        try {
            Files.createDirectories(destination.getParent());
            outputMerge.merge(destination, fragments);
        } catch (Exception ex) {
            throw new OutputMergeException(describeFailure(destination, fragments, outputMerge), ex);
        }
    }

    private OutputMerge lookupMerge(Path destination) {
        OutputMerge outputMerge = merges.get(destination);
        // Reached only when mergeOutputs is called without a passing accepts check; it is thrown
        // outside the try, so it is not wrapped as OutputMergeException.
        if (outputMerge == null) {
            throw new IllegalStateException("No output merge available for destination " + destination);
        }
        return outputMerge;
    }

    /**
     * Builds a multi-line message naming the strategy class, then the destination, then each
     * fragment indented by two spaces.
     */
    private static String describeFailure(Path destination, List<Path> fragments, OutputMerge outputMerge) {
        String fragmentPaths = fragments.stream()
            .map(Path::toString)
            .map(p -> "  " + p)
            .collect(Collectors.joining("\n"));
        return "Error while merging output fragments using " + outputMerge.getClass().getName()
            + "\ndestination:\n  " + destination.toString()
            + "\nfragments:\n" + fragmentPaths;
    }
}
