/*
 * Immutable linked nodes that describe a file path relative to a root type. A RootNode at depth 0
 * holds the enum root, a path prefix and the factory. Each ChildNode holds one segment and a
 * parent. createResult walks from the leaf to the root while collecting segment names, then the
 * root joins them under its prefix and builds the result with the factory. encode writes the
 * depth, then the segment names leaf first, then the root enum.
 */
package com.torronix.scan.plugin.internal.b.filetree;

import com.torronix.scan.plugin.internal.serialization.Encodable;
import com.torronix.scan.plugin.internal.serialization.Encoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.function.BiFunction;

public abstract class FileRef<M> implements Encodable {

    /**
     * Segments arrive leaf first, because each ChildNode appends its own name before delegating to
     * its parent.
     */
    protected abstract M buildPath(List<String> reversePathSegments);

    public abstract M createResult();

    public abstract int depth();

    @Override
    public void encode(Encoder spec) {
        // The depth comes first so a reader knows how many strings precede the enum. A root R with
        // children "a" then "b" encodes as 2, "b", "a", R.
        spec.writeInt(depth());
        writeSegments(spec);
    }

    protected abstract void writeSegments(Encoder spec);

    protected FileRef() {
    }

    // RootNode holds the root type and a path prefix, ChildNode holds a single path segment.
    static final class RootNode<R extends Enum<R>, M> extends FileRef<M> {

        private final R root;
        private final BiFunction<R, String, M> factory;
        private final String fileName;

        RootNode(R root, BiFunction<R, String, M> factory, String fileName) {
            this.root = root;
            this.factory = factory;
            this.fileName = fileName;
        }

        @Override
        public M createResult() {
            return factory.apply(root, fileName);
        }

        @Override
        public int depth() {
            return 0;
        }

        @Override
        protected void writeSegments(Encoder spec) {
            spec.writeEnum(root);
        }

        @Override
        public M buildPath(List<String> reversePathSegments) {
            // Capacity is a rough guess of ten characters per segment.
            StringBuilder path = new StringBuilder(reversePathSegments.size() * 10);
            // The separator goes only between segments, never after the prefix. With prefix "/"
            // and reversed ["c","b"] the result is "/b/c"; with prefix "" it is "b/c" (using the
            // platform separator).
            path.append(fileName);
            int i = 0;
            for (ListIterator<String> itr = reversePathSegments.listIterator(reversePathSegments.size()); itr.hasPrevious(); ) {
                if (i++ > 0) {
                    path.append(File.separatorChar);
                }
                String segment = itr.previous();
                path.append(segment);
            }
            return factory.apply(root, path.toString());
        }

        @Override
        public boolean equals(Object o) {
            // Only the root enum is compared; fileName and factory take no part in equality or
            // hashCode.
            return this == o || o != null
                    && getClass() == o.getClass()
                    && root.equals(((RootNode) o).root);
        }

        @Override
        public int hashCode() {
            return root.hashCode();
        }

    }

    static final class ChildNode<M> extends FileRef<M> {

        private final FileRef<M> parent;
        private final String name;
        /**
         * Zero means not yet computed, so a hash that really is 0 is recomputed on each call.
         */
        private int hashCache;

        ChildNode(FileRef<M> parent, String name) {
            this.parent = parent;
            this.name = name;
        }

        @Override
        protected M buildPath(List<String> reversePathSegments) {
            reversePathSegments.add(name);
            return parent.buildPath(reversePathSegments);
        }

        @Override
        public M createResult() {
            // The list is sized to depth(), which is exactly the number of segments the chain will
            // add.
            return buildPath(new ArrayList<>(depth()));
        }

        public String getName() {
            return this.name;
        }

        @Override
        public int depth() {
            // Computed recursively on every call, so the cost grows with the depth.
            return parent.depth() + 1;
        }

        @Override
        protected void writeSegments(Encoder spec) {
            spec.writeString(getName());
            parent.writeSegments(spec);
        }

        @Override
        public boolean equals(Object o) {
            return this == o || o != null
                    && getClass() == o.getClass()
                    && parent.equals(((ChildNode) o).parent) && name.equals(((ChildNode) o).name);
        }

        @Override
        public int hashCode() {
            if (this.hashCache == 0) {
                this.hashCache = Objects.hash(parent, name);
            }
            return this.hashCache;
        }

    }

}
