package com.torronix.maven.common.configuration;

import javax.inject.Inject;

import org.apache.maven.execution.MavenSession;
import org.codehaus.plexus.component.configurator.converters.lookup.ConverterLookup;

import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.develocity.agent.maven.lifecycle.hook.BuildEventSpyHook;
import com.torronix.maven.common.inject.MavenExtensionComponent;

/**
 * Initializes the backing configuration for a Maven session from the XML configuration and the session properties.
 */
@MavenExtensionComponent
class ConfigurationInitializer implements BuildEventSpyHook {

    private final DevelocityConfiguration backing;
    private final XmlConfigLoader xmlConfigurationReader;
    private final DeprecationHandler deprecationCollector;

    @Inject
    ConfigurationInitializer(DevelocityConfiguration backing, XmlConfigLoader xmlConfigurationReader, DeprecationHandler deprecationCollector) {
        this.backing = backing;
        this.xmlConfigurationReader = xmlConfigurationReader;
        this.deprecationCollector = deprecationCollector;
    }

    @Override
    public void configureSession(MavenSession session) {
        // The XML configuration is passed as a supplier rather than loaded here, so
        // backing.initialize decides when it is read, and read errors are collected with the
        // other configuration errors.
        backing.initialize(() -> xmlConfigurationReader.loadConfiguration(session), createPropertyEvaluator(session), session);
    }

    /**
     * Builds the evaluator that resolves system property bindings: session properties are
     * converted with the Plexus converters and templates evaluated against the session context.
     * Deprecated property names go to the shared deprecation handler.
     */
    private PropertyEvaluator createPropertyEvaluator(MavenSession session) {
        ConverterLookup lookup = GradleComponentConfigurator.create().getConverterLookup();
        SpringTemplateEvaluationContext context = SystemInfoTemplateEvaluationContext.create(session);
        TemplateExpressionEvaluator expressionEvaluator = TemplateExpressionEvaluator.of(context);
        return new ConverterEvaluator(lookup, expressionEvaluator, context, deprecationCollector);
    }

}
