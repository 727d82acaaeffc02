/*
 * Describes the JVM running the build as nine strings: the Java version and vendor, the runtime
 * name and version, the class version, and the VM's info, name, version and vendor. Jackson builds
 * it through the annotated constructor, which routes each argument through
 * Preconditions.requireNonNull before assigning it. toString lists all nine fields in declaration
 * order.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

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

    @JsonCreator
    public Jvm_1_0(
        String version,
        String vendor,
        String runtimeName,
        String runtimeVersion,
        String classVersion,
        String vmInfo,
        String vmName,
        String vmVersion,
        String vmVendor) {
        // All nine values pass the same requireNonNull call. Unlike other payloads here that mark
        // optional fields with @Nullable, no field of this class carries that mark.
        this.version = Preconditions.requireNonNull(version);
        this.vendor = Preconditions.requireNonNull(vendor);
        this.runtimeName = Preconditions.requireNonNull(runtimeName);
        this.runtimeVersion = Preconditions.requireNonNull(runtimeVersion);
        this.classVersion = Preconditions.requireNonNull(classVersion);
        this.vmInfo = Preconditions.requireNonNull(vmInfo);
        this.vmName = Preconditions.requireNonNull(vmName);
        this.vmVersion = Preconditions.requireNonNull(vmVersion);
        this.vmVendor = Preconditions.requireNonNull(vmVendor);
    }

    @Override
    public String toString() {
        // Each string field prints after its name in single quotes, in the same order as the
        // constructor parameters.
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
