/*
 * Splits an argument string into fingerprints. Plain text segments are hashed as strings, and each
 * occurrence of a known root starts a path that must be in the declared paths, or its fingerprint
 * invalidates the builder. The iterator walks the argument with a position cursor, alternating
 * text and path fingerprints. A path it finds is held in pendingPath and returned on the following
 * call.
 */
package com.torronix.maven.cache.extension.fingerprint;

import com.torronix.annotations.Nullable;
import com.torronix.maven.cache.extension.cachekey.Fingerprint;
import com.torronix.maven.extension.internal.dep.com.google.common.base.CharMatcher;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.AbstractIterator;

import java.io.File;
import java.util.Iterator;
import java.util.Set;

class CommandLineInputs implements Iterable<Fingerprint> {

    /**
     * A path ends at the first comma, equals sign, question mark or platform path separator after
     * its start.
     */
    private static final CharMatcher PATH_SEPARATORS = CharMatcher.anyOf(",=?").or(CharMatcher.is(File.pathSeparatorChar));

    private final String argument;
    private final Set<String> knownRoots;
    private final Set<String> declaredPaths;

    CommandLineInputs(final String argument, final Set<String> knownRoots, final Set<String> declaredPaths) {
        this.argument = argument;
        this.knownRoots = knownRoots;
        this.declaredPaths = declaredPaths;
    }

    @Override
    public Iterator<Fingerprint> iterator() {
        return new AbstractIterator<Fingerprint>() {

            private int position;

            @Nullable
            private String pendingPath;

            @Override
            protected Fingerprint computeNext() {
                return nextInput();
            }

            protected Fingerprint nextInput() {
                // Example with root "/r" and argument "-Dx=/r/a.txt,foo": the first call hashes
                // "-Dx=", holds "/r/a.txt" and moves the cursor to 12, where the comma is. The
                // second call checks the held path, the third hashes ",foo" and jumps to the end,
                // and the fourth ends the iteration.
                if (pendingPath != null) {
                    // There was a path in the previous input, return that one
                    String path = pendingPath;
                    pendingPath = null;
                    return builder -> {
                        if (!declaredPaths.contains(path)) {
                            builder.invalidate("'" + path + "' was used as a command line argument, but not declared as an input or output.");
                        }
                    };
                }

                // An empty argument ends at once with no fingerprints.
                if (position == argument.length()) {
                    // Reached end of data
                    return endOfData();
                }

                int nextPathStart = findNextStart();

                // If the argument starts with a root, this segment is empty and an empty string is
                // still hashed.
                String input = argumentFrom(nextPathStart);
                pendingPath = pathAt(nextPathStart);
                // With no further path, the rest of the argument was consumed as text, so the
                // cursor jumps to the end.
                position = pendingPath == null ? argument.length() : pathEnd(nextPathStart);

                return input(input);
            }

            private int findNextStart() {
                int result = -1;
                for (String knownRoot : knownRoots) {
                    int index = argument.indexOf(knownRoot, position);
                    // Keeps the smallest non-negative index. The first root's index is taken even
                    // when it is -1, and a later root replaces it only if found, and found
                    // earlier. With no roots at all the result stays -1 and the whole remainder is
                    // text.
                    if (result < 0 || (index >= 0 && index < result)) {
                        result = index;
                    }
                }
                return result;
            }

            private String argumentFrom(int nextPathStart) {
                if (nextPathStart < 0) {
                    // No more paths
                    return argument.substring(position);
                }
                return argument.substring(position, nextPathStart);
            }

            private @Nullable
            String pathAt(int nextPathStart) {
                if (nextPathStart < 0) {
                    return null;
                }
                return normalizePath(argument.substring(nextPathStart, pathEnd(nextPathStart)));
            }

            private int pathEnd(int nextPathStart) {
                // The search starts at the path itself, so separators in the preceding text are
                // ignored. No separator gives -1, and the path then runs to the end.
                int end = PATH_SEPARATORS.indexIn(argument, nextPathStart);
                if (end <= 0) {
                    end = argument.length();
                }
                return end;
            }

            private String normalizePath(String rawPath) {
                // Passing the path through File puts it in platform form, for example dropping
                // repeated separators, so it can match entries in declaredPaths.
                return new File(rawPath).getPath();
            }
        };
    }

    private Fingerprint input(String content) {
        return builder -> builder.putString(content);
    }

}
