/*
 * Maps absolute file paths onto typed roots. A Builder collects pairs of type and directory,
 * orders them longest path first, and hands an unmodifiable map to a subclass through create.
 * resolve tests each root in that map's iteration order and passes the first match, with the path
 * relative to it, to resolveRoot. A path under no root goes to resolveUnrooted. Because the first
 * match wins, only the Builder's ordering guarantees that the deepest enclosing root takes
 * precedence.
 */
package com.torronix.scan.plugin.internal.filepaths;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public abstract class FileRefResolver<F extends Comparable<F>, R> {

    /**
     * Iteration order decides which root wins when roots nest; maps produced by Builder.build list
     * the longest path first.
     */
    private final Map<F, String> roots;

    protected FileRefResolver(Map<F, String> roots) {
        this.roots = Collections.unmodifiableMap(roots);
    }

    public final Map<F, String> getRoots() {
        return roots;
    }

    public final R resolve(File file) {
        return resolvePath(file.getAbsolutePath());
    }

    protected abstract R resolveRoot(F root, String relativePath);

    protected abstract R resolveUnrooted(String filePath);

    private R resolvePath(String filePath) {
        for (Map.Entry<F, String> fileRefRoot : roots.entrySet()) {
            F rootType = fileRefRoot.getKey();
            String rootPath = fileRefRoot.getValue();
            if (filePath.equals(rootPath)) {
                return resolveRoot(rootType, "");
            } else if (filePath.startsWith(rootPath + File.separator)) {
                // The separator is appended so that a sibling sharing a prefix does not match:
                // with root /w/app, /w/app/src/A.java yields src/A.java (the +1 skips the
                // separator), while /w/application falls through to the next root.
                return resolveRoot(rootType, filePath.substring(rootPath.length() + 1));
            }
        }

        return resolveUnrooted(filePath);
    }

    public abstract static class Builder<F extends Comparable<F>, R, T extends Builder<F, R, T>> {

        /**
         * A TreeSet ordered by compareEntries, so a new entry with the same path length and type
         * as one already present is silently dropped.
         */
        private final Set<RootEntry<F>> entries = new TreeSet<RootEntry<F>>();

        protected Builder() {
        }

        protected abstract T self();

        protected abstract R create(Map<F, String> fileRefRoots);

        protected final T addRoot(F type, File file) {
            entries.add(new RootEntry<F>(type, file.getAbsolutePath()));
            return self();
        }

        public final R build() {
            Map<F, String> rootsMap = new LinkedHashMap<F, String>(entries.size());
            for (RootEntry<F> root : entries) {
                // The map holds one value per type: if a type was added twice, the later, shorter
                // path overwrites the value but keeps the first key's position.
                rootsMap.put(root.type, root.path);
            }
            return create(Collections.unmodifiableMap(rootsMap));
        }
    }

    // Sorted by path length, longest first, and then by type. That way a path that belongs to more than one
    //  root is resolved against the most specific (longest) root.
    private static final class RootEntry<F extends Comparable<F>> implements Comparable {

        public final F type;
        public final String path;

        RootEntry(F type, String path) {
            this.type = type;
            this.path = path;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            RootEntry<?> entry = (RootEntry<?>) o;

            return type == entry.type && path.equals(entry.path);
        }

        @Override
        public int hashCode() {
            int result = type.hashCode();
            result = 31 * result + path.hashCode();
            return result;
        }

        public int compareEntries(RootEntry<F> o) {
            // longer paths go first
            int r = o.path.length() - this.path.length();
            // For example, this /a/bc (5 chars) against /a/b (4) gives r = 4 - 5 = -1, so /a/bc
            // sorts first; equal lengths fall back to the type's own order.
            if (r == 0) {
                return this.type.compareTo(o.type);
            }
            return r;
        }

        @Override
        public int compareTo(Object o) {
            return compareEntries((RootEntry<F>) o);
        }
    }
}
