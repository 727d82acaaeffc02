/*
 * Tests ConfigurationInitializer against a real .mvn/develocity.xml written into a temporary
 * project directory. The first test checks that system properties override XML values, that a
 * derived setting follows the override, and that an old property name still works with a
 * deprecation warning; the second that an onlyIf publishing condition which does not evaluate to a
 * boolean blocks publishing. Each test builds a MavenSession from a request carrying its own
 * system properties and the temp dir as multi-module project directory, runs configureSession
 * once, and reads resolved values from the DevelocityConfiguration it filled.
 */
package com.torronix.maven.common.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torronix.develocity.agent.deprecation.BuildAgentType;
import com.torronix.develocity.agent.deprecation.DeprecationLogger;
import com.torronix.develocity.agent.maven.api.scan.BuildScanPublishing.PublishingContext;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Predicate;

import org.apache.maven.execution.DefaultMavenExecutionRequest;
import org.apache.maven.execution.DefaultMavenExecutionResult;
import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.execution.MavenSession;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DevelocityConfigurationTest {

    @TempDir
    Path dir;

    @Test
    void systemPropertiesOverrideTheXmlConfiguration() throws IOException {
        Path xml = dir.resolve(".mvn/develocity.xml");
        Files.createDirectories(xml.getParent());
        Files.write(xml, "<develocity><server><url>https://dv.example</url></server></develocity>".getBytes("UTF-8"));
        Properties system = new Properties();
        // user.home and maven.home point into the empty temp dir, so the result does not depend on
        // the machine's home or Maven installation.
        system.setProperty("user.home", dir.resolve("home").toString());
        system.setProperty("maven.home", dir.resolve("maven").toString());
        // Overrides the server URL written in the XML above.
        system.setProperty("develocity.url", "https://override.example");
        // The older property name, used both to turn off background upload and to trigger the
        // deprecation warning checked at the end.
        system.setProperty("gradle.scan.uploadInBackground", "false");
        MavenExecutionRequest request = new DefaultMavenExecutionRequest().setSystemProperties(system);
        request.setMultiModuleProjectDirectory(dir.toFile());
        @SuppressWarnings("deprecation")
        MavenSession session = new MavenSession(null, null, request, new DefaultMavenExecutionResult());
        DeprecationLogger deprecations = new DeprecationLogger(BuildAgentType.MAVEN_EXTENSION);
        DevelocityConfiguration configuration = new DevelocityConfiguration();

        new ConfigurationInitializer(configuration, new XmlConfigLoader(deprecations), deprecations).configureSession(session);

        assertEquals(URI.create("https://override.example"), configuration.server.url.resolve().value);
        // The remote cache URL is set nowhere, so it is derived from the overridden server URL by
        // appending cache/, which shows the override applies before derived values are computed.
        assertEquals(URI.create("https://override.example/cache/"), configuration.buildCache.remote.server.url.resolve().value);
        assertFalse(configuration.buildScan.backgroundBuildScanUpload.resolve().value);
        // Nothing in the XML or the properties disables it, so it resolves to true.
        assertTrue(configuration.enabled.resolve().value);
        // the old property name still works but is reported as deprecated
        List<String> warnings = new ArrayList<>();
        // report hands each collected deprecation message to the consumer.
        deprecations.report(warnings::add);
        // The warning names both the old key and its replacement.
        assertTrue(warnings.stream().anyMatch(w -> w.contains("gradle.scan.uploadInBackground") && w.contains("develocity.scan.uploadInBackground")));
    }

    @Test
    void anOnlyIfExpressionThatIsNotABooleanDoesNotPublish() throws IOException {
        Path xml = dir.resolve(".mvn/develocity.xml");
        Files.createDirectories(xml.getParent());
        // 'yes' is a string literal inside the expression, so evaluating it yields a string rather
        // than a boolean.
        Files.write(xml, "<develocity><buildScan><publishing><onlyIf>'yes'</onlyIf></publishing></buildScan></develocity>".getBytes("UTF-8"));
        Properties system = new Properties();
        system.setProperty("user.home", dir.resolve("home").toString());
        system.setProperty("maven.home", dir.resolve("maven").toString());
        MavenExecutionRequest request = new DefaultMavenExecutionRequest().setSystemProperties(system);
        request.setMultiModuleProjectDirectory(dir.toFile());
        @SuppressWarnings("deprecation")
        MavenSession session = new MavenSession(null, null, request, new DefaultMavenExecutionResult());
        DeprecationLogger deprecations = new DeprecationLogger(BuildAgentType.MAVEN_EXTENSION);
        DevelocityConfiguration configuration = new DevelocityConfiguration();

        new ConfigurationInitializer(configuration, new XmlConfigLoader(deprecations), deprecations).configureSession(session);

        // The single publishing condition built from the onlyIf element.
        Predicate<PublishingContext> onlyIf = configuration.buildScan.publishing.onlyIf.resolve().value.get(0);
        // An authenticated context with no build result; the condition does not look at either, so
        // only its own value decides.
        PublishingContext context = new PublishingContext() {
            @Override
            public com.torronix.develocity.agent.maven.api.scan.BuildResult getBuildResult() {
                return null;
            }

            @Override
            public boolean isAuthenticated() {
                return true;
            }
        };
        // A non-boolean result counts as false instead of throwing.
        assertFalse(onlyIf.test(context));
    }
}
