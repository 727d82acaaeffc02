/*
 * Describes the JVM that runs forked tests, meaning its executable, JDK home and whether it is
 * Java 9 or later, and turns the untyped executable value into a Path.
 */
package com.torronix.maven.testdistribution.extension.config;

import com.torronix.util.wrapper.Wrapper;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

public interface JvmConfig extends Wrapper<Object> {
    @SuppressFBWarnings(
            value = "SECPTI",
            justification = "Reading client-provided paths is intentional. It's a build tool after all :)"
    )
    default Path calculateJvmExecutable() {
        Object jvmExecutable = getJvmExecutable();
        // A String value becomes a Path directly and any other value is cast to File, so a
        // different type throws ClassCastException and null throws NullPointerException at
        // toPath().
        return jvmExecutable instanceof String ? Paths.get((String) jvmExecutable) : ((File) jvmExecutable).toPath();
    }

    Object getJvmExecutable();

    File getJdkHome();

    boolean isJava9AtLeast();
}
