/*
 * Converts local fork options into the command form sent to agents. It keeps the executable path
 * and Java version, drops classpath entries that do not exist on this machine, and drops JVM
 * arguments that set the temp, working or home directory.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.obfuscated.command.ForkOptions;
import com.torronix.enterprise.testdistribution.obfuscated.remote.RemoteJavaVersion;
import com.torronix.enterprise.testdistribution.testexecutor.javaexec.Classpath;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

class ForkOptionsMapper {

    /**
     * Matching is by prefix, so -Duser.home=/home/x is removed, and so is any argument that merely
     * starts with one of these strings, such as -Duser.dirx=1.
     */
    private static final List<String> excludedJvmArgPrefixes = Collections.unmodifiableList(Arrays.asList(
        "-Djava.io.tmpdir",
        "-Duser.dir",
        "-Duser.home"
    ));

    static ForkOptions toCommand(com.torronix.enterprise.testdistribution.testexecutor.javaexec.ForkOptions forkOptions) {
        return ForkOptions.create(
            forkOptions.getExecutable().toString(),
            existingPaths(forkOptions.getClasspath()),
            RemoteJavaVersion.create(forkOptions.getJavaInstallation().getVersion()),
            filterJvmArgs(forkOptions.getJvmArgs())
        );
    }

    private static List<String> existingPaths(Classpath classpath) {
        // Remaining entries keep their original order.
        return classpath.getEntries()
            .stream()
            .filter(Files::exists)
            .map(Path::toString)
            .collect(Collectors.toList());
    }

    private static List<String> filterJvmArgs(List<String> jvmArgs) {
        return jvmArgs.stream()
            .filter(s -> excludedJvmArgPrefixes.stream().noneMatch(s::startsWith))
            .collect(Collectors.toList());
    }
}
