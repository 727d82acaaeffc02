/*
 * Immutable event that holds nine string fields for version, vendor, runtime and VM values. The
 * constructor sends each argument through Preconditions.checkNotNull and stores the returned
 * value. equals compares all nine with Objects.equals and hashCode hashes the same nine, which
 * keeps the two consistent. toString wraps every value in single quotes.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnJvm_1_0 implements EventData {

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
     * All nine parameters are Strings, so a call that swaps two arguments still compiles and
     * stores each value under the other field.
     */
    @JsonCreator
    public MvnJvm_1_0(
        String version,
        String vendor,
        String runtimeName,
        String runtimeVersion,
        String classVersion,
        String vmInfo,
        String vmName,
        String vmVersion,
        String vmVendor
    ) {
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

        MvnJvm_1_0 that = (MvnJvm_1_0) o;
        // Any change to the field set needs matching edits here, in hashCode and in toString.
        // Otherwise equal events could hash differently.
        return Objects.equals(version, that.version) &&
            Objects.equals(vendor, that.vendor) &&
            Objects.equals(runtimeName, that.runtimeName) &&
            Objects.equals(runtimeVersion, that.runtimeVersion) &&
            Objects.equals(classVersion, that.classVersion) &&
            Objects.equals(vmInfo, that.vmInfo) &&
            Objects.equals(vmName, that.vmName) &&
            Objects.equals(vmVersion, that.vmVersion) &&
            Objects.equals(vmVendor, that.vmVendor);
    }

    @Override
    public int hashCode() {
        // Objects.hash combines the nine values in this order, so reordering them changes every
        // hash.
        return Objects.hash(version, vendor, runtimeName, runtimeVersion, classVersion, vmInfo, vmName, vmVersion, vmVendor);
    }

    @Override
    public String toString() {
        // The quotes make empty strings visible: an empty vendor prints as vendor=''.
        return "MvnJvm_1_0{" +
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
