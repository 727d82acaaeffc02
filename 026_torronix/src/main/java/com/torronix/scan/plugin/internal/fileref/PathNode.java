/*
 * A tree of path segments in which each child holds one name and a link to its parent, and each
 * root holds a root enum and a prefix name. resolve walks from a node up to its root, collecting
 * names leaf-first. The root then reverses them, joins them with the platform separator after its
 * own name, and builds the model through the factory. Hashing feeds the depth, then names from
 * leaf to root, and last the root enum.
 */
package com.torronix.scan.plugin.internal.fileref;

import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.function.BiFunction;

/**
 * Hierarchical tree structure for representing compressed file and directory paths.
 */
public abstract class PathNode<M> implements Hashable {

    protected PathNode() {
    }

    protected abstract M resolveSegments(List<String> names);

    public abstract M resolve();

    public abstract String getName();

    public abstract int depth();

    @Override
    public void hashInto(HashSink buildSpec) {
        // Example: foo/bar under a root hashes as 2, "bar", "foo", then the root enum.
        buildSpec.hashInt(depth());
        visit(buildSpec);
    }

    protected abstract void visit(HashSink buildSpec);


    /**
     * A file path relative to a specific root.
     */
    final static class ChildNode<M> extends PathNode<M> {
        private final PathNode<M> parent;
        private final String name;
        /**
         * Zero means not computed yet; a hash that really is zero is recomputed on each call.
         */
        private int cachedHash;

        ChildNode(PathNode<M> parent, String name) {
            this.parent = parent;
            this.name = name;
        }

        @Override
        protected M resolveSegments(List<String> names) {
            // Names are added leaf-first, so the list reaches the root in reverse path order.
            names.add(name);
            return parent.resolveSegments(names);
        }

        @Override
        public M resolve() {
            // Sized to depth(), one slot for each child between this node and the root.
            return resolveSegments(new ArrayList<>(depth()));
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int depth() {
            // Recomputed by walking every parent on each call, so the cost grows with the path
            // length.
            return parent.depth() + 1;
        }

        @Override
        protected void visit(HashSink buildSpec) {
            buildSpec.hashString(getName());
            parent.visit(buildSpec);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ChildNode<?> childNode = (ChildNode<?>) o;
            // Equality recurses through all parents, so two nodes match only when their whole
            // paths and roots match.
            return parent.equals(childNode.parent) && name.equals(childNode.name);
        }

        @Override
        public int hashCode() {
            if (cachedHash == 0) {
                cachedHash = Objects.hash(parent, name);
            }
            return cachedHash;
        }

    }

    /**
     * A root file path.
     */
    final static class RootNode<R extends Enum<R>, M> extends PathNode<M> {
        private final R root;
        private final BiFunction<R, String, M> modelFactory;
        private final String name;

        RootNode(R root, BiFunction<R, String, M> modelFactory, String name) {
            this.root = root;
            this.modelFactory = modelFactory;
            this.name = name;
        }

        @Override
        public M resolve() {
            // A root on its own resolves to just its name, with no separator added.
            return modelFactory.apply(root, name);
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public int depth() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            RootNode<?, ?> rootNode = (RootNode<?, ?>) o;
            // Both the root type and the name are compared, so ABSOLUTE roots for different
            // filesystem roots, such as different Windows drives, stay distinct.
            return root.equals(rootNode.root) && Objects.equals(name, rootNode.name);
        }

        @Override
        public int hashCode() {
            return Objects.hash(root, name);
        }

        @Override
        protected void visit(HashSink buildSpec) {
            // Only the enum is hashed; the root's name is not part of the hash.
            buildSpec.hashEnum(root);
        }

        @Override
        public M resolveSegments(List<String> names) {
            // Capacity is a guess of ten characters per segment. No separator goes after the root
            // name, so with name "/" and names ["x", "tmp"] the result is "/tmp/x", and with name
            // "" and ["bar", "foo"] it is "foo/bar".
            StringBuilder sb = new StringBuilder(names.size() * 10);
            sb.append(name);
            int actualIndex = 0;
            ListIterator<String> it = names.listIterator(names.size());
            while (it.hasPrevious()) {
                // actualIndex counts segments already appended, so a separator goes only before
                // the second and later segments.
                if (actualIndex++ > 0) {
                    sb.append(File.separatorChar);
                }
                sb.append(it.previous());
            }
            return modelFactory.apply(root, sb.toString());
        }

    }

}
