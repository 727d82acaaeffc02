/*
 * Event data carrying a goal execution id, its own id, a test class name and a reason held as an
 * int ordinal rather than an enum value. Jackson builds it through the annotated constructor, and
 * equality and hashing cover all four fields.
 */
package com.torronix.scan.eventmodel.maven.pts;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.14")
public class MvnNotSelectedTest_1_0 implements EventData {

    public final long goalExecutionId;
    public final long id;
    public final String testClassName;
    /**
     * Stored as a raw int, so no range check happens here; any value, including a negative one, is
     * accepted and compared as a plain number.
     */
    public final int reasonOrdinal;

    @JsonCreator
    public MvnNotSelectedTest_1_0(@HashId long goalExecutionId,
                                  @HashId long id,
                                  String testClassName,
                                  int reasonOrdinal) {
        this.goalExecutionId = goalExecutionId;
        this.id = id;
        this.testClassName = Preconditions.checkNotNull(testClassName);
        this.reasonOrdinal = reasonOrdinal;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MvnNotSelectedTest_1_0 that = (MvnNotSelectedTest_1_0) o;

        if (goalExecutionId != that.goalExecutionId) return false;
        if (id != that.id) return false;
        if (reasonOrdinal != that.reasonOrdinal) return false;
        // testClassName goes through a null check in the constructor but is still compared with
        // Objects.equals, which gives the same result as String.equals for non-null values.
        return Objects.equals(testClassName, that.testClassName);

    }

    @Override
    public int hashCode() {
        return Objects.hash(goalExecutionId, id, testClassName, reasonOrdinal);
    }

    @Override
    public String toString() {
        return "MvnNotSelectedTest_1_0{" +
            "goalExecutionId=" + goalExecutionId +
            ", id=" + id +
            ", testClassName='" + testClassName + '\'' +
            ", reasonOrdinal=" + reasonOrdinal +
            '}';
    }
}
