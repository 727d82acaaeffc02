package com.torronix.maven.common.configuration;

import com.torronix.develocity.agent.maven.api.scan.BuildResult;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Suppliers;
import com.torronix.scan.plugin.internal.host.environment.HostEnvironment;

import java.util.ArrayList;

import org.apache.maven.execution.MavenSession;

/**
 * Contexts for expressions evaluated when the build has run, such as a publishing condition.
 */
final class ExpressionContexts {

    private ExpressionContexts() {
    }

    /**
     * Adds the result of the build and whether it is authenticated with the server to the
     * session's template context.
     */
    static SpringTemplateEvaluationContext forSession(MavenSession session, boolean authenticated) {
        return new PublishingEvaluationContext(session, authenticated);
    }

    public static final class PublishingEvaluationContext extends SystemInfoTemplateEvaluationContext {
        private final boolean authenticated;

        PublishingEvaluationContext(MavenSession session, boolean authenticated) {
            super(session, null, Suppliers.memoize(HostEnvironment::forCurrentSystem));
            this.authenticated = authenticated;
        }

        public BuildResult getBuildResult() {
            return () -> new ArrayList<>(getSession().getResult().getExceptions());
        }

        public boolean isAuthenticated() {
            return authenticated;
        }
    }
}
