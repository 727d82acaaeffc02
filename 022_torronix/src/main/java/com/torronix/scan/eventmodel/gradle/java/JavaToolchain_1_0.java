/*
 * Records a Java toolchain as event data: a numeric id plus eight strings for version, vendor,
 * runtime name and version, VM name, version and vendor, and architecture. Jackson builds it
 * through the annotated constructor. equals and hashCode read all nine fields, so two toolchains
 * match only when the id and every string agree.
 */
package com.torronix.scan.eventmodel.gradle.java;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class JavaToolchain_1_0 implements EventData {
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
     * id is a primitive and is stored directly, while each of the eight strings passes through
     * a_2.b.
     */
    @JsonCreator
    public JavaToolchain_1_0(long id, String version, String vendor, String runtimeName, String runtimeVersion, String vmName, String vmVersion, String vmVendor, String arch) {
        this.id = id;
        this.version = a_2.b(version);
        this.vendor = a_2.b(vendor);
        this.runtimeName = a_2.b(runtimeName);
        this.runtimeVersion = a_2.b(runtimeVersion);
        this.vmName = a_2.b(vmName);
        this.vmVersion = a_2.b(vmVersion);
        this.vmVendor = a_2.b(vmVendor);
        this.arch = a_2.b(arch);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JavaToolchain_1_0 that = (JavaToolchain_1_0) o;
        // id is checked first with ==, so two toolchains with identical descriptions but different
        // ids are never equal.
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
        // Objects.hash folds the values in argument order, multiplying by 31 at each step, so
        // moving a value to another slot, for example swapping vendor and vmVendor, generally
        // changes the hash.
        return Objects.hash(id, version, vendor, runtimeName, runtimeVersion, vmName, vmVersion, vmVendor, arch);
    }

    @Override
    public String toString() {
        // Every string field is wrapped in single quotes but id is not, so a null string prints as
        // 'null' inside quotes.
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
