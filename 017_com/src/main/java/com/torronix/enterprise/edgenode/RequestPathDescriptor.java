/*
 * Pairs a relative path segment with the type that request path tokens are converted into.
 * Equality and hashing use both path and type, while ordering uses the path alone. child()
 * produces a descriptor that points back to this one as its parent.
 */
package com.torronix.enterprise.edgenode;

import java.util.Objects;

/**
 * Descriptor for a path in a request chain.
 *
 * @see RequestPath#path() for more details on path composition
 * @see Comparable#compareTo(Object) implementation
 */
public class RequestPathDescriptor<T> implements Comparable<RequestPathDescriptor<?>> {

    public final String path;
    public final Class<T> type;

    RequestPathDescriptor(String path, Class<T> type) {
        this.path = path;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RequestPathDescriptor<?> other = (RequestPathDescriptor<?>) o;
        return path.equals(other.path) && type.equals(other.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, type);
    }

    @Override
    public String toString() {
        return "RequestPathDescriptor{" +
            "path='" + path + '\'' +
            ", type=" + type +
            '}';
    }

    public <N> ChildPathDescriptor<T, N> child(String path, Class<N> type) {
        return new ChildPathDescriptor<>(this, path, type);
    }

    public static <T> RequestPathDescriptor<T> of(String path, Class<T> type) {
        return new RequestPathDescriptor<>(path, type);
    }

    /**
     * Plain lexicographic String comparison, so "builds" sorts before "cache" and uppercase
     * letters sort before lowercase.
     */
    public int comparePath(RequestPathDescriptor<?> o) {
        return this.path.compareTo(o.path);
    }

    @Override
    public int compareTo(RequestPathDescriptor<?> o) {
        return comparePath(o);
    }

}
