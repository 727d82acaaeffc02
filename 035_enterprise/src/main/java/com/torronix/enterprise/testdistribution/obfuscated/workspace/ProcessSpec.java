/*
 * Immutable description of a process to run: working directory, runtime classpath entries, Java
 * version and JVM arguments, held as strings and lists.
 */
package com.torronix.enterprise.testdistribution.obfuscated.workspace;

import java.util.List;

import org.immutables.value.Value;

@Value.Style(allParameters = true)
@Value.Immutable
public interface ProcessSpec {

    Class<? extends ProcessSpec> TYPE = ImmutableProcessSpec.class;

    /**
     * With allParameters, the generated of method takes the attributes positionally in this order.
     */
    static ProcessSpec create(String workingDirectory, List<String> runtimeClasspath, JavaVersion javaVersion, List<String> jvmArgs) {
        return ImmutableProcessSpec.of(workingDirectory, runtimeClasspath, javaVersion, jvmArgs);
    }

    String getWorkingDirectory();

    List<String> getRuntimeClasspath();

    JavaVersion getJavaVersion();

    List<String> getJvmArgs();

}
