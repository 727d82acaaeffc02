/*
 * Event record for a piece of styled output text, made of an optional list of spans and an
 * optional owner reference. It defines value equality, so two records are equal when both span
 * lists and both owners match. In each comparison, null counts as equal only to null.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.util.Defensive;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.maven.output.MvnOutputOwnerRef_1_0;
import com.torronix.scan.eventmodel.maven.output.MvnOutputSpan_1_0;

import java.util.List;

@MavenVersion
@MavenExtensionVersion
public class MvnOutputStyledText_1_0 implements EventData {
    @Nullable
    public final List<? extends MvnOutputSpan_1_0> spans;
    @Nullable
    public final MvnOutputOwnerRef_1_0 owner;

    @JsonCreator
    public MvnOutputStyledText_1_0(@Nullable List<? extends MvnOutputSpan_1_0> spans, @Nullable MvnOutputOwnerRef_1_0 owner) {
        // spans goes through Defensive.copyOf, while owner is stored as given; either may be null.
        this.spans = Defensive.copyOf(spans);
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
        // A null spans list matches only another null list; otherwise List.equals compares the
        // spans one by one in order.
        if (spans != null ? !spans.equals(that.spans) : that.spans != null) {
            return false;
        }
        return owner != null ? owner.equals(that.owner) : that.owner == null;
    }

    @Override
    public int hashCode() {
        // Standard multiplier-31 combination with 0 for each null field; for example, null spans
        // and a null owner give 31 * 0 + 0 = 0.
        int result = spans != null ? spans.hashCode() : 0;
        result = 31 * result + (owner != null ? owner.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MvnOutputStyledText_1_0{" +
            "spans=" + spans +
            ", owner=" + owner +
            '}';
    }
}
