/*
 * Finds the pom for a base directory through the model processor's locatePom and wraps it with
 * Optional.of, so a null result throws rather than giving empty.
 */
package com.torronix.maven.internal;

import java.io.File;
import java.util.Optional;

import org.apache.maven.model.building.ModelProcessor;

public final class ModelPomLocator implements PomLocator {

    private final ModelProcessor modelProcessor;

    public ModelPomLocator(ModelProcessor modelProcessor) {
        this.modelProcessor = modelProcessor;
    }

    @Override
    public Optional<File> findPom(File basedir) {
        return Optional.of(modelProcessor.locatePom(basedir));
    }
}
