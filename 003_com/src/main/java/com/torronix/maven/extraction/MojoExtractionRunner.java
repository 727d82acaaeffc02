/*
 * Runs every registered property extractor against one mojo inside a build operation and returns
 * what they collected. The extractor order is fixed in the constructor: the extractor bound under
 * POM_NAME first, then the others by class name, descending. Each call to extract creates a fresh
 * ExtractionContext, runs the extractors in that order, and validates the context. It then marks
 * the operation result and converts the context into an ExtractionResult, so no state is shared
 * between calls.
 */
package com.torronix.maven.extraction;

import com.torronix.maven.cache.internal.extraction.api.PropertyExtractor;
import com.torronix.maven.cache.internal.extraction.operation.ExtractMojoPropertiesOperation;
import com.torronix.maven.cache.internal.extraction.operation.ExtractionMode;
import com.torronix.maven.cache.internal.model.ExtractionResult;
import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSortedSet;

import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.common.build.operations.BuildOperationContext;
import org.common.build.operations.BuildOperationDescriptor;
import org.common.build.operations.BuildOperationRunner;
import org.common.build.operations.CallableBuildOperation;
import org.apache.maven.plugin.Mojo;

@Singleton
public class MojoExtractionRunner {

    static final String POM_NAME = "pom";

    private final ImmutableSet<PropertyExtractor> extractors;
    private final ExtractionValidator validator;
    private final BuildOperationRunner operationRunner;

    /**
     * ImmutableSet keeps the first insertion and drops later duplicates, so a POM extractor that
     * is also in allExtractors still runs only once, in first place. The sorted copy treats
     * extractors with equal class names as equal, so only one per class name survives. Reversed
     * order means that a class named b.Y runs before a.X.
     */
    @Inject
    MojoExtractionRunner(@Named(POM_NAME) PropertyExtractor pomExtractor,
                         List<PropertyExtractor> allExtractors,
                         ExtractionValidator validator,
                         BuildOperationRunner buildOperationRunner) {
        // make sure the POM extractor is executed first
        this.extractors = ImmutableSet.<PropertyExtractor>builder()
            .add(pomExtractor)
            .addAll(ImmutableSortedSet.copyOf(
                // make sure that they're always run in the same order
                Comparator.comparing((PropertyExtractor pe) -> pe.getClass().getName()).reversed(),
                allExtractors))
            .build();
        this.validator = validator;
        this.operationRunner = buildOperationRunner;
    }

    public ExtractionResult extract(Mojo mojo, GoalExecution goalExecution) {
        // run the extraction as a build operation
        return operationRunner.call(new CallableBuildOperation<ExtractionResult>() {
            @Override
            public BuildOperationDescriptor.Builder description() {
                return BuildOperationDescriptor.displayName("Extract Mojo properties for " + goalExecution.toString())
                    .details(new ExtractMojoPropertiesOperation(goalExecution));
            }

            @Override
            public ExtractionResult call(BuildOperationContext context) {
                ExtractionContext ctx = new ExtractionContext(mojo, goalExecution);
                runExtractors(ctx);
                // Validation runs after every extractor, so it sees their combined registrations
                // before the result is built.
                validator.validate(ctx);
                context.setResult(ExtractionMode.INSTANCE);
                return ctx.toResult();
            }

        });
    }

    /**
     * Package-private so the extractors can also be run on a context directly, outside the build
     * operation.
     */
    void runExtractors(ExtractionContext ctx) {
        for (PropertyExtractor propertyExtractor : extractors) {
            propertyExtractor.extract(ctx);
        }
    }
}
