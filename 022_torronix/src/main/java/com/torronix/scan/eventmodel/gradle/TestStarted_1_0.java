/*
 * Immutable event value for a test start: the owning task id, its own id, an optional parent id, a
 * name, a class name and a suite flag. Fields are set once by the constructor, and every one of
 * them takes part in equals and hashCode.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class TestStarted_1_0 implements EventData {
    public final long task;
    public final long id;
    /**
     * Boxed so that it can be null. equals compares it with Objects.equals, so two events that
     * both have a null parent match on this field.
     */
    public final Long parent;
    public final String name;
    public final String className;
    public final boolean suite;

    @JsonCreator
    public TestStarted_1_0(@HashId long task, @HashId long id, @HashId Long parent, String name, String className, boolean suite) {
        this.task = task;
        this.id = id;
        this.parent = parent;
        // Only name goes through a_2.b; className is kept exactly as passed.
        this.name = a_2.b(name);
        this.className = className;
        this.suite = suite;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TestStarted_1_0 that = (TestStarted_1_0) o;
        return task == that.task &&
            id == that.id &&
            suite == that.suite &&
            Objects.equals(parent, that.parent) &&
            Objects.equals(name, that.name) &&
            Objects.equals(className, that.className);
    }

    @Override
    public int hashCode() {
        return Objects.hash(task, id, parent, name, className, suite);
    }

    @Override
    public String toString() {
        return "TestStarted_1_0{" +
            "task=" + task +
            ", id=" + id +
            ", parent=" + parent +
            ", name='" + name + '\'' +
            ", className='" + className + '\'' +
            ", suite=" + suite +
            '}';
    }
}
