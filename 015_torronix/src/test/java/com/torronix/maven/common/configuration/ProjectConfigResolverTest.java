/*
 * Tests ProjectConfigResolver reading per-project settings from the configuration block of the
 * develocity-maven-extension plugin under pluginManagement. The project helper builds a minimal
 * MavenProject whose model holds only that plugin, parsing the XML string with Xpp3DomBuilder; the
 * resolver turns the block into a DevelocityProjectXmlConfiguration, or throws when a plugin entry
 * is invalid.
 */
package com.torronix.maven.common.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.torronix.develocity.agent.deprecation.BuildAgentType;
import com.torronix.develocity.agent.deprecation.DeprecationLogger;
import com.torronix.maven.common.configuration.model.DevelocityProjectXmlConfiguration;

import java.io.StringReader;
import java.util.Collections;

import org.apache.maven.execution.DefaultMavenExecutionRequest;
import org.apache.maven.execution.DefaultMavenExecutionResult;
import org.apache.maven.execution.MavenSession;
import org.apache.maven.model.Build;
import org.apache.maven.model.Model;
import org.apache.maven.model.Plugin;
import org.apache.maven.model.PluginManagement;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.util.xml.Xpp3DomBuilder;
import org.junit.jupiter.api.Test;

class ProjectConfigResolverTest {

    /**
     * JUnit creates a fresh test instance per test method, so each test gets its own resolver and
     * DeprecationLogger.
     */
    private final ProjectConfigResolver resolver = new ProjectConfigResolver(new DeprecationLogger(BuildAgentType.MAVEN_EXTENSION));

    @Test
    void readsTheConfigurationFromPluginManagement() throws Exception {
        MavenProject project = project("<configuration><develocity><plugins><plugin><artifactId>maven-compiler-plugin</artifactId></plugin></plugins>"
            + "<normalization><systemProperties><ignoredKeys><ignoredKey>user.dir</ignoredKey></ignoredKeys></systemProperties></normalization>"
            + "</develocity></configuration>");

        DevelocityProjectXmlConfiguration xml = resolver.resolve(project, session());

        // Each plugins entry keeps its artifactId as written.
        assertEquals("maven-compiler-plugin", xml.plugins.get(0).artifactId);
        // ProjectConfiguration wraps the XML model; ignoredKeys resolves to the listed keys in
        // order.
        assertEquals(Collections.singletonList("user.dir"), new ProjectConfiguration(xml).normalization.systemProperties.ignoredKeys.resolve().value);
    }

    @Test
    void rejectsAPluginWithoutArtifactId() throws Exception {
        // Only a groupId is given, and a plugin entry without artifactId is rejected with
        // IllegalArgumentException.
        MavenProject project = project("<configuration><develocity><plugins><plugin><groupId>g</groupId></plugin></plugins></develocity></configuration>");

        assertThrows(IllegalArgumentException.class, () -> resolver.resolve(project, session()));
    }

    private static MavenProject project(String configuration) throws Exception {
        Plugin extension = new Plugin();
        // The extension's coordinates, under which the resolver finds its configuration in this
        // test.
        extension.setGroupId("com.torronix");
        extension.setArtifactId("develocity-maven-extension");
        extension.setConfiguration(Xpp3DomBuilder.build(new StringReader(configuration)));
        PluginManagement pluginManagement = new PluginManagement();
        pluginManagement.addPlugin(extension);
        Model model = new Model();
        // A new Model has no Build, so one is set before its pluginManagement can be assigned.
        model.setBuild(new Build());
        model.getBuild().setPluginManagement(pluginManagement);
        return new MavenProject(model);
    }

    @SuppressWarnings("deprecation")
    private static MavenSession session() {
        // A bare session with an empty request; its container and repository session are null.
        return new MavenSession(null, null, new DefaultMavenExecutionRequest(), new DefaultMavenExecutionResult());
    }
}
