/*
 * JavaVersion2 models a Java release by its major number alone; parse and of both go through
 * ImmutableJavaVersion.create, and ordering compares major numbers only.
 */
package com.torronix.enterprise.testdistribution.obfuscated.javaversion;

import org.immutables.value.Value;

@Value.Immutable
public abstract class JavaVersion2 implements Comparable<JavaVersion2> {
    /**
     * Integer.parseInt accepts only a plain integer, so "11" works but "1.8" throws
     * NumberFormatException.
     */
    public static JavaVersion2 parse(String majorVersion) {
        return of(Integer.parseInt(majorVersion));
    }

    public static JavaVersion2 of(int majorVersion) {
        return ImmutableJavaVersion.create(majorVersion);
    }

    public abstract int getMajorVersion();

    public int compareVersion(JavaVersion2 that) {
        return Integer.compare(getMajorVersion(), that.getMajorVersion());
    }

    @Override
    public String toString() {
        // Majors above 8 print bare, 8 and below get the legacy prefix: 11 gives "11", 8 gives
        // "1.8".
        if (getMajorVersion() > 8) {
            return String.valueOf(getMajorVersion());
        } else {
            return "1." + getMajorVersion();
        }
    }

    @Override
    public int compareTo(JavaVersion2 that) {
        return compareVersion(that);
    }
}
