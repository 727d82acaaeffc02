/*
 * Holds one event payload: a nullable list of strings that the field names as capture-disabled
 * reasons. Jackson builds it through the annotated constructor, and the list is compared by value.
 * The constructor passes the list through a_2.a before storing it. Equals, hashCode and toString
 * each accept a null list.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.a.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;

import java.util.List;

@MavenVersion
@MavenExtensionVersion
public class MvnTestCaptureSetting_1_0 implements EventData {

    @Nullable
    public final List<String> captureDisabledReasons;

    @JsonCreator
    public MvnTestCaptureSetting_1_0(@Nullable List<String> captureDisabledReasons) {
        this.captureDisabledReasons = a_2.a(captureDisabledReasons);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MvnTestCaptureSetting_1_0 that = (MvnTestCaptureSetting_1_0) o;

        // Two instances are equal when both lists are null, or when the lists hold equal elements
        // in the same order, as the List.equals contract requires.
        return captureDisabledReasons != null ? captureDisabledReasons.equals(that.captureDisabledReasons) : that.captureDisabledReasons == null;
    }

    @Override
    public int hashCode() {
        // A null list hashes to 0, which keeps hashCode consistent with equals treating two null
        // lists as equal.
        return captureDisabledReasons != null ? captureDisabledReasons.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "MvnTestCaptureSetting_1_0{" +
                "captureDisabledReasons=" + captureDisabledReasons +
                '}';
    }
}
