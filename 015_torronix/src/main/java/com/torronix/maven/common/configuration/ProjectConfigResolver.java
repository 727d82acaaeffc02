/*
 * Finds the project's extension plugin declaration and turns its XML configuration into a
 * DevelocityProjectXmlConfiguration. resolve chains the steps: PluginLookup looks for the DV
 * plugin and then the GE plugin in pluginManagement. ConfigurationFactory takes the DV child
 * element, else the GE one, and renames a GE root with a deprecation warning. It then binds the
 * XML onto a new configuration object, evaluating expressions against the project's context, and
 * checks plugin and execution ids. When no plugin, no configuration or no matching child is found,
 * a fresh empty configuration is returned.
 */
package com.torronix.maven.common.configuration;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.develocity.agent.deprecation.DeprecationHandler;
import com.torronix.enterprise.java.function.Functions;
import com.torronix.maven.common.configuration.model.DevelocityProjectXmlConfiguration;
import com.torronix.maven.common.configuration.model.Execution;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Optional;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.model.Plugin;
import org.apache.maven.project.MavenProject;
import org.codehaus.plexus.component.configurator.ComponentConfigurationException;
import org.codehaus.plexus.configuration.PlexusConfiguration;
import org.codehaus.plexus.configuration.xml.XmlPlexusConfiguration;
import org.codehaus.plexus.util.xml.Xpp3Dom;

/**
 * Resolves a {@link DevelocityProjectXmlConfiguration} instance for a given project.
 */
@Singleton
public class ProjectConfigResolver {

    /**
     * Receives the warning issued when a project still uses the GE root element.
     */
    private final DeprecationHandler deprecationCollector;

    /**
     * Inner, non-static factory, so its normalizeRootElement can report through
     * deprecationCollector.
     */
    private final ProjectConfigResolver.ConfigurationFactory configLoader = new ProjectConfigResolver.ConfigurationFactory();

    @Inject
    public ProjectConfigResolver(DeprecationHandler deprecationCollector) {
        this.deprecationCollector = deprecationCollector;
    }

    public DevelocityProjectXmlConfiguration resolve(MavenProject project, MavenSession session) {
        // Each step may come up empty: no plugin declared, no <configuration> on it, or no DV/GE
        // child element. Any of these yields a new default configuration rather than null.
        return PluginLookup.findPlugin(project)
            .flatMap(configLoader::extractPluginConfig)
            .map(configuration -> configLoader.buildConfiguration(configuration, project, session))
            .orElseGet(configLoader::newConfiguration);
    }

    private static class PluginLookup {
        static Optional<Plugin> findPlugin(MavenProject project) {
            // the Develocity extension takes precedence over the legacy Gradle Enterprise one
            return findProductPlugin(project, Product.DV).map(Optional::of).orElseGet(() -> findProductPlugin(project, Product.GE));
        }

        private static Optional<Plugin> findProductPlugin(MavenProject project, Product product) {
            // A declaration under <build><plugins> is rejected outright, per product. A GE plugin
            // there fails only when no DV plugin was found in pluginManagement first, because the
            // GE lookup is lazy.
            Optional<Plugin> maybeBuildPlugin = findMatchingPlugin(project.getBuildPlugins(), product);
            maybeBuildPlugin.ifPresent(plugin -> {
                throw new RuntimeException("Develocity project configuration must be located in the <build><pluginManagement> block, but was instead found in the <build><plugins> block of " + project.getArtifactId());
            });

            // getPluginManagement can be null when the POM has no such block, which gives an empty
            // result.
            return Optional.ofNullable(project.getPluginManagement())
                .flatMap(pluginManagement -> findMatchingPlugin(pluginManagement.getPlugins(), product));
        }

        private static Optional<Plugin> findMatchingPlugin(Collection<Plugin> plugins, Product product) {
            // Both groupId and artifactId must match; with several matching declarations the first
            // in list order wins.
            return plugins.stream()
                .filter(plugin -> Objects.equals(product.artifactId, plugin.getArtifactId()) && Objects.equals(product.groupId, plugin.getGroupId()))
                .findFirst();
        }
    }

    /**
     * Builds a {@link DevelocityProjectXmlConfiguration} based on whatever {@code gradleEnterprise} or {@code develocity} configuration is present in the {@code maven-extension} plugin definition.
     * If none is found, a new instance of {@link DevelocityProjectXmlConfiguration} will be returned instead.
     */
    class ConfigurationFactory {

        Optional<PlexusConfiguration> extractPluginConfig(Plugin extensionPlugin) {
            // The raw configuration is cast to Xpp3Dom, so a plugin without <configuration> yields
            // empty. getChild with false does not create a missing child, so when neither the DV
            // nor the GE element exists the result is also empty.
            return Optional.ofNullable((Xpp3Dom) extensionPlugin.getConfiguration())
                .map(XmlPlexusConfiguration::new)
                .map(plexusConfiguration -> Optional.ofNullable(plexusConfiguration.getChild(Product.DV.xmlRootElement, false))
                    .orElseGet(() -> plexusConfiguration.getChild(Product.GE.xmlRootElement, false)));
        }

        DevelocityProjectXmlConfiguration buildConfiguration(PlexusConfiguration plexusConfiguration, MavenProject project, MavenSession session) {
            // Normalizing first means the configurator always receives a DV-named root.
            PlexusConfiguration normalizedPlexusConfiguration = normalizeRootElement(plexusConfiguration, project);

            DevelocityProjectXmlConfiguration configuration = newConfiguration();
            // Expressions are evaluated against this project's own context, so the same XML can
            // give different values per module.
            TemplateExpressionEvaluator expressionEvaluator = TemplateExpressionEvaluator.of(ProjectSpringContexts.forProject(session, project));
            try {
                GradleComponentConfigurator.create().configureComponent(configuration, normalizedPlexusConfiguration, expressionEvaluator, null);
            } catch (ComponentConfigurationException e) {
                throw new RuntimeException("Could not evaluate Develocity configuration", e);
            }
            // Validation runs after binding because it reads the bound plugins and executions; a
            // failure escapes resolve as IllegalArgumentException.
            validate(configuration);
            return configuration;
        }

        DevelocityProjectXmlConfiguration newConfiguration() {
            return new DevelocityProjectXmlConfiguration();
        }

        private PlexusConfiguration normalizeRootElement(PlexusConfiguration originalConfiguration, MavenProject project) {
            String actualRoot = originalConfiguration.getName();
            if (Objects.equals(actualRoot, Product.DV.xmlRootElement)) {
                return originalConfiguration;
            }
            // Reached only for the GE root, since extractPluginConfig returns only DV or GE
            // children; the warning names the project.
            deprecationCollector.warn(String.format("- The Maven extension for the project %s has been configured from the deprecated <%s> element. Use the new <%s> element instead.", project.getName(), Product.GE.xmlRootElement, Product.DV.xmlRootElement));

            // Creates a new DV-named root and moves each child of the old root onto it; the old
            // root's own value and attributes are not carried over.
            return Functions.tap(new XmlPlexusConfiguration(Product.DV.xmlRootElement), newRoot ->
                Arrays.stream(originalConfiguration.getChildren())
                    .forEach(newRoot::addChild));
        }

        private void validate(DevelocityProjectXmlConfiguration config) {
            // Both checks test for null only; every bound plugin and each of its executions is
            // visited, and the first missing id stops the build.
            for (com.torronix.maven.common.configuration.model.Plugin plugin : config.plugins) {
                if (plugin.artifactId == null) {
                    throw new IllegalArgumentException("Plugin artifactId cannot be empty");
                }
                for (Execution execution : plugin.executions) {
                    if (execution.id == null) {
                        throw new IllegalArgumentException("Execution id cannot be empty");
                    }
                }
            }
        }
    }

    /**
     * Identifies each extension product by its Maven coordinates and by the name of its root
     * element inside <configuration>.
     */
    enum Product {
        GE("Gradle Enterprise", "com.torronix", "gradle-enterprise-maven-extension", "gradleEnterprise"),
        DV("Develocity", "com.torronix", "develocity-maven-extension", "develocity");

        final String displayName;
        final String groupId;
        final String artifactId;
        final String xmlRootElement;

        Product(String displayName, String groupId, String artifactId, String xmlRootElement) {
            this.displayName = displayName;
            this.groupId = groupId;
            this.artifactId = artifactId;
            this.xmlRootElement = xmlRootElement;
        }
    }
}
