/*
 * Tests XmlConfigLoader reading configuration files from the .mvn folder of a temporary
 * multi-module project directory. write places a file under the temp dir, and load builds a
 * MavenSession whose system properties point user.home and maven.home into that dir, then calls
 * loadConfiguration once. The first test checks which file takes precedence and how values are
 * converted; the second that an unknown publish mode makes loading fail.
 */
package com.torronix.maven.common.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.torronix.develocity.agent.deprecation.BuildAgentType;
import com.torronix.develocity.agent.deprecation.DeprecationLogger;
import com.torronix.maven.common.configuration.model.DevelocityXmlConfiguration;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Properties;

import org.apache.maven.execution.DefaultMavenExecutionRequest;
import org.apache.maven.execution.DefaultMavenExecutionResult;
import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.execution.MavenSession;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XmlConfigLoaderTest {

    @TempDir
    Path dir;

    @Test
    void readsProjectConfigurationFromTheMvnFolder() throws IOException {
        // Both the legacy file and the new file exist, with different server URLs, so the result
        // shows which one is read.
        write(".mvn/gradle-enterprise.xml", "<gradleEnterprise><server><url>https://old.example</url></server></gradleEnterprise>");
        write(".mvn/develocity.xml", "<develocity><server><url>#{'https://' + 'dv.example'}</url></server>"
            + "<buildScan><publish>ON_FAILURE</publish><tags><tag>ci</tag></tags></buildScan></develocity>");

        DevelocityXmlConfiguration config = load();

        // develocity.xml wins over gradle-enterprise.xml, templates are evaluated and the legacy
        // publish element becomes a publishing condition
        assertEquals(URI.create("https://dv.example"), config.server.url);
        // ON_FAILURE becomes a condition that holds only when the build result has failures.
        assertEquals(Collections.singletonList("!buildResult.failures.empty"), config.buildScan.publishing);
        assertEquals(Collections.singletonList("ci"), config.buildScan.tags);
    }

    @Test
    void rejectsAnUnknownPublishMode() throws IOException {
        // NEVER is not an accepted publish value; only RuntimeException is asserted, not a
        // narrower type.
        write(".mvn/gradle-enterprise.xml", "<gradleEnterprise><buildScan><publish>NEVER</publish></buildScan></gradleEnterprise>");

        assertThrows(RuntimeException.class, this::load);
    }

    private DevelocityXmlConfiguration load() {
        Properties system = new Properties();
        // Home directories point into the temp dir, so files elsewhere on the machine play no
        // part.
        system.setProperty("user.home", dir.resolve("home").toString());
        system.setProperty("maven.home", dir.resolve("maven").toString());
        MavenExecutionRequest request = new DefaultMavenExecutionRequest().setSystemProperties(system);
        request.setMultiModuleProjectDirectory(dir.toFile());
        @SuppressWarnings("deprecation")
        MavenSession session = new MavenSession(null, null, request, new DefaultMavenExecutionResult());
        return new XmlConfigLoader(new DeprecationLogger(BuildAgentType.MAVEN_EXTENSION)).loadConfiguration(session);
    }

    private void write(String path, String content) throws IOException {
        Path file = dir.resolve(path);
        Files.createDirectories(file.getParent());
        // Creates the .mvn folder first, since Files.write does not create parent directories.
        Files.write(file, content.getBytes("UTF-8"));
    }
}
