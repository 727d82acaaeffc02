package org.apache.maven.plugin.failsafe;

import java.io.File;
import java.nio.file.Files;

import org.apache.maven.plugin.surefire.AbstractSurefireMojo;

/** Stands for failsafe's integration-test goal in tests: its summary tells of failed tests (result 255). */
public class IntegrationTestMojo extends AbstractSurefireMojo {
    public File summaryFile;

    @Override
    public void execute() {
        super.execute();
        try {
            Files.writeString(summaryFile.toPath(), "<failsafe-summary result=\"255\"/>");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
