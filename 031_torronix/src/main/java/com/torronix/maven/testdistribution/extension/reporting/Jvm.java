/*
 * Exposes the JVM executable configured for forked tests and turns it into a Path. The underlying
 * value may be either a String or a File, so calculateJvmExecutable handles both.
 */
package com.torronix.maven.testdistribution.extension.reporting;

import com.torronix.proxy.DefaultMethodProxy;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

public interface Jvm extends DefaultMethodProxy.DelegateAccessor<Object> {
    @SuppressFBWarnings(value = "SECPTI",
                        justification = "Reading client-provided paths is intentional. It's a build tool after all :)")
    default Path calculateJvmExecutable() {
        final Object executable = getJvmExecutable();
        // A String is parsed as a path; anything else is cast to File, so a null or another type
        // fails here.
        return executable instanceof String ? Paths.get((String) executable) : ((File) executable).toPath();
    }

    Object getJvmExecutable();
}
