/*
 * An event payload implementing EventData. It records a test class name against two
 * @HashId-annotated longs, task and id, plus an int reasonOrdinal. Only the class name is
 * null-checked; the numbers are stored exactly as given.
 */
package com.torronix.scan.eventmodel.gradle.pts;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion(since = "3.10")
@GradleVersion(since = "5.4")
public class NotSelectedTest_1_0 implements EventData {
    public final long task;
    public final long id;
    public final String testClassName;
    /**
     * This is kept as a plain int, so the constructor accepts any value, including negatives, and
     * equals compares it numerically.
     */
    public final int reasonOrdinal;

    @JsonCreator
    public NotSelectedTest_1_0(@HashId long task, @HashId long id, String testClassName, int reasonOrdinal) {
        this.task = task;
        this.id = id;
        this.testClassName = Preconditions.checkNotNull(testClassName);
        this.reasonOrdinal = reasonOrdinal;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NotSelectedTest_1_0 that = (NotSelectedTest_1_0) o;
        // The three primitive fields are compared with == before the string comparison.
        return task == that.task &&
            id == that.id &&
            reasonOrdinal == that.reasonOrdinal &&
            Objects.equals(testClassName, that.testClassName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(task, id, testClassName, reasonOrdinal);
    }

    @Override
    public String toString() {
        return "NotSelectedTest_1_0{" +
            "task=" + task +
            ", id=" + id +
            ", testClassName='" + testClassName + '\'' +
            ", reasonOrdinal=" + reasonOrdinal +
            '}';
    }
}
