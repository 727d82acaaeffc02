/*
 * Event recording that the lifecycle listener with the given id finished; it is compared and
 * hashed by that id alone.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * A lifecycle listener finished executing.
 */
public class LifecycleListenerExecutionFinished_1_0 implements EventData {
    public final long id;

    @JsonCreator
    public LifecycleListenerExecutionFinished_1_0(long id) {
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass test keeps instances of different classes, subclasses included, unequal
        // even when their ids match.
        if (o == null || getClass() != o.getClass()) return false;
        LifecycleListenerExecutionFinished_1_0 that = (LifecycleListenerExecutionFinished_1_0) o;
        return id == that.id;
    }

    @Override
    public int hashCode() {
        // Hashes only the boxed id, so equal events always share a hash code.
        return Objects.hash(id);
    }

    @Override
    public String toString() {
        return "LifecycleListenerExecutionFinished_1_0{" +
            "id=" + id +
            '}';
    }
}
