package com.torronix.maven.common.configuration;

import com.torronix.develocity.agent.maven.extension.lifecycle.BuildEventSpyHook;
import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.maven.common.inject.MavenExtensionComponent;

import javax.inject.Inject;

import org.apache.maven.execution.MavenSession;
import org.codehaus.plexus.component.configurator.converters.lookup.ConverterLookup;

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
    public void initialize(MavenSession session) {
        // The XML is read lazily inside initialize so read errors are collected with the other
        // configuration errors.
        backing.initialize(() -> xmlConfigurationReader.loadConfiguration(session), createPropertyEvaluator(session), session);
    }

    /**
     * Builds the evaluator that resolves system property bindings, converting values with the
     * Plexus converters and reporting deprecated keys.
     */
    private PropertyEvaluator createPropertyEvaluator(MavenSession session) {
        ConverterLookup lookup = ConverterLookupProvider.getInstance().getConverterLookup();
        SpringTemplateEvaluationContext context = SpringContexts.forSession(session);
        ExpressionEvaluator expressionEvaluator = ExpressionEvaluator.create(context);
        return new ConverterEvaluator(lookup, expressionEvaluator, context, deprecationCollector);
    }
}
