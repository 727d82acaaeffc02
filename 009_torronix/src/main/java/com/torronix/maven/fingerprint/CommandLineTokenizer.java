/*
 * Splits one command-line argument into a sequence of hashable pieces, alternating between literal
 * text and file paths. A path starts wherever the earliest known root occurs and ends at the next
 * delimiter. Each literal piece is hashed as a string. Each path is hashed as nothing and is only
 * checked against the declared input and output paths. If a path is undeclared, the hasher is
 * marked invalid. The iterator keeps its scan position and one pending path between calls, so a
 * path is emitted on the call right after the text that precedes it.
 */
package com.torronix.maven.fingerprint;

import com.torronix.maven.extension.internal.dep.com.google.common.base.CharMatcher;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.AbstractIterator;
import com.torronix.nullability.Nullable;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

import org.snapshotting.core.hash.HashableValue;

/**
 * Tokenizes command line argument into a list of "tokens" that can be hashed afterwards.
 */
class CommandLineTokenizer implements Iterable<HashableValue> {

    /**
     * The platform path separator counts as a delimiter, so a separator-joined list of paths
     * splits into one token per path.
     */
    private static final CharMatcher delimiterMatcher = CharMatcher.anyOf(",=?")
        .or(CharMatcher.is(File.pathSeparatorChar));

    private final String argument;
    private final Set<String> knownRoots;
    private final Set<String> declaredPaths;

    CommandLineTokenizer(String argument, Set<String> knownRoots, Set<String> declaredPaths) {
        this.argument = argument;
        this.knownRoots = knownRoots;
        this.declaredPaths = declaredPaths;
    }

    @Override
    public Iterator<HashableValue> iterator() {
        return new AbstractIterator<HashableValue>() {
            private int position;
            // Holds the path found by the previous call; it is returned before scanning resumes.
            private @Nullable String pendingToken;

            @Override
            protected HashableValue computeNext() {
                if (pendingToken != null) {
                    String token = pendingToken;
                    pendingToken = null;
                    return hasher -> {
                        // A declared path adds nothing to the hash, so only the surrounding text
                        // affects it.
                        if (!declaredPaths.contains(token)) {
                            hasher.markInvalid("'" + token + "' was used as a command line argument, but not declared as an input or output.");
                        }
                    };
                }

                if (position == argument.length()) {
                    return endOfData();
                } else {
                    // Example: for "-Dout=/work/a.txt,x" with root "/work", the first call returns
                    // "-Dout=" and keeps "/work/a.txt" pending at position 17. The next call
                    // checks that path, the third returns ",x", and the fourth ends the data.
                    int pathStart = findNextPathStart();
                    String token = tokenBefore(pathStart);
                    if (pathStart < 0) {
                        position = argument.length();
                    } else {
                        int pathEnd = pathEndAt(pathStart);
                        pendingToken = normalizePath(argument.substring(pathStart, pathEnd));
                        position = pathEnd;
                    }

                    return hasher -> hasher.putString(token);
                }
            }

            // Returns the smallest index at or after position where any known root occurs, or -1
            // when no root occurs there.
            private int findNextPathStart() {
                int firstPathStart = -1;
                for (String knownRoot : knownRoots) {
                    int rootStart = argument.indexOf(knownRoot, position);
                    if (firstPathStart < 0 || (rootStart >= 0 && rootStart < firstPathStart)) {
                        firstPathStart = rootStart;
                    }
                }
                return firstPathStart;
            }

            private String tokenBefore(int pathStart) {
                if (pathStart < 0) {
                    return argument.substring(position);
                } else {
                    return argument.substring(position, pathStart);
                }
            }

            // The path runs up to the first delimiter at or after its start, or to the end of the
            // argument when no delimiter follows.
            private int pathEndAt(int pathStart) {
                int pathEnd = delimiterMatcher.indexIn(argument, pathStart);
                if (pathEnd <= 0) {
                    pathEnd = argument.length();
                }
                return pathEnd;
            }

            private String normalizePath(String path) {
                // java.io.File collapses repeated and trailing separators, so the declared-path
                // check compares the normalized form.
                return new File(path).getPath();
            }
        };
    }
}
