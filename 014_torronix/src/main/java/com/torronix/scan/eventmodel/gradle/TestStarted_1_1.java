/*
 * Extends the test-start event with a nullable testSelectionReasonOrdinal and forwards the six
 * earlier values to TestStarted_1_0 unchanged. equals keeps the exact-class rule, requires the
 * superclass fields to match, then compares the ordinal with Objects.equals. hashCode combines the
 * superclass hash and the ordinal through Objects.hash.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.5")
@PluginVersion(since = "3.10", until = "3.12")
public class TestStarted_1_1 extends TestStarted_1_0 {

    /**
     * Boxed Integer, so the value may be absent; it is kept as the raw ordinal number and is not
     * mapped to any enum here.
     */
    public final Integer testSelectionReasonOrdinal;

    /**
     * parent here carries the HashId marker, like the superclass constructor.
     */
    @JsonCreator
    public TestStarted_1_1(@HashId long task, @HashId long id, @HashId Long parent, String name, String className, boolean suite, Integer testSelectionReasonOrdinal) {
        super(task, id, parent, name, className, suite);
        this.testSelectionReasonOrdinal = testSelectionReasonOrdinal;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        TestStarted_1_1 that = (TestStarted_1_1) o;
        return Objects.equals(testSelectionReasonOrdinal, that.testSelectionReasonOrdinal);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), testSelectionReasonOrdinal);
    }

    /**
     * Fields are listed from the superclass down with the ordinal last, unlike the task-start
     * classes, which print their newest field first.
     */
    @Override
    public String toString() {
        return "TestStarted_1_1{" +
                "task=" + task +
                ", id=" + id +
                ", parent=" + parent +
                ", name='" + name + '\'' +
                ", className='" + className + '\'' +
                ", suite=" + suite +
                ", testSelectionReasonOrdinal=" + testSelectionReasonOrdinal +
                '}';
    }
}
