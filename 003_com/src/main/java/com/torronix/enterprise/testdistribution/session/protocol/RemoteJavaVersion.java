/*
 * Immutable holder for a single major Java version number, compared by value.
 */
package com.torronix.enterprise.testdistribution.session.protocol;

import org.immutables.value.Value;

@Value.Immutable
public interface RemoteJavaVersion {

    Class<? extends RemoteJavaVersion> TYPE = ImmutableRemoteJavaVersion.class;

    /**
     * No range check is applied, so any int is stored, including zero or a negative value.
     */
    static RemoteJavaVersion create(int majorVersion) {
        return ImmutableRemoteJavaVersion.of(majorVersion);
    }

    int getMajorVersion();

}
