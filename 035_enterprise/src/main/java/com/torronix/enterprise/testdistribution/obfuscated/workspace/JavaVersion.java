/*
 * Immutable value holding a Java major version; create delegates to the generated
 * ImmutableJavaVersion, and TYPE exposes that class for serializer registration.
 */
package com.torronix.enterprise.testdistribution.obfuscated.workspace;

import org.immutables.value.Value;

@Value.Style(allParameters = true)
@Value.Immutable
public interface JavaVersion {

    Class<? extends JavaVersion> TYPE = ImmutableJavaVersion.class;

    static JavaVersion create(int majorVersion) {
        return ImmutableJavaVersion.of(majorVersion);
    }


    int getMajorVersion();

}
