/*
 * Checks nested property contexts end to end through a MojoTaskContext. Stepping into a list
 * property and declaring on its entry must show up in the execution spec under dotted, indexed
 * names. File patterns must come from the entry, not the mojo. Both tests build the same minimal
 * execution by hand.
 */
package com.torronix.maven.cache.mojo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torronix.maven.caching.goal.MojoGoalDescriptor;
import com.torronix.maven.caching.goal.PredefinedNormalization;
import com.torronix.maven.common.execution.GoalExecution;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.maven.model.Resource;
import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.plugin.descriptor.MojoDescriptor;
import org.apache.maven.plugin.descriptor.PluginDescriptor;
import org.apache.maven.project.MavenProject;
import org.junit.jupiter.api.Test;

class PropertyContextTest {

    /**
     * Has patterns of its own, so the first test can show that these are not the ones that reach
     * the entry's file property.
     */
    static class SourcesMojo extends AbstractMojo {
        List<String> includes = List.of("**/*.java");
        List<String> excludes = List.of("**/Gen*.java");

        @Override
        public void execute() {
        }
    }

    @Test
    void anEntrysIncludesAndExcludesFilterItsFilesNotTheMojos() {
        PluginDescriptor plugin = new PluginDescriptor();
        plugin.setVersion("1");
        MojoDescriptor descriptor = new MojoDescriptor();
        descriptor.setPluginDescriptor(plugin);
        MavenProject project = new MavenProject();
        // An absolute pom path gives the project an absolute base directory.
        project.setFile(new File("pom.xml").getAbsoluteFile());
        MojoTaskContext ctx = new MojoTaskContext(new SourcesMojo(), GoalExecution.create(project, new MojoExecution(descriptor), null));
        Resource resource = new Resource();
        resource.setDirectory("res");
        resource.setIncludes(List.of("**/*.properties"));
        resource.setExcludes(List.of("secret.properties"));

        // The resource is the only element, so its context is named 0 under resources, and
        // directory is qualified twice on the way up.
        ctx.<Resource>withProperty("resources", List.of(resource), entry -> entry.builder()
            .includesValue("directory", entry.getMojo().getDirectory()).include("includes").exclude("excludes")
            .normalizeWith(PredefinedNormalization.RELATIVE_PATH));

        MojoGoalDescriptor.InputFilesProperty files = ctx.toExecutionSpec().getInputFileProperties().first();
        assertEquals("resources.0.directory", files.getName());
        assertEquals(List.of("**/*.properties"), files.getIncludes());
        assertEquals(List.of("secret.properties"), files.getExcludes());
    }

    @Test
    void anEntrysIgnoredPropertyIsNamedUnderTheEntry() {
        PluginDescriptor plugin = new PluginDescriptor();
        plugin.setVersion("1");
        MojoDescriptor descriptor = new MojoDescriptor();
        descriptor.setPluginDescriptor(plugin);
        MavenProject project = new MavenProject();
        project.setFile(new File("pom.xml").getAbsoluteFile());
        MojoTaskContext ctx = new MojoTaskContext(new SourcesMojo(), GoalExecution.create(project, new MojoExecution(descriptor), null));

        // The lambda runs on the element's context, so ignore qualifies filtering first with 0 and
        // then with resources.
        ctx.<Resource>withProperty("resources", List.of(new Resource()), entry -> entry.ignore("filtering"));

        List<String> ignored = ctx.toExecutionSpec().getIgnoredProperties().stream()
            .map(MojoGoalDescriptor.NamedProperty::getName).collect(Collectors.toList());
        assertTrue(ignored.contains("resources.0.filtering"), ignored.toString());
    }
}
