/*
 * Resolves one configuration property from a Properties table. When the property's name has a
 * value, the string is turned into the requested type by the matching Plexus converter and passed
 * to the caller's action. A deprecated property is then recorded with the deprecation handler
 * under the system property category. The Properties object is taken from the template context
 * once, at construction.
 */
package com.torronix.maven.common.configuration;

import java.util.Properties;
import java.util.function.Consumer;

import org.codehaus.plexus.component.configurator.ComponentConfigurationException;
import org.codehaus.plexus.component.configurator.converters.lookup.ConverterLookup;
import org.codehaus.plexus.component.configurator.expression.ExpressionEvaluator;
import org.codehaus.plexus.configuration.DefaultPlexusConfiguration;

import com.torronix.develocity.agent.deprecation.DeprecationCategory;
import com.torronix.develocity.agent.deprecation.DeprecationHandler;

public class ConverterEvaluator implements PropertyEvaluator {

    private final ConverterLookup converterLookup;
    private final ExpressionEvaluator expressionEvaluator;
    private final Properties properties;
    private final DeprecationHandler deprecationCollector;

    public ConverterEvaluator(
        ConverterLookup converterLookup,
        ExpressionEvaluator expressionEvaluator,
        MavenTemplateEvaluationContext context,
        DeprecationHandler deprecationCollector
    ) {
        this.converterLookup = converterLookup;
        this.expressionEvaluator = expressionEvaluator;
        this.properties = context.getProperties();
        this.deprecationCollector = deprecationCollector;
    }

    @Override
    public <T> void resolveProperty(ConfigurationUtils property, Class<T> type, Consumer<? super T> action) {
        String name = property.getName();
        // An absent key gives null, and the method returns without calling the action or recording
        // a deprecation; an empty string counts as present and is converted.
        String value = properties.getProperty(name);

        if (value != null) {
            // The action runs before the deprecation check, so the value is applied even when the
            // next line throws for a missing replacement.
            action.accept(convertValue(name, value, type));
            if (property.isDeprecated()) {
                // A deprecated property with no replacement throws IllegalArgumentException
                // instead of recording an entry without one.
                deprecationCollector.deprecate(DeprecationCategory.SYSTEM_PROPERTY, name, property.getReplacement().orElseThrow(() -> new IllegalArgumentException("No replacement key provided for a deprecated system property")));
            }
        }
    }

    private <T> T convertValue(String name, String value, Class<T> type) {
        try {
            // Wraps the raw string as a one-node configuration named after the property, the shape
            // the Plexus converters read.
            DefaultPlexusConfiguration configuration = new DefaultPlexusConfiguration(name, value);
            // The converter reads the node with the expression evaluator; type.cast throws
            // ClassCastException if the result is not of the requested type.
            return type.cast(converterLookup.lookupConverterForType(type).fromConfiguration(converterLookup, configuration, type, null, null, expressionEvaluator));
        } catch (ComponentConfigurationException e) {
            // The checked conversion failure is wrapped in an unchecked RuntimeException, so it
            // leaves resolveProperty without a throws clause.
            throw new RuntimeException(e);
        }
    }

}
