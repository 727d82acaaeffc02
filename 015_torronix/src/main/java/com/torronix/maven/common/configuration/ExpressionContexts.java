package com.torronix.maven.common.configuration;

import com.torronix.develocity.agent.maven.api.scan.BuildResult;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Suppliers;
import com.torronix.scan.plugin.internal.host.environment.HostEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.apache.maven.execution.MavenSession;
import org.codehaus.plexus.component.configurator.expression.ExpressionEvaluationException;
import org.slf4j.LoggerFactory;

/**
 * Contexts for expressions evaluated when the build has run, such as a publishing condition.
 */
public final class ExpressionContexts {

    private ExpressionContexts() {
    }

    /**
     * Adds the result of the build and whether it is authenticated with the server to the
     * session's template context.
     */
    static SpringTemplateEvaluationContext forSession(MavenSession session, boolean authenticated) {
        return new PublishingEvaluationContext(session, authenticated);
    }

    /**
     * Whether the publishing conditions of the configuration ({@code <publishing><onlyIf>}, into which
     * {@code <publish>} is read) let the build scan be published: yes when there are none or any of them
     * evaluates to true; one that can't be evaluated does not.
     */
    public static boolean publishingAllowed(List<String> onlyIf, MavenSession session, boolean authenticated) {
        TemplateExpressionEvaluator evaluator = TemplateExpressionEvaluator.of(forSession(session, authenticated));
        for (String condition : onlyIf) {
            try {
                if (Boolean.TRUE.equals(evaluator.evaluate("#{" + condition + "}"))) {
                    return true;
                }
            } catch (ExpressionEvaluationException e) {
                LoggerFactory.getLogger(ExpressionContexts.class).warn("Unable to evaluate onlyIf expression {}", condition);
            }
        }
        return onlyIf.isEmpty();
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
