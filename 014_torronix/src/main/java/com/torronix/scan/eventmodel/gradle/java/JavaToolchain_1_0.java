/*
 * Immutable event data describing one Java toolchain: a long id plus eight strings for version,
 * vendor, runtime, virtual machine and architecture details, built by Jackson through the
 * @JsonCreator constructor. equals, hashCode and toString each cover all nine fields, so a field
 * added later must appear in all three and in the constructor.
 */
package com.torronix.scan.eventmodel.gradle.java;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion(since = "3.11")
@GradleVersion(since = "7.6")
public class JavaToolchain_1_0 implements EventData {

    /**
     * Primitive and unannotated, so it needs no null check and is stored as given.
     */
    public final long id;

    public final String version;
    public final String vendor;
    public final String runtimeName;
    public final String runtimeVersion;
    public final String vmName;
    public final String vmVersion;
    public final String vmVendor;
    public final String arch;


    /**
     * All eight strings go through checkNotNull in declaration order; the parameter order matches
     * the field order, and because every string parameter has the same type, a misplaced argument
     * still compiles.
     */
    @JsonCreator
    public JavaToolchain_1_0(long id, String version, String vendor, String runtimeName, String runtimeVersion, String vmName, String vmVersion, String vmVendor, String arch) {
        this.id = id;
        this.version = Preconditions.checkNotNull(version);
        this.vendor = Preconditions.checkNotNull(vendor);
        this.runtimeName = Preconditions.checkNotNull(runtimeName);
        this.runtimeVersion = Preconditions.checkNotNull(runtimeVersion);
        this.vmName = Preconditions.checkNotNull(vmName);
        this.vmVersion = Preconditions.checkNotNull(vmVersion);
        this.vmVendor = Preconditions.checkNotNull(vmVendor);
        this.arch = Preconditions.checkNotNull(arch);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JavaToolchain_1_0 that = (JavaToolchain_1_0) o;
        // id is compared first with ==, so differing ids return false before any of the eight
        // string comparisons run.
        return id == that.id &&
                Objects.equals(version, that.version) &&
                Objects.equals(vendor, that.vendor) &&
                Objects.equals(runtimeName, that.runtimeName) &&
                Objects.equals(runtimeVersion, that.runtimeVersion) &&
                Objects.equals(vmName, that.vmName) &&
                Objects.equals(vmVersion, that.vmVersion) &&
                Objects.equals(vmVendor, that.vmVendor) &&
                Objects.equals(arch, that.arch);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, version, vendor, runtimeName, runtimeVersion, vmName, vmVersion, vmVendor, arch);
    }

    @Override
    public String toString() {
        // Every string field is wrapped in single quotes and id is not, so an empty vendor shows
        // as vendor='' rather than vanishing.
        return "JavaToolchain_1_0{" +
                "id=" + id +
                ", version='" + version + '\'' +
                ", vendor='" + vendor + '\'' +
                ", runtimeName='" + runtimeName + '\'' +
                ", runtimeVersion='" + runtimeVersion + '\'' +
                ", vmName='" + vmName + '\'' +
                ", vmVersion='" + vmVersion + '\'' +
                ", vmVendor='" + vmVendor + '\'' +
                ", arch='" + arch + '\'' +
                '}';
    }
}
