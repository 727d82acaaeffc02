/*
 * Supplies the text picocli prints for --version: the agent version read from the classpath
 * resource /version.txt, plus JVM and OS details.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.cli;

import com.torronix.enterprise.testdistribution.agent.obfuscated.versions.Version;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import picocli.CommandLine;

public class AgentVersionProvider implements CommandLine.IVersionProvider {

    @Override
    public String[] getVersion() {
        // Picocli fills the ${...} placeholders from system properties and renders @|bold ...|@ as
        // ANSI bold.
        return new String[]{
                "@|bold Gradle Enterprise test distribution agent " + readVersion() + "|@",
                "JVM: ${java.version} (${java.vendor} ${java.vm.name} ${java.vm.version})",
                "OS: ${os.name} ${os.version} ${os.arch}",
        };
    }

    /**
     * Parses the trimmed first line of /version.txt; a missing resource or an empty file ends in
     * NullPointerException, and read errors become UncheckedIOException.
     */
    public static Version readVersion() {
        try (BufferedReader r = new BufferedReader(new InputStreamReader(Objects.requireNonNull(AgentVersionProvider.class.getResourceAsStream("/version.txt")), StandardCharsets.UTF_8))) {
            return Version.parse(r.readLine().trim());
        } catch (IOException e) {
            throw new UncheckedIOException("Could not read version", e);
        }
    }

}
