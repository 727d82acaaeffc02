/*
 * Imitates compilation by copying each file found directly in every source root into the output
 * directory. Each copy is renamed from .java to .class and has the compiler arguments' text
 * appended, so a test can see what ran and with which arguments. The static runs counts calls to
 * execute across all instances.
 */
package org.apache.maven.plugin.compiler;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.toolchain.Toolchain;

/** Stands for the compiler plugin's base mojo in tests: "compiles" each source into a class file. */
public abstract class AbstractCompilerMojo extends AbstractMojo {
    public static int runs;
    public List<String> compileSourceRoots;
    public File outputDirectory;
    public File generatedSourcesDirectory;
    public List<String> compilerArgs;
    String executable;
    Toolchain toolchain;
    boolean debug = true;
    public String proc;
    String[] annotationProcessors;

    @Override
    public void execute() {
        runs++;
        try {
            for (String root : compileSourceRoots) {
                // Files.list yields only the root's direct entries, not subdirectories, and
                // try-with-resources closes the stream.
                try (Stream<Path> sources = Files.list(Path.of(root))) {
                    for (Path source : (Iterable<Path>) sources::iterator) {
                        Path target = outputDirectory.toPath().resolve(source.getFileName().toString().replace(".java", ".class"));
                        Files.createDirectories(outputDirectory.toPath());
                        // String concatenation appends compilerArgs' toString, for example [-g],
                        // or null when it is unset, so changing the arguments changes the output.
                        Files.writeString(target, Files.readString(source) + compilerArgs);
                    }
                }
            }
        } catch (Exception e) {
            // execute declares no checked exception, so an I/O failure, or a null field such as
            // compileSourceRoots, comes out as an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
