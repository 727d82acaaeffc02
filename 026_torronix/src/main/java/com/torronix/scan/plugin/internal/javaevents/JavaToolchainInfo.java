/*
 * Immutable snapshot of the eight descriptive strings of a Java toolchain, created only through
 * fromToolchain. It serves as the key for toolchain id assignment in a hash-based store. equals,
 * hashCode and hashInto cover the same eight fields, so repeated usages of an identical toolchain
 * map to one id.
 */
package com.torronix.scan.plugin.internal.javaevents;

import java.util.Objects;

import org.gradle.jvm.toolchain.internal.operations.JavaToolchainUsageProgressDetails;

import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;

public final class JavaToolchainInfo implements Hashable {
    public final String javaVersion;
    public final String javaVendor;
    public final String runtimeName;
    public final String runtimeVersion;
    public final String jvmName;
    public final String jvmVersion;
    public final String jvmVendor;
    public final String architecture;


    /**
     * Copies each getter result from the progress details as-is. The private constructor keeps
     * this the only way to create an instance.
     */
    public static JavaToolchainInfo fromToolchain(JavaToolchainUsageProgressDetails.JavaToolchain toolchain) {
        return new JavaToolchainInfo(
            toolchain.getJavaVersion(),
            toolchain.getJavaVendor(),
            toolchain.getRuntimeName(),
            toolchain.getRuntimeVersion(),
            toolchain.getJvmName(),
            toolchain.getJvmVersion(),
            toolchain.getJvmVendor(),
            toolchain.getArchitecture()
        );
    }

    private JavaToolchainInfo(
        String javaVersion,
        String javaVendor,
        String runtimeName,
        String runtimeVersion,
        String jvmName,
        String jvmVersion,
        String jvmVendor,
        String architecture
    ) {
        this.javaVersion = javaVersion;
        this.javaVendor = javaVendor;
        this.runtimeName = runtimeName;
        this.runtimeVersion = runtimeVersion;
        this.jvmName = jvmName;
        this.jvmVersion = jvmVersion;
        this.jvmVendor = jvmVendor;
        this.architecture = architecture;
    }

    @Override
    public void hashInto(HashSink spec) {
        // The strings are fed in declaration order. When a field is added, keep this list in step
        // with equals and hashCode.
        spec.hashString(javaVersion);
        spec.hashString(javaVendor);
        spec.hashString(runtimeName);
        spec.hashString(runtimeVersion);
        spec.hashString(jvmName);
        spec.hashString(jvmVersion);
        spec.hashString(jvmVendor);
        spec.hashString(architecture);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JavaToolchainInfo that = (JavaToolchainInfo) o;
        // Objects.equals lets any field be null, and two nulls in the same field count as equal.
        return Objects.equals(javaVersion, that.javaVersion) && Objects.equals(javaVendor, that.javaVendor) && Objects.equals(runtimeName, that.runtimeName) && Objects.equals(runtimeVersion, that.runtimeVersion) && Objects.equals(jvmName, that.jvmName) && Objects.equals(jvmVersion, that.jvmVersion) && Objects.equals(jvmVendor, that.jvmVendor) && Objects.equals(architecture, that.architecture);
    }

    @Override
    public int hashCode() {
        // Objects.hash also accepts nulls, which keeps it consistent with equals.
        return Objects.hash(javaVersion, javaVendor, runtimeName, runtimeVersion, jvmName, jvmVersion, jvmVendor, architecture);
    }
}
