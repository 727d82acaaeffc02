/*
 * Immutable event payload describing a JVM through nine string fields: version and vendor, runtime
 * name and version, class version, and VM info, name, version and vendor. The Jackson creator
 * constructor takes them in that order, passes each through Preconditions.checkNotNull and stores
 * the returned value. equals, hashCode and toString each cover all nine fields, so a field added
 * later has to be added to all three to keep them consistent.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.0")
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
     * All nine parameters are Strings, so code that builds this directly must keep the argument
     * order exactly. Swapping vmName and vmVersion, for instance, compiles without error but
     * stores each value under the other field.
     */
    @JsonCreator
    public Jvm_1_0(String version, String vendor, String runtimeName, String runtimeVersion, String classVersion, String vmInfo, String vmName, String vmVersion, String vmVendor) {
        this.version = Preconditions.checkNotNull(version);
        this.vendor = Preconditions.checkNotNull(vendor);
        this.runtimeName = Preconditions.checkNotNull(runtimeName);
        this.runtimeVersion = Preconditions.checkNotNull(runtimeVersion);
        this.classVersion = Preconditions.checkNotNull(classVersion);
        this.vmInfo = Preconditions.checkNotNull(vmInfo);
        this.vmName = Preconditions.checkNotNull(vmName);
        this.vmVersion = Preconditions.checkNotNull(vmVersion);
        this.vmVendor = Preconditions.checkNotNull(vmVendor);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Jvm_1_0 that = (Jvm_1_0) o;
        // Compares the nine fields with Objects.equals in declaration order and stops at the first
        // mismatch, so differing versions return false before any other field is looked at.
        return Objects.equals(version, that.version) && Objects.equals(vendor, that.vendor) && Objects.equals(runtimeName, that.runtimeName) && Objects.equals(runtimeVersion, that.runtimeVersion) && Objects.equals(classVersion, that.classVersion) && Objects.equals(vmInfo, that.vmInfo) && Objects.equals(vmName, that.vmName) && Objects.equals(vmVersion, that.vmVersion) && Objects.equals(vmVendor, that.vmVendor);
    }

    @Override
    public int hashCode() {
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
