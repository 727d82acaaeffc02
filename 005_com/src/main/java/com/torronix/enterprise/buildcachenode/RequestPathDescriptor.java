package com.torronix.enterprise.buildcachenode;

import java.util.Objects;

/**
 * This is a type-safe descriptor of a request handler.
 * <p>
 * It holds an arbitrary request <b>path</b> and the <b>payload</b> type attached to it.
 * <p>
 * Note that this class implements {@link Comparable Comparable&#60;RequestPathDescriptor&#60;T&#62;&#62;}.
 * And the comparison is performed <b>by path</b> only.
 */
public class RequestPathDescriptor<T> implements Comparable<RequestPathDescriptor<?>> {

    /**
     * Path that identifies given handler.
     */
    public final String path;

    /**
     * This is how we attach the payload to a path.
     * This is a request handler <b>type</b>.
     */
    public final Class<T> type;


    /**
     * Use of or child to create descriptors.
     */
    RequestPathDescriptor(String path, Class<T> type) {
        this.path = path;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        // Equality uses path and type, but ordering uses path only, so two unequal descriptors
        // with the same path compare as 0.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RequestPathDescriptor<?> that = (RequestPathDescriptor<?>) o;
        return path.equals(that.path) &&
            type.equals(that.type);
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

    /**
     * Creates a descriptor nested under this one.
     */
    public <N> ChildPathDescriptor<T, N> child(String path, Class<N> type) {
        return new ChildPathDescriptor<>(this, path, type);
    }

    public static <T> RequestPathDescriptor<T> of(String path, Class<T> type) {
        return new RequestPathDescriptor<>(path, type);
    }

    public int compareByPath(RequestPathDescriptor<?> o) {
        return this.path.compareTo(o.path);
    }

    @Override
    public int compareTo(RequestPathDescriptor<?> o) {
        return compareByPath(o);
    }

}
