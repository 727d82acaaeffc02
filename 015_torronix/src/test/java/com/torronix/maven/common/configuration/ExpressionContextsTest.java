/*
 * Tests ExpressionContexts.publishingAllowed on lists of condition expressions: publishing is
 * allowed when any one holds, and an expression that cannot be evaluated counts as not holding.
 */
package com.torronix.maven.common.configuration;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.apache.maven.execution.DefaultMavenExecutionRequest;
import org.apache.maven.execution.DefaultMavenExecutionResult;
import org.apache.maven.execution.MavenSession;
import org.junit.jupiter.api.Test;

class ExpressionContextsTest {

    @Test
    void anyHoldingPublishingConditionLetsTheScanBePublishedOneThatCantBeEvaluatedDoesNot() {
        @SuppressWarnings("deprecation")
        MavenSession session = new MavenSession(null, null, new DefaultMavenExecutionRequest(), new DefaultMavenExecutionResult());

        // "1 +" is incomplete, so it fails to evaluate and alone denies publishing.
        assertFalse(ExpressionContexts.publishingAllowed(List.of("1 +"), session, true));
        assertTrue(ExpressionContexts.publishingAllowed(List.of("1 +", "authenticated"), session, true));
        // authenticated takes the third argument's value, so passing false here denies.
        assertFalse(ExpressionContexts.publishingAllowed(List.of("authenticated"), session, false));
    }
}
