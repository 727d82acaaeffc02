/*
 * Immutable event that holds a list of output spans and an owner reference of type
 * MvnOutputOwnerRef_1_0. The constructor routes spans through Preconditions.checkNoNullElements
 * and stores owner as given. equals and hashCode combine both fields.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.output.MvnOutputOwnerRef_1_0;
import com.torronix.scan.eventmodel.maven.output.MvnOutputSpan_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.2")
public class MvnOutputStyledText_1_0 implements EventData {

    /**
     * The wildcard type accepts a list declared with any subtype of MvnOutputSpan_1_0. Readers get
     * elements typed as MvnOutputSpan_1_0, and no non-null element can be added through this
     * field.
     */
    public final List<? extends MvnOutputSpan_1_0> spans;
    public final MvnOutputOwnerRef_1_0 owner;

    @JsonCreator
    public MvnOutputStyledText_1_0(
        List<? extends MvnOutputSpan_1_0> spans,
        MvnOutputOwnerRef_1_0 owner
    ) {
        this.spans = Preconditions.checkNoNullElements(spans);
        // owner is not checked, so it may be null; Objects.equals and Objects.hash both accept
        // that.
        this.owner = owner;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MvnOutputStyledText_1_0 that = (MvnOutputStyledText_1_0) o;
        return Objects.equals(spans, that.spans) &&
            Objects.equals(owner, that.owner);
    }

    @Override
    public int hashCode() {
        return Objects.hash(spans, owner);
    }

    @Override
    public String toString() {
        return "MvnOutputStyledText_1_0{" +
            "spans=" + spans +
            ", owner=" + owner +
            '}';
    }

}
