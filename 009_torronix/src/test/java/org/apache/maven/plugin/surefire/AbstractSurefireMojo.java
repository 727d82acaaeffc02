/*
 * Imitates a test run by writing one report file, named TEST- plus the test value plus .xml, with
 * a testsuite element named after the test. The static runs counts calls across all instances.
 */
package org.apache.maven.plugin.surefire;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.apache.maven.plugin.AbstractMojo;

/** Stands for surefire's base mojo in tests: runs "tests" by writing a report. */
public abstract class AbstractSurefireMojo extends AbstractMojo {
    public static int runs;
    public File testClassesDirectory;
    public File reportsDirectory;
    public String test;
    public File basedir;
    public File workingDirectory;
    String debugForkedProcess;
    String argLine;
    Boolean testFailureIgnore;
    List<String> additionalClasspathElements;

    boolean isForking() {
        return false;
    }

    @Override
    public void execute() {
        runs++;
        try {
            Files.createDirectories(reportsDirectory.toPath());
            // With test set to ex.CalcTest the file is TEST-ex.CalcTest.xml. A null test gives
            // TEST-null.xml.
            Files.writeString(reportsDirectory.toPath().resolve("TEST-" + test + ".xml"), "<testsuite name=\"" + test + "\"/>");
        } catch (Exception e) {
            // execute declares no checked exception, so an I/O failure or a null reportsDirectory
            // is rethrown as an IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
