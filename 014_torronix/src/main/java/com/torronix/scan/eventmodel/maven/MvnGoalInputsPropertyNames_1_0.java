/*
 * Immutable event that holds an id and three string lists named valueInputs, fileInputs and
 * outputs. The constructor passes the first two through Preconditions.checkNoNullElements and
 * outputs only through Preconditions.checkNotNull, storing what each call returns. equals and
 * hashCode rely on List equality, so element order matters.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.1")
public class MvnGoalInputsPropertyNames_1_0 implements EventData {

    public final long id;
    public final List<String> valueInputs;
    public final List<String> fileInputs;
    public final List<String> outputs;

    @JsonCreator
    public MvnGoalInputsPropertyNames_1_0(
        @HashId long id,
        List<String> valueInputs,
        List<String> fileInputs,
        List<String> outputs
    ) {
        this.id = id;
        this.valueInputs = Preconditions.checkNoNullElements(valueInputs);
        this.fileInputs = Preconditions.checkNoNullElements(fileInputs);
        // outputs goes through checkNotNull, unlike the two input lists above, which go through
        // checkNoNullElements.
        this.outputs = Preconditions.checkNotNull(outputs);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MvnGoalInputsPropertyNames_1_0 that = (MvnGoalInputsPropertyNames_1_0) o;
        // Lists compare element by element in order. With the same id, [a, b] and [b, a] still
        // make the two events unequal.
        return id == that.id &&
            Objects.equals(valueInputs, that.valueInputs) &&
            Objects.equals(fileInputs, that.fileInputs) &&
            Objects.equals(outputs, that.outputs);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, valueInputs, fileInputs, outputs);
    }

    @Override
    public String toString() {
        return "MvnGoalInputsPropertyNames_1_0{" +
            "id=" + id +
            ", valueInputs=" + valueInputs +
            ", fileInputs=" + fileInputs +
            ", outputs=" + outputs +
            '}';
    }

}
