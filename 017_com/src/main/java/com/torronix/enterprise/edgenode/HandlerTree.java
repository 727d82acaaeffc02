/*
 * Builds a tree of TypedHandlers keyed by RequestPathDescriptor and binds it onto a Ratpack chain.
 * The Builder derives each handler's descriptor from its type argument, creates any missing parent
 * nodes for child descriptors, and attaches the handler. A second handler on the same descriptor
 * is rejected. bind turns leaf nodes into path routes and nodes with children into prefixes. Each
 * bound handler receives the request's path tokens converted to its descriptor type. Nodes are
 * held in TreeMaps ordered by path, so binding and dumping visit siblings in path order.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.PrintWriter;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import ratpack.handling.Chain;
import ratpack.handling.Context;
import ratpack.handling.Handler;

public final class HandlerTree {

    public static final class Node<T> {

        /**
         * Null until a handler is registered. A node created only as a parent of others stays null
         * unless a handler for its own descriptor is added.
         */
        @Nullable
        TypedHandler<T> handler;

        final RequestPathDescriptor<T> descriptor;
        /**
         * TreeMap keys compare by path alone, so two descriptors with the same path but different
         * types share one entry.
         */
        final Map<RequestPathDescriptor<?>, Node<?>> childMap = new TreeMap<>();

        public Node(RequestPathDescriptor<T> descriptor) {
            this.descriptor = descriptor;
        }

        /**
         * Returns the registered handler or {@code null} is not yet set.
         */
        @Nullable
        public TypedHandler<T> handler() {
            return handler;
        }

        /**
         * The request path descriptor for this node.
         */
        public RequestPathDescriptor<T> descriptor() {
            return descriptor;
        }

        public Collection<Node<?>> children() {
            return childMap.values();
        }

    }

    public static final class Builder {

        private final HandlerTree tree = new HandlerTree();

        public Builder addHandlers(Iterable<? extends TypedHandler<?>> handlers) {
            handlers.forEach(this::addHandler);
            return this;
        }

        private <T, H extends TypedHandler<T>> void addHandler(H handler) {
            // A handler implementing TypedHandler<FooPath> is placed at
            // descriptorOf(FooPath.class).
            add(RequestPaths.descriptorOf(TypedHandler.typeArgument((Class<? extends TypedHandler<T>>) handler.getClass())), handler);
        }

        /**
         * Add a new handler to the tree.
         * It will be placed:
         * 1. As leaf if parent is root
         * 2. As new branch root if the parent exists
         * 3. As child of the parent branch
         */
        public <T> Builder add(RequestPathDescriptor<T> descriptor, TypedHandler<T> handler) {
            // For a child descriptor, the parent chain is found or created first, and the handler
            // goes into the parent's child map. Otherwise it goes into the roots.
            Map<RequestPathDescriptor<?>, Node<?>> children = descriptor instanceof ChildPathDescriptor<?, ?>
                ? nodeFor(((ChildPathDescriptor<?, ?>) descriptor).parent).childMap
                : tree.roots;
            register(descriptor, handler, children);
            return this;
        }

        @SuppressWarnings("unchecked")
        private <T> Node<T> nodeFor(RequestPathDescriptor<T> descriptor) {
            // Recurses up the parent links to a root. computeIfAbsent creates handler-less
            // intermediate nodes that a later register call can fill.
            Map<RequestPathDescriptor<?>, Node<?>> children = descriptor instanceof ChildPathDescriptor<?, ?>
                ? nodeFor(((ChildPathDescriptor<?, ?>) descriptor).parent).childMap
                : tree.roots;
            return (Node<T>) children.computeIfAbsent(descriptor, key -> new Node<>(descriptor));
        }

        private static <T> void register(RequestPathDescriptor<T> descriptor, TypedHandler<T> handler,
                                                 Map<RequestPathDescriptor<?>, Node<?>> children) {
            @SuppressWarnings("unchecked")
            Node<T> node = (Node<T>) children.compute(descriptor, (key, existing) -> {
                Node<T> n;
                if (existing == null) {
                    n = new Node<>(descriptor);
                }
                else {
                    n = (Node<T>) existing;
                    if (n.handler != null) {
                        throw new IllegalStateException("Overlapping handlers for descriptor: " + descriptor);
                    }
                }
                n.handler = handler;
                return n;
            });
        }

        public HandlerTree build() {
            // Returns the builder's own tree, not a copy. Further add calls after build change the
            // returned tree.
            return tree;
        }

    }

    final Map<RequestPathDescriptor<?>, Node<?>> roots = new TreeMap<>();

    public Collection<Node<?>> roots() {
        return roots.values();
    }

    public void bind(Chain chain, ObjectMapper mapper) throws Exception {
        bindAll(roots.values(), chain, mapper);
    }

    private static void bindAll(Collection<? extends Node<?>> nodes, Chain chain, ObjectMapper mapper) throws Exception {
        for (Node<?> node : nodes) {
            bindNode(node, chain, mapper);
        }
    }

    private static <T> void bindNode(Node<T> node, Chain chain, ObjectMapper mapper) throws Exception {
        RequestPathDescriptor<T> descriptor = node.descriptor();
        Collection<Node<?>> children = node.children();
        TypedHandler<T> handler = node.handler();

        // A leaf must have a handler, otherwise binding fails. Intermediate nodes may lack one.
        if (children.isEmpty()) {
            if (handler == null) {
                throw new IllegalStateException("node has no children and null handler: " + node);
            }
            chain.path(descriptor.path, adapt(mapper, descriptor, handler));
        }
        else {
            // Children are bound inside the prefix, so their paths are relative to this node's
            // path.
            chain.prefix(descriptor.path, c -> {
                if (handler != null) {
                    // path is fine here because we've prefixed with the descriptor path, so no more tokens to bind
                    c.path(adapt(mapper, descriptor, handler));
                }
                bindAll(node.childMap.values(), c, mapper);
            });
        }
    }

    private static <T> Handler adapt(ObjectMapper mapper, RequestPathDescriptor<T> descriptor, TypedHandler<T> handler) {
        return ctx -> {
            handler.handle(convert(mapper, descriptor, ctx), ctx);
        };
    }

    /**
     * getAllPathTokens includes tokens matched by enclosing prefixes, so a child's path type can
     * read its parents' tokens. Tokens {"id": "42"} become an instance of descriptor.type with id
     * populated.
     */
    private static <T> T convert(ObjectMapper mapper, RequestPathDescriptor<T> descriptor, Context ctx) {
        Map<String, String> allPathTokens = ctx.getAllPathTokens();
        return mapper.convertValue(allPathTokens, descriptor.type);
    }

    public void dump(PrintWriter writer) {
        this.roots.forEach((k, n) -> {
            dumpNode(0, writer, n);
        });
    }

    private static void dumpNode(int level, PrintWriter writer, Node<?> node) {
        // Each depth adds two spaces. A root "a" with a child "b" prints "/a" and then "  /b",
        // with " - " and the handler appended where one is set.
        for (int i = 0; i < level; i++) {
            writer.write("  ");
        }
        writer.print("/");
        writer.print(node.descriptor.path);
        if (node.handler != null) {
            writer.print(" - ");
            writer.println(node.handler);
        }
        else {
            writer.println("");
        }
        writer.flush();
        node.childMap.forEach((k, n) -> {
            dumpNode(level + 1, writer, n);
        });
    }

}
