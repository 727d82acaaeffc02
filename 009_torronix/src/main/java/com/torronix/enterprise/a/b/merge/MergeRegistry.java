/*
 * Maps destination paths to the strategy that combines several fragments into one output file. A
 * single fragment is always moved into place, while several fragments need a registered strategy.
 * I/O and strategy failures are rethrown as unchecked MergeException with the paths involved.
 */
package com.torronix.enterprise.a.b.merge;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class MergeRegistry {
    private final Map<Path, OutputMerge> merges;

    public MergeRegistry(Map<Path, OutputMerge> merges) {
        // Copied into an unmodifiable map, so later changes to the caller's map do not affect
        // lookups.
        this.merges = Collections.unmodifiableMap(new HashMap<>(merges));
    }

    boolean canMerge(Path destination, List<Path> fragments) {
        // With zero fragments this is true only when a merge is registered, and that strategy then
        // receives an empty list.
        return merges.containsKey(destination) || fragments.size() == 1;
    }

    void mergeFragments(Path destination, List<Path> fragments) {
        // A single fragment is moved even when a strategy is registered for the destination.
        if (fragments.size() == 1) {
            // There is only a single output, we can now simply move it in
            moveFragment(fragments.get(0), destination);
        } else {
            // There are multiple outputs, we need to merge
            mergeWithOutputMerge(destination, fragments);
        }
    }

    private static void moveFragment(Path fragment, Path destination) {
        try {
            Files.createDirectories(destination.getParent());
            Files.move(fragment, destination, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new MergeException("Unable to move fragment " + fragment.toString() + " to destination " + destination.toString(), e);
        }
    }

    private void mergeWithOutputMerge(Path destination, List<Path> fragments) {
        // Looked up outside the try, so a missing strategy surfaces as IllegalStateException
        // rather than MergeException.
        OutputMerge outputMerge = findOutputMerge(destination);
        try {
            Files.createDirectories(destination.getParent());
            outputMerge.merge(destination, fragments);
        } catch (Exception ex) {
            throw new MergeException(describeMergeFailure(destination, fragments, outputMerge), ex);
        }
    }

    private OutputMerge findOutputMerge(Path destination) {
        OutputMerge outputMerge = merges.get(destination);
        if (outputMerge == null) {
            throw new IllegalStateException("No output merge available for destination " + destination);
        }
        return outputMerge;
    }

    private static String describeMergeFailure(Path destination, List<Path> fragments, OutputMerge outputMerge) {
        // Each fragment goes on its own line, indented by two spaces, below the strategy class
        // name and destination.
        String fragmentPaths = fragments.stream().map(Path::toString).map(p -> "  " + p).collect(Collectors.joining("\n"));
        return "Error while merging output fragments using " + outputMerge.getClass().getName() + "\n" +
            "destination:\n" +
            "  " + destination.toString() + "\n" +
            "fragments:\n" +
            fragmentPaths;
    }
}
