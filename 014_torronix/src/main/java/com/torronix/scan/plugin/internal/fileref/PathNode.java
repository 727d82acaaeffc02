package com.torronix.scan.plugin.internal.fileref;

import com.torronix.scan.plugin.internal.ids.Hashable;
import com.torronix.scan.plugin.internal.ids.KeyBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.function.BiFunction;

/**
 * A node in a {@link RootedPathCache}.
 *
 * @param <M> The type of resolved objects.
 */
public abstract class PathNode<M> implements Hashable {

    protected PathNode() {
    }

    /**
     * Receives segments collected from the leaf upwards and builds the resolved object at the
     * root.
     */
    protected abstract M resolveSegments(List<String> pathSegments);

    /**
     * Returns the resolved object for this path node.
     */
    public abstract M resolve();

    /**
     * The filename for this path node.
     */
    public abstract String getFileName();

    /**
     * The depth size of this path node. This is the depth from the root. So it should be {@code 0} for the root and
     * positive for all children of a root.
     */
    public abstract int getDepth();

    @Override
    public void writeTo(KeyBuilder builder) {
        // The depth is written before the path, so paths with different segment counts write
        // differently.
        builder.putInt(getDepth());
        writePath(builder);
    }

    protected abstract void writePath(KeyBuilder builder);

    /**
     * A root path node for the given {@code root}.
     * <p>
     * The {@link #resolve()} method will return the resolved object for the filename.
     */
    static final class RootNode<R extends Enum<R>, M> extends PathNode<M> {
        private final R root;
        private final BiFunction<R, String, M> factory;
        private final String fileName;

        RootNode(R root, BiFunction<R, String, M> factory, String fileName) {
            this.root = root;
            this.factory = factory;
            this.fileName = fileName;
        }

        public M resolve() {
            // For a configured root the file name is empty, so this resolves the root directory
            // itself.
            return factory.apply(root, fileName);
        }

        public String getFileName() {
            return fileName;
        }

        public int getDepth() {
            return 0;
        }

        protected void writePath(KeyBuilder builder) {
            // Only the root type is written, not the file name, so absolute roots with different
            // names write the same key.
            builder.putEnum(root);
        }

        @Override
        public M resolveSegments(List<String> pathSegments) {
            // Ten characters per segment is only an initial capacity guess.
            StringBuilder pathBuilder = new StringBuilder(pathSegments.size() * 10);
            pathBuilder.append(fileName);

            // Segments are collected from leaf to root, so walk them backwards
            ListIterator<String> iterator = pathSegments.listIterator(pathSegments.size());
            for (int i = 0; iterator.hasPrevious(); i++) {
                // Separators go only between segments; the root's file name is followed directly
                // by the first segment.
                if (i > 0) {
                    pathBuilder.append(File.separatorChar);
                }
                String element = iterator.previous();
                pathBuilder.append(element);
            }

            return factory.apply(root, pathBuilder.toString());
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            RootNode<?, ?> rootNode = (RootNode<?, ?>) o;

            // Both the root type and the file name are compared, so absolute roots with different
            // names stay distinct.
            return root.equals(rootNode.root) && Objects.equals(fileName, rootNode.fileName);
        }

        public int hashCode() {
            return Objects.hash(root, fileName);
        }
    }

    /**
     * A path node for a normal path.
     */
    static final class ChildNode<M> extends PathNode<M> {
        private final PathNode<M> parent;
        private final String name;
        private int hashCache;

        ChildNode(PathNode<M> parent, String name) {
            this.parent = parent;
            this.name = name;
        }

        @Override
        protected M resolveSegments(List<String> pathSegments) {
            pathSegments.add(this.name);
            return parent.resolveSegments(pathSegments);
        }

        @Override
        public M resolve() {
            // Depth equals the number of segments added on the way up, so the list never needs to
            // grow.
            return resolveSegments(new ArrayList<>(getDepth()));
        }

        @Override
        public String getFileName() {
            return name;
        }

        @Override
        public int getDepth() {
            return parent.getDepth() + 1;
        }

        /**
         * Writes the leaf name first and then each ancestor up to the root.
         */
        protected void writePath(KeyBuilder builder) {
            builder.putString(getFileName());
            parent.writePath(builder);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }

            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ChildNode<?> that = (ChildNode<?>) o;

            return parent.equals(that.parent) && name.equals(that.name);
        }

        @Override
        public int hashCode() {
            // A hash that really is zero is recomputed on every call, but the result stays the
            // same.
            if (hashCache == 0) {
                // Computed lazily and cached
                hashCache = Objects.hash(parent, name);
            }
            return hashCache;
        }
    }
}
