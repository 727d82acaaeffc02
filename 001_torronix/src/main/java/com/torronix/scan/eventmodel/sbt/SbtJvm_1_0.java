/*
 * Carries nine strings about the Java runtime and virtual machine of the build. Each passes
 * through EventValues.normalize, which leaves strings and null as they are.
 */
package com.torronix.scan.eventmodel.sbt;

import com.torronix.enterprise.common.EventValues;
import com.torronix.scan.eventmodel.EventData;

/**
 * The JVM the build runs in.
 */
public class SbtJvm_1_0 implements EventData {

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
     * Every parameter is a String, so callers must keep the declared order. Swapping two of them,
     * such as vmName and vmVersion, still compiles but stores the wrong values.
     */
    public SbtJvm_1_0(String version, String vendor, String runtimeName, String runtimeVersion, String classVersion, String vmInfo, String vmName, String vmVersion, String vmVendor) {
        this.version = EventValues.normalize(version);
        this.vendor = EventValues.normalize(vendor);
        this.runtimeName = EventValues.normalize(runtimeName);
        this.runtimeVersion = EventValues.normalize(runtimeVersion);
        this.classVersion = EventValues.normalize(classVersion);
        this.vmInfo = EventValues.normalize(vmInfo);
        this.vmName = EventValues.normalize(vmName);
        this.vmVersion = EventValues.normalize(vmVersion);
        this.vmVendor = EventValues.normalize(vmVendor);
    }
}
