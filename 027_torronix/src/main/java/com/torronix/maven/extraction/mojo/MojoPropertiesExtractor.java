/*
 * Produces the properties of one mojo by running every configurer against a fresh analysis context
 * inside a build operation. The operation carries a display name and details built from the goal
 * execution. Once all configurers have run in their fixed order, the context is validated and then
 * turned into the returned properties. The injected extractors, validator and runner are fixed at
 * construction and shared by every call.
 */
package com.torronix.maven.extraction.mojo;

import com.torronix.maven.cache.config.MojoConfigurer;
import com.torronix.maven.caching.mojo.extraction.operations.ExtractMojoPropertiesDetails;
import com.torronix.maven.caching.mojo.extraction.operations.ExtractMojoPropertiesResult;
import com.torronix.maven.caching.mojo.properties.MojoProperties;
import com.torronix.maven.common.context.ExecutionContext;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSortedSet;

import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.build.internal.operations.BuildOperationContext;
import org.build.internal.operations.BuildOperationDescriptor;
import org.build.internal.operations.BuildOperationRunner;
import org.build.internal.operations.CallableBuildOperation;
import org.apache.maven.plugin.Mojo;

@Singleton
public class MojoPropertiesExtractor {

    final static String POM_PACKAGING = "pom";

    /**
     * Iteration order of this set is the order in which extractors run. ImmutableSet keeps
     * insertion order and drops a later equal entry, so a pom extractor also present in the
     * injected list still runs once, first. The sorted copy treats extractors with the same class
     * name as duplicates and keeps only the first.
     */
    private final ImmutableSet<MojoConfigurer> extractors;
    private final PropertyValidator validator;
    private final BuildOperationRunner operationRunner;

    @Inject
    MojoPropertiesExtractor(@Named("pom") MojoConfigurer pomExtractor,
                            List<MojoConfigurer> allExtractors,
                            PropertyValidator validator,
                            BuildOperationRunner buildOperationRunner) {
        // The POM extractor always runs first, the others in reverse order of their class names
        this.extractors = ImmutableSet.<MojoConfigurer>builder()
            .add(pomExtractor)
            .addAll(ImmutableSortedSet.copyOf(
                Comparator.<MojoConfigurer, String>comparing(extractor -> extractor.getClass().getName())
                    .reversed(),
                allExtractors))
            .build();
        this.validator = validator;
        this.operationRunner = buildOperationRunner;
    }

    public MojoProperties extract(Mojo mojo, ExecutionContext goalExecution) {
        return operationRunner.call(new CallableBuildOperation<MojoProperties>() {
            @Override
            public BuildOperationDescriptor.Builder description() {
                // The goal execution's toString forms the visible operation name, and the same
                // object is attached as the operation's details.
                return BuildOperationDescriptor.displayName("Extract Mojo properties for " + goalExecution.toString())
                    .details(new ExtractMojoPropertiesDetails(goalExecution));
            }

            @Override
            public MojoProperties call(BuildOperationContext context) throws Exception {
                MojoAnalysisContext ctx = new MojoAnalysisContext(mojo, goalExecution);
                runExtractors(ctx);
                // Validation runs only after every extractor has applied its rules, so it sees the
                // fully configured context before the properties are built from it.
                validator.validate(ctx);
                context.setResult(ExtractMojoPropertiesResult.INSTANCE);
                return ctx.buildProperties();
            }
        });
    }

    void runExtractors(MojoAnalysisContext ctx) {
        for (MojoConfigurer extractor : extractors) {
            extractor.apply(ctx);
        }
    }

}
