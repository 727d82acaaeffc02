/*
 * Immutable record of nine strings describing a JVM, each passed through check at construction and
 * then compared, hashed and printed as a whole. Equality and hash cover every field, so instances
 * differing in any single string, such as vmInfo alone, are distinct, and the two methods stay
 * consistent with each other.
 */
package com.torronix.scan.eventmodel.gradle;

import static com.torronix.enterprise.a.Guards.check;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class Jvm_1_0 implements EventData {
    public final String version;
    public final String vendor;
    public final String runtimeName;
    public final String runtimeVersion;
    public final String classVersion;
    public final String vmInfo;
    public final String vmName;
    public final String vmVersion;
    public final String vmVendor;

    /**
     * Each argument goes through check before being stored; since the fields are final, whatever
     * check returns stays fixed for the object's life.
     */
    @JsonCreator
    public Jvm_1_0(String version, String vendor, String runtimeName, String runtimeVersion, String classVersion, String vmInfo, String vmName, String vmVersion, String vmVendor) {
        this.version = check(version);
        this.vendor = check(vendor);
        this.runtimeName = check(runtimeName);
        this.runtimeVersion = check(runtimeVersion);
        this.classVersion = check(classVersion);
        this.vmInfo = check(vmInfo);
        this.vmName = check(vmName);
        this.vmVersion = check(vmVersion);
        this.vmVendor = check(vmVendor);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a
        // Jvm_1_0 even when all nine strings match.
        if (o == null || getClass() != o.getClass()) return false;
        Jvm_1_0 jvm_1_0 = (Jvm_1_0) o;
        return Objects.equals(version, jvm_1_0.version) &&
            Objects.equals(vendor, jvm_1_0.vendor) &&
            Objects.equals(runtimeName, jvm_1_0.runtimeName) &&
            Objects.equals(runtimeVersion, jvm_1_0.runtimeVersion) &&
            Objects.equals(classVersion, jvm_1_0.classVersion) &&
            Objects.equals(vmInfo, jvm_1_0.vmInfo) &&
            Objects.equals(vmName, jvm_1_0.vmName) &&
            Objects.equals(vmVersion, jvm_1_0.vmVersion) &&
            Objects.equals(vmVendor, jvm_1_0.vmVendor);
    }

    @Override
    public int hashCode() {
        // Lists the same nine fields as equals; reordering them only changes hash values, but
        // dropping a field from one method and not the other would break the equals and hashCode
        // contract.
        return Objects.hash(version, vendor, runtimeName, runtimeVersion, classVersion, vmInfo, vmName, vmVersion, vmVendor);
    }

    @Override
    public String toString() {
        return "Jvm_1_0{" +
            "version='" + version + '\'' +
            ", vendor='" + vendor + '\'' +
            ", runtimeName='" + runtimeName + '\'' +
            ", runtimeVersion='" + runtimeVersion + '\'' +
            ", classVersion='" + classVersion + '\'' +
            ", vmInfo='" + vmInfo + '\'' +
            ", vmName='" + vmName + '\'' +
            ", vmVersion='" + vmVersion + '\'' +
            ", vmVendor='" + vmVendor + '\'' +
            '}';
    }
}
