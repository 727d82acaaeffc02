/*
 * Obtains the goal's descriptor from the mojo and its execution through the extractor chain and
 * stores it on the context in place of the default one. A RuntimeException from extraction is
 * logged as a warning and swallowed, and the goal then runs with the default descriptor: not
 * skipped, with unexpected-error cacheability.
 */
package com.torronix.maven.goal.execution;

import com.torronix.maven.caching.goal.extraction.ExtractorChain;
import com.torronix.maven.caching.goal.MojoGoalDescriptor;
import com.torronix.maven.common.logging.LeveledLog;
import com.torronix.maven.common.logging.LoggingLifecycleParticipant;

import org.apache.maven.plugin.MojoExecutionException;
import org.apache.maven.plugin.MojoFailureException;

class PropertiesExtractor implements GoalExecutor {

    private static final LeveledLog logger = LoggingLifecycleParticipant.getLogger(PropertiesExtractor.class);

    private final ExtractorChain extractorChain;
    private final GoalExecutor delegate;

    PropertiesExtractor(ExtractorChain extractorChain, GoalExecutor delegate) {
        this.extractorChain = extractorChain;
        this.delegate = delegate;
    }

    @Override
    public void execute(GoalExecutionContext context) throws MojoExecutionException, MojoFailureException {
        try {
            MojoGoalDescriptor mojoProperties = extractorChain.extract(context.getMojo(), context.getExecution());
            context.setProperties(mojoProperties);
        } catch (RuntimeException e) {
            logger.warn("Could not extract goal execution properties.", e);
        }

        // This call sits outside the try block, so exceptions from the later stages are not
        // swallowed.
        delegate.execute(context);
    }

}
