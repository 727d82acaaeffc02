/*
 * Immutable value implementation of TestDescriptor. The chained constructors fill parent and
 * display name with null when they are not given. asString formats class, name, id and fork for
 * messages and toString, and equality and hashing cover all six fields.
 */
package com.torronix.maven.scan.extension.test.event.internal;

import com.torronix.nullability.Nullable;

import java.util.Objects;

public final class DefaultTestDescriptor implements TestDescriptor {

    /**
     * equals dereferences id directly, so a descriptor is expected to have one; the other five
     * fields are compared in a null-tolerant way.
     */
    private final Long id;
    @Nullable private final Long surefireForkId;
    @Nullable private final String className;
    @Nullable private final String name;
    @Nullable private final Long parent;
    @Nullable private final String displayName;

    public DefaultTestDescriptor(Long id, @Nullable Long surefireForkId, @Nullable String className, @Nullable String name) {
        // Delegates with no parent and, through the next constructor, no display name.
        this(id, surefireForkId, className, name, null);
    }

    public DefaultTestDescriptor(Long id, @Nullable Long surefireForkId, @Nullable String className, @Nullable String name, @Nullable Long parent) {
        this(id, surefireForkId, className, name, parent, null);
    }

    public DefaultTestDescriptor(Long id, @Nullable Long surefireForkId, @Nullable String className, @Nullable String name, @Nullable Long parent, @Nullable String displayName) {
        this.id = id;
        this.surefireForkId = surefireForkId;
        this.className = className;
        this.name = name;
        this.parent = parent;
        this.displayName = displayName;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    @Nullable
    public Long getSurefireForkId() {
        return surefireForkId;
    }

    @Override
    @Nullable
    public Long getParent() {
        return parent;
    }

    @Override
    @Nullable
    public String getClassName() {
        return className;
    }

    @Override
    @Nullable
    public String getName() {
        return name;
    }

    @Override
    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    /**
     * For example "com.example.FooTest.bar (id 3, fork 1)".
     */
    @Override
    public String asString() {
        // Null fields print as "null", so a descriptor with no fork id gives
        // "com.example.FooTest.bar (id 3, fork null)".
        return className + "." + name + " (id " + id + ", fork " + surefireForkId + ")";
    }

    @Override
    public String toString() {
        return asString();
    }

    /**
     * By value: the start and the finish of a test reach the Maven JVM as two copies of the fork's
     * one descriptor, and the Maven side pairs them.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DefaultTestDescriptor)) {
            return false;
        }
        DefaultTestDescriptor that = (DefaultTestDescriptor) o;
        // All six fields must match, so two descriptors with the same id but different display
        // names are not equal.
        return id.equals(that.id) && Objects.equals(surefireForkId, that.surefireForkId)
            && Objects.equals(className, that.className) && Objects.equals(name, that.name)
            && Objects.equals(parent, that.parent) && Objects.equals(displayName, that.displayName);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal descriptors land in the same
        // hash bucket when the start and the finish are paired.
        return Objects.hash(id, surefireForkId, className, name, parent, displayName);
    }

}
