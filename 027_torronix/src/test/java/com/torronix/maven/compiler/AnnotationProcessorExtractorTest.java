/*
 * Runs the compiler goal descriptions bound by CompilerHooksModule over a compiler mojo, to check
 * how annotation processors found on the compile classpath are described. The helper builds a
 * CompilerMojo whose source, output and classpath all point into a temporary directory. It then
 * creates an injector from the module, instantiates every ExecutionHook binding, and passes the
 * hooks to DefaultExtractorChain. The chain yields the goal descriptor whose input file properties
 * the test inspects.
 */
package com.torronix.maven.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.google.inject.Guice;
import com.google.inject.TypeLiteral;
import com.torronix.maven.cache.mojo.DefaultExtractorChain;
import com.torronix.maven.caching.goal.MojoGoalDescriptor;
import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.mojo.property.ExecutionHook;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.plugin.compiler.CompilerMojo;
import org.apache.maven.plugin.descriptor.MojoDescriptor;
import org.apache.maven.plugin.descriptor.PluginDescriptor;
import org.apache.maven.project.MavenProject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AnnotationProcessorExtractorTest {

    @TempDir
    Path dir;

    @Test
    void processorsFoundOnTheClasspathMakeTheClasspathTheProcessorPathUnlessProcessingIsOff() throws Exception {
        Path processors = Files.createDirectories(dir.resolve("lib/META-INF/services"));
        // A comment line plus one processor name, so the lib directory declares exactly one
        // processor.
        Files.writeString(processors.resolve("javax.annotation.processing.Processor"), "# generated\ndemo.Processor\n");
        MojoGoalDescriptor.InputFilesProperty path = describe(null).getInputFileProperties().stream()
            .filter(property -> property.getName().equals("annotationProcessorPath")).findFirst().orElseThrow();
        // With proc unset, the processor path property is the compile classpath itself: here the
        // single lib directory, normalized as a classpath.
        assertEquals(List.of(dir.resolve("lib").toFile()), path.getFiles());
        assertEquals("CLASSPATH", path.getNormalizer().getId());

        // With proc set to none, no property whose name starts with annotationProcess is described
        // at all.
        assertFalse(describe("none").getInputFileProperties().stream().anyMatch(property -> property.getName().startsWith("annotationProcess")));
    }

    private MojoGoalDescriptor describe(String proc) throws Exception {
        CompilerMojo mojo = new CompilerMojo();
        mojo.compileSourceRoots = List.of(dir.resolve("src").toString());
        mojo.outputDirectory = dir.resolve("classes").toFile();
        mojo.compilePath = List.of(dir.resolve("lib").toString());
        // Null and "none" are the two cases the test compares.
        mojo.proc = proc;
        PluginDescriptor plugin = new PluginDescriptor();
        plugin.setArtifactId("maven-compiler-plugin");
        plugin.setVersion("3.13.0");
        MojoDescriptor descriptor = new MojoDescriptor();
        descriptor.setPluginDescriptor(plugin);
        descriptor.setGoal("compile");
        MavenProject project = new MavenProject();
        project.setFile(dir.resolve("pom.xml").toFile());
        // Every hook the module binds is instantiated and handed to the chain, each deciding for
        // itself whether this mojo concerns it.
        List<ExecutionHook> hooks = Guice.createInjector(new CompilerHooksModule()).findBindingsByType(TypeLiteral.get(ExecutionHook.class)).stream()
            .map(binding -> binding.getProvider().get()).collect(Collectors.toList());
        return new DefaultExtractorChain(hooks).extract(mojo, GoalExecution.create(project, new MojoExecution(descriptor), null));
    }
}
