/*
 * Describes the machine a build runs on: its operating system, which may be null, the Java major
 * versions on offer, and the installation for each.
 */
package com.torronix.enterprise.testdistribution.buildenv;

import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaInstallation;
import com.torronix.enterprise.testdistribution.buildenv.jvm.JavaVersion;
import com.torronix.enterprise.testdistribution.launcher.platform.os.OperatingSystem;
import com.torronix.nullability.Nullable;

import java.util.Set;

public interface BuildEnvironment {

    @Nullable
    OperatingSystem getOperatingSystem();

    Set<JavaVersion> getJavaVersions();

    JavaInstallation getJavaInstallation(JavaVersion version);

}
