/*
 * Event record holding an optional list of reasons why test capture is disabled, with value
 * equality and a matching hashCode over that one list.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.util.Defensive;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;

import java.util.List;

@MavenVersion
@MavenExtensionVersion
public class MvnTestCaptureSetting_1_0 implements EventData {

    @Nullable
    public final List<String> captureDisabledReasons;

    @JsonCreator
    public MvnTestCaptureSetting_1_0(@Nullable List<String> captureDisabledReasons) {
        // A null list is passed to Defensive.copyOf like any other, since this field is nullable.
        this.captureDisabledReasons = Defensive.copyOf(captureDisabledReasons);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MvnTestCaptureSetting_1_0 that = (MvnTestCaptureSetting_1_0) o;
        // Equal when both lists are null or when List.equals holds; that comparison is ordered, so
        // the same reasons in a different order do not match.
        return captureDisabledReasons != null ? captureDisabledReasons.equals(that.captureDisabledReasons) : that.captureDisabledReasons == null;
    }

    @Override
    public int hashCode() {
        // Delegates to List.hashCode, or 0 for null; an empty list hashes to 1 and a null list to
        // 0, and the two are also unequal.
        return captureDisabledReasons != null ? captureDisabledReasons.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "MvnTestCaptureSetting_1_0{" +
            "captureDisabledReasons=" + captureDisabledReasons +
            '}';
    }
}
