/*
 * Picocli model of a java launcher command line, whose fields are filled each time a bound
 * CommandLine parses arguments. The name extractor reads only processPath, jar, module, mainClass
 * and the two exit-option lists. The remaining groups declare launcher option names so the parser
 * recognises them as options rather than positional parameters.
 */
package com.torronix.scan.plugin.internal.resourceusage.javaprocess;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.picocli.CommandLine;
import com.torronix.obfuscation.KeepProperties;

import java.util.List;

@KeepProperties
@CommandLine.Command(name = "java", description = "Java process command line description", hidden = true)
final class JavaCommandLine {
    /**
     * Index 0 is the executable path and must be present, because the extractor passes the full
     * argument list, including the path, to the parser.
     */
    @CommandLine.Parameters(index = "0", arity = "1")
    @Nullable
    public String processPath;

    /**
     * For java -jar app.jar x, this holds app.jar, while x becomes the positional mainClass.
     */
    @CommandLine.Option(names = "-jar")
    @Nullable
    public String jar;
    /**
     * The value may be a module name, a module/mainclass pair, or a path; the extractor handles
     * each case.
     */
    @CommandLine.Option(names = {"-m", "--module"})
    @Nullable
    public String module;
    /**
     * Recognised only so that they are parsed as options; their values are collected but never
     * read.
     */
    @CommandLine.Option(
        names = {
            "-cp", "-classpath", "--class-path",
            "-agentlib", "-agentpath", "--finalization",
            "-p", "--module-path", "--upgrade-module-path", "--add-modules",
            "-D", "-Xmn", "-Xms", "-Xmx", "-Xss", "-XX", "-javaagent", "-splash",
            "-verbose",
            "--add-reads", "--add-exports", "--add-opens", "--limit-modules", "--patch-module", "--source"
        }
    )
    @Nullable
    public List<String> arityZeroOrMoreOptions;

    /**
     * These flags take no value, so the argument that follows them is left for positional parsing.
     */
    @CommandLine.Option(
        arity = "0",
        names = {
            "-disableassertions", "-da",
            "-enableassertions", "-ea",
            "-disablesystemassertions", "-dsa",
            "-enablesystemassertions", "-esa",
            "-help", "-h", "-?", "--help", "--help-extra",
            "-showversion", "--show-version", "--show-module-resolution",
            "--disable-@files",
            "--enable-preview"
        }
    )
    @Nullable
    public List<String> arityZeroOptions;

    // Options with no arguments giving information about the VM and exiting
    @CommandLine.Option(
        arity = "0",
        names = {
            "-version", "--version",
            "-Xinternalversion",
            "--list-modules", "--validate-modules",
            "--dry-run",
            "-XshowSettings", "-XshowSettings:all", "-XshowSettings:locale", "-XshowSettings:properties",
            "-XshowSettings:vm", "-XshowSettings:system"
        }
    )
    @Nullable
    public List<String> arityZeroExitOptions;

    // Options with one argument giving information about the VM and exiting
    @CommandLine.Option(
        arity = "1",
        names = {
            "-d", "--describe-module"
        }
    )
    @Nullable
    public List<String> arityOneExitOptions;

    // Positional parameters after the process path
    @CommandLine.Parameters(index = "1", arity = "0..1")
    @Nullable
    public String mainClass;

    /**
     * Everything after the main class, such as program arguments. It is collected but never read.
     */
    @CommandLine.Parameters(index = "2..*", arity = "0..*")
    @Nullable
    public List<String> otherParams;
}
