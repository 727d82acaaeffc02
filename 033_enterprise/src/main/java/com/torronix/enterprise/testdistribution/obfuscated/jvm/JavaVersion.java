/*
 * Java major version value, ordered and compared by major number only and printed in the legacy or
 * modern style.
 */
package com.torronix.enterprise.testdistribution.obfuscated.jvm;

import org.immutables.value.Value;

@Value.Immutable
public abstract class JavaVersion implements Comparable {
    /**
     * Integer.parseInt throws NumberFormatException for any text that is not a whole number, such
     * as "1.8".
     */
    public static JavaVersion parse(String majorVersion) {
        return JavaVersion.of(Integer.parseInt(majorVersion));
    }

    public static JavaVersion of(int majorVersion) {
        return JavaVersionImpl.create(majorVersion);
    }

    public abstract int getMajorVersion();

    public int compareVersion(JavaVersion that) {
        return Integer.compare(getMajorVersion(), that.getMajorVersion());
    }

    @Override
    public String toString() {
        // Numbers up to 8 get the "1." prefix: 8 prints as "1.8", while 11 prints as "11".
        return getMajorVersion() > 8 ? String.valueOf(getMajorVersion()) : "1." + getMajorVersion();
    }

    /**
     * Casts the argument, so comparing with anything other than a JavaVersion throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object that) {
        return compareVersion((JavaVersion) that);
    }
}
