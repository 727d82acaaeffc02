/*
 * Immutable record of a test starting, holding numeric ids for its task, for itself and for an
 * optional parent, plus a required name, an optional class name and a suite flag. Its equals,
 * hashCode and toString all cover the same six fields, so two events with equal values match as
 * map keys or set members.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.5")
@PluginVersion(since = "1.0")
public class TestStarted_1_0 implements EventData {

    public final long task;
    public final long id;

    @Nullable(description = "for top-level element")
    public final Long parent;

    public final String name;

    @Nullable(description = "for some test descriptors, such as test workers")
    public final String className;

    public final boolean suite;

    @JsonCreator
    public TestStarted_1_0(@HashId long task, @HashId long id, @Nullable @HashId Long parent, String name, @Nullable String className, boolean suite) {
        this.task = task;
        this.id = id;
        this.parent = parent;
        this.name = ObjectSerializer.checkNotNull(name);
        this.className = className;
        this.suite = suite;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TestStarted_1_0 that = (TestStarted_1_0) o;

        // The primitives are compared first, so the object comparisons run only when they match.
        // name needs no null guard because the constructor checks it.
        return task == that.task
            && id == that.id
            && suite == that.suite
            && (parent != null ? parent.equals(that.parent) : that.parent == null)
            && name.equals(that.name)
            && (className != null ? className.equals(that.className) : that.className == null);

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit task into 32 bits: task 4294967298 (2^32 + 2) has low bits 2 and high
        // bits 1, giving 2 ^ 1 = 3.
        int result = (int) (task ^ (task >>> 32));
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + (parent != null ? parent.hashCode() : 0);
        result = 31 * result + name.hashCode();
        result = 31 * result + (className != null ? className.hashCode() : 0);
        result = 31 * result + (suite ? 1 : 0);
        return result;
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
