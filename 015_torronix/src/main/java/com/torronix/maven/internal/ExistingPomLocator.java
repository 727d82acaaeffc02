/*
 * Finds the pom in a base directory through the model processor's locateExistingPom, and turns a
 * null result into an empty Optional instead of a file.
 */
package com.torronix.maven.internal;

import java.io.File;
import java.util.Optional;

import org.apache.maven.model.building.ModelProcessor;

public final class ExistingPomLocator implements PomLocator {

    private final ModelProcessor modelProcessor;

    public ExistingPomLocator(ModelProcessor modelProcessor) {
        this.modelProcessor = modelProcessor;
    }

    @Override
    public Optional<File> findPom(File basedir) {
        return Optional.ofNullable(modelProcessor.locateExistingPom(basedir));
    }
}
