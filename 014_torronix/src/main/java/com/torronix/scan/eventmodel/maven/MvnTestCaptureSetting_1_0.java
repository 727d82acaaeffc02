/*
 * Carries a list of string reasons in captureDisabledReasons, checked by checkNoNullElements and
 * exposed through a public final field, with value-style equality over that list.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.2")
public class MvnTestCaptureSetting_1_0 implements EventData {
    public final List<String> captureDisabledReasons;

    @JsonCreator
    public MvnTestCaptureSetting_1_0(List<String> captureDisabledReasons) {
        // The list is checked for null elements and kept as given; null stands for no reasons.
        this.captureDisabledReasons = Preconditions.checkNoNullElements(captureDisabledReasons);
    }

    /**
     * Objects.equals makes two instances whose lists are both null equal. Otherwise it defers to
     * the list's equals, which compares elements in order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnTestCaptureSetting_1_0 that = (MvnTestCaptureSetting_1_0) o;
        return Objects.equals(captureDisabledReasons, that.captureDisabledReasons);
    }

    /**
     * Objects.hash of a single null list yields 31 * 1 + 0 = 31, which matches the null case in
     * equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(captureDisabledReasons);
    }

    @Override
    public String toString() {
        return "MvnTestCaptureSetting_1_0{" +
            "captureDisabledReasons=" + captureDisabledReasons +
            '}';
    }
}
