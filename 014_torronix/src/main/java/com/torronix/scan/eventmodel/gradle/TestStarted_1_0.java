/*
 * Marks the start of a test or suite as an immutable EventData value: the owning task id, the test
 * id, an optional parent id, the test name, an optional class name and a suite flag. Jackson
 * creates it through the JsonCreator constructor, which passes name through Preconditions.nonNull.
 * equals and hashCode cover all six fields, comparing the nullable ones with Objects.equals.
 * Subclasses extend equality by calling super.equals first.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.5")
@PluginVersion(since = "1.0", until = "3.9")
public class TestStarted_1_0 implements EventData {

    public final long task;
    public final long id;
    /**
     * Boxed Long, so parent can be null, and two null parents compare equal.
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
        this.name = Preconditions.nonNull(name);
        // className is stored without any check, unlike name.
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
