/*
 * Pulls the custom "distribution" and "predictiveSelection" elements out of a test goal's
 * "properties" configuration and binds them onto a TestDistributionSettings object through the
 * Plexus component configurator. removeCustomXml returns the captured elements together with a
 * modified configuration that lacks them. from then builds an expression evaluator and converters
 * for the mojo execution, configures the settings from those elements, and returns a proxy
 * implementing this interface. The proxy is backed by a resolver that holds the settings. Before
 * binding, each element has a deprecated fallback child rewritten to its newer name.
 */
package com.torronix.maven.testdistribution.extension;

import com.torronix.annotation.Nullable;
import com.torronix.develocity.agent.deprecation.DeprecationCategory;
import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.enterprise.java.function.Functions;
import com.torronix.maven.common.execution.ExecutionContext;
import com.torronix.maven.common.configuration.ComponentConfiguratorProvider;
import com.torronix.maven.common.configuration.ConfigurationProxyFactory;
import com.torronix.maven.common.configuration.ConverterEvaluator;
import com.torronix.maven.common.configuration.ExpressionEvaluator2;
import com.torronix.maven.common.configuration.IndexedChild;
import com.torronix.maven.common.configuration.PomConfiguration;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.ArrayUtils;
import com.torronix.obfuscation.KeepMethods;

import java.util.Optional;

import org.codehaus.plexus.component.configurator.ComponentConfigurationException;
import org.codehaus.plexus.component.configurator.expression.ExpressionEvaluator;
import org.codehaus.plexus.configuration.xml.XmlPlexusConfiguration;
import org.codehaus.plexus.util.xml.Xpp3Dom;

@KeepMethods
public interface TestGoalConfiguration {

    /**
     * The deprecated element name; migrateOldFallbackToRegularExecutionProperty replaces it with
     * PREREQUISITES_FALLBACK.
     */
    String JUNIT_PLATFORM_FALLBACK = "fallbackToRegularExecutionOnMissingJUnitPlatform";
    String PREREQUISITES_FALLBACK = "fallbackToRegularExecutionOnMissingPrerequisites";

    default boolean isEnabled() {
        // True when either test distribution or predictive test selection is enabled for the goal.
        return isTestDistributionEnabled() || isTestSelectionEnabled();
    }

    default boolean isTestDistributionEnabled() {
        return getTestDistribution().isEnabled();
    }

    default boolean isTestSelectionEnabled() {
        return getTestSelection().isEnabled();
    }

    TestDistributionGoalConfiguration getTestDistribution();

    PredictiveTestSelectionGoalConfiguration getTestSelection();

    /**
     * Returns empty when there is no "properties" child, or when it holds neither custom element;
     * otherwise it returns a modified configuration plus the elements taken from
     * originalConfiguration.
     */
    static Optional<RemovedCustomXml> removeCustomXml(Xpp3Dom originalConfiguration) {
        Xpp3Dom properties = originalConfiguration.getChild("properties");
        if (properties != null) {
            Xpp3Dom distribution = properties.getChild("distribution");
            Xpp3Dom predictiveSelection = properties.getChild("predictiveSelection");

            if (distribution != null || predictiveSelection != null) {
                // The removals below act on the properties child of this new Xpp3Dom, looked up
                // again through getChild, not on originalConfiguration's node.
                Xpp3Dom modifiedConfiguration = new Xpp3Dom(originalConfiguration);

                Xpp3Dom propertiesCopy = modifiedConfiguration.getChild("properties");

                if (distribution != null) {
                    // getChild returns the first child with the name, and indexOf finds its
                    // position among the children. If the name repeats, only that first one is
                    // removed.
                    propertiesCopy.removeChild(ArrayUtils.indexOf(propertiesCopy.getChildren(), propertiesCopy.getChild("distribution")));
                }

                if (predictiveSelection != null) {
                    propertiesCopy.removeChild(ArrayUtils.indexOf(propertiesCopy.getChildren(), propertiesCopy.getChild("predictiveSelection")));
                }

                // Either element may be null here, since only one of them needs to be present.
                CustomXmlElements xmlElements = new CustomXmlElements(distribution, predictiveSelection);
                return Optional.of(new RemovedCustomXml(modifiedConfiguration, xmlElements));
            }
        }
        return Optional.empty();
    }

    static TestGoalConfiguration from(ExecutionContext execution, @Nullable CustomXmlElements xmlElements, DeprecationHandler deprecationCollector) {
        // PomConfiguration, the expression evaluator and the converters are all scoped to this
        // session and mojo execution.
        PomConfiguration pomConfiguration = PomConfiguration.create(execution.getSession(), execution.getMojoExecution());
        ExpressionEvaluator2 expressionEvaluator = ExpressionEvaluator2.from(pomConfiguration);
        ComponentConfiguratorProvider configurator = ComponentConfiguratorProvider.create();
        ConverterEvaluator converterEvaluator = new ConverterEvaluator(configurator.getConverterLookup(), expressionEvaluator, pomConfiguration, deprecationCollector);
        // The settings are bound eagerly here; the supplier registered below just returns this
        // same instance each time.
        TestDistributionSettings configuration = configureFromPom(xmlElements, configurator, expressionEvaluator, deprecationCollector);
        GoalConfigurationResolver lazyComponents = new GoalConfigurationResolver(execution.getMojoExecution());
        lazyComponents.register(() -> configuration, converterEvaluator);
        // Calls on the returned interface are answered through the resolver registered above.
        return ConfigurationProxyFactory.create(TestGoalConfiguration.class, lazyComponents);
    }

    static TestDistributionSettings configureFromPom(
        @Nullable CustomXmlElements xmlElements,
        ComponentConfiguratorProvider configurator,
        ExpressionEvaluator expressionEvaluator,
        DeprecationHandler deprecationCollector
    ) {
        TestDistributionSettings configuration = new TestDistributionSettings();
        // With no custom elements, the settings keep their default field values.
        if (xmlElements != null) {
            configureFromPom(xmlElements.distributionElement, configurator, configuration.distribution, expressionEvaluator, deprecationCollector);
            configureFromPom(xmlElements.predictiveSelectionElement, configurator, configuration.predictiveSelection, expressionEvaluator, deprecationCollector);
        }
        return configuration;
    }

    static void configureFromPom(
        @Nullable Xpp3Dom xmlElement,
        ComponentConfiguratorProvider configurator,
        Object configuration,
        ExpressionEvaluator expressionEvaluator,
        DeprecationHandler deprecationCollector
    ) {
        // A null element is skipped, leaving that part of the settings at its defaults. Otherwise
        // the element is migrated, wrapped as a Plexus configuration, and bound onto the target
        // object.
        Optional.ofNullable(xmlElement)
            .map(dom -> migrateOldFallbackToRegularExecutionProperty(dom, deprecationCollector))
            .map(XmlPlexusConfiguration::new)
            .ifPresent(configuration1 -> {
                try {
                    configurator.configureComponent(configuration, configuration1, expressionEvaluator, null);
                } catch (ComponentConfigurationException e) {
                    // Binding errors become unchecked exceptions naming the element, for example
                    // "Could not evaluate Develocity configuration for 'distribution'".
                    throw new RuntimeException("Could not evaluate Develocity configuration for '" + xmlElement.getName() + "'", e);
                }
            });
    }

    // Replaces the deprecated JUnit Platform fallback element with the prerequisites fallback element.
    static Xpp3Dom migrateOldFallbackToRegularExecutionProperty(Xpp3Dom distributionOrSelectionNode, DeprecationHandler deprecationCollector) {
        // Mutates the given node in place. The old child is removed by index and the new one is
        // appended at the end with the same text value, so
        // <fallbackToRegularExecutionOnMissingJUnitPlatform>true</...> turns into
        // <fallbackToRegularExecutionOnMissingPrerequisites>true</...>. The rename is reported as
        // an XML element deprecation.
        IndexedChild.find(JUNIT_PLATFORM_FALLBACK, distributionOrSelectionNode).ifPresent(fallbackOption -> {
            distributionOrSelectionNode.removeChild(fallbackOption.index);
            distributionOrSelectionNode.addChild(Functions.tap(new Xpp3Dom(PREREQUISITES_FALLBACK), dom1 -> {
                dom1.setValue(fallbackOption.element.getValue());
            }));
            deprecationCollector.deprecate(DeprecationCategory.XML_ELEMENT, JUNIT_PLATFORM_FALLBACK, PREREQUISITES_FALLBACK);
        });
        return distributionOrSelectionNode;
    }

    /**
     * Result of removeCustomXml: the configuration without the custom elements, plus those
     * elements for configureFromPom.
     */
    final class RemovedCustomXml {
        final Xpp3Dom modifiedConfiguration;
        final CustomXmlElements xmlElements;

        private RemovedCustomXml(Xpp3Dom modifiedConfiguration, CustomXmlElements xmlElements) {
            this.modifiedConfiguration = modifiedConfiguration;
            this.xmlElements = xmlElements;
        }
    }

    /**
     * Holds the two removed elements, either of which may be null; the fields are private but read
     * by the interface's static methods.
     */
    final class CustomXmlElements {
        @Nullable
        private final Xpp3Dom distributionElement;
        @Nullable
        private final Xpp3Dom predictiveSelectionElement;

        private CustomXmlElements(@Nullable Xpp3Dom distribution, @Nullable Xpp3Dom predictiveSelection) {
            this.distributionElement = distribution;
            this.predictiveSelectionElement = predictiveSelection;
        }
    }

}
