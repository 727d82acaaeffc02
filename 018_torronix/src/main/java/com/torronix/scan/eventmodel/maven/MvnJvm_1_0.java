/*
 * Captures the Java runtime a build ran on as nine strings: the Java version and vendor, the
 * runtime name and version, the class version, and four VM properties. The Jackson creator
 * constructor passes every argument through checkNotNull, and no field is marked @Nullable, so
 * toString quotes each value.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;

@MavenVersion
@MavenExtensionVersion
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
     * All nine parameters share the type String, so the compiler cannot catch two arguments passed
     * in the wrong order.
     */
    @JsonCreator
    public MvnJvm_1_0(String version, String vendor, String runtimeName, String runtimeVersion,
            String classVersion, String vmInfo, String vmName, String vmVersion,
            String vmVendor) {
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
    public String toString() {
        // Fields appear in the same order as the constructor parameters.
        return "MvnJvm_1_0{"
            + "version='" + version + '\''
            + ", vendor='" + vendor + '\''
            + ", runtimeName='" + runtimeName + '\''
            + ", runtimeVersion='" + runtimeVersion + '\''
            + ", classVersion='" + classVersion + '\''
            + ", vmInfo='" + vmInfo + '\''
            + ", vmName='" + vmName + '\''
            + ", vmVersion='" + vmVersion + '\''
            + ", vmVendor='" + vmVendor + '\''
            + '}';
    }
}
