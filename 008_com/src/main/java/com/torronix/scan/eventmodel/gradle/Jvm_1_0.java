/*
 * Event payload recording nine descriptive strings about a JVM: version and vendor, runtime name
 * and version, class version, and VM info, name, version and vendor. Jackson builds it through the
 * @JsonCreator constructor, which runs every argument through ObjectSerializer.nonNull, and
 * toString prints all nine values in quotes.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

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
     * Callers must keep the parameter order exactly, because all nine arguments are of type String
     * and a swapped pair would compile without complaint.
     */
    @JsonCreator
    public Jvm_1_0(String version, String vendor, String runtimeName, String runtimeVersion, String classVersion, String vmInfo, String vmName, String vmVersion, String vmVendor) {
        this.version = ObjectSerializer.nonNull(version);
        this.vendor = ObjectSerializer.nonNull(vendor);
        this.runtimeName = ObjectSerializer.nonNull(runtimeName);
        this.runtimeVersion = ObjectSerializer.nonNull(runtimeVersion);
        this.classVersion = ObjectSerializer.nonNull(classVersion);
        this.vmInfo = ObjectSerializer.nonNull(vmInfo);
        this.vmName = ObjectSerializer.nonNull(vmName);
        this.vmVersion = ObjectSerializer.nonNull(vmVersion);
        this.vmVendor = ObjectSerializer.nonNull(vmVendor);
    }

    /**
     * Each value is wrapped in single quotes, so an empty vmInfo prints as vmInfo='' instead of
     * vanishing from the output.
     */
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
