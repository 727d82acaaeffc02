/*
 * Maps destination paths to OutputMerge strategies and commits the fragments of one output file. A
 * single fragment with no registered strategy is moved into place; otherwise the registered
 * strategy combines the fragments. The map is copied and wrapped unmodifiable at construction, so
 * later changes to the caller's map have no effect. Callers check isMergeable before merge,
 * because merge with several fragments and no strategy throws IllegalStateException.
 */
package com.torronix.enterprise.testacceleration.client.output;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class OutputMergeRegistry {

    private final Map<Path, OutputMerge> merges;

    public OutputMergeRegistry(Map<Path, OutputMerge> merges) {
        this.merges = Collections.unmodifiableMap(new HashMap<>(merges));
    }

    boolean isMergeable(Path output, List<Path> fragments) {
        // Without a strategy, zero or one fragment passes but two do not; with a strategy, any
        // count passes.
        return merges.containsKey(output) || fragments.size() <= 1;
    }

    void merge(Path output, List<Path> fragments) {
        // A registered strategy takes precedence even for a single fragment; an empty list does
        // nothing, so no destination is created.
        if (fragments.size() == 1 && !merges.containsKey(output)) {
            moveFragment(fragments.get(0), output);
        } else if (!fragments.isEmpty()) {
            // only merge if there is at least one fragment
            mergeWithStrategy(output, fragments);
        }
    }

    private static void moveFragment(Path fragment, Path output) {
        try {
            Files.createDirectories(output.getParent());
            Files.move(fragment, output, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new OutputMergeException("Unable to move fragment " + fragment + " to destination " + output, e);
        }
    }

    private void mergeWithStrategy(Path output, List<Path> fragments) {
        // Looked up outside the try block, so a missing strategy surfaces as IllegalStateException
        // rather than being wrapped.
        OutputMerge merge = getMerge(output);
        try {
            Files.createDirectories(output.getParent());
            merge.merge(output, fragments);
        } catch (Exception e) {
            throw new OutputMergeException(describeFailure(output, fragments, merge), e);
        }
    }

    private OutputMerge getMerge(Path output) {
        OutputMerge merge = merges.get(output);
        if (merge == null) {
            throw new IllegalStateException("No output merge available for destination " + output);
        }
        return merge;
    }

    private static String describeFailure(Path output, List<Path> fragments, OutputMerge profile) {
        return String.format("Error while merging output fragments using %s strategy%ndestination:%n%s%nfragments:%n%s",
                             profile.getName(),
                             joinPaths(Stream.of(output)),
                             joinPaths(fragments
                                             .stream()));
    }

    /**
     * Puts each path on its own line, indented by two spaces: a and b give "  a\n  b".
     */
    private static String joinPaths(Stream<Path> paths) {
        return paths
            .map(Path::toString)
            .collect(Collectors.joining("\n  ", "  ", ""));
    }
}
