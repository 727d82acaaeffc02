/*
 * A Java major version as an int, ordered numerically, printed in the old 1.x style up to 8, and
 * parsed from the running JVM or from a digit string.
 */
package com.torronix.enterprise.testdistribution.buildenv.jvm;

import org.immutables.value.Value;

@Value.Immutable
public abstract class JavaVersion implements Comparable<JavaVersion> {

    public abstract int getMajorVersion();

    public static JavaVersion of(int version) {
        return JavaVersionValue.fromMajorVersion(version);
    }

    @Override
    public int compareTo(JavaVersion other) {
        return Integer.compare(getMajorVersion(), other.getMajorVersion());
    }

    @Override
    public String toString() {
        int majorVersion = getMajorVersion();
        // 8 prints as 1.8, 9 as 9 and 17 as 17.
        return majorVersion > 8 ? String.valueOf(majorVersion) : "1." + majorVersion;
    }

    public static JavaVersion current() {
        String spec = System.getProperty("java.vm.specification.version");
        // versions up to 8 are reported as "1.x"
        if (spec.startsWith("1.")) {
            spec = spec.substring(2);
        }
        return parseMajorVersion(spec);
    }

    public static JavaVersion parseMajorVersion(String version) {
        // Input that is not an integer, such as 17.0, throws NumberFormatException.
        return JavaVersion.of(Integer.parseInt(version));
    }

}
